/*
 * Runs as a started, unbound Android service that keeps the app's local database in step with a
 * remote web service. onStartCommand reads the intent extras: a Logout flag clears user_details, a
 * Register extra uploads a device registration id, and a Webservice extra naming a screen tag
 * starts the matching refresh task. Each refresh is a private AsyncTask. Its doInBackground calls
 * STWebservices with the event id, usually together with the table's last-updated time read from
 * STDBHelper, and on response code "1" it stores the new rows. onPostExecute runs on the main
 * thread and, for most tasks, starts a fresh task through the matching start method when the code
 * is unexpected. The helpers built in onCreate are shared by the tasks.
 */
package com.soldedor.eotranscend;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.STScreenAsk;
import com.soldedor.eotranscend.screens.STScreenSplash;
import com.soldedor.eotranscend.screens.Dines.STScreenDineHub;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenContactRotary;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenRotaryLinks;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryPhotos;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryVideos;
import com.soldedor.eotranscend.screens.news.STScreenNews;
import com.soldedor.eotranscend.screens.polling.STScreenPollingQuestion;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleList;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakers;
import com.soldedor.eotranscend.screens.sponsors.STScreenSponsors;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

public class STService extends Service implements STWebserviceValues, STDataBaseValues,STCommonValues{

	/**
	 * Remote client; tasks call it from their worker threads.
	 */
	private STWebservices myWebservices;
	/**
	 * Local database access for timestamp lookups, truncation and storing, used from the tasks'
	 * worker threads.
	 */
	private STDBHelper myDBHelper;
	/**
	 * Records in the session that the server accepted the registration id.
	 */
	private STSession mySession;
	/**
	 * Application context, used for connectivity checks and event id lookups inside the tasks.
	 */
	private Context myContext;
	/**
	 * Written by onStartCommand and read later by AsynTaskForRegisterID on its worker thread, so a
	 * task that runs after a newer Register intent sends the newer id.
	 */
	private String myRegisterIdStr="";
	/**
	 * Holds the last Webservice extra; it only chooses which refresh to start.
	 */
	private String myWebserviceStr;
	/**
	 * Connectivity checker behind checkInternet.
	 */
	private STNetworkManager myNetworkManager;
	private String TAG=STService.class.getSimpleName();

	/**
	 * Builds the shared helpers once per service instance, before any onStartCommand, so every
	 * start method and task can rely on them being set.
	 */
	@Override
	public void onCreate() {

		super.onCreate();
		myContext=getApplicationContext();
		myWebservices=new STWebservices(getApplicationContext());
		myDBHelper=new STDBHelper(getApplicationContext());
		myNetworkManager=new STNetworkManager();
		mySession = new STSession(getApplicationContext());
	}

