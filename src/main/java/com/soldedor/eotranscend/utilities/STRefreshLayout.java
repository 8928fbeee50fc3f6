package com.soldedor.eotranscend.utilities;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout that calls OnRefreshListener.onRefresh when the user drags its content down while
 * the content is scrolled to its top. It draws nothing itself. setEnabled(false) turns it off.
 */
public class STRefreshLayout extends FrameLayout {

    /** Called when the user pulls the content down far enough and lets go */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener myListener;
    private int myTouchSlop;
    /** Distance to drag before letting go refreshes */
    private int myPullDistance;
    private float myDownY;
    private boolean isDragging;

    public STRefreshLayout(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        myTouchSlop = ViewConfiguration.get(aContext).getScaledTouchSlop();
        myPullDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener aListener) {
        myListener = aListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent aEvent) {
        if (!isEnabled()) {
            return false;
        }
        switch (aEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                myDownY = aEvent.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canContentScrollUp()) {
                    // The drag is measured from where the content reached its top.
                    myDownY = aEvent.getY();
                } else if (aEvent.getY() - myDownY > myTouchSlop) {
                    isDragging = true;
                }
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent aEvent) {
        if (!isEnabled()) {
            return false;
        }
        switch (aEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                myDownY = aEvent.getY();
                isDragging = false;
                return !canContentScrollUp();
            case MotionEvent.ACTION_MOVE:
                if (aEvent.getY() - myDownY > myTouchSlop) {
                    isDragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging && aEvent.getY() - myDownY > myPullDistance && myListener != null) {
                    myListener.onRefresh();
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
        }
        return true;
    }

    /** True when the content is not at its top, so a downward drag scrolls it instead */
    private boolean canContentScrollUp() {
        return getChildCount() > 0 && ViewCompat.canScrollVertically(getChildAt(0), -1);
    }

}
