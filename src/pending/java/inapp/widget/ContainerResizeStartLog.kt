/*
 * Builds the message logged as createContainerForResizeableImageView() starts, joining two string
 * literals into one line.
 */
package inapp.widget

class ContainerResizeStartLog(private val widgetCreator: MediaWidgetCreator) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} createContainerForResizeableImageView() : will create" +
            " image view"
    }
}
