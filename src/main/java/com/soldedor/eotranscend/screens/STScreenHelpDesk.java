package com.soldedor.eotranscend.screens;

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
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STHelpDeskAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.HelpdeskInfo;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView.OnRefreshListener;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * This shows help desk entries from the local database. It fetches from the server when the table
 * is empty, on pull-to-refresh, and on a tap of the no-internet layout.
 */
public class STScreenHelpDesk extends Fragment implements STCommonValues,STWebserviceValues,STDataBaseValues,STRefreshListener
{
	private static final String HELPDESK_AUTHORITY="HelpDesk";
	private static final String HELPDESK_SCHEME = "menu";
	public static final String TAG = STScreenHelpDesk.class.getSimpleName();
	public static final Uri HELPDESK_URI= new Uri.Builder().scheme(HELPDESK_SCHEME).authority(HELPDESK_AUTHORITY).build();
	public static String myCurrentTagStr = "";
	
	//	Object Creation Starts Here
	private View myView=null;
	private STHelpDeskAdapter myAdapter;
	private FragmentActivity myContext;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	private AsynTask myAsynTask;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	private STPullToRefreshListView myListView;
	//	Object Creation Ends Here
	private boolean showProgress=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		Log.i(TAG, "On Create Called");
		try 
		{
			myView=inflater.inflate(R.layout.screen_helpdesk, container,false);
		}
		catch (InflateException e) 
		{
			if (myView == null)
			{
				throw e;
			}
		}
		classAndWidgetInitialize();
		return myView;
	}
	
	/* Initialize Widget and other Objects*/
	private void classAndWidgetInitialize()
	{
		myContext=getActivity();
		myNetworkManager=new STNetworkManager();
		myWebservices=new STWebservices(getActivity());
		if (myDBHelper == null)
		{
			myDBHelper =new STDBHelper(getActivity());//Initialise DatabaseHelper
		}
		myFragmentMananager = new STFragmentMananager(getActivity());
		myListView=(STPullToRefreshListView)myView.findViewById(R.id.screen_helpdesk_LV);
		getHelpdeskInfoData();
	}
	
	/** This method is used to get the help desk list from Local Database */
	private void getHelpdeskInfoData() 
	{
		try 
		{
			ArrayList<HelpdeskInfo> aDelegatesInfos=getHelpdeskInfo();
			// Cached rows are shown first, and the server is contacted here only when the table is
			// empty. When isDayOver reports the stored update time as over a day old, that time is
			// passed to setDefaultRefresh.
			if (aDelegatesInfos.size()>0)
			{
				loadValues(aDelegatesInfos);
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Help Desk");
				if (STHelper.isDayOver(aLastUpdatedTime))
				{
					STHelper.setDefaultRefresh(myListView, myDBHelper.getModuleLastUpdatedTime("Help Desk"));
				}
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
	
	/** This method is used to load the help desk values in the adapter */
	public void loadValues(ArrayList<HelpdeskInfo> aHelpdeskInfos)
	{
		try 
		{
			if (aHelpdeskInfos.size()>0)
			{
				// showProgress true builds a new adapter. False, set only by pull-to-refresh,
				// updates the existing one. The refresh listener is registered just below after an
				// adapter exists, so myAdapter is set whenever that path runs.
				if (showProgress)
				{
					myAdapter=new STHelpDeskAdapter(getActivity(),aHelpdeskInfos);
					myListView.setAdapter(myAdapter);
				}
				else
				{
					myAdapter.update(aHelpdeskInfos);
				}
				// Both listeners are registered again on every load so that they capture the
				// latest list.
				clickListener(aHelpdeskInfos);
				refreshListener(aHelpdeskInfos);
			}
			else
			{
				STHelper.showAlert(getActivity(), "No Records",R.layout.layout_custom_alert_failure);
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**Pull to refresh listener*/
	private void refreshListener(final ArrayList<HelpdeskInfo> aHelpdeskInfos) 
	{
		myListView.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				try 
				{
					
					if (checkInternet())
					{
						myListView.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Help Desk"));
						// A pull-to-refresh fetch shows no progress dialog and updates the current
						// adapter in place.
						showProgress=false;
						// The retry counter is a static field, so every fresh request resets it to
						// 0 before starting.
						setNoOfLoopExecutedCount(false);
						getInfoFromServer();
					}
					else
					{
						if (myListView!=null)
						{
							myListView.onRefreshComplete();
						}
						STHelper.showAlert(getActivity(), "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
					}

				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
		});
	}
	
	/**This method is used to set the Item Click Listener*/
	private void clickListener(final ArrayList<HelpdeskInfo> aHelpdeskInfos)
	{
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) 
			{
				try
				{
					if (myAdapter!=null)
					{
						// position is offset by one for the pull-to-refresh header
						HelpdeskInfo aHelpdeskInfo = (HelpdeskInfo)myAdapter.getItem(position-1);
						myAdapter.showDialog(aHelpdeskInfo);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	/**This method is used to load the No Internet Connection Fragment*/
	private void loadInfo()
	{
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_helpdesk_no_internet_connection_FRG);

		/* Initially No Internet Connection Fragment will be gone.Then given internet is not available,*/
		aFragment.setonTapListener(this);
		if (checkInternet())
		{
			/*being used to hide and display the processing view*/
			showProgress = true;
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		}
		else
		{
			STHelper.showNoInternetConnection(myView,true);
		}
	}

	/**This Method is used to get data from Background Service**/ 
	private  void getInfoFromBackGround() 
	{
		Intent aInitIntent = new Intent(getActivity(), STService.class);
		aInitIntent.putExtra("Webservice", TAG);
		getActivity().startService(aInitIntent);
	}

	/**ONRREFRESH CLICK*/
	@Override
	public void onRefreshLayoutClick()
	{
		// showProgress is set even when still offline; in that case nothing else happens.
		showProgress = true;
		if (checkInternet())
		{
			setNoOfLoopExecutedCount(false);
			getInfoFromServer();
		}
	}

	/**This method starts the Asyntask which gets the help desk list from Server*/
	private void getInfoFromServer() 
	{
		// Both overlay layouts are hidden before each request, including each retry.
		STHelper.showNoInternetConnection(myView,false);
		STHelper.showNoDataLayout(myView,false, "");
		myAsynTask=new AsynTask();
		myAsynTask.execute();
	}

	/**This method is used to cerate Asyntask to call WebService*/
	private class AsynTask extends AsyncTask<Void, Void, Void>
	{
		private STProgressDialog myProgressDialog;
		private String myResponseCode,myResponseMsg;
		private STReturnValues myReturnValues;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			myProgressDialog=new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog) 
				{
					// Once the task is cancelled, onPostExecute does not run, so no retry, alert
					// or list update follows.
					myAsynTask.cancel(true);
				}
			});
			// The dialog is built every time but shown only on a first or tap-triggered load.
			// Retries keep the same showProgress, so each retry shows its own dialog.
			if (showProgress)
			{
				myProgressDialog.show();
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			try
			{
				String aLastUpdatedTimeStr=myDBHelper.getLastUpdatedTime("helpdesk_info");
				myReturnValues=myWebservices.getHelpdeskInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				myResponseCode=myReturnValues.getResponseCode();
				myResponseMsg=myReturnValues.getResponseMsg();
				// Only on "1" is the table truncated and refilled, on this background thread. Any
				// other code leaves the stored rows untouched.
				if (myResponseCode.equals("1"))
				{
					myDBHelper.truncateDataBase("helpdesk_info");
					myDBHelper.storeHelpdeskList(myReturnValues.getHelpdeskInfoList());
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
			if (showProgress)
			{
				if (myProgressDialog.isShowing())
				{
					myProgressDialog.dismiss();
				}
			}
			if (myListView!=null)
			{
				myListView.onRefreshComplete();
			}
			// Both "1" and "2" reload the list from the database; only "1" has replaced the stored
			// rows first. "0" puts the server message in the no-data layout. Any other value,
			// including null after an exception, retries until the counter reaches the limit. With
			// a limit of 3 that makes 4 requests in all, then the alert, with the counter reset to
			// 0.
			if("1".equals(myResponseCode))
			{
				setNoOfLoopExecutedCount(false);
				loadValues(getHelpdeskInfo());
			}
			else if ("2".equals(myResponseCode)) 
			{
				setNoOfLoopExecutedCount(false);
				loadValues(getHelpdeskInfo());
			} 
			else if ("0".equals(myResponseCode))
			{
				setNoOfLoopExecutedCount(false);
				STHelper.showNoDataLayout(myView,true,myResponseMsg);
			}
			else 
			{
				if (getNoOfLoopExecutedCount()<getNoOfLoopExecutionCount())
				{
					setNoOfLoopExecutedCount(true);
					getInfoFromServer();
				}
				else 
				{
					setNoOfLoopExecutedCount(false);
					STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
				}
			}
		}
	} 

	/** This method is used to get the help desk list from Local Database */
	public ArrayList<STReturnValues.HelpdeskInfo> getHelpdeskInfo() 
	{
		return myDBHelper.getHelpdeskInfo();
	}
	
	/*-------------------------------------------------------------------
	 * If exception occured, then showing the Alert Message
	 * @param aTitle	: Title to be shown in Alert
	 * @param aContentToShow : Contents to be shown in Alert
	 * @param aStatus : Status of the Alert
	 --------------------------------------------------------------------*/
	private void showAlert(Context aCtx,String aTitle,String aContentToShow,Boolean aStatus)
	{
		try 
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					aCtx);
			// set dialog message
			alertDialogBuilder.setTitle(aTitle);
			alertDialogBuilder.setMessage(aContentToShow);
			alertDialogBuilder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success : R.drawable.icon_alert_dialogue_fail);
			alertDialogBuilder.setPositiveButton("TryAgain",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					getInfoFromServer();
					dialog.cancel();
				}
			});

			// set negative button: No message
			alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// cancel the alert box
					dialog.cancel();
				}
			});

			// show alert
			alertDialogBuilder.show();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try 
		{
			if (myAsynTask != null)
			{
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null)
			{
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection)getChildFragmentManager().findFragmentById(R.id.screen_helpdesk_no_internet_connection_FRG);
			if (aFragment !=null)
			{
				getChildFragmentManager().beginTransaction().remove(aFragment).commit();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**This method increments the LoopExecuted Count, or resets it to 0**/
	public void setNoOfLoopExecutedCount(boolean aStatus)
	{
		// True adds one retry to the count; false resets it to 0.
		if (aStatus)
		{
			STGlobalConstant.myNoOfLoopExecutedCount++;
		}
		else
		{
			STGlobalConstant.myNoOfLoopExecutedCount=0;
		}
	}
	
	/**This method is used to get the LoopExecuted Count**/
	public int getNoOfLoopExecutedCount()
	{
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}
	
	/**This method is used to get the LoopExecution Count**/
	public int getNoOfLoopExecutionCount()
	{
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}
	
	/**
	 * This method is used to check the internet is available or not
	 * @return
	 */
	private boolean checkInternet()
	{
		return myNetworkManager.isInternetOn(myContext);
	}
}
