// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, shipped as a jar by
// its maker and served by no registry; the player itself is the YouTube app, which can't be had
// here): the base activity that YoutubePlay extends. It does what the library's does for a player
// that needs no service: nothing beyond an activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
