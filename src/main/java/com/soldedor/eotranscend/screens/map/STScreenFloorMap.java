/*
 * Shows floor map entries in a pull-to-refresh list, where tapping a row downloads and opens that
 * row's PDF. On view creation the refresh listener is set and stored rows are shown at once. Only
 * when the table is empty does loadInfo fetch from the web service or show the no-internet layout.
 * Pull-to-refresh and taps on the no-internet layout start a new background task, which replaces
 * the floor_map_info table on code 1 and rebinds the list from the database. A failed fetch is not
 * retried; it alerts only when no rows are stored.
 */
package com.soldedor.eotranscend.screens.map;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STFloorMapListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STDownloadPdf;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * Implements STRefreshListener so the no-internet child fragment can call onRefreshLayoutClick.
 */
public class STScreenFloorMap extends Fragment implements STCommonValues,STDataBaseValues,STWebserviceValues,STRefreshListener {

	public static final String TAG = STScreenFloorMap.class.getSimpleName();

	// **************************Variables***************************

	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	private STWebservices myWebservices;
	private STDownloadPdf myDownloadPdf;
	private STFragmentMananager myFragmentMananager;

	private STPullToRefreshListView myFloorMapLV;

	private AsynTask myAsynTask;

	/**
	 * True for first loads and no-internet taps, which show the progress dialog; pull-to-refresh
	 * sets it false, so no dialog appears and onRefreshComplete ends the refresh.
	 */
	private boolean showProgress = true;

	private View myView = null;

	// **************************Methods*****************************
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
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
			myView = inflater
					.inflate(
							R.layout.screen_floor_map,
							container, false);

		} catch (InflateException e) {
			// Inflation errors propagate only when there is no previous view to fall back on.
			if (myView == null) {
				throw e;
			}
		}
		classAndWidgetInitialize();
		return myView;

	}

	private void classAndWidgetInitialize() {

		// The database helper survives view recreation; the network, web service, PDF and
		// navigation helpers are rebuilt each time.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());

		myDownloadPdf = new STDownloadPdf(getActivity());
		myFragmentMananager = new STFragmentMananager(getActivity());
		myFloorMapLV = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_floor_map_LV);
		// The refresh listener is set before any data is loaded, so pull-to-refresh is available
		// even when the list starts empty.
		clickListener();
		getFloorMapData();

	}

	/**
	 * Stored rows are shown immediately with the default refresh state, and no fetch runs until
	 * the user pulls to refresh; an empty table triggers loadInfo instead.
	 */
	private void getFloorMapData() {

		ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfos = getFloorMapInfo();

		if (aFloorMapInfos.size() > 0) {
			loadValues(aFloorMapInfos);

			STHelper.setDefaultRefresh(myFloorMapLV);
		} else {
			loadInfo();
		}
	}

	/**
	 * The click listener closes over the list given here, so each rebind replaces both the adapter
	 * and the list that clicks index into.
	 */
	private void loadValues(final ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfos) {
		myFloorMapLV.setAdapter(new STFloorMapListAdapter(getActivity(),
				aFloorMapInfos));
		
		myFloorMapLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int aPosition, long arg3) {
				if (aFloorMapInfos.size() > 0) {

					// Clicked positions are shifted down by one before indexing, so position 1
					// opens the first entry's PDF and position 3 the third.
					STReturnValues.FloorMapInfo aFloorMapInfo = aFloorMapInfos.get(aPosition-1);

					myDownloadPdf
							.downloadAndOpenPdf(aFloorMapInfo.getFloorMapPDFUrl());

						}

					}
		});

	}

	private void clickListener() {

		myFloorMapLV
				.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						try {
							if (checkInternet()) {

								showProgress = false;
								startAsyn();
							} else {

								// Offline, the refresh spinner is stopped here since no task will
								// run to stop it, and an alert is shown instead.
								if (myFloorMapLV != null) {
									myFloorMapLV.onRefreshComplete();
								}
								STHelper.showAlert(
										getActivity(),
										"Network is not available. Please try again later",
										R.layout.layout_custom_alert_failure);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	}

	// ******************************************************************************************************************
	private void loadInfo() {
		try {
			// A missing child fragment makes setonTapListener throw, and the catch then skips the
			// fetch as well.
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_floor_map_no_internet_connection_FRG);
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else {

				STHelper.showNoInternetConnection(myView, true);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		;
	}

	public ArrayList<STReturnValues.FloorMapInfo> getFloorMapInfo() {
		return myDBHelper.getFloorMapInfo();
	}

	
	private void startAsyn() {
		try {
			if (checkInternet()) {
				// Both placeholder layouts are hidden before each run; offline, nothing happens.
				STHelper.showNoDataLayout(myView, false, "");STHelper.showNoInternetConnection(myView, false);
				// Only the newest task is kept, and that is the one onDestroy and the dialog's
				// cancel listener cancel.
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancels the newest task, closes the database helper, then removes the no-internet
			// child fragment if it is still found.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}

			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_floor_map_no_internet_connection_FRG);
			if (aFragment != null) {
				FragmentTransaction ftrans = getFragmentManager()
						.beginTransaction();
				ftrans.remove(aFragment);
				ftrans.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	
	// *************************************Asyntask******************************************************************//
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;
		private String myResponseCode;
		private String myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog cancels the task, and a cancelled AsyncTask gets onCancelled
			// rather than onPostExecute, so the list is not rebound.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});

			if (showProgress) {
				myProgressDialog.show();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored update time of floor_map_info is sent to the web service together
				// with the event id.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("floor_map_info");
				myReturnValues = myWebservices.getFloorMapInfo(STHelper.getEventId(getActivity()),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Code 1 empties floor_map_info and then stores the returned list.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("floor_map_info");
					myDBHelper.storeFloorMapInfo(myReturnValues.getFloorMapInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception sets the code to an empty string, even one thrown while storing
				// after code 1 was read, so the run ends in the fallback branch below.
				myResponseCode = "";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// The dialog is dismissed only for runs that showed it.
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				if (myFloorMapLV != null) {
					myFloorMapLV.onRefreshComplete();
				}
				// Codes "1" and "2" rebind from the database.
				if (myResponseCode.equals("1")) {
					loadValues(getFloorMapInfo());
				} else if (myResponseCode.equals("2")) {
					loadValues(getFloorMapInfo());
				} else if (myResponseCode.equals("0")) {
					// Code 0 puts the server message in the no-data layout, with no alert.
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					// Other codes, including the empty one, are not retried; the alert appears
					// only if the table holds no rows, so stored entries stay visible without a
					// message.
					if (getFloorMapInfo().size() == 0) {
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

	/**
	 * Taps on the no-internet layout reload with the dialog; while offline, startAsyn does
	 * nothing.
	 */
	@Override
	public void onRefreshLayoutClick() {
		showProgress = true;
		startAsyn();
	}
}
