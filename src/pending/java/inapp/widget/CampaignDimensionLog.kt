/*
 * Builds the createVideoView() message showing the campaign dimensions, prefixed with the media
 * widget creator's tag.
 */
package inapp.widget

import core.model.Dimension

internal class CampaignDimensionLog(private val widgetCreator: MediaWidgetCreator, private val dimensions: Dimension) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} createVideoView(): Campaign Dimension: $dimensions"
    }
}
