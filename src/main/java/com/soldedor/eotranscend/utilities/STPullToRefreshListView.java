package com.soldedor.eotranscend.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldedor.eotranscend.R;

/**
 * ListView with a pull-to-refresh header. The header is the list's first row (position 0), hidden
 * by a negative top padding and revealed as the user drags the list down from its top. Released
 * past the header's full height, it stays open in the refreshing state and calls
 * OnRefreshListener.onRefresh; onRefreshComplete hides it again.
 */
public class STPullToRefreshListView extends ListView {

    /** Called when the user pulls the list down far enough and lets go */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private LinearLayout myHeader;
    private ProgressBar myProgressBar;
    private TextView myStateTxt;
    private TextView myLastUpdatedTxt;
    private OnRefreshListener myListener;
    private int myState;
    /** Height of the header content, also the pull distance needed to refresh */
    private int myHeaderHeight;
    private int myTouchSlop;
    /** Y where the current pull starts counting; -1 when no gesture is going on */
    private float myAnchorY = -1;
    private boolean isPulling;
    private boolean isLockScrollWhileRefreshing;

    public STPullToRefreshListView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        myHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        myTouchSlop = ViewConfiguration.get(aContext).getScaledTouchSlop();

        LinearLayout aContent = new LinearLayout(aContext);
        aContent.setGravity(Gravity.CENTER);
        myProgressBar = new ProgressBar(aContext, null, android.R.attr.progressBarStyleSmall);
        aContent.addView(myProgressBar);
        LinearLayout aTexts = new LinearLayout(aContext);
        aTexts.setOrientation(LinearLayout.VERTICAL);
        aTexts.setGravity(Gravity.CENTER_HORIZONTAL);
        aTexts.setPadding(myHeaderHeight / 4, 0, 0, 0);
        myStateTxt = new TextView(aContext);
        myLastUpdatedTxt = new TextView(aContext);
        aTexts.addView(myStateTxt);
        aTexts.addView(myLastUpdatedTxt);
        aContent.addView(aTexts);

        myHeader = new LinearLayout(aContext);
        myHeader.addView(aContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, myHeaderHeight));
        addHeaderView(myHeader, null, false);
        setState(STATE_PULL);
        setHeaderPadding(-myHeaderHeight);
    }

    public void setOnRefreshListener(OnRefreshListener aListener) {
        myListener = aListener;
    }

    /** Shows the header in its refreshing state and starts the refresh, as a released pull does */
    public void setRefreshing() {
        setState(STATE_REFRESHING);
        setHeaderPadding(0);
        setSelection(0);
        if (myListener != null) {
            myListener.onRefresh();
        }
    }

    /** Hides the header after a refresh */
    public void onRefreshComplete() {
        setState(STATE_PULL);
        setHeaderPadding(-myHeaderHeight);
    }

    /** @param aTime shown through the format R.string.ptr_last_updated */
    public void setLastUpdateTime(String aTime) {
        myLastUpdatedTxt.setText(String.format(getContext().getString(R.string.ptr_last_updated), aTime));
    }

    public void setShowLastUpdatedText(boolean aShow) {
        myLastUpdatedTxt.setVisibility(aShow ? View.VISIBLE : View.GONE);
    }

    /** While refreshing, a locked list ignores touches */
    public void setLockScrollWhileRefreshing(boolean aLock) {
        isLockScrollWhileRefreshing = aLock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent aEvent) {
        if (myState == STATE_REFRESHING) {
            return isLockScrollWhileRefreshing || super.onTouchEvent(aEvent);
        }
        float aY = aEvent.getY();
        switch (aEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                myAnchorY = aY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Until a pull starts, the anchor follows the finger whenever the list is not at
                // its top or the finger goes up, so the pull is measured from where it can begin.
                if (!isPulling) {
                    if (myAnchorY < 0 || !isAtTop() || aY <= myAnchorY) {
                        myAnchorY = aY;
                    } else if (aY - myAnchorY > myTouchSlop) {
                        isPulling = true;
                    }
                }
                if (isPulling) {
                    // The header follows half the finger's travel.
                    int aPull = (int) ((aY - myAnchorY) / 2);
                    setHeaderPadding(Math.max(aPull, 0) - myHeaderHeight);
                    setState(aPull >= myHeaderHeight ? STATE_RELEASE : STATE_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                myAnchorY = -1;
                if (isPulling) {
                    isPulling = false;
                    if (myState == STATE_RELEASE && aEvent.getAction() == MotionEvent.ACTION_UP) {
                        setRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    // The list saw the touch go down but not the pull, so it must not take the
                    // release as a tap.
                    MotionEvent aCancel = MotionEvent.obtain(aEvent);
                    aCancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(aCancel);
                    aCancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(aEvent);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void setHeaderPadding(int aTop) {
        myHeader.setPadding(0, aTop, 0, 0);
    }

    private void setState(int aState) {
        myState = aState;
        myProgressBar.setVisibility(aState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (aState == STATE_PULL) {
            myStateTxt.setText("Pull to refresh");
        } else if (aState == STATE_RELEASE) {
            myStateTxt.setText("Release to refresh");
        } else {
            myStateTxt.setText("Loading...");
        }
    }

}
