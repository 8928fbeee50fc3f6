// Stand-in for the YouTube Android Player API's YouTubePlayerView (YouTubeAndroidPlayerApi.jar, not on Maven
// Central), which needs the YouTube app: a FrameLayout whose player keeps the video it is asked for and shows its id.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView myTextView;
    private final StandInPlayer myPlayer = new StandInPlayer();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myTextView = new TextView(context);
        myTextView.setGravity(Gravity.CENTER);
        addView(myTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reports onInitializationSuccess with this view's player, on the main thread.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, myPlayer, false);
            }
        });
    }

    //! Read by runs and tests.

    /**
     * @return the id of the video last cued or loaded, or null
     */
    public String getVideoId() {
        return myPlayer.myVideoId;
    }

    /**
     * @return true when the last video was loaded (started), false when only cued or none
     */
    public boolean isPlaying() {
        return myPlayer.isPlaying;
    }

    private class StandInPlayer implements YouTubePlayer {

        private String myVideoId;
        private boolean isPlaying = false;

        @Override
        public void loadVideo(String videoId) {
            show(videoId, true);
        }

        @Override
        public void cueVideo(String videoId) {
            show(videoId, false);
        }

        private void show(String aVideoId, boolean aPlaying) {
            myVideoId = aVideoId;
            isPlaying = aPlaying;
            myTextView.setText((aPlaying ? "Playing video " : "Video ") + aVideoId);
        }
    }
}
