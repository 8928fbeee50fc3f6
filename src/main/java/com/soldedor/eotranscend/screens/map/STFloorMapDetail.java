package com.soldedor.eotranscend.screens.map;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.utilities.STDownloadPdf;
import com.soldedor.eotranscend.values.STCommonValues;

/**
 * Shows one floor map PDF, whose URL is read from the arguments, in a WebView.
 */
public class STFloorMapDetail extends Fragment implements STCommonValues {

	public static final String TAG = STFloorMapDetail.class.getSimpleName();

	// **************************Variables***************************

	private WebView myFloorMapWebView;
	private STNetworkManager myNetworkManager;
	private STDownloadPdf myDownloadPdf;
	private String myPDFUrlStr;

	private View myView = null;

	// **************************Methods*****************************

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		try {
			// The view may still be attached from an earlier inflation, so it is detached
			// before a new one is inflated.
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null)
					parent.removeView(myView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			myView = inflater.inflate(R.layout.screen_floormap_detail, container, false);

		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}
		// the PDF url must be read before the web view loads it
		getBundleValue();

		classAndWidgetInitialize();
		return myView;

	}

	private void getBundleValue() {
		Bundle aBundle = getArguments();

		if (aBundle != null) {
			myPDFUrlStr = aBundle.getString("floor_map_detail_pdf_url");
			Log.e("URl", myPDFUrlStr);
		}
	}

	private void classAndWidgetInitialize() {
		myNetworkManager = new STNetworkManager();
		myDownloadPdf = new STDownloadPdf(getActivity());
		myFloorMapWebView = (WebView) myView.findViewById(R.id.screen_floormap_detail_WV_pdf);
		loadWebView(myPDFUrlStr);
	}

	private void loadWebView(String aPDFUrlStr) {
		myFloorMapWebView.getSettings().setJavaScriptEnabled(true);
		myFloorMapWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// The PDF is rendered by the Google Docs viewer, with the stored URL appended as the
		// viewer's url query parameter, encoded.
		myFloorMapWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(aPDFUrlStr));
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

}
