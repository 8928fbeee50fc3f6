package com.soldedor.eotranscend.screens.delegates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STAllDelegatesListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.DelegatesInfo;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.utilities.stickyheader.ExpandableStickyListHeadersListView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * @ClassName: STScreenDelegatesTabController
 * @Description: This is a tab controller class that loads the delegates tabs
 * 				"CBE", "Perth" and "S Asia"
 */

public class STScreenDelegatesTabController extends Fragment implements STCommonValues, STWebserviceValues, STDataBaseValues{
	
	public static final String TAG = STScreenDelegatesTabController.class.getSimpleName();
	/** Delegates SCHEME url */
	private static final String DELEGATES_SCHEME = "menu";
	/** Delegates AUTHORITY url */
	private static final String DELEGATES_AUTHORITY = "Delegates";
	
	public static final Uri DELEGATES_URI = new Uri.Builder().scheme(DELEGATES_SCHEME).authority(DELEGATES_AUTHORITY).build(); 
	/** Represents the tab indicators for the delegates tabs */
	private PagerSlidingTabStrip myTabs;

	/** Represents the viewpager to show the pagers for the tabs */
	private ViewPager myViewPager;
	
	/** Represents the instance for pageradapter which returns a fragment to the view pager of the required index */
	private PagerAdapter myPageAdapter;
	
	/** Represents the instance of DBHelper class which is helpful for communication with the local db */
	private STDBHelper myDBHelper;
	
	/** Represents the instance of Asyntask to run in the background and fetch contents from the server */
	private AsynTask myAsynTask;
	
	/** Represents the position currently selected */
	private int myPosition;
	
	/** Represents the instance of fragmentmanager to launch the delegates details fragment screen */
	private STFragmentMananager myFragmentMananager;

	/** Represents the instance of webservices class which makes the webservice call inorder to fetch the details regarding 
	 * delegates, which the asyntask then stores in the local DB through DBhelper */

	private STWebservices myWebservices;
	 
	/** Represents the instance for AllDelegatesList Adapter which holds the list of all delegates shown when the search
	 * is trigerred */
	private STAllDelegatesListAdapter myAdapter;
	
	private ExpandableStickyListHeadersListView myListView;
	
	private EditText mySearchEditText;
	
	private LinearLayout myTabLinearLayout,myListViewLinearLayout;;
	
