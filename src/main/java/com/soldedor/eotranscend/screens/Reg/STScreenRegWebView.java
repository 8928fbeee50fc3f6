/*
 * Shows a registration web page inside a fragment. On view creation it builds its helpers,
 * configures the WebView and, when the device is online, loads a URL read from the local database
 * under the "Registration" key; when offline it shows a no-connection panel instead, and tapping
 * that panel runs the same load again. loadWebView shows a progress dialog until a page finishes
 * loading and sends the back key through WebView history. A background task fetches registration
 * data from a web service, replaces the stored rows, and uses the returned response code to load a
 * fixed page, show a no-data panel or raise an alert. onDestroy closes the database helper and
 * removes the no-connection child fragment.
 */
package com.soldedor.eotranscend.screens.Reg;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

public class STScreenRegWebView extends Fragment implements STCommonValues,
		STRefreshListener, STWebserviceValues, STDataBaseValues {

	public static final String TAG = STScreenRegWebView.class.getSimpleName();

	// Uri Values
	private static final String KYC_AUTHORITY = "Registration";
	private static final String KYC_SCHEME = "menu";
	public static final Uri REG_REGISTRATION_URI = new Uri.Builder()
			.scheme(KYC_SCHEME).authority(KYC_AUTHORITY).build();

	private FragmentActivity myContext;
	private View myView = null;
	private WebView myWebView;
	/**
	 * Created by loadWebView on its first call with a non-empty URL, dismissed by onPageFinished
	 * and again in onDestroyView.
	 */
	private STProgressDialog myprogressDialog;
	private STNetworkManager myNetworkManager;
	private AsynTask myAsynTask;
	private STWebservices myWebservices;
	/**
	 * Created only when null, so a view rebuilt inside the same fragment instance reuses this
	 * helper until onDestroy closes it.
	 */
	private STDBHelper myDBHelper;
	private STSession mySession;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = inflater.inflate(R.layout.screen_webview, container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	/**
	 * setWebView runs before loadInfo so the settings are in place before any URL is loaded.
	 */
	private void classAndWidgetInitialize(View aView) {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myWebView = (WebView) myView.findViewById(R.id.screen_webview_WV);
		myWebservices = new STWebservices(myContext);
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(myContext);
		}
		mySession = new STSession(myContext);
		setWebView();
		loadInfo();
	}

	/*
	 * Settings in WebView for Loading the Url.
	 */
	private void setWebView() {
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);
	}

	/**
	 * Registers this fragment as the panel's tap listener, so a tap calls onRefreshLayoutClick.
	 * The URL is read from the database before the connectivity check, but it is only used when
	 * online.
	 */
	private void loadInfo() {
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(R.id.screen_webview_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		String aUrl = myDBHelper.getWebviewUrl(KYC_AUTHORITY);
		if (checkInternet()) {
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			loadWebView(aUrl);
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	/**
	 * An offline tap does nothing, so the no-connection panel stays visible until a tap made while
	 * online.
	 */
	@Override
	public void onRefreshLayoutClick() {
		if (checkInternet()) {
			loadInfo();
		}
	}

	/**
	 * Hides both status panels before starting a new AsynTask and stores it in myAsynTask, which
	 * the dialog's cancel listener uses.
	 */
	private void startAsyn() {
		if (checkInternet()) {
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	/*
	 * Method for Load WebURL.
	 */
	private void loadWebView(String aUrlStr) {
		// The dialog is created only when none exists yet and the URL is non-empty, so a second
		// call neither creates nor shows another one.
		if (myprogressDialog == null && !aUrlStr.equals("")) {
			myprogressDialog = new STProgressDialog(getActivity());
			myprogressDialog.show();
		}
		getArguments();
		if (!aUrlStr.equals("")) {

			if (!aUrlStr.contains("http")) {
				aUrlStr = "http://" + aUrlStr;
			}
			Log.e(TAG, "WEBSITE URL " + aUrlStr);
			myWebView.getSettings().setJavaScriptEnabled(true);
			// A plain WebViewClient keeps link navigation inside the WebView; the client set
			// further down replaces it and also dismisses the dialog.
			myWebView.setWebViewClient(new WebViewClient());
			Log.d(TAG, "URL LOADING :" + aUrlStr);

			myWebView.loadUrl(aUrlStr);
		}

		myWebView.setFocusableInTouchMode(true);
		myWebView.requestFocus();
		myWebView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean aDefaultRet = false;
				// Consumes the back key only when the WebView has history; otherwise it returns
				// false and the back press reaches the activity.
				if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
					myWebView.goBack();
					aDefaultRet = true;
				}
				return aDefaultRet;
			}
		});
		// onPageFinished can fire for every page that finishes loading, including later in-page
		// navigations, and dismisses the same dialog each time.
		myWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				myprogressDialog.dismiss();
			}

		});
	}

	/*
	 * Method for checking Network Connectivity
	 */
	private boolean checkInternet() {
		if (myNetworkManager.isInternetOn(getActivity()))
			return true;
		else
			return false;
	}

	// Fetches the registration details and stores them in the local database
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Written on the background thread and read in onPostExecute; myResponseCode takes values
		 * such as "1", "0" or "2".
		 */
		private STReturnValues myReturnValues;
		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			// Touching outside the dialog does not close it, but cancelling it (for example with
			// back) cancels the task held in myAsynTask.
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Sends the stored last-updated time for "kyc_info" together with the event id, and on
			// code "1" truncates "registration_info" before storing the new list, so earlier rows
			// are replaced rather than added to.
			try {
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("kyc_info");
				myReturnValues = myWebservices.getRegistrationBankDetails(
						STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);

				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				if (myResponseCode.equals("1")) {

					myDBHelper.truncateDataBase("registration_info");
					myDBHelper.storeKYCInfo(myReturnValues.getKYCInfoList());

					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure before the code is read leaves it null; setting it to "" keeps the
				// equals calls in onPostExecute from throwing and leads to the alert.
				if (myResponseCode == null) myResponseCode = "";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				// Code "1" loads a fixed page, "2" does nothing, "0" shows the no-data panel with
				// the server message, and any other value, including "", shows the server alert.
				if (myResponseCode.equals("1")) {
					loadWebView("http://203.0.113.10/club/admin_live/static_registration.html");
				} else if (!myResponseCode.equals("2")) {
					if (myResponseCode.equals("0")) {
						STHelper.showNoDataLayout(myView, true, myResponseMsg);
					} else {
						STHelper.showAlert(getActivity(),
								"Server not reachable. Please try again later",
								R.layout.layout_custom_alert_failure);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Closes the database helper and removes the no-connection child fragment; any exception
		// is only printed.
		super.onDestroy();
		try {
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_webview_no_internet_connection_FRG);
			if (aFragment != null) {
				getFragmentManager().beginTransaction().remove(aFragment)
						.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the load dialog so it is not left on screen after the view is torn down.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (myprogressDialog != null) {
			myprogressDialog.dismiss();
		}
	}

}
