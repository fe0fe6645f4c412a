// Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): the player a view hands to
// its listener once it is ready, and that listener.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video of this id and plays it. */
    void loadVideo(String videoId);

    /**
     * Empty in this stub; the library's Provider declares initialize, taking a developer key and
     * an OnInitializedListener.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
