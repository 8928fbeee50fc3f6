/*
 * Lists organisers in a pull-to-refresh list, and tapping a row opens STScreenOrganiserDetail at
 * the matching page. If the local database already holds organisers, they are shown at once and a
 * background service is started. Otherwise the inner AsynTask fetches them from the webservice,
 * stores them and reloads the list. A failed fetch is retried using a counter and a limit kept in
 * STGlobalConstant. showProgress decides whether a blocking progress dialog appears.
 * Pull-to-refresh clears it, while a first load or a tap on the no-internet layout sets it.
 */
package com.soldedor.eotranscend.screens.organisers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.adapter.STOrganiserDetailListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenOrganiserList extends Fragment implements STCommonValues, STWebserviceValues,
		STDataBaseValues, STRefreshListener
{
	public static final String TAG = STScreenOrganiserList.class.getSimpleName();
	private static final String ORGANISERS_SCHEME = "menu";
	/**
	 * A "menu" scheme Uri with authority "Organisers"; it is built once when the class loads.
	 */
	public static final Uri ORGANISERS_URI = new Uri.Builder().scheme(ORGANISERS_SCHEME).authority("Organisers").build();
	/**
	 * Key passed to getSuggestionName to get the title for the detail screen.
	 */
	private static final String ORGANISERS_AUTHORITY = "Organisers";
	private STPullToRefreshListView myOrganiserListview;
	private STOrganiserDetailListAdapter myAdapter;
	private STDBHelper myDBHelper;
	private STWebservices myWebservices;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	/**
	 * If inflation throws, the view from an earlier inflation is returned; on first use the error
	 * is rethrown.
	 */
	private View myView=null;
	/**
	 * Read by AsynTask in onPreExecute and again in onPostExecute. It must be set before
	 * startAsyn, as onRefresh, loadInfo and onRefreshLayoutClick do.
	 */
	private boolean showProgress = true;
	/**
	 * Holds the most recently started task, which is cancelled from its progress dialog or in
	 * onDestroy.
	 */
	private AsynTask myAsynTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d(TAG, "on create view ");
		try
		{
			myView = inflater.inflate(R.layout.screen_organiser_list, container, false);
		}
		catch (InflateException e)
		{
			if (myView == null)
			{
				throw e;
			}
		}
		// This runs on every view creation. It rebuilds the network manager, fragment manager and
		// webservices, but keeps an existing database helper.
		classAndWidgetInitialize();
		return myView;
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: classAndWidgetInitialize method is used to store the objects for the class
	 * <br>
	 * Return Type: void
	 *****************************************************************************************/
	private void classAndWidgetInitialize()
	{
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		if (myDBHelper == null)
		{
			myDBHelper = new STDBHelper(getActivity());
		}
		myOrganiserListview = (STPullToRefreshListView) myView.findViewById(R.id.screen_organiser_list_LV);
		getOrganiserData();
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: getOrganiserData method is called to get values from database
	 * <br>
	 * Return Type: void
	 *****************************************************************************************/
	private void getOrganiserData()
	{
		try
		{
			ArrayList<STReturnValues.OrganisersInfo> aOrganiserInfos = getOrganiserInfo();
			// When rows are cached they are shown first and the service is started, with no
			// progress dialog. When the table is empty, loadInfo fetches with the dialog.
			if (aOrganiserInfos.size() > 0)
			{
				loadValues(aOrganiserInfos);
				getInfoFromBackGround();
				String aLastUpdatedTime = myDBHelper.getModuleLastUpdatedTime("Organisers");
				// For a stored time that isDayOver accepts, setDefaultRefresh is applied to the
				// list with that same time.
				if (STHelper.isDayOver(aLastUpdatedTime))
				{
					STHelper.setDefaultRefresh(myOrganiserListview, aLastUpdatedTime);
				}
			}
			else
			{
				loadInfo();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: getInfoFromBackGround method is called to start a background service
	 * <br>
	 * Return Type: void
	 *****************************************************************************************/
	private void getInfoFromBackGround()
	{
		Intent service = new Intent(getActivity(), STService.class);
		// The service gets this class's simple name, "STScreenOrganiserList", under the key
		// "Webservice".
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: getOrganiserInfo method is responsible to get organiser info from database
	 * <br>
	 * Return Type: ArrayList<OrganisersInfo>
	 *****************************************************************************************/
	public ArrayList<STReturnValues.OrganisersInfo> getOrganiserInfo()
	{
		// The result is not kept in a field, so each caller gets a fresh list from the helper.
		return myDBHelper.getOrganisersInfos();
	}

	/*****************************************************************************************
	 * Description: this method is used to populate values into listview
	 ****************************************************************************************/
	public void loadValues(ArrayList<STReturnValues.OrganisersInfo> aOrganiserInfos)
	{
		try
		{
			// A new adapter replaces the old one each time, and both listeners are registered
			// again.
			myAdapter = new STOrganiserDetailListAdapter(getActivity(), aOrganiserInfos);
			myOrganiserListview.setAdapter(myAdapter);
			clickListener();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/*****************************************************************************************
	 * Description: this method is used to setup a click listener
	 ****************************************************************************************/
	private void clickListener()
	{
		myOrganiserListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long id)
			{
				try
				{
				   Bundle aBundle = new Bundle();
		           // The tapped position is lowered by one before it is passed on, so a tap at
		           // list position 3 opens detail page 2.
		           aBundle.putInt("Position", aPosition - 1);
		           myFragmentMananager.updateContent(new STScreenOrganiserDetail(), null, STScreenOrganiserDetail.TAG,
		        		   myDBHelper.getSuggestionName(ORGANISERS_AUTHORITY), aBundle);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		myOrganiserListview.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				try
				{
					if(checkInternet())
					{
						// The list is given the stored time before the fetch. showProgress is
						// false so that only the list's own refresh indicator shows.
						myOrganiserListview.setLastUpdateTime(myDBHelper.getModuleLastUpdatedTime("Organisers"));
						showProgress = false;
						startAsyn();
					}
					else
					{
						// The refresh state is ended here, because no task will run to end it in
						// onPostExecute.
						if (myOrganiserListview != null) myOrganiserListview.onRefreshComplete();
						STHelper.showAlert(getActivity(), "Network is not available. Please try again later",
								R.layout.layout_custom_alert_failure);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: loadInfo method is used to populate values into the respective views
	 * <br>
	 * Return Type: void
	 *****************************************************************************************/
	private void loadInfo()
	{
		try
		{
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().
					findFragmentById(R.id.screen_organiser_list_no_internet_connection_FRG);

			// Registers this fragment so that a tap on the no-internet layout calls
			// onRefreshLayoutClick.
			aFragment.setonTapListener(this);
			
			if (checkInternet())
			{
				showProgress = true;
				startAsyn();
			}
			else
			{
				// With no cache and no connection, only the no-internet layout is shown, and
				// retrying is left to the user's tap.
				STHelper.showNoInternetConnection(myView, true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: startAsyn method is used to start async task
	 * <br>
	 * Return Type: void
	 *****************************************************************************************/
	private void startAsyn()
	{
		try
		{
			// When offline this returns without starting a task or showing anything, so callers
			// that need a message show it themselves.
			if(checkInternet())
			{
				// Both the no-data and no-internet layouts are hidden before each fetch, so a
				// retry clears whatever the last attempt showed.
				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/*****************************************************************************************
	 * Description: this method increments the retry count, or resets it when aStatus is false
	 ****************************************************************************************/
	public void setNoOfLoopExecutedCount(boolean aStatus)
	{
		if(aStatus)
		{
			// The counter is static in STGlobalConstant, so its value outlives this fragment.
			STGlobalConstant.myNoOfLoopExecutedCount++;
		}
		else
		{
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: getNoOfLoopExecutedCount method is used to return the number
	 * of execution of loop previously
	 * <br>
	 * Return Type: int
	 *****************************************************************************************/
	public int getNoOfLoopExecutedCount()
	{
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/*****************************************************************************************
	 * Description: this method is called to get no of loop execution count
	 ****************************************************************************************/
	public int getNoOfLoopExecutionCount()
	{
		// The retry limit, also read from STGlobalConstant.
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: checkInternet method is responsible to check whether the internet is
	 * available or not and return true or false as result
	 * <br>
	 * Return Type: boolean
	 *****************************************************************************************/
	private boolean checkInternet()
	{
		return myNetworkManager.isInternetOn(getActivity());
	}

	/*****************************************************************************************
	 * Description: this class is used do webservice execution in a separate thread.
	 ****************************************************************************************/
	private class AsynTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Each task holds its own dialog and response values, so a retry starts with a null code
		 * and message.
		 */
		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;
		private STReturnValues myReturnValues;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			myProgressDialog = new STProgressDialog(getActivity());
			// Touching outside cannot close the dialog, but cancelling it still stops the task
			// held in myAsynTask.
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					myAsynTask.cancel(true);
				}
			});
			// The dialog is always created but is shown only when showProgress is true.
			if (showProgress)
			{
				myProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				// The stored update time of "organiser_info" and the event id from STHelper are
				// sent with the request.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("organiser_info");
				myReturnValues = myWebservices.getOrganisersInfo(STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
				// If the call above throws, myResponseCode stays null. onPostExecute then takes
				// the retry branch.
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				
				// Only code "1" writes to the database: the table is emptied and then refilled
				// with the returned list. Every other code leaves the stored rows as they were.
				if (myResponseCode.equals("1"))
				{
					myDBHelper.truncateDataBase("organiser_info");
					myDBHelper.storeOrganisersInfo(myReturnValues.getmyOrganisersInfoList());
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

			try
			{
				// The dialog is dismissed only if it was meant to be shown and is still open.
				if (showProgress && myProgressDialog.isShowing())
				{
					myProgressDialog.dismiss();
				}
				
				if (myOrganiserListview != null)
				{
					// The refresh indicator is ended whatever the outcome.
					myOrganiserListview.onRefreshComplete();
				}
				
				// Codes "1" and "2" reset the counter and rebuild the list from the database. For
				// "2" the rows are the ones stored before this fetch.
				if ("1".equals(myResponseCode))
				{
					setNoOfLoopExecutedCount(false);
					loadValues(getOrganiserInfo());
				}
				else if("2".equals(myResponseCode))
				{
					setNoOfLoopExecutedCount(false);
						loadValues(getOrganiserInfo());
				}
				else if ("0".equals(myResponseCode))
				{
					setNoOfLoopExecutedCount(false);
					// Code "0" shows the no-data layout with the server's message.
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				}
				else
				{
					// Any other code, including null, retries while the counter is below the
					// limit. With a limit of 3, counts 0, 1 and 2 each trigger a retry. At 3 the
					// counter resets, and the alert appears only when no organisers are stored.
					if(getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount())
					{
						setNoOfLoopExecutedCount(true);
						startAsyn();
					}
					else
					{
						setNoOfLoopExecutedCount(false);
						if (getOrganiserInfo().size() == 0)
						{
							STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
									R.layout.layout_custom_alert_failure);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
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
				// cancel(true) also interrupts a running doInBackground. A cancelled AsyncTask
				// skips onPostExecute, so it cannot touch this fragment's views after this point.
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null)
			{
				myDBHelper.close();
			}
			
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().
					findFragmentById(R.id.screen_organiser_list_no_internet_connection_FRG);
			if(aFragment != null)
			{
				// Removes the no-internet fragment found through the child fragment manager.
				getFragmentManager().beginTransaction().remove(aFragment).commit();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onRefreshLayoutClick()
	{
		// A tap on the no-internet layout retries with the progress dialog; startAsyn still checks
		// the connection first.
		showProgress = true;
		startAsyn();
	}
}
