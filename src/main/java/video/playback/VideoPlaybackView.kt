/*
 * A VideoView that reports playback starts and pauses to an optional LifecycleObserver, calling it
 * only after the base VideoView has acted.
 */
package video.playback

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import app.lifecycle.LifecycleObserver

class VideoPlaybackView : VideoView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @JvmField
    var playbackListener: LifecycleObserver? = null

    /**
     * The listener hears of the pause only after super.pause() returns, and nothing is called when
     * no listener is set.
     */
    override fun pause() {
        super.pause()
        playbackListener?.onPause()
    }

    fun setVideoPlaybackListener(listener: LifecycleObserver) {
        playbackListener = listener
    }

    override fun start() {
        super.start()
        playbackListener?.onStart()
    }
}
