package com.soldedor.eotranscend.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;

//! Fragment used to display a web page
/*!
 \ingroup screens
 */
public class STScreenWebView extends Fragment implements STCommonValues, STRefreshListener {

	public static final String TAG = STScreenWebView.class.getSimpleName();
	private View myView = null;
	private WebView myWebView;
	private STProgressDialog myprogressDialog;
	private STNetworkManager myNetworkManager;

	//! Overriding onCreateView method of Fragment
	/*!
    This method is used to create view for fragment.
     \return Fragment view for the web view screen
      \param inflater Used to inflate any view present in side of fragment or activity.
      \param container is a parent view which contains fragment view in it
      \param savedInstanceState helps you to store and restore the state of your fragment view
    */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myView = inflater.inflate(R.layout.screen_webview, container, false);
		classAndWidgetInitialize(myView);

		return myView;
	}

	private void classAndWidgetInitialize(View aView) {
		myNetworkManager = new STNetworkManager();
		myWebView = (WebView) myView.findViewById(R.id.screen_webview_WV);
		setWebView();
		loadInfo();
	}

	/**
	 * JavaScript is needed by loaded pages. Overview mode starts pages zoomed out to fit the
	 * width.
	 */
	private void setWebView() {
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);
	}


	/**
	 * The layout must hold the child no-internet fragment, because the lookup result is used
	 * without a null check.
	 */
	private void loadInfo() {
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_webview_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	@Override
	public void onRefreshLayoutClick() {
		if (checkInternet()) {
			startAsyn();
		}
	}

	private void startAsyn() {
		STHelper.showNoInternetConnection(myView, false);
		loadWebView();
	}

	/**
	 * The dialog is shown only when there are arguments to load; the page load dismisses it.
	 */
	private void loadWebView() {
		myprogressDialog = new STProgressDialog(getActivity());
		Bundle aBundle = getArguments();
		if (aBundle != null) {
			myprogressDialog.show();
			String aUrlStr = aBundle.getString("call_url");
			if (!aUrlStr.contains("http")) {
				aUrlStr = "http://" + aUrlStr;
			}
			Log.e(TAG, "WEBSITE URL " + aUrlStr);
			myWebView.getSettings().setJavaScriptEnabled(true);
			Log.d(TAG, "URL LOADING :" + aUrlStr);
			myWebView.loadUrl(aUrlStr);
		}
		myWebView.setFocusableInTouchMode(true);
		myWebView.requestFocus();
		// Back walks the page history first. Returning false lets the activity handle back once
		// there is no history.
		myWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
					myWebView.goBack();
					return true;
				}
				return false;
			}
		});
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				myprogressDialog.dismiss();
			}
		});
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_webview_no_internet_connection_FRG);
			if (aFragment != null) {
				getChildFragmentManager().beginTransaction().remove(aFragment).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the dialog so it does not stay on screen after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (myprogressDialog != null) {
			myprogressDialog.dismiss();
		}
	}
}
