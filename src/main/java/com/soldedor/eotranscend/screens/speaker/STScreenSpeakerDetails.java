/*
 * Shows speaker details as swipeable pages, with the fragment arguments choosing which speaker
 * list is read from the local database. Arguments with a "Favorite Speaker" key load favorites. A
 * "Schedule Speaker" key loads the speakers for the "ID" argument, and any other bundle loads the
 * full speaker list. Each case opens the pager at the "Position" argument. The database helper is
 * made when the view is first built and closed in onDestroy.
 */
package com.soldedor.eotranscend.screens.speaker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STSpeakerPagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

public class STScreenSpeakerDetails extends Fragment implements STCommonValues, STWebserviceValues {

	public static final String TAG = STScreenSpeakerDetails.class.getSimpleName();
	private ViewPager myPager;
	private int myPagerPosition;
	private STPageIndicator myPageIndicator;
	private STDBHelper myDBHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View aView = inflater.inflate(R.layout.screen_speaker_detail, container, false);
		classAndWidgetInitialize(aView);

		return aView;
	}

	private void classAndWidgetInitialize(View aView) {
		// The helper is created only when null, so views rebuilt while the fragment lives reuse
		// one instance, which is closed once in onDestroy.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myPager = (ViewPager) aView.findViewById(R.id.screen_speaker_details_VWPGR);
		myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_speaker_details_VWIND);
		loadPagerContent();
	}
    
	private void loadPagerContent(){
		try{
			String aTag = "";
			ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos = null;
			// Without arguments nothing is loaded and the pager stays empty. Any exception from
			// the database or the adapter is printed and swallowed by the catch below.
			Bundle aBundle = getArguments();
			if(aBundle != null) {
				if(aBundle.containsKey("Favorite Speaker")){
					aTag = "Favorite Speaker";
					aSpeakerInfos = getFavoritesSpeaker();
					myPagerPosition = aBundle.getInt("Position");
					loadValues(aSpeakerInfos, aTag,"");
				} else if(aBundle.containsKey("Schedule Speaker")){
					aTag = "Schedule Speaker";
					aSpeakerInfos = new ArrayList<STReturnValues.SpeakerInfo>();
					aSpeakerInfos = getScheduleSpeaker(aBundle.getString("ID"));
					myPagerPosition = aBundle.getInt("Position");
					loadValues(aSpeakerInfos, aTag,aBundle.getString("ID") );
					
				} else{
					aTag = "";
					aSpeakerInfos = new ArrayList<STReturnValues.SpeakerInfo>();
					aSpeakerInfos = getSpeakersList();
					myPagerPosition = aBundle.getInt("Position");
					loadValues(aSpeakerInfos, aTag,"");
				}

			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	
	private void loadValues(ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos,String aTag, String string) {
		myPager.setAdapter(new STSpeakerPagerAdapter(getActivity() , aSpeakerInfos,aTag,string));
		// The position indexes the same list handed to the adapter, so callers must compute it
		// against that list.
		myPager.setCurrentItem(myPagerPosition);
		// The line indicator is attached only when the list does not hold exactly one speaker. A
		// single page shows no indicator, while an empty list still attaches it.
		if(aSpeakerInfos.size() !=1 ){
			myPageIndicator.setViewPager(myPager);
			myPageIndicator.setCurrentItem(myPagerPosition);
		}
	}

	private ArrayList<STReturnValues.SpeakerInfo> getSpeakersList() {
		
		return myDBHelper.getSpeakersList();
	}

	private ArrayList<STReturnValues.SpeakerInfo> getScheduleSpeaker(String aSpeakerIds) {
		
		return myDBHelper.getSpeakerInfo(aSpeakerIds);
	}

	
	public ArrayList<STReturnValues.SpeakerInfo> getFavoritesSpeaker() {
		return myDBHelper.getSpeakerFavorite();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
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
