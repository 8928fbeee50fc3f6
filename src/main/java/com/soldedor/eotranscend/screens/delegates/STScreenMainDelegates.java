/*
 * A support-library fragment that lists delegates of stored type "1" in a pull-to-refresh list,
 * read from the local database. On creation it shows cached rows and starts a background service.
 * When the cache is empty it fetches from the web service through the inner AsynTask, or shows a
 * no-internet layout if offline. The task replaces the cached table on response code "1" and then
 * reloads the list from the database on the main thread. The showProgress flag chooses between a
 * progress dialog with a new adapter and a silent refresh that updates the existing adapter.
 */
package com.soldedor.eotranscend.screens.delegates;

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

public class STScreenMainDelegates extends Fragment implements
		STCommonValues, STWebserviceValues, STDataBaseValues, STRefreshListener {

	public static final String TAG = STScreenMainDelegates.class.getSimpleName();
	private static final String DELEGATES_SCHEME="menu";
	private static final String DELEGATES_AUTHORITY ="Delegates";
	public  static final Uri DELEGATES_URI=new Uri.Builder().scheme(DELEGATES_SCHEME).authority(DELEGATES_AUTHORITY).build();
	private View myView = null;
	public static String myCurrentTagStr = "";
	private FragmentActivity myContext;
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private AsynTask myAsynTask;
	private STPullToRefreshListView myListView;
	private STDelegatesListAdapter myAdapter;
	/**
	 * True means a visible progress dialog and a freshly built adapter. False is set by
	 * pull-to-refresh and calls update on the existing adapter, so an adapter must already be in
	 * place.
	 */
	private boolean showProgress = true;
	/**
	 * Holds the server message from a "0" response. While it is non-empty, onRefreshLayoutClick
	 * does not fetch again.
	 */
	String NoDataCheck="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("TAG", "On Create Called");
		try {
			// myView can still be attached to the parent of an earlier onCreateView. It is
			// detached from that parent before the field is replaced.
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null) {
					parent.removeView(myView);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// If inflation fails but a view from an earlier call exists, that old view is reused; the
		// exception is rethrown only when there is no view at all.
		try {
			myView = inflater.inflate(R.layout.screen_indian_delegates,
					container, false);
		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}
		// Runs on every onCreateView, so the helpers are rebuilt and the data is reloaded each
		// time the view is created.
		classAndWidgetInitialize();
		
		return myView;
	}

	/**
	 * Intialize the components
	 */
	private void classAndWidgetInitialize() {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		myDBHelper = new STDBHelper(getActivity());
		myFragmentMananager = new STFragmentMananager(getActivity());
		myListView = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_indian_delegates_LV);
		// Reset so the first load builds a new adapter instead of calling update on an adapter
		// from an earlier view.
		showProgress = true;
		
		getDelegatesData();
	}

	private void getDelegatesData() {
		try {
			ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos = getDelegatesList();
			if (aDelegatesInfos.size() > 0) {
				loadValues(aDelegatesInfos);
				// Cached rows are shown at once, and the service then fetches in the background;
				// the list is not re-read here.
				getInfoFromBackGround();
				
				String aLastUpdatedTime = myDBHelper
						.getModuleLastUpdatedTime("Delegates");
				
				// Only when STHelper.isDayOver reports the stored Delegates timestamp as stale is
				// the list passed to setDefaultRefresh with that time.
				if(STHelper.isDayOver(aLastUpdatedTime))
				STHelper.setDefaultRefresh(myListView, myDBHelper.getModuleLastUpdatedTime("Delegates"));
				
			} else {
				loadInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Load the values in the listwidget
	 * 
	 * @param aDelegatesInfos
	 */
	public void loadValues(final ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
		try {
			// An empty list shows a "No Records" alert and leaves the current adapter untouched.
			if (aDelegatesInfos.size() > 0) {

				if (showProgress) {
					myAdapter = new STDelegatesListAdapter(getActivity(),
							aDelegatesInfos);
					myListView.setAdapter(myAdapter);
				} else {
					myAdapter.update(aDelegatesInfos);
				}
				// Both listeners are set again on every load, replacing the previous ones.
				clickListener(aDelegatesInfos);
			} else {
				STHelper.showAlert(getActivity(), "No Records",
						R.layout.layout_custom_alert_failure);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To set the item click listener
	 * 
	 * @param aDelegatesInfos
	 */
	private void clickListener(final ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// List position 0 is not treated as an adapter row, so the adapter index is
					// position - 1. For example, tapping the first delegate gives position 1 and
					// adapter item 0.
					aBundle.putInt("Position", (position - 1));
					aBundle.putString("ID", myAdapter.getItem(position - 1)
							.getId());
					// Matches the type "1" that getDelegatesList passes to the database.
					aBundle.putString("Delegates Type", "1");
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
		myListView
				.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						try {
							if (checkInternet()) {
								myListView.setLastUpdateTime(myDBHelper
										.getModuleLastUpdatedTime("Delegates"));
								// A pull-to-refresh fetch shows no dialog and updates the existing
								// adapter. The retry counter restarts at zero.
								showProgress = false;
								setNoOfLoopExecutedCount(false);
								getInfoFromServer();
							} else {
								// No task runs when offline, so the refresh header has to be
								// closed here.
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

	/**
	 * Fetches data from the server, or shows the no internet layout when offline
	 */
	private void loadInfo() {
		// The no-internet child fragment must be present in the layout for the tap listener to be
		// set. Its taps reach onRefreshLayoutClick.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(R.id.screen_indian_delegates_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			showProgress = true;
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	/**
	 * Initiate service class to fetch data in background
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", "TAG");
		getActivity().startService(service);
	}

	@Override
	public void onRefreshLayoutClick() {
		showProgress = true;
		// showProgress is set to true in every case, but a fetch starts only when online and no
		// "0" message is stored.
		if (checkInternet()&& getNoDataCheck().equals("")) {
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		}
	}

	/**
	 * Create new object for AsynTask Class and call the execute method
	 */
	private void getInfoFromServer() {
		// Both error layouts are hidden before each request, so a retry clears earlier states. A
		// new task is built each time because an AsyncTask instance can execute only once.
		STHelper.showNoInternetConnection(myView, false);
		STHelper.showNoDataLayout(myView, false,"");
		myAsynTask = new AsynTask();
		myAsynTask.execute();
	}

	/**
	 * To fetch data from database and return to fragment
	 */
	public ArrayList<STReturnValues.DelegatesInfo> getDelegatesList() {
		return myDBHelper.getDelegatesList("1");
	}

	/**
	 * Shows an alert dialog with a try again option
	 */
	private void showAlert(Context aCtx, String aTitle, String aContentToShow,
			Boolean aStatus) {

		// The TryAgain button starts a new fetch before it closes the dialog. aStatus picks the
		// success or fail icon.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success
					: R.drawable.icon_alert_dialogue_fail);
			builder.setPositiveButton("TryAgain",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							getInfoFromServer();
							dialog.cancel();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To set loop execution count
	 * 
	 * @param aStatus
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		// The counter is static in STGlobalConstant, so its value is shared with any other code
		// that reads or writes it.
		if (aStatus) {
			STGlobalConstant.myNoOfLoopExecutedCount++;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/**
	 * Check internet availability
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(myContext);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the worker, and onPostExecute does not run afterwards, so no
		// list update reaches the destroyed fragment.
		if (myAsynTask != null)
			myAsynTask.cancel(true);
		try {
			
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_indian_delegates_no_internet_connection_FRG);
			// The no-internet fragment, if found, is removed in a committed transaction.
			if (aFragment != null)
				getFragmentManager().beginTransaction().remove(aFragment)
						.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * AsynTask class is used to perform operation in background thread
	 * onPreExecute(), doInBackground() and onPostExecute() methods are
	 * implemented
	 * 
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private STReturnValues myReturnValues;
		private String myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog, for example with the back key, cancels whichever task
			// myAsynTask currently refers to.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});
			// The dialog is created on every run but shown only for fetches that use the progress
			// dialog.
			if (showProgress)
				myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored last-updated time of delegate_info is sent together with the event
				// id.
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("delegate_info");
				myReturnValues = myWebservices.getDelegatesInfo(
						STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// For code "1" the table is truncated and then refilled off the main thread. If
				// anything throws, myResponseCode may stay null, and onPostExecute then takes its
				// retry branch.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("delegate_info");
					myDBHelper.storeDelegatesList(myReturnValues
							.getDelegatesInfoList());
					Log.e("TAG", myResponseMsg);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed only when showProgress is true and the dialog is still
			// showing.
			if (showProgress)
				if (myProgressDialog.isShowing())
					myProgressDialog.dismiss();
			if (myListView != null)
				myListView.onRefreshComplete();
			// Codes "1" and "2" both reload the list from the database. For "2" nothing new was
			// stored, so the existing cache is shown.
			if ("1".equals(myResponseCode)) {
				loadValues(getDelegatesList());
				setNoDataCheck("");
				
			} else if("2".equals(myResponseCode)){
				
				loadValues(getDelegatesList());
				setNoDataCheck("");
			}else if("0".equals(myResponseCode)){
				setNoDataCheck(myResponseMsg);
				STHelper.showNoDataLayout(myView, true, myResponseMsg);
				
			}else {
				setNoDataCheck("");
				// Example with a limit of 3: the first request fails with the counter at 0, and
				// failures at 0, 1 and 2 each increment and retry. At 3 the counter resets and the
				// alert is shown, which makes four requests in all. Each retry uses the current
				// showProgress value.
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

	/**
	 * Read by onRefreshLayoutClick. An empty string means no "0" response is blocking a retry.
	 */
	public String getNoDataCheck() {
		return NoDataCheck;
	}

	public void setNoDataCheck(String noDataCheck) {
		NoDataCheck = noDataCheck;
	}

}
