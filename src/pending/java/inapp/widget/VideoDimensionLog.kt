/*
 * Builds the createVideoView() message reporting the video dimension's value field, prefixed with
 * the creator's tag.
 */
package inapp.widget

import inapp.model.VideoDimension

internal class VideoDimensionLog(val creator: MediaWidgetCreator, val videoDimension: VideoDimension) : () -> String {
    override fun invoke(): String {
        return "${creator.tag} createVideoView(): Video Dimension: ${videoDimension.value}"
    }
}
