/*
 * Shows schedule sessions as swipeable pages, opening at the position the caller passed. The
 * arguments pick one of three sources: a category filter (FILTER_TAG with the category list in
 * "value"), the favorites (FAVORITE_SCHEDULE_TAG), or otherwise the sessions of the date in
 * SCHEDULE_SELECTED_DATE. The loaded set goes to the pager adapter together with the mode tag, the
 * category list and the date, and the line indicator is linked to the pager.
 */
package com.soldedor.eotranscend.screens.schedule;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STSchedulePagerAdapter;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

public class STScreenScheduleDetails extends Fragment implements STCommonValues,
		STWebserviceValues {
	public static final String TAG = STScreenScheduleDetails.class
			.getSimpleName();
	private static final String SCHEDULE_SCHEME = "menu";
	private static final String SCHEDULE_AUTHORITY = "ScheduleDetail";
	public static final Uri SCHEDULE_URI = new Uri.Builder().scheme(
			SCHEDULE_SCHEME).authority(SCHEDULE_AUTHORITY).build();
	private View myView;
	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	private String myStatus;
	private String mySelectedDateStr;
	private String mySelectedSpeakerStr;
	private String mySessionIdStr;
	private LinearLayout myDescripitionLAY;
	private ViewPager myPager;
	private STPageIndicator myPageIndicator;
	int Position;
	private int myPagerPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = inflater.inflate(R.layout.screen_schedule_filter_details,
				container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	private void classAndWidgetInitialize(View aView) {

		myNetworkManager = new STNetworkManager();
		myDBHelper = new STDBHelper(getActivity());
		myPager = (ViewPager) aView
				.findViewById(R.id.screen_schedule_details_VWPGR);
		myPageIndicator = (STLinePageIndicator) aView
				.findViewById(R.id.screen_schedule_details_VWIND);
		loadPagerContent();

	}

	private void loadPagerContent() {
		try {
			Bundle aBundle = getArguments();
			// Without arguments no adapter is set and the pager stays empty.
			if (aBundle != null) {
				// Filter mode reruns the same query the filtered list used, so page n is the
				// session on row n tapped there.
				if (aBundle.containsKey("FILTER_TAG")) {
					@SuppressWarnings("unchecked")
					ArrayList<String> aSelectedList = (ArrayList<String>) aBundle
							.getSerializable("value");
					mySessionIdStr = aBundle.getString("ID");
					// Bundle.getInt yields 0 when "Position" is absent, which opens the first
					// page.
					myPagerPosition = aBundle.getInt("Position");
					// An empty category list sets no adapter.
					if (aSelectedList.size() > 0) {
						ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = new ArrayList<STReturnValues.ScheduleInfo>();
						aScheduleInfos = myDBHelper
								.getFilteredSchedule(aSelectedList);
						loadValues(aScheduleInfos, "FILTER_TAG",aSelectedList,"");
					}
				}  else if (aBundle.containsKey("FAVORITE_SCHEDULE_TAG")) {
					myPagerPosition = aBundle.getInt("Position");
					ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = getFavoriteScheduleDetails();
					loadValues(aScheduleInfos, "FAVORITE_SCHEDULE_TAG",null, "");
				}else {
					
					mySessionIdStr = aBundle.getString("ID");
					myPagerPosition = aBundle.getInt("Position");
					mySelectedDateStr = aBundle
							.getString("SCHEDULE_SELECTED_DATE");
					ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = getScheduleDetails(mySelectedDateStr);
					// Only date mode hands the date to the adapter; the other modes pass an empty
					// string.
					loadValues(aScheduleInfos, "",null,mySelectedDateStr);

				}

			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	private ArrayList<STReturnValues.ScheduleInfo> getFavoriteScheduleDetails() {
		return myDBHelper.getFavoriteSchedule();
	}

	private void loadValues(ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos, String aTag,ArrayList<String> aSelectedList, String aSelectedDateStr) {

		// The adapter is set first because setCurrentItem works against the adapter's page count.
		myPager.setAdapter(new STSchedulePagerAdapter(getActivity(),aScheduleInfos,aTag,aSelectedList,aSelectedDateStr));
			myPager.setCurrentItem(myPagerPosition);
			// The indicator is linked whenever the count is not one, so a single session leaves it
			// unlinked while an empty list still links it.
			if (aScheduleInfos.size() != 1) {

				myPageIndicator.setViewPager(myPager);
				myPageIndicator.setCurrentItem(myPagerPosition);
			}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// The helper created in classAndWidgetInitialize is closed when the view goes.
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	

	private ArrayList<STReturnValues.ScheduleInfo> getScheduleDetails(String aSelectedDateStr) {
		return myDBHelper.getScheduleDetails(aSelectedDateStr);
	}
}
