/*
 * Shows the stored offsite records in a swipeable pager and opens it at the index passed in the
 * fragment arguments. On view creation it opens a database helper, finds the pager, title and
 * indicator views, and then binds the full offsite list through STOffsitePagerAdapter. The helper
 * stays open for the fragment's lifetime and is closed in onDestroy.
 */
package com.soldedor.eotranscend.screens.offsites;

import android.media.MediaPlayer;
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
import com.soldedor.eotranscend.adapter.STOffsitePagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

public class STScreenOffsiteDetail extends Fragment implements STCommonValues,STWebserviceValues
{
    public static final String TAG=STScreenOffsiteDetail.class.getSimpleName();

    private int myPagerPosition;
    private MediaPlayer myMediaPlayer;
    private boolean isPLAYING=false;

    private STPageIndicator myPageIndicator;
    private ViewPager myPager;
    private TextView myTitleTXT;
    private STDBHelper myDBHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "On Create Called");
        View aView = inflater.inflate(R.layout.screen_offsite_detail, container, false);

        classAndWidgetInitialize(aView);

        return aView;
    }

    private void classAndWidgetInitialize(View aView) {
        // The helper is only created when absent, so a view rebuilt for the same fragment instance
        // reuses the one already opened, and onDestroy closes it once.
        if (myDBHelper == null) {
            myDBHelper = new STDBHelper(getActivity());
        }

        myPager = (ViewPager) aView.findViewById(R.id.screen_kyc_details_VWPGR);
        myTitleTXT = (TextView) aView.findViewById(R.id.screen_kyc_details_title);
        myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_kyc_details_VWIND);
        loadPagerContent();
    }

    private void loadPagerContent() {
        try {
            Bundle aBundle = getArguments();
            // Without arguments nothing is bound and the pager stays empty.
            if (aBundle != null) {
                // Bundle.getInt returns 0 when the key is missing, so the first page is the
                // default.
                myPagerPosition = aBundle.getInt("Position");
                ArrayList<STReturnValues.OffsiteInfo> aOrganiserInfos = myDBHelper.getOffsiteInfos();
                myPager.setAdapter(new STOffsitePagerAdapter(getActivity(), aOrganiserInfos));
                // With exactly one record the indicator is left unlinked. With any other count,
                // zero included, it is attached to the pager and its current item is set to the
                // requested position.
                if (aOrganiserInfos.size() != 1) {
                    myPageIndicator.setViewPager(myPager);
                    myPageIndicator.setCurrentItem(myPagerPosition);
                }
            }
        } catch (Exception e) {
            // A failure while loading is only printed, so the screen keeps whatever was bound
            // before the exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (myDBHelper != null) {
                // The database is closed when the fragment is destroyed, not when its view is, so
                // it remains usable across view recreation.
                myDBHelper.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
