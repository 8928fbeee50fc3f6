/*
 * Shows every stored news item in a ViewPager opened at the position passed in the fragment's
 * arguments, under the title passed as "News". onCreateView inflates the layout,
 * classAndWidgetInitialize finds the views, and loadPagerContent reads the news from the database
 * and binds the pager and its line indicator; onDestroy closes the database helper.
 */
package com.soldedor.eotranscend.screens.news;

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
import com.soldedor.eotranscend.adapter.STNewsPagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

/**
 * This class shows the news items in a pager, starting at the selected
 * position.
 * 
 */
public class STScreenNewsDetail extends Fragment implements STCommonValues, STWebserviceValues {

	private ViewPager myPager;
	private STPageIndicator myPageIndicator;
	private int myPagerPosition;
	private STDBHelper myDBHelper;
	public static final String TAG = STScreenNewsDetail.class.getSimpleName();
	private TextView myTitleTXT;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		View aView = inflater.inflate(R.layout.screen_news_detail, container, false);
		classAndWidgetInitialize(aView);
		return aView;
	}

	/**
	 * intialize classes and widgets
	 * 
	 * @param pView
	 *            -> pass view as argument
	 */
	private void classAndWidgetInitialize(View pView) {
		if (myDBHelper == null)
			myDBHelper = new STDBHelper(getActivity());
		myPager = (ViewPager) pView.findViewById(R.id.screen_news_details_VWPGR);
		myTitleTXT = (TextView) pView.findViewById(R.id.screen_news_details_title);
		myPageIndicator = (STLinePageIndicator) pView.findViewById(R.id.screen_news_details_VWIND);
		loadPagerContent();
	}

	/**
	 * This method will load pager content from data-base
	 */
	private void loadPagerContent() {
		try {
			Bundle aBundle = getArguments();
			// Without arguments nothing is bound and the pager stays empty.
			if (aBundle != null) {
				// Bundle.getInt yields 0 when "Position" is absent, opening the first item.
				myPagerPosition = aBundle.getInt("Position");
				ArrayList<STReturnValues.NewsInfo> aNewsInfo = myDBHelper.getNewsInfo();
				myTitleTXT.setText(aBundle.getString("News"));
				myPager.setAdapter(new STNewsPagerAdapter(getActivity(), aNewsInfo));
				myPager.setCurrentItem(myPagerPosition);
				// A single item gets no page indicator; any other count, zero included, links the
				// indicator to the pager at the same position.
				if (aNewsInfo.size() == 1)
					;
				else {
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
