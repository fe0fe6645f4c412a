// Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): why a player could not start.
package com.google.android.youtube.player;

/**
 * Has no constants in this stub, unlike the library's, which lists reasons such as
 * SERVICE_MISSING.
 */
public enum YouTubeInitializationResult {
}
