/*
 * Shows the stored city information rows in a pull-to-refresh list and keeps the kyc_info table in
 * step with a web service. Inflating the view builds the helpers and calls loadInfo, which starts
 * the fetch when the network is up or shows the no-internet layout otherwise; pull-to-refresh and
 * a tap on that layout also reach startAsyn. The background task replaces the table when the
 * server returns code 1. Its result handler then rebinds the list from the database, shows the
 * server message, or retries through a static counter in STGlobalConstant. Tapping a row opens the
 * detail screen with that row's index.
 */
package com.soldedor.eotranscend.screens.knowyourcity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.soldedor.eotranscend.adapter.STKYCListAdapter;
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
 * Implements STRefreshListener so the embedded no-internet fragment can call onRefreshLayoutClick
 * on it.
 */
public class STScreenKnowYourCityList extends Fragment implements STCommonValues,STWebserviceValues,STDataBaseValues,STRefreshListener {

	public static final String TAG = STScreenKnowYourCityList.class.getSimpleName();

	// **************************Variables***************************
	private STNetworkManager myNetworkManager;
	private STFragmentMananager myFragmentMananager;

	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private STKYCListAdapter myAdapter;
	private AsynTask myAsynTask;

	private STPullToRefreshListView myKYCListView;

	/**
	 * Read by the task's onPreExecute and onPostExecute: true for first loads and taps on the
	 * no-internet layout, which show a dialog, and false for pull-to-refresh, which shows no
	 * dialog and ends through onRefreshComplete.
	 */
	private boolean showProgress = true;

	/**
	 * Belongs to this fragment instance; each onCreateView overwrites it with the
	 * newly inflated layout.
	 */
	private View myView = null;

	private static final String KYC_AUTHORITY = "knowYourCity";
	private static final String KYC_SCHEME = "menu";

	public static final Uri KYC_URI = new Uri.Builder().scheme(KYC_SCHEME).authority(KYC_AUTHORITY).build();

	// **************************Methods*****************************

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		try {
			myView = inflater.inflate(R.layout.screen_kyc_list, container, false);
		} catch (InflateException e) {
			// A failed inflation is rethrown only when no earlier view exists; otherwise the
			// previous view is kept and returned.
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
		// The database helper is kept across view recreations, while the other helpers are rebuilt
		// on each call.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}


		myKYCListView = (STPullToRefreshListView) myView.findViewById(R.id.screen_kyc_list_LV);
		// Fetches from the network whenever online, whether or not rows are already stored.
		loadInfo();
	}

