/*
 * Shows the delegates of one type, read from the local database, as pages of a ViewPager with a
 * line indicator, starting at the delegate whose id came in the arguments. The "Delegates Type"
 * and "ID" arguments set the type and the start page. loadInfo then fills the pager when connected
 * and shows the no-internet layout otherwise. The child no-internet fragment reports taps through
 * onRefreshLayoutClick, which refills the pager. onDestroyView closes the database helper and
 * removes that child fragment.
 */
package com.soldedor.eotranscend.screens.delegates;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STDelegatesPagerAdapter;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues.DelegatesInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

public class STScreenDelegatesDetails extends Fragment implements STCommonValues, STWebserviceValues, STRefreshListener
{
	public static final String TAG = STScreenDelegatesDetails.class.getSimpleName();
	private View myView;
	/**
	 * Index of the first page shown; it is 0 when the id is not found.
	 */
	private int myPagerPosition;
	private STDBHelper myDBHelper;
	private ViewPager myPager;
	private STPageIndicator myPageIndicator;
	private STNetworkManager myNetworkManager;
	/**
	 * Type key passed to each database list query.
	 */
	private String myDelegatesTypeSTR = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.i(TAG, "On Create Called");
		myView = inflater.inflate(R.layout.screen_delegates_details, container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}


	private void classAndWidgetInitialize(View aView)
	{
		// Any exception during setup is only logged, which leaves the pager empty.
		try
		{
			myDBHelper = new STDBHelper(getActivity());
			myNetworkManager = new STNetworkManager();
			myPager = (ViewPager) aView.findViewById(R.id.screen_board_member_details_VWPGR);
			myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_board_member_details_VWIND);
			getMemberData();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void getMemberData()
	{
		Bundle aBundle = getArguments();
		// Without arguments nothing is loaded and the pager stays empty.
		if (aBundle != null)
		{
			myDelegatesTypeSTR = aBundle.getString("Delegates Type");
			// Must come after the type is read, because the lookup queries the list for that type.
			myPagerPosition = getPositionFromId(aBundle.getString("ID"));
			loadInfo();
		}
	}

	/**
	 * Linear search over the list: for ids "7", "9", "12" and the id "9" it returns 1; an id that
	 * is absent, or null, gives 0, the first page.
	 */
	private int getPositionFromId(String aDelegateId)
	{
		ArrayList<DelegatesInfo> aDelegatesInfos = getDelegatesList();
		for (int i = 0; i < aDelegatesInfos.size(); i++)
		{
			DelegatesInfo aDelegatesInfo = aDelegatesInfos.get(i);
			if (aDelegatesInfo.getId().equals(aDelegateId))
			{
				return i;
			}
		}
		return 0;
	}

	private void loadInfo()
	{
		// The child fragment must exist in the layout; this fragment becomes its tap listener.
		final STNoInternetConnection aFragment = (STNoInternetConnection) this.getChildFragmentManager().findFragmentById(R.id.screen_board_member_details_no_internet_connection_FRG);
		aFragment.setonTapListener(this);

		if (checkInternet())
		{
			// Fills the pager from the database on the calling thread.
			startAsyn();

		} else
		{
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	private void startAsyn()
	{
		try
		{
			STHelper.showNoInternetConnection(myView, false);
			ArrayList<DelegatesInfo> aDelegatesInfos = new ArrayList<DelegatesInfo>();
			aDelegatesInfos = getDelegatesList();
			// With an empty list no adapter is set, so the pager keeps whatever it already showed.
			if (aDelegatesInfos.size() > 0)
			{
				myPager.setAdapter(new STDelegatesPagerAdapter(getActivity(), aDelegatesInfos));
				myPager.setCurrentItem(myPagerPosition);
				// The indicator is bound after the pager's position is set, then given the same
				// position, so both show the same page.
				myPageIndicator.setViewPager(myPager);
				myPageIndicator.setCurrentItem(myPagerPosition);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Queries the database on every call; it is used both to look up the position and to fill the
	 * pager.
	 */
	public ArrayList<DelegatesInfo> getDelegatesList()
	{
		return myDBHelper.getDelegatesList(myDelegatesTypeSTR);
	}

	private boolean checkInternet()
	{
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			if (myDBHelper != null)
			{
				myDBHelper.close();
			}
			final STNoInternetConnection aFragment = (STNoInternetConnection) this.getChildFragmentManager().findFragmentById(R.id.screen_board_member_details_no_internet_connection_FRG);
			if (aFragment != null)
			{
				// Commits the removal at once and allows state loss, so it can run while the view
				// is being torn down.
				this.getChildFragmentManager().beginTransaction().remove(aFragment).commitNowAllowingStateLoss();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onRefreshLayoutClick()
	{
		// Refills the pager without checking the connection again.
		startAsyn();
	}
}
