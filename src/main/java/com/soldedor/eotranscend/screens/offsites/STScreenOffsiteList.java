/*
 * Lists offsite records from the local database in a pull-to-refresh list and refreshes them from
 * a web service. When the view is created, cached rows are shown at once; if there are none, a
 * fetch starts. Fetches run in the inner AsyncTask: the background step calls the service and, on
 * success, replaces the offsite_info table, and onPostExecute reloads the list, reports the server
 * message or retries. The retry counter lives in STGlobalConstant rather than in this fragment.
 * Tapping a row opens STScreenOffsiteDetail, and a pull or a tap on the no-connection child
 * fragment starts a new fetch.
 */
package com.soldedor.eotranscend.screens.offsites;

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
import com.soldedor.eotranscend.adapter.STKYCOffsiteAdapter;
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

public class STScreenOffsiteList extends Fragment implements STCommonValues,STWebserviceValues,
		STDataBaseValues, STRefreshListener {
	public static final String TAG = STScreenOffsiteList.class.getSimpleName();
	/**
	 * Holds the view of this instance.
	 */
	private View myView = null;
	/**
	 * Holds the most recent task so the progress dialog's cancel listener and onDestroy can cancel
	 * it; each startAsyn call replaces it.
	 */
	private AsynTask myAsynTask;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STPullToRefreshListView myOffsiteListView;
	private STKYCOffsiteAdapter myAdapter;
	private STDBHelper myDBHelper;
	private static final String KYC_SCHEME = "menu";
	private static final String KYC_AUTHORITY = "Offsites";
	public static final Uri OFFSITE_URI = new Uri.Builder()
			.scheme(KYC_SCHEME).authority(KYC_AUTHORITY)
			.build();
	/**
	 * Decides whether the task shows its blocking dialog. A pull-to-refresh sets it false, the
	 * first load and the retry tap set it true, and automatic retries keep the current value.
	 */
	private boolean showProgress = true;

	private STFragmentMananager myFragmentMananager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		try {
			myView = inflater.inflate(R.layout.screen_kyc_list, container,
					false);
		} catch (InflateException e) {
			// When inflation fails, a view kept from an earlier onCreateView on this instance is
			// reused; with none, the exception is rethrown.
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
		if (myDBHelper == null) {
			myDBHelper =new STDBHelper(getActivity());
		}
		myOffsiteListView = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_kyc_list_LV);
		getOffsiteData();
	}

	private void getOffsiteData() {
		try{
		ArrayList<STReturnValues.OffsiteInfo> aOffsiteInfos = getKYCInfo();
		// When cached rows exist, no fetch starts here; the module's last-updated time is passed
		// to STHelper.setDefaultRefresh only when STHelper.isDayOver reports it.
		if (aOffsiteInfos.size() > 0) {
			loadValues(aOffsiteInfos);
			String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Offsites");
			if (STHelper.isDayOver(aLastUpdatedTime)) {
				STHelper.setDefaultRefresh(myOffsiteListView,
						aLastUpdatedTime);
			}
		} else {
			loadInfo();
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	public ArrayList<STReturnValues.OffsiteInfo> getKYCInfo() {
		ArrayList<STReturnValues.OffsiteInfo> aCompetitionInfos = myDBHelper.getOffsiteInfos();
		return aCompetitionInfos;
	}

	public void loadValues(ArrayList<STReturnValues.OffsiteInfo> aOffsiteInfoList) {
		try{
		// Each load builds a new adapter and registers the click and refresh listeners again.
		myAdapter = new STKYCOffsiteAdapter(getActivity(), aOffsiteInfoList);
		myOffsiteListView.setAdapter(myAdapter);
		clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener() {
		myOffsiteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// The list position is reduced by one before being passed as the detail
					// pager's start page, so tapping position 1 opens page 0.
					aBundle.putInt("Position", position - 1);
					myFragmentMananager.updateContent(
							new STScreenOffsiteDetail(), null,
							STScreenOffsiteDetail.TAG,
							myDBHelper.getSuggestionName("Offsites"), aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		myOffsiteListView
				.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						try {
							// When online, the list's last-update time is set and a fetch runs
							// without the dialog. When offline, the refresh is ended and an alert
							// is shown instead.
							if (checkInternet()) {
								myOffsiteListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Offsites"));
								showProgress = false;
								startAsyn();
							} else {
								if (myOffsiteListView != null)
									myOffsiteListView.onRefreshComplete();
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
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_kyc_list_no_internet_connection_FRG);
			// This fragment becomes the child fragment's tap listener, so a tap there reaches
			// onRefreshLayoutClick.
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else {
				STHelper.showNoInternetConnection(myView, true);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startAsyn() {
		try {
			// Connectivity is checked again. When offline, nothing starts and no message appears,
			// which also silently ends a retry chain started from onPostExecute.
			if (checkInternet()) {
				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);
				// A new task is created each time because an AsyncTask instance can be executed
				// only once.
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			} 
		} catch (Exception e) {
			e.printStackTrace();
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
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the running task, and AsyncTask then calls
					// onCancelled instead of onPostExecute, so no reload or retry follows.
					myAsynTask.cancel(true);
				}
			});
			// The dialog is always built but is shown only when showProgress is set.
			if (showProgress) {
				myProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The offsite_info table's last-updated time is sent with the event id. This
				// differs from the "Offsites" module time that the list displays.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("offsite_info");
				myReturnValues = myWebservices.getOffsiteInfo(STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" touches the database: the table is truncated and then refilled
				// from the response list.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("offsite_info");
					myDBHelper.storeOffsiteInfo(myReturnValues.getOffsiteInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If the call fails before a code is set, the code becomes empty. That matches
				// none of "1", "2" or "0", so onPostExecute takes the retry branch.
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
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				if (myOffsiteListView != null)
					myOffsiteListView.onRefreshComplete();
				// Codes "1" and "2" both reset the retry counter and reload the list from the
				// database. Code "0" shows the server message as an alert and in the no-data
				// layout.
				if (myResponseCode.equals("1")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getKYCInfo());
				} else if (myResponseCode.equals("2")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getKYCInfo());
				} else if (myResponseCode.equals("0")) {
					STHelper.showAlert(getActivity(), myResponseMsg,
							R.layout.layout_custom_alert_failure);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
					// Retry until the allowed number of attempts is used up
					setNoOfLoopExecutedCount(true);
					startAsyn();
				} else {
					// After giving up, the counter is reset. The alert appears only when no cached
					// rows exist, so a failed refresh over existing data stays silent.
					setNoOfLoopExecutedCount(false);
					if (getKYCInfo().size() == 0)
						STHelper.showAlert(getActivity(),
								"Server not reachable. Please try again later",
								R.layout.layout_custom_alert_failure);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * true increments the shared counter; false resets it to 0 after success, a "2" response or
	 * the final failure.
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		if (aStatus)
			STGlobalConstant.myNoOfLoopExecutedCount++;
		else
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
	}

	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}
	
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The task is cancelled before the helper is closed, so its onPostExecute is not
			// called on the destroyed fragment.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_kyc_list_no_internet_connection_FRG);
			if (aFragment != null)
				getFragmentManager().beginTransaction().remove(aFragment)
						.commit();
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
		showProgress = true;
		startAsyn();
	}
}
