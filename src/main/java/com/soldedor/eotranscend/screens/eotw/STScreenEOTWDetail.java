/*
 * Shows EOTW entries from the database in a ViewPager with a line page indicator, opening at the
 * page given by the "Position" argument from the list screen. The title reads "Entrepreneur of the
 * week" on page 0 and "Entrepreneur of past weeks" otherwise, both at start and as pages change.
 */
package com.soldedor.eotranscend.screens.eotw;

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
import com.soldedor.eotranscend.adapter.STEOTWPagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

public class STScreenEOTWDetail extends Fragment implements STCommonValues, STWebserviceValues {

	public static final String TAG = STScreenEOTWDetail.class.getSimpleName();

	private ViewPager myPager;
	private int myPagerPosition;
	private TextView myTitleTXT;
	private STDBHelper myDBHelper;
	private STPageIndicator myPageIndicator;

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSaveInstanceState) {
		Log.i(TAG, "On Create Called");
		View aView = pInflater.inflate(R.layout.screen_eotw_detail, pContainer, false);
		classAndWidgetInitialize(aView);
		return aView;
	}
	
	private void classAndWidgetInitialize(View aView) {
		// An existing helper is kept when the view is recreated.
		if (myDBHelper == null) {
			myDBHelper=new STDBHelper(getActivity());
		}
		myPager = (ViewPager) aView.findViewById(R.id.screen_eotw_detail_VWPGR);
		myTitleTXT=(TextView)aView.findViewById(R.id.screen_eotw_detail_title);
		myPageIndicator=(STLinePageIndicator)aView.findViewById(R.id.screen_eotw_detail_VWIND);
		loadPagerContent();
	}
	
	private void loadPagerContent() {
		try {
			Bundle aBundle = getArguments();
			// Without arguments nothing is loaded and no page listener is set.
			if (aBundle != null) {
				myPagerPosition = aBundle.getInt("Position");
				if(myPagerPosition==0){
					myTitleTXT.setText("Entrepreneur of the week");
				}else{
					myTitleTXT.setText("Entrepreneur of past weeks");
				}
				// Uses getEOTWDetailInfo, a separate query from the list screen's getEOTWInfo.
				ArrayList<STReturnValues.EOTWInfo> aEOTWInfos= myDBHelper.getEOTWDetailInfo();
				Log.e("Ang",""+aEOTWInfos);
				myPager.setAdapter(new STEOTWPagerAdapter(getActivity(),aEOTWInfos));
				// A single entry leaves the indicator unattached; with more entries it is bound to
				// the pager and moved to the requested page.
				if (aEOTWInfos.size() != 1) {
					myPageIndicator.setViewPager(myPager);
					myPageIndicator.setCurrentItem(myPagerPosition);
				}
				listener();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void listener() {
		
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Only pages 0 and 1 change the title; reaching any later page keeps the title
				// already showing.
				if(arg0==0){
					myTitleTXT.setText("Entrepreneur of the week");
				}else if(arg0==1){
					myTitleTXT.setText("Entrepreneur of past weeks");
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closed in onDestroy rather than onDestroyView, which matches the helper being reused
			// across view recreations.
			if (myDBHelper != null)
				myDBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

 }
