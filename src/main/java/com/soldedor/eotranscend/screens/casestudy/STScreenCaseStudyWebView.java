/*
 * Shows a web page in a WebView, using an address read from the local database under "CIO Case
 * Study", or shows a no-internet layout when the connectivity check fails. onCreateView inflates
 * the layout and sets up the helpers and WebView settings, then calls loadInfo. loadInfo registers
 * this fragment as the tap listener of the child no-internet fragment, so onRefreshLayoutClick can
 * retry it. loadWebView normalises the URL, loads it, sends the back key through the page history
 * and dismisses the shared page dialog when a page finishes. A background task type fetches
 * details from the web service, replaces stored rows and picks what to show from the response
 * code.
 */
package com.soldedor.eotranscend.screens.casestudy;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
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

public class STScreenCaseStudyWebView extends Fragment implements STCommonValues, STRefreshListener, STWebserviceValues, STDataBaseValues
{
	public static final String TAG = STScreenCaseStudyWebView.class.getSimpleName();
	private FragmentActivity myContext;
	private View myView = null;
	private STNetworkManager myNetworkManager;
	private WebView myWebView;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	/**
	 * Kept in a field so the task dialog's cancel listener can reach the running task.
	 */
	private AsynTask myAsynTask;
	/**
	 * Page-loading dialog shared by loadWebView, its onPageFinished callback and onDestroyView; it
	 * is separate from the task's own dialog.
	 */
	private STProgressDialog myprogressDialog = null;
	private STSession mySession;
	private static final String KYC_SCHEME = "menu";
	private static final String KYC_AUTHORITY = "CIOCaseStudy";
	/**
	 * Builds a URI with scheme "menu", authority "CIOCaseStudy" and no path.
	 */
	public static final Uri REG_CASESTUDY_URI = new Uri.Builder().scheme(KYC_SCHEME).authority(KYC_AUTHORITY).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		myView = inflater.inflate(R.layout.screen_webview, container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	private void classAndWidgetInitialize(View aView)
	{
		myContext = getActivity();
		myNetworkManager = new STNetworkManager();
		myWebView = (WebView) myView.findViewById(R.id.screen_webview_WV);
		myWebservices = new STWebservices(myContext);
		// Keeps an existing helper if this instance already has one, so a new helper is created
		// only when the field is still null.
		if (myDBHelper == null)
		{
			myDBHelper = new STDBHelper(myContext);
		}
		mySession = new STSession(myContext);
		// Settings are applied before loadInfo so the first load already uses them.
		setWebView();
		loadInfo();
	}

	private void setWebView()
	{
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);
	}

	private void loadInfo()
	{
		// The cast and the call need the child fragment to be present in the inflated layout;
		// registering this fragment routes its taps to onRefreshLayoutClick.
		final STNoInternetConnection aFragment = (STNoInternetConnection) this.getChildFragmentManager().findFragmentById(R.id.screen_webview_no_internet_connection_FRG);
		aFragment.setonTapListener(this);

		// An empty result means loadWebView shows no dialog and loads nothing.
		String aUrl = myDBHelper.getWebviewUrl("CIO Case Study");

		if (checkInternet())
		{
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			loadWebView(aUrl);

		} else
		{
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	@Override
	public void onRefreshLayoutClick()
	{
		// Retries only when connected; otherwise the current layout stays unchanged.
		if (checkInternet())
		{
			loadInfo();
		}
	}

	private void startAsyn()
	{
		// With no connection nothing happens, not even the no-internet layout.
		if (checkInternet())
		{
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	private class AsynTask extends AsyncTask<Void, Void, Void>
	{
		private STProgressDialog myProgressDialog;
		private String myResponseMsg;
		private String myResponseCode;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface aDialog)
				{
					// Cancelling the dialog cancels the task through the outer field and allows
					// the worker thread to be interrupted.
					myAsynTask.cancel(true);
				}
			});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... aParams)
		{
			try
			{
				// The stored last-updated time for "kyc_info" is sent with the event id to the
				// service call.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("kyc_info");
				myReturnValues = myWebservices.getRegistrationBankDetails(STHelper.getEventId(getActivity()), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only code "1" changes stored data: the table is emptied first and the returned
				// list is stored after it.
				if (myResponseCode.equals("1"))
				{
					myDBHelper.truncateDataBase("registration_info");
					myDBHelper.storeKYCInfo(myReturnValues.getKYCInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				// Gives the code a non-null value when the call threw before it was set, so the
				// equals calls in onPostExecute can still run.
				if (myResponseCode == null) myResponseCode = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			try
			{
				if (myProgressDialog.isShowing())
				{
					myProgressDialog.dismiss();
				}
				// Code "1" loads a fixed page, "2" does nothing further, "0" shows the no-data
				// layout with the server message, and any other value, including "", shows a
				// failure alert.
				if (myResponseCode.equals("1"))
				{
					loadWebView("http://203.0.113.37/event_club/admin_live/static_registration.html");
				} else if (!myResponseCode.equals("2"))
				{
					if (myResponseCode.equals("0"))
					{
						STHelper.showNoDataLayout(myView, true, myResponseMsg);
					} else
					{
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void loadWebView(String aUrlStr)
	{
		// The dialog is created and shown only while the field is null and the URL is not empty,
		// so only the first load in this view shows it.
		if (myprogressDialog == null && !aUrlStr.equals(""))
		{
			myprogressDialog = new STProgressDialog(getActivity());
			myprogressDialog.show();
		}
		getArguments();

		if (!aUrlStr.equals(""))
		{
			if (!aUrlStr.contains("http"))
			{
				aUrlStr = "http://" + aUrlStr;
			}

			Log.e(TAG, "WEBSITE URL " + aUrlStr);
			myWebView.getSettings().setJavaScriptEnabled(true);
			// This client is replaced later in this method by one that also dismisses the page
			// dialog.
			myWebView.setWebViewClient(new WebViewClient());
			Log.d(TAG, "URL LOADING :" + aUrlStr);
			myWebView.loadUrl(aUrlStr);
		}
		myWebView.setFocusableInTouchMode(true);
		myWebView.requestFocus();
		// The back key moves back through the WebView history; returning false when there is no
		// history lets the host handle the key.
		myWebView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View aV, int aKeyCode, KeyEvent event)
			{
				boolean aBoolean=false;
				if (aKeyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack())
				{
					myWebView.goBack();
					aBoolean = true;
				}
				return aBoolean;
			}
		});

		// Dismisses the page dialog whenever a page finishes, including pages reached by links
		// inside the view.
		myWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView aV, String aUrl)
			{
				myprogressDialog.dismiss();
			}
		});
	}

	private boolean checkInternet()
	{
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Closes the database helper before the child no-internet fragment is looked up and
			// removed.
			if (myDBHelper != null)
			{
				myDBHelper.close();
			}
			final STNoInternetConnection aFragment = (STNoInternetConnection) this.getChildFragmentManager().findFragmentById(R.id.screen_webview_no_internet_connection_FRG);
			if (aFragment != null)
			{
				this.getFragmentManager().beginTransaction().remove(aFragment).commit();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dismisses the page dialog if one was created, so it does not outlive the view.
		if (myprogressDialog != null)
		{
			myprogressDialog.dismiss();
		}
	}
}
