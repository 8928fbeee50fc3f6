/*
 * Shows organisers as swipeable pages and opens them at the page index passed in the "Position"
 * argument. onCreateView inflates the layout, and classAndWidgetInitialize finds the pager, title
 * and indicator and opens the database helper. It then calls loadPagerContent, which reads every
 * organiser from that helper into a pager adapter. The helper lives as long as the fragment and is
 * closed in onDestroy.
 */
package com.soldedor.eotranscend.screens.organisers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STOrganiserPagerAdapter;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

public class STScreenOrganiserDetail extends Fragment implements STCommonValues, STWebserviceValues
{
	public static final String TAG = STScreenOrganiserDetail.class.getSimpleName();

	private STPageIndicator myPageIndicator;
	private ViewPager myPager;
	private TextView myTitleTXT;
	private STDBHelper myDBHelper;

	/**
	 * Page index read from the arguments, for example 2 for the third organiser; it reaches the
	 * pager only through the indicator call in loadPagerContent.
	 */
	private int myPagerPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.i(TAG, "On Create Called");
		View aView = inflater.inflate(R.layout.screen_organiser_detail, container, false);
		classAndWidgetInitialize(aView);

		return aView;
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: classAndWidgetInitialize method is used to store the objects for the class
	 * <br>
	 * Return Type: void
	 * <br>
	 * Param: View aView
	 *****************************************************************************************/
	private void classAndWidgetInitialize(View aView)
	{
		// onCreateView can run again on the same fragment instance when its view is rebuilt, so
		// the helper is created once and then reused.
		if (myDBHelper == null)
		{
			myDBHelper = new STDBHelper(getActivity());
		}
		myPager = (ViewPager) aView.findViewById(R.id.screen_organiser_details_VWPGR);
		myTitleTXT = (TextView) aView.findViewById(R.id.screen_organiser_details_title);
		// The layout must hold an STLinePageIndicator under this id, or this cast throws.
		myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_organiser_details_VWIND);
		loadPagerContent();
	}

	/*****************************************************************************************
	 * <br>
	 * Method Description: loadPagerContent method is used to populate organiser pager view
	 * <br>
	 * Return Type: void
	 *****************************************************************************************/
	private void loadPagerContent()
	{
		try
		{
			Bundle aBundle = getArguments();
			// Without arguments the pager gets no adapter and stays empty.
			if (aBundle != null)
			{
				myPagerPosition = aBundle.getInt("Position");
				ArrayList<STReturnValues.OrganisersInfo> aOrganiserInfos = myDBHelper.getOrganisersInfos();
				myPager.setAdapter(new STOrganiserPagerAdapter(getActivity(), aOrganiserInfos));

				// The page indicator is only attached when there is more than one page
				if (aOrganiserInfos.size() != 1)
				{
					myPageIndicator.setViewPager(myPager);
					myPageIndicator.setCurrentItem(myPagerPosition);
				}
			}
		}
		catch(Exception e)
		{
			// Any failure while loading is only printed, and onCreateView still returns the
			// inflated view.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Releases the helper opened in classAndWidgetInitialize; a failure while closing is
			// printed and ignored.
			if (myDBHelper != null)
			{
				myDBHelper.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
