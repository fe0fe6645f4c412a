/*
 * Builds the message marking createContainerForResizeableImageView() as completed, under the
 * creator's tag.
 */
package inapp.widget

class ContainerResizeCompletedLog(private val widgetCreator: MediaWidgetCreator) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} createContainerForResizeableImageView() : completed"
    }
}
