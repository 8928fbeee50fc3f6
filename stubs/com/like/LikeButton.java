// Stand-in for the "Like Button" library's LikeButton (com.like.LikeButton, not on Maven Central): own small
// replacement, a FrameLayout showing a heart that toggles on tap and reports to its OnLikeListener.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LikeButton extends FrameLayout implements View.OnClickListener {

    private static final String HEART_FULL = "\u2665";
    private static final String HEART_EMPTY = "\u2661";
    private static final int COLOR_LIKED = Color.rgb(0xe5, 0x39, 0x35);
    private static final int COLOR_UNLIKED = Color.GRAY;

    private final TextView myHeartTXT;
    private OnLikeListener myListener;
    private boolean isLiked = false;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        myHeartTXT = new TextView(context);
        myHeartTXT.setGravity(Gravity.CENTER);
        myHeartTXT.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addView(myHeartTXT, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setOnClickListener(this);
        showState();
    }

    /**
     * A tap flips the state, then tells the listener.
     */
    @Override
    public void onClick(View v) {
        isLiked = !isLiked;
        showState();
        if (myListener != null) {
            if (isLiked) {
                myListener.liked(this);
            } else {
                myListener.unLiked(this);
            }
        }
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        myListener = likeListener;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setLiked(boolean status) {
        isLiked = status;
        showState();
    }

    public boolean isLiked() {
        return isLiked;
    }

    private void showState() {
        myHeartTXT.setText(isLiked ? HEART_FULL : HEART_EMPTY);
        myHeartTXT.setTextColor(isLiked ? COLOR_LIKED : COLOR_UNLIKED);
        setContentDescription(isLiked ? "Liked" : "Like");
        setSelected(isLiked);
    }
}
