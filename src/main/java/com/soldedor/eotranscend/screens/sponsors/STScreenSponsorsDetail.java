/*
 * Shows every stored sponsor in a swipeable pager that opens at the index passed under "Position"
 * in the fragment arguments. The rows are read from the database on each view creation. The line
 * indicator is attached, and the start page set through it, only when the sponsor count is not
 * exactly one.
 */
package com.soldedor.eotranscend.screens.sponsors;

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
 * Screen which displays the sponsors details of particular position
 */
public class STScreenSponsorsDetail extends Fragment implements STCommonValues,
		STWebserviceValues {

	public static final String TAG = STScreenSponsorsDetail.class
			.getSimpleName();

	private TextView myTitleTXT;
	private ViewPager myPager;
	private STPageIndicator myPageIndicator;
	private STDBHelper myDBHelper;
	/**
	 * Pager index to open; Bundle.getInt returns 0 when the key is absent.
	 */
	private int myPagerPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		View aView = inflater.inflate(R.layout.screen_sponsor_detail,
				container, false);
		classAndWidgetInitialize(aView);
		return aView;
	}

	/**
	 * This method is used to get the instances of the helper classes and
	 * widgets initialization
	 */
	private void classAndWidgetInitialize(View aView) {
		if (myDBHelper == null)
			myDBHelper = new STDBHelper(getActivity());
		myPager = (ViewPager) aView
				.findViewById(R.id.screen_sponsor_details_VWPGR);
		myTitleTXT = (TextView) aView
				.findViewById(R.id.screen_sponsor_details_title);
		myPageIndicator = (STLinePageIndicator) aView
				.findViewById(R.id.screen_sponsor_details_VWIND);
		loadPagerContent();
	}

	private void loadPagerContent() {
		try {
			Bundle aBundle = getArguments();
			// Without arguments nothing is bound and the pager stays empty.
			if (aBundle != null) {
				myPagerPosition = aBundle.getInt("Position");
				ArrayList<STReturnValues.SponsorInfo> aSponsorInfos = myDBHelper
						.getSponsorInfo();
				Log.e("Ang", ""+aSponsorInfos);
				myPager.setAdapter(new STSponsorPagerAdapter(getActivity(),
						aSponsorInfos));
				// With exactly one sponsor no indicator is attached and the pager stays on page 0;
				// with zero sponsors the indicator is still attached.
				if (aSponsorInfos.size() != 1) {
					myPageIndicator.setViewPager(myPager);
					myPageIndicator.setCurrentItem(myPagerPosition);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes the helper created in classAndWidgetInitialize.
			if (myDBHelper != null)
				myDBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
