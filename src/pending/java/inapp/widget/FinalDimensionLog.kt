/*
 * Builds the createVideoView() message showing the final computed dimension, prefixed with the
 * media widget creator's tag.
 */
package inapp.widget

import core.model.Dimension

internal class FinalDimensionLog(private val widgetCreator: MediaWidgetCreator, private val dimensions: Dimension) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} createVideoView(): final computed dimension: $dimensions"
    }

}
