/*
 * Shows an event's schedule one day at a time, reading dates and sessions from the local database
 * through STDBHelper, with previous and next buttons stepping a static index through the stored
 * dates. On creation it reads the date list, picks the day (or the day of a session whose ID came
 * in the arguments), and lists that day's sessions. When that day has no sessions it downloads
 * data with AsynTask if online, else shows a no-connection view. After a download returns code "1"
 * or "2", reminders are rebuilt and AsynTaskToGetSchedule reloads the current day, ending in
 * loadValues, which rebuilds the list and the button states. Tapping a row opens the details
 * screen, while pull-to-refresh and taps on the no-connection view start the download again.
 */
package com.soldedor.eotranscend.screens.schedule;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STScheduleListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView.OnRefreshListener;
import com.soldedor.eotranscend.utilities.STScheduleReminder;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * Implements STRefreshListener so the embedded no-connection fragment can call
 * onRefreshLayoutClick when tapped; as OnClickListener it handles the four header buttons.
 */
public class STScreenScheduleList extends Fragment implements STCommonValues,
		OnClickListener, STWebserviceValues, STDataBaseValues,STRefreshListener {
	private View myView;
	public static final String TAG = STScreenScheduleList.class.getSimpleName();
	private STPullToRefreshListView myScheduleLV;

	private STNetworkManager myNetworkManager;
	private TextView myScheduleDateTxt;
	private ImageButton myPreviousBtn, myNextBtn;
	private ImageButton myFilterImgBtn, myBackImgBtn;
	/**
	 * Index into myScheduleDates of the day on screen; every get here needs it within 0..size-1.
	 * Being static, a new instance of this screen opens on the day last shown unless its arguments
	 * pick another.
	 */
	public static int myScheduleDatePositionInt = 0;
	private ArrayList<String> myScheduleDates;
	private STDBHelper myDBHelper;
	private STReturnValues myReturnValues;
	private STWebservices myWebservices;
	private STFragmentMananager myFragmentMananager;
	private FragmentActivity myContext;
	private STScheduleListAdapter myAdapter;
	/**
	 * Decides whether AsynTask shows its blocking progress dialog; pull-to-refresh sets it to
	 * false, first loads and no-connection taps set it to true.
	 */
	private boolean showProgress = true;
	private AsynTask myAsynTask;
	private AsynTaskToGetSchedule myAsynTaskToGetSchedule;
	/**
	 * Date string of the day most recently passed to getScheduleInfo, handed on to the list
	 * adapter.
	 */
	private String myScheduleDateSTR = "";
	private STScheduleReminder myScheduleReminder;
	/**
	 * Static, so its value is shared by every instance of this screen; onDestroyView sets it to
	 * false.
	 */
	private static boolean showAlert = true;

	private LinearLayout myNoIDataLAY;

	private static final String SCHEDULE_SCHEME = "menu";
	private static final String SCHEDULE_AUTHORITY = "ScheduleList";
	public static final Uri SCHEDULE_URI = new Uri.Builder().scheme(
			SCHEDULE_SCHEME).authority(SCHEDULE_AUTHORITY).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		myView = inflater.inflate(R.layout.screen_schedule_list, container,
				false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	private void classAndWidgetInitialize(View aView) {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		// An existing helper is kept, so a recreated view reuses it; onDestroy closes it.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(myContext);
		}
		myWebservices = new STWebservices(getActivity());
		myFragmentMananager = new STFragmentMananager(getActivity());
		myReturnValues = new STReturnValues();
		myScheduleReminder = new STScheduleReminder(myContext);

		// Looked up from myView, which onCreateView assigned before this call; it is the same view
		// as aView.
		myNoIDataLAY = (LinearLayout) myView
				.findViewById(R.id.layout_inflate_no_inter_LAY);

		myPreviousBtn = (ImageButton) aView
				.findViewById(R.id.screen_schedulefilter_previous_datebtn);
		myNextBtn = (ImageButton) aView
				.findViewById(R.id.screen_schedulefilter_next_datebtn);
		myScheduleDateTxt = (TextView) aView
				.findViewById(R.id.screen_schedulefilter_datedisplay);
		myFilterImgBtn = (ImageButton) aView
				.findViewById(R.id.screen_schedulefilter_filterbtn);
		myBackImgBtn = (ImageButton) aView
				.findViewById(R.id.screen_schedulefilter_calendarbtn);
		myScheduleLV = (STPullToRefreshListView) aView
				.findViewById(R.id.screen_schedulefilter_LSTVW);

		clickListener();
		getIntentValue();

	}

	private void getIntentValue() {
		try {
			getScheduleDates();
			// A reminder's tap hands on the session's ID: open on that session's day.
			if (getArguments() != null && getArguments().getString("ID") != null) {
				// With dates [A, B] and the session dated B, aDay is 1; a date not in the list
				// gives -1, and the static position is kept.
				int aDay = myScheduleDates.indexOf(myDBHelper.getSingleScheduleDetails(getArguments().getString("ID")).getScheduleDate());
				myScheduleDatePositionInt = aDay < 0 ? myScheduleDatePositionInt : aDay;
			}
			getSessionInfo();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getSessionInfo() {
		try {
			// With no stored dates the list stays empty and skips the get that would be out of
			// range, so loadInfo runs and tries a download.
			ArrayList<ScheduleInfo> aScheduleInfos = myScheduleDates.isEmpty() ? new ArrayList<ScheduleInfo>()
					: getScheduleInfo(myScheduleDates.get(myScheduleDatePositionInt));

			if (aScheduleInfos.size() > 0) {
				loadValues(aScheduleInfos);
				// Local data exists, so reminders are rebuilt from it and STService, told via the
				// TAG extra which screen asked, refreshes in the background while the cached list
				// stays on screen.
				myScheduleReminder.setMeetingReminder();
				getInfoFromBackGround();
				String aLastUpdatedTime = myDBHelper
						.getModuleLastUpdatedTime("Schedule");
				// When STHelper.isDayOver reports the stored Schedule update time,
				// setDefaultRefresh is applied to the list with that time.
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myScheduleLV, aLastUpdatedTime);
				}
				// Speaker details are still missing locally, so fetch them now
				if (!myDBHelper.checkAvailability("speaker_info")) {
					showProgress = true;
					startAsyn();
				}

			} else {
				loadInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadInfo() {

		// The no-connection fragment is found in the child fragment manager by id; registering
		// this screen on it routes its taps to onRefreshLayoutClick.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(
						R.id.screen_schedule_list_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			showProgress = true;
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}

	}

	/**
	 * Offline it does nothing, so callers that need the offline view show it themselves. Online it
	 * hides the no-connection and no-data views before the download starts.
	 */
	private void startAsyn() {
		if (checkInternet()) {
			STHelper.showNoInternetConnection(myView, false);
			STHelper.showNoDataLayout(myView, false, "");
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}

	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	private void loadValues(final ArrayList<ScheduleInfo> aScheduleInfos) {

		try {
			if (aScheduleInfos.size() == 0) {
				myNoIDataLAY.setVisibility(View.VISIBLE);
			} else {
				myNoIDataLAY.setVisibility(View.GONE);
			}
			// Next is enabled unless the last date is shown: with three dates, positions 0 and 1
			// enable it and position 2 disables it. Previous likewise is disabled only at position
			// 0.
			if (myScheduleDatePositionInt != myScheduleDates.size() - 1) {
				myNextBtn.setEnabled(true);
				myNextBtn
						.setBackgroundDrawable(getDrawable(R.drawable.style_screen_schedule_list_btn_next));
			} else {
				myNextBtn
						.setBackgroundDrawable(getDrawable(R.drawable.btn_next_normal_disable));
				myNextBtn.setEnabled(false);
			}
			if (myScheduleDatePositionInt != 0) {
				myPreviousBtn
						.setBackgroundDrawable(getDrawable(R.drawable.style_screen_schedule_list_btn_previous));
				myPreviousBtn.setEnabled(true);
			} else {
				myPreviousBtn
						.setBackgroundDrawable(getDrawable(R.drawable.btn_previous_normal_disable));
				myPreviousBtn.setEnabled(false);
			}
			// Guarded so an empty date list leaves the label as it is instead of failing the get.
			if (myScheduleDates.size() > 0) {
				myScheduleDateTxt.setText(STHelper.convertIntoDateFormat(
						myScheduleDates.get(myScheduleDatePositionInt),
						"dd MMMM yyyy", "yyyy-MM-dd"));
			}

			myAdapter = new STScheduleListAdapter(getActivity(), aScheduleInfos,
					myScheduleDateSTR,null);
			myScheduleLV.setAdapter(myAdapter);
			myScheduleLV.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int aPosition, long arg3) {
					myScheduleLV.setLockScrollWhileRefreshing(true);
					try {
						if (aScheduleInfos.size() > 0) {
							// The list has a pull-to-refresh header row, so positions start at 1
							ScheduleInfo aScheduleInfo = aScheduleInfos
									.get(aPosition - 1);
							Bundle aBundle = new Bundle();
							// Tapping the first session gives aPosition 1, so index 0 is both read
							// and sent as Position. The details screen also gets the session ID,
							// date and speaker ID; its title is the stored suggestion name for
							// Schedule.
							aBundle.putInt("Position", aPosition -1);
							aBundle.putString("ID", aScheduleInfo.getScheduleId());
							aBundle.putString("SCHEDULE_SELECTED_DATE", aScheduleInfo.getScheduleDate());
							aBundle.putString("SELECTED_SPEAKER_ID",aScheduleInfo.getSpeakerId());
							myFragmentMananager.updateContent(
									new STScreenScheduleDetails(), null,
									STScreenScheduleDetails.TAG, myDBHelper
											.getSuggestionName("Schedule"),
											aBundle);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			myScheduleLV
					.setOnRefreshListener(new OnRefreshListener() {

								@Override
								public void onRefresh() {
									try {
										if (checkInternet()) {
											// With a connection, the list is given the stored
											// Schedule update time, and the download runs without
											// the dialog.
											myScheduleLV
													.setLastUpdateTime(myDBHelper
															.getModuleLastUpdatedTime("Schedule"));
											showProgress = false;
											startAsyn();
										} else {
											// Offline, the refresh is ended at once so the list
											// does not stay in its refreshing state, then an alert
											// explains why.
											if (myScheduleLV != null) {
												myScheduleLV.onRefreshComplete();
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

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves through the activity saved in classAndWidgetInitialize, so it needs that method to
	 * have run first.
	 */
	private Drawable getDrawable(int drawable) {
		return myContext.getResources().getDrawable(drawable);
	}

	private void clickListener() {
		myPreviousBtn.setOnClickListener(this);
		myNextBtn.setOnClickListener(this);
		myFilterImgBtn.setOnClickListener(this);
		myBackImgBtn.setOnClickListener(this);
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onClick(View aView) {
		switch (aView.getId()) {
		// The calendar button acts as back through the host's onBackPressed; the cast needs the
		// host activity to be STScreenFragmentMain.
		case R.id.screen_schedulefilter_calendarbtn:
			((STScreenFragmentMain) getActivity()).onBackPressed();

			break;
		case R.id.screen_schedulefilter_filterbtn:
			// The filter screen opens only if the database returns at least one category row;
			// otherwise an alert says no schedule was found.
			ArrayList<ScheduleInfo> aScheduleInfos = getCategory();
			if (aScheduleInfos.size() > 0) {
				myFragmentMananager
						.updateContent(new STScreenScheduleFilter(), null,
								STScreenScheduleFilter.TAG, "Filter",
								null);
			} else {
				STHelper.showAlert(getActivity(), "No Schedule found",
						R.layout.layout_custom_alert_failure);
			}

			break;
		case R.id.screen_schedulefilter_previous_datebtn:
			previousButtonClick();
			break;
		case R.id.screen_schedulefilter_next_datebtn:
			nextButtonClick();
			break;
		default:
			break;
		}

	}

	private void nextButtonClick() {
		// The bounds checks keep the static index inside the date list, 0 to size-1. The index
		// changes before the reload because the reload task reads it.
		if (myScheduleDatePositionInt != myScheduleDates.size() - 1) {
			++myScheduleDatePositionInt;
			getDataByPassingPosition(myScheduleDatePositionInt);
		}
	}

	private void previousButtonClick() {
		if (myScheduleDatePositionInt != 0) {
			--myScheduleDatePositionInt;
			getDataByPassingPosition(myScheduleDatePositionInt);
		}
	}

	// Reloads the schedule for the date at the current static position
	private void getDataByPassingPosition(int aPosition) {
		// A new task is made each time because an AsyncTask can execute only once; the field keeps
		// the latest so onDestroy can cancel it.
		myAsynTaskToGetSchedule = new AsynTaskToGetSchedule();
		myAsynTaskToGetSchedule.execute();

	}

	private void getScheduleDates() {
		myScheduleDates = myDBHelper.getScheduleDates();
	}

	private ArrayList<ScheduleInfo> getScheduleInfo(String aDate) {
		myScheduleDateSTR = aDate;
		return myDBHelper.getScheduleInfo(myScheduleDateSTR);
	}

	private ArrayList<ScheduleInfo> getCategory() {
		return myDBHelper.getCategory();
	}

	/**
	 * Offline, startAsyn returns without doing anything and the no-connection view stays;
	 * showProgress is raised only when a download can start.
	 */
	@Override
	public void onRefreshLayoutClick() {

		if (checkInternet()) {
			showProgress = true;
		}
		startAsyn();
	}

	// Downloads speaker and event information from the server and stores it locally
	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private STProgressDialog aProgressDialog;
		/**
		 * Hold the last web call's result; when both calls run, the event call's code overwrites
		 * the speaker call's and decides what onPostExecute does.
		 */
		private String aResponseCode, aResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is always built so its cancel listener can stop the task, but it is shown
			// only when showProgress is set. Cancelling calls cancel(true) on myAsynTask, the task
			// most recently started.
			aProgressDialog = new STProgressDialog(getActivity());
			aProgressDialog.setCanceledOnTouchOutside(false);
			aProgressDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});
			if (showProgress) {
				aProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Speakers are downloaded only when speaker_info is reported unavailable; code "1"
				// replaces that whole table with the new list.
				if (!myDBHelper.checkAvailability("speaker_info")) {
					String aLastUpdatedTimeStr = myDBHelper
							.getLastUpdatedTime("speaker_info");
					myReturnValues = myWebservices.getSpeakerInfo(
							STHelper.getEventId(myContext), aLastUpdatedTimeStr);
					aResponseCode = myReturnValues.getResponseCode();
					aResponseMsg = myReturnValues.getResponseMsg();
					if (aResponseCode.equals("1")) {

						myDBHelper.truncateDataBase("speaker_info");
						myDBHelper.storeSpeakerList(myReturnValues
								.getmySpeakerInfoList());
						Log.e(TAG, aResponseMsg);

					}
				}
				// Event info is requested on every run, with the last update time for event_info.
				// On code "1" the event and menu tables are emptied and refilled; schedule_info is
				// replaced only when the response holds at least one schedule, so an empty list
				// keeps the old rows.
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("event_info");
				myReturnValues = myWebservices.getEventInfo(
						STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				aResponseCode = myReturnValues.getResponseCode();
				aResponseMsg = myReturnValues.getResponseMsg();
				if (aResponseCode.equals("1")) {

					myDBHelper.truncateDataBase("event_info");
					myDBHelper.storeEventInfo(myReturnValues.getEventInfoList()
							.get(0));

					myDBHelper.truncateDataBase("event_menu_info");
					myDBHelper.storeEventMenuInfo(myReturnValues
							.getEventMenuInfoList());

					if (myReturnValues.getScheduleInfoList().size() > 0) {
						myDBHelper.truncateDataBase("schedule_info");
						myDBHelper.storeScheduleInfo(myReturnValues
								.getScheduleInfoList());
					}
					Log.e(TAG, aResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// After an exception a still-null code becomes empty, which lands in the final
				// else of onPostExecute.
				if (aResponseCode == null) {
					aResponseCode = "";
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				// showProgress is read again here so the dialog is dismissed only when this run
				// showed it.
				if (showProgress && aProgressDialog.isShowing()) {
					aProgressDialog.dismiss();
				}
				if (myScheduleLV != null) {
					myScheduleLV.onRefreshComplete();
				}
				// Codes "1" and "2" are handled alike: reminders are rebuilt and the current day
				// reloaded. "0" shows the no-data view with the server's message. Any other code
				// alerts only when the current day has no local sessions, so a day with cached
				// data shows no error.
				if (aResponseCode.equals("1")) {
					myScheduleReminder.setMeetingReminder();
					getDataByPassingPosition(myScheduleDatePositionInt);

				} else if (aResponseCode.equals("2")) {
					myScheduleReminder.setMeetingReminder();
					getDataByPassingPosition(myScheduleDatePositionInt);
				} else if (aResponseCode.equals("0")) {
					STHelper.showNoDataLayout(myView, true, aResponseMsg);
				} else {
					if (myScheduleDates.isEmpty() || getScheduleInfo(
							myScheduleDates.get(myScheduleDatePositionInt))
							.size() == 0) {
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
								R.layout.layout_custom_alert_failure);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	// Loads the schedule of the selected date from the local database
	private class AsynTaskToGetSchedule extends AsyncTask<Void, Void, Void> {
		private STProgressDialog aProgressDialog;
		private ArrayList<ScheduleInfo> myScheduleInfos;
		private String myDate;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			aProgressDialog = new STProgressDialog(getActivity());
			aProgressDialog.setCanceledOnTouchOutside(false);
			aProgressDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTaskToGetSchedule.cancel(true);
				}
			});

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Dates are read again because a download may have changed them, while the static
				// index is used as it stands. If it no longer fits, get throws, myScheduleInfos
				// stays null, and the catch in onPostExecute is reached before loadValues runs.
				getScheduleDates();
				myDate = myScheduleDates.get(myScheduleDatePositionInt);
				Log.e("DATE", myDate);
				myScheduleInfos = getScheduleInfo(myDate);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				myScheduleDateTxt.setText(STHelper.convertIntoDateFormat(myDate,
						"dd MMMM yyyy", "yyyy-MM-dd"));
				if (myScheduleInfos.size() == 0 && showAlert) {
					myNoIDataLAY.setVisibility(View.VISIBLE);
				} else {
					myNoIDataLAY.setVisibility(View.GONE);
				}
				// loadValues sets the no-data layout again from the list size, along with the
				// buttons, adapter and listeners.
				loadValues(myScheduleInfos);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			showAlert = false;
			// The child fragment is removed synchronously, allowing state loss because the view
			// can be torn down after the activity has saved its state.
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_schedule_list_no_internet_connection_FRG);
			if (aFragment != null) {
				getChildFragmentManager().beginTransaction().remove(aFragment)
						.commitNowAllowingStateLoss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Both tasks are cancelled with interruption; a cancelled AsyncTask runs onCancelled
			// instead of onPostExecute, so neither touches the destroyed views. The database
			// helper is closed after the tasks are cancelled.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myAsynTaskToGetSchedule != null) {
				myAsynTaskToGetSchedule.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