	/**
	 * Returning null means clients cannot bind; the service is driven only by start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs on the main thread for each start request; it only inspects extras and launches tasks,
	 * leaving network and database work to the background.
	 */
	@Override
	public int onStartCommand(Intent aIntent, int aFlags, int aStartId) {
		super.onStartCommand(aIntent, aFlags, aStartId);
		try {

			// The logout check has its own try so that a failure while clearing user_details is
			// logged and the sync below still runs. It also runs when the device is offline.
			try {
				// The null check avoids calling equals on a missing extra. A null intent throws
				// here, is logged, then throws again below and lands in the outer catch.
				if (aIntent.getStringExtra("flag")!=null && (aIntent.getStringExtra("flag").equals("Logout"))) {
					Log.i(TAG, "Alarm called to logout");
					myDBHelper.truncateDataBase("user_details");  
				}

			} catch (Exception aError) {
				Log.e(TAG, "Error in onStartCommand");
				aError.printStackTrace();
			}

			// All remote work is skipped when offline; the request is not queued or retried later.
			if(checkInternet()){
				// Register takes precedence: with both Register and Webservice extras present,
				// only the registration runs because of the else.
				if (aIntent.getStringExtra("Register")!=null) {
					myRegisterIdStr = aIntent.getStringExtra("Register");
					// An empty registration id starts nothing.
					if (!myRegisterIdStr.equals("")) startAsynForRegisterId();
				} else
					if (aIntent.getStringExtra("Webservice")!=null) {
						myWebserviceStr = aIntent.getStringExtra("Webservice");

						// Each screen tag below starts the task that refreshes what that screen
						// shows. Any other Webservice value does nothing.
						if (myWebserviceStr.equals(STScreenAsk.TAG)) {						
							//Call all the other api calls here
							startAsynForAskInfo();
						}

						if (myWebserviceStr.equals(STScreenSplash.TAG)) {
							startAsynForMenuInfo();

						}
						if (myWebserviceStr.equals(STScreenNews.TAG)) startAsynForNewsInfo();
						if (myWebserviceStr.equals(STScreenSponsors.TAG)) startAsynForSponsorInfo();
						if (myWebserviceStr.equals(STScreenSpeakers.TAG)) startAsynForSpeakerInfo();
						if (myWebserviceStr.equals(STScreenScheduleList.TAG)) startAsynForEventInfo();
						if (myWebserviceStr.equals(STScreenPollingQuestion.TAG)) startAsynForPollingInfo();
						if (myWebserviceStr.equals(STScreenDineHub.TAG)) startAsynForDineInfo();
						if (myWebserviceStr.equals(STScreenGalleryPhotos.TAG)) startAsynForImageCategoryInfo();
						if (myWebserviceStr.equals(STScreenGalleryVideos.TAG)) startAsynForVideoCategoryInfo();
						if (myWebserviceStr.equals(STScreenRotaryLinks.TAG)) startAsynForRotaryLinks();
						if (myWebserviceStr.equals(STScreenContactRotary.TAG)) startAsynForContactRotary();
					}  

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// With START_NOT_STICKY, Android does not recreate the service after its process is killed
		// unless new start intents are pending; the next startService call starts it again.
		return START_NOT_STICKY;
	}

	//Calling Asyc method for register ID
	private void startAsynForRegisterId() {
		// Every start helper follows this pattern. It re-checks connectivity because it is also
		// called from onPostExecute retries, and it builds a new task because an AsyncTask
		// instance can run only once.
		try	{
			if (checkInternet()) {
				// By default execute() queues tasks on AsyncTask's shared serial executor, so
				// refreshes started together run one after another rather than in parallel.
				new AsynTaskForRegisterID().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	//Calling Asyc method for image info
	private void startAsynForImageCategoryInfo() {
		try	{
			if (checkInternet()) {
				new AsynForImageCategoryInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for video info
	private void startAsynForVideoCategoryInfo() {
		try	{
			if (checkInternet()) {
				// Photo and video galleries both refresh gallery_info through the same call, so
				// starting either one updates both.
				new AsynForVideoCategoryInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for news info
	private void startAsynForNewsInfo() {
		try	{
			if (checkInternet()) {
				new AsynTaskForNewsInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for sponsor info
		private void startAsynForSponsorInfo() {
			try	{
				if (checkInternet()) {
					new AsynTaskForSponsorsInfo().execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	//Calling Asyc method for speaker info
	private void startAsynForSpeakerInfo() {
		try	{
			if (checkInternet()) {
				new AsynTaskForSpeakerInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for birthday info
	private void startAsynForBirthdayInfo() {
		try	{
			if (checkInternet()) {
				new AsynTaskForBirthdayInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for Contact Rotary info
	private void startAsynForContactRotary() {
		try	{
			if (checkInternet()) {
				new AsynForContactRotary().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for Rotary links info
	private void startAsynForRotaryLinks() {
		try	{
			if (checkInternet()) {
				new AsynForRotaryLinks().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//To call all the other webservices when the webservice is ask
	private void startAsynForAskInfo() {
		try	{
			if (checkInternet()) {
				new AsynForAskInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for Event info
	private void startAsynForEventInfo() {
		try	{
			if (checkInternet()) {
				new AsynTask().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for polling info
	private void startAsynForPollingInfo() {
		try	{
			if (checkInternet()) {
				new AsynTaskForPolling().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for Dine info
	private void startAsynForDineInfo() {
		try	{
			if (checkInternet()) {
				new AsynForDineInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for NotificationHub info
	private void startAsynForNotificationHub() {
		try	{
			if (checkInternet()) {
				new AsynTaskForNotificationHub().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Calling Asyc method for Menu info
	private void startAsynForMenuInfo() {
		try	{
			if (checkInternet()) {
				Log.e("ENetre", "ENterdfsdf");
				new AsynTaskForMenuInfo().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the network manager reports a connection for the application context; checked on
	 * start and again before each retry.
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(myContext);
	}

	/**
	 * Uploads the registration id for the current event and, on success, marks it accepted in the
	 * session.
	 */
	private class AsynTaskForRegisterID extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// Reads myRegisterIdStr when the task runs, not when it was created.
				myReturnValues=myWebservices.sendRegisterId(STHelper.getEventId(myContext),myRegisterIdStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Only code "1" counts as accepted.
				if (myResponseCode.equals("1")) {
					mySession.putRegisterIdStatus(true);
					Log.e(TAG, myResponseMsg);
				}						

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Unlike the other tasks, any code other than "1" retries, including "0" and "2". A
			// null code, meaning an exception came before the response was read, stops the loop.
			// Each retry goes through checkInternet, so going offline also ends it.
			if (myResponseCode != null && !myResponseCode.equals("1"))	startAsynForRegisterId();

		}
	}

	//When the webservice is Ask
	//Calling all the other webservices
	private class AsynForAskInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			// Event and speaker calls share one try, so an exception in the event part skips the
			// speaker refresh.
			try	{

				//<------------Calls all the webservice one by one for the Ask Screen------------------->
				//Calling for event info
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("event_info");
				myReturnValues = myWebservices.getEventInfo(STHelper.getEventId(myContext),myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// On "1", the three event-related tables are replaced from a single response;
				// event_info receives only the first element of the event list.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("event_info");
					myDBHelper.storeEventInfo(myReturnValues.getEventInfoList().get(0));

					myDBHelper.truncateDataBase("event_menu_info");
					myDBHelper.storeEventMenuInfo(myReturnValues.getEventMenuInfoList());

					// schedule_info is replaced only when the response carries at least one
					// schedule row; an empty list keeps the old schedule.
					if (myReturnValues.getScheduleInfoList().size()>0){
						myDBHelper.truncateDataBase("schedule_info");
						myDBHelper.storeScheduleInfo(myReturnValues.getScheduleInfoList());
					}

					Log.e(TAG, myResponseMsg);
				}

				//Calling for speaker info
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("speaker_info");
				myReturnValues = myWebservices.getSpeakerInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// The speaker response is checked on its own code, so speakers can update even
				// when the event call returned something other than "1".
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("speaker_info");
					myDBHelper.storeSpeakerList(myReturnValues.getmySpeakerInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// No retry here, unlike most tasks; a failed Ask refresh waits for the next start
			// request.
			super.onPostExecute(result);
		}
	}

	/**
	 * Refreshes the rotary links table from the server.
	 */
	private class AsynForRotaryLinks extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// The same table name drives the timestamp lookup, the truncation and
				// storeRotaryInfo, which takes the table name as a parameter so links and contact
				// details share one store method.
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("rtc_rotary_links");

				myReturnValues = myWebservices.getRotaryLinks(STHelper.getEventId(myContext),myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("rtc_rotary_links");
					myDBHelper.storeRotaryInfo("rtc_rotary_links", myReturnValues.getRotaryLinksList());

					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Codes "0", "1" and "2" end the task; any other non-null code starts a fresh task
			// through startAsynForRotaryLinks. For example, a server answering "3" causes a rerun,
			// and reruns continue for as long as it keeps answering "3" and the device stays
			// online.
			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForRotaryLinks();
		}
	}

	/**
	 * Refreshes the contact table through the same store method as the links task.
	 */
	private class AsynForContactRotary extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// The timestamp comes from rtc_contact_us, the same table that is replaced on
				// success.
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("rtc_contact_us");

				myReturnValues = myWebservices.getContactRotaryInfo(STHelper.getEventId(myContext),myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("rtc_contact_us");
					myDBHelper.storeRotaryInfo("rtc_contact_us", myReturnValues.getContactUsList());

					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForContactRotary();
		}
	}

	/**
	 * Requests birthday data for the current event.
	 */
	private class AsynTaskForBirthdayInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// Unlike the timestamped tasks, only the event id is sent; no last-updated time is
				// read here.
				myReturnValues = myWebservices.getBirthdayInfo(STHelper.getEventId(myContext));
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("rtc_birthday_anniversary");

					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Same retry rule as AsynForRotaryLinks.
			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForBirthdayInfo();

		}
	}

	/**
	 * Refreshes news_info.
	 */
	private class AsynTaskForNewsInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("news_info");
				myReturnValues = myWebservices.getNewsInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					// Truncating before storing means the response replaces the table rather than
					// being merged into it.
					myDBHelper.truncateDataBase("news_info");
					myDBHelper.storeNewsInfo(myReturnValues.getNewsInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForNewsInfo();

		}
	}

	/**
	 * Refreshes gallery_info for the video screen.
	 */
	private class AsynForVideoCategoryInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// This is the same work as AsynForImageCategoryInfo: both read and replace
				// gallery_info, so photos and videos come from one table.
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("gallery_info");
				myReturnValues = myWebservices.getGalleryInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("gallery_info");
					myDBHelper.storeGalleryInfo(myReturnValues.getGalleryInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Retries through startAsynForVideoCategoryInfo, so a retry begun from the video
			// screen stays a video task, although the work is the same.
			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForVideoCategoryInfo();
		}
	}

	/**
	 * Refreshes gallery_info for the photo screen.
	 */
	private class AsynForImageCategoryInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("gallery_info");
				myReturnValues = myWebservices.getGalleryInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("gallery_info");
					myDBHelper.storeGalleryInfo(myReturnValues.getGalleryInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Same retry rule as the other timestamped refreshes.
			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForImageCategoryInfo();
		}
	}

	/**
	 * Refreshes speaker_info for the speaker screen.
	 */
	private class AsynTaskForSpeakerInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// Same request and replacement as the speaker half of AsynForAskInfo, here with
				// its own retry.
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("speaker_info");
				myReturnValues = myWebservices.getSpeakerInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("speaker_info");
					myDBHelper.storeSpeakerList(myReturnValues.getmySpeakerInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForSpeakerInfo();
		}
	}
	
	/**
	 * Refreshes sponsor_info.
	 */
	private class AsynTaskForSponsorsInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("sponsor_info");
				myReturnValues = myWebservices.getSponsorsInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					// The old sponsor rows are removed only after the server returns "1", so any
					// other code keeps them.
					myDBHelper.truncateDataBase("sponsor_info");
					myDBHelper.storeSponsorInfo(myReturnValues.getSponsorInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForSponsorInfo();
		}
	}

	/**
	 * Refreshes notification_info.
	 */
	private class AsynTaskForNotificationHub extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// Uses notification_info's stored time, like the other refreshes.
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("notification_info");
				myReturnValues = myWebservices.getNotificationHub(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("notification_info");
					myDBHelper.storeNotificationHub(myReturnValues.getNotificationList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForNotificationHub();
		}
	}

	/**
	 * Refreshes polling_info for the polling screen.
	 */
	private class AsynTaskForPolling extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("polling_info");
				myReturnValues = myWebservices.getPollingInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					// The table is cleared only after code "1", just before the new polling list
					// is written.
					myDBHelper.truncateDataBase("polling_info");
					myDBHelper.storePollingInfo(myReturnValues.getPollingInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForPollingInfo();
		}
	}

	/**
	 * Loads menu items when the splash screen asks for them.
	 */
	private class AsynTaskForMenuInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				// Sends a fixed timestamp string rather than a stored one, so this request does
				// not depend on what the menu table already holds.
				myReturnValues=myWebservices.checkMasterInfo(STHelper.getEventId(myContext), "0000-00-00T00:00:00");
				myResponseCode=myReturnValues.getResponseCode();
				myResponseMsg=myReturnValues.getResponseMsg();
				// No truncate comes before storeMenuItems here; whether old menu rows are replaced
				// is up to that method.
				if (myResponseCode.equals("1")) {
					myDBHelper.storeMenuItems(myReturnValues.getMenuItemsList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Unexpected codes rerun through startAsynForMenuInfo, which logs on each start.
			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForMenuInfo();
		}
	}

	/**
	 * Refreshes dine data for the dine screen.
	 */
	private class AsynForDineInfo extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg, myLastUpdatedTimeStr;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				myLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("dine_info");
				myReturnValues = myWebservices.getDineInfo(STHelper.getEventId(myContext), myLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				if (myResponseCode.equals("1")) {
					// Both dine_info and form_info are emptied before the dine list is stored, so
					// rows in form_info are cleared with every successful dine refresh.
					myDBHelper.truncateDataBase("dine_info");
					myDBHelper.truncateDataBase("form_info");
					myDBHelper.storeDineInfo(myReturnValues.getDineInfoList());
					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// No retry: a code other than "1" leaves dine_info and form_info untouched and starts
			// no new task.
			super.onPostExecute(result);
		}
	}


	/**
	 * Refreshes only the event, menu and schedule tables, for the schedule list screen.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void>	{

		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg;

		@Override
		protected Void doInBackground(Void... params) {
			try	{
				
				// The stored time, as the schedule screens send it, so an unchanged schedule (and
				// its favourites) is not rewritten.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("event_info");
				myReturnValues = myWebservices.getEventInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Only code "1" replaces the tables; any other code keeps the stored schedule as
				// it is.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("event_info");
					// Same event, menu and schedule replacement as in AsynForAskInfo.
					myDBHelper.storeEventInfo(myReturnValues.getEventInfoList().get(0));

					myDBHelper.truncateDataBase("event_menu_info");
					myDBHelper.storeEventMenuInfo(myReturnValues.getEventMenuInfoList());

					if (myReturnValues.getScheduleInfoList().size()>0){
						myDBHelper.truncateDataBase("schedule_info");
						myDBHelper.storeScheduleInfo(myReturnValues.getScheduleInfoList());
					}

					Log.e(TAG, myResponseMsg);

				}

			} catch (Exception e)	{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Reruns through startAsynForEventInfo, so a retry is again this task and not
			// AsynForAskInfo.
			if (myResponseCode != null && !myResponseCode.equals("1")&&!myResponseCode.equals("2")&&!myResponseCode.equals("0")) startAsynForEventInfo();

		}
	}

	/**
	 * Shows a one-button message built on the application context, since a service has no activity
	 * window of its own. Such a dialog has no window token, so it is shown as a system alert window.
	 */
	public void showAlert() {

		AlertDialog aDialog = new AlertDialog.Builder(getApplicationContext()).create();
		// The window type must be set before show(); a system alert window also needs the app to
		// hold the overlay permission, otherwise show() fails.
		aDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		// requestWindowFeature has to come before the dialog's content is built, which happens at
		// show().
		aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aDialog.setMessage("Your meeting request has been sent");
		// The listener is empty because an AlertDialog button dismisses the dialog on its own
		// after the click, so OK just closes it.
		aDialog.setButton("OK", new DialogInterface.OnClickListener()  {
			public void onClick(DialogInterface dialog, int which)  {
			}
		});
		aDialog.show();
	}



}
