package com.soldedor.eotranscend.screens.feeds;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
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
 * Shows who liked one feed item. The list comes first from the "json" argument and is fetched from
 * the web service only when that list is empty. Pull-to-refresh and a tap on the no-internet view
 * fetch it again.
 */
public class STScreenLikeList extends Fragment implements STCommonValues, STWebserviceValues, STDataBaseValues,
		STRefreshListener {

	public static final String TAG = STScreenLikeList.class.getSimpleName();
	private STPullToRefreshListView myOrganiserListview;
	private STFragmentMananager myFragmentMananager;
	private STDBHelper myDBHelper;
	private static final String KYC_SCHEME = "menu";
	private static final String KYC_AUTHORITY = "Offsites";
	public static final Uri OFFSITE_URI = new Uri.Builder().scheme(KYC_SCHEME).authority(KYC_AUTHORITY).build();
	private AsynTask myAsynTask;
	private STNetworkManager myNetworkManager;
	private STFeedLikeAdapter myAdapter;
	private STWebservices myWebservices;
	/**
	 * The view of this screen instance, set by onCreateView.
	 */
	private View myView = null;
	private boolean showProgress = true;
	STReturnValues.FeedInfo myLikeCommentInfo = new STReturnValues().getFeedInfoInstance();
	String FeedId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		try {
			// On InflateException myView keeps the view it already held, and initialization
			// continues with it; with no earlier view the exception is rethrown.
			myView = inflater.inflate(R.layout.screen_like_list, container, false);
		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}

		/* classInitialize */
		classAndWidgetInitialize();

		return myView;
	}

	/******************** Class and Widget Initialization ****************************/

	/**
	 * This method is used to initialize the widgets
	 */
	private void classAndWidgetInitialize() {

		/* Class Initialize */
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}

		/* Widget Initialize */
		myOrganiserListview = (STPullToRefreshListView) myView.findViewById(R.id.screen_kyc_list_LV);

		/* Load the values passed in the arguments */
		getValues();
	}

	/******************** Get News Data From DB Or Web Service ****************************/

	/**
	 * This method used to get data from DataBase or Webservice
	 */
	private void getNewsData() {
		try {
			ArrayList<STReturnValues.OffsiteInfo> aOrganiserInfos = getKYCInfo();
			if (aOrganiserInfos.size() > 0) {

				/* Last Update Time */
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime(KYC_AUTHORITY);
				if (STHelper.isDayOver(aLastUpdatedTime))
					STHelper.setDefaultRefresh(myOrganiserListview, aLastUpdatedTime);

			} else
				loadInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used for updating the KYC info update in backgroud
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * This method is used to get the offsite info from the database
	 * 
	 * @return aOrganiserInfos
	 *         <p>
	 *         ArrayList of Offsite info
	 *         </p>
	 */
	public ArrayList<STReturnValues.OffsiteInfo> getKYCInfo() {
		return myDBHelper.getOffsiteInfos();
	}

	/******************** Load Values to Widgets ****************************/

	/**
	 * This method is used to load the values to the widgets
	 * 
	 * @param KYCInfo
	 *            : ArrayList of Like Info
	 */
	public void loadValues(ArrayList<STReturnValues.LikeInfo> KYCInfo) {
		try {
			myAdapter = new STFeedLikeAdapter(getActivity(), KYCInfo);
			myOrganiserListview.setAdapter(myAdapter);

			clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/******************** Pull to refresh listener ****************************/

	/**
	 * This method is used to implement the pull to refresh listener of the list
	 */
	private void clickListener() {
		myOrganiserListview.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

			public void onRefresh() {
				try {
					if (checkInternet()) {
						/* Last Update Time */
						myOrganiserListview.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime(KYC_AUTHORITY));
						// A pull-to-refresh already shows the list's own indicator, so the
						// progress dialog is suppressed for this request.
						showProgress = false;
						startAsyn();
					} else {
						// The refresh indicator has to be completed here as well, or it keeps
						// spinning when offline.
						if (myOrganiserListview != null)
							myOrganiserListview.onRefreshComplete();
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

	/******************** Web service methods ****************************/

	/**
	 * This method is used to get the like info from the web service
	 */
	private void loadInfo() {
		try {
			// The tap listener is registered before the connectivity check, so a tap on the
			// no-internet view can call onRefreshLayoutClick and retry.
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(
					R.id.screen_kyc_list_no_internet_connection_FRG);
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
	 * This method is used to implement the asynctask call to Sync the like info
	 * web service call
	 */
	private void startAsyn() {
		try {
			// Checks connectivity again, so a call made while offline does nothing at all. The
			// no-data and no-internet layouts are hidden before each request.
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
	 * Does nothing when the fragment has no arguments. Otherwise "json" has to parse to a FeedInfo
	 * whose like list is non-null: a non-empty list is shown directly, and an empty one starts a
	 * fetch.
	 */
	public void getValues() {
		Bundle aBundle = getArguments();
		if (aBundle != null) {
			setFeedId(aBundle.getString("feed_id"));
			myLikeCommentInfo = new Gson().fromJson(aBundle.getString("json"),
					new TypeToken<STReturnValues.FeedInfo>() {
					}.getType());

			if ((myLikeCommentInfo.getMyLikeInfos().size() > 0)) {
				loadValues(myLikeCommentInfo.getMyLikeInfos());
			} else {
				loadInfo();
			}
		}

	}

	/**
	 * This method is used to set the noOfLoopExecutedCount. Inorder to stop the
	 * execution of loop
	 * 
	 * @param aStatus
	 *            : To increase the count by 1 and 0 for setting 0
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		if (aStatus)
			STGlobalConstant.myNoOfLoopExecutedCount++;
		else
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
	}

	/**
	 * This method is used to get the noOfLoopExecutedCount
	 * 
	 * @return myNoOfLoopExecutedCount :Returns the noOfLoopExecutedCount
	 */
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * This method is used to get the NoOfLoopExecutionCount
	 * 
	 * @return myNoOfLoopExecutionCount
	 *         <p>
	 *         :Returns the noOfLoopExecutionCount
	 *         </p>
	 */
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/**
	 * This method is used to check whether the Internet is available or not
	 * 
	 * @return true if the Internet is available
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/******************** Lifecycle methods ****************************/

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myAsynTask != null)
				myAsynTask.cancel(true);
			if (myDBHelper != null)
				myDBHelper.close();
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(
					R.id.screen_kyc_list_no_internet_connection_FRG);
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

	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					// Cancels whichever task myAsynTask points to, which is the most recently
					// started one.
					myAsynTask.cancel(true);
				}
			});
			if (showProgress)
				myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				myReturnValues = myWebservices.getCommentAndLikeInfo(STHelper.getEventId(getActivity()), getFeedId(),
						"0000-00-00T00:00:00");
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The dialog is dismissed only when this run showed it.
				if (showProgress && myProgressDialog.isShowing())
					myProgressDialog.dismiss();

				// Ends the pull-to-refresh state whatever the response was.
				if (myOrganiserListview != null)
					myOrganiserListview.onRefreshComplete();

				// "1" replaces the feed info and rebinds the adapter. "2" changes nothing. "0"
				// shows the server message as an alert and in the no-data layout. Any other code
				// retries. A null code retries as well.
				if ("1".equals(myResponseCode)) {

					setNoOfLoopExecutedCount(false);
					myLikeCommentInfo = myReturnValues.getLikeCommentInfo();
					loadValues(myLikeCommentInfo.getMyLikeInfos());
				} else if ("2".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
				} else if ("0".equals(myResponseCode)) {
					STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					// The retry counter is a static shared through STGlobalConstant. With an
					// execution count of 3, failures move it through 1, 2 and 3, giving four
					// requests in all. The fourth failure resets it to 0.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						int aTotalCount = myLikeCommentInfo.getMyLikeInfos().size();
						// The alert appears only when no likes are shown.
						if (aTotalCount == 0) {
							STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
									R.layout.layout_custom_alert_failure);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A tap on the no-internet view retries with the progress dialog shown.
	 */
	@Override
	public void onRefreshLayoutClick() {
		showProgress = true;
		startAsyn();
	}

	public String getFeedId() {
		return FeedId;
	}

	public void setFeedId(String feedId) {
		FeedId = feedId;
	}
}
