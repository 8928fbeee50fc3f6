/*
 * Builds one ViewPager page per KYCInfo: each page shows a title, an HTML description in a
 * WebView, an image, and icons for Tamil audio, English audio and a map. instantiateItem inflates
 * the page layout, binds its widgets into fields, fills them from the list entry, then wires click
 * listeners, in that order, because the later steps work on the fields the first step sets. The
 * widget fields therefore hold the views of the page built most recently. The audio icons pass
 * their URL to another app through a view intent. The map icon opens the route map screen through
 * the fragment manager, with the coordinates and title in a bundle.
 */
package com.soldedor.eotranscend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues.KYCInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.screens.map.STScreenRouteMap;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STKnowYourCityPagerAdapter extends PagerAdapter implements  
		STCommonValues,STWebserviceValues{
	/**
	 * Backing list, stored as passed; its size is the page count and its index is the page
	 * position.
	 */
	private ArrayList<KYCInfo> mykycInfos;
	private FragmentActivity myContext;
	private TextView mykycTitleTxt;
	private WebView mykycDescWV;
	private ImageView mykycImg;
	private MediaPlayer myMediaPlayer;
	private boolean isPLAYING =false;
	private ImageView myTamilAudioIMG,myEnglishAudioIMG,myMapIMG,mykycWebsiteIMG;
	private LinearLayout myLinksLAY;
	private STFragmentMananager myFragmentMananager;

	private STNetworkManager myNetworkManager;

	public STKnowYourCityPagerAdapter(FragmentActivity aContext,
			ArrayList<KYCInfo> akycInfos) {
		mykycInfos = akycInfos;
		myContext = aContext;
		myNetworkManager = new STNetworkManager();

		// Built from the same activity the pages are shown in, so a click on a page can switch the
		// visible screen.
		myFragmentMananager = new STFragmentMananager(myContext);
	}

	@Override
	public int getCount() {

		return mykycInfos.size();
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the page view itself, as returned by instantiateItem, so it can be
		// cast back and detached.
		container.removeView((View) object);
	}

	public KYCInfo getOrganiseInfo(int position) {
		return mykycInfos.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int position) {
		View aView;
		
		LayoutInflater inflater = (LayoutInflater) myContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false so that the page is filled first and added to the container
		// explicitly below.
		aView = inflater.inflate(R.layout.layout_inflate_kyc_pager, parent, false);
		classAndWidgetInitialize(aView,position);
		loadValues(position);
		clickListener(position);
		parent.addView(aView, 0);
		return aView;
	}

	private void classAndWidgetInitialize(View aView,int position) {

		mykycTitleTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_kyc_pager_TXT_name);
		mykycDescWV = (WebView) aView
				.findViewById(R.id.layout_inflate_kyc_pager_WV_descripition);
		mykycImg = (ImageView) aView
				.findViewById(R.id.layout_inflate_kyc_pager_IMG_image);
		myMapIMG = (ImageView) aView
				.findViewById(R.id.layout_inflate_kyc_pager_IMG_map);
		myTamilAudioIMG = (ImageView) aView
				.findViewById(R.id.layout_inflate_kyc_pager_IMG_tamil_audio);
		myEnglishAudioIMG = (ImageView) aView
				.findViewById(R.id.layout_inflate_kyc_pager_IMG_english_audio);
		myLinksLAY = (LinearLayout) aView
				.findViewById(R.id.layout_inflate_kyc_pager_LAY_visit_links);

	}



	/**
	 * Fills the page that was just bound. Any exception, such as an out-of-range position, is
	 * printed and leaves the page partly filled.
	 */
	private void loadValues(int aViewPagerPosition) {
		try {
			KYCInfo akycInfo = getOrganiseInfo(aViewPagerPosition);
			mykycTitleTxt.setText(akycInfo.getKYCTitle());
			
			setDescriptionText(akycInfo.getKYCDescription(),mykycDescWV);

			STHelper.loadImage(myContext, akycInfo.getImageURL(), mykycImg, R.drawable.icon_onloading_showtime);
			
			// The getters return "" when the lookup throws. A null value is treated the same as
			// an empty one.
			if(TextUtils.isEmpty(getTamilAudioUrl(aViewPagerPosition))){
				
				setVisibilityGone(myTamilAudioIMG);
			}
			if(TextUtils.isEmpty(getEnglishAudioUrl(aViewPagerPosition))){
				
				setVisibilityGone(myEnglishAudioIMG);
			}
			// The map needs both coordinates: a latitude of "13.0" with an empty longitude still
			// hides the icon.
			if(TextUtils.isEmpty(getLatitudeUrl(aViewPagerPosition))||TextUtils.isEmpty(getLongitudeUrl(aViewPagerPosition))){
				
				setVisibilityGone(myMapIMG);
			}
			// The whole links row is hidden only when all four values are empty. With audio but no
			// coordinates, the row stays and only the map icon is gone.
			if(TextUtils.isEmpty(getTamilAudioUrl(aViewPagerPosition))&&TextUtils.isEmpty(getEnglishAudioUrl(aViewPagerPosition))&&TextUtils.isEmpty(getLatitudeUrl(aViewPagerPosition))&&TextUtils.isEmpty(getLongitudeUrl(aViewPagerPosition))){
				
				myLinksLAY.setVisibility(View.GONE);
			}
			mykycDescWV.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean isViewFromObject(View convertview, Object object) {
		// This works because instantiateItem hands back the inflated page view as its key.
		return convertview.equals(object);
	}


	/**
	 * Each lookup of this kind returns "" instead of throwing when the position is out of range or
	 * the entry fails; a null from the getter is passed through unchanged.
	 */
	private String getTamilAudioUrl(int aPositionInt){
		String myImageStr = "";
		try {
			myImageStr = getOrganiseInfo(aPositionInt).getTamilAudio();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myImageStr;
	}
	private String getEnglishAudioUrl(int aPositionInt){
		String myImageStr = "";
		try {
			myImageStr = getOrganiseInfo(aPositionInt).getEnglishAudio();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myImageStr;
	}
	private String getLatitudeUrl(int aPositionInt){
		String myImageStr = "";
		try {
			myImageStr = getOrganiseInfo(aPositionInt).getLatitude();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myImageStr;
	}
	private String getTitle(int aPositionInt){
		String myImageStr = "";
		try {
			myImageStr = getOrganiseInfo(aPositionInt).getKYCTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myImageStr;
	}
	private String getLongitudeUrl(int aPositionInt){
		String myImageStr = "";
		try {
			myImageStr = getOrganiseInfo(aPositionInt).getLongitude();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myImageStr;
	}
	
	/**
	 * A null view is printed and ignored rather than thrown.
	 */
	private void setVisibilityGone(ImageView aImageView){
		try {
			aImageView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String getDescription(int aPositionInt){
		String myImageStr = "";
		try {
			myImageStr = getOrganiseInfo(aPositionInt).getKYCDescription();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myImageStr;
	}
	private void setDescriptionText(String aDescriptionStr,WebView aWebView){
		STHelper.setDescripitionInString(aDescriptionStr, aWebView);
	}

	/**
	 * The listeners capture the position, not the KYCInfo, so each click looks the entry up in the
	 * list again at click time.
	 */
	private void clickListener(final int aViewPagerPosition){
		myTamilAudioIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				
				playMusic(getTamilAudioUrl(aViewPagerPosition));
			}
		});
		myEnglishAudioIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				playMusic(getEnglishAudioUrl(aViewPagerPosition));
				
			}
		});

		myMapIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				// The title is read twice: once as the screen title and once under the "value"
				// key.
				String aTitle=getTitle(aViewPagerPosition);
				Bundle aBundle = new Bundle();
				// Bundle values are found only by their exact key strings, so the route map screen
				// must read "latitude", "longtitude" and "value" spelled exactly as here.
				aBundle.putString("latitude", getLatitudeUrl(aViewPagerPosition));
				aBundle
		                .putString("longtitude", getLongitudeUrl(aViewPagerPosition));
				aBundle
                .putString("value",getTitle(aViewPagerPosition));
	           myFragmentMananager.updateContent(
			                new STScreenRouteMap(), null, STScreenRouteMap.TAG,
			                aTitle, aBundle);

			}
		});
		
		
	}
	
	
	// Opens the given url in the web view screen when online
	private void callWebView(String aUrlStr, String aTitleStr) {
		// An empty URL does nothing, and a null URL throws on equals and is caught by the outer
		// try. When offline, checkInternet shows the alert and no screen is opened.
		try {
			if (!aUrlStr.equals("")) {
				if (checkInternet()) {
					try {
						Bundle aBundle = new Bundle();
						aBundle.putString("call_url", aUrlStr);
						myFragmentMananager.updateContent(new STScreenWebView(),
								null, STScreenWebView.TAG, aTitleStr, aBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true when the network manager reports a connection. Otherwise it shows the failure
	 * alert with the custom layout and returns false, so callers only branch on the result.
	 */
	private boolean checkInternet() {
		boolean flag = false;
		if (myNetworkManager.isInternetOn(myContext)) {
			flag = true;
		} else {
			STHelper
			.showAlert(
					myContext,
					"Network is not available. Please try again later",
					R.layout.layout_custom_alert_failure);
		}
		return flag;
	}

	public void playMusic(String aAudioURL){
		Uri myUri = Uri.parse(aAudioURL);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(myUri, "audio/*");
		myContext.startActivity(intent);
	       
	}

}
