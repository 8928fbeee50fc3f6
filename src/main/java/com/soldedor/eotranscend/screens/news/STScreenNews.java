/*
 * Shows news stored in the local database in a pull-to-refresh list, and fetches them from the web
 * service in a background task when none are stored. onCreateView inflates the layout and
 * classAndWidgetInitialize builds the helpers, then getNewsData either binds the stored rows or
 * calls loadInfo to start a fetch. The task's doInBackground replaces the news_info table when the
 * response code is "1", and onPostExecute then reloads the list from the database, shows the
 * no-data layout, retries or alerts. The showProgress flag, read by the task, decides whether a
 * blocking progress dialog appears, and the retry count lives in a static field of
 * STGlobalConstant.
 */
package com.soldedor.eotranscend.screens.news;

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
import com.soldedor.eotranscend.adapter.STNewsListAdapter;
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
 * This class shows news stored in the local data-base. If none is stored, it
 * calls the web-service and stores the parsed values in the local data-base.
 */
public class STScreenNews extends Fragment implements STCommonValues, STDataBaseValues,
		STWebserviceValues, STRefreshListener {

	private STNetworkManager myNetworkManager;
	private STPullToRefreshListView myNewsListView;
	private STFragmentMananager myFragmentMananager;
	private AsynTask myAsynTask;
	private View myView = null;
	/**
	 * Set true by loadInfo and onRefreshLayoutClick and false by the pull-to-refresh path, where
	 * the list header shows the refresh instead of the dialog.
	 */
	private boolean showProgress = true;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private STNewsListAdapter myAdapter;
	public static final String TAG = STScreenNews.class.getSimpleName();
	private static final String NEWS_SCHEME = "menu";
	private static final String NEWS_AUTHORITY = "News";
	public static final Uri NEWS_URI = new Uri.Builder().scheme(NEWS_SCHEME).authority(NEWS_AUTHORITY).build();;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		// If inflation fails but a view from an earlier onCreateView exists, that old view is
		// reused; only a failure with no view is rethrown.
		try {
			myView = inflater.inflate(R.layout.screen_news, container, false);
		} catch (InflateException e) {
			if (myView == null)
				throw e;
		}
		classAndWidgetInitialize();
		return myView;
	}

	private void classAndWidgetInitialize() {
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		// The helper is created once per fragment instance and survives view recreation; onDestroy
		// closes it.
		if (myDBHelper == null)
			myDBHelper = new STDBHelper(getActivity());
		myNewsListView = (STPullToRefreshListView) myView.findViewById(R.id.screen_news_LV);
		getNewsData();
	}

	private void getNewsData() {
		try {
			ArrayList<STReturnValues.NewsInfo> aNewsInfos = getNewsInfo();
			// Stored news are shown at once; the fetch only runs automatically when the table is
			// empty, otherwise the user must pull to refresh.
			if (aNewsInfos.size() > 0) {
				loadValues(aNewsInfos);
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime(NEWS_AUTHORITY);
				// When STHelper.isDayOver reports the module's last update time as over a day old,
				// setDefaultRefresh is applied to the list with that time.
				if (STHelper.isDayOver(aLastUpdatedTime))
					STHelper.setDefaultRefresh(myNewsListView, aLastUpdatedTime);
			} else
				loadInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * This method will get news info from local data-base
	 */
	public ArrayList<STReturnValues.NewsInfo> getNewsInfo() {
		return myDBHelper.getNewsInfo();
	}

	/**
	 * This method will load news values into newslist adapter
	 * 
	 * @param pNewsInfo
	 */
	public void loadValues(ArrayList<STReturnValues.NewsInfo> pNewsInfo) {
		try {
			myAdapter = new STNewsListAdapter(getActivity(), pNewsInfo);
			myNewsListView.setAdapter(myAdapter);
			clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener() {
		myNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> pAdapter, View pView, int pPosition, long pID) {
				try {
					Bundle aBundle = new Bundle();
					// list position is offset by one for the refresh header
					aBundle.putInt("Position", pPosition - 1);
					// The detail screen's title comes from getSuggestionName("News"), and it reads
					// the same stored list, so the position indexes it directly; tapping the first
					// row (list position 1) sends 0.
					aBundle.putString("News", myDBHelper.getSuggestionName("News"));
					myFragmentMananager.updateContent(new STScreenNewsDetail(), null,
							STScreenNewsDetail.TAG, "News", aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myNewsListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					// With a connection, the header gets the stored update time and a fetch starts
					// without the dialog; without one no task runs, so onRefreshComplete must be
					// called here to end the header's refresh.
					if (checkInternet()) {
						myNewsListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime(NEWS_AUTHORITY));
						showProgress = false;
						startAsyn();
					} else {
						if (myNewsListView != null)
							myNewsListView.onRefreshComplete();
						STHelper.showAlert(getActivity(), "Network is not available. Please try again later",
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
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(
					R.id.screen_news_no_internet_connection_FRG);
			// Lets a tap on the no-internet layout call onRefreshLayoutClick to retry.
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else
				STHelper.showNoInternetConnection(myView, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method will start the Asynctask
	 */
	private void startAsyn() {
		try {
			// Connectivity is checked again, so a retry from onPostExecute or a tap while offline
			// does nothing; the no-data and no-internet layouts are hidden before each run.
			if (checkInternet()) {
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
	 * Increments the count of retried web-service calls, or resets it
	 * 
	 * @param pStatus
	 *            -> true to increment, false to reset to zero
	 */
	public void setNoOfLoopExecutedCount(boolean pStatus) {
		// The counter is static, so it is shared by all instances and kept across fragment
		// recreation.
		if (pStatus)
			STGlobalConstant.myNoOfLoopExecutedCount++;
		else
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
	}

	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * The retry limit, compared against the executed count in onPostExecute.
	 */
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/**
	 * Check whether internet is available or not
	 * 
	 * @return -> Returns true or false
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/**
	 * It will close the data base and remove the no internet fragment
	 */

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The task is cancelled before the helper is closed because doInBackground reads and
			// writes through myDBHelper.
			if (myAsynTask != null)
				myAsynTask.cancel(true);
			if (myDBHelper != null)
				myDBHelper.close();
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(
					R.id.screen_news_no_internet_connection_FRG);
			if (aFragment != null)
				getFragmentManager().beginTransaction().remove(aFragment).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * This interface method will reload news when tap on No Internet
	 * Connection layout
	 */
	@Override
	public void onRefreshLayoutClick() {
		// Retries with the dialog shown, after a tap on the no-internet layout.
		showProgress = true;
		startAsyn();
	}

	/**
	 * Fields written in doInBackground are read in onPostExecute on the UI thread.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private String myResponseCode, myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			// Touch outside is disabled, so only a cancel such as the back key cancels the task; a
			// cancelled AsyncTask skips onPostExecute.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface pDialog) {
					myAsynTask.cancel(true);
				}
			});
			if (showProgress)
				myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... pVoid) {
			try {
				// The stored last-updated time of news_info is sent along with the event id.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("news_info");
				myReturnValues = myWebservices.getNewsInfo(STHelper.getEventId(getActivity()),
						aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" replaces the table, truncating it before storing the whole new
				// list; if the call throws, myResponseCode stays null.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("news_info");
					myDBHelper.storeNewsInfo(myReturnValues.getNewsInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void pVoid) {
			super.onPostExecute(pVoid);
			try {
				// The dialog was shown only when showProgress was true.
				if (showProgress && myProgressDialog.isShowing())
					myProgressDialog.dismiss();
				if (myNewsListView != null)
					myNewsListView.onRefreshComplete();
				// "1" and "2" both reset the counter and reload from the database; "0" shows the
				// server message in the no-data layout.
				if ("1".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					loadValues(getNewsInfo());
				} else if ("2".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					loadValues(getNewsInfo());
				} else if ("0".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
					setNoOfLoopExecutedCount(true);
					startAsyn();
				} else {
					setNoOfLoopExecutedCount(false);
					// After retries run out the counter resets, and the alert appears only when
					// nothing is stored to show.
					if (getNewsInfo().size() == 0)
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
								R.layout.layout_custom_alert_failure);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
