/*
 * Shows event notifications from the local database in a swipeable list, and calls the web service
 * only when the database holds none, on pull-to-refresh, or when the no-connection view is tapped.
 * A fetch runs in the inner AsyncTask. With response code "1" it replaces the stored
 * notifications, and when it finishes the list is read again from the database and given to a new
 * adapter through loadValues. The showProgress field is set by whichever path started the fetch,
 * and it decides whether a progress dialog or the swipe indicator is shown and later cleared.
 * Tapping a row opens the News, Schedule or Gallery screen, and the remove button asks for
 * confirmation before the message id is recorded in the session.
 */
package com.soldedor.eotranscend.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.adapter.STNotificationHubSwipeAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryTabController;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatTabController;
import com.soldedor.eotranscend.screens.news.STScreenNews;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleDateList;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenNotificationHub extends Fragment implements STCommonValues,STDataBaseValues,STWebserviceValues,STRefreshListener{

	public static final String TAG = STScreenNotificationHub.class.getSimpleName();

	private static final String NOTIFICATIONHUB_SCHEME = "menu";
	private static final String NOTIFICATIONHUB_AUTHORITY = "NotificationHub";
	public static final Uri NOTIFICATIONHUB_URI = new Uri.Builder().scheme(NOTIFICATIONHUB_SCHEME).authority(NOTIFICATIONHUB_AUTHORITY).build();

	private View myView = null;
	private ListView myNotificationHubListView;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	private STWebservices  myWebservices;
	private AsynTask myAsynTask;
	private STDBHelper myDBHelper;
	private STNotificationHubSwipeAdapter myNotificationListAdapter;
	private STSession mySession;
	private SwipeRefreshLayout mySwipeRefreshLayout;
	/**
	 * True means the fetch shows a blocking progress dialog, and false means the swipe indicator
	 * is used instead. onPostExecute reads this flag to decide which of the two to clear, so it
	 * must be set before startAsyn runs.
	 */
	private boolean showProgress = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		try {
			myView = inflater.inflate(R.layout.screen_notificationhub, container, false);
		} catch (InflateException e) {
			// The exception is swallowed only if a view from an earlier call on this instance
			// exists, and that older view is then returned.
			if (myView == null) {
				throw e;
			}
		}

		classAndWidgetInitialize();
		return myView;
	}

	private void classAndWidgetInitialize() {
		this.myNetworkManager = new STNetworkManager();
		this.myWebservices = new STWebservices(getActivity());
		this.myFragmentMananager = new STFragmentMananager(getActivity());
		this.myDBHelper = new STDBHelper(getActivity());
		this.mySession = new STSession(getActivity());
		this.myNotificationHubListView = (ListView)myView.findViewById(R.id.screen_notification_hub_LV);
		this.mySwipeRefreshLayout = (SwipeRefreshLayout)myView.findViewById(R.id.fragement_notification_hub_SWRL); 
		// This must come after the lookups above, because loading the list needs the database
		// helper, the list view and the refresh layout.
		getNotificationHub();
	}

	private void getNotificationHub() 
	{
		try 
		{
			ArrayList<STReturnValues.NotificationHub> aNotificationHubInfos = getNotificationHubInfo();
			// Cached rows are shown without any network call. An empty table falls through to
			// loadInfo, which fetches from the server.
			if(aNotificationHubInfos.size() > 0)
			{
				loadValues(aNotificationHubInfos);
			}
			else
			{
				loadInfo();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void loadValues(final ArrayList<STReturnValues.NotificationHub> aNotificationHubInfos)
	{
		try
		{
			// A new adapter is built on every call, including after each completed fetch, so all
			// the listeners below are attached again to the new instance.
			myNotificationListAdapter = new STNotificationHubSwipeAdapter(getActivity(), aNotificationHubInfos);
			myNotificationHubListView.setAdapter(myNotificationListAdapter);
			myNotificationHubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int aPosition, long arg3) {
					try {
						callNotificationTypeScreen(aPosition);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			STHelper.setColorScheme(this.mySwipeRefreshLayout);
			mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh() 
				{
					try
					{
						if(checkInternet()){
							// Clearing the flag makes onPostExecute stop the swipe indicator
							// rather than look for a progress dialog.
							showProgress = false;
							startRefresh();
						} else	{
							STHelper.showAlert(getActivity(),"Network is not available. Please try again later",
									R.layout.layout_custom_alert_failure);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			myNotificationListAdapter.setOnFrontViewClick(new STNotificationHubSwipeAdapter.FrontViewClickListener() {
				
				@Override
				public void onFrontViewClick(View aView, int aPosition) {
					callNotificationTypeScreen(aPosition);
				}
			});
			myNotificationListAdapter.setOnRemoveButtonClick(new STNotificationHubSwipeAdapter.RemoveButtonClickListener() {
				
				@Override
				public void onRemoveButtonClick(int aPosition) {
					showAlert(getAppName(), "Are you sure want to delete this\nnotification?",aPosition);
				}
			});
		}	
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setRefreshing(boolean aStatus) {
		// Turning the indicator on also starts the fetch. Turning it off only stops the spinner
		// and is what onPostExecute uses after a swipe-started fetch.
		if(aStatus) {
			showProgress = false;
			mySwipeRefreshLayout.setRefreshing(true);
			startAsyn();
		}
		else {
			mySwipeRefreshLayout.setRefreshing(false);
		}
	}

	protected void startRefresh() {
		if(checkInternet()){
			setRefreshing(true);
		} else {
			// Connectivity can drop between the swipe and this check, and the indicator is stopped
			// here because no task will run to stop it.
			setRefreshing(false);
			STHelper.showAlert(getActivity(), "Network is not available. Please try again later",
					R.layout.layout_custom_alert_failure);
		}
	}

	/**
	 * Message types are matched by prefix, and a type matching none of them does nothing. For
	 * Gallery, a session status of "0" opens the tab controller, and any other value (none stored
	 * included) opens the category controller, as the drawer's Gallery entry does.
	 */
	protected void callNotificationTypeScreen(int aPosition) {
		try
		{
			myNotificationListAdapter.getMessageTye(aPosition);
			if(myNotificationListAdapter.getMessageType(aPosition).startsWith("News"))
			{
				myFragmentMananager.updateContent(new STScreenNews(), null, 
						STScreenNews.TAG,"News", null);
			}
			else if(myNotificationListAdapter.getMessageType(aPosition).startsWith("Schedule"))
			{
				myFragmentMananager.updateContent(new STScreenScheduleDateList(), null, 
						STScreenScheduleDateList.TAG,"Schedule", null);
			} 
			else if(myNotificationListAdapter.getMessageType(aPosition).startsWith("Gallery"))
			{
				String aGalleryStatus = getGalleryStatus(); 
				if(aGalleryStatus.equals("0"))
				{
					myFragmentMananager.updateContent(new STScreenGalleryTabController(), null, 
							STScreenGalleryTabController.TAG, "Gallery", null);
				}
				else
				{
					myFragmentMananager.updateContent(new STScreenGalleryCatTabController(), null, 
							STScreenGalleryCatTabController.TAG, "Gallery", null);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<STReturnValues.NotificationHub> getNotificationHubInfo()
	{
		return myDBHelper.getNotificationHubList();
	}

	private void loadInfo() 
	{
		try 
		{
			STNoInternetConnection aFragment = (STNoInternetConnection)getChildFragmentManager().findFragmentById(R.id.screen_notificationhub_no_internet_connection_FRG);
			// This fragment is registered as the tap target before connectivity is checked, so
			// tapping the no-connection view later reaches onRefreshLayoutClick and retries the
			// fetch.
			aFragment.setonTapListener(this);

			if(checkInternet())
			{
				showProgress = true;
				startAsyn();//when there is no notifications in DB we are making server call
			}
			else
			{
				STHelper.showNoInternetConnection(myView, true);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private boolean checkInternet()
	{
		return myNetworkManager.isInternetOn(getActivity());
	}

	private void startAsyn()
	{
		try 
		{
			// When offline this does nothing and shows no message, so callers show their own alert
			// or no-connection view.
			if (checkInternet()) 
			{
				// Both overlays are hidden before the task starts, so an empty-data or offline
				// view left from an earlier attempt does not cover the results.
				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);
				// Each call replaces the field with a new task, and the progress dialog's cancel
				// listener cancels whichever task the field refers to at that moment.
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAlert(String aTitle,String aContentToShow,final int aPosition)
	{
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(getActivity()));
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					// The position is passed through unchanged from the remove button, so it
					// refers to the row the user swiped.
					deleteNotification(aPosition);
					dialog.cancel();
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	private String getAppName() {
		return STHelper.getAppName(getActivity());
	}

	protected void deleteNotification(int aPosition) 
	{
		try
		{
			// The position indexes a fresh database read, so this relies on the adapter rows being
			// in the same order as getNotificationHubList. For example, position 2 takes the third
			// stored row's message id. An index outside the list throws, the exception is printed,
			// and the session is left as it was.
			ArrayList<STReturnValues.NotificationHub> aNotificationInfo = getNotificationHubInfo();
			mySession.setDeleteNotificationId(aNotificationInfo.get(aPosition).getMessageId());

			if(myNotificationListAdapter != null)
			{
				// The list is read from the database again instead of removing the row from the
				// adapter's data, so the displayed rows always match what getNotificationHubList
				// returns.
				myNotificationListAdapter.updateData(getNotificationHubInfo());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		try 
		{
			if(myDBHelper != null)
			{
				myDBHelper.close();
			}
			
			
			STNoInternetConnection aFragment = (STNoInternetConnection)getChildFragmentManager().findFragmentById(R.id.screen_notificationhub_no_internet_connection_FRG);
			if(aFragment != null)
			{
				// The child fragment is removed at once, even after state has been saved, so the
				// next inflation of the layout does not find the earlier instance still attached.
				getChildFragmentManager().beginTransaction().remove(aFragment).commitNowAllowingStateLoss();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private String getGalleryStatus() {
		return mySession.getGalleryStatus();
	}

	private class AsynTask extends AsyncTask<Void, Void, Void>
	{
		private STReturnValues myReturnValues;
		private STProgressDialog myProgressDialog;
		private String myResponseCode,myResponseMsg;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			this.myProgressDialog = new STProgressDialog(getActivity());
			// Cancelling the dialog with back calls cancel(true). By AsyncTask rules onPostExecute
			// is then skipped, so neither the list nor the swipe indicator is updated.
			this.myProgressDialog.setCanceledOnTouchOutside(false);
			this.myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});
			// The dialog is always created but shown only for fetches started with showProgress
			// true, namely the first load and taps on the no-connection view.
			if(showProgress){
				myProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				// The stored last-update time for the notification table is sent along with the
				// event id, so the service can answer relative to the cached data.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("notification_info");
				myReturnValues = myWebservices.getNotificationHub(STHelper.getEventId(getActivity()),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Only code "1" replaces the table, first truncating it and then storing the
				// returned list. Any other code, or an exception here, leaves the cached rows as
				// they were, and after an exception myResponseCode may still be null.
				if(myResponseCode.equals("1"))
				{
					myDBHelper.truncateDataBase("notification_info");
					myDBHelper.storeNotificationHub(myReturnValues.getNotificationList());
					Log.e(TAG, myResponseMsg);
				}	
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			try 
			{
				
				if(showProgress){
					if(myProgressDialog.isShowing())
					{
						myProgressDialog.dismiss();
					}
				}else {
					if(mySwipeRefreshLayout != null){
						setRefreshing(false);
					}
				}
				
				// Codes "1" and "2" both reload from the database. For "2" nothing was written, so
				// the existing rows are shown again.
				if("1".equals(myResponseCode))
				{
					loadValues(getNotificationHubInfo());
				}
				else if("2".equals(myResponseCode))
				{
					loadValues(getNotificationHubInfo());

				}
				else if("0".equals(myResponseCode))
				{
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				}
				else {
					if(getNotificationHubInfo().size() == 0)
					{
						STHelper.showAlert(getActivity(),"Server not reachable. Please try again later",
								R.layout.layout_custom_alert_failure);
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRefreshLayoutClick() {
		// This is reached from the no-connection view, so the progress dialog is shown. startAsyn
		// checks connectivity again and does nothing if the device is still offline.
		showProgress = true;
		startAsyn();
		
	}

}
