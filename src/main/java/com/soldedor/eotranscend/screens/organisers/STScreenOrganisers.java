/*
 * Shows the event's organisers as a pull-to-refresh list read from the local database, and opens a
 * detail screen when a row is tapped. onCreateView inflates the layout, and
 * classAndWidgetInitialize then calls getOrganiserData. If rows are cached, they are shown at once
 * and STService is started for a background refresh. If the table is empty, loadInfo fetches in
 * the foreground through AsynTask. AsynTask replaces the table when the server answers "1",
 * reloads the list from the database, and retries other failures. The retries use a counter held
 * in STGlobalConstant. The showProgress and NoDataCheck fields carry state between the refresh
 * triggers and the task.
 */
package com.soldedor.eotranscend.screens.organisers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STOrganiserListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.OrganisersInfo;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * The class <code>STScreenOrganisers</code> is to hold the Organisers Information List View
 * 
 */
public class STScreenOrganisers extends Fragment implements STCommonValues, STDataBaseValues, STWebserviceValues, STRefreshListener {

	/**
	 * Scheme and authority of ORGANISERS_URI. The authority is also the module key passed to the
	 * DB helper for the last-updated time and the suggestion name.
	 */
	private static final String ORGANISERS_SCHEME = "menu";
	private static final String ORGANISERS_AUTHORITY = "Organisers";

	public static final Uri ORGANISERS_URI = new Uri.Builder().scheme(ORGANISERS_SCHEME).authority(ORGANISERS_AUTHORITY).build();

	/**
	 * Used as the log tag and as the "Webservice" extra sent to STService.
	 */
	public static final String TAG = STScreenOrganisers.class.getSimpleName();
	private View myView = null;

	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;

	private STOrganiserListAdapter myAdapter;
	private STWebservices myWebservices;

	private STPullToRefreshListView myOrganiserListview;

	/**
	 * The latest fetch task. onDestroy cancels it, and so does cancelling its progress dialog.
	 */
	private AsynTask myAsynTask;

	/**
	 * Read by AsynTask to decide whether to show and dismiss its dialog. The first load and the
	 * tap-to-retry set it true; pull-to-refresh sets it false.
	 */
	private boolean showProgress = true;

	/**
	 * Holds the server message from the last "0" response, or empty otherwise.
	 * onRefreshLayoutClick refetches only while it is empty.
	 */
	String NoDataCheck = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.d(TAG, "on create view ");

		try {
			myView = inflater.inflate(R.layout.screen_organisers, container,
					false);
		} catch (InflateException e) {
			// An InflateException is rethrown only when no earlier view exists; otherwise the
			// earlier myView is reused.
			if (myView == null) {
				throw e;
			}
		}
		// Must run after inflation because it looks up the list inside myView.
		classAndWidgetInitialize();

