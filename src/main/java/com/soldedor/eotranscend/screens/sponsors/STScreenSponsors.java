/*
 * Shows the sponsor list for the current event, reading rows from the local database first. When
 * rows exist they are shown at once and a background service is started; when none exist, an
 * AsyncTask fetches sponsors from the webservice if the device is online, or the no-internet
 * layout is shown. On success the task replaces the stored sponsor table and then rebinds the list
 * from the database, so the list shows stored rows rather than the raw response. Pull-to-refresh
 * and taps on the no-internet layout start the same task, and selecting a row opens the detail
 * pager.
 */
package com.soldedor.eotranscend.screens.sponsors;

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

public class STScreenSponsors extends Fragment implements STCommonValues, STDataBaseValues, STWebserviceValues,STRefreshListener {
	public static final String TAG = STScreenSponsors.class.getSimpleName();

	private static final String SPONSORS_AUTHORITY = "Sponsors";
	private static final String SPONSORS_SCHEME = "menu";

	public static final Uri SPONSORS_URI = new Uri.Builder().scheme(SPONSORS_SCHEME).authority(SPONSORS_AUTHORITY).build();

	private STPullToRefreshListView mySponsorLV;
	private STWebservices myWebservices;
	/**
	 * Most recently started task; the progress dialog's cancel listener and onDestroy cancel
	 * whichever task this field holds at that moment.
	 */
	private AsynTask myAsynTask;
	private STSponsorListAdapter myAdapter;
	private STFragmentMananager myFragmentMananager;
	/**
	 * Root view of this screen instance. When inflation fails, onCreateView returns the view kept
	 * from an earlier inflation of this instance, or rethrows when there is none.
	 */
	private View myView = null;
	/**
	 * Whether the task shows a blocking progress dialog: true for the first load and
	 * refresh-layout taps, false for pull-to-refresh. onPostExecute reads it again, so the current
	 * value decides whether the dialog is dismissed.
	 */
	private boolean showProgress = true;
	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	/**
	 * Holds the server message from the last "0" response and is empty otherwise; while it is
	 * non-empty, taps on the refresh layout do nothing.
	 */
	String NoDataCheck = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");

		try {
			myView = inflater
					.inflate(R.layout.screen_sponsors, container, false);
		} catch (InflateException e) {
			/* inflation failed, keep the previously inflated view */
			if (myView == null) {
				throw e;
			}
		}
		// Runs on every view creation, so helpers are recreated and sponsor data is reloaded each
		// time the view is rebuilt.
		classAndWidgetInitialize();

