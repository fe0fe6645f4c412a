/*
 * Builds the createVideoView() message showing the widget just created, in its string form.
 */
package inapp.widget

import inapp.model.Widget

internal class VideoWidgetCreatedLog(val creator: MediaWidgetCreator, val videoWidget: Widget) : () -> String {
    override fun invoke(): String {
        return "${creator.tag} createVideoView() : created widget: $videoWidget"
    }
}
