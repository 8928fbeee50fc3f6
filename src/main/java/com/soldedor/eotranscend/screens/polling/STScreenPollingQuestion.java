/*
 * Builds a poll from the local database and sends the user's chosen option to the server. Each
 * poll question gets a bold numbered title and a RadioGroup whose buttons come from splitting its
 * options on commas. When an option is checked, the question's index is recorded and Submit is
 * bound to that group. On click, Submit stores the 1-based option and the question id in fields
 * that AsynUpdatedPollingTask then sends. As in the organiser screen, cached rows are shown while
 * STService refreshes them, and an empty table triggers a foreground fetch through AsynTask.
 */
package com.soldedor.eotranscend.screens.polling;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.PollingInfo;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The class <code>STScreenPollingQuestion</code> is to get the PollingQuestion
 * Information
 * 
 */
public class STScreenPollingQuestion extends Fragment implements STCommonValues, STWebserviceValues, STDataBaseValues,STRefreshListener {

	public static final String TAG = STScreenPollingQuestion.class
			.getSimpleName();

	/**
	 * Kept across onCreateView calls, which is why it is detached from its old parent before being
	 * replaced.
	 */
	private View myView = null;

	private STDBHelper myDBHelper;

	/**
	 * Set once in classAndWidgetInitialize; it builds the question views and supplies the event id
	 * in both background tasks.
	 */
	private FragmentActivity myContext;

	private STWebservices myWebservices;

	private AsynTask myAsynTask;

	private LinearLayout myLinearLayout;

	private STNetworkManager myNetworkManager;

	private Button mySubmitBTN;
	/**
	 * The 1-based option number sent to the server, written by the Submit click.
	 */
	private int myRadioBtnselectedId;

	private AsynUpdatedPollingTask myAsynPollingTask;

	/**
	 * Question id and list index of the question whose group changed last. The group listener sets
	 * position, and the Submit click turns it into the id.
	 */
	private String mySelectedQuestionid;
	private int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");

