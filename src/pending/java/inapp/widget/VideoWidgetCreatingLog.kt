/*
 * Builds the createVideoView() message showing the widget about to be created, in its string form.
 */
package inapp.widget

import inapp.model.Widget

internal class VideoWidgetCreatingLog(val creator: MediaWidgetCreator, val widget: Widget) : () -> String {
    override fun invoke(): String {
        return "${creator.tag} createVideoView() : Will create this widget: $widget"
    }
}
