package com.soldedor.eotranscend.screens.knowyourcity;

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
import com.soldedor.eotranscend.adapter.STKnowYourCityPagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

/**
 * Know Your City Detail Screen
 */
public class STScreenKnowYourCityDetail extends Fragment implements STCommonValues,STWebserviceValues {

	/**
	 * Class Name - String Variable
	 */
	public static final String TAG = STScreenKnowYourCityDetail.class.getSimpleName();
	/**
	 * The ViewPager used to move previous and next Item in KnowYourCity
	 */
	private ViewPager myPager;
	/**
	 * The TextView Instance used to display Title Name which is currently visited
	 */
	private TextView myTitleTXT;
	/**
	 * The page indicator displayed below the 'ViewPager' Instance
	 */
	private STPageIndicator myPageIndicator;
	/**
	 * Used to store the Position of View which is currently visited
	 */
	private int myPagerPosition;
	/**
	 * Instance of STDBHelper class
	 */
	private STDBHelper myDBHelper;
	/**
	 * Instance of MediaPlayer class
	 */
	private MediaPlayer myMediaPlayer;
	/**
	 * Instance for track the variable Status
	 */
	private  boolean isPLAYING = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG,"On Create Called");
		View aView = inflater.inflate(R.layout.screen_kyc_detail, container, false);
		classAndWidgetInitialize(aView);
		return aView;
	}
	
	/**
	 * Method used to initialize class member objects and widgets of this class
	 * @param aView
	 * 		   Instance of View Class
	 */
	private void classAndWidgetInitialize(View aView) {
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myPager = (ViewPager) aView.findViewById(R.id.screen_kyc_details_VWPGR);
		myTitleTXT = (TextView) aView.findViewById(R.id.screen_kyc_details_title);
		// The field holds the general indicator type, but the layout must contain an
		// STLinePageIndicator. This cast sits outside any try block.
		myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_kyc_details_VWIND);
		loadPagerContent();
 	}
	
	/**
	 * Method used to load Info from Database and assign to the PagerAdapter Instances
	 */
	private void loadPagerContent() {
		try {
			Bundle aBundle = getArguments();
			if (aBundle != null) {
				// getInt yields 0 when "Position" is absent. If there are no arguments at all, the
				// pager gets no adapter.
				myPagerPosition = aBundle.getInt("Position");
				ArrayList<STReturnValues.KYCInfo> aOrganiserInfos = myDBHelper.getKYCInfos();
				myPager.setAdapter(new STKnowYourCityPagerAdapter(getActivity(),aOrganiserInfos));
				// With exactly one item, no indicator is attached and the stored position is not
				// applied, which is harmless because page 0 is the only page. An empty list still
				// attaches the indicator.
				if (aOrganiserInfos.size()!= 1) {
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
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
