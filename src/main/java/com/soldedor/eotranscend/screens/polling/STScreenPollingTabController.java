/*
 * Hosts the polling screen as two tabs, Question and Result, whose fragments a FragmentTabHost
 * creates in this fragment's child fragment manager and shows in the tab content area. The view is
 * inflated, then the tab host is set up, then the tabs are added, in that order, because
 * FragmentTabHost needs setup before addTab. A public URI with scheme menu and authority Polling
 * names this screen, and when the view is torn down the child no-internet fragment is removed.
 */
package com.soldedor.eotranscend.screens.polling;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.values.STCommonValues;

/**
 * Polling tab controller
 * 
 * 
 */

public class STScreenPollingTabController extends Fragment implements
		STCommonValues {

	/****************** Constant Values ***********************************/
	public static final String TAG = STScreenPollingTabController.class
			.getSimpleName();
	private static final String POLLING_TAB_SCHEME = "menu";
	private static final String POLLING_TAB_AUTHORITY = "Polling";
	public static final Uri POLLING_TAB_URI = new Uri.Builder().scheme(
			POLLING_TAB_SCHEME).authority(POLLING_TAB_AUTHORITY).build();

	/****************** Widget init ***************************************/
	private FragmentTabHost myTabHost;

	/**
	 * Executes when the class is invoked
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");
		View aView = inflater.inflate(R.layout.screen_polling_tab, container,
				false);
		classAndWidgetInitialize(aView);
		return aView;

	}

	/**
	 * Assigning values to widgets and variable
	 * 
	 * @param aView
	 *            : polling tab view
	 */
	private void classAndWidgetInitialize(View aView) {
		FragmentManager aFragmentManager = getChildFragmentManager();
		myTabHost = (FragmentTabHost) aView
				.findViewById(R.id.screen_pollingtab_tabhost);
		// The child fragment manager is used so the tab fragments are owned by this fragment
		// rather than by the activity.
		myTabHost.setup(getActivity(), aFragmentManager,
				R.id.screen_pollingtab_tabcontent);
		setTabSpecification();
	}

	/**
	 * Setting indicator and tag name to tab
	 */
	private void setTabSpecification() {
		// The tag passed to newTabSpec is also the indicator text, and the first tab added,
		// Question, is the one shown at start.
		myTabHost.addTab(
				myTabHost.newTabSpec("Question").setIndicator(
						STHelper.createTabView(getActivity(), "Question")),
				STScreenPollingQuestion.class, null);

		myTabHost.addTab(
				myTabHost.newTabSpec("Result").setIndicator(
						STHelper.createTabView(getActivity(), "Result")),
				STScreenPollingResult.class, null);
		// Runs after both addTab calls, so both indicators already exist when the tab host is
		// passed in.
		STHelper.setTextTypeFace(myTabHost);

	}

	/**
	 * Executes when the class is resumed
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * executes when the class is closed
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "On destroy");
		try {
			myTabHost = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * executes when UI is destroyed
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// The removal is committed at once with commitNowAllowingStateLoss, so it does not
			// throw if state was already saved; if no such fragment is found, nothing is done.
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_polling_tab_no_internet_connection_FRG);
			if (aFragment != null) {
				getChildFragmentManager().beginTransaction().remove(aFragment)
						.commitNowAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
