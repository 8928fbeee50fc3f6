/*
 * Shows a list of event links read from a local database and keeps it in step with a web service.
 * onCreateView inflates the layout, then classAndWidgetInitialize builds the helpers, registers
 * the list listeners and calls getSocialData. If an event is already cached, loadValues fills the
 * list from it. Otherwise loadInfo checks connectivity and starts an AsynTask, which fetches the
 * event, rewrites the database tables and reloads the list from the database. The shared
 * showProgress flag decides whether that task shows a blocking dialog: true for the first load and
 * the retry tap, false for pull-to-refresh.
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

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STSocialListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.EventInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SocialInfo;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass. Used for displaying social list info.
 * 
 */
public class STScreenSocial extends Fragment implements STCommonValues,
		STWebserviceValues, STDataBaseValues, STRefreshListener{
	
	/**
	 * Set in classAndWidgetInitialize and read from the background thread to look up the event id.
	 */
	private FragmentActivity myContext;
	private STFragmentMananager myFragmentMananager;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private STNetworkManager myNetworkManager;
	private View myView;
	/**
	 * Read by both onPreExecute and onPostExecute, so it must be set before startAsyn and left
	 * alone while a task runs.
	 */
	private boolean showProgress;
	/**
	 * Built in loadValues; the item-click handler reads entries from it when a row is tapped.
	 */
	private STSocialListAdapter myAdapter;
	private STPullToRefreshListView mySocialListView;
	/**
	 * Latest task started; the dialog's cancel listener cancels whichever task this field holds.
	 */
	private AsynTask myAsynTask;
	/**
	 * The five URL fields start empty, and getSocialInfos adds no entry for an empty one;
	 * loadValues overwrites them from the cached event.
	 */
	private String myEventFaceBookUrlStr;
	private String myEventTwitterUrlStr;
	private String myEventWebSiteUrlStr;
	private String myEventLinkedUrlStr;
	private String myEventYouTubeUrlStr;
	public static final String TAG=STScreenSocial.class.getSimpleName();
	private static final String SOCIAL_SCHEME = "menu";
	private static final String SOCIAL_AUTHORITY = "Social";
	public static final Uri SOCIAL_URI=new Uri.Builder().scheme(SOCIAL_SCHEME).authority(SOCIAL_AUTHORITY).build();

	/**
	 * The fields start as empty strings so that the length checks in getSocialInfos work even
	 * before any event is loaded.
	 */
	public STScreenSocial() {
		myView = null;
		showProgress = true;
		myEventFaceBookUrlStr = "";
		myEventTwitterUrlStr = "";
		myEventWebSiteUrlStr = "";
		myEventLinkedUrlStr = "";
		myEventYouTubeUrlStr = "";
				
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.i(TAG, "On Create Called");
		myView = inflater.inflate(R.layout.screen_social, container, false);
		// Must run after the inflate, because it looks up the list view inside myView.
		classAndWidgetInitialize();
		return myView;
	}

	private void classAndWidgetInitialize() {
		myContext = getActivity();
		myFragmentMananager = new STFragmentMananager(getActivity());
		// A new helper is made on each view creation, because onDestroyView closes it.
		myDBHelper = new STDBHelper(getActivity());
		myWebservices = new STWebservices(getActivity());
		myNetworkManager = new STNetworkManager();
		mySocialListView = (STPullToRefreshListView) myView.findViewById(R.id.screen_social_LV);
		// Listeners go on before any data loads, so pull-to-refresh also works when nothing is
		// cached.
		clickListener();
		getSocialData();
		
	}
	private void getSocialData() {
		try {
			// A null result means no event has been stored yet, so the data must come from the
			// network.
			EventInfo aEventInfo = getEventInfo();
			if (aEventInfo != null) {
				loadValues(aEventInfo);
				String aLastUpdatedTime = myDBHelper
						.getModuleLastUpdatedTime("Social");
				// Only when STHelper.isDayOver returns true for the stored Social time is the list
				// passed to STHelper.setDefaultRefresh with that time.
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(mySocialListView,
							aLastUpdatedTime);
				}
			} else {

				loadInfo();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void loadInfo() {
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_social_no_internet_connection_FRG);
			// Registers this fragment so that a tap on the no-connection view calls
			// onRefreshLayoutClick.
			aFragment.setonTapListener(this);
			if (checkInternet()) {
				showProgress = true;
				startAsyn();
			} else {
				// Offline with no cache: the no-connection view is shown, and tapping it retries.
				STHelper.showNoInternetConnection(myView, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a plain-text ACTION_SEND intent whose body holds two store links; any app that
	 * accepts text/plain may handle it, not only email.
	 */
	private void shareAppViaEmail() {
	
		try
		{
			String aAppName = STHelper.getAppName(getActivity());
			String aSubject = "REG - Get " + aAppName + " App for Android & iOS ";
			String aContent = "Please use the links to download the " + aAppName + " app to know about " + aAppName;
			// Built from the runtime package name, so the link follows the installed application
			// id.
			String aGoogleLink = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName().toString();
			String aItunesLink = "https://itunes.apple.com/us/app/myeo-transcend/id1159333522?ls=1&mt=8";
			String aBody = aContent + "\nAndroid App\n" + aGoogleLink + "\nIOS App:\n" + aItunesLink;
			
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, aSubject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, aBody);
			// createChooser makes the picker appear on every share instead of reusing a default
			// app.
			startActivity(Intent.createChooser(emailIntent, "Share using"));
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	private void loadValues(EventInfo aEventInfo) {
		if (aEventInfo != null) {
			try {
				// The fields must be filled before getSocialInfos, which reads them through the
				// getters.
				setEventWebSiteUrlStr(aEventInfo.getEventWebsiteUrl());
				setEventFaceBookUrlStr(aEventInfo.getEventFacebookUrl());
				setEventTwitterUrlStr(aEventInfo.getEventTwitterUrl());
				setEventYouTubeUrlStr(aEventInfo.getEventYouTubeUrl());
				setEventLinkedUrlStr(aEventInfo.getEventLinkedInUrl());
				ArrayList<SocialInfo> aSocialInfos = getSocialInfos();
				// The adapter is replaced only when the built list is non-empty.
				if (aSocialInfos.size() > 0) {
					myAdapter = new STSocialListAdapter(getActivity(),
							aSocialInfos);
					mySocialListView.setAdapter(myAdapter);
					// The handlers read myAdapter when an event fires, so after this call taps
					// resolve against the new adapter.
					clickListener();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	private void clickListener() {
		mySocialListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The list has a pull-to-refresh header at position 0
						int i = position - 1;
						try {
							SocialInfo aSocialInfo = myAdapter.getSocialInfo(i);
							// The share entry is recognised by display name rather than position;
							// with only the website URL set, the list is website then share, and
							// share sits at index 1.
							if(aSocialInfo.getSocailDisplayName().equals(SOCIAL_NAMES[5])){
								shareAppViaEmail();
							}else{
							// Every other entry opens the in-app web view with its stored URL and
							// title.
							callWebView(aSocialInfo.getSocailUrl(),aSocialInfo.getSocailTitle());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		mySocialListView
				.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						try {
							if (checkInternet()) {
								// Pull-to-refresh shows its own header indicator, so the dialog is
								// suppressed.
								showProgress = false;
								mySocialListView
										.setLastUpdateTime(myDBHelper
												.getModuleLastUpdatedTime("Social"));
								startAsyn();
							} else {
								if (mySocialListView != null) {
									// Ends the header's refreshing state before the alert, since
									// no task will do it.
									mySocialListView.onRefreshComplete();
								}
								STHelper.showAlert(getActivity(),
										"Network is not available. Please try again later",
										R.layout.layout_custom_alert_failure);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Builds the entries in a fixed order: website, then SOCIAL_NAMES indices 1 to 4, each only if
	 * its field is non-empty, then the share entry. Example: with only the Twitter and LinkedIn
	 * fields set, the result holds three entries with names at indices 2, 4 and 5.
	 */
	private ArrayList<SocialInfo> getSocialInfos() {
		ArrayList<SocialInfo> aSocialInfos = new ArrayList<SocialInfo>();
		SocialInfo aSocialInfo = new STReturnValues().getSocialInfoInstance();
		try {
			if (getEventWebSiteUrlStr().length() > 0) {
				aSocialInfo = new STReturnValues().getSocialInfoInstance();
				aSocialInfo.setSocailDisplayName(SOCIAL_NAMES[0]);
				aSocialInfo.setSocailImage(SOCIAL_ICONS[0]);
				// The website entry is titled with the app name; the others use fixed labels.
				aSocialInfo.setSocailTitle(getAppName());
				aSocialInfo.setSocailUrl(getEventWebSiteUrlStr());
				aSocialInfos.add(aSocialInfo);
			}
			if (getEventFaceBookUrlStr().length() > 0) {
				aSocialInfo = new STReturnValues().getSocialInfoInstance();
				aSocialInfo.setSocailDisplayName(SOCIAL_NAMES[1]);
				aSocialInfo.setSocailImage(SOCIAL_ICONS[1]);
				aSocialInfo.setSocailTitle("Facebook");
				aSocialInfo.setSocailUrl(getEventFaceBookUrlStr());
				aSocialInfos.add(aSocialInfo);
			}
			if (getEventTwitterUrlStr().length() > 0) {
				aSocialInfo = new STReturnValues().getSocialInfoInstance();
				aSocialInfo.setSocailDisplayName(SOCIAL_NAMES[2]);
				aSocialInfo.setSocailImage(SOCIAL_ICONS[2]);
				aSocialInfo.setSocailTitle("Twitter");
				aSocialInfo.setSocailUrl(getEventTwitterUrlStr());
				aSocialInfos.add(aSocialInfo);
			}
			if (getEventYouTubeUrlStr().length() > 0) {
				aSocialInfo = new STReturnValues().getSocialInfoInstance();
				aSocialInfo.setSocailDisplayName(SOCIAL_NAMES[3]);
				aSocialInfo.setSocailImage(SOCIAL_ICONS[3]);
				aSocialInfo.setSocailUrl(getEventYouTubeUrlStr());
				aSocialInfo.setSocailTitle("Youtube");
				aSocialInfos.add(aSocialInfo);
			}
			if (getEventLinkedUrlStr().length() > 0) {
				aSocialInfo = new STReturnValues().getSocialInfoInstance();
				aSocialInfo.setSocailDisplayName(SOCIAL_NAMES[4]);
				aSocialInfo.setSocailImage(SOCIAL_ICONS[4]);
				aSocialInfo.setSocailTitle("Linkedin");
				aSocialInfo.setSocailUrl(getEventLinkedUrlStr());
				aSocialInfos.add(aSocialInfo);
			}
			// Share-app entry, always shown
			aSocialInfo = new STReturnValues().getSocialInfoInstance();
			aSocialInfo.setSocailDisplayName(SOCIAL_NAMES[5]);
			aSocialInfo.setSocailImage(SOCIAL_ICONS[5]);
			aSocialInfos.add(aSocialInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSocialInfos;

	}
	/**
	 * A non-empty URL is passed to a new STScreenWebView under the key call_url, with aTitle as
	 * the screen title; an empty URL gives an alert instead.
	 */
	protected void callWebView(String aUrl, String aTitle) {
		try {
			Bundle aBundle = new Bundle();
			if (aUrl.length() > 0) {
				aBundle.putString("call_url", aUrl);
				myFragmentMananager.updateContent(new STScreenWebView(), null, 
						STScreenWebView.TAG, aTitle, aBundle);
			} else {
				STHelper.showAlert(getActivity(), "Link not available",
						R.layout.layout_custom_alert_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void startAsyn() {
		try {
			if (checkInternet()) {
				// Hides any earlier no-data or no-connection overlay so it cannot cover the new
				// result; when offline, nothing happens here and callers handle that case.
				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs the fetch: onPreExecute prepares the dialog, doInBackground writes the database, and
	 * onPostExecute updates the views. An AsyncTask runs only once, so startAsyn creates a new one
	 * each time. The response fields are written in the background and read on the UI thread
	 * afterwards.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;
		private String myResponseCode;
		private String myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created even when not shown, so that onPostExecute can query isShowing.
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the dialog cancels the task, and a cancelled AsyncTask
							// skips onPostExecute.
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
				String aLastUpdatedTimeStr = myDBHelper
						.getLastUpdatedTime("event_info");
				// Sends the event id along with the stored update time of the event_info table.
				myReturnValues = myWebservices.getEventInfo(
						STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// On code "1", each table is truncated before it is refilled, and only the first
				// event in the response is stored.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("event_info");
					myDBHelper.storeEventInfo(myReturnValues
							.getEventInfoList().get(0));
					myDBHelper.truncateDataBase("event_menu_info");
					myDBHelper.storeEventMenuInfo(myReturnValues
							.getEventMenuInfoList());
					// Schedules are replaced only when the response carries some, so an empty list
					// keeps the old rows.
					if(myReturnValues.getScheduleInfoList().size()>0)
					{
						myDBHelper.truncateDataBase("schedule_info");
						myDBHelper.storeScheduleInfo(myReturnValues
								.getScheduleInfoList());
					}
					Log.e(TAG, myResponseMsg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Dismisses only when this run showed the dialog.
				if (showProgress) {
					if (myProgressDialog.isShowing()) {
						myProgressDialog.dismiss();

					}

				}
				if (mySocialListView != null) {
					mySocialListView.onRefreshComplete();
				}
				// Codes "1" and "2" both reload from the database; "2" wrote nothing, so the
				// cached data is shown. "0" shows the server message in the no-data view.
				if ("1".equals(myResponseCode)) {
					loadValues(getEventInfo());
				} else if ("2".equals(myResponseCode)) {
					loadValues(getEventInfo());
				} else if ("0".equals(myResponseCode)) {
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					// Any other code, including null after a failed request, alerts only when
					// nothing is cached; otherwise the current list stays.
					if (getEventInfo() == null) {
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
								R.layout.layout_custom_alert_failure);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	private EventInfo getEventInfo() {
		// Reads the database on every call; nothing is kept in memory.
		return myDBHelper.getEventInfo();
	}
	private boolean checkInternet() {
		// Checked fresh on each call, because connectivity can change between taps.
		return myNetworkManager.isInternetOn(getActivity());
	}

	/**
	 * Plain accessors for the URL fields, used by loadValues and getSocialInfos.
	 */
	public String getEventFaceBookUrlStr() {
		return myEventFaceBookUrlStr;
	}

	public void setEventFaceBookUrlStr(String myEventFaceBookUrlStr) {
		this.myEventFaceBookUrlStr = myEventFaceBookUrlStr;
	}
	public String getEventTwitterUrlStr() {
		return myEventTwitterUrlStr;
	}

	public void setEventTwitterUrlStr(String myEventTwitterUrlStr) {
		this.myEventTwitterUrlStr = myEventTwitterUrlStr;
	}

	public String getEventWebSiteUrlStr() {
		return myEventWebSiteUrlStr;
	}

	public void setEventWebSiteUrlStr(String myEventWebSiteUrlStr) {
		this.myEventWebSiteUrlStr = myEventWebSiteUrlStr;
	}
	
	public String getEventLinkedUrlStr() {
		return myEventLinkedUrlStr;
	}

	public void setEventLinkedUrlStr(String myEventLinkedUrlStr) {
		this.myEventLinkedUrlStr = myEventLinkedUrlStr;
	}
	public String getEventYouTubeUrlStr() {
		return myEventYouTubeUrlStr;
	}

	public void setEventYouTubeUrlStr(String myEventYouTubeUrlStr) {
		this.myEventYouTubeUrlStr = myEventYouTubeUrlStr;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (myDBHelper != null) {
				// The helper is rebuilt in the next classAndWidgetInitialize.
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_social_no_internet_connection_FRG);
			if (aFragment != null) {
				// Removes the child fragment at once and tolerates state loss, so the removal also
				// goes through after the activity has saved its state.
				getChildFragmentManager().beginTransaction().remove(aFragment)
						.commitNowAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private String getAppName() {
		// Supplies the title of the website entry.
		return STHelper.getAppName(getActivity());
	}

	@Override
	public void onRefreshLayoutClick() {
		// A retry from the no-connection view shows the dialog because there is no list content
		// yet; startAsyn does nothing if the device is still offline.
		showProgress = true;
		startAsyn();

	}

}