	private STNetworkManager myNetworkManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		// The view is not attached here, because the container adds it itself.
		View aView = inflater.inflate(R.layout.screen_delegates_tab, container, false);
		classAndWidgetInitialize(aView);
		return aView;
	}
	
	/**
	 *@Description: This method initialise all the class and widgets used in this screen 
	 */
	private void classAndWidgetInitialize(View aView) {
		// The child manager nests the tab fragments inside this fragment's lifecycle.
		FragmentManager aFragmentManager = getChildFragmentManager();
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());

		 
		myFragmentMananager = new STFragmentMananager(getActivity());		

		myTabs = (PagerSlidingTabStrip) aView.findViewById(R.id.screen_task_list_and_supported_TAB_stri);
		mySearchEditText = (EditText) aView.findViewById(R.id.screen_delegates_tab_EDT_search);
		myListView = (ExpandableStickyListHeadersListView)aView.findViewById(R.id.screen_delegates_tab_LV_indian);

		myTabLinearLayout = (LinearLayout)aView.findViewById(R.id.screen_delegates_tab_LAY_main);
		myListViewLinearLayout = (LinearLayout)aView.findViewById(R.id.screen_delegates_tab_LAY_LV);
		
		// The screen opens with the tabs shown and the search list hidden.
		setSearchLayVisibility(false);
		setSearchConfiguration();
		
		myViewPager = (ViewPager) aView.findViewById(R.id.screen_task_list_VIEWPAGER_lis);
		myPageAdapter = new PagerAdapter (aFragmentManager);
		// Keeps one page alive on each side of the current one. With three tabs, selecting the
		// middle tab keeps all of them in memory.
		myViewPager.setOffscreenPageLimit(1);
		myViewPager.setAdapter(myPageAdapter);
		
		// Converts 4dp to pixels, e.g. 8px on a screen with density 2.0.
		final int aPageMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
		myViewPager.setPageMargin(aPageMargin);

		// This must come after setAdapter, because the strip reads its titles from the pager's
		// adapter and rejects a pager without one.
		myTabs.setViewPager(myViewPager);
		
		clickListener();
	}
	
	private void clickListener(){
		// The listener is set on the strip because PagerSlidingTabStrip registers itself as the
		// pager's page-change listener and forwards the events.
		myTabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				try {
					myPosition = position;
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		});
	}
		
	private void setTabSpecification(){
	}
	
	
	private void setSearchConfiguration() {
			mySearchEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence aCharSequence, int arg1, int arg2,int arg3)  {
					// Clearing the text returns to the tabs. The filter is left as it was.
					if(aCharSequence.length() > 0){
						// Switch from the tabs to the search list on the first typed character
						if(myListViewLinearLayout.getVisibility() == View.GONE){
							// The local DB is read again each time the search list is opened. When
							// it is empty, a fetch starts and the list is filled once the task
							// succeeds.
							setDelegatesInfo();
							setSearchLayVisibility(true);
						}
						// Filtering only applies once an adapter exists, i.e. after delegates were
						// loaded from the DB.
						if(myAdapter != null)
							myAdapter.getFilter().filter(aCharSequence);
					}else{
						setSearchLayVisibility(false);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence aCharSequence, int arg1, int arg2,int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
	}
	
	 protected void hideSoftKeyBoard(){
		 STHelper.hideSoftKeyBoard(getActivity());
	 }

	
	private void setSearchLayVisibility(boolean aStatus){
		if(aStatus){
			myListViewLinearLayout.setVisibility(View.VISIBLE);
			myTabLinearLayout.setVisibility(View.GONE);
		}else{
			myListViewLinearLayout.setVisibility(View.GONE);
			myTabLinearLayout.setVisibility(View.VISIBLE);
		}
	}	
	
	/**
	 * @Description: This method loads the delegates info from the local DB into the search list, or fetches
	 * 				it from the server when the local DB is empty
	 */
	protected void setDelegatesInfo() {
		try{
		ArrayList<DelegatesInfo> aDelegatesInfos = getDelegatesList();
		// A non-empty DB is shown directly, and an empty one triggers a server fetch. Any
		// exception here is logged and the list stays as it was.
		if(aDelegatesInfos.size() > 0){
			loadMember(aDelegatesInfos);
		}else if(aDelegatesInfos.size() == 0){
			startAsyn();
		}}catch (Exception e) {
			e.printStackTrace();
		}
		 
	}
	
	private void loadMember(ArrayList<DelegatesInfo> aDelegatesInfos) {
		myAdapter =  new STAllDelegatesListAdapter(getActivity(), aDelegatesInfos);
		myListView.setAdapter(myAdapter);
		if(mySearchEditText.getText().length() > 0)
			myAdapter.getFilter().filter(mySearchEditText.getText());
		clickListener(aDelegatesInfos);
	}
	
	private void clickListener(final ArrayList<DelegatesInfo> aDelegatesInfos){
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				try{
					hideSoftKeyBoard();
					Bundle aBundle = new Bundle();
					// The position is taken from the adapter because after filtering it indexes
					// the filtered list, not the full one.
					DelegatesInfo aDelegatesInfo = myAdapter.getItem(position);
					aBundle.putInt("Position", aDelegatesInfo.getPosition());
					aBundle.putString("ID", aDelegatesInfo.getId());
					aBundle.putString("Delegates Type", aDelegatesInfo.getDelgatesType());

					// Type "1" maps to "CBE" and "2" (the Perth tab's type) to "Perth". Any other
					// value falls through to "S Asia".
					if(aDelegatesInfo.getDelgatesType().equals("1"))
						STHelper.myTitleNameStr = "CBE"; 
					else if(aDelegatesInfo.getDelgatesType().equals("2"))
						STHelper.myTitleNameStr = "Perth";
					else
						STHelper.myTitleNameStr = "S Asia";
					
					
						// The bundle keys are literal strings, so the receiving screen must use
						// exactly the same spellings.
						myFragmentMananager.updateContent(new STScreenDelegatesDetails(), null, STScreenDelegatesDetails.TAG, STHelper.myTitleNameStr, aBundle);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 *@Description: This method returns the delegates to its caller
	 */
	public ArrayList<DelegatesInfo> getDelegatesList(){
		return myDBHelper.getDelegatesList();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void startAsyn() {
		// When offline, only an alert is shown and no task is started.
		if(checkInternet()){
			myAsynTask = new AsynTask();
			myAsynTask.execute();	
		}else{
			STHelper.showAlert(getActivity(), "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
		}
	}
	
	/**
	 *@Description: This method shows the alert dialog when received error from the server 
	 * @param aCtx : To implement from where the method has been
	 * called
	 * @param aTitle: Title of the alert dialog
	 * @param aContentToShow: Content to show in the alert dialog
	 * @param aStatus: Status of this Dialog
	 * 				   {TRUE = SUCCESS, FALSE = ERROR}
	 */
	private void showAlert(Context aCtx, String aTitle, String aContentToShow,	Boolean aStatus) {
		try {
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(aCtx);
			aBuilder.setTitle(aTitle);
			aBuilder.setMessage(aContentToShow);
			aBuilder.setIcon(aStatus == true ? R.drawable.icon_alert_dialogue_success : R.drawable.icon_alert_dialogue_fail);
			aBuilder.setPositiveButton("TryAgain", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					// retry fetching from the server
					startAsyn();
					dialog.cancel();
				} 
			});
			aBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});

			// Show the alert box
			aBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *@Description: This method sets and resets the noof loop executed count  
	 * @param aStatus: TRUE increments the count, FALSE resets it
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus){
		try {
			if(aStatus)
				STGlobalConstant.myNoOfLoopExecutedCount++;
			else
				STGlobalConstant.myNoOfLoopExecutedCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *@Description: This method returns the noof loop executed count  
	 */
	public int getNoOfLoopExecutedCount(){
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}
	
	/**
	 *@Description: This method returns the noof loop execution count  
	 */
	public int getNoOfLoopExecutionCount(){
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "On destroy");
		try {
			if (myAsynTask != null)
				myAsynTask.cancel(true);
			if (myDBHelper != null)
				myDBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		myTabs = null;
	}
	
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private String myResponseCode, myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the progress dialog cancels the task through the field. Once
					// cancelled, AsyncTask skips onPostExecute, so no reload, retry or alert
					// follows.
					myAsynTask.cancel(true);
				}
			});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored last-updated time for the delegate_info table is sent along with the
				// event id in the request.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("delegate_info");				
				myReturnValues = myWebservices.getDelegatesInfo(STHelper.getEventId(getActivity()),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// The table is truncated before storing so that a full refresh replaces the rows
				// instead of appending duplicates. An exception between the two steps leaves the
				// table empty, and the next search starts a fetch again.
				if(myResponseCode.equals("1")){
					myDBHelper.truncateDataBase("delegate_info");
					myDBHelper.storeDelegatesList(myReturnValues.getDelegatesInfoList());
					Log.e(TAG, myResponseMsg);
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
				// The dialog is dismissed first so that a retry's new progress dialog does not
				// stack on top of this one.
				if (myProgressDialog.isShowing())
					myProgressDialog.dismiss();
				
				// Only code "1" reloads the list from the local DB and "0" shows the server's own
				// message. Any other code retries until the executed count reaches the execution
				// count. With an execution count of 3, the counter goes 0→1→2→3, so there are
				// three retries (four requests in all) before the counter is reset and the alert
				// is shown.
				if("1".equals(myResponseCode)){
					setNoOfLoopExecutedCount(false);
					setDelegatesInfo();
				}else if("0".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					STHelper.showAlert(getActivity(), myResponseMsg,R.layout.layout_custom_alert_failure);
				}else if(getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()){
					// Retry until the allowed number of attempts is reached
					setNoOfLoopExecutedCount(true);
					startAsyn();
				}else{
					setNoOfLoopExecutedCount(false);
					STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}
	
	
	public class PagerAdapter extends FragmentStatePagerAdapter {

		private final String[] myTitles = { "CBE", "Perth", "S Asia" }; 

		public PagerAdapter (FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle (int position) {
			return myTitles[position];
		}

		@Override
		public int getCount() {
			return myTitles.length;
		}

		@Override
	     public int getItemPosition(Object object) {
		      // POSITION_NONE makes the ViewPager drop and rebuild every page whenever the adapter
		      // reports a data change.
		      return POSITION_NONE;
		  }

		@Override
		public Fragment getItem(int position)
		{
			// getCount is 3, so only positions 0–2 are requested. Their order must match myTitles.
			Fragment aFragment = (position == 0)? new STScreenIndianDelegates(): 
						 (position == 1)? new STScreenOverseasDelegates():
						 (position == 2)? new STScreenNonMemberDelegates(): new STScreenIntDelegates();
			return aFragment;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}
	
}
