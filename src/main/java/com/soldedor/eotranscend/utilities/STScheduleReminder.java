package com.soldedor.eotranscend.utilities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.alarmmanager.STAlarmManager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

/**
 * 
 *<h1>This class is used to remind the user before starting the Meeting</h1><br>
 *         <b>Usage:</b><br>
 * 
 */
public class STScheduleReminder implements STCommonValues {

	// Class Initialization
	private FragmentActivity myContext;
	private STDBHelper myDBHelper;
	private STSession mySession;
	private STAlarmManager myAlarmManager;

	// Variables
	private int SET_ALARM = 0;
	/**
	 * doInBackground compares against these two values. Any other status does nothing.
	 */
	private int CANCEL_ALARM = 1;
	/**
	 * With this false, the dialog is built in onPreExecute but never shown or dismissed.
	 */
	private boolean SHOW_PROGRESS = false;

	// Object Declaration
	private AsynTaskToSetAlarm myAsynTaskToSetAlarm;

	public STScheduleReminder(FragmentActivity aActivity) {
		// Class Object Initialization
		myContext = aActivity;
		myDBHelper = new STDBHelper(myContext);
		mySession = new STSession(myContext);
		myAlarmManager = new STAlarmManager(myContext);
	}

	public void setMeetingReminder() {
		myAsynTaskToSetAlarm = new AsynTaskToSetAlarm(SET_ALARM);
		myAsynTaskToSetAlarm.execute();

	}

	public void cancelMeetingReminder() {
		myAsynTaskToSetAlarm = new AsynTaskToSetAlarm(CANCEL_ALARM);
		myAsynTaskToSetAlarm.execute();

	}

	/**
	 * This method is used set the alarm.
	 */
	private void setAlarm() {

		try {

			// Reminders are set only when schedule notifications are enabled.
			// Cancelled schedules are skipped.
			boolean isAlertOn = mySession.getScheduleNotificationstatus();
			// With notifications off, nothing is scheduled. Alarms set earlier are left in place.
			if (isAlertOn) {
				ArrayList<ScheduleInfo> aScheduleInfos = getScheduleInfoForReminder();

				if (aScheduleInfos.size() > 0) {

					ArrayList<String> aCancelledList = myDBHelper
							.getCancelledAlarmSchedule();

					for (int i = 0; i < aScheduleInfos.size(); i++) {
						ScheduleInfo aScheduleInfo = aScheduleInfos.get(i);

						String aMeetingStartDate = aScheduleInfo
								.getScheduleStartTime();
						String aMeetingTitle = aScheduleInfo.getScheduleTitle();

						// "kk" is the 1–24 hour field, so start times must be stored in that
						// pattern or the parse fails.
						long aAlarmTime = STHelper.getDateAndTimeInMilliSeconds(
								aMeetingStartDate, "yyyy-MM-dd kk:mm:ss");

						aMeetingStartDate = STHelper
								.convertIntoDateFormat(aMeetingStartDate,
										"dd-MMM-yyyy 'at' hh:mm a",
										"yyyy-MM-dd kk:mm:ss");

						String aContentToShowStr = "You have " + aMeetingTitle
								+ " on " + aMeetingStartDate;

						Log.e("MEETING TYPE======>>>>", aContentToShowStr);

						int aReminderCount = getMeetingDaysToRemind();

						// Move the alarm earlier by the chosen reminder offset.
						switch (aReminderCount) {
						case 1:
							aAlarmTime = aAlarmTime - 5 * 60 * 1000;
							break;
						case 2:
							aAlarmTime = aAlarmTime - 15 * 60 * 1000;
							break;
						case 3:
							aAlarmTime = aAlarmTime - 30 * 60 * 1000;
							break;
						case 4:
							aAlarmTime = aAlarmTime - 60 * 60 * 1000;
							break;
						case 5:
							aAlarmTime = aAlarmTime - 2 * 60 * 60 * 1000;
							break;
						case 6:
							aAlarmTime = aAlarmTime - 1 * 24 * 3600 * 1000;
							break;
						case 7:
							aAlarmTime = aAlarmTime - 2 * 24 * 3600 * 1000;
							break;
						case 8:
							aAlarmTime = aAlarmTime - 7 * 24 * 3600 * 1000;
							break;
						}

						// The parse turns an id like "007" into "7". A non-numeric id throws, and
						// the outer catch then skips all remaining schedules.
						String aMeetingId = String.valueOf(Integer
								.parseInt(aScheduleInfo.getScheduleId()));

						// The cancelled list is matched against the raw id, not the parsed one.
						if (!aCancelledList.contains(aScheduleInfo
								.getScheduleId())) {
							myAlarmManager.setAlarm(aMeetingId, aContentToShowStr,
									aAlarmTime,
									"Meetings & Events");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used cancel the alarm.
	 */
	private void cancelAlarm() {

		// This method runs without checking the notification setting and has no try block, so
		// exceptions reach the catch in doInBackground.
		ArrayList<ScheduleInfo> aScheduleInfos = getScheduleInfoForReminder();
		if (aScheduleInfos.size() > 0) {
			for (int i = 0; i < aScheduleInfos.size(); i++) {
				ScheduleInfo aUpcomingMeeting = aScheduleInfos.get(i);
				String aMeetingId = String.valueOf(Integer
						.parseInt(aUpcomingMeeting.getScheduleId()));
				myAlarmManager.cancelAlarm(aMeetingId);
			}
		}
	}

	/**
	 * This method is used to get the info for reminder.
	 */

	private ArrayList<ScheduleInfo> getScheduleInfoForReminder() {
		// Get the details from the database
		return myDBHelper.getScheduleInfo();
	}

	/**
	 * This inner class is used set/cancel the alarm for the meeting.
	 */

	private class AsynTaskToSetAlarm extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private int myAlarmStatus = 0;

		public AsynTaskToSetAlarm(int aAlarmStatus) {

			myAlarmStatus = aAlarmStatus;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Instantiate Progress Bar Value
			myProgressDialog = new STProgressDialog(myContext);

			// The dialog is not cancelled by touching outside it
			myProgressDialog.setCanceledOnTouchOutside(false);

			// Method to cancel the dialog
			// If you get the cancel event cancel the task.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// This cancels whichever task was created most recently, which may not be the
					// one that owns this dialog.
					myAsynTaskToSetAlarm.cancel(true);
				}
			});

			// Checks whether to show the progress
			// If it is true
			if (SHOW_PROGRESS)
				myProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				if (myAlarmStatus == SET_ALARM) {
					setAlarm();
				} else if (myAlarmStatus == CANCEL_ALARM) {
					cancelAlarm();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// If Show progress is true
				// If progress bar is shown cancel it
				if (SHOW_PROGRESS)
					if (myProgressDialog.isShowing())
						myProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * This method is used to get the remind days.
	 */
	private int getMeetingDaysToRemind() {
		// The stored value picks one of the offset cases in setAlarm, not a count of days.
		int aIntValue = mySession.getScheduleDaysToRemind();
		return aIntValue;
	}

}
