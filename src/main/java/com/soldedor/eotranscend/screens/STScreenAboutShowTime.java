/*
 * Fragment for the about screen: it loads a local HTML description into a WebView and fills a list
 * of actions from string and icon resource arrays. onCreateView inflates the layout, then
 * classAndWidgetInitialize creates the managers, looks up the widgets, builds the feedback subject
 * and loads the list. That order matters because the loaders use those widgets. Selecting a row
 * rates the app, sends feedback or contact mail, or opens a page in STScreenWebView through the
 * fragment manager. The rate and web page actions check connectivity first and show an alert when
 * offline.
 */
package com.soldedor.eotranscend.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.adapter.STSocialAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.List;
import java.util.Locale;

/**
 *   This class will provide basic functionalities about us
 *   As well as about ShowTime details user can view.
 *   
 */
public class STScreenAboutShowTime extends Fragment implements STCommonValues,
		STWebserviceValues, STDataBaseValues {

	private static final String ABOUT_AUTHORITY = "AboutShowtime";
	
	private static final String ABOUT_SCHEME = "menu";
	
	public static final Uri ABOUT_URI = new Uri.Builder().scheme(ABOUT_SCHEME).authority(ABOUT_AUTHORITY).build();

	private STFragmentMananager myFragmentMananager;
	
	private STNetworkManager myNetworkManager;
	
	private ListView mySocialAboutUsLV;
	
	private WebView myContentWv;
	
	public static final String TAG =  STScreenAboutShowTime.class.getSimpleName();
		
	private View myView = null;
	
	/**
	 * Set in classAndWidgetInitialize, so sendFeedback relies on that method having run.
	 */
	private String SEND_A_FEEDBACK_SUB;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		myView = inflater.inflate(R.layout.screen_about_show_time, container,false);
		
		classAndWidgetInitialize();
		
		return myView ;
	}

	/**
	 * Initialize managers and and widgets
	 */
	private void classAndWidgetInitialize() {
		
		myNetworkManager = new STNetworkManager();
		
		myFragmentMananager = new STFragmentMananager(getActivity());
		
		mySocialAboutUsLV = (ListView) myView.findViewById(R.id.screen_social_about_us_LV);
		
		myContentWv = (WebView) myView.findViewById(R.id.screen_social_about_us_WV_description); 
		
		SEND_A_FEEDBACK_SUB = "REG | Feedback | " + getAppName() + " | ShowTime - Event & Association Management App";
				
		loadListView();
		
		listViewClickListener();
	}
	
	
	/**
	 * Click listener of List View Item
	 */
	private void listViewClickListener() {
		mySocialAboutUsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int aPosition, long id) {
				// Row positions are fixed here, so reordering the resource arrays changes which
				// action a row triggers.
				switch (aPosition) {
					case 0:
						if (checkInternet()) {
							rateTheApp();
						}
						break;
					case 1:
						sendFeedback();
						break;
					case 2:
						contactShowTime();
						break;
					case 3:
						callWebView("http://www.vendor.example/index.php");
						break;
					default:
						break;
				}
			}
		});
	}
	
	/**
	 * Call a webpage
	 * @param aUrl The Url which has to be view
	 */
	private void callWebView(String aUrl) {
		try {
			// Uses the app name as the title passed to the web view screen.
			callWebView(aUrl, getAppName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Open the WebView with help of fragment manager
	 * @param aUrlStr
	 * @param aTitleStr
	 */
	private void callWebView(String aUrlStr, String aTitleStr) {
		try {
			// An empty URL is skipped silently, and when offline the call only shows the alert
			// from checkInternet.
			if (!aUrlStr.equals("")) {
				if(checkInternet()){
					try {
						Bundle aBundle = new Bundle();
						// The URL reaches STScreenWebView in the bundle under the key call_url.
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
	 * Rate the Application
	 */
	protected void rateTheApp() {
		// The market scheme needs an app that handles it. Without one, startActivity throws
		// ActivityNotFoundException and a toast is shown instead.
		Uri uriData = Uri.parse("market://details?id="
				+ getActivity().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uriData);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "Couldn't launch the market",
					Toast.LENGTH_LONG).show();
		}
	}
	
	
	
	/** 
	 * Contact with ShowTime Developpers
	 */
	private void contactShowTime() {
		try {
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// FOR CONTACT
			String aSuject = "REG | Contact | ShowTime - Event & Association Management App";

			emailIntent.putExtra(Intent.EXTRA_SUBJECT, aSuject);

			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "info@contact.example" });

			final PackageManager aPackageManager = getActivity()
					.getPackageManager();
			final List<ResolveInfo> aMatches = aPackageManager
					.queryIntentActivities(emailIntent,
							PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo aBest = null;
			// Keeps the last matching activity whose lower-cased class name contains mail, so the
			// share chooser is skipped. If none matches, no intent is started and the user sees
			// nothing.
			for (final ResolveInfo info : aMatches)
				if (info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(
						"mail"))
					aBest = info;
			if (aBest != null) {
				emailIntent.setClassName(aBest.activityInfo.packageName,
						aBest.activityInfo.name);
				startActivity(emailIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Send feedback to ShowTime Developpers
	 */
	private void sendFeedback() {
		try {

			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// FOR FEEDBACK
			String aSuject = SEND_A_FEEDBACK_SUB;

			emailIntent.putExtra(Intent.EXTRA_SUBJECT, aSuject);
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@contact.example" });

			final PackageManager aPackageManager = getActivity()
					.getPackageManager();
			final List<ResolveInfo> matches = aPackageManager
					.queryIntentActivities(emailIntent,
							PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo best = null;
			// Same selection as in contactShowTime: the last match with mail in its class name
			// wins, and with no match the feedback mail is not started.
			for (final ResolveInfo aInfo : matches)
				if (aInfo.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("mail"))
					best = aInfo;
			if (best != null) {
				emailIntent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
				startActivity(emailIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	
	/**
	 * Load list view Item
	 */
	private void loadListView() {
		try {
			// Only Resources.NotFoundException is caught here, so any other exception from these
			// calls reaches the caller.
			setText();
			Resources res = getActivity().getResources();
			String[] aAboutNameList = res.getStringArray(R.array.social_about_name_list); //Getting string list from resources
			TypedArray aSocialIconArray = res.obtainTypedArray(R.array.social_about_icon_list);//Getting drawable list from resources
			int[] aAbouticons = getIconsArray(aSocialIconArray);
			// The icon ids are copied out first because a recycled TypedArray can no longer be
			// read.
			aSocialIconArray.recycle();
			mySocialAboutUsLV.setAdapter(new STSocialAdapter(getActivity(), aAboutNameList, aAbouticons));
			STHelper.getListViewSize(mySocialAboutUsLV,getActivity());
						
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void setText() {
		// Color 0 is fully transparent, so the layout behind shows through the page.
		myContentWv.setBackgroundColor(0);
		String aUrl ="";
		// A conference string of exactly 1 picks the conference page; any other value picks the
		// association page.
		if (getActivity().getResources().getString(R.string.conference).equals("1")) {
			aUrl = "file:///android_asset/responsive/about_conference.html";//get url from local html page
		} else {
			aUrl = "file:///android_asset/responsive/about_association.html";//get url from local html page
		}
		myContentWv.loadUrl(aUrl);
	}
	
	private int[] getIconsArray(TypedArray iconsArray) {
		int aCount = iconsArray.length();//Getting total number of icon
		int[] aIcons = new int[aCount];
		for(int i = 0; i < aCount; i++){
			// An entry that is not a resource reference yields 0.
			aIcons[i] = iconsArray.getResourceId(i, 0);// Getting id of each icon
		}
		return aIcons;
	}
	
	
	/**
	 * Getting the app name
	 */
	private String getAppName() {
		return STHelper.getAppName(getActivity());
	}
	
	/**
	 * Checking Internet Status
	 * @return true if the network is available
	 */
	private boolean checkInternet() {
		boolean aResult = false;
		// True when the mobile or Wi-Fi network is connected or connecting; otherwise the failure
		// alert is shown and false is returned.
		if (myNetworkManager.isInternetOn(getActivity())) {
			aResult = true;
		} else {
			STHelper.showAlert(getActivity(), "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
		}
		return aResult;
	}
	
	
}
