/*
 * Draws a centred row of equal lines, one per page of the ViewPager's adapter, painting the line
 * at myCurrentPage in the selected colour. It registers itself as a page-change listener on the
 * pager, updates myCurrentPage in onPageSelected and redraws. It forwards all three page callbacks
 * to the listener set through setOnPageChangeListener. onMeasure asks for the full row of lines,
 * and onDraw shrinks the lines when the view is narrower.
 */
package com.soldedor.eotranscend.viewpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator drawing one short line per page of its ViewPager, the current page's line
 * highlighted.
 */
public class STLinePageIndicator extends View implements STPageIndicator {

    private ViewPager myViewPager;
    private ViewPager.OnPageChangeListener myListener;
    private int myCurrentPage;
    private float myLineWidth;
    private float myGapWidth;
    private Paint mySelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint myUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public STLinePageIndicator(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        float aDensity = getResources().getDisplayMetrics().density;
        myLineWidth = 12 * aDensity;
        myGapWidth = 4 * aDensity;
        mySelectedPaint.setStrokeWidth(3 * aDensity);
        mySelectedPaint.setColor(0xFF33B5E5);
        myUnselectedPaint.setStrokeWidth(3 * aDensity);
        myUnselectedPaint.setColor(0xFFBBBBBB);
    }

    @Override
    public void setViewPager(ViewPager aViewPager) {
        // Returning early on the same pager keeps it from registering this listener twice.
        if (myViewPager == aViewPager) {
            return;
        }
        if (myViewPager != null) {
            // The old pager must stop calling back, or its page changes would still move the
            // highlight.
            myViewPager.removeOnPageChangeListener(this);
        }
        myViewPager = aViewPager;
        // Added, not set, so a listener the screen sets on the pager keeps working.
        myViewPager.addOnPageChangeListener(this);
        myCurrentPage = myViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager aViewPager, int aInitialPosition) {
        setViewPager(aViewPager);
        // setCurrentItem dereferences myViewPager, so it only works once a pager is set, which
        // this order ensures.
        setCurrentItem(aInitialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int aItem) {
        myViewPager.setCurrentItem(aItem);
        myCurrentPage = aItem;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener aListener) {
        myListener = aListener;
    }

    @Override
    public void onPageScrolled(int aPosition, float aOffset, int aOffsetPixels) {
        if (myListener != null) {
            myListener.onPageScrolled(aPosition, aOffset, aOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int aPosition) {
        myCurrentPage = aPosition;
        invalidate();
        if (myListener != null) {
            myListener.onPageSelected(aPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int aState) {
        if (myListener != null) {
            myListener.onPageScrollStateChanged(aState);
        }
    }

    private int getPageCount() {
        // Zero without a pager or adapter, which makes onMeasure ask only for padding and onDraw
        // draw nothing.
        return myViewPager == null || myViewPager.getAdapter() == null ? 0 : myViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int aWidthSpec, int aHeightSpec) {
        int aCount = getPageCount();
        // With density 2 and four pages, lines are 24 px and gaps 8 px: 4 * 24 + 3 * 8 = 120 px,
        // plus padding.
        int aWidth = (int) (aCount * myLineWidth + Math.max(aCount - 1, 0) * myGapWidth) + getPaddingLeft() + getPaddingRight();
        // The height only needs the stroke width, since each line is drawn horizontally through
        // the vertical centre.
        int aHeight = (int) mySelectedPaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(aWidth, aWidthSpec), resolveSize(aHeight, aHeightSpec));
    }

    @Override
    protected void onDraw(Canvas aCanvas) {
        super.onDraw(aCanvas);
        int aCount = getPageCount();
        if (aCount == 0) {
            return;
        }
        float aSpace = getWidth() - getPaddingLeft() - getPaddingRight();
        // Lines shrink when they do not all fit.
        float aLine = Math.min(myLineWidth, (aSpace - (aCount - 1) * myGapWidth) / aCount);
        // With 100 px of space, five pages, 24 px lines and 8 px gaps, aLine is (100 - 32) / 5 =
        // 13.6 and the row fills the space, so aX starts at the left padding.
        float aX = getPaddingLeft() + (aSpace - (aCount * aLine + (aCount - 1) * myGapWidth)) / 2;
        float aY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < aCount; i++) {
            aCanvas.drawLine(aX, aY, aX + aLine, aY, i == myCurrentPage ? mySelectedPaint : myUnselectedPaint);
            aX += aLine + myGapWidth;
        }
    }

}
