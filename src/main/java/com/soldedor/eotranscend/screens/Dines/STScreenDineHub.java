/*
 * Shows the event's dine information in a swipeable pager with a line indicator, reading it from
 * the local database first. When rows are stored they are shown at once and STService is started
 * with this class's tag; when none are stored, AsynTask fetches from the web service on a worker
 * thread, rewrites the "dine_info" and "form_info" tables on code "1" and rebinds the pager from
 * the database. The no-internet child fragment calls back into onRefreshLayoutClick to retry. The
 * showProgress field is set by each caller before the task starts and decides whether its progress
 * dialog appears.
 */
package com.soldedor.eotranscend.screens.Dines;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.adapter.STDinePagerAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenDineHub extends Fragment implements STCommonValues,STDataBaseValues,STWebserviceValues, STRefreshListener {

	private static final String NOTIFICATIONHUB_AUTHORITY = "DineArounds";
	private static final String NOTIFICATIONHUB_SCHEME = "menu";
	public static final String TAG = STScreenDineHub.class.getSimpleName();
	public static final Uri NOTIFICATIONHUB_URI = new Uri.Builder().scheme(NOTIFICATIONHUB_SCHEME).authority(NOTIFICATIONHUB_AUTHORITY).build();
	private ViewPager myDinePager;
	private STDinePagerAdapter myDineAdapter;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private STPageIndicator myPageIndicator;
	private View myView = null;
	private AsynTask myAsynTask;
	private STNetworkManager myNetworkManager;
	/**
	 * Read by AsynTask in onPreExecute and onPostExecute; true for the first load and for a
	 * no-internet retry, false for a refresh started through setRefreshing.
	 */
	private boolean showProgress = true;
	private STFragmentMananager myFragmentMananager;
	private STSession mySession;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		try {
			myView = inflater.inflate(R.layout.screen_dine, container,false);
		} catch (InflateException e) {
			// On a first creation myView is still null, so the inflate error is rethrown; if this
			// instance already holds a view from an earlier creation, the error is swallowed and
			// that older view is returned.
			if (myView == null) {
				throw e;
			}
		}
		// Must follow the inflate, because initialization looks up the pager and indicator inside
		// myView.
		classAndWidgetInitialize();
		return myView;
	}

	/*
	 * Initialize the class for global use and widget for views.
	 */
	private void classAndWidgetInitialize() {
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		myFragmentMananager = new STFragmentMananager(getActivity());
		myDBHelper = new STDBHelper(getActivity());
		mySession = new STSession(getActivity());
		myDinePager = (ViewPager)myView.findViewById(R.id.screen_kyc_details_VWPGR);
		myPageIndicator = (STLinePageIndicator)myView.findViewById(R.id.screen_kyc_details_VWIND);
		// Runs last, since it needs the database helper, pager and indicator assigned above.
		getNotificationHub();
	}

	/*
	 * Shows the stored dine info, or fetches it when none is stored.
	 */
	private void getNotificationHub() {
		try {
			ArrayList<STReturnValues.DineInfo> aDineInfos = getDineHubInfo();
			if (aDineInfos.size() > 0) {
				loadValues(aDineInfos);
				// Cached rows are shown at once; the update here goes through the service, not
				// through the foreground AsynTask, so no dialog appears.
				getInfoFromBackGround();
			} else {
				loadInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Start background service.
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(),STService.class);
		// The "Webservice" extra carries this class's simple name, "STScreenDineHub".
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * Binds the given dine info to the pager and its indicator.
	 */
	private void loadValues(ArrayList<STReturnValues.DineInfo> aDineInfos) {
		try {
			// A new adapter is built on each call, replacing any earlier one, and the indicator is
			// then bound to the pager that holds it.
			myDineAdapter = new STDinePagerAdapter(getActivity(), aDineInfos);
			myDinePager.setAdapter(myDineAdapter);
			myPageIndicator.setViewPager(myDinePager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * This method will set the refresh status, based on the status updated it
	 * will start async task
	 */
	private void setRefreshing(boolean aStatus) {
		// A false status changes nothing; a true one starts the task with the progress dialog
		// turned off.
		if (aStatus) {
			showProgress = false;
			startAsyn();
		}
	}

	/*
	 * Starts a refresh when the network is available, otherwise shows an alert.
	 */
	protected void startRefresh() {
		if (checkInternet()) {
			setRefreshing(true);
		} else {
			setRefreshing(false);
			STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
		}
	}

	/*
	 * This method will fetch the dine info available in DB and returns the arraylist
	 */
	private ArrayList<STReturnValues.DineInfo> getDineHubInfo() {
		return myDBHelper.getDineInfos();
	}

	/*
	 * It checks for internet connection and displays relavan information.
	 */
	private void loadInfo() {
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_notificationhub_no_internet_connection_FRG);
			// Registers this fragment as the listener for the child fragment's refresh button,
			// which leads to onRefreshLayoutClick.
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else {
				// Offline with nothing stored, the no-internet layout is shown and the screen
				// waits for its refresh button.
				STHelper.showNoInternetConnection(myView,true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Checks for internet Conncetion.
	 */
	private boolean checkInternet() {
		return (myNetworkManager.isInternetOn(getActivity()));
	}

	/*
	 * Launches the asyn task while clicking Refresh.
	 */
	private void startAsyn() {
		try {
			// The network is checked again here because callers such as onRefreshLayoutClick do
			// not check it; when offline nothing happens.
			if (checkInternet()) {
				STHelper.showNoDataLayout(myView,false,"");
				STHelper.showNoInternetConnection(myView, false);
				// A new task is built on every run because an AsyncTask instance can be executed
				// only once.
				myAsynTask = new AsynTask();
				myAsynTask.execute();											
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Displays an alert dialog
	 */
	@SuppressWarnings("unused")
	private void showAlert(String aTitle, String aContentToShow,
			int aPosition) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(getActivity()));
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setPositiveButton("Yes",  new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Gets the appname.
	 */
	@SuppressWarnings("unused")
	private String getAppName() {
		return (STHelper.getAppName(getActivity()));
	}

	/*
	 * Closes the database and removes the "No Internet Connection" fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_notificationhub_no_internet_connection_FRG);
			if (aFragment != null) {
				// commitNowAllowingStateLoss removes the child fragment at once, even if the state
				// has already been saved.
				getChildFragmentManager().beginTransaction().remove(aFragment).commitNowAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the Gallery option value
	 * 
	 * @return the gallery status stored in the session
	 */
	@SuppressWarnings("unused")
	private String getGalleryStatus() {
		return (mySession.getGalleryStatus());
	}
	/**
	 * Its a call back method from {@link STNoInternetConnection} class,once the
	 * refresh button is clicked in "No Internet Connection" screen.
	 */
	@Override
	public void onRefreshLayoutClick() {
		// A retry from the no-internet screen shows the progress dialog again.
		showProgress = true;
		startAsyn();
	}

	/**
	 * Fetches dine info: onPreExecute and onPostExecute run on the UI thread, doInBackground on a
	 * worker thread, and the three fields carry the server's reply between them.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;
		private STReturnValues myReturnValues;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task held in myAsynTask; a cancelled
					// AsyncTask skips onPostExecute, so the pager keeps what it shows.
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
				// The stored last-update time for "dine_info" is sent with the event id.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("dine_info");
				myReturnValues = myWebservices.getDineInfo(STHelper.getEventId(getActivity()),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" rewrites storage: both tables are emptied before the new list is
				// stored. An exception leaves the response code as it was, which is null if
				// nothing was set.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("dine_info");
					myDBHelper.truncateDataBase("form_info");
					myDBHelper.storeDineInfo(myReturnValues.getDineInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The dialog is dismissed only on runs that showed it.
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				// Codes "1" and "2" both rebind the pager from the database; "0" shows the no-data
				// layout with the server's message; any other code, null included, alerts only
				// when the database holds no rows, so cached content stays on screen without an
				// alert.
				if ("1".equals(myResponseCode)) {
					loadValues(getDineHubInfo());
				} else if ("2".equals(myResponseCode)){
					loadValues(getDineHubInfo());
				} else if ("0".equals(myResponseCode)) {					
					STHelper.showNoDataLayout(myView,true,myResponseMsg);			
				} else if (getDineHubInfo().size() == 0) {
					STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
