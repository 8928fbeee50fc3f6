package com.soldedor.eotranscend.screens.sponsorsexhibitors;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

/**
 * 
 * 
 *<h1>This is the main class for ScreenSponsorsExhibitors</h1> <br>
 * 
 *         <b>Usage:</b><br>
 * 
 *         This file is used to show the sponsors & Exhibitors. based on the
 *         selected option it will navigate the user to specified web url.
 */
public class STScreenSponsorsExhibitors extends Fragment implements
		STCommonValues, STRefreshListener, STWebserviceValues, STDataBaseValues {
	// Constants
	private static final String AUTHORITY = "SponsorsExhibitors";
	private static final String SCHEME = "menu";

	public static final String TAG = STScreenSponsorsExhibitors.class
			.getSimpleName();

	public static final Uri REG_SPONSORS_EXHIBITORS_URI = new Uri.Builder()
			.scheme(SCHEME).authority(AUTHORITY).build();

	// Declaration
	private FragmentActivity myContext;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private STSession mySession;

	// Widgets
	private WebView myWebView;
	private TextView mySponsorsTXT;
	private TextView myExhibtorsTXT;
	private STProgressDialog myprogressDialog;

	// Variable
	private View myView = null;

	/**
	 * The layout is inflated with attachToRoot false because the fragment manager attaches the
	 * returned view itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = inflater.inflate(R.layout.screen_sponsors_exhibitors,
				container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	/**
	 * This method is used to initialize the classes and widgets.
	 * 
	 * @param aView
	 *            : this is the view parameter.
	 */
	private void classAndWidgetInitialize(View aView) {

		// Class Object Initialization
		myContext = getActivity();
		myFragmentMananager = new STFragmentMananager(myContext);
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(myContext);
		myDBHelper = new STDBHelper(myContext);
		mySession = new STSession(myContext);

		// Widget Inflation
		mySponsorsTXT = (TextView) myView
				.findViewById(R.id.screen_sponsors_exhibtors_TXT_sponsors);
		myExhibtorsTXT = (TextView) myView
				.findViewById(R.id.screen_sponsors_exhibtors_TXT_exhibtors);

		// The stored "Sponsors/Exhibitors" value is a comma list: the first entry is the sponsors
		// URL and the second the exhibitors URL, so "a,b" opens "a" here.
		mySponsorsTXT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// If the lookup throws, the array stays empty, index 0 throws, and the outer
					// catch swallows it, so the click does nothing.
					String[] aSponsorsUrl = new String[0];
					try {
						aSponsorsUrl = myDBHelper.getWebviewUrl(
								"Sponsors/Exhibitors").split(",");
					} catch (Exception e) {
						e.printStackTrace();
					}
					callWebView(aSponsorsUrl[0], "Sponsors");

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// This handler reads the second entry of the same comma list that the sponsors handler
		// uses.
		myExhibtorsTXT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// If the lookup throws, the array stays null, and indexing it throws into the
					// outer catch. A value with no comma ends the same way.
					String[] aSponsorsUrl = null;
					try {
						aSponsorsUrl = myDBHelper.getWebviewUrl(
								"Sponsors/Exhibitors").split(",");
					} catch (Exception e) {
						e.printStackTrace();
					}

					callWebView(aSponsorsUrl[1], "Exhibitors");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * This method is used to load the url in the web view and navigate to its
	 * corresponding screen.
	 * 
	 * @param aUrlStr
	 *            : this is the url identifier.
	 * @param aTitleStr
	 *            : this is the title string.
	 */
	private void callWebView(String aUrlStr, String aTitleStr) {

		try {
			// An empty URL does nothing at all, with no alert shown. A null URL throws into the
			// outer catch.
			if (!aUrlStr.equals("")) {

				if (checkInternet()) {
					
					try {
						// Setting the data to call the url. To do this, it
						// will navigate to webview screen and load the data.
						Bundle aBundle = new Bundle();
						aBundle.putString("call_url", aUrlStr);
						// The URL reaches the web view screen only through the "call_url" bundle
						// key, so the key must match what that screen reads.
						myFragmentMananager.updateContent(new STScreenWebView(),
								null, STScreenWebView.TAG, aTitleStr, aBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// if there is no internet, then it will show
					// respective alert.
					STHelper.showAlert(myContext,
							"Network is not available. Please try again later",
							R.layout.layout_custom_alert_failure);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (myDBHelper != null) {
			myDBHelper.close();
		}
	}

	@Override
	public void onRefreshLayoutClick() {

		if (checkInternet()) {

		}
	}

	/**
	 * This method is used to check the internet functionality.
	 * 
	 * @return true if it is available.
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

}
