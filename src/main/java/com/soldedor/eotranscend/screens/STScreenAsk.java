/*
 * Runs a fragment screen where the user picks a session, then a speaker tied to that session,
 * types a question and submits it to a webservice along with the stored user's name, firm and
 * email. On creation it reads the schedule and speaker lists from the local database and, if
 * either is empty, starts an AsyncTask that downloads it, replaces the local table rows and, for
 * schedules, rebuilds the session spinner. The selection listeners write the chosen ids into
 * mySessionIdStr and mySpeakerIdListStr, which validation and the send task read back. Submitting
 * requires a network check and validation. Replies with an unrecognised code are resent through a
 * retry counter kept in STGlobalConstant. It also starts STService with this class's TAG as the
 * "Webservice" extra.
 */
package com.soldedor.eotranscend.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STNothingSelectedSpinnerAdapter;
import com.soldedor.eotranscend.adapter.STSpeakerSpinnerAdapter;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.UserInfo;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STHideSoftKeyboard;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;
import java.util.List;

public class STScreenAsk extends Fragment implements STCommonValues, View.OnClickListener, STWebserviceValues,STDataBaseValues{
	public final static String TAG = STScreenAsk.class.getSimpleName();
	private static final String ASK_SCHEME = "menu";
	private static final String ASK_AUTHORITY = "Ask";
	public static final Uri ASK_URI = new Uri.Builder().scheme(ASK_SCHEME).authority(ASK_AUTHORITY).build(); 
	private STWebservices myWebservices;
	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	private Button mySuggestionBTN;
	private Spinner myCategorySPN;
	private Spinner mySubCategorySPN;
	private EditText mysuggestionEDT;
	/**
	 * Each task field holds the most recently created instance, and each task's cancel listener
	 * reads this field, so cancelling the dialog cancels whichever instance was created last.
	 */
	private AsynTaskToSendSuggestion myAsynTaskToSendSuggestion;
	private AsynTaskGetSpeakerList  myAsynTaskGetSpeakerList;
	/**
	 * Root view of this screen instance, replaced by each onCreateView.
	 */
	private View myView=null;
	private FragmentActivity myContext;
	/**
	 * An empty string means no session is chosen; validateFields tests for exactly "".
	 */
	private String mySessionIdStr="";
	/**
	 * Holds the chosen speaker id; "" means none, and it is cleared whenever the session changes.
	 */
	private String mySpeakerIdListStr="";
	private AsynTaskGetScheduleInfo myAsynTaskGetScheduleInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// myView must be assigned before classAndWidgetInitialize, which looks up every widget
		// through it.
		myView=inflater.inflate(R.layout.screen_ask,container,false);
		classAndWidgetInitialize();
		return myView;
	}
	/**
	 * Initialize the instance of all the views and other classes
	 */
	private void classAndWidgetInitialize() {
		myContext=getActivity();
		myNetworkManager=new STNetworkManager();
		myDBHelper=new STDBHelper(getActivity());
		myWebservices=new STWebservices(getActivity());
		myCategorySPN=(Spinner)myView.findViewById(R.id.screen_ask_SPN_category);
		mySubCategorySPN=(Spinner)myView.findViewById(R.id.screen_ask_SPN_sub_category);
		mysuggestionEDT=(EditText)myView.findViewById(R.id.screen_ask_EDT_suggestion);
		mySuggestionBTN=(Button)myView.findViewById(R.id.screen_ask_BTN_suggestion);
		// AsyncTask.execute returns at once, so loadDefault below builds the session spinner from
		// whatever rows exist now, possibly none, and the schedule task's onPostExecute rebuilds
		// it once its download is stored.
		getScheduleTypeInfo();
		loadDefault();
		mySuggestionBTN.setOnClickListener(this);
		// Speakers are only read when a session is picked, so this fetch can finish after the
		// spinner is shown.
		getSpeakerTypeInfo();
		getInfoFromBackGround();
	}
	
	private void getInfoFromBackGround() {
		Intent aIntent=new Intent(getActivity(),STService.class);
		aIntent.putExtra("Webservice",TAG);
		getActivity().startService(aIntent);
	}
	
	/**
	 * To load Schedule Type Info
	 */
	private void getScheduleTypeInfo() {
		try {
			ArrayList<ScheduleInfo> aServiceTypeList=getScheduleTypeList();
			// Only an empty local list triggers a download; an exception while reading is printed
			// and no download starts.
			if(aServiceTypeList.size()==0){
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * To load Speaker Type Info
	 */
	private void getSpeakerTypeInfo() {
		try {
			ArrayList<SpeakerInfo> aSpeakerTypeList=getSpeakerTypeList();
			if(aSpeakerTypeList.size()==0){
				loadSpeakerInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * To call Async task for load SPEAKER webservice
	 */
	private void loadSpeakerInfo() {
		try {
			// Hides the no-internet and no-data layouts before the fetch; STHelper failures here
			// are printed and do not stop the task from starting.
			STHelper.showNoInternetConnection(myView, false);
			STHelper.showNoDataLayout(myView, false, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		myAsynTaskGetSpeakerList=new AsynTaskGetSpeakerList();
		myAsynTaskGetSpeakerList.execute();
	}

	/**
	 * To get Speaker Type List
	 * @return
	 */
	private ArrayList<SpeakerInfo> getSpeakerTypeList() {
		return myDBHelper.getSpeakersList();
	}
	/**
	 * To call when screen is initial state
	 */
	private void loadDefault() {
		// The keyboard-hiding setup runs only when the network check passes.
		if(checkInternet()){
			hideKeyBoard();
		}
		// Resets the whole form: sessions rebuilt, speakers replaced by a disabled placeholder,
		// question cleared and both ids emptied. It is used at start-up and after any handled
		// server reply.
		loadCategorySpinner();
		loadSubCategorySpinner();
		mysuggestionEDT.setText("");
		setSessionTypeIdStr("");
		setSpeakerTypeIdStr("");
	}
  /**
   * To hide Key Board
   */
	private void hideKeyBoard() {
		STHideSoftKeyboard.setupUI(myView.findViewById(R.id.screen_main_LAY), myContext);
	}
	/**
	 * To load Category Type Spinner
	 */
	private void loadCategorySpinner() {
		List<String> myCategoryTypeArr=new ArrayList<String>();
		try {
			final ArrayList<ScheduleInfo> aScheduleList=getScheduleTypeList();
			for (int i = 0; i < aScheduleList.size(); i++) {
				myCategoryTypeArr.add(aScheduleList.get(i).getScheduleTitle());
			}
			final ArrayAdapter<String> aCategoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_inflate_simple_spinner_item ,myCategoryTypeArr);	
			aCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// The wrapping adapter shifts the real items down by one row. The listener ignores
			// position 0 and maps position p to list index p-1, so position 1 selects the first
			// schedule.
			myCategorySPN.setAdapter(new STNothingSelectedSpinnerAdapter(aCategoryAdapter, R.layout.layout_inflate_category_spinner_item,getActivity()));
			myCategorySPN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Position 0 leaves the stored ids as they were.
					if(position>0){
						mySubCategorySPN.setEnabled(true);
						// The list is read again from the database, so index position-1 matches
						// only while the database returns schedules in the same order as when the
						// spinner was built.
						final ArrayList<ScheduleInfo> aScheduleList=getScheduleTypeList();
						String aSpeakerId = aScheduleList.get(position-1).getSpeakerId();// Getting the Speaker ID for the Particular selected session(title)
						mySessionIdStr = aScheduleList.get(position-1).getScheduleId();
						setSessionTypeIdStr(mySessionIdStr);
						// Clears the speaker id so that a speaker picked for the previous session
						// cannot be sent with the new one.
						setSpeakerTypeIdStr("");
						
						// Loads only the speakers matching the speaker id stored on the chosen
						// schedule.
						ArrayList<SpeakerInfo> aSpeakerInfos=myDBHelper.getSpeakersList(aSpeakerId);
						
						loadSubCategorySpinner(aSpeakerInfos, null, null, aSpeakerId);// Load the spinner with the value based on the session selected
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * To load Sub Category Spinner
	 * @param aSpeakerTypeList
	 * @param aFirstExtra
	 * @param aSecondExtra
	 * @param aSpeakerId 
	 */
	protected void loadSubCategorySpinner(final ArrayList<SpeakerInfo> aSpeakerTypeList,
			Object aFirstExtra, Object aSecondExtra, String aSpeakerId) {
		Log.e("Sub Category", ""+aSpeakerTypeList.size());
		// With an empty list, the spinner's adapter and listener are left unchanged.
		if(aSpeakerTypeList.size()>0){
			STSpeakerSpinnerAdapter aSpeakerAdapter=new STSpeakerSpinnerAdapter(getActivity(),aSpeakerTypeList);
			mySubCategorySPN.setAdapter(new STNothingSelectedSpinnerAdapter(aSpeakerAdapter,R.layout.layout_inflate_sub_category_spinner_item, getActivity()));
			mySubCategorySPN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
							if(position>0){
								// Uses the captured list, so position 2 picks aSpeakerTypeList
								// index 1.
								mySpeakerIdListStr=aSpeakerTypeList.get(position-1).getSpeakerIdStr();
								setSpeakerTypeIdStr(mySpeakerIdListStr);
							}
						}
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		}
	}
	/**
	 * To load Sub Category Spinner
	 */
	protected void loadSubCategorySpinner() {
			ArrayList<String> aSubCategoryArr=new ArrayList<String>();
			// The single empty entry acts as a placeholder until a session is chosen.
			aSubCategoryArr.add("");
			final ArrayAdapter<String> aSubCategoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_inflate_simple_spinner_item ,aSubCategoryArr);
			mySubCategorySPN.setAdapter(new STNothingSelectedSpinnerAdapter(aSubCategoryAdapter, R.layout.layout_inflate_sub_category_spinner_item,getActivity()));
			// The spinner stays disabled until the session listener enables it.
			mySubCategorySPN.setEnabled(false);
	}
	/**
	 * To get the Schedule Type List
	 * @return
	 */
	public ArrayList<ScheduleInfo> getScheduleTypeList() {
		return myDBHelper.getScheduleListForAsk();// To load the Schedule List
	}
	
	/**
	 * To call Loading Schedule Info
	 */
	private void loadInfo() {
		try {
			STHelper.showNoInternetConnection(myView, false);
			STHelper.showNoDataLayout(myView, false, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		myAsynTaskGetScheduleInfo=new AsynTaskGetScheduleInfo();
		myAsynTaskGetScheduleInfo.execute();
	}
	/**
	 * To Check whether Internet is On or Not
	 * @return
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(myContext);
	}

	@Override
	public void onClick(View aView) {
		switch (aView.getId()) {
		// Validation and sending run only when checkInternet returns true.
		case R.id.screen_ask_BTN_suggestion:
			if(checkInternet()){
				if(validateFields()){
					sendSuggestion();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Validating the session, speaker and question fields
	 * @return
	 */
	private boolean validateFields() {
		// Checks run in order: session, then speaker, then question. Only the first failure is
		// alerted. A question of only spaces counts as empty because getEditTextValues trims it.
		boolean aReturnStatus=false;
		if(getSessionTypeIdStr().equals("")){
			STHelper.showAlert(myContext,"Please select session",R.layout.layout_custom_alert_failure);
		}else if(getSpeakerTypeIdStr().equals("")){
			STHelper.showAlert(myContext,"Please select speaker",R.layout.layout_custom_alert_failure);
		}else if(getEditTextValues(mysuggestionEDT).equals("")){
			STHelper.showAlert(myContext, "Please enter your question",R.layout.layout_custom_alert_failure);
		}else{
			aReturnStatus=true;
		}
		return aReturnStatus;
	}
	/**
	 * To send the suggestion and to call the AsynTaskToSendSuggestion
	 */
	private void sendSuggestion() {
		// An AsyncTask instance can execute only once, so every send, including each retry, needs
		// a new instance.
		myAsynTaskToSendSuggestion=new AsynTaskToSendSuggestion();
		myAsynTaskToSendSuggestion.execute();
	}
	
	private UserInfo getUserInfo() {
		return myDBHelper.getUserInfo();
	}
	/**
	 * Async class to send the suggestion
	 *
	 */
	private class AsynTaskToSendSuggestion extends AsyncTask<Void, Void, Void>{
		private STReturnValues myReturnValues;
		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog=new STProgressDialog(myContext);
			myProgressDialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog cancels the task with interruption. A cancelled AsyncTask
			// skips onPostExecute, so no reply handling or retry follows.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTaskToSendSuggestion.cancel(true);
				}
			});
		    myProgressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				UserInfo myUseInfo = getUserInfo();// To get the User Information 
			    // Sends the event id, the selected session and speaker ids, the trimmed question
			    // and the stored user's name, firm and email.
			    myReturnValues=myWebservices.sendSubmit(STHelper.getEventId(myContext),getSessionTypeIdStr(),getSpeakerTypeIdStr(),getEditTextValues(mysuggestionEDT),myUseInfo.getUserName(),myUseInfo.getFirm(),myUseInfo.getEmail());
		    	myResponseCode=myReturnValues.getResponseCode();
		    	myResponseMsg = myReturnValues.getResponseMsg();
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			try {
				if(myProgressDialog.isShowing()){
					myProgressDialog.dismiss();
				}
				// On "1" the counter is reset, the form is cleared and a thank-you alert is shown.
				if("1".equals(myResponseCode)){
					setNoOfLoopExecutedCount(false);
					loadDefault();
					STHelper.showAlert(myContext, "Thank you for your question",R.layout.layout_custom_alert_sucess);
				    
				}else if("2".equals(myResponseCode)||"0".equals(myResponseCode)){
					setNoOfLoopExecutedCount(false);
					loadDefault();
					STHelper.showAlert(myContext, myResponseMsg,R.layout.layout_custom_alert_failure);
				} else {
					// Any response code other than "1", "2" or "0" resends the question until the
					// shared counter reaches the limit. With a limit of 3 the request is sent at
					// most 4 times: once, then 3 retries. The counter is reset to 0 when a reply
					// is handled or the retries run out.
					if(getNoOfLoopExecutedCount()<getNoOfLoopExecutionCount()){
						// The counter lives in STGlobalConstant rather than in this task, so it
						// carries across the new task instance each retry creates.
						setNoOfLoopExecutedCount(true);
						sendSuggestion();
					}else {
						setNoOfLoopExecutedCount(false);
						// Once the limit is reached, the form is left unchanged, so the user can
						// resend the same question.
						STHelper.showAlert(getActivity(),"Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// The helper is closed with the view. The next onCreateView creates a new one in
			// classAndWidgetInitialize.
			if(myDBHelper!=null)
        	myDBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getSessionTypeIdStr() {
		return mySessionIdStr;
	}
	
	public void setSessionTypeIdStr(String aSessionIdStr) {
		this.mySessionIdStr=aSessionIdStr;
	}
	
	/**
	 * Returns the single speaker id held in mySpeakerIdListStr.
	 */
	public String getSpeakerTypeIdStr() {
		return mySpeakerIdListStr;
	}
	
	public void setSpeakerTypeIdStr(String aSpeakerIdListStr) {
		this.mySpeakerIdListStr=aSpeakerIdListStr;
	}
	/**
	 *  To trim the Edit Text Values 
	 * @param aEditText 
	 * @return trimmed string
	 */
	public String getEditTextValues(EditText aEditText) {
		// Trimming makes leading and trailing whitespace irrelevant both to validation and to the
		// text sent.
		return aEditText.getText().toString().trim();
	}
	/**
	 * To set No of execution to the global variable
	 * @param aStatus
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus){
		// true adds one to the shared counter; false resets it to 0.
		if(aStatus){
			STGlobalConstant.myNoOfLoopExecutedCount++;
		}else {
			STGlobalConstant.myNoOfLoopExecutedCount=0;
		}
	}
	
	/**
	 * to get the no of looping
	 * @return no of looping count
	 */
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}
	/**
	 * to get the no of loop execution
	 * @return no of looping execution count
	 */
	public int getNoOfLoopExecutionCount() {
		// The retry limit comes from STGlobalConstant, so changing it there changes how many
		// resends happen.
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}
	/**
	 * AsynTask class to get latest speaker list availability from webservice
	 *
	 */
	private class AsynTaskGetSpeakerList extends AsyncTask<Void, Void, Void>{
		private STReturnValues myReturnValues;
		/**
		 * Fields written in doInBackground are read in onPostExecute on the UI thread.
		 */
		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog=new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTaskGetSpeakerList.cancel(true);
				}
			});
		    myProgressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The download happens only when checkAvailability returns false for speaker_info.
				// Otherwise myResponseCode stays null and onPostExecute takes no branch.
				boolean getSpeakerListStatus=myDBHelper.checkAvailability("speaker_info");
				if (!getSpeakerListStatus ) {
					// The stored last-updated time for speaker_info is sent along with the event
					// id.
					String aLastUpdatedTimeStr=myDBHelper.getLastUpdatedTime("speaker_info");
				    myReturnValues=myWebservices.getSpeakerInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				    myResponseCode=myReturnValues.getResponseCode();
				    myResponseMsg = myReturnValues.getResponseMsg();
				    // Only code "1" replaces the table: all rows are truncated and the returned
				    // list is stored. Any other code leaves the existing rows.
				    if(myResponseCode.equals("1")){
				    	myDBHelper.truncateDataBase("speaker_info");
				    	myDBHelper.storeSpeakerList(myReturnValues.getmySpeakerInfoList());
				    	Log.e(TAG, myResponseMsg);
				    }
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
				if(myProgressDialog!=null){
					if(myProgressDialog.isShowing()){
						myProgressDialog.dismiss();
					}
				}
				if("1".equals(myResponseCode)){
			    	getSpeakerTypeList();
				} else if("2".equals(myResponseCode)){
					getSpeakerTypeList();
				}else if("0".equals(myResponseCode)){
					// Code "0" shows the no-data layout with the server's message.
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * AsynTask to get latest schedule list availability from webservice
	 *
	 */
	private class AsynTaskGetScheduleInfo extends AsyncTask<Void, Void, Void>{
		private STReturnValues myReturnValues;
		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog=new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTaskGetScheduleInfo.cancel(true);
				}
			});
			myProgressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored last-updated time for event_info goes with the event id in the
				// request.
				String aLastUpdatedTimeStr=myDBHelper.getLastUpdatedTime("event_info");
				myReturnValues=myWebservices.getEventInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				myResponseCode=myReturnValues.getResponseCode();
			    myResponseMsg = myReturnValues.getResponseMsg();
			    // On "1", event_info is replaced by the first returned event and event_menu_info
			    // by the returned menu list. schedule_info is replaced only when the returned
			    // schedule list is non-empty, so an empty list keeps the old rows.
			    if(myResponseCode.equals("1")){
			    	//store the result
			    	myDBHelper.truncateDataBase("event_info");
			    	myDBHelper.storeEventInfo(myReturnValues.getEventInfoList().get(0));
			    	myDBHelper.truncateDataBase("event_menu_info");
			    	myDBHelper.storeEventMenuInfo(myReturnValues.getEventMenuInfoList());
			    	if(myReturnValues.getScheduleInfoList().size()>0){
			    		myDBHelper.truncateDataBase("schedule_info");
			    		myDBHelper.storeScheduleInfo(myReturnValues.getScheduleInfoList());
			    	}
			    	Log.e(TAG, myResponseMsg);
			    }
			} catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			try {
				if(myProgressDialog!=null){
					if(myProgressDialog.isShowing()){
						myProgressDialog.dismiss();
					}
				}
				// Runs for every response code, so the spinner shows the newly stored schedules
				// after a success, or the existing rows otherwise.
				loadCategorySpinner();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
