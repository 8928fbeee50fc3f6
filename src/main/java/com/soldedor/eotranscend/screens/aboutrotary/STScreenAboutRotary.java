/*
 * Shows the About Rotary text in a WebView and links to the contact and links screens and to the
 * event's website, Facebook and Twitter pages. On creation it reads the cached description from
 * the local database. If there is one, it is shown at once and STService is started to refresh it.
 * If there is none, an AsyncTask calls the webservice, rewrites three tables and shows the stored
 * text. Other response codes lead to an alert, a no-data layout or a bounded retry, counted in a
 * static field of STGlobalConstant that STScreenContactRotary also uses. While offline, a
 * no-internet child fragment is shown, and its tap callback restarts the fetch once a connection
 * exists.
 */
package com.soldedor.eotranscend.screens.aboutrotary;

import android.app.AlertDialog;
import android.content.Context;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

/**
 * Acts as the click listener for the two text links and three icons, and as the refresh listener
 * for the embedded no-internet fragment.
 */
public class STScreenAboutRotary extends Fragment implements STCommonValues, STWebserviceValues, STDataBaseValues, STRefreshListener, View.OnClickListener
{
	public static final String TAG = STScreenAboutRotary.class.getSimpleName();
	private FragmentActivity myContext;
	private View myView = null;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	/**
	 * Holds the most recently started fetch. startAsyn replaces it on each attempt, so the
	 * progress dialog's cancel listener and onDestroy act only on the latest task.
	 */
	private AsynTask myAsynTask;
	
	private WebView myWebView;
	private TextView myContactUsTXT;
	private TextView myRotaryLinksTXT;
	
	private ImageView myFaceBookImageView;
	private ImageView myTwitteImageView;
	private ImageView myWebsiteImageView;
	
	
	private static final String ABOUT_ROTARY_SCHEME = "menu";
	private static final String ABOUT_ROTARY_AUTHORITY = "AboutUs";
	
