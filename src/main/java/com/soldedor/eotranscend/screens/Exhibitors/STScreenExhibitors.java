/*
 * Lists the event's exhibitors in a pull-to-refresh list and opens a detail screen for a tapped
 * row. Stored rows are shown first and STService is started with this class's tag; when nothing is
 * stored, AsynTask fetches from the web service, rewrites "exhibitors_info" on code "1" and
 * rebinds the list from the database. Pull-to-refresh runs the same task without the progress
 * dialog. Failed fetches are retried up to a limit held in STGlobalConstant, whose counters are
 * static, and NoDataCheck keeps the server's no-data message, blocking retries from the
 * no-internet screen while it is set.
 */
package com.soldedor.eotranscend.screens.Exhibitors;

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

public class STScreenExhibitors extends Fragment implements STCommonValues,STDataBaseValues,STWebserviceValues, STRefreshListener {
	private static final String EXHIBITORS_AUTHORITY = "Exhibitors";
	private static final String EXHIBITORS_SCHEME = "menu";
	public static final String TAG = STScreenExhibitors.class.getSimpleName();
	public static final Uri EXHIBITORS_URI = new Uri.Builder().scheme(EXHIBITORS_SCHEME).authority(EXHIBITORS_AUTHORITY).build();
	/**
	 * Holds this instance's view; each onCreateView replaces it.
	 */
	private View myView = null;
	private STFragmentMananager myFragmentMananager;
	private STWebservices myWebservices;
	private STNetworkManager myNetworkManager;
	private STSponsorListAdapter myAdapter;
	private STDBHelper myDBHelper;
	private AsynTask myAsynTask;
	private STPullToRefreshListView myExhibitorLV;
	/**
	 * Read by AsynTask; true for the first load and for a no-internet retry, false for
	 * pull-to-refresh.
	 */
	private boolean showProgress = true;
	/**
	 * Empty means retries from the no-internet screen are allowed; after code "0" it holds the
	 * server's message.
	 */
	String NoDataCheck="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		try {
			myView = inflater.inflate(R.layout.screen_sponsors, container,false);
		} catch (InflateException e) {
			// The inflate error is rethrown only when no earlier view exists to fall back on.
			if (myView == null) {
				throw e;
			}
		}
		classAndWidgetInitialize();		
		return myView;
	}

	/*
	 * Initialize the class for global use and widget for views.
	 */
	private void classAndWidgetInitialize() {
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		// The helper is created once per instance and kept across view recreation; onDestroy
		// closes it.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myExhibitorLV=(STPullToRefreshListView)myView.findViewById(R.id.screen_sponsors_LV);
		getExhibitorData();
	}

	/*
	 * Shows the stored exhibitors, or fetches them when none are stored.
	 */
	private void getExhibitorData() {
		try {
			ArrayList<STReturnValues.SponsorInfo> aSponsorInfos = getExhibitorInfos();
			if (aSponsorInfos.size() > 0) {
				loadValues(aSponsorInfos);
				getInfoFromBackGround();
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime(EXHIBITORS_AUTHORITY);
				// When STHelper.isDayOver reports the stored module time as a day old, that time
				// is handed to STHelper.setDefaultRefresh together with the list.
				if(STHelper.isDayOver(aLastUpdatedTime)){
					STHelper.setDefaultRefresh(myExhibitorLV, aLastUpdatedTime);
				}
			} else {
				// With no stored exhibitors, the screen either fetches in the foreground or shows
				// the no-internet layout.
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * This method will fetch the exhibitors available in DB and returns the arraylist
	 */
	private ArrayList<STReturnValues.SponsorInfo> getExhibitorInfos() {
		return myDBHelper.getExhibitorsInfo();
	}

	/*
	 * Start background service.
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(),STService.class);
		// The "Webservice" extra carries this class's simple name, "STScreenExhibitors".
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * It checks for internet connection and displays relavan information.
	 */
	private void loadInfo() {
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_sponsors_no_internet_connection_FRG);
			// Registers this fragment for the child fragment's refresh button, which leads to
			// onRefreshLayoutClick.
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

	/**
	 * Binds the given exhibitors to the list and sets its listeners.
	 * @param aSponsorInfos the exhibitors to show
	 */
	public void loadValues(ArrayList<STReturnValues.SponsorInfo> aSponsorInfos) {
		try {			
			myAdapter = new STSponsorListAdapter(getActivity(), aSponsorInfos);
			myExhibitorLV.setAdapter(myAdapter);
			// Listeners are attached again on every bind, replacing the earlier ones.
			clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener() {
		myExhibitorLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// The list's first row is the pull-to-refresh header.
					aBundle.putInt("Position",position-1);
					// For example, tapping the first exhibitor gives position 1, so 0 is passed as
					// "Position" to the detail screen.
					myFragmentMananager.updateContent(new STScreenExhibitorsDetail(), null, STScreenExhibitorsDetail.TAG, EXHIBITORS_AUTHORITY,aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		});
		myExhibitorLV.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				try {
					if (checkInternet()){	
						// Online, the header gets the stored module time and the fetch runs
						// without the dialog.
						myExhibitorLV.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime(EXHIBITORS_AUTHORITY));
						showProgress = false;
						startAsyn();
					} else {
						if (myExhibitorLV != null) {
							// Offline, the list's refresh is completed before the alert appears.
							myExhibitorLV.onRefreshComplete();
						}
						STHelper.showAlert(getActivity(),"Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Launches the asyn task while loaded
	 * */
	private void startAsyn() {
		try {
			// Called again for each retry; when the network is gone, the retry chain stops here
			// without resetting the counter.
			if (checkInternet()) {
				STHelper.showNoDataLayout(myView,false,"");
				STHelper.showNoInternetConnection(myView, false);
				myAsynTask = new AsynTask();
				myAsynTask.execute();								
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True increments the shared static counter, false resets it to 0; being static, the count
	 * outlives this fragment.
	 */
	public void setNoOfLoopExecutedCount(boolean aFlag) {
		if(aFlag){
			STGlobalConstant.myNoOfLoopExecutedCount++;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}		
	}
	
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}
	
	/**
	 * The retry limit compared with the counter in onPostExecute.
	 */
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/*
	 * Checks for internet Conncetion.
	 */
	private boolean checkInternet() {
		return (myNetworkManager.isInternetOn(getActivity()));
	}


	/*
	 * Closes the database and removes the "No Internet Connection" fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myAsynTask != null) {
				// Cancelling the pending task keeps its onPostExecute from running once the
				// fragment is destroyed.
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment =(STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_sponsors_no_internet_connection_FRG);
			if (aFragment != null) {
				getFragmentManager().beginTransaction().remove(aFragment).commit();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Its a call back method from {@link STNoInternetConnection} class,once the
	 * refresh button is clicked in "No Internet Connection" screen.
	 */
	@Override
	public void onRefreshLayoutClick() {
		// Retries only when no no-data message is recorded; after a code "0" reply, taps do
		// nothing until a later result clears it.
		if(getNoDataCheck().equals("")){	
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
					// Cancelling the dialog cancels the task held in myAsynTask, so onPostExecute
					// is skipped for it.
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
				// The request carries the last-update time stored for "exhibitors_info".
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("exhibitors_info");
				myReturnValues = myWebservices.getExhibitorsInfo(STHelper.getEventId(getActivity()),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" empties "exhibitors_info" and stores the new list.
				if(myResponseCode.equals("1")){
					myDBHelper.truncateDataBase("exhibitors_info");				
					myDBHelper.storeExhibitorsInfo(myReturnValues.getSponsorInfoList());
					Log.e(TAG, myResponseMsg);				
				}	
			} catch (Exception e) {
				e.printStackTrace();
				// Setting an empty code on failure sends onPostExecute into the retry branch
				// instead of calling equals on a possibly null code.
				myResponseCode = "";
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
				if (myExhibitorLV != null) {
					// The list's refresh is completed after every finished fetch, whatever the
					// code.
					myExhibitorLV.onRefreshComplete();
				}
				// Codes "1" and "2" reset the retry counter, clear the no-data message and rebind
				// from the database; "0" records and shows the server's message.
				if (myResponseCode.equals("1")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getExhibitorInfos());

						setNoDataCheck("");

				} else if (myResponseCode.equals("2")){
					setNoOfLoopExecutedCount(false);
					setNoDataCheck("");
					loadValues(getExhibitorInfos());
				} else if (myResponseCode.equals("0")) {
					setNoDataCheck(myResponseMsg);
					STHelper.showNoDataLayout(myView,true,myResponseMsg);
				} else {
					setNoDataCheck("");
					// Retry until the configured number of attempts is used up.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						// With a limit of 3, failures with counts 0, 1 and 2 each start another
						// task, so up to four requests run; at count 3 the counter resets and the
						// alert appears only if nothing is stored.
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						if (getExhibitorInfos().size() == 0) {
							STHelper.showAlert(getActivity(),"Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
						}}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
