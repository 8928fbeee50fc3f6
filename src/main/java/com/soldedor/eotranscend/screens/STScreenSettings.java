/*
 * Shows a single toggle for push notifications in the settings menu. Its checked state is read
 * from the session each time the view is created, and every click stores the new state back into
 * the session. The stored value is taken from the toggle's displayed text after the click, not
 * from its checked state.
 */
package com.soldedor.eotranscend.screens;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

public class STScreenSettings extends Fragment implements STCommonValues,STDataBaseValues,STWebserviceValues{

	public static final String TAG = STScreenSettings.class.getSimpleName();

	private static final String SETTINGS_SCHEME = "menu";
	private static final String SETTINGS_AUTHORITY = "Settings";
	public static final Uri SETTINGS_URI = new Uri.Builder().scheme(SETTINGS_SCHEME).authority(SETTINGS_AUTHORITY).build();


	/**
	 * The last view inflated by this fragment instance.
	 */
	private View myView = null;
	private ToggleButton myToggleButton;
	private STSession mySession;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(TAG, "on create view ");

		try 
		{
			// If an earlier view from this instance is still attached, it is detached from its
			// parent. A new view is then inflated anyway, and the old one is kept only if that
			// inflation throws.
			if(myView != null) 
			{
				ViewGroup parent = (ViewGroup)myView.getParent();
				if(parent != null)
					parent.removeView(myView);
			}
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}

		try {
			myView = inflater.inflate(R.layout.screen_settings, container, false);
		} 
		catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}

		// The session and toggle must be set up first. setToggleButtonStatus then attaches the
		// click handler, and clickListener sets the checked state from the session.
		classAndWidgetInitialize(myView);
		setToggleButtonStatus();
		clickListener();
		return myView;
	}

	private void setToggleButtonStatus()
	{
		myToggleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					// By the time onClick runs, the toggle has already switched and updated its
					// label. The value stored is true only when that label is exactly "On",
					// compared case-sensitively, so any other label text stores false.
					mySession.putNotificationStatus(myToggleButton.getText().toString().equals("On"));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void clickListener()
	{
		try
		{
			this.myToggleButton.setChecked(mySession.getNotificationStatus());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void classAndWidgetInitialize(View aView) 
	{
		this.mySession = new STSession(getActivity());		
		this.myToggleButton = (ToggleButton)aView.findViewById(R.id.screen_settings_push_notification_ON_OFF_Btn);
	}

}
