/*
 * Builds the onPrepareListener() message from the player's position and video size. The aspect
 * ratio is float width over height, so 1920 by 1080 gives about 1.78, and a zero height gives
 * Infinity or NaN.
 */
package inapp.widget

import android.media.MediaPlayer

internal class VideoPrepareLog(private val widgetCreator: MediaWidgetCreator, private val player: MediaPlayer) : () -> String {
    override fun invoke(): String {
        return "${widgetCreator.tag} createVideoView(): onPrepareListener(): currentPosition= ${player.currentPosition} videoHeight= ${player.videoHeight} videoWidth= ${player.videoWidth} aspectRatio= ${player.videoWidth.toFloat() / player.videoHeight}"
    }
}
