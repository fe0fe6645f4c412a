/*
 * Inflates the layout once per view and ties a player's life to start and stop. onStart builds a
 * player for the argument's URL and hands it to the layout's player view, and onStop detaches and
 * releases it. The binding lives from onCreateView to onDestroyView, so both steps find the view.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.ui.binding.VideoPlayerBinding

/**
 * Plays the news or story video named by the `video_url` argument (from the news details screen)
 * in a media3 player view with its own controls; the player lives while the screen is started.
 */
class VideoPlayerFragment : Fragment() {

    private var binding: VideoPlayerBinding? = null
    var player: ExoPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoPlayerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // A missing bundle or key gives an empty string, never null.
        val url = arguments?.getString("video_url").orEmpty()
        player = ExoPlayer.Builder(requireContext()).build().also {
            binding!!.player.player = it
            it.setMediaItem(MediaItem.fromUri(url))
            it.playWhenReady = true
            it.prepare()
        }
    }

    override fun onStop() {
        // The view lets go of the player before the player is released, so it is not left holding
        // a released one.
        binding?.player?.player = null
        player?.release()
        player = null
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
