package com.soldedor.eotranscend.utilities.alert;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Alert banner shown inside the screen's layout (the ViewGroup given to setParent), removed again
 * after the time of its Style. Only one banner shows at a time: isAlertShowing is true from show()
 * until the banner is removed.
 */
public class STAppMsg {

    /** Style of a banner: how long it stays, in milliseconds */
    public static class Style {
        private final int myDuration;

        public Style(int aDuration) {
            myDuration = aDuration;
        }
    }

    public static Style STYLE_INFO = new Style(3000);
    public static Style STYLE_ALERT = new Style(5000);

    /** True while a banner is on screen. Screens may set it back to false. */
    public static boolean isAlertShowing = false;

    private static final Handler myHandler = new Handler(Looper.getMainLooper());

    private View myView;
    private Style myStyle;
    private ViewGroup myParent;
    private Animation myInAnimation;
    private FragmentActivity myContext;

    private STAppMsg(FragmentActivity aContext, View aView, Style aStyle) {
        myContext = aContext;
        myView = aView;
        myStyle = aStyle;
    }

    public static boolean isAlertShowing() {
        return isAlertShowing;
    }

    /**
     * Inflates the banner layout and puts the text into its TextView android:id/message.
     *
     * @param aLayoutId layout of the banner (layout_custom_alert_sucess / _failure)
     */
    public static STAppMsg makeText(FragmentActivity aContext, String aText, Style aStyle, int aLayoutId) {
        View aView = LayoutInflater.from(aContext).inflate(aLayoutId, null);
        ((TextView) aView.findViewById(android.R.id.message)).setText(aText);
        return new STAppMsg(aContext, aView, aStyle);
    }

    public void setParent(ViewGroup aParent) {
        myParent = aParent;
    }

    public void setDefaultAnimation() {
        myInAnimation = AnimationUtils.loadAnimation(myContext, android.R.anim.fade_in);
    }

    /**
     * Adds the banner to the parent and removes it after the style's duration. The parent, made
     * visible by the caller, is hidden again when its last banner goes.
     */
    public void show() {
        isAlertShowing = true;
        myParent.addView(myView);
        if (myInAnimation != null) {
            myView.startAnimation(myInAnimation);
        }
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myParent.removeView(myView);
                if (myParent.getChildCount() == 0) {
                    myParent.setVisibility(View.GONE);
                }
                isAlertShowing = false;
            }
        }, myStyle.myDuration);
    }

}
