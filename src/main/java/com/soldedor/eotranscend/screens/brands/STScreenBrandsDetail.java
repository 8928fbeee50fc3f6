package com.soldedor.eotranscend.screens.brands;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STBrandsPagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

/**
 * <h1>STScreenBrandsDetail</h1>
 * <p/>
 * This class is STScreenBrandsDetail which implements {@link STCommonValues} and
 * {@link STWebserviceValues} and its properties and methods to facilitate the
 * functionality of Screen BrandsDetail.
 * <p/>
 */
public class STScreenBrandsDetail extends Fragment implements STCommonValues, STWebserviceValues {

    /**
     * A String object TAG specifies the class name
     */
    public static final String TAG = STScreenBrandsDetail.class.getSimpleName();

    /**
     * An object for ViewPager Class
     */
    private ViewPager myPager;

    /**
     * An object for STDBHelper Class
     */
    private STDBHelper myDBHelper;

    private TextView myTitleTXT;

    /**
     * An object for STPageIndicator Class
     */
    private STPageIndicator myPageIndicator;

    /**
     * An int value to store the pagerPosition value
     */
    private int myPagerPosition;

    /**
     * The pager is filled with the full brands list from the database and opened on the page given
     * by the "Position" argument.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.i(TAG, "On Create Called");
        final View aView = inflater.inflate(R.layout.screen_brands_detail, container, false);
        classAndWidgetInitialize(aView);
        return aView;
    }

    /**
     * This method is used to initialize all the class and widgets
     */
    private void classAndWidgetInitialize(View aView) {
        if (myDBHelper != null)
            myDBHelper.close();
        myDBHelper = new STDBHelper(getActivity());
        myPager = (ViewPager) aView.findViewById(R.id.screen_brands_detail_VWPGR);
        myTitleTXT = (TextView) aView.findViewById(R.id.screen_brands_detail_title);
        myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_brands_detail_VWIND);
        loadPagerContent();

    }

    /**
     * This method is used to load the brands content in the view pager
     */
    private void loadPagerContent() {
        try {
            Bundle aBundle = getArguments();
            if (aBundle != null) {
                // Position is the list row minus the refresh header, so 0 is the first brand; a
                // missing key also yields 0.
                myPagerPosition = aBundle.getInt("Position");
                ArrayList<STReturnValues.SponsorInfo> aSponsorInfos = myDBHelper.getBrandsInfo();
                Log.e("Ang", "" + aSponsorInfos);
                myPager.setAdapter(new STBrandsPagerAdapter(getActivity(), aSponsorInfos));
                // With exactly one brand the indicator is not attached and no current item is set,
                // so the pager stays on its first page.
                if (aSponsorInfos.size() != 1) {
                    myPageIndicator.setViewPager(myPager);
                    myPageIndicator.setCurrentItem(myPagerPosition);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the helper opened in classAndWidgetInitialize.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (myDBHelper != null)
                myDBHelper.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
