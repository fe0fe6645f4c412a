/*
 * Builds the message marking showMediaController() as completed, under the creator's tag.
 */
package inapp.widget

internal class MediaControllerCompletedLog(private val widgetCreator: MediaWidgetCreator) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} showMediaController(): completed"
    }
}
