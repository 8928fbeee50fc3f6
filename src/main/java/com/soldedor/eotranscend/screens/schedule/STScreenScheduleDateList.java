/*
 * Shows the event's schedule dates from the local database in a pull-to-refresh list, downloading
 * event data when needed. If stored dates exist they are listed, and a refresh starts by itself
 * once the last update is a day old. Otherwise the fragment checks connectivity and either runs
 * the download task or shows the no-internet layout. The task rewrites the event, menu and
 * schedule tables, then rebuilds the list from the database. Tapping a date stores its index in a
 * static field of the schedule list screen and switches to that screen.
 */
package com.soldedor.eotranscend.screens.schedule;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STScheduleDateAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenScheduleDateList extends Fragment implements
		STCommonValues, STRefreshListener, STDataBaseValues,
		STWebserviceValues {
	public static final String TAG = STScreenScheduleDateList.class
			.getSimpleName();
	private static final String SCHEDULE_SCHEME = "menu";
	private static final String SCHEDULE_AUTHORITY = "Schedule";
	public static final Uri SCHEDULE_URI = new Uri.Builder().scheme(
			SCHEDULE_SCHEME).authority(SCHEDULE_AUTHORITY).build();
	/**
	 * Captured at initialization; doInBackground reads the event id through this field rather than
	 * through getActivity().
	 */
	private FragmentActivity myContext;
	private STPullToRefreshListView myScheduleDateLV;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private View myView;
	private AsynTask myAsynTask;
	/**
	 * True for the first load and the retry layout, false for pull-to-refresh, where the list
	 * header shows progress instead; onPostExecute reads it again to decide whether to dismiss the
	 * dialog.
	 */
	private boolean showProgress = true;
	private STScheduleDateAdapter myAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		myView = inflater.inflate(R.layout.screen_schedule_date_list,
				container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	private void classAndWidgetInitialize(View aView) {
		myContext = getActivity();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myScheduleDateLV = (STPullToRefreshListView) aView
				.findViewById(R.id.screen_schedule_LSTVW_schedule);
		loadlistviewdata();

	}

	private void loadlistviewdata() {
		try {
			ArrayList<String> aScheduleDates = getScheduleDates();
			// An empty date table is the only case that needs the network before anything can be
			// listed.
			if (aScheduleDates.size() > 0) {
				loadValues(aScheduleDates);
				// Default Refresh
				String aLastUpdatedTime = myDBHelper
						.getModuleLastUpdatedTime("Schedule");
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myScheduleDateLV,
							aLastUpdatedTime);
				}
			} else {
				loadInfo();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	private void loadInfo() {
		// The child fragment comes from the layout and gets this fragment as its
		// STRefreshListener, whose onRefreshLayoutClick retries with the dialog shown.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(
						R.id.screen_schedule_date_list_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			showProgress = true;
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	private void startAsyn() {
		// This check guards every start; with no connection nothing runs and both layouts are left
		// as they are.
		if (checkInternet()) {
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			// A new task is made per run, since an AsyncTask executes only once; the field keeps
			// the latest so onDestroy and the dialog's cancel listener stop that one.
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	private void loadValues(ArrayList<String> aScheduleDates) {
		try {
			// Runs on first load and after every download, so each call replaces the adapter and
			// both listeners with ones built on the fresh date list.
			myAdapter = new STScheduleDateAdapter(getActivity(), aScheduleDates);
			myScheduleDateLV.setAdapter(myAdapter);
			myScheduleDateLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					try {
						// The pull-to-refresh header occupies the first row
						STScreenScheduleList.myScheduleDatePositionInt=position-1;

						myFragmentMananager.updateContent(
								new STScreenScheduleList(), null,
								STScreenScheduleList.TAG,
								myDBHelper.getSuggestionName("Schedule"), null);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			});

			myScheduleDateLV.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					try {
						if (checkInternet()) {
							myScheduleDateLV
									.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Schedule"));
							showProgress = false;
							startAsyn();
						} else {
							// No task will run to close the refreshing header, so it is closed
							// here before the alert.
							if (myScheduleDateLV != null) {
								myScheduleDateLV.onRefreshComplete();
							}
							STHelper.showAlert(
									getActivity(),
									"Network is not available. Please try again later",
									R.layout.layout_custom_alert_failure);

						}

					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}

			});
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	private ArrayList<String> getScheduleDates() {
		return myDBHelper.getScheduleDates();
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_schedule_date_list_no_internet_connection_FRG);
			if (aFragment != null) {
				// Committed synchronously with state loss allowed, so the removal takes effect
				// even when the host's state was already saved.
				getChildFragmentManager().beginTransaction().remove(aFragment)
						.commitNowAllowingStateLoss();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myAsynTask != null) {
				// cancel(true) also interrupts the worker thread, and a cancelled AsyncTask gets
				// onCancelled instead of onPostExecute, so the list is not rebuilt.
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;
		private String myResponseCode;
		private String myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				myProgressDialog = new STProgressDialog(getActivity());
				myProgressDialog.setCanceledOnTouchOutside(false);
				myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						myAsynTask.cancel(true);
					}
				});
				if (showProgress) {
					myProgressDialog.show();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("event_info");
				myReturnValues = myWebservices.getEventInfo(
						STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Code "1" carries fresh data: the event and menu tables are always cleared and
				// refilled, but the schedule table only when schedule rows arrived, so an empty
				// schedule list keeps the stored sessions.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("event_info");
					myDBHelper.storeEventInfo(myReturnValues.getEventInfoList()
							.get(0));
					myDBHelper.truncateDataBase("event_menu_info");
					myDBHelper.storeEventMenuInfo(myReturnValues
							.getEventMenuInfoList());
					if (myReturnValues.getScheduleInfoList().size() > 0) {
						myDBHelper.truncateDataBase("schedule_info");
						myDBHelper.storeScheduleInfo(myReturnValues
								.getScheduleInfoList());
					}

					Log.e(TAG, myResponseMsg);
				}

			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// Results travel through the task's fields; an exception before the code is set leaves
			// myResponseCode null.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (showProgress && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}

			if (myScheduleDateLV != null) {
				myScheduleDateLV.onRefreshComplete();
			}

			// Codes "1" and "2" both rebuild from the database, "0" shows the server's message,
			// and any other value, null included, alerts only when no dates are stored. Example: a
			// failed request leaves the code null; with 3 stored dates the list stays silently,
			// with 0 the alert shows.
			if ("1".equals(myResponseCode)) {
				ArrayList<String> aScheduleDates = getScheduleDates();
				loadValues(aScheduleDates);
			} else if ("2".equals(myResponseCode)) {
				ArrayList<String> aScheduleDates = getScheduleDates();
				loadValues(aScheduleDates);
			} else if ("0".equals(myResponseCode)) {
				STHelper.showNoDataLayout(myView, true, myResponseMsg);
			} else if (getScheduleDates().size() == 0) {
				STHelper.showAlert(getActivity(),
						"Server not reachable. Please try again later",
						R.layout.layout_custom_alert_failure);
			}

		}
	}

	@Override
	public void onRefreshLayoutClick() {
		// Without a connection the tap does nothing.
		if (checkInternet()) {
			showProgress = true;
			startAsyn();
		}
	}

}
