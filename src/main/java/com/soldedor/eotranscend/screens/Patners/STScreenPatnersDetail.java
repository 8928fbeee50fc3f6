/*
 * Shows the partner records from the local database as swipeable pages, starting at the "Position"
 * index that STScreenPatners passes in. onCreateView inflates the detail layout, finds the pager
 * and indicator, and loads the pages right away. The database helper is closed in onDestroy.
 */
package com.soldedor.eotranscend.screens.Patners;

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
import com.soldedor.eotranscend.adapter.STSponsorPagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

/**
 * Class to handle partner info and its detail view
 */

public class STScreenPatnersDetail extends Fragment implements STCommonValues, STWebserviceValues {

	public static final String TAG = STScreenPatnersDetail.class.getSimpleName();
	private STDBHelper myDBHelper;
	private ViewPager myPager;
	private TextView myTitleTXT;
	private STPageIndicator myPageIndicator;
	private int myPagerPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		View aView = inflater.inflate(R.layout.screen_sponsor_detail, container, false);
		classAndWidgetInitialize(aView);
		return aView;

	}

	/**
	 * Method to initialize all objects and widget
	 */
	private void classAndWidgetInitialize(View aView) {
		// The helper is created once per fragment instance, and a rebuilt view reuses it.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myPager = (ViewPager) aView.findViewById(R.id.screen_sponsor_details_VWPGR);
		myTitleTXT = (TextView) aView.findViewById(R.id.screen_sponsor_details_title);
		myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_sponsor_details_VWIND);
		loadPagerContent();
	}

	private void loadPagerContent() {
		try {
			Bundle aBundle = getArguments();
			if (aBundle != null) {
				// The index is already one less than the tapped list position; a missing key gives
				// 0, the first page.
				myPagerPosition = aBundle.getInt("Position");
				ArrayList<STReturnValues.SponsorInfo> aSponsorInfos = myDBHelper.getPatnersInfo();
				Log.e("Ang", "" + aSponsorInfos);
				myPager.setAdapter(new STSponsorPagerAdapter(getActivity(), aSponsorInfos));
				// With exactly one row the indicator is left unbound; any other count, including
				// zero, attaches it and selects myPagerPosition.
				if (aSponsorInfos.size() != 1) {
					myPageIndicator.setViewPager(myPager);
					myPageIndicator.setCurrentItem(myPagerPosition);
				}
			}
		} catch (Exception e) {
			// Read or lookup failures are only printed, which can leave the pager empty with no
			// message to the user.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
