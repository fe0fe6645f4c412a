// Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): the player's view. The
// YouTube app that plays the video can't be had here, so the view is its own plain player: once
// initialised it hands its listener a player, and a loaded video shows as its id on a dark screen.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView screen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The developer key is ignored and success is always reported, where the real view checks the
     * key through the YouTube service and can report failure.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this,
                id -> screen.setText(id == null ? null : "YouTube " + id), false));
    }
}
