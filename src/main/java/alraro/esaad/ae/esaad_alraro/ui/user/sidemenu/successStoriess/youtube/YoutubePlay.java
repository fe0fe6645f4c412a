/*
 * Plays the video whose address arrives in the intent's url extra. onCreate picks the path: a URL
 * of YouTube form goes to a YouTubePlayerView, which loads the extracted video id once
 * initialization succeeds. Any other URL is played by a MediaPlayer drawing on a SurfaceView:
 * surfaceCreated builds and prepares the player, and onPrepared starts it. The shared url and
 * mediaPlayer fields link these callbacks, and pausing or destroying the activity releases the
 * player.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.youtube;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import alraro.esaad.ae.esaad_alraro.R;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubePlay extends YouTubeBaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
    /**
     * Set in onCreate; read later by the YouTube init callback and by surfaceCreated.
     */
    public String url = "";
    /**
     * Non-null only from surfaceCreated until releasePlayer.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    String[] urlParts;

    // Returns the 11-character YouTube video id found in the URL, or null
    public static String extractVideoId(String videoUrl) {
        // Static so the anonymous init callback can call it. Returns null when no 11-character id
        // follows a YouTube domain.
        String cmpRegex = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";

        Pattern compiledPattern = Pattern.compile(cmpRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Nulling the field makes a second call a no-op, which matters because onPause and onDestroy
     * both call it.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_play);
        final YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.videoView);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);


        // The launching intent must carry extras holding a url string.
        url = getIntent().getExtras().getString("url");
        Log.v("Url: ", url);
        // YouTube links play in the YouTube player, anything else in a MediaPlayer surface
        if (url.matches("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+")) {
            surfaceView.setVisibility(View.INVISIBLE);
            youTubePlayerView.setVisibility(View.VISIBLE);

            // Initialization is asynchronous; the video is loaded only in the success callback.
            youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    Toast.makeText(YoutubePlay.this, "An error occurred", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                    urlParts = url.split("=");
                    // The id comes from the stricter extractVideoId pattern, which also requires a
                    // scheme.
                    youTubePlayer.loadVideo(extractVideoId(url));
                }
            });

        } else {
            try {
                surfaceView.setVisibility(View.VISIBLE);
                // Playback setup waits for surfaceCreated, which runs once the surface exists.
                surfaceView.getHolder().addCallback(this);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new player is created each time the surface appears. Setup or prepare errors show a
        // short message and stop playback setup.
        mediaPlayer = new MediaPlayer();
        // The display surface is attached before the data source is set.
        mediaPlayer.setDisplay(holder);
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            Log.e("YoutubePlay", "setDataSource failed", e);
            Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // prepare is synchronous and returns once the source is ready or throws.
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("YoutubePlay", "prepare failed", e);
            Toast.makeText(this, "An error occurred", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing frees the player; if the surface is recreated on return, surfaceCreated builds a
        // new one.
        releasePlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins only once the player reports it is prepared.
        mp.start();
    }
}
