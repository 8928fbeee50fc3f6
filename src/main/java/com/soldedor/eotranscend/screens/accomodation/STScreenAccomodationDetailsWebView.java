/*
 * Displays the bundled asset "accomadation.pdf" in a PDFView. Each view creation inflates the
 * layout, finds the PDFView and loads the file into it.
 */
package com.soldedor.eotranscend.screens.accomodation;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.joanzapata.pdfview.PDFView;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

public class STScreenAccomodationDetailsWebView extends Fragment implements
		STCommonValues, STWebserviceValues, STDataBaseValues  {

	public static final String TAG = STScreenAccomodationDetailsWebView.class
			.getSimpleName();

	private static final String ACCOMODATION_SCHEME = "menu";
	private static final String ACCOMODATION_AUTHORITY = "Accomodation";
	public static final Uri ACCOMODATION_URI = new Uri.Builder().scheme(
			ACCOMODATION_SCHEME).authority(ACCOMODATION_AUTHORITY).build();

	private View myView = null;

	private PDFView myPdfView;

	private WebView myWebView;

	private FragmentActivity myContext;

	private String myPDFUrlSTR = "";

	private STProgressDialog myprogressDialog;

	public STScreenAccomodationDetailsWebView() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		// An InflateException is ignored when an earlier view exists, and myView keeps it.
		try {
			myView = inflater.inflate(R.layout.screen_accomadation, container,
					false);
		} catch (InflateException e) {
			/* inflation failed, keep the current view */
			if (myView == null) {
				// The exception is rethrown only when there is no earlier view to return.
				throw e;
			}
		}
		// This runs after every successful or tolerated inflation, so the PDF is loaded again for
		// each view.
		classAndWidgetInitialize();
		return myView;
	}

	/**
	 * Method to Initialize Class and Widgets
	 */
	private void classAndWidgetInitialize() {
		myContext = getActivity();
		myPdfView = (PDFView) myView.findViewById(R.id.screen_pdf_view);
		loadPDF();
	}

	private void loadPDF() {
		// Loads the asset with the minimap hidden, opening on default page 2 with vertical swiping
		// turned on.
		myPdfView
				.fromAsset("accomadation.pdf")
				.showMinimap(false)
				.defaultPage(2).enableSwipe(true)
				.swipeVertical(true)
				.load();
	}


}
