/*
 * Shows the delegates of type "4" from the local database in a pull-to-refresh list and keeps them
 * in step with a web service. After inflation, the helpers are built and the cached list is read;
 * if it has rows they are shown at once and a background service is started, otherwise an
 * AsyncTask fetches from the server, replaces the delegate_info table and reloads the list from
 * the database. The showProgress flag, shared between the fragment and the task, decides both
 * whether a progress dialog appears and whether the adapter is created or only updated. The retry
 * counter is a static field in STGlobalConstant, so it is shared with any other code that uses it.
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
 * Implements STRefreshListener so the embedded no-internet child fragment can call back into
 * onRefreshLayoutClick when tapped.
 */
public class STScreenIntDelegates extends Fragment implements STCommonValues, STWebserviceValues,STDataBaseValues,STRefreshListener {

	public static final String TAG = STScreenIntDelegates.class.getSimpleName();
	private STPullToRefreshListView myListView;
	private FragmentActivity myContext;
	private STWebservices myWebservices;
	private STFragmentMananager myFragmentMananager;
	private STDBHelper myDBHelper;
	private View myView = null;
	private STNetworkManager myNetworkManager;
	private STDelegatesListAdapter myAdapter;
	/**
	 * Holds the latest task so that onDestroy and the dialog's cancel listener can cancel it; each
	 * fetch replaces it with a new instance.
	 */
	private AsynTask myAsynTask;
	/**
	 * True for the first load and for taps on the no-internet layout, false for pull-to-refresh,
	 * where the list's own indicator shows progress instead of a dialog.
	 */
	private boolean showProgress = true;
	/**
	 * Holds the server message from the last "0" response; while it is non-empty,
	 * onRefreshLayoutClick does not fetch. Codes "1", "2" and any other code reset it to empty.
	 */
	String NoDataCheck="";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		try {
			// myView can be kept from an earlier onCreateView of this fragment. If inflation below fails, the
			// earlier view is returned again, so it must first be detached from its old parent.
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null)
					parent.removeView(myView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			myView = inflater.inflate(R.layout.screen_overseas_delegates,container, false);
		} catch (InflateException e) {
			/* inflation failed, keep the previously inflated view */
			if (myView == null) {
				throw e;
			}
		}
		classAndWidgetInitialize();
		return myView;
	}


	/**
	 * Runs on every onCreateView and needs myView to be set, because the list is looked up inside
	 * it. The database helper is reused if it already exists, while the other helpers are created
	 * again.
	 */
	private void classAndWidgetInitialize() {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myFragmentMananager = new STFragmentMananager(getActivity());
		myListView = (STPullToRefreshListView) myView.findViewById(R.id.screen_overseas_delegates_LV);
		getDelegatesData();
	}

	private void getDelegatesData() {
		try {
			// The cached list decides the path: with rows it is shown immediately and refreshed in
			// the background, and with none a foreground fetch via loadInfo is needed.
			ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos = getOverseasDelegatesList();
			if (aDelegatesInfos.size() > 0) {
				loadValues(aDelegatesInfos);
				getInfoFromBackGround();

				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Delegates");
				// When a day has passed since the "Delegates" module was last updated, the list is
				// put into its default refresh state with that time.
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myListView, myDBHelper.getModuleLastUpdatedTime("Delegates"));
				}
			} else {
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadValues(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
		try {
			if (aDelegatesInfos.size() > 0) {
				// A first load builds a fresh adapter; a pull-to-refresh reuses the existing
				// adapter and only swaps its data.
				if (showProgress) {
					myAdapter = new STDelegatesListAdapter(getActivity(),aDelegatesInfos);
					myListView.setAdapter(myAdapter);
				} else {
					myAdapter.update(aDelegatesInfos);
				}
				// Listeners are registered again after each load; the click handler reads items
				// through myAdapter, not the captured list.
				clickListener(aDelegatesInfos);
			} else {
				STHelper.showAlert(getActivity(), "No Records",R.layout.layout_custom_alert_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener(final ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				try {
					Bundle aBundle = new Bundle();
					// the list header occupies position 0
					aBundle.putInt("Position", position - 1);
					// Tapping position 3 stores 2 and the ID of adapter item 2.
					aBundle.putString("ID", myAdapter.getItem(position - 1).getId());
					// "4" is the same type that getOverseasDelegatesList reads from the database.
					aBundle.putString("Delegates Type", "4");
					STHelper.myTitleNameStr = "Int'l";
					myFragmentMananager.updateContent(new STScreenDelegatesDetails(), null, STScreenDelegatesDetails.TAG, STHelper.myTitleNameStr, aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		myListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				try {
					if (checkInternet()) {
						myListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Delegates"));
						showProgress = false;
						// Resets the shared retry counter so that this refresh gets the full
						// number of attempts.
						setNoOfLoopExecutedCount(false);
						getInfoFromServer();
					} else {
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

	private void loadInfo() {
		// The child fragment comes from the layout and is cast without a null check, so the layout
		// must contain it.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_overseas_delegates_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			showProgress = true;
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		// TAG is passed so the service can tell which screen requested the update.
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	@Override
	public void onRefreshLayoutClick() {
		showProgress = true;
		if (checkInternet()&&getNoDataCheck().equals("")) {
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		}
	}

	/**
	 * Hides the no-internet and no-data layouts before starting. A new AsyncTask is made each time
	 * because one instance can run only once.
	 */
	private void getInfoFromServer() {
		STHelper.showNoInternetConnection(myView, false);
		STHelper.showNoDataLayout(myView, false, "");
		myAsynTask = new AsynTask();
		myAsynTask.execute();
	}

	public ArrayList<STReturnValues.DelegatesInfo> getOverseasDelegatesList() {
		return myDBHelper.getDelegatesList("4");
	}

	private class AsynTask extends AsyncTask<Void, Void,Void> {
		private STReturnValues myReturnValues;
		private STProgressDialog myProgressDialog;
		private String myResponseCode, myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancels whatever task myAsynTask points to at that moment, which is the one
					// started last.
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
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("delegate_info");
				// The stored last-update time for delegate_info is sent along with the event id.
				myReturnValues = myWebservices.getDelegatesInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				if(myResponseCode.equals("1")) {
					// Code "1" means new data: the table is emptied first, so the stored list
					// fully replaces the old rows instead of adding to them.
					myDBHelper.truncateDataBase("delegate_info");
					myDBHelper.storeDelegatesList(myReturnValues.getDelegatesInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If the call failed before any code was set, an empty code sends onPostExecute to
				// the retry branch instead of a null dereference; a code already set is kept.
				if (myResponseCode == null)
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
				if (myListView != null) {
					myListView.onRefreshComplete();
				}
				// Code "1" reloads the freshly stored rows; "2" reloads the existing rows; "0"
				// shows the server message in the no-data layout; any other code counts as a
				// failed call.
				if(myResponseCode.equals("1")) {
					setNoDataCheck("");
					loadValues(getOverseasDelegatesList());
				} else if(myResponseCode.equals("2")) {
					loadValues(getOverseasDelegatesList());
					setNoDataCheck("");
				} else if(myResponseCode.equals("0")) {
					setNoDataCheck(myResponseMsg);
					STHelper.showNoDataLayout(myView, true,myResponseMsg);
				} else {
					setNoDataCheck("");
					// retry until the configured number of attempts is reached
					if (getNoOfLoopExecutedCount()<getNoOfLoopExecutionCount()) {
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

	/**
	 * Builds a two-button dialog whose TryAgain button starts a new server fetch; the icon depends
	 * on aStatus.
	 */
	private void showAlert(Context aCtx, String aTitle, String aContentToShow,Boolean aStatus) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success : R.drawable.icon_alert_dialogue_fail);
			builder.setPositiveButton("TryAgain",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					getInfoFromServer();
					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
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
	 * True adds one to the shared static counter, and false resets it to zero; the counter is read
	 * against the execution limit in onPostExecute.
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

	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/**
	 * Connectivity is checked against the activity captured in classAndWidgetInitialize, so this
	 * method depends on that method having run first.
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(myContext);
	}

	/**
	 * Cancels any running task and dismisses its dialog, closes the database helper, and removes
	 * the no-internet child fragment. commitAllowingStateLoss lets the removal go through even
	 * after the state has been saved.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
				if (myAsynTask.myProgressDialog != null && myAsynTask.myProgressDialog.isShowing()) {
					myAsynTask.myProgressDialog.dismiss();
				}
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_overseas_delegates_no_internet_connection_FRG);
			if (aFragment != null) {
				getChildFragmentManager().beginTransaction().remove(aFragment).commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getNoDataCheck() {
		return NoDataCheck;
	}

	public void setNoDataCheck(String noDataCheck) {
		NoDataCheck = noDataCheck;
	}
}