		return myView;
	}

	/**
	 * This method is used to get the instances of the helper classes
	 */
	private void classAndWidgetInitialize() {

		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		// The database helper is kept across view recreation and is closed only in onDestroy.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}

		mySponsorLV = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_sponsors_LV);

		getSponsorData();
	}

	private void getSponsorData() {
		try {
			ArrayList<STReturnValues.SponsorInfo> aSponsorInfos = getSponsorInfo();
			if (aSponsorInfos.size() > 0) {
				loadValues(aSponsorInfos);
				// Cached rows are bound first and the service is started alongside them; this path
				// runs no network check and no AsyncTask.
				getInfoFromBackGround();
				/* to show set default refresh data */
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Sponsors");
				// When a day has passed since the module's last update, the list is put into its
				// default refresh state with that time.
				if (STHelper.isDayOver(aLastUpdatedTime))
					STHelper.setDefaultRefresh(mySponsorLV,
							aLastUpdatedTime);
			} else {
				// Nothing is cached, so the list can only be filled from the network.
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<STReturnValues.SponsorInfo> getSponsorInfo() {
		return myDBHelper.getSponsorInfo();
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	private void loadInfo() {
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_sponsors_no_internet_connection_FRG);
			// Registers this fragment so that a tap on the no-internet layout calls
			// onRefreshLayoutClick.
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else {
				STHelper.showNoInternetConnection(myView,true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to set adapter to the listview and to bind the view
	 * with data array
	 * 
	 * @param aArrayList
	 */
	public void loadValues(ArrayList<STReturnValues.SponsorInfo> aArrayList) {
		try {
			myAdapter = new STSponsorListAdapter(getActivity(), aArrayList);
			mySponsorLV.setAdapter(myAdapter);
			clickListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to set onclick listener to load the details of each
	 * item
	 */
	private void clickListener() {

		mySponsorLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// The click position is lowered by one before it becomes the detail pager
					// index, so list position 3 opens page 2.
					aBundle.putInt("Position", position - 1);
					myFragmentMananager.updateContent(
							new STScreenSponsorsDetail(), null,
							STScreenSponsorsDetail.TAG, "Sponsors",
							aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		mySponsorLV.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					if (checkInternet()) {
						mySponsorLV.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Sponsors"));
						// No dialog is shown for pull-to-refresh; the pull state is ended in
						// onPostExecute.
						showProgress = false;
						startAsyn();
					} else {
						// When offline, the pull state is ended at once, since no task will run to
						// end it.
						if (mySponsorLV != null)
							mySponsorLV.onRefreshComplete();
						STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	private void startAsyn() {
		try {
			if (checkInternet()) {
				// Earlier no-data and no-internet layouts are hidden before a new fetch; when
				// offline nothing runs and those layouts stay as they are.
				STHelper.showNoDataLayout(myView, false,"");
				STHelper.showNoInternetConnection(myView,false);
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The retry counter is a static global, so it is shared with any other code that uses
	 * STGlobalConstant; true adds one and false resets it to zero.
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

	/**
	 * This method is used to check the Internet Connection availability
	 * 
	 * @return boolean
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/**
	 * Fetches sponsors on a background thread and stores them, then uses the response code on the
	 * UI thread to choose between rebinding the list, showing the no-data layout, retrying or
	 * alerting.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private String myResponseCode;
		private String myResponseMsg;
		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task; AsyncTask then calls onCancelled
					// instead of onPostExecute, so none of the response handling below runs.
					myAsynTask.cancel(true);
				}
			});
            if (showProgress)
                myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored last-update time of the sponsor table is sent with the event id in
				// the request.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("sponsor_info");
				myReturnValues = myWebservices.getSponsorsInfo(STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" changes the database: the whole table is emptied and refilled from
				// the response list.
				if (myResponseCode.equals("1")) {
					/* Delete older record */
					myDBHelper.truncateDataBase("sponsor_info");
					/* Insert New Records */
					myDBHelper.storeSponsorInfo(myReturnValues.getSponsorInfoList());
					Log.e(STScreenSponsors.TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If anything threw before a code was read, an empty code sends onPostExecute to
				// the retry branch instead of failing on equals.
				if (myResponseCode == null) myResponseCode = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				/*to load progress bar value*/
				if (showProgress) {
                    if (myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                }
				// Ends the pull-to-refresh state whatever the outcome, including for tasks that
				// were not started by a pull.
				if (mySponsorLV != null)
					mySponsorLV.onRefreshComplete();
				/* check the response code of the webservices */
                if (myResponseCode.equals("1")) {
                    setNoOfLoopExecutedCount(false);
                    setNoDataCheck("");
					/*
					 * On Success, set the adapter and load the values to the
					 * list
					 */
                    loadValues(getSponsorInfo());
                } else if(myResponseCode.equals("2")){
                    setNoOfLoopExecutedCount(false);
                    loadValues(getSponsorInfo());
                    setNoDataCheck("");
                }else if (myResponseCode.equals("0")) {
                    setNoOfLoopExecutedCount(false);
                    setNoDataCheck(myResponseMsg);
                    // Code "0" shows the server message in the no-data layout and stores it, which
                    // blocks further retries from the refresh layout.
                    STHelper.showNoDataLayout(myView, true,myResponseMsg);
				} else {
                    setNoDataCheck("");
                    // Any other code retries while the counter is below the configured count. With
                    // a count of 3, failures at counter 0, 1 and 2 each retry, and the fourth
                    // failure resets the counter and alerts only when the table is empty, so
                    // cached rows stay on screen.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
                        setNoOfLoopExecutedCount(true);
                        startAsyn();
                    } else {
                        setNoOfLoopExecutedCount(false);
                        if(getSponsorInfo().size()==0) {
                            STHelper.showAlert(getActivity(),"Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);
                        }
                    }
                }
            } catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancels any running task and closes the database before it removes the no-internet
			// child fragment.
			if (myAsynTask != null)
				myAsynTask.cancel(true);
			if (myDBHelper != null)
				myDBHelper.close();

			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().
					findFragmentById(R.id.screen_sponsors_no_internet_connection_FRG);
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
		// Retries with the progress dialog only when no "0" message is stored.
		if(getNoDataCheck().equals("")) {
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

}
