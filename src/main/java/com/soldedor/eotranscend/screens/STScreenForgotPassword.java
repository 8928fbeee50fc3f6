package com.soldedor.eotranscend.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.alert.STAppMsg;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

public class STScreenForgotPassword extends FragmentActivity implements STCommonValues,STWebserviceValues,TextView.OnEditorActionListener
{
	private AsynTask myAsynTask;
	private FragmentActivity myContext;
	private STWebservices myWebservices;
	private STNetworkManager myNetworkManager;
	private EditText myEmailIdEdt;

	/**
	 * This method is used to inflate the Layout 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_forgot_password);
		classAndWidgetInitialize();
	}

	/**Initialize Class objects and Widgets*/
	private void classAndWidgetInitialize()
	{
		myContext=this;
		myWebservices=new STWebservices(myContext);
		myNetworkManager=new STNetworkManager();
		myEmailIdEdt=(EditText)findViewById(R.id.screen_forgetpassword_EDT_username);
		myEmailIdEdt.setOnEditorActionListener(this);
	}

	/**
	 * This is Button Click listener
	 * @param aView
	 */
	public void forgetPassword(View aView)
	{
		// The network check runs first and && stops there, so offline the user sees only the
		// network alert, even with an empty field.
		if (checkInternet() && validateFields())
		{
			startAsyn();       
		}
	}

	/**
	 * This listener used to perform click on Submit button when click on keyboard Enter key
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Hardware Enter delivers a non-null event, while the keyboard Done action may deliver a
		// null one, hence the null check. Returning false lets the default editor handling
		// continue.
		if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) 
		{
			if (checkInternet() && validateFields())
			{
				startAsyn();       
			}
		}
		return false;
	}

	/**
	 * This method is used to check the validation
	 * @return
	 */
	private boolean validateFields()
	{
		boolean aFlag=false;
		// The text is trimmed, so a field of only spaces counts as empty.
		if (getEmailIdStr().equals(""))
		{
			STHelper.showAlert(myContext, "Please enter your login id",R.layout.layout_custom_alert_failure);
		}
		else if (!isValidEmail(getEmailIdStr()))
		{
			STHelper.showAlert(myContext, "Please enter valid login id",R.layout.layout_custom_alert_failure);
		}
		else 
		{
			aFlag=true;
		} 
		return aFlag;		
	}

	/**
	 * This method is used to validation the format of Email Id
	 * @param target
	 */
	private boolean isValidEmail(CharSequence target)
	{
		if (target == null)
		{
			return false;
		} 
		else 
		{
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * This method is used to start the forget password Asyntask
	 */
	private void startAsyn()
	{	
		// An AsyncTask instance can run only once, so every submit builds a new task rather than
		// re-executing the previous one.
		myAsynTask=new AsynTask();
		myAsynTask.execute();
	}

	/**
	 * This method apears when click on ok in the alert (Navigate To Login Screen)
	 * @param aMessage
	 */
	private void logout(String aMessage)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(myContext));
		builder.setMessage(aMessage);
		builder.setTitle(myContext.getResources().getString(R.string.app_name));
		// The dialog cannot be cancelled, so the only way out is Ok, which opens the login screen
		// and finishes this one.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				startActivity(new Intent(myContext, STScreenLogin.class));
				finish();
			}
		});
		builder.show();
	}

	/**
	 * This method is used to check the internet is available or not
	 * @return
	 */
	private boolean checkInternet()
	{
		boolean aIsNetworkAvailable = false;
		if (myNetworkManager.isInternetOn(myContext))
		{
			aIsNetworkAvailable = true;
		}
		else
		{
			aIsNetworkAvailable = false;
			STHelper.showAlert(myContext, "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
		}
		return aIsNetworkAvailable;
	}

	/**
	 * This method return the string which is from Email EditText
	 * @return
	 */
	private String getEmailIdStr()
	{
		return myEmailIdEdt.getText().toString().trim();
	}

	/**
	 * The keyboard is hidden when a touch lands outside the focused EditText, or when focus is on
	 * any other view. The touch is still dispatched as normal afterwards.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		View v = getCurrentFocus();
		if (v instanceof EditText)
		{
			if (!isTouchInsideView(ev, v))
			{
				((InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		else if (v != null)
		{
			((InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * This method is used to check the Touch event is inside view or not (When keyboard was show)
	 * @param event
	 * @param aView
	 * @return
	 */
	private boolean isTouchInsideView(final MotionEvent event,final View aView)
	{
		final int[] location = new int[2];
		aView.getLocationOnScreen(location);
		// The comparisons are strict, so a touch exactly on an edge counts as outside. For a view
		// at (100,200) sized 300x50, inside means x strictly between 100 and 400 and y strictly
		// between 200 and 250.
		if (event.getRawX() > location[0]
				&& event.getRawY() > location[1]
						&& event.getRawX() < (location[0] + aView.getWidth())
						&& event.getRawY() < (location[1] + aView.getHeight()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	protected void onDestroy()
	{
		// The shared STAppMsg.isAlertShowing flag is set back to false when this screen is
		// destroyed.
		STAppMsg.isAlertShowing = false;
		super.onDestroy();
	}

	/**
	 * This is Asyntask used to forget password from Server
	 *
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> 
	{
		private STProgressDialog myProgressDialog;
		private String myResponseCode,myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(myContext);
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface arg0)
				{	
					// The dialog cannot be closed by an outside touch, so this runs on back. Once
					// the task is cancelled, onPostExecute is skipped, so no result dialog or
					// alert appears.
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

				myReturnValues= myWebservices.forgetPassword(STHelper.getEventId(myContext),getEmailIdStr());
				myResponseCode=myReturnValues.getResponseCode();
				myResponseMsg=myReturnValues.getResponseMsg();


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
				if (myProgressDialog.isShowing())
				{
					myProgressDialog.dismiss();
				}
				// Code "1" opens a dialog that returns to the login screen. "2" and "0" show the
				// server message as a failure alert. Any other code closes the progress dialog and
				// shows nothing.
				if (myResponseCode.equals("1"))
				{
					logout(myResponseMsg);
				}
				else if (myResponseCode.equals("2") || myResponseCode.equals("0"))
				{
					STHelper.showAlert(myContext, myResponseMsg,R.layout.layout_custom_alert_failure);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}
}
