/*
 * Shows a pull-to-refresh list of links read from the local database table named by
 * ROTARY_LINKS_TABLE_NAME, and tapping a row opens a web view fragment. When stored rows exist
 * they are shown at once and STService is asked to refresh in the background. When there are none,
 * an AsyncTask calls the web service, rewrites three tables and reloads the list from the
 * database. IS_ALREADY_LOADED decides whether the fetch shows a blocking progress dialog. Retries
 * after an unknown response code are counted in a static counter in STGlobalConstant.
 */
package com.soldedor.eotranscend.screens.aboutrotary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STRotaryLinksListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * This class Defines Rotary Links Screen
 * 
 */
public class STScreenRotaryLinks extends Fragment implements STCommonValues,
		STDataBaseValues, STWebserviceValues,STRefreshListener {

	/**
	 * Used as the log tag and also sent to STService as the "Webservice" extra.
	 */
	public static final String TAG = STScreenRotaryLinks.class.getSimpleName();

	protected STPullToRefreshListView myCategoryListView;
	private STRotaryLinksListAdapter myAdapter;
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	/**
	 * Holds the most recently started task, so the progress dialog's cancel listener and onDestroy
	 * cancel that one.
	 */
	private AsynTask myAsynTask;
	private FragmentActivity myContext;

	/**
	 * When true, a fetch runs without the progress dialog because a list is already on screen. It
	 * is set true when cached rows are shown or on pull-to-refresh, and false for a first load or
	 * a tap on the retry layout.
	 */
	private boolean IS_ALREADY_LOADED = false;

	/**
	 * Kept so the helper calls can toggle the no-internet and no-data layouts inside it; it stays
	 * null if inflation throws, and then onCreateView returns null.
	 */
	private View myView = null;

	public STScreenRotaryLinks() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			myView = inflater.inflate(R.layout.screen_rotary_links, container,
					false);
			classAndWidgetInitialize(myView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myView;
	}

	/**
	 * Method to Initialize Class and Widgets
	 * *
	 * 
	 * @param aView
	 */
	private void classAndWidgetInitialize(View aView) {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		// Reuses a helper kept by this instance from an earlier view creation instead of opening
		// another.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myWebservices = new STWebservices(getActivity());
		myCategoryListView = (STPullToRefreshListView) aView
				.findViewById(R.id.screen_rotary_links_no_LV);
		// Loading starts as soon as the list view is bound, so the list must be found before this
		// call.
		getRotaryLinkData();
	}

	/**
	 * Sets the item click and pull-to-refresh listeners of the list
	 * 
	 * @param aContactInfos
	 */
	private void clickListener(
			final ArrayList<STReturnValues.ContactInfo> aContactInfos) {
		// List positions are shifted by one, so position 1 maps to the first entry of
		// aContactInfos.
		myCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// The row's description string is handed to the web view as "call_url", and
					// the row title becomes the screen title.
					aBundle.putString("call_url", aContactInfos.get(
							position - 1).getDescriptionStr());
					myFragmentMananager.updateContent(
							new STScreenWebView(), null,
							STScreenWebView.TAG, aContactInfos
									.get(position - 1).getTitle(), aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myCategoryListView
		.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					// Do work to refresh the list here.
					if (checkInternet()) {
						// A pull-to-refresh keeps the current list visible, so no progress dialog
						// is shown.
						IS_ALREADY_LOADED = true;
						startAsyn();
					}
					else {
						// No task will run, so the refresh indicator is stopped here.
						if(myCategoryListView!=null)
							myCategoryListView.onRefreshComplete();
						STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows the stored links, or loads them from the server
	 */
	private void getRotaryLinkData() {
		// Stored rows are read first, so a cached list appears before any network call.
		ArrayList<STReturnValues.ContactInfo> aContactInfos = myDBHelper.getRotaryInfo(ROTARY_LINKS_TABLE_NAME);
		try {
			// With stored rows, the refresh goes through the service and no AsyncTask starts here;
			// with an empty table the data is fetched directly.
			if (aContactInfos.size() > 0) {
				loadValues(aContactInfos);
				IS_ALREADY_LOADED = true;
				getInfoFromBackGround();
			} else {
				IS_ALREADY_LOADED = false;
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the data, or shows the no internet connection layout
	 */
	private void loadInfo() {
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(
						R.id.screen_rotary_links_no_internet_connection_FRG);
		// Makes this fragment the tap listener of the no-internet layout, so a tap there reaches
		// onRefreshLayoutClick.
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			IS_ALREADY_LOADED = false;
			startAsyn();
		} else {
			// Offline with nothing stored, only the no-internet layout is shown.
			STHelper.showNoInternetConnection(myView, true);
		}

	}

	/**
	 * Method to Start Asynctask
	 */
	private void startAsyn() {
		// The network is checked again because the retry paths also call this method; when offline
		// it does nothing.
		if (checkInternet()) {
			// Both overlays are hidden before the fetch so they do not cover the list that loads
			// afterwards.
			STHelper.showNoInternetConnection(myView, false);
			STHelper.showNoDataLayout(myView, false, "");
			// A new task is built each time because an AsyncTask instance can execute only once.
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		} 

	}

	/**
	 * StartService to Refresh data from background
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * LoadValues to list
	 * 
	 * 
	 * @param aContactInfos
	 *            list of items
	 */
	public void loadValues(ArrayList<STReturnValues.ContactInfo> aContactInfos) {
		try {
			myAdapter = new STRotaryLinksListAdapter(getActivity(),
					aContactInfos);
			myCategoryListView.setAdapter(myAdapter);
			myAdapter.update(aContactInfos);
			// The listeners are bound again on each load so that taps index into the list just
			// shown.
			clickListener(aContactInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showAlert(Context aCtx, String aTitle, String aContentToShow,
			Boolean aStatus) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success
					: R.drawable.icon_alert_dialogue_fail);
			// "TryAgain" starts a new fetch before it closes the dialog.
			builder.setPositiveButton("TryAgain",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							startAsyn();
							dialog.cancel();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Action for 'Cancel' Button
							dialog.cancel();
						}
					});
			// Creating Alert Dialog and Display Alert
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to Set NoOfLoopExecutedCount Executed
	 * 
	 * @param aStatus
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		// True adds one to the shared static counter and false resets it to zero.
		if (aStatus)
			STGlobalConstant.myNoOfLoopExecutedCount++;
		else
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
	}

	/**
	 * Method to Get NoOfLoopExecutedCount
	 * 
	 * @return NoOfLoopExecutedCount
	 */
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * Method to Get NoOfLoopExecutionCount
	 * 
	 * @return NoOfLoopExecutionCount
	 */
	public int getNoOfLoopExecutionCount() {
		// This is the retry limit that onPostExecute compares against the executed count.
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/**
	 * Fetches and stores the data on a background thread, while onPreExecute and onPostExecute
	 * update the screen.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STReturnValues myReturnValues;
		private String myResponseCode;
		private String myResponseMsg;
		private STProgressDialog myProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// This cancels through the outer field, which refers to the task
							// started last.
							myAsynTask.cancel(true);
						}
					});
			if (!IS_ALREADY_LOADED) {
				myProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The last update time stored for "rtc_about_rotary" is sent with the event id to
				// the web service.
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("rtc_about_rotary");
				myReturnValues = myWebservices. getRotaryInfo(STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				// If the call throws or returns null, the exception is caught and myResponseCode
				// stays null, so onPostExecute takes the retry branch.
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Response code "1" clears and refills the about, contact and links tables.
				if (myResponseCode.equals("1")) {

					// Each table is emptied before it is refilled, so its rows come only from this
					// response.
					myDBHelper.truncateDataBase("rtc_about_rotary");
					myDBHelper.storeRotaryInfo("rtc_about_rotary", myReturnValues.getContactInfoList());
					myDBHelper.truncateDataBase("rtc_contact_us");
					myDBHelper.storeRotaryInfo("rtc_contact_us", myReturnValues.getContactUsList());
					myDBHelper.truncateDataBase("rtc_rotary_links");
					myDBHelper.storeRotaryInfo("rtc_rotary_links", myReturnValues.getRotaryLinksList());
					
					Log.e(TAG,myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is only dismissed on the path where onPreExecute showed it.
			if (!IS_ALREADY_LOADED) {
				if (myProgressDialog.isShowing())
					myProgressDialog.dismiss();
			}
			// The refresh indicator is stopped for every response code.
			if(myCategoryListView!=null)
				myCategoryListView.onRefreshComplete();
			// Code "1" shows the stored links, "2" shows the server message as an alert, and "0" shows it
			// in the no-data layout. Any other code retries until the executed count reaches the
			// execution count. For example, with a limit of 3 the count goes 1, 2, 3 over three
			// retries, then it is reset to 0 and the unreachable alert is shown.
			if ("1".equals(myResponseCode)) {
				setNoOfLoopExecutedCount(false);
				// The list is reloaded from the database, so it shows exactly the rows that were
				// just stored.
				loadValues(myDBHelper.getRotaryInfo(ROTARY_LINKS_TABLE_NAME));
			} else if ("2".equals(myResponseCode)) {
				setNoOfLoopExecutedCount(false);
				STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
			}else if ("0".equals(myResponseCode)) {
				setNoOfLoopExecutedCount(false);
				STHelper.showNoDataLayout(myView, true, myResponseMsg);
			}  else {
				// With a limit of 0 no retry is made, and the alert is shown at once.
				if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
					setNoOfLoopExecutedCount(true);
					startAsyn();
				}else {
					setNoOfLoopExecutedCount(false);
					STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
				}
			} 
		}
	}

	/**
	 * Cancels any running fetch, closes the database helper and removes the no-internet child
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_rotary_links_no_internet_connection_FRG);
			if (aFragment != null) {
				getChildFragmentManager().beginTransaction().remove(aFragment)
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
		// A tap on the retry layout counts as a first load, so the progress dialog is shown.
		IS_ALREADY_LOADED = false;
		startAsyn();	
	}
}
