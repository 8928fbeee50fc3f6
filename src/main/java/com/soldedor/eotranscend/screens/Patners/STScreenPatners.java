/*
 * Lists partners read from the local database and refreshes them from a web service, retrying
 * failed fetches up to a shared limit. If rows are already stored, they are shown at once and a
 * background service is also started; otherwise a fetch runs on an AsyncTask when online, or the
 * no-internet layout is shown. A successful fetch replaces the stored table, and the list is
 * rebuilt from the database after each result. Tapping a row opens STScreenPatnersDetail at the
 * matching pager index. The retry counter lives in a static field of STGlobalConstant, so its
 * value is shared beyond this fragment.
 */
package com.soldedor.eotranscend.screens.Patners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STSponsorListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * Class to show partners list
 */

public class STScreenPatners extends Fragment implements STCommonValues, STDataBaseValues, STWebserviceValues, STRefreshListener {

	public static final String TAG = STScreenPatners.class.getSimpleName();
	private static final String PARTNERS_SCHEME = "menu";
	private static final String PARTNERS_AUTHORITY = "Partners";
	public static final Uri PARTNERS_URI = new Uri.Builder().scheme(PARTNERS_SCHEME).authority(PARTNERS_AUTHORITY).build();
	/**
	 * Holds the view inflated by this instance of the screen.
	 */
	private View myView = null;
	private STSponsorListAdapter myAdapter;
	private STDBHelper myDBHelper;
	private STPullToRefreshListView myPartnerLV;
	private STWebservices myWebservices;
	private AsynTask myAsynTask;
	private STNetworkManager myNetworkManager;
	/**
	 * Decides whether the fetch task shows a blocking progress dialog; pull-to-refresh clears it
	 * because the list shows its own refresh state.
	 */
	private boolean showProgress = true;
	private STFragmentMananager myFragmentMananager;
	/**
	 * Holds the message from the last "0" (no data) response, and is empty otherwise;
	 * onRefreshLayoutClick retries only while it is empty.
	 */
	String NoDataCheck = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		try {
			// If inflation throws, myView keeps its earlier view; with no earlier view the error is
			// rethrown.
			myView = inflater.inflate(R.layout.screen_sponsors, container, false);
		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}
		classAndWidgetInitialize();
		return myView;
	}

	private void classAndWidgetInitialize() {
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		// Only created if absent, so a view rebuilt on the same fragment instance keeps the helper
		// that onDestroy will close.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myPartnerLV = (STPullToRefreshListView) myView.findViewById(R.id.screen_sponsors_LV);
		getPartnerData();
	}

	private void getPartnerData() {
		try {
			ArrayList<STReturnValues.SponsorInfo> aSponsorInfos = getPartnerInfos();
			// Cached rows are displayed immediately, and the refresh is handed to STService tagged
			// with this class name instead of the AsyncTask below.
			if (aSponsorInfos.size() > 0) {
				loadValues(aSponsorInfos);
				getInfoFromBackGround();
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Partners");
				// When the stored update time counts as a day old, the list is put into its
				// default refresh state with that time.
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myPartnerLV, aLastUpdatedTime);
				}
			} else {
				// With an empty table there is nothing to show, so the screen depends on the
				// direct fetch or the no-internet layout.
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ArrayList<STReturnValues.SponsorInfo> getPartnerInfos() {
		return myDBHelper.getPatnersInfo();
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * Method to load partners content
	 */
	private void loadInfo() {
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(
					R.id.screen_sponsors_no_internet_connection_FRG);
			// Registers this fragment as the tap target of the child no-internet fragment, which
			// leads to onRefreshLayoutClick.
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
	}

	public void loadValues(ArrayList<STReturnValues.SponsorInfo> aSponsorInfos) {
		try {
			myAdapter = new STSponsorListAdapter(getActivity(), aSponsorInfos);
			// A new adapter is built on each call, so every reload replaces the whole list rather
			// than updating it in place.
			myPartnerLV.setAdapter(myAdapter);
			clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener() {
		myPartnerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// The tapped position is reduced by one before it reaches the detail pager, so
					// list position 1 opens pager page 0.
					aBundle.putInt("Position", position-1);
					myFragmentMananager.updateContent(new STScreenPatnersDetail(), null,
							STScreenPatnersDetail.TAG, "Partners", aBundle);
				} catch (Exception aE) {
					aE.printStackTrace();
				}
			}
		});
		myPartnerLV.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					if (checkInternet()) {
						myPartnerLV.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Partners"));
						// A pull-to-refresh fetch runs without the progress dialog, and
						// onPostExecute ends the list's refresh state.
						showProgress = false;
						startAsyn();
					} else {
						if (myPartnerLV != null) {
							// Offline, the refresh indicator is stopped here, since no task will
							// run to stop it.
							myPartnerLV.onRefreshComplete();
						}
						STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
					}
				} catch (Exception aE) {
					aE.printStackTrace();
				}
			}
		});
	}

	/**
	 * Method to start Async Task
	 */
	private void startAsyn() {
		try {
			// Internet is checked again here; if it is off, nothing runs and no message is shown,
			// so callers must report the offline case themselves.
			if (checkInternet()) {
				// Both the no-data and no-internet layouts are hidden before fetching, so a stale
				// message does not stay over fresh results.
				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		} catch (Exception aE) {
			aE.printStackTrace();
		}
	}

	/**
	 * Inner Class to show Progress Dialog and call the get Partners Web Service
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private String myResponseCode;
		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;
		private String myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog cancels the running task, which keeps the result handler from
			// running for it.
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
		protected Void doInBackground(Void... aParams) {
			try {
				// The stored update time for the partners table is sent with the request along
				// with the event id.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("patners_info");
				myReturnValues = myWebservices.getPatnersInfo(STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
				// If the web call throws, myResponseCode is set to empty in the catch, so
				// onPostExecute takes the retry path.
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" replaces the stored data: the table is emptied first, then filled
				// with the returned list.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("patners_info");
					myDBHelper.storePartnersInfo(myReturnValues.getSponsorInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception aE) {
				aE.printStackTrace();
				if (myResponseCode == null) {
					myResponseCode = "";
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The dialog is dismissed only for runs that showed it; pull-to-refresh runs never
				// opened one.
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				if (myPartnerLV != null) {
					myPartnerLV.onRefreshComplete();
				}
				// Both "1" and "2" reset the retry counter and reload the list from the database;
				// on "2" the stored rows were left unchanged.
				if (myResponseCode.equals("1")) {
					setNoOfLoopExecutedCount(false);
					setNoDataCheck("");
					loadValues(getPartnerInfos());
				} else if (myResponseCode.equals("2")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getPartnerInfos());
					setNoDataCheck("");
				} else if (myResponseCode.equals("0")) {
					setNoOfLoopExecutedCount(false);
					setNoDataCheck(myResponseMsg);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					setNoDataCheck("");
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						// The failure alert appears only when nothing is stored, so any earlier
						// cached list stays on screen without a message.
						if (getPartnerInfos().size()==0) {
							STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
									R.layout.layout_custom_alert_failure);
						}
					}
				}
			} catch (Exception aE) {
				aE.printStackTrace();
			}
		}
	}

	/**
	 * Method to increment or reset the number of times the loop has executed
	 * 
	 * @param aStatus true to increment, false to reset
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		// The counter is static, so any code that touches STGlobalConstant sees and changes the
		// same count.
		if (aStatus) {
			STGlobalConstant.myNoOfLoopExecutedCount++;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	/**
	 * Method to get no of times the loop has executed
	 * 
	 * @return myNoOfLoopExecutedCount
	 */
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * Method to get no of time the loop should be executed
	 * 
	 * @return myNoOfLoopExecutionCount
	 */
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/**
	 * Method to check whether internet connectivity is present or not
	 * 
	 * @return true or false
	 */
	private boolean checkInternet() {
		if (myNetworkManager.isInternetOn(getActivity())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancelling stops any running fetch from reaching onPostExecute after the fragment is
			// gone.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			// The child fragment is removed through the child fragment manager.
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(
					R.id.screen_sponsors_no_internet_connection_FRG);
			if (aFragment != null) {
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.remove(aFragment).commit();
			}
		} catch (Exception aE) {
			aE.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRefreshLayoutClick() {
		// A tap on the refresh layout is ignored after a "0" response, since the server has
		// already reported that there is no data.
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
}
