package com.soldedor.eotranscend.touchimageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that lets a zoomed STTouchImageView pan to its edge before a drag turns the page.
 */
public class STExtendedViewPager extends ViewPager {

    public STExtendedViewPager(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
    }

    @Override
    protected boolean canScroll(View aView, boolean aCheckView, int aDx, int aX, int aY) {
        if (aView instanceof STTouchImageView) {
            // A drag of aDx pixels moves the content the other way.
            return ((STTouchImageView) aView).canScrollHorizontallyFroyo(-aDx);
        }
        return super.canScroll(aView, aCheckView, aDx, aX, aY);
    }

}
