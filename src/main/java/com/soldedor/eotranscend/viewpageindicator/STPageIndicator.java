package com.soldedor.eotranscend.viewpageindicator;

import android.support.v4.view.ViewPager;

/*******************************************************************
 * 
 * STPageIndicator is used to show the page indicate the view pager count
 *
 ********************************************************************/

public interface STPageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    /**
     * The indicator is itself a page-change listener. This sets a further listener to receive page
     * events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