		try {
			// myView can still be attached to the parent of an earlier view. It
			// is detached before the new view replaces it.
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null) {
					parent.removeView(myView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			myView = inflater.inflate(R.layout.screen_pollingquestion,
					container, false);
		} catch (InflateException e) {
			// An earlier view is reused if inflation fails; without one, the exception propagates.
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
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myWebservices = new STWebservices(getActivity());
		myLinearLayout = (LinearLayout) myView
				.findViewById(R.id.screen_polling_question_LL);
		mySubmitBTN = (Button) myView
				.findViewById(R.id.screen_pollingquestion_BTN_submit);
		setPollingInfo();
	}

	/**
	 * Each call replaces Submit's click listener, capturing the given group and a fresh database
	 * list.
	 */
	private void clickListener(final RadioGroup aRadioGroup) {
		final ArrayList<PollingInfo> aPollingInfo = getPollingInfo();
		mySubmitBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A null group and a group with nothing checked both give -1, which leads to the
				// prompt.
				int aSelectedOption = aRadioGroup == null ? -1 : aRadioGroup.getCheckedRadioButtonId();

				// When offline, a click does nothing.
				if (checkInternet()) {
					if (aSelectedOption == -1) {
						
						STHelper.showAlert(
								getActivity(),
								"Please Select the Option",
								R.layout.layout_custom_alert_failure);
					} else {
						// Radio button ids start at 0, the webservice expects options from 1
						myRadioBtnselectedId = aSelectedOption + 1;
						Log.e("Data", "" + myRadioBtnselectedId);

						// Looks up the question id in the list captured when this listener was
						// set, using the index of the last changed group.
						mySelectedQuestionid = aPollingInfo.get(position).getPollingId();

						updatePollingInfo();
					}
				}
			}

		});

	}

	protected void updatePollingInfo() {

		// A new task is started for each submit; it reads the fields set just above.
		myAsynPollingTask = new AsynUpdatedPollingTask();
		myAsynPollingTask.execute();
	}

	/**
	 * To get the Polling Info from the Database
	 * 
	 */

	private void setPollingInfo() {
		ArrayList<PollingInfo> aPollingInfo = getPollingInfo();
		// Cached questions are shown and refreshed by the service; an empty table leads to a
		// foreground fetch.
		if (aPollingInfo.size() > 0) {
			loadValues(aPollingInfo);
			getInfoFromBackGround();
		} else {
			loadInfo();
		}

	}

	/**
	 * Build the question views from the Polling Info
	 */

	private void loadValues(ArrayList<PollingInfo> aPollingInfo) {

		// Clears earlier questions so a reload does not add them twice.
		myLinearLayout.removeAllViews();
		mySubmitBTN.setVisibility(View.VISIBLE);
		// dynamically generated
		RadioButton[] aRadioBTN;
		RadioGroup aRadioGroup = null;

			for (int i = 0; i < aPollingInfo.size(); i++) {
				// Draw the Textview

				TextView aTitleTXT = new TextView(myContext);
				// Numbering is 1-based, so the first question reads "1." followed by its text.
				aTitleTXT.setText((i + 1) + "." + aPollingInfo.get(i).getPollingquestion());
				aTitleTXT.setTextColor(Color.BLACK);
				aTitleTXT.setTypeface(null, Typeface.BOLD);

				aTitleTXT.setTextSize(19);
				myLinearLayout.addView(aTitleTXT);

				String options = aPollingInfo.get(i).getPollingOptions();

				// splitting the String
				String[] separated = options.split(",");
				aRadioBTN = new RadioButton[separated.length];

				aRadioGroup = new RadioGroup(myContext);
				aRadioGroup.setOrientation(LinearLayout.VERTICAL);
				aRadioGroup.setPadding(10, 20, 0, 0);
				// A final copy of i for the listener, so each group reports its own question
				// index.
				final int aQuestionIndex = i;
				// A choice joins Submit to this group and its question.
				aRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup aGroup, int aCheckedId) {
						// The last group to change decides which question Submit sends.
						position = aQuestionIndex;
						clickListener(aGroup);
					}
				});

				for (int aRadioindex = 0; aRadioindex < separated.length; aRadioindex++) {

					aRadioBTN[aRadioindex] = new RadioButton(myContext);
					aRadioGroup.addView(aRadioBTN[aRadioindex]);

					aRadioBTN[aRadioindex].setText(separated[aRadioindex]);
					// Ids restart at 0 in every group, so a checked id is the option's index
					// within its own question.
					aRadioBTN[aRadioindex].setId(aRadioindex);
					aRadioBTN[aRadioindex].setTextColor(Color.BLACK);
					

				}
				myLinearLayout.addView(aRadioGroup);

		}
		// Until a choice is made, the submit button reads the group built last in the loop.
		// aRadioGroup stays null when the list is empty.
		clickListener(aRadioGroup);
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * To get the Polling Info from the Database
	 * 
	 * @return Polling Info
	 */

	private ArrayList<PollingInfo> getPollingInfo() {
		return myDBHelper.getPollingInfo();
	}

	// PollingQuestion Info when there is no Data

	private void loadInfo() {

		// Registers the no-internet fragment's tap callback; onRefreshLayoutClick is empty here,
		// so a tap does nothing.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(
						R.id.screen_polling_question_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	private void startAsyn() {
		// When offline, no fetch starts and no layout changes.
		if (checkInternet()) {
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	/**
	 * To check the internet is on or not
	 * 
	 * @return true if the internet is on
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancels the fetch task and closes the database helper.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefreshLayoutClick() {
		
	}

	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;

		private STReturnValues myReturnValues;

		/**
		 * Stays null if the request throws, so onPostExecute compares with "1".equals to avoid a
		 * null call.
		 */
		private String myResponseCode;

		private String myResponseMsg;
		private ArrayList<HashMap<String, String>> myHashMap;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							myAsynTask.cancel(true);
						}
					});
			// Unlike the organiser screen, this fetch always shows its dialog.
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("polling_info");
				myReturnValues = myWebservices.getPollingInfo(
						STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Only code "1" replaces polling_info, by truncating it and then storing the new
				// list.
				if (myResponseCode.equals("1")) {
					// Clear the DB
					myDBHelper.truncateDataBase("polling_info");
					// Store value to the DataBase
					myDBHelper.storePollingInfo(myReturnValues
							.getPollingInfoList());

					Log.e(TAG, myResponseMsg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			// Codes "1" and "2" rebuild the questions from the database; "0" shows the message
			// both as an alert and as the no-data layout.
			if ("1".equals(myResponseCode)) {

				loadValues(getPollingInfo());

			} else if ("2".equals(myResponseCode)) {
				
				loadValues(getPollingInfo());

			} else if ("0".equals(myResponseCode)) {

				
				STHelper.showAlert(
						getActivity(),
						myResponseMsg,
						R.layout.layout_custom_alert_failure);

				STHelper.showNoDataLayout(myView, true, myResponseMsg);

			}

		}
	}

	/**
	 * Sends one answer: event id, 1-based option and question id, all read from fields set by the
	 * Submit click.
	 */
	public class AsynUpdatedPollingTask extends AsyncTask<Void, Void, Void> {
		private STProgressDialog myProgressDialog;

		private String myResponseCode;
		private String myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancels through the outer myAsynPollingTask field, which holds the
							// task that owns this dialog.
							myAsynPollingTask.cancel(true);
						}
					});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				myReturnValues = new STReturnValues();
				myReturnValues = myWebservices.updatePollingInfo(
						STHelper.getEventId(myContext), myRadioBtnselectedId,
						mySelectedQuestionid);

				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				if (myResponseCode.equals("1")) {

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			try {
				// Code "1" shows the server message as a success alert, and "2" and "0" show
				// nothing. Any other code, including null after an exception, shows the
				// unreachable-server alert.
				if ("1".equals(myResponseCode)) {
					STHelper.showAlert(
							getActivity(),
							myResponseMsg,
							R.layout.layout_custom_alert_sucess);
				} else if ("2".equals(myResponseCode)
						|| "0".equals(myResponseCode)) {

				} else {
					STHelper.showAlert(
							getActivity(),
							"Server not reachable. Please try again later",
							R.layout.layout_custom_alert_failure);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
