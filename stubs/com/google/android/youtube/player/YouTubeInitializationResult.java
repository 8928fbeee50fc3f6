// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (YouTubeAndroidPlayerApi.jar, not on
// Maven Central): why a player could not be made.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
