/*
 * Shows a pull-to-refresh list of delegate records of type "1", read from the local database and
 * refreshed from a web service. When the view is created, cached rows are shown at once and a
 * background service is started. If the cache is empty, the fragment fetches from the server
 * itself, or shows a no-connection layout when offline. Each fetch runs in an AsyncTask that
 * replaces the stored table on success and then reloads the list from the database, while failed
 * fetches are retried through a static counter. Tapping a row opens a details screen for that
 * row's ID.
 */
package com.soldedor.eotranscend.screens.delegates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STDelegatesListAdapter;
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
 *
 * 
 * This class It shows Indian Delegates Information.
 * 
 */
public class STScreenIndianDelegates extends Fragment implements
		STCommonValues, STWebserviceValues, STDataBaseValues,
		STRefreshListener {

	/**
	 * Log tag, also passed to the background service under the "Webservice" extra.
	 */
	public static final String TAG = STScreenIndianDelegates.class
			.getSimpleName();
	private STFragmentMananager myFragmentMananager;
	/**
	 * Held per fragment instance. It is detached from its old parent before a new one is
	 * inflated over it.
	 */
	private View myView = null;
	public static String myCurrentTagStr = "";

	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private AsynTask myAsynTask;
	private STDelegatesListAdapter myAdapter;
	private FragmentActivity myContext;
	private STPullToRefreshListView myListView;
	/**
	 * When true, a fetch shows the progress dialog and loadValues builds a fresh adapter. When
	 * false, as on pull-to-refresh, no dialog is shown and the existing adapter is updated in
	 * place.
	 */
	private boolean showProgress = true;
	private STNetworkManager myNetworkManager;
	/**
	 * Holds the last "no data" message from the server, or "" when there is none. A non-empty
	 * value makes onRefreshLayoutClick skip refetching.
	 */
	String NoDataCheck = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** Set the layout for this fragment **/
		Log.i(TAG, "On Create Called");
		try {
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null)
					parent.removeView(myView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If inflation fails but an earlier view exists, that view is kept and returned. The
			// error is rethrown only when there is no view to fall back on.
			myView = inflater.inflate(
					R.layout.screen_indian_delegates, container, false);
		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}
		// Runs on every view creation, so the helpers are recreated and the data is loaded again
		// each time the view is rebuilt.
		classAndWidgetInitialize();
		return myView;
	}

	/*********************************************************************************************************************************************/
	private void classAndWidgetInitialize() {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		myDBHelper = new STDBHelper(getActivity());
		myFragmentMananager = new STFragmentMananager(
				getActivity());
		myListView = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_indian_delegates_LV);
		getDelegatesData();
	}

	/*********************************************************************************************************************************************/
	private void getDelegatesData() {
		try {
			ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos = getDelegatesList();
			// With cached rows, they are displayed immediately and the background service is also
			// started. With none, loadInfo either fetches in the foreground or shows the offline
			// layout.
			if (aDelegatesInfos.size() > 0) {
				loadValues(aDelegatesInfos);
				getInfoFromBackGround();
				String aLastUpdatedTime = myDBHelper
						.getModuleLastUpdatedTime("Delegates");
				// When isDayOver reports that the stored "Delegates" time is stale, the list and
				// that time are passed to setDefaultRefresh.
				if (STHelper.isDayOver(aLastUpdatedTime))
					STHelper.setDefaultRefresh(myListView,
							myDBHelper.getModuleLastUpdatedTime("Delegates"));
			} else {
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************************************************************************************************************************************/
	public void loadValues(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
		try {
			// Listeners are registered again on every non-empty load and replace the earlier ones.
			// The pull-to-refresh listener is attached only here, after an adapter exists, so the
			// update branch always has an adapter to update.
			if (aDelegatesInfos.size() > 0) {
				if (showProgress) {
					myAdapter = new STDelegatesListAdapter(
							getActivity(), aDelegatesInfos);
					myListView.setAdapter(myAdapter);
				} else {
					myAdapter.update(aDelegatesInfos);
				}
				clickListener(aDelegatesInfos);
			} else {
				STHelper.showAlert(getActivity(),
						"No Records",
						R.layout.layout_custom_alert_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************************************************************************************************************************************/
	private void clickListener(final ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// The list's positions run one ahead of the adapter's items, so tapping
					// position 3 opens adapter item 2.
					aBundle.putInt("Position", position - 1);
					aBundle.putString("ID", myAdapter.getItem(position - 1).getId());
					// Type "1" matches the type used to read this list from the database.
					aBundle.putString("Delegates Type","1");
					STHelper.myTitleNameStr = "CBE";
					myFragmentMananager.updateContent(
							new STScreenDelegatesDetails(), null,
							STScreenDelegatesDetails.TAG,
							STHelper.myTitleNameStr, aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				try {
					// Shows the stored update time and turns off the dialog so only the list's own
					// indicator runs. It also resets the retry counter so this refresh gets the
					// full number of retries.
					if (checkInternet()) {
						myListView.setLastUpdateTime(myDBHelper
								.getModuleLastUpdatedTime("Delegates"));
						showProgress = false;
						setNoOfLoopExecutedCount(false);
						getInfoFromServer();
					} else {
						// Offline, the refresh is ended right away so the list does not stay in
						// its refreshing state.
						if (myListView != null)
							myListView.onRefreshComplete();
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

	/*********************************************************************************************************************************************/
	private void loadInfo() {
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(R.id.screen_indian_delegates_no_internet_connection_FRG);
		// Registers this fragment with the embedded no-connection fragment so a tap there reaches
		// onRefreshLayoutClick.
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			showProgress = true;
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	/*********************************************************************************************************************************************/
	private void getInfoFromBackGround() {
		final Intent service = new Intent(getActivity(),
				STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/*********************************************************************************************************************************************/
	@Override
	public void onRefreshLayoutClick() {
		showProgress = true;
		// A retry tapped on the no-connection layout uses the progress dialog. It is skipped when
		// offline or when the server last reported no data.
		if (checkInternet() && getNoDataCheck().equals("")) {
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		}
	}

	/*********************************************************************************************************************************************/
	private void getInfoFromServer() {
		// Both placeholder layouts are hidden before each fetch so they do not cover the list once
		// data arrives.
		STHelper.showNoInternetConnection(myView, false);
		STHelper.showNoDataLayout(myView, false, "");
		// A new task is created each time because an AsyncTask instance can execute only once.
		myAsynTask = new AsynTask();
		myAsynTask.execute();
	}

	public ArrayList<STReturnValues.DelegatesInfo> getDelegatesList() {
		// Both the initial display and every post-fetch reload read the list through this method.
		return myDBHelper.getDelegatesList("1");
	}

	/*********************************************************************************************************************************************/
	private void showAlert(Context aCtx, String aTitle,
			String aContentToShow, Boolean aStatus) {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					aCtx);
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success
					: R.drawable.icon_alert_dialogue_fail);
			builder.setPositiveButton("TryAgain", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					getInfoFromServer();
					dialog.cancel();
				}

			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************************************************************************************************************************************/
	/** This shows the progress dialog while loading webservice **/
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
			myProgressDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task. A cancelled AsyncTask does not run
					// onPostExecute, so no list update or retry follows.
					myAsynTask.cancel(true);
				}
			});
			if (showProgress)
				myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The table's stored update time is sent along with the event id.
				final String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("delegate_info");
				myReturnValues = myWebservices.getDelegatesInfo(
						STHelper
								.getEventId(STScreenIndianDelegates.this.myContext),
						aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// On code "1" the table is emptied and then refilled from the response, so the
				// stored list holds only the latest server data. Any exception leaves the response
				// code null.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("delegate_info");
					myDBHelper.storeDelegatesList(myReturnValues
							.getDelegatesInfoList());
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
			if (showProgress)
				if (myProgressDialog.isShowing())
					myProgressDialog.dismiss();
			if (myListView != null)
				myListView.onRefreshComplete();
			// The response code stays null when the request failed with an exception
			if ("1".equals(myResponseCode)) {
				loadValues(getDelegatesList());
				setNoDataCheck("");
			} else if ("2".equals(myResponseCode)) {
				// Code "2" reloads the list like "1", but doInBackground wrote no rows for it, so
				// it redisplays what is already stored.
				loadValues(getDelegatesList());
				setNoDataCheck("");
			}  else if ("0".equals(myResponseCode)) {
				// Code "0" saves the server's message, which blocks tap-retries, and shows it in
				// the no-data layout.
				setNoDataCheck(myResponseMsg);
				STHelper.showNoDataLayout(myView, true, myResponseMsg);
			} else {
				setNoDataCheck("");
				// Any other outcome, null included, retries until the executed count reaches the
				// limit. With a limit of 3 the count goes 0, 1, 2, 3 over three retries, making
				// four attempts. When the check 3 < 3 fails, the count is reset and the alert is
				// shown.
				if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
					setNoOfLoopExecutedCount(true);
					getInfoFromServer();
				} else {
					setNoOfLoopExecutedCount(false);
					STHelper.showAlert(getActivity(),
							"Server not reachable. Please try again later",
							R.layout.layout_custom_alert_failure);
				}
			}
		}
	}

	public void setNoOfLoopExecutedCount(boolean aStatus) {
		// True adds one retry and false resets the count to zero. The count lives in a static
		// field, so its value outlasts this fragment instance.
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

	/*********************************************************************************************************************************************/
	private boolean checkInternet() {
		// Uses the activity saved in classAndWidgetInitialize, so this works only after the view
		// has been created.
		return myNetworkManager.isInternetOn(myContext);
	}

	/*********************************************************************************************************************************************/
	/** Removes the no internet connection fragment **/
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the pending task keeps onPostExecute from running against a fragment that has
		// been destroyed.
		if (myAsynTask != null)
			myAsynTask.cancel(true);
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_indian_delegates_no_internet_connection_FRG);
			if (aFragment != null)
				getFragmentManager().beginTransaction().remove(aFragment)
						.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Written after every completed fetch and read by onRefreshLayoutClick.
	 */
	public String getNoDataCheck() {
		return NoDataCheck;
	}

	public void setNoDataCheck(String noDataCheck) {
		NoDataCheck = noDataCheck;
	}
}
/*********************************************************************************************************************************************/
