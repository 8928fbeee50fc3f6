/*
 * Shows dine entries as list rows, each with a title, the entry's from-date text placed in the
 * venue view, a plain-text description and an image loaded by the helper. getView reuses the
 * recycled row when one is offered and otherwise inflates a new one. It then rebinds the shared
 * widget fields to that row's views and fills them from the entry at that position. getItem
 * returns the position rather than the entry, so callers needing data use getOrganiseInfo. A
 * web-screen navigation helper with a connectivity check follows the same pattern as the delegates
 * adapter.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues.DineInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STDineListAdapter extends BaseAdapter implements STCommonValues, STWebserviceValues {

	private TextView mykycTitleTxt;

	/**
	 * Backing list; getCount reads its size, so it must not be null.
	 */
	private ArrayList<DineInfo> myDineInfos;

	private FragmentActivity myContext;

	private STNetworkManager myNetworkManager;

	private STFragmentMananager myFragmentMananager;

	/**
	 * Widget fields are overwritten on every getView call and point only at the row currently
	 * being filled.
	 */
	private TextView mykycDescWV;

	private TextView myVenueTXT;

	private ImageView mykycImg;

	private LinearLayout myLinksLAY;
	
	public STDineListAdapter(FragmentActivity aContext, ArrayList<DineInfo> aDineInfos) {
		myDineInfos = aDineInfos;
		myContext = aContext;
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(myContext);
	}

	@Override
	public int getCount() {
		return myDineInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the entry; getOrganiseInfo is what returns the data at
		// that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public DineInfo getOrganiseInfo(int position) {
		return myDineInfos.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View aView;
		// Reusing convertView avoids inflating a new row while scrolling, but the reused row still
		// carries the previous entry's values until loadValues overwrites them.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(R.layout.layout_inflate_kyc_detail_list, parent, false);
		} else {
			aView = convertView;
		}
		classAndWidgetInitialize(aView, position);
		// Must run after classAndWidgetInitialize so the fields refer to this row's widgets.
		loadValues(position);
		return aView;
	}

	private void classAndWidgetInitialize(View aView, int position) {
		mykycImg = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_detail_list_IMG_logo);
		mykycDescWV = (TextView) aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_description);
		myVenueTXT = (TextView) aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_venue);
		mykycTitleTxt = (TextView) aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_title);
	}

	private void loadValues(int position) {
		try {
			DineInfo aDineInfo = getOrganiseInfo(position);
			mykycTitleTxt.setText(aDineInfo.getDineTitle());
			// The venue view is filled with the entry's from-date value.
			myVenueTXT.setText(aDineInfo.getFromDate());
			mykycDescWV.setText(aDineInfo.getDineDescription());
			STHelper.loadImage(myContext,aDineInfo.getDineIamge(), mykycImg, R.drawable.icon_onloading_showtime);

		} catch (Exception e) {
			// An exception stops filling at that point, so the widgets not yet set keep whatever
			// they already held.
			e.printStackTrace();
		}
	}

	private void setDescriptionText(String aDescriptionStr, WebView aWebView) {
		STHelper.setDescripitionInString(aDescriptionStr, aWebView);
	}

	private void callWebView(String aUrlStr, String aTitleStr) {
		try {
			// An empty URL is ignored; navigation happens only after checkInternet confirms
			// connectivity, and the URL travels to the web screen under "call_url".
			if (!aUrlStr.equals("")) {
				if (checkInternet()) {
					try {
						Bundle aBundle = new Bundle();
						aBundle.putString("call_url", aUrlStr);
						myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean checkInternet() {
		boolean isInternetOn = true;
		if (myNetworkManager.isInternetOn(myContext)) {
			isInternetOn = true;
		} else {
			// When offline the failure alert is shown here, before false is returned.
			STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
			isInternetOn = false;
		}
		return isInternetOn;
	}
}