	public static final Uri ABOUT_ROTARY_URI = new Uri.Builder().scheme(ABOUT_ROTARY_SCHEME).authority(ABOUT_ROTARY_AUTHORITY).build();
	private STFragmentMananager myFragmentMananager;
	
	
	/*
	 * Create the layout
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		Log.i(TAG, "On Create Called");
		// The view must be assigned before classAndWidgetInitialize runs, because every widget
		// lookup there goes through myView.
		myView = inflater.inflate(R.layout.screen_about_rotary, container, false);
		classAndWidgetInitialize();
		return myView;
	}
	
	private void classAndWidgetInitialize() 
	{
		try 
		{
			myContext = getActivity();
			myNetworkManager = new STNetworkManager();
			myWebservices = new STWebservices(getActivity());
    		// Keeps a helper that already exists on this fragment instance when its view is
    		// inflated again.
    		if (myDBHelper == null)
    		{
    			myDBHelper = new STDBHelper(getActivity());
    		}
    		myFragmentMananager = new STFragmentMananager(getActivity());
			
			myWebView = (WebView) myView.findViewById(R.id.screen_about_rotary_WV);
			myContactUsTXT = (TextView) myView.findViewById(R.id.screen_about_rotary_TXT_contact_us);
			myRotaryLinksTXT = (TextView) myView.findViewById(R.id.screen_about_rotary_TXT_rotary_links);
			
			
			myFaceBookImageView = (ImageView) myView.findViewById(R.id.screen_about_rotary_IMG_facebook);
			myTwitteImageView = (ImageView) myView.findViewById(R.id.screen_about_rotary_IMG_twitter);
			myWebsiteImageView = (ImageView) myView.findViewById(R.id.screen_about_rotary_IMG_website);
			
			// Listeners are attached before the content is loaded, so the links work while a fetch
			// is running. Any exception in this setup is printed and swallowed, and onCreateView
			// still returns the view.
			clickListener();
			
			getAboutRotary();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void clickListener() 
	{
		myContactUsTXT.setOnClickListener(this);
		myRotaryLinksTXT.setOnClickListener(this);
		
		myFaceBookImageView.setOnClickListener(this);
		myTwitteImageView.setOnClickListener(this);
		myWebsiteImageView.setOnClickListener(this);
		
	}

	/**
	 * This call is to get the content needs to be displayed
	 */
	private void getAboutRotary() 
	{
		// This read sits before the try, so an exception from it is handled by the catch in
		// classAndWidgetInitialize instead of the one below.
		STReturnValues.ContactInfo aContactInfo = myDBHelper.getAboutRotary(ABOUT_ROTARY_TABLE_NAME);
		try 
		{
			// A non-empty cached description is shown immediately and refreshed through the
			// service, with no progress dialog. An empty one means nothing is cached yet, so the
			// blocking fetch in loadInfo runs instead.
			if (aContactInfo.getDescriptionStr().length() > 0) 
			{
				loadValues(aContactInfo);
				getInfoFromBackGround();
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
	
	private void loadInfo() 
	{
		// The no-internet layout is a child fragment declared in this screen's layout. Registering
		// this fragment as its tap listener routes taps to onRefreshLayoutClick, even when this
		// first attempt finds no connection.
		STNoInternetConnection aFragment = (STNoInternetConnection) STScreenAboutRotary.this.getChildFragmentManager().findFragmentById(
				R.id.screen_about_rotary_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) 
		{
            startAsyn();
        } 
		else 
		{
        	// Offline with no cache: the no-internet layout stays visible until a tap finds a
        	// connection.
        	STHelper.showNoInternetConnection(myView, true);
        }
	}
	
	@Override
	public void onRefreshLayoutClick() 
	{
		// A tap while still offline does nothing, and the no-internet layout stays in place.
		if (checkInternet())
		{
			startAsyn();
		}
	}
	
	private void startAsyn() 
	{
		// Both error layouts are hidden before each attempt, so a retry does not leave a stale
		// message under the new result.
		STHelper.showNoInternetConnection(myView, false);
		STHelper.showNoDataLayout(myView, false, "");
        // A new task is created every time because an AsyncTask instance can execute only once.
        myAsynTask = new AsynTask();
        myAsynTask.execute();
	}
	
	/**
     * Following method is used to get the value from background service...
     */
    private void getInfoFromBackGround() 
    {
    	// Starts STService with this screen's TAG under the Webservice extra, which is the only
    	// value passed to it. The fragment does not wait for the service.
    	Intent aIntent = new Intent(getActivity(), STService.class);
            aIntent.putExtra("Webservice", TAG);
        getActivity().startService(aIntent);
    }
	
	public void loadValues(STReturnValues.ContactInfo aContactInfo) 
	{
		try 
		{
			String aDesc = aContactInfo.getDescriptionStr();
			if (aDesc.length() > 0) 
			{
				// JavaScript is enabled so that scripts in the stored HTML run. The empty base and
				// history URLs load the string as standalone UTF-8 HTML. An empty description is
				// skipped, and the WebView keeps whatever it showed before.
				myWebView.getSettings().setJavaScriptEnabled(true);
				myWebView.loadDataWithBaseURL("", aDesc, "text/html", "utf-8", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showAlert(Context aCtx, String aTitle, String aContentToShow, Boolean aStatus) 
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
			builder.setTitle(aTitle);
			builder.setMessage(aContentToShow);
			if(aStatus)
			builder.setIcon(R.drawable.icon_alert_dialogue_success);
			else
			builder.setIcon(R.drawable.icon_alert_dialogue_fail);
			builder.setPositiveButton("TryAgain", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
						startAsyn();
					dialog.cancel();
				}
			});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.cancel();
						}
					});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * true adds one to the shared retry counter and false resets it to zero. Every final outcome
	 * in onPostExecute resets it, so the next fetch sequence starts counting from zero.
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) 
	{
		if(aStatus)
			STGlobalConstant.myNoOfLoopExecutedCount = STGlobalConstant.myNoOfLoopExecutedCount +1;
		else
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
	}
	
	public int getNoOfLoopExecutedCount() 
	{
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}
	
	/**
	 * Returns the retry limit, also held in STGlobalConstant. The getter above returns the
	 * attempts made so far.
	 */
	public int getNoOfLoopExecutionCount() 
 	{
 		return STGlobalConstant.myNoOfLoopExecutionCount;
 	}
	
	private boolean checkInternet() 
	{
		// Uses the activity saved in classAndWidgetInitialize as the context for the connectivity
		// check.
		return myNetworkManager.isInternetOn(myContext);

	}
	
	private class AsynTask extends AsyncTask<Void, Void, Void> 
	{
		/**
		 * These fields are written in doInBackground and read in onPostExecute. AsyncTask makes
		 * the background writes visible on the main thread.
		 */
		private STProgressDialog myProgressDialog;
		private String myResponseMsg;
		/**
		 * Starts as an empty string. If the webservice call throws before assigning it, the equals
		 * checks in onPostExecute still work, and the empty code falls to the retry branch.
		 */
		private String myResponseCode = "";
		private STReturnValues myReturnValues;
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			myProgressDialog = new STProgressDialog(getActivity());
			// Touching outside does not dismiss the dialog. If it is cancelled another way, the
			// listener cancels the current task, and AsyncTask then skips onPostExecute, so no
			// result or alert is shown.
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
			{

				@Override
				public void onCancel(DialogInterface dialog) 
				{
					myAsynTask.cancel(true);
				}
			});

			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				myDBHelper.getLastUpdatedTime("rtc_about_rotary");
				
				// The event id comes from STHelper. One response carries the lists for all three
				// tables.
				myReturnValues = myWebservices.getRotaryInfo(STHelper.getEventId(myContext), "0000-00-00 00:00:00");
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only response code "1" clears the three tables and stores their rows. Any
				// other code leaves them untouched.
				if(myResponseCode.equals("1"))
				{
					// Each table is truncated right before its own rows are stored. If an
					// exception occurs midway, the earlier tables are already refreshed and the
					// later ones are left untouched.
					myDBHelper.truncateDataBase("rtc_about_rotary");
					myDBHelper.storeRotaryInfo("rtc_about_rotary", myReturnValues.getContactInfoList());
					myDBHelper.truncateDataBase("rtc_contact_us");
					myDBHelper.storeRotaryInfo("rtc_contact_us", myReturnValues.getContactUsList());
					myDBHelper.truncateDataBase("rtc_rotary_links");
					myDBHelper.storeRotaryInfo("rtc_rotary_links", myReturnValues.getRotaryLinksList());
					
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

			super.onPostExecute(result);
			// The dialog is dismissed before any branch runs, including a retry whose new task
			// opens its own dialog in onPreExecute.
			if (myProgressDialog.isShowing())
			{
				myProgressDialog.dismiss();
			}
			// Code "1" shows the stored about text. Code "2" shows the server message as a failure
			// alert. Code "0" shows it in the no-data layout. Any other code goes to the retry
			// branch.
			if (myResponseCode.equals("1"))
			{
				setNoOfLoopExecutedCount(false);
				// Re-reads the table that was just rewritten instead of using the response object,
				// so the view shows exactly what was stored.
				loadValues(myDBHelper.getAboutRotary(ABOUT_ROTARY_TABLE_NAME));
			}
			if (!myResponseCode.equals("1")) 
			{
				if(myResponseCode.equals("2"))
				{
					setNoOfLoopExecutedCount(false);
					STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
				}
				else if(myResponseCode.equals("0"))
				{
					setNoOfLoopExecutedCount(false);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				}
				else
				{
					// Example with a limit of 3 and the counter at 0: three failing responses each
					// add one and retry. The fourth finds 3 < 3 false, resets the counter to 0 and
					// shows the alert, so one sequence makes at most limit + 1 requests.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
	                    // Hold your horses and wait until you loop is executed
	                    setNoOfLoopExecutedCount(true);
	                    startAsyn();
	                	// Fire startAsyn() again to fire service request
	                } 
	                else 
	                {
	                    // Don't try again just make the loop count as 0 and inform user
	                    setNoOfLoopExecutedCount(false);
	                    STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
	                            R.layout.layout_custom_alert_failure);
	                }
				}
			}

		}

	}
	
	/*
	 * Destory The InstanceState
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		try
		{
			// Cancels only the task held in myAsynTask. cancel(true) interrupts its thread, and
			// onPostExecute is skipped, so no alert or layout change follows after the screen is
			// gone.
			if (myAsynTask != null)
			{
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null)
			{
				// The task is cancelled first, so it is told to stop before the helper it writes
				// through is closed.
				myDBHelper.close();
			}
			
			// Removes the no-internet child fragment if it is found. A null lookup skips the
			// removal.
			STNoInternetConnection aFragment = (STNoInternetConnection) STScreenAboutRotary.this.getChildFragmentManager().findFragmentById(
					R.id.screen_about_rotary_no_internet_connection_FRG);
			if(aFragment !=null)
			{
			getFragmentManager().beginTransaction().remove(aFragment).commit();
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View aView) 
	{
		// Created before the switch. The two text links pass it empty, and the three icons store
		// their target address under call_url for STScreenWebView.
		Bundle aBundle = new Bundle();
		try
		{
			// The icons open the event's own addresses, the ones the Social screen lists.
			STReturnValues.EventInfo aEventInfo = myDBHelper.getEventInfo();
			switch (aView.getId()) 
			{
				case R.id.screen_about_rotary_TXT_contact_us:
					// updateContent receives the new screen, its TAG, a title and the bundle.
					myFragmentMananager.updateContent(new STScreenContactRotary(), null, STScreenContactRotary.TAG,
							getString(R.string.screen_about_rotary_rotary_links_contacts_title), aBundle);
					break;
				case R.id.screen_about_rotary_TXT_rotary_links:
					myFragmentMananager.updateContent(new STScreenRotaryLinks(), null, STScreenRotaryLinks.TAG,
							getString(R.string.screen_about_rotary_rotary_links_title), aBundle);
					break;
				case R.id.screen_about_rotary_IMG_website:
					aBundle.putString("call_url", aEventInfo.getEventWebsiteUrl());
					myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, "Website", aBundle);
					break;
				case R.id.screen_about_rotary_IMG_facebook:
					aBundle.putString("call_url", aEventInfo.getEventFacebookUrl());
					myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, "Facebook", aBundle);
					break;
				case R.id.screen_about_rotary_IMG_twitter:
					aBundle.putString("call_url", aEventInfo.getEventTwitterUrl());
					myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, "Twitter", aBundle);
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
