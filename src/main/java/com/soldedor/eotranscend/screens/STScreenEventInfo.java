/*
 * Shows one event's details, schedule dates, link buttons and extra menu pages, reading them from
 * the local database and fetching from the webservice when nothing is stored or the stored data is
 * stale. A fetch runs in the inner AsynTask, which replaces the event, menu and schedule tables
 * and then reloads the views from the database, so the screen is always drawn from stored rows,
 * never straight from the response. The shared showProgress flag is set by each caller before
 * startAsyn and chooses between a blocking progress dialog and the inline pull-to-refresh bar;
 * onPreExecute and onPostExecute both read it. The link buttons open an in-app web screen, and the
 * direction button gets a GPS fix and opens the route map toward coordinates kept in the session.
 */
package com.soldedor.eotranscend.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.adapter.STEventMenuAdapter;
import com.soldedor.eotranscend.adapter.STScheduleDateAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.maputilities.STGpsLocation;
import com.soldedor.eotranscend.maputilities.STGpsTracker;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.EventInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EventMenuInfo;
import com.soldedor.eotranscend.screens.map.STScreenRouteMap;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleList;
import com.soldedor.eotranscend.utilities.STFragment;
import com.soldedor.eotranscend.utilities.STRefreshLayout;
import com.soldedor.eotranscend.utilities.alert.STLocationProgressDialog;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenEventInfo extends STFragment implements STCommonValues,
View.OnClickListener,STWebserviceValues,STDataBaseValues, STRefreshListener {

	/**
	 * Used as the log tag and as the fragment tag when this screen is placed by the fragment
	 * manager.
	 */
	public static final String TAG = STScreenEventInfo.class.getSimpleName();
	private FragmentActivity myContext;
	private TextView myEventLocationTXT, myEventTitleTxt;
	private Button myGetDirectionBtn;
	private ImageButton myFacebookBtn,mytwitterBtn, myGoToWebsite,myYouTubeBtn,myLinkedInBtn;
	private FloatingActionButton myEventInfoIMG;
	private WebView  myEventDescWV;
	private STGpsLocation myGpsLocation;
	private STGpsTracker myGpsTracker;
	private STNetworkManager myNetworkManager;
	private ListView myScheduleLV;
	private AsynTask myAsynTask;
	private STFragmentMananager myFragmentMananager;
	private STDBHelper myDBHelper;
	private View myView;
	/**
	 * These start empty so that setButtonStatus hides every link button until setValues copies
	 * real URLs in; onClick reads the same fields.
	 */
	private String myEventFaceBookUrlStr="", myEventTwitterUrlStr= "", myEventWebSiteUrlStr= "",
			myEventLinkedUrlStr= "",myEventYouTubeUrlStr= "";
	private STWebservices myWebservices;
	/**
	 * Reset to empty on each direction tap and passed to the route map under the "VENUE" key.
	 */
	private String myEventLocationSTR="";
	/**
	 * True gives a modal dialog for a first or retry load; false gives the inline refresh bar
	 * while data is already on screen.
	 */
	private boolean showProgress = true;
	private STSession mySession;
	private STRefreshLayout myPullRefreshLayout;
	private RelativeLayout myRefreshprogressLayout;
	private TextView myLastUpdateTime;
	private String lastUpdatedPrefixText;
	private static final String EVENT_AUTHORITY = "EventInfo";
	private static final String EVENT_SCHEME = "menu";
	/**
	 * Request code handed to startResolutionForResult, so the result of the location-settings
	 * dialog comes back tagged with it.
	 */
	public static final int REQUEST_LOCATION = 199;

	private GoogleApiClient googleApiClient;

	/**
	 * Built from the two constants above, giving a URI with scheme "menu" and authority
	 * "EventInfo".
	 */
	public static final Uri EVENT_URI = new Uri.Builder().scheme(EVENT_SCHEME)
			.authority(EVENT_AUTHORITY).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		// If inflation or wiring throws, the trace is printed and whatever myView holds is
		// returned, so the screen may be only partly wired.
		try {
			myView = inflater.inflate(R.layout.screen_eventinfo, container, false);
			classAndWidgetInitialize(myView);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return myView;
	}

	/**
	 * Helpers and views must exist before setEventInfo runs, because it reads the database, fills
	 * views and may start a network task; listeners are attached last.
	 */
	private void classAndWidgetInitialize(View aView) {
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		mySession=new STSession(getActivity());
		myGpsLocation = new STGpsLocation(myContext);
		myGpsTracker = new STGpsTracker(myContext);
		myWebservices=new STWebservices(getActivity());
		myDBHelper=new STDBHelper(getActivity());
		myScheduleLV = (ListView) aView.findViewById(R.id.screen_event_LV_schedule);
		myEventInfoIMG = (FloatingActionButton) aView.findViewById(R.id.fab);
		myEventLocationTXT = (TextView) aView.findViewById(R.id.screen_event_TXT_location_address);
		myEventDescWV=(WebView) aView.findViewById(R.id.screen_event_WV_descripition);
		myEventTitleTxt=(TextView)aView.findViewById(R.id.screen_event_TXT_info_title);
		myFacebookBtn=(ImageButton)aView.findViewById(R.id.screen_event_BTN_facebook);
		mytwitterBtn=(ImageButton)aView.findViewById(R.id.screen_event_BTN_twitter);
		myGetDirectionBtn = (Button) aView.findViewById(R.id.screen_event_BTN_get_direction);
		myGoToWebsite=(ImageButton) aView.findViewById(R.id.screen_event_BTN_visit_website);
		myYouTubeBtn=(ImageButton) aView.findViewById(R.id.screen_event_BTN_visit_youtube);
		myLinkedInBtn=(ImageButton) aView.findViewById(R.id.screen_event_BTN_visit_linkedin);

		//Pull to refresh
		myPullRefreshLayout=(STRefreshLayout)myView.findViewById(R.id.screen_event_info_LAY_pull_to_refresh);
		myRefreshprogressLayout=(RelativeLayout)myView.findViewById(R.id.screen_event_info_LAY_progress);
		myLastUpdateTime=(TextView)myView.findViewById(R.id.layout_progress_TXT_time);
		// Used as a format string in setRefreshProgressLayout, with the Schedule module's last
		// update time as its argument.
		lastUpdatedPrefixText = getActivity().getString(R.string.ptr_last_updated);
		setEventInfo();
		clickListener();
	}

	/*----------------- If data exist reading from DB, else read from webservice ---------------------------*/

	private void setEventInfo() {
		// A stored row is shown at once; a null row means nothing is cached yet, so a blocking
		// load is started instead.
		STReturnValues.EventInfo aEventInfo=getEventInfo();
		if(aEventInfo!=null)
		{
			loadValues(aEventInfo);
			String aLastUpdatedTime=myDBHelper.getModuleLastUpdatedTime("Schedule");
			// The staleness test uses the "Schedule" module time, not the event's own time; when
			// it reports true, a background refresh runs over the data already shown.
			if(STHelper.isDayOver(aLastUpdatedTime))
			{
				onRefreshCalled();
			}
		}
		else
		{
			showProgress=true;
			loadInfo();
		}
	}

	/*----------------- To start the service in background ---------------------------*/
	private void getInfoFromBackGround()
	{
		Intent i = new Intent(getActivity(), STService.class);
		i.putExtra("Webservice", TAG);
		getActivity().startService(i);
	}

	/*----------------- private method for loading the information ---------------------------*/
	private void loadInfo()
	{
		// The cast result is assumed non-null. This fragment is registered as the no-internet
		// view's tap listener, so a retry tap comes back through onRefreshLayoutClick.
		STNoInternetConnection aFragment=((STNoInternetConnection)getChildFragmentManager().findFragmentById(R.id.screen_eventinfo_no_internet_connection_FRG));
		aFragment.setonTapListener(this);
		if(checkInternet())
		{
			startAsyn();
		}
		else
		{
			STHelper.showNoInternetConnection(myView,true);
		}
	}

	/*----------------- private method for starting the Asyntask to get information from webservice ---------------------------*/
	private void startAsyn() {
		// Connectivity is checked again because the refresh and retry paths come here directly.
		// Old no-data and no-internet layouts are hidden before the new task, and the task is kept
		// in myAsynTask so the progress dialog can cancel it.
		if(checkInternet())
		{
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	/*----------------- private method clicklisteners ---------------------------*/
	private void clickListener() {

		myGetDirectionBtn.setOnClickListener(this);

		myFacebookBtn.setOnClickListener(this);

		mytwitterBtn.setOnClickListener(this);

		myGoToWebsite.setOnClickListener(this);

		myYouTubeBtn.setOnClickListener(this);

		myLinkedInBtn.setOnClickListener(this);

		myEventInfoIMG.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh list is read from the database on each tap, so the header entry that
				// loadEventMenuInfo inserts at index 0 never piles up across taps.
				loadEventMenuInfo(getEventMenuInfo());
			}
		});

		myScheduleLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				try {
					// The tapped row's position is handed over through a static field before the
					// schedule screen replaces this one; rows follow the order of
					// getScheduleDates.
					STScreenScheduleList.myScheduleDatePositionInt=position;
					myFragmentMananager.updateContent(new STScreenScheduleList(), null, STScreenScheduleList.TAG,"Schedule", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		//Pull to Refresh
		myPullRefreshLayout.setOnRefreshListener(new STRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Log.e("ON REFRESH", "ON REFRESH");
				onRefreshCalled();
			}
		});
	}

	//Pull to Refresh
	private void onRefreshCalled()
	{
		// Offline, nothing changes: the refresh layout stays enabled and the inline bar is not
		// shown.
		if(!checkInternet())
		{
			return;
		}
		// Pulling is disabled for the length of the load so a second pull cannot start a parallel
		// task; onPostExecute turns it back on.
		enableRefreshLayoutTouchEvent(false);
		setRefreshProgressLayout(true);
		// Cleared so the task shows the inline bar instead of a dialog over data already on
		// screen.
		showProgress = false;
		startAsyn();
	}

	/*----------------- private method for loading  values into screen ---------------------------*/
	private void loadValues(EventInfo aEventInfo)
	{
		try
		{
			if(aEventInfo!=null)
			{
				// The schedule list gets a new adapter only when dates exist; with none, it keeps
				// its previous adapter.
				ArrayList<String> aScheduleDates=myDBHelper.getScheduleDates();
				if(aScheduleDates.size()>0)
				{
					myScheduleLV.setAdapter(new STScheduleDateAdapter(getActivity(), aScheduleDates));
					STHelper.getListViewSize(myScheduleLV,getActivity());
				}
				setValues(aEventInfo);
			}
			// The menu button's visibility follows the stored menu row count, and this check runs
			// even when no event row was passed.
			if(getEventMenuInfo().size()>0)
			{
				myEventInfoIMG.setVisibility(View.VISIBLE);
			}
			else
			{
				myEventInfoIMG.setVisibility(View.GONE);
			}

			if(showProgress)
			{
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*----------------- private method for loading  menu values into screen ---------------------------*/
	private void loadEventMenuInfo(final ArrayList<EventMenuInfo> aEventMenuInfos) {
		try {
			if (aEventMenuInfos.size() != 0) {
				// A header entry "Event Info" is put at index 0 and preselected, standing for this
				// screen. With 3 stored menu rows the dialog lists 4; tapping position 2 opens
				// aEventMenuInfos.get(2), the second stored row, and tapping 0 only closes the
				// dialog.
				STReturnValues.EventMenuInfo aEventMenuInfo = new STReturnValues().getEventMenuInfoInstance();
				aEventMenuInfo.setEventMenuName("Event Info");
				aEventMenuInfos.add(0, aEventMenuInfo);
				AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(myContext));
				builder.setTitle(getActivity().getResources().getString(R.string.app_name));
				builder.setSingleChoiceItems(new STEventMenuAdapter(getActivity(),
								aEventMenuInfos), 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int position) {
								if (position != 0) {
									STReturnValues.EventMenuInfo aEventMenuInfo = aEventMenuInfos
											.get(position);
									Bundle aBundle = new Bundle();
									// The menu row's description goes under "Description" and its
									// name becomes the title of the text screen.
									aBundle.putString("Description",aEventMenuInfo.getEventMenuDesc());
									myFragmentMananager.updateContent(new STScreenTextWebView(),null, STScreenTextWebView.TAG,aEventMenuInfo.getEventMenuName(),aBundle);
								}
								dialog.cancel();
							}

						});
				builder.setNegativeButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*----------------- private method for setting values ---------------------------*/
	private void setValues(EventInfo aEventInfo)
	{
		try
		{
			// Copied into fields so that setButtonStatus and onClick can read them later without
			// the event object.
			myEventFaceBookUrlStr=aEventInfo.getEventFacebookUrl();
			myEventTwitterUrlStr=aEventInfo.getEventTwitterUrl();
			myEventWebSiteUrlStr=aEventInfo.getEventWebsiteUrl();
			myEventLinkedUrlStr=aEventInfo.getEventLinkedInUrl();
			myEventYouTubeUrlStr=aEventInfo.getEventYouTubeUrl();
			myEventTitleTxt.setText(aEventInfo.getEventInfoName());

			STHelper.setDescripitionInHtml(aEventInfo.getEventInfoDesc(), myEventDescWV);

			myEventLocationTXT.setText(aEventInfo.getEventVenue());
			// Stored as one "lat,lng" string; getCurrentLocation splits it on the comma, so both
			// sides must keep this order and separator. For example, latitude 12.5 and longitude
			// 77.25 give "12.5,77.25", which splits back to ["12.5", "77.25"].
			mySession.putEventLatLng(aEventInfo.getEventLatitude() + "," + aEventInfo.getEventLongitude());
			mySession.putEventVenue(aEventInfo.getEventVenue());
			setButtonStatus();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getEventLatLng() {
		return mySession.getEventLatLng();
	}
	
	/*----------------- private method for setting linked button status ---------------------------*/
	private void setButtonStatus()
	{
		// Each button shows only when its URL is non-empty. A null URL would throw here; setValues
		// catches it, so buttons after that point keep their earlier visibility.
		if(myEventFaceBookUrlStr.equals(""))
		{
			myFacebookBtn.setVisibility(View.GONE);
		}
		else
		{
			myFacebookBtn.setVisibility(View.VISIBLE);
		}

		if(myEventTwitterUrlStr.equals(""))
		{
			mytwitterBtn.setVisibility(View.GONE);
		}
		else
		{
			mytwitterBtn.setVisibility(View.VISIBLE);
		}

		if(myEventWebSiteUrlStr.equals(""))
		{
			myGoToWebsite.setVisibility(View.GONE);
		}
		else
		{
			myGoToWebsite.setVisibility(View.VISIBLE);
		}

		if(myEventYouTubeUrlStr.equals(""))
		{
			myYouTubeBtn.setVisibility(View.GONE);
		}
		else
		{
			myYouTubeBtn.setVisibility(View.VISIBLE);
		}

		if(myEventLinkedUrlStr.equals(""))
		{
			myLinkedInBtn.setVisibility(View.GONE);
		}
		else
		{
			myLinkedInBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View aView) {
		// Each link case checks its URL again before opening it. The website case uses the app
		// name as the screen title; the others use a fixed label.
		switch (aView.getId()) {

			case R.id.screen_event_BTN_facebook:
				if(!myEventFaceBookUrlStr.equals(""))
				{
					callWebView(myEventFaceBookUrlStr,"Facebook");
				}
				break;
			case R.id.screen_event_BTN_twitter:
				if(!myEventTwitterUrlStr.equals(""))
				{
					callWebView(myEventTwitterUrlStr,"Twitter");
				}
				break;

			case R.id.screen_event_BTN_visit_linkedin:
				if(!myEventLinkedUrlStr.equals(""))
				{
					callWebView(myEventLinkedUrlStr,"Linkedin");
				}
				break;

			case R.id.screen_event_BTN_visit_website:
				if(!myEventWebSiteUrlStr.equals(""))
				{
					callWebView(myEventWebSiteUrlStr, STHelper.getAppName(myContext));
				}
				break;

			case R.id.screen_event_BTN_visit_youtube:
				if(!myYouTubeBtn.equals(""))
				{
					callWebView(myEventYouTubeUrlStr,"Youtube");
				}
				break;

			case R.id.screen_event_BTN_get_direction:
				// The destination comes from the session string saved by setValues, not from the
				// views.
				myEventLocationSTR="";
				checkGpsStatus(getEventLatLng());
				break;

			default:
				break;
		}

	}

	/**
	 * An empty URL does nothing. When offline, a failure alert is shown instead of opening the
	 * page. Otherwise the URL is passed under "call_url".
	 */
	private void callWebView(String aUrlStr, String aTitleStr) {
		try {
			if (!aUrlStr.equals("")) {
				if (checkInternet()) {
					try {
						Bundle aBundle = new Bundle();
						aBundle.putString("call_url", aUrlStr);
						myFragmentMananager
								.updateContent(new STScreenWebView(), null,
										STScreenWebView.TAG, aTitleStr, aBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					STHelper.showAlert(myContext,
							"Network is not available. Please try again later",
							R.layout.layout_custom_alert_failure);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkGpsStatus(String aLatLng)
	{
		try
		{
			// A location fix is needed first and then the network; when the tracker reports that
			// location is unavailable, it shows its own settings prompt and nothing else happens.
			if(myGpsTracker.canGetLocation())
			{
				if(checkInternet())
				{
					getCurrentLocation(aLatLng);
				}
				else
				{
					STHelper.showAlert(myContext, "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
				}
			}
			else
			{
				myGpsTracker.showSettingsAlert();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void getCurrentLocation(final String aLatLng)
	{
		try
		{
			// The dialog cannot be dismissed by an outside touch. Cancelling it with back stops
			// location listening, so no late fix can open the route map.
			final STLocationProgressDialog aProgressDialog=new STLocationProgressDialog(getActivity());
			aProgressDialog.setCanceledOnTouchOutside(false);
			aProgressDialog.setMessage("Getting your current location");
			aProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if(aProgressDialog!=null && aProgressDialog.isShowing())
					{
						aProgressDialog.dismiss();
					}
					if(myGpsLocation!=null)
					{
						myGpsLocation.stopListen();
					}
				}
			});
			if(aProgressDialog!=null && !aProgressDialog.isShowing())
			{
				aProgressDialog.show();
			}
			// Listening starts before the callback is attached.
			myGpsLocation.startListen();
			myGpsLocation.setOnCurrentLocationReceiveListener(new STGpsLocation.onCurrentLocationReceive() {
				
				@Override
				public void onCurrentLocationReceive(Location aLocation) {
					if(myGpsLocation!=null)
					{
						// Listening stops on the first fix, so one tap leads to at most one
						// navigation.
						myGpsLocation.stopListen();
					}
					try
					{
						if(aProgressDialog!=null && aProgressDialog.isShowing())
						{
							aProgressDialog.dismiss();
						}
						// If the stored string has no comma or a part does not parse, the
						// exception is caught and getCurrentLocation is called again. That shows a
						// fresh dialog and waits for another fix.
						String[] splitString = aLatLng.split(",");
						Log.e(TAG, "ORGIN LAT AND LONG"+aLocation.getLatitude()+" "+aLocation.getLongitude());
						Log.e(TAG, "DESIGNATION LAT AND LONG"+splitString[0]+" "+splitString[1]);
						goToRouteMap(new LatLng(aLocation.getLatitude(),aLocation.getLongitude()), new LatLng(Double.parseDouble(splitString[0]), Double.parseDouble(splitString[1])));
					}
					catch(Exception e)
					{
						e.printStackTrace();
						getCurrentLocation(aLatLng);
					}
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void goToRouteMap(LatLng aOriginLatLng, LatLng aDestLatLng) {
		if(aOriginLatLng!=null)
		{
			try
			{
				// Only the destination and fixed labels go into the bundle. The key strings,
				// including "longtitude", are exactly what the route map screen receives.
				ArrayList<LatLng> myLatLng = new ArrayList<LatLng>();
				myLatLng.add(aOriginLatLng);
				myLatLng.add(aDestLatLng);
				if(myLatLng.size()==2)
				{
					Bundle aBundle=new Bundle();
					aBundle.putString("latitude", String.valueOf(aDestLatLng.latitude));
					aBundle.putString("longtitude", String.valueOf(aDestLatLng.longitude));
					aBundle.putString("value", "Event Location");
					aBundle.putString("VENUE", myEventLocationSTR);
					myFragmentMananager.updateContent(new STScreenRouteMap(), null,STScreenRouteMap.TAG,"Route Map",aBundle);
				}
				else
				{
					STHelper.showAlert(getActivity(), "Sorry Can't get the direction now",R.layout.layout_custom_alert_failure);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public boolean onResumeFragment() {
		// Returning to this screen redraws from the database and may start a background refresh
		// when the schedule time is over a day old; it always returns false.
		setEventInfo();
		return false;
	}

	private EventInfo getEventInfo()
	{
		return myDBHelper.getEventInfo();
	}
	
	private ArrayList<EventMenuInfo> getEventMenuInfo()
	{
		return myDBHelper.getEventMenuInfo();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try
		{
			// The child no-internet fragment is removed at once, even if the state has already
			// been saved.
			STNoInternetConnection aFragment=((STNoInternetConnection)getChildFragmentManager().findFragmentById(R.id.screen_eventinfo_no_internet_connection_FRG));
			if(aFragment!=null)
				getChildFragmentManager().beginTransaction().remove(aFragment).commitNowAllowingStateLoss();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a progress indicator, fetches and stores the event data on a worker thread, then hides
	 * the indicator and redraws from the database according to the response code.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private String myResponseCode, myResponseMsg;
		private STReturnValues myReturnValues;
		private STProgressDialog myProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(
					new DialogInterface.OnCancelListener(){
						@Override
						public void onCancel (DialogInterface dialog){
							// Cancelling the dialog cancels the task; AsyncTask then calls
							// onCancelled instead of onPostExecute, so the views are not reloaded.
							myAsynTask.cancel(true);
						}
					});
			if(showProgress)
				myProgressDialog.show();
			else
				setRefreshProgressLayout(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored event time, as the schedule lists send it, so an unchanged schedule
				// (and its favourites) is not rewritten.
				String aLastUpdatedTimeStr=myDBHelper.getLastUpdatedTime("event_info");
				// Sends the current event id along with the stored event_info update time.
				myReturnValues = myWebservices.getEventInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" writes to the database. The event_info table is replaced by the
				// first list element, and event_menu_info by the whole menu list. The schedule
				// table is replaced only when the response carries schedule rows, so an empty
				// schedule list keeps the old rows.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("event_info");
					myDBHelper.storeEventInfo(myReturnValues.getEventInfoList().get(0));
					myDBHelper.truncateDataBase("event_menu_info");
					myDBHelper.storeEventMenuInfo(myReturnValues.getEventMenuInfoList());
					if(myReturnValues.getScheduleInfoList().size()>0)
					{
						myDBHelper.truncateDataBase("schedule_info");
						myDBHelper.storeScheduleInfo(myReturnValues.getScheduleInfoList());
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
			// Hides whichever indicator onPreExecute showed, keyed on the same showProgress flag,
			// so it must not change while the task runs.
			if(showProgress)
			{
				if(myProgressDialog.isShowing())
				{
					myProgressDialog.dismiss();
				}
			}
			else
			{
				setRefreshProgressLayout(false);
				enableRefreshLayoutTouchEvent(true);
			}
			// myResponseCode stays null when the request failed
			if ("1".equals(myResponseCode)) {
				// Codes "1" and "2" both redraw from the database; for "2" nothing was written, so
				// the stored data is shown again.
				loadValues(getEventInfo());
			} else if("2".equals(myResponseCode)){
				loadValues(getEventInfo());
			}else if ("0".equals(myResponseCode)) {
				// Code "0" shows the no-data layout with the server's message.
				STHelper.showNoDataLayout(myView, true, myResponseMsg);
			} else {
				// Any other outcome raises an alert only when nothing is stored, so a failed
				// background refresh leaves cached data on screen without an alert.
				if(getEventInfo()==null)
				STHelper.showAlert(getActivity(),"Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);
			}

		}

	}

	private void enableRefreshLayoutTouchEvent(boolean aStatus) {
		myPullRefreshLayout.setEnabled(aStatus);
	}

	private void setRefreshProgressLayout(boolean aStatus)
	{
		// When shown, the bar's text is filled with the Schedule module's last update time through
		// the prefix format string.
		if(!aStatus)
		{
			myRefreshprogressLayout.setVisibility(View.GONE);
		}
		else
		{
			myRefreshprogressLayout.setVisibility(View.VISIBLE);
			myLastUpdateTime.setText(String.format(lastUpdatedPrefixText, myDBHelper.getModuleLastUpdatedTime("Schedule")));
		}
	}

	@Override
	public void onRefreshLayoutClick() {
		// A retry from the no-internet view uses the blocking dialog, because no data is on screen
		// yet.
		if(checkInternet())
		{
			showProgress=true;
			startAsyn();
		}
	}

	private void enableLoc() {

		if(googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(myContext)
					.addApi(LocationServices.API)
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						@Override
						public void onConnectionFailed(ConnectionResult connectionResult) {

						}
					}).build();
			googleApiClient.connect();

			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(30 * 1000);
			locationRequest.setFastestInterval(5 * 1000);
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
					.addLocationRequest(locationRequest);

			builder.setAlwaysShow(true);

			PendingResult<LocationSettingsResult> result =
					LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final com.google.android.gms.common.api.Status status = result.getStatus();
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							try {

								status.startResolutionForResult(myContext, REQUEST_LOCATION);
							} catch (IntentSender.SendIntentException e) {
								//failed to show dialog
							}
							break;
					}
				}
			});
		}
	}

	private boolean checkGPS() {
		LocationManager locationManager = (LocationManager)
				myContext.getSystemService(Context.LOCATION_SERVICE);

		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

	}
}
