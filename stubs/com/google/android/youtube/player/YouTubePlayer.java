// Stand-in for the YouTube Android Player API's YouTubePlayer (YouTubeAndroidPlayerApi.jar, not on Maven Central),
// which needs the YouTube app to play: the player and its initialisation callbacks.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * Loads the video and starts it.
     */
    void loadVideo(String videoId);

    /**
     * Something that makes players, e.g. a YouTubePlayerView.
     */
    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
