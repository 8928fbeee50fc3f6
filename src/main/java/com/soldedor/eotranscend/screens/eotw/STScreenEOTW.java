/*
 * Shows a pull-to-refresh list of EOTW entries read from the local database, and calls the web
 * service only when the table is empty, when the list is pulled, or when the no-connection layout
 * is tapped. Each fetch runs in an AsyncTask. On a "1" response it replaces the eotw_info table,
 * then reloads the list from the database on the UI thread. The showProgress flag chooses between
 * a first load, with a blocking progress dialog and a new adapter, and a silent refresh that
 * updates the existing adapter. Unknown response codes retry until a static counter in
 * STGlobalConstant reaches its limit.
 */
package com.soldedor.eotranscend.screens.eotw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.soldedor.eotranscend.adapter.STEOTWAdapter;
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

public class STScreenEOTW extends Fragment implements STCommonValues,
		STWebserviceValues, STDataBaseValues, STRefreshListener {

	public static final String TAG = STScreenEOTW.class.getSimpleName();
	private static final String EOTW_SCHEME = "menu";
	private static final String EOTW_AUTHORITY = "EOTW";
	public static final Uri EOTW_URI = new Uri.Builder().scheme(EOTW_SCHEME).authority(EOTW_AUTHORITY).build();

	public static String myCurrentTagStr = "";

	private View myView = null;

	private FragmentActivity myContext;
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;
	private STEOTWAdapter myAdapter;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STPullToRefreshListView myListView;
	private AsynTask myAsynTask;
	/**
	 * True means a foreground load that shows the progress dialog and builds a new adapter. False
	 * means a pull-to-refresh that shows no dialog and updates myAdapter in place, so an earlier
	 * true load must have created the adapter.
	 */
	private boolean showProgress = true;

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer,
			Bundle pSaveInstanceState) {
		Log.i(TAG, "On Create Called");
		// If inflation fails but this instance still holds a view from an earlier onCreateView,
		// that view is returned; with no view at all the exception is rethrown.
		try {
			myView = pInflater.inflate(R.layout.screen_eotw, pContainer, false);
		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}
		// Initialization errors are only logged, so the inflated view is still returned.
		try {
			classAndWidgetInitialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myView;
	}

	/* This method is used for initialize the class and widget */
	private void classAndWidgetInitialize() {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		myDBHelper=new STDBHelper(getActivity());
		myFragmentMananager= new STFragmentMananager(getActivity());
		myListView=(STPullToRefreshListView)myView.findViewById(R.id.screen_eotw_LV);
		// Must run last, because the load reads both myDBHelper and myListView.
		getEOTWInfoData();
	}

	private void getEOTWInfoData() {
		try {
			ArrayList<STReturnValues.EOTWInfo> aDelegatesInfos = getEOTWInfo();
			// Cached rows are shown without touching the network. If STHelper.isDayOver reports
			// the stored update time as stale, the list and that time go to
			// STHelper.setDefaultRefresh. An empty table goes to loadInfo instead.
			if (aDelegatesInfos.size() > 0) {
				loadValues(aDelegatesInfos);
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("EOTW");
				if (STHelper.isDayOver(aLastUpdatedTime))
					STHelper.setDefaultRefresh(myListView, myDBHelper
							.getModuleLastUpdatedTime("EOTW"));

			} else
				loadInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** Load  Values and setAdapter. **/
	public void loadValues(ArrayList<STReturnValues.EOTWInfo> aEOTWInfos) {
		try {
			if (aEOTWInfos.size() > 0) {
				// For example, the first load builds a fresh adapter, while a later
				// pull-to-refresh reuses it through update so the list keeps its adapter.
				if (showProgress) {
					myAdapter = new STEOTWAdapter(getActivity(), aEOTWInfos);
					myListView.setAdapter(myAdapter);
				} else {
					myAdapter.update(aEOTWInfos);
				}
				// Listeners are set again after every load.
				clickListener(aEOTWInfos);
			} else {
				STHelper.showAlert(getActivity(), "No Records",
						R.layout.layout_custom_alert_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void clickListener(final ArrayList<STReturnValues.EOTWInfo> aEOTWInfos) {
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1,
					int position, long arg3) {
				try {
					Bundle aBundle = new Bundle();
					// The detail screen receives the entry's own getPosition value, read through
					// the list's adapter, not the row index. It uses that value as the starting
					// pager page and to choose the title.
					aBundle.putInt("Position", ((STReturnValues.EOTWInfo) myListView.getAdapter().getItem(position)).getPosition());
					myFragmentMananager.updateContent(new STScreenEOTWDetail(), null, STScreenEOTWDetail.TAG,"EOTW", aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/* Implemented Pull To Refresh */
		myListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				try {
			 		if (checkInternet()) {
						myListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("EOTW"));
						// A pull refresh runs silently and resets the retry counter so it starts
						// from zero.
						showProgress = false;
						setNoOfLoopExecutedCount(false);
						getInfoFromServer();
					} else {
						// Ends the pull animation when offline, so the list does not stay in its
						// refreshing state.
						if (myListView != null) {
							myListView.onRefreshComplete();
						}
						STHelper.showAlert(getActivity(),"Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
	}

	/* Load information from server or show the no internet connection layout */
	private void loadInfo() {

		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(R.id.screen_eotw_no_internet_connection_FRG);
		// Registers this fragment so that a tap on the no-connection layout calls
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


	/* Load info from server in the background service **/
	private void getInfoFromBackGround() {
		Intent msgIntent = new Intent(getActivity(), STService.class);
		// Passes this screen's TAG to STService as the "Webservice" extra.
		msgIntent.putExtra("Webservice", TAG);
		getActivity().startService(msgIntent);
	}

	@Override
	public void onRefreshLayoutClick() {
		try {
			// A tap from the no-connection layout is treated as a first load, with the dialog and
			// a new adapter; while offline it does nothing more.
			showProgress = true;
			if (checkInternet()) {
				setNoOfLoopExecutedCount(false);
				getInfoFromServer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Load info from server if data not found in local DB **/
	private void getInfoFromServer() {
		try {
			// Hides both overlay layouts before fetching. A new task object is made on every call
			// because an AsyncTask instance can be executed only once.
			STHelper.showNoInternetConnection(myView, false);
			STHelper.showNoDataLayout(myView, false, "");
			myAsynTask = new AsynTask();
			myAsynTask.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<STReturnValues.EOTWInfo> getEOTWInfo() {
		// Reads synchronously on the calling thread; both the initial load and onPostExecute call
		// it on the UI thread.
		return  myDBHelper.getEOTWInfo();
	}

	/*
	 *====================================================================================
	 * Method that show the dialog to refresh
	 *====================================================================================
	 */

	private void showAlert(Context pCtx, String pTitle,
			String pContentToShow, Boolean pStatus) {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(pCtx);
			alertDialog.setTitle(pTitle);
			alertDialog.setMessage(pContentToShow);
			// Setting alert dialog icon
			alertDialog
					.setIcon(pStatus ? R.drawable.icon_alert_dialogue_success
							: R.drawable.icon_alert_dialogue_fail);
			// TryAgain restarts the fetch with whatever showProgress value is current.
			alertDialog.setPositiveButton("TryAgain",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							getInfoFromServer();
							dialog.cancel();
						}
					});
			alertDialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {

							dialog.cancel();
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Set the no of loop execution status **/
	public void setNoOfLoopExecutedCount(boolean pCount) {
		// True adds one retry to the shared static counter and false resets it to zero, so every
		// caller of this counter sees the same value.
		if (pCount)
			STGlobalConstant.myNoOfLoopExecutedCount++;
		else
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
	}

	/* Get the no of loop execution status **/
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/* Get the no of loop execution **/
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/* Check InternetAvailibilty **/
	private boolean checkInternet() {
		// Uses the activity captured in classAndWidgetInitialize.
		return myNetworkManager.isInternetOn(myContext);
	}

	/* Remove the no internet connection fragment **/
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Looks up the no-connection child fragment and removes it only if it exists.
			Fragment aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_eotw_no_internet_connection_FRG);
			if (aFragment != null) {
				getFragmentManager().beginTransaction().remove(aFragment)
						.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Close database */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// The helper is closed whenever the view is torn down.
			if (myDBHelper != null)
				myDBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		/**
		 * myResponseCode stays null if the web call throws, and onPostExecute then takes the retry
		 * branch because "1".equals(null) is false.
		 */
		private String myResponseCode, myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing ProgressDialog
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog cancels the task with interruption; AsyncTask then skips
			// onPostExecute, so neither the list reload nor onRefreshComplete runs.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			    @Override
				public void onCancel(DialogInterface dialog) {
			 		myAsynTask.cancel(true);
			    }
			});
			// The dialog is created every time but shown only for foreground loads.
			if (showProgress)
				myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			try {
					// Runs on a worker thread. Only code "1" clears eotw_info and stores the new
					// list; any other code leaves the cached rows as they were.
					myReturnValues = myWebservices.getEOTWInfo();
					myResponseCode = myReturnValues.getResponseCode();
					myResponseMsg = myReturnValues.getResponseMsg();
					if (myResponseCode.equals("1")) {
						myDBHelper.truncateDataBase("eotw_info");
						myDBHelper.storeEOTWList(myReturnValues.getEOTWInfoList());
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
				if (showProgress)
					if (myProgressDialog != null && myProgressDialog.isShowing())
						myProgressDialog.dismiss();
				if (myListView != null)
					myListView.onRefreshComplete();
				// "1" shows the freshly stored rows, while "2" reloads the cached rows that were
				// left unchanged. "0" shows the no-data layout with the server's message. Any
				// other value, null included, retries: with a limit of 3 the counter goes 0→1→2→3,
				// so four attempts run before it resets and the alert appears.
				if ("1".equals(myResponseCode)) {
					loadValues(getEOTWInfo());
				} else if ("2".equals(myResponseCode)) {
					loadValues(getEOTWInfo());
				} else if ("0".equals(myResponseCode)) {
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						getInfoFromServer();
					} else {
						setNoOfLoopExecutedCount(false);
						STHelper.showAlert(getActivity(),"Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