		return myView;
	}

	private void classAndWidgetInitialize() {
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		// An existing helper is kept, so a recreated view reuses the same database helper.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myOrganiserListview = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_organisers_LV);
		getOrganiserData();
	}

	/**
	 * To get Organisers Info from the database
	 */
	private void getOrganiserData() {
		try {
			ArrayList<OrganisersInfo> aOrganiserInfos = getOrganiserInfo();
			// Cached rows are shown immediately and refreshed by the service; an empty table falls
			// back to a foreground fetch.
			if (aOrganiserInfos.size() > 0) {
				loadValues(aOrganiserInfos);
				getInfoFromBackGround();
				// The module's stored last-updated time; when STHelper.isDayOver accepts it, the
				// list gets its default refresh through setDefaultRefresh.
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime(ORGANISERS_AUTHORITY );
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myOrganiserListview,
							aLastUpdatedTime);
				}
			} else {
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts STService and names this screen in the "Webservice" extra.
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * To get the Organisers Info from the Database
	 * 
	 * @return Organisers Info
	 */
	public ArrayList<OrganisersInfo> getOrganiserInfo() {

		return myDBHelper.getOrganisersInfos();
	}

	/**
	 * Load Values to the UI
	 */
	public void loadValues(ArrayList<OrganisersInfo> aOrganiserInfos) {
		try {
			// Each load builds a new adapter and sets both list listeners again.
			myAdapter = new STOrganiserListAdapter(getActivity(), aOrganiserInfos);
			myOrganiserListview.setAdapter(myAdapter);
			clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener() {
		myOrganiserListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				try {
					Bundle aBundle = new Bundle();
					// The list's first row is the pull-to-refresh header
					aBundle.putInt("Position", (position - 1));
					// Opens the detail fragment and titles it with the suggestion name stored for
					// the Organisers module.
					myFragmentMananager.updateContent(
							new STScreenOrganiserDetail(), null,
							STScreenOrganiserDetail.TAG,
							myDBHelper.getSuggestionName(ORGANISERS_AUTHORITY),
							aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// When online, pull-to-refresh updates the header's last-update label and fetches without
		// a dialog. When offline, it ends the refresh state and shows an alert.
		myOrganiserListview
				.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						try {
							if (checkInternet()) {
								myOrganiserListview
										.setLastUpdateTime(myDBHelper
												.getModuleLastUpdatedTime(ORGANISERS_AUTHORITY));
								showProgress = false;
								startAsyn();
							} else {
								if (myOrganiserListview != null) {
									// Ends the pull-to-refresh state, since no task will run to
									// end it.
									myOrganiserListview.onRefreshComplete();
								}
								STHelper.showAlert(getActivity(),
										"Network is not available. Please try again later",
										R.layout.layout_custom_alert_failure);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void loadInfo() {
		try {
			// Registers this fragment as the tap listener of the child no-internet fragment, so
			// tapping it calls onRefreshLayoutClick.
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_organisers_no_internet_connection_FRG);
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else {
				// When offline with no cached rows, the no-internet layout is shown instead of
				// starting a fetch.
				STHelper.showNoInternetConnection(myView, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void startAsyn() {
		try {
			// Connectivity is checked again here, so a retry started while offline does nothing.
			if (checkInternet()) {
				// Hides any earlier no-data or no-internet layout before the new fetch.
				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The counter is a static in STGlobalConstant, so it is shared beyond this fragment. true adds
	 * one; false resets it to 0.
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {

		if (aStatus) {
			STGlobalConstant.myNoOfLoopExecutedCount++;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * The retry limit compared against the counter above.
	 */
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/**
	 * To check the internet is on or not
	 * 
	 * @return true if the internet is on
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// Cancels the fetch and closes the database helper before removing the no-internet
			// child fragment.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}

			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_organisers_no_internet_connection_FRG);

			if (aFragment != null) {
				getFragmentManager().beginTransaction().remove(aFragment)
						.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRefreshLayoutClick() {
		// Tap-to-retry is ignored after a "0" response, which stored a server message.
		if (getNoDataCheck().equals("")) {
			showProgress = true;
			startAsyn();
		}

	}

	public String getNoDataCheck() {
		return NoDataCheck;
	}

	public void setNoDataCheck(String noDataCheck) {
		NoDataCheck = noDataCheck;
	}

	/**
	 * Retrieve Organisers information from the webservice and store it in the DataBase
	 * 
	 */

	private class AsynTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Created for every run but shown only when showProgress is true.
		 */
		private STProgressDialog myProgressDialog;

		private STReturnValues myReturnValues;

		/**
		 * Starts as "" so the equals checks in onPostExecute still work if doInBackground throws
		 * before setting it.
		 */
		private String myResponseCode = "";
		private String myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancels through the outer myAsynTask field, which is the task that
							// created this dialog.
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
				// The stored time for organiser_info is sent with the event id.
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("organiser_info");
				 myReturnValues = myWebservices.getOrganisersInfo(
						STHelper.getEventId(getActivity()),
						aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Only code "1" rewrites the table, by truncating it and then storing the full
				// returned list.
				if (myResponseCode.equals("1")) {
					// Clear the DB
					myDBHelper.truncateDataBase("organiser_info");
					// Store value to the DataBase
					myDBHelper.storeOrganisersInfo(myReturnValues
							.getmyOrganisersInfoList());

					Log.e(TAG, myResponseMsg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The dismissal is skipped when showProgress is false, since the dialog was never
				// shown.
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				if (myOrganiserListview != null) {
					myOrganiserListview.onRefreshComplete();
				}
				// Codes "1" and "2" both reset the retry counter and reload the list from the
				// database.
				if (myResponseCode.equals("1")) {
					setNoOfLoopExecutedCount(false);
					setNoDataCheck("");
					loadValues(getOrganiserInfo());
				} else if (myResponseCode.equals("2")) {
					setNoOfLoopExecutedCount(false);
					setNoDataCheck("");
					loadValues(getOrganiserInfo());
				} else if (myResponseCode.equals("0")) {
					setNoOfLoopExecutedCount(false);
					setNoDataCheck(myResponseMsg);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					setNoDataCheck("");
					// Retry until the configured loop count is reached
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						// The failure alert appears only when there are no cached organisers to
						// fall back on.
						if (getOrganiserInfo().size() == 0) {

							STHelper.showAlert(
									getActivity(),
									"Server not reachable. Please try again later",
									R.layout.layout_custom_alert_failure);

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
