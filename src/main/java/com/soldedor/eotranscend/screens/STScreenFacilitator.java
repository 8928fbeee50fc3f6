/*
 * Shows a facilitator screen: a title, an HTML description in a WebView, and up to four link
 * icons, all filled from a record in the local database. If a stored record exists it is displayed
 * at once and a background refresh runs without a progress dialog; if not, a refresh runs with a
 * dialog when online, or the no-internet layout is shown. The AsyncTask fetches the record from
 * the web service, replaces the stored table on response code "1", and re-renders from the
 * database. The showProgress field is shared between the caller and the task, and decides whether
 * the dialog is shown and dismissed.
 */
package com.soldedor.eotranscend.screens;

import android.content.DialogInterface;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

public class STScreenFacilitator extends Fragment implements STWebserviceValues, STCommonValues, STDataBaseValues, STRefreshListener, View.OnClickListener{
	public static final String TAG = STScreenFacilitator.class.getSimpleName();
	private FragmentActivity myContext;
	private TextView myTitleTXT;
	private WebView myWebView;
	private ImageView myFaceBookImageView;
	private ImageView myTwitteImageView;
	private ImageView myWebsiteImageView;
	private ImageView myYoutubeImageView;
	private STWebservices myWebservices;	
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	private AsynTask myAsynTask;
	/**
	 * Starts as null so the inflate handler can tell a failed first inflation from one where a
	 * view from an earlier creation is still held.
	 */
	private View myView=null;
	/**
	 * Set just before every startAsyn call and read in both onPreExecute and onPostExecute, so one
	 * value governs both showing and dismissing the dialog.
	 */
	private boolean showProgress=true;


	private static final String FACILITATOR_SCHEME = "menu";
	private static final String FACILITATOR_AUTHORITY = "Facilitator";


