/*
 * Shows a settings screen with two toggles, one for push notifications and one for schedule
 * (meeting) reminders, plus a "Remind me" row that picks how far ahead meeting reminders fire.
 * When the view is created it loads the saved states from the session into the toggles. If the
 * device is online it then runs a background master info check, and that reply redraws the toggles
 * again. Flipping the push toggle sends the new status to the server in a second background task,
 * and the session stores it only when the send succeeds. Flipping the schedule toggle stores the
 * choice locally and sets or cancels the reminder. Failed replies in both tasks retry through a
 * loop counter kept in STGlobalConstant, so the two tasks share one counter and reset it for each
 * other.
 */
package com.soldedor.eotranscend.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STScheduleReminder;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

public class STScreenNotificationCenter extends Fragment implements
		STCommonValues, STWebserviceValues, View.OnClickListener {

	public static final String TAG = STScreenNotificationCenter.class
			.getSimpleName();

	private static final String NOTIFICATION_CENTER_SCHEME = "menu";
	private static final String NOTIFICATION_CENTER_AUTHORITY = "NotificationCenter";
	public static final Uri NOTIFICATION_CENTER_URI = new Uri.Builder()
			.scheme(NOTIFICATION_CENTER_SCHEME)
			.authority(NOTIFICATION_CENTER_AUTHORITY).build();
	private FragmentActivity myContext;
	private View myView = null;
	private STDBHelper myDBHelper;
	private ToggleButton myPushNotificationTG, myScheduleNotificationTG;
	private TextView myMeetingsRemindMeTXT;
	private STNetworkManager myNetworkManager;
	private STSession mySession;
	private STScheduleReminder myMeetingReminder;
	private STWebservices myWebservices;
	/**
	 * Holds the latest push status task; the progress dialog's cancel listener cancels whichever
	 * task this field points to when it fires.
	 */
	private AsynTask myAsynTask;
	/**
	 * Set to "1" or "0" from the push toggle's text in pushNotification before the first send; the
	 * push task sends it and, on success, stores in the session whether it equals "1".
	 */
	private String myPushNotificationStatusStr = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		myView = inflater.inflate(R.layout.screen_notification_center,
				container, false);
		classAndWidgetInitialize();
		return myView;
	}

	/**
	 * Initialize classes and widgets
	 */
	private void classAndWidgetInitialize() {
		myContext = getActivity();
		// Created only when null, so a view rebuilt for the same fragment reuses the open helper;
		// onDestroy closes it and sets it back to null.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());
		mySession = new STSession(getActivity());
		myMeetingReminder = new STScheduleReminder(getActivity());
		myPushNotificationTG = (ToggleButton) myView
				.findViewById(R.id.screen_notification_center_TGB_push_notification);
		myScheduleNotificationTG = (ToggleButton) myView
				.findViewById(R.id.screen_notification_center_TGB_schedule_notification);
		myMeetingsRemindMeTXT = (TextView) myView
				.findViewById(R.id.screen_notification_center_TXT_schedule_remindme);
		// setToggleButtonStatus must run before setClickStatus, which reads the schedule toggle's
		// text. checkNotificationStatus only starts a task, whose result redraws the toggles later
		// on the UI thread. Listeners are attached last, after every widget field is set.
		setToggleButtonStatus();
		checkNotificationStatus();
		setClickStatus();
		clickListener();
	}

	private void setToggleButtonStatus() {
		try {
			// Any exception from the session reads is caught and printed, and the toggles keep
			// whatever state they had.
			myPushNotificationTG.setChecked(mySession.getNotificationStatus());
			myScheduleNotificationTG.setChecked(mySession
					.getScheduleNotificationstatus());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Click Listener
	 */
	private void clickListener() {
		myPushNotificationTG.setOnClickListener(this);
		myMeetingsRemindMeTXT.setOnClickListener(this);
		myScheduleNotificationTG.setOnClickListener(this);
	}

	/**
	 * To call push notification status up-dation webservice
	 */
	private void startAsyn() {
		// Hides the no-data and no-internet layouts before each send, so a message left by an
		// earlier reply with code "0" is cleared on retry.
		STHelper.showNoDataLayout(myView, false, "");
		STHelper.showNoInternetConnection(myView, false);
		myAsynTask = new AsynTask();
		myAsynTask.execute();
	}

	/**
	 * @return true if internet is available, otherwise shows an alert and
	 *         returns false
	 */
	private boolean checkInternet() {
		boolean isConnected = false;
		// Callers skip the push task when this returns false, so offline clicks only show the
		// failure alert.
		if (myNetworkManager.isInternetOn(myContext)) {
			isConnected = true;
		} else {
			STHelper.showAlert(myContext,
					"Network is not available. Please try again later",
					R.layout.layout_custom_alert_failure);
			isConnected = false;
		}
		return isConnected;
	}

	/**
	 * To Show alert for network and server related alerts
	 * 
	 * @param aCtx
	 * @param aTitle
	 * @param aContentToShow
	 * @param aStatus
	 */
	private void showAlert(final FragmentActivity aCtx, final String aTitle,
			final String aContentToShow, final Boolean aStatus) {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					STHelper.getThemedAlert(aCtx));
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success
					: R.drawable.icon_alert_dialogue_fail);
			builder.setPositiveButton("TryAgain",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The retry starts a new push task directly, without checkInternet,
							// reusing myPushNotificationStatusStr from the failed attempt.
							startAsyn();
							dialog.cancel();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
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
	 * To set the count for the loop
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		// Shared static counter: true adds one retry and false resets it to zero; both background
		// tasks call this, so a success in one clears retries counted by the other.
		if (aStatus) {
			STGlobalConstant.myNoOfLoopExecutedCount++;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	/**
	 * To get the count of the loop
	 * 
	 * @return STGlobalConstant.myNoOfLoopExecutedCount
	 */
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * To get the constant for the loop executable count
	 * 
	 * @return STGlobalConstant.myNoOfLoopExecutionCount
	 */
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The null check and reset keep a second onDestroy call from closing the helper twice.
			if (myDBHelper != null) {
				myDBHelper.close();
				myDBHelper = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Change the remind me text and setting the schedule days
	 */
	private void remindMeMeeting() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				STHelper.getThemedAlert(myContext));
		builder.setTitle("Remind me");
		// The preselected item is the saved index from the session. Tapping any item saves it,
		// reschedules, updates the row text and closes the dialog, so no confirm button is needed.
		builder.setSingleChoiceItems(STCommonValues.REMIND_ME_DURATION_MEETINGS,
				daysToRemindMeeting(),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The index is stored before setMeetingReminder runs, and the same index
						// picks the caption, e.g. index 1 shows "Remind me " followed by the
						// second entry of REMIND_ME_DURATION_MEETINGS.
						mySession.putScheduleDaysToRemind(which);
						myMeetingReminder.setMeetingReminder();
						myMeetingsRemindMeTXT.setText("Remind me "
								+ REMIND_ME_DURATION_MEETINGS[which]);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Click Listeners
	 */
	@Override
	public void onClick(View aView) {
		// A toggle button flips its checked state before its click listener runs, so the text read
		// in pushNotification and scheduleNotification already shows the new state.
		switch (aView.getId()) {
		case R.id.screen_notification_center_TGB_push_notification:
			pushNotification();
			break;
		case R.id.screen_notification_center_TGB_schedule_notification:
			scheduleNotification();
			break;
		case R.id.screen_notification_center_TXT_schedule_remindme:
			remindMeMeeting();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the saved index of the reminder duration
	 */
	private int daysToRemindMeeting() {

		return mySession.getScheduleDaysToRemind();
	}

	/**
	 * Set the remind text caption and days based on the schedule toggle button
	 * status
	 */
	private void scheduleNotification() {
		try {
			// The branch depends on the toggle text matching "On" exactly; any other text,
			// including a different letter case, takes the off branch. Turning on saves true,
			// enables the row and schedules reminders; turning off saves false, disables the row
			// and cancels them.
			if ((myScheduleNotificationTG.getText()).toString().equals("On")) {
				STHelper.showAlert(myContext, "Now you can set notification",
						R.layout.layout_custom_alert_sucess);
				mySession.putScheduleNotificationstatus(true);
				setEnabled(myMeetingsRemindMeTXT, true);
				myMeetingReminder.setMeetingReminder();
			} else {
				STHelper.showAlert(myContext,
						"All schedule notifications are cancelled",
						R.layout.layout_custom_alert_sucess);
				mySession.putScheduleNotificationstatus(false);
				setEnabled(myMeetingsRemindMeTXT, false);
				myMeetingReminder.cancelMeetingReminder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * set the click status to will show according to toggle button status
	 */
	private void setClickStatus() {
		try {
			// The row's enabled state follows the toggle text that setToggleButtonStatus has just
			// set from the session. If the saved index lies outside REMIND_ME_DURATION_MEETINGS,
			// the lookup throws, the exception is printed and the row keeps its layout text.
			setEnabled(myMeetingsRemindMeTXT, (myScheduleNotificationTG
					.getText()).toString().equals("On"));
			myMeetingsRemindMeTXT.setText("Remind me "
					+ REMIND_ME_DURATION_MEETINGS[daysToRemindMeeting()]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When online, checks the master info on the server and refreshes the
	 * toggle buttons
	 */
	private void checkNotificationStatus() {
		// Each retry of the master info check comes back through here, so a retry while offline
		// starts no task and the toggles keep their session values.
		if (myNetworkManager.isInternetOn(myContext)) {
			AsynTaskNonMemberLogin mAsynTask = new AsynTaskNonMemberLogin();
			mAsynTask.execute();
		}
	}

	/**
	 * set the enable and disable of the views according to arguments
	 * 
	 * @param aTextView
	 * @param aStatus
	 */
	private void setEnabled(TextView aTextView, boolean aStatus) {
		if (aStatus) {
			aTextView.setEnabled(true);
			aTextView.setClickable(true);
			aTextView.setTextColor(Color.BLACK);
			// Enabled rows show black text with a right arrow; disabled rows turn gray, stop
			// taking clicks and drop every compound drawable.
			aTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_arrow_right, 0);
		} else {
			aTextView.setEnabled(false);
			aTextView.setTextColor(Color.GRAY);
			aTextView.setClickable(false);
			aTextView.setCompoundDrawables(null, null, null, null);

		}
	}

	/**
	 * If net is available will call the webservice, else will show Net not
	 * available pop-up to the user
	 */
	private void pushNotification() {
		try {
			// Maps the new toggle state to the "1" or "0" string the web service takes. With no
			// network only checkInternet's alert shows, and the session keeps its old value.
			if ((myPushNotificationTG.getText()).toString().equals("On")) {
				myPushNotificationStatusStr = "1";
			} else {
				myPushNotificationStatusStr = "0";
			}
			if (checkInternet()) {
				startAsyn();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Background check of master info for the current event; its reply code only decides whether
	 * to redraw the toggles from the session or to retry.
	 */
	private class AsynTaskNonMemberLogin extends
			AsyncTask<Void, Void, Void> {
		private String myLastUpdatedTimeStr = "";
		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... aVoid) {
			try {
				// A fixed last-updated time, so every check sends the same value to
				// checkMasterInfo.
				myLastUpdatedTimeStr = "0000-00-00T00:00:00";
				myReturnValues = myWebservices.checkMasterInfo(
						STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				myResponseCode.equals("1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			try {
				// Codes 0, 1 and 2 redraw the toggles from the session. If the request threw,
				// myResponseCode is null and the retry branch runs.
				if ("1".equals(myResponseCode)
						|| "2".equals(myResponseCode)
						|| "0".equals(myResponseCode)) {
					// A code of "1", "2" or "0" counts as an answer and clears the retry counter
					// before the redraw.
					setNoOfLoopExecutedCount(false);
					setToggleButtonStatus();
				} else {
					// Retries repeat the master info check. For example,
					// with a limit of 3 there are at most 3 retries, then the counter goes back to
					// 0.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						checkNotificationStatus();
					} else {
						setNoOfLoopExecutedCount(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * AsynTask to send the push notification status to the web service and
	 * show the result
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private String myResponseCode, myResponseMsg;
		private STReturnValues myReturnValues;
		private STProgressDialog myProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the request, and touches outside do not dismiss it.
			// Cancelling it cancels the task, and a cancelled AsyncTask skips onPostExecute, so
			// the toggles are not redrawn in that case.
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							myAsynTask.cancel(true);
						}
					});
			myProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				myReturnValues = new STReturnValues();
				myReturnValues = myWebservices.sendNotificationStatus(
						STHelper.getEventId(myContext),
						myPushNotificationStatusStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// The session changes only on code "1". On any other code or an exception the
				// stored status stays as it was, and onPostExecute redraws the toggle from it,
				// undoing the click.
				if (myResponseCode.equals("1")) {
					mySession
							.putNotificationStatus(myPushNotificationStatusStr
									.equals("1"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				// Redraws both toggles from the session before handling the code. For example, a
				// user turns push on, the server replies "0", and the toggle returns to off.
				setToggleButtonStatus();

				if ("1".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					STHelper.showAlert(getActivity(), myResponseMsg,
							R.layout.layout_custom_alert_sucess);
				} else if ("0".equals(myResponseCode)) {
					// Code "0" shows the server message in the no-data layout and does not retry;
					// startAsyn hides this layout on the next send.
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					// Other codes, including null after an exception, retry until the shared
					// counter reaches the limit. The counter is then reset and a dialog offers a
					// manual TryAgain.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						showAlert(getActivity(),
								"Network is not available. Please try again later",
								"Server not reachable. Please try again later",
								false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