	/**
	 * Binds stored rows when there are any, and when STHelper.isDayOver accepts the module's last
	 * update time it sets the list's default refresh state from that time; with no stored rows it
	 * falls back to loadInfo.
	 */
	private void getKYCData() {
		try {
			ArrayList<STReturnValues.KYCInfo> aKYCInfos = getKYCInfo();

			if (aKYCInfos.size() > 0) {
				loadValues(aKYCInfos);
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Organisers");
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myKYCListView, aLastUpdatedTime);
				}
			} else {
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		};
	}

	/**
	 * Hands the fetch to STService instead, tagging the request with this screen's TAG under the
	 * Webservice extra.
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	public ArrayList<STReturnValues.KYCInfo> getKYCInfo() {
		return myDBHelper.getKYCInfos();
	}

	/**
	 * Each call builds a new adapter over the given list and registers both listeners again; if
	 * anything throws, the error is logged and the old adapter stays.
	 */
	public void loadValues(ArrayList<STReturnValues.KYCInfo> aKYCInfoList) {
		try {
			myAdapter = new STKYCListAdapter(getActivity(), aKYCInfoList);
			myKYCListView.setAdapter(myAdapter);
			clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener() {

		myKYCListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// The detail screen gets the clicked position minus one, so list position 1
					// becomes index 0 and position 4 becomes index 3.
					aBundle.putInt("Position", position-1);
					myFragmentMananager.updateContent(new STScreenKnowYourCityDetail(), null, STScreenKnowYourCityDetail.TAG,myDBHelper.getSuggestionName("Know Your City"), aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		myKYCListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				try {
					if (checkInternet()) {
						// The last update time is set on the list before the fetch, and
						// showProgress is cleared so the task opens no dialog.
						myKYCListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Organisers"));
						showProgress = false;
						startAsyn();
					} else {
						// Offline, the spinner is stopped here because no task will run to call
						// onRefreshComplete.
						if (myKYCListView != null) {
							myKYCListView.onRefreshComplete();
						}
						STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	// ***************************************************************************************************************//
	private void loadInfo() {
		try {
			// If the child fragment is missing, setonTapListener throws and the catch below skips
			// the fetch as well; when found, its taps reach onRefreshLayoutClick.
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_kyc_list_no_internet_connection_FRG);
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else {
				STHelper.showNoInternetConnection(myView, true);

			}
		} catch (Exception e) {
			e.printStackTrace();
		};
	}

	private void startAsyn() {
		try {
			if (checkInternet()) {

				// Both placeholder layouts are hidden before a new task starts; offline, the
				// method returns with nothing changed on screen.
				STHelper.showNoDataLayout(myView, false, ""); STHelper.showNoInternetConnection(myView, false);
				// Each call makes a new task and only the latest is kept in myAsynTask, which is
				// the one onDestroy and the dialog's cancel listener cancel.
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True adds one to the retry count and false resets it to zero; the count is static in
	 * STGlobalConstant, so any other code reading it shares the same value.
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		if (aStatus) {
			STGlobalConstant.myNoOfLoopExecutedCount = STGlobalConstant.myNoOfLoopExecutedCount + 1;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * The retry limit also lives in STGlobalConstant; onPostExecute compares the count against it.
	 */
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
			// Cancels the latest task, closes the database helper and removes the no-internet
			// child fragment through the child fragment manager.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_kyc_list_no_internet_connection_FRG);
			if (aFragment != null) {
				FragmentTransaction ftrans = getChildFragmentManager().beginTransaction();
				ftrans.remove(aFragment);
				ftrans.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// *************************************Asyntask******************************************************************//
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
			// Cancelling the dialog cancels the task, and a cancelled AsyncTask runs onCancelled
			// instead of onPostExecute, so none of the result handling below runs.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});

			// The dialog is always built but shown only for non-refresh loads.
			if (showProgress) {
				myProgressDialog.show();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("kyc_info");
				myReturnValues = myWebservices.getkycInfo(STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Only code 1 writes to the database: the table is emptied first and then refilled
				// with the returned list.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("kyc_info");
					myDBHelper.storeKYCInfo(myReturnValues.getKYCInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If the exception came before a code was read, the code becomes an empty string
				// and onPostExecute takes the retry branch; if it came later, for example while
				// storing under code 1, the code stays 1 and the list reloads from whatever the
				// database holds.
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

				// Dismisses only when this run showed the dialog.
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				if (myKYCListView != null) {
					myKYCListView.onRefreshComplete();
				}
				// Codes 1 and 2 both reset the retry count and rebind from the database; code 2
				// wrote nothing, so the stored rows are shown as they were.
				if (myResponseCode.equals("1")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getKYCInfo());
				} else if (myResponseCode.equals("2")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getKYCInfo());
				} else if (myResponseCode.equals("0")) {
					STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else if (getNoOfLoopExecutedCount()<getNoOfLoopExecutionCount()) {
					setNoOfLoopExecutedCount(true);
					startAsyn();
				} else {
					setNoOfLoopExecutedCount(false);
					if (getKYCInfo().size() == 0) {
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Called when the no-internet layout is tapped; it runs a full load with the dialog and does
	 * nothing while still offline.
	 */
	@Override
	public void onRefreshLayoutClick() {
		showProgress = true;
		startAsyn();
	}
}