	public static final Uri FACILITATOR_URI = new Uri.Builder()
	.scheme(FACILITATOR_SCHEME)
	.authority(FACILITATOR_AUTHORITY)
	.build();


	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		Log.d(TAG,"on create view ");
		try
		{
			myView=inflater.inflate(R.layout.screen_facilitator, container, false);
		}
		catch(InflateException e)
		{
			// On the first creation myView is still null, so the inflation error is rethrown; only
			// an earlier view held by this fragment instance lets creation go on.
			if(myView==null)
			{
				throw e;
			}
		}
		// Runs after inflation because every findViewById call inside it reads myView.
		classAndWidgetInitialize();
		return myView;
	}

	/**
	 * The helpers must exist before getFacilitorData, which reads the database and may start the
	 * task. Any exception is only printed, which can leave the screen partly set up.
	 */
	private void classAndWidgetInitialize() {
		try
		{
			myContext=getActivity();
			myNetworkManager=new STNetworkManager();
			myWebservices=new STWebservices(getActivity());
			myDBHelper=new STDBHelper(getActivity());
			myFragmentMananager=new STFragmentMananager(myContext);
			myWebView=(WebView)myView.findViewById(R.id.screen_facilitator_WV);
			myTitleTXT=(TextView)myView.findViewById(R.id.screen_facilitator_TXT_title);
			myFaceBookImageView=(ImageView)myView.findViewById(R.id.screen_facilitator_IMG_facebook);
			myTwitteImageView=(ImageView)myView.findViewById(R.id.screen_facilitator_IMG_twitter);
			myWebsiteImageView=(ImageView)myView.findViewById(R.id.screen_facilitator_IMG_website);
			myYoutubeImageView=(ImageView)myView.findViewById(R.id.screen_facilitator_IMG_youtube);
			getFacilitorData();
			clickListener();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void clickListener() {
		myFaceBookImageView.setOnClickListener(this);
		myTwitteImageView.setOnClickListener(this);
		myWebsiteImageView.setOnClickListener(this);
		myYoutubeImageView.setOnClickListener(this);
	}

	private void getFacilitorData() 
	{
		try
		{
			STReturnValues.FacilitatorInfo aFacilitatorInfos=getFacilitatorInfo();

			if(aFacilitatorInfos != null) 
			{
				loadValues(aFacilitatorInfos);
				// The refresh then runs silently while the stored content stays visible.
				showProgress=false;
				startAsyn();
			}else
			{
				loadInfo();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View aView) {
		String aUrlStr=null;
		// The record is read from the database again on each tap. When there is none, the tap does
		// nothing.
		STReturnValues.FacilitatorInfo aFacilitatorInfo=getFacilitatorInfo();
		if(aFacilitatorInfo == null)
		{
			return;
		}
		switch(aView.getId())
		{
		case  R.id.screen_facilitator_IMG_facebook:
			aUrlStr=aFacilitatorInfo.getFacilitatorFacebookUrl();
			// A null or empty URL leaves the screen as it is.
			if(aUrlStr!=null && !aUrlStr.equals(""))
			{
				callWebView(aUrlStr, "Facebook");
			}
			break;
		case  R.id.screen_facilitator_IMG_twitter:
			aUrlStr=aFacilitatorInfo.getFacilitatorTwitterUrl();
			if(aUrlStr!=null && !aUrlStr.equals(""))
			{
				callWebView(aUrlStr, "Twitter");
			}
			break;
		case  R.id.screen_facilitator_IMG_website:
			aUrlStr=aFacilitatorInfo.getFacilitatorWebsiteURl();
			if(aUrlStr!=null && !aUrlStr.equals(""))
			{
				callWebView(aUrlStr, STHelper.getAppName(myContext));
			}
			break;
		case  R.id.screen_facilitator_IMG_youtube:
			aUrlStr=aFacilitatorInfo.getFacilitatorYoutubeUrl();
			// Passes the URL without the emptiness check used by the other cases; callWebView
			// itself skips an empty string.
			callWebView(aUrlStr, STHelper.getAppName(getActivity()));
			break;
		}
	}

	/**
	 * Opens STScreenWebView with the URL under the key "call_url" and the given title. When
	 * offline, it shows a failure alert instead of navigating.
	 */
	private void callWebView(String aUrlStr, String aTitleStr) {
		try
		{
			if(!aUrlStr.equals(""))
			{
				if(checkInternet())
				{
					try
					{
						Bundle aBundle=new Bundle();
						aBundle.putString("call_url", aUrlStr);
						myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					STHelper.showAlert(getActivity(), "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The description is rendered as HTML only when it is non-empty, and the icons are revealed
	 * afterwards. Neither step hides anything, so content already shown stays in place when a
	 * later record has blanks.
	 */
	private void loadValues(STReturnValues.FacilitatorInfo aFacilitatorInfos) 
	{
		try 
		{
			myTitleTXT.setText(aFacilitatorInfos.getFacilitatorTitle());
			String aDesc=aFacilitatorInfos.getFacilitatorDescription();
			if(aDesc.length()>0)
			{
				STHelper.setDescripitionInHtml(aDesc, myWebView);
			}
			loadUrl();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Reads the stored record once for each of the four links. An icon becomes visible only when
	 * its URL is non-null and has at least one character.
	 */
	private void loadUrl() {
		/*
		 * Shows the icon of each link whose URL is available.
		 */
		String aUrlStr=getFacilitatorInfo().getFacilitatorFacebookUrl();
		if(aUrlStr!= null)
		{
			if(aUrlStr.length()>0)
			{
				myFaceBookImageView.setVisibility(View.VISIBLE);
			}
		}
		aUrlStr=getFacilitatorInfo().getFacilitatorTwitterUrl();
		if(aUrlStr!= null)
		{
			if(aUrlStr.length()>0)
			{
				myTwitteImageView.setVisibility(View.VISIBLE);
			}
		}
		aUrlStr=getFacilitatorInfo().getFacilitatorWebsiteURl();
		if(aUrlStr!= null)
		{
			if(aUrlStr.length()>0)
			{
				myWebsiteImageView.setVisibility(View.VISIBLE);
			}
		}
		aUrlStr=getFacilitatorInfo().getFacilitatorYoutubeUrl();
		if(aUrlStr!= null)
		{
			if(aUrlStr.length()>0)
			{
				myYoutubeImageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/*
	 * This method will get FacilitatorInfo from Local Database.
	 */
	private STReturnValues.FacilitatorInfo getFacilitatorInfo() 
	{
		return myDBHelper.getFacilitatorInfo();
	}

	/**
	 * If the local database having no data.This method will be called which would load data from server.
	 */
	private void loadInfo() 
	{
		try
		{
			STNoInternetConnection aFragment = (STNoInternetConnection)getChildFragmentManager().findFragmentById(R.id.screen_facilitator_no_internet_connection_FRG);
			aFragment.setonTapListener(this);
			if(checkInternet())
			{
				showProgress=true;
				startAsyn();
			}
			else
			{
				STHelper.showNoInternetConnection(myView, true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/*
	 * This method will call when user clicks on Refresh on NoInternet Fragment.
	 */
	@Override
	public void onRefreshLayoutClick() 
	{
		if(checkInternet())
		{
			showProgress=true;
			startAsyn();
		}
	}

	/**
	 * Checks connectivity again, so an offline call does nothing. It hides the no-data and
	 * no-internet layouts before launching. A new task is built each time because an AsyncTask
	 * instance runs only once, and myAsynTask always refers to the latest one.
	 */
	private void startAsyn() 
	{
		try
		{
			if(checkInternet())
			{
				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);
				myAsynTask=new AsynTask();
				myAsynTask.execute();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private class AsynTask extends AsyncTask<Void, Void, Void>
	{
		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;
		private String myResponseCode;
		private String myResponseMsg;


		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog is always built but shown only when showProgress is true. Cancelling it
			// cancels the task held in myAsynTask.
			myProgressDialog=new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog)
				{
					myAsynTask.cancel(true);
				}
			});
			if(showProgress)
			{
				myProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				// The stored last-updated time for "facilitator_info" is sent along with the event
				// id.
				String aLastUpdatedTimeStr=myDBHelper.getLastUpdatedTime("facilitator_info");
				myReturnValues=myWebservices.getFacilitatorInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				myResponseCode=myReturnValues.getResponseCode();
				myResponseMsg=myReturnValues.getResponseMsg();
				// On code "1" the table is emptied before the new list is stored, so it holds only
				// the latest response. Any other code leaves the stored data untouched.
				if(myResponseCode.equals("1"))
				{
					myDBHelper.truncateDataBase("facilitator_info");
					myDBHelper.storeFacilitatorInfo(myReturnValues.getFacilitatorInfoList());
					Log.e(TAG, myResponseMsg);
				}
			}catch(Exception e)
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
				if(showProgress)
				{
					if(myProgressDialog!=null && myProgressDialog.isShowing())
					{
						myProgressDialog.dismiss();
					}
				}
				// Codes "1" and "2" both re-render from the database, and "0" shows the no-data
				// layout with the server message. Any other value, including null after an
				// exception in the background, raises an alert only when no stored record exists.
				// For example, with a stored record and a failed request, the code is null, no
				// alert appears, and the stored content stays.
				if("1".equals(myResponseCode))
				{
					loadValues(getFacilitatorInfo());
				}
				else if("2".equals(myResponseCode))
				{
					loadValues(getFacilitatorInfo());
				}
				else if("0".equals(myResponseCode))
				{
					STHelper.showNoDataLayout(myView, true,myResponseMsg);
				}
				else if(getFacilitatorInfo() == null)
				{
					STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private boolean checkInternet() 
	{
		return myNetworkManager.isInternetOn(myContext);
	}

	@Override
	public void onDestroyView() 
	{
		// Closes the database helper that classAndWidgetInitialize creates anew on every view
		// creation. It removes the child no-internet fragment with commitNowAllowingStateLoss, so
		// the removal happens at once even after state has been saved.
		super.onDestroyView();
		try
		{
			if(myDBHelper!=null)
			{
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection)getChildFragmentManager().findFragmentById(R.id.screen_facilitator_no_internet_connection_FRG);
			if(aFragment !=null)
			{
				getChildFragmentManager().beginTransaction().remove(aFragment).commitNowAllowingStateLoss();	
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
