/*
 * Builds the updateContainerAnimatedDimension() message reporting the current width and height
 * exactly as the caller passes them.
 */
package inapp.widget

class ContainerSizeLog(private val widgetCreator: MediaWidgetCreator, private val currentWidth: Int, private val currentHeight: Int) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} updateContainerAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
    }
}
