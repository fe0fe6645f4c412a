/*
 * Builds the createVideoView() message showing the full-screen dimension, prefixed with the media
 * widget creator's tag.
 */
package inapp.widget

import core.model.Dimension

internal class FullScreenDimensionLog(private val widgetCreator: MediaWidgetCreator, private val dimensions: Dimension) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} createVideoView(): fullScreen dimension: $dimensions"
    }
}
