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

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
     * @return the id of the video last loaded, or null
     */
    public String getVideoId() {
        return myPlayer.myVideoId;
    }

    private class StandInPlayer implements YouTubePlayer {

        private String myVideoId;

        @Override
        public void loadVideo(String videoId) {
            myVideoId = videoId;
            myTextView.setText("Playing video " + videoId);
        }
    }
}
