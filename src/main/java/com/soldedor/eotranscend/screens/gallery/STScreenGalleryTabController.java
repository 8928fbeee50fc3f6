/*
 * Hosts a two-page swipeable pager, with a photos fragment and a videos fragment, under a sliding
 * tab strip. onCreateView inflates the layout and wires the strip to a ViewPager. The pager's
 * adapter is a nested FragmentStatePagerAdapter backed by this fragment's child fragment manager.
 * Selecting a tab stores its index and tells the adapter its data changed. Because the adapter
 * reports every item as POSITION_NONE, that call makes the pager rebuild its page fragments.
 */
package com.soldedor.eotranscend.screens.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.values.STCommonValues;

/**
 * This fragment holds the tab widget for photos and videos <br>
 * <br>
 * This fragment doens't involve in any service calling
 * <p>
 */
public class STScreenGalleryTabController extends Fragment implements STCommonValues {

    public static final String TAG = STScreenGalleryTabController.class
            .getSimpleName();

    private static final String GALLERYTAB_SCHEME = "menu";

    private static final String GALLERYTAB_AUTHORITY = "Gallery";
    public static final Uri GALLERYTAB_URI = new Uri.Builder()
            .scheme(GALLERYTAB_SCHEME).authority(GALLERYTAB_AUTHORITY).build();

    private FragmentTabHost myTabHost;
    private PagerAdapter myPageAdapter;
    private ViewPager myViewPager;
    private FragmentActivity myContext;
    private PagerSlidingTabStrip myTabs;
    /**
     * Index of the page last selected through the tab strip, written by the page-change listener.
     */
    private int myPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "on create view ");

        View aView = inflater.inflate(R.layout.screen_gallery_tab_new,
                container, false);

        classAndWidgetInitialize(aView);

        return aView;
    }

    /**
     * Initialize the class and widgets
     *
     * @param aView
     */
    private void classAndWidgetInitialize(View aView) {

        myContext = getActivity();

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the host activity.
        FragmentManager aFragmentManager = getChildFragmentManager();

        myTabs = (PagerSlidingTabStrip) aView
                .findViewById(R.id.screen_task_list_and_supported_TAB_strip);

        myViewPager = (ViewPager) aView
                .findViewById(R.id.screen_task_list_VIEWPAGER_list);

        myPageAdapter = new PagerAdapter(aFragmentManager);

        // Keeps one page on each side alive; with only two pages, both stay in memory.
        myViewPager.setOffscreenPageLimit(1);

        myViewPager.setAdapter(myPageAdapter);

        // Converts 4 dp to pixels for the current density; for example, 4 dp at density 2.0 gives
        // 8 px, with any fraction dropped by the int cast.
        final int aPageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());

        myViewPager.setPageMargin(aPageMargin);

        // Must follow setAdapter, because the strip reads its titles and page count from the
        // pager's adapter.
        myTabs.setViewPager(myViewPager);

        clickListener();
    }

    private void clickListener() {

        // The listener is set on the strip, not the pager, because the strip installs itself as
        // the pager's listener and forwards page events on.
        myTabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                try {

                    myPosition = position;
                    // Since getItemPosition always returns POSITION_NONE, this makes the pager
                    // destroy and recreate its page fragments, so the selected tab builds fresh
                    // content.
                    myPageAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void setTabSpecification() {

    }

    /**
     * Page count comes from the titles array, so adding a page means adding a title here and a
     * branch in getItem.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        private final String[] myTitles = {"Photos", "Videos"};

        public PagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Only indexes 0 and 1 are valid; the pager asks for titles only within 0 to
            // getCount() - 1.
            return myTitles[position];
        }

        @Override
        public int getCount() {
            return myTitles.length;
        }

        @Override
        public int getItemPosition(final Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(final int position) {

            // Index 0 gives the photos screen and any other index gives the videos screen,
            // matching the title order.
            if (position == 0) {
                return new STScreenGalleryPhotos();
            } else {
                return new STScreenGalleryVideos();
            }
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position,
                                final Object object) {
            super.destroyItem(container, position, object);
        }

    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

        myTabHost = null;

    }

}
