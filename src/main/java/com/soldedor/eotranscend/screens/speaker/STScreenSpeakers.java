/*
 * Lists speakers from the local database with search filtering and pull-to-refresh, and updates
 * them from the web service. A non-empty cache is shown at once and refreshed by STService. An
 * empty cache is fetched in the foreground, or the no-internet layout is shown when offline. The
 * inner AsyncTask stores responses on its worker thread, then on the main thread reloads the list,
 * shows a no-data layout or retries. Retries are counted in static fields of STGlobalConstant,
 * which every finished run resets. Tapping a row opens STScreenSpeakerDetails at that speaker's
 * index in the full list.
 */
package com.soldedor.eotranscend.screens.speaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STSpeakerListAdapter;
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

public class STScreenSpeakers extends Fragment implements
		STCommonValues, STWebserviceValues, STDataBaseValues, STRefreshListener {

	public static final String TAG = STScreenSpeakers.class.getSimpleName();
	private View myView = null;
	private FragmentActivity myContext;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private AsynTask myAsynTask;
	/**
	 * When true, a fetch shows the progress dialog, and onPostExecute reads it again to decide on
	 * dismissal. Pull-to-refresh sets it false because the list header shows the refreshing state.
	 */
	private boolean showProgress = true;
	private STPullToRefreshListView myListView;
	private STSpeakerListAdapter myAdapter;
	private STFragmentMananager myFragmentMananager;
	private EditText mySpeakerNameSearchEDT;

	private static final String SPEAKERS_SCHEME = "menu";
	private static final String SPEAKERS_AUTHORITY = "Speakers";
	public static final Uri SPEAKERS_URI = new Uri.Builder().scheme(SPEAKERS_SCHEME)
			.authority(SPEAKERS_AUTHORITY).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.i(TAG, "On Create Called");
		try {
			myView = inflater.inflate(R.layout.screen_speakers, container,
					false);

		} catch (InflateException e) {
			// myView is a field, so when an earlier inflation succeeded, a failed one keeps and
			// reuses that view. Only a first-time failure is rethrown.
			if (myView == null) {
				throw e;
			}
		}
		classAndWidgetInitialize();
		return myView;
	}

	private void classAndWidgetInitialize() {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		myDBHelper = new STDBHelper(getActivity());
		myFragmentMananager = new STFragmentMananager(getActivity());
		myListView = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_speaker_LV);
		mySpeakerNameSearchEDT = (EditText) myView
				.findViewById(R.id.screen_speaker_EDT_search);
		speakerSearchListener();
		getSpeakerInfo();
	}

	private void speakerSearchListener() {
		mySpeakerNameSearchEDT.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Typing before an adapter exists is ignored. Once loadValues installs one, each
				// text change filters its rows.
				if (myAdapter != null) {
					myAdapter.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void getSpeakerInfo() {

		try {
			ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos = getSpeakerList();
			// A cached list is shown immediately and updated by STService, keyed by this TAG. An
			// empty one goes through loadInfo instead.
			if (aSpeakerInfos.size() > 0) {
				loadValues(aSpeakerInfos);
				getInfoFromBackGround();
				String aLastUpdatedTime = myDBHelper
						.getModuleLastUpdatedTime("Speakers");
				// The list header gets the stored "Speakers" update time only when
				// STHelper.isDayOver reports it stale.
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myListView, aLastUpdatedTime);
				}

			} else {
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadValues(final ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos) {

		try {
			// The adapter and click listener are rebuilt from the same list on each reload, so
			// clicks always index the list the adapter was built from. An empty list shows "No
			// Records" and leaves the previous adapter in place.
			if (aSpeakerInfos.size() > 0 ) {
				myAdapter = new STSpeakerListAdapter(getActivity(),
						aSpeakerInfos, null);
				myListView.setAdapter(myAdapter);
				clickListener(aSpeakerInfos);
			} else {
				STHelper.showAlert(getActivity(), "No Records",
						R.layout.layout_custom_alert_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void clickListener(final ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos) {

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					STHelper.hideSoftKeyBoard(getActivity());
					Bundle aBundle = new Bundle();
					// The clicked row is read from the adapter, which may be filtered, at position
					// minus one, and its id is mapped back to an index in the full list. The
					// details screen gets neither favorite nor schedule keys, so it loads the full
					// speaker list and opens at this index.
					int aSpeakerPos = getSpeakerPosition(
							myAdapter.getSpeakerInfo(position - 1)
							.getSpeakerIdStr() , aSpeakerInfos);
					aBundle.putInt("Position", aSpeakerPos);
					aBundle.putString("ID", aSpeakerInfos.get(aSpeakerPos).getSpeakerIdStr());
					myFragmentMananager.updateContent(
							new STScreenSpeakerDetails(), null,
							STScreenSpeakerDetails.TAG, "Speaker", aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Set a listener to be invoked when the list should be refreshed.
		myListView.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					// Do work to refresh the list here.
					if (checkInternet()) {
						myListView.setLastUpdateTime(myDBHelper
								.getModuleLastUpdatedTime("Speakers"));
						// The retry count is not reset here; it holds whatever the last finished
						// run left, which is zero.
						showProgress = false;
						getInfoFromServer();
					} else {
						if (myListView != null) {
							// When offline no task runs to call onRefreshComplete, so the pull
							// header is closed here.
							myListView.onRefreshComplete();
						}
						STHelper.showAlert(
								getActivity(),
								"Network is not available. Please try again later",
								R.layout.layout_custom_alert_failure);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	protected int getSpeakerPosition(String aSpeakerId, ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos) {
		// This is a linear search by speaker id. An id that is not found, or an empty list, yields
		// 0, so the details pager opens on the first speaker.
		for(int speakerpos = 0; speakerpos < aSpeakerInfos.size(); speakerpos++ ){
			if(aSpeakerId.equals(aSpeakerInfos.get(speakerpos).getSpeakerIdStr())){
				return speakerpos;
			}
		}
		return 0;
	}

	private void loadInfo() {

		// This fragment is registered as the no-internet child's tap listener, as an
		// STRefreshListener whose onRefreshLayoutClick below retries the fetch.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(R.id.screen_speaker_no_internet_connection_FRG);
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
		Intent aIntent = new Intent(getActivity(), STService.class);
		aIntent.putExtra("Webservice", TAG);
		getActivity().startService(aIntent);
	}

	@Override
	public void onRefreshLayoutClick() {
		// showProgress is set even when offline; then nothing else happens and the no-internet
		// layout stays.
		showProgress = true;
		if (checkInternet()) {
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		}
	}

	private void getInfoFromServer() {

		// Both fallback layouts are hidden before every attempt, including retries, so only the
		// latest outcome is shown.
		STHelper.showNoInternetConnection(myView, false);
		STHelper.showNoDataLayout(myView, false, "");
		myAsynTask = new AsynTask();
		myAsynTask.execute();
	}

	/**
	 * A new instance is made for each attempt, since an AsyncTask runs only once. myAsynTask
	 * always points to the latest, which the dialog's cancel and onDestroyView stop.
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
			// Touching outside does not close the dialog, but cancelling it, such as with back,
			// cancels the task and interrupts the worker.
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface aDialogInterface) {
					myAsynTask.cancel(true);
				}
			});
			if (showProgress) {
				myProgressDialog.show();
			}
		}

		/**
		 * Speaker rows are replaced (truncate, then store) only on code "1". Event data is fetched
		 * only when checkAvailability("schedule_info") is false. myResponseCode always holds the
		 * speaker response, not the event one. Schedules are truncated only when
		 * the response carries some, so an empty list keeps the old ones.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("speaker_info");
				myReturnValues = myWebservices.getSpeakerInfo(
						STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("speaker_info");
					myDBHelper.storeSpeakerList(myReturnValues
							.getmySpeakerInfoList());
					Log.e(TAG, myResponseMsg);
				}
				// Get and Store the Event Information
				if (!myDBHelper.checkAvailability("schedule_info")) {
					aLastUpdatedTimeStr = myDBHelper
							.getLastUpdatedTime("event_info");
					myReturnValues = myWebservices.getEventInfo(
							STHelper.getEventId(myContext), aLastUpdatedTimeStr);
					String aEventResponseCode = myReturnValues.getResponseCode();
					String aEventResponseMsg = myReturnValues.getResponseMsg();
					if (aEventResponseCode.equals("1")) {
						myDBHelper.truncateDataBase("event_info");
						myDBHelper.storeEventInfo(myReturnValues
								.getEventInfoList().get(0));
						myDBHelper.truncateDataBase("event_menu_info");
						myDBHelper.storeEventMenuInfo(myReturnValues
								.getEventMenuInfoList());
						if (myReturnValues.getScheduleInfoList().size() > 0) {
							myDBHelper.truncateDataBase("schedule_info");
							myDBHelper.storeScheduleInfo(myReturnValues
									.getScheduleInfoList());
						}
					}
					Log.e(TAG, aEventResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception before the first response leaves the code null, and "" sends
				// onPostExecute to the retry branch instead of throwing. A later exception keeps
				// the speaker code, so a stored "1" still reloads the list.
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
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				if (myListView != null) {
					myListView.onRefreshComplete();
				}

				// Codes "1" and "2" both reload from the database, and "0" shows the server
				// message in the no-data layout. Anything else, including "" from a failure,
				// retries.
				if (myResponseCode.equals("1")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getSpeakerList());
				} else if (myResponseCode.equals("2")){
					setNoOfLoopExecutedCount(false);
					loadValues(getSpeakerList());
				}else if (myResponseCode.equals("0")) {
					setNoOfLoopExecutedCount(false);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					// With myNoOfLoopExecutionCount of 3, the count goes 0, 1, 2, 3 across
					// failures. That makes four requests before the fourth failure resets it and,
					// if no speakers are stored, alerts that the server is unreachable.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						getInfoFromServer();
					} else {
						setNoOfLoopExecutedCount(false);
						if (getSpeakerList().size() == 0) {
							STHelper.showAlert(getActivity(),
									"Server not reachable. Please try again later",
									R.layout.layout_custom_alert_failure);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public ArrayList<STReturnValues.SpeakerInfo> getSpeakerList() {
		return myDBHelper.getSpeakersList();
	}

	private void showAlert(Context aCtx, String aTitle, String aContentToShow,
			Boolean aStatus) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setIcon((aStatus) ? R.drawable.icon_alert_dialogue_success
					: R.drawable.icon_alert_dialogue_fail);
			builder.setPositiveButton("TryAgain",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Retrying here does not reset the loop count before the new fetch.
							getInfoFromServer();
							dialog.cancel();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.show(); // show the alert popup.
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNoOfLoopExecutedCount(boolean aStatus) {
		if (aStatus) {
			// Static state: the count outlives fragment re-creation and is shared with other users
			// of STGlobalConstant.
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

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(myContext);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// A cancelled AsyncTask skips onPostExecute, which stops any retry chain, so the
			// dialog must be dismissed here.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
				if (myAsynTask.myProgressDialog != null
						&& myAsynTask.myProgressDialog.isShowing()) {
					myAsynTask.myProgressDialog.dismiss();
				}
			}
			if (myDBHelper != null) {
				// A new helper is created in each onCreateView, so closing it per view keeps the
				// two paired.
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_speaker_no_internet_connection_FRG);
			if (aFragment != null) {
				// commitNowAllowingStateLoss removes the child at once and does not throw when
				// state has already been saved.
				getChildFragmentManager().beginTransaction().remove(aFragment)
						.commitNowAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
