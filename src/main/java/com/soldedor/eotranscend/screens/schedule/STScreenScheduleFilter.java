/*
 * Lets the user check one or more schedule categories and opens the sessions matching them.
 * Categories come from the database into a multiple-choice list; with none, the list and its title
 * are hidden and a message view shows instead. The Done button lives in the activity's title bar,
 * and its click collects the adapter's selected items and passes them under "value" to the
 * filtered list screen, or warns when nothing is checked.
 */
package com.soldedor.eotranscend.screens.schedule;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STFilterAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STScreenScheduleFilter extends Fragment implements STCommonValues,
		STWebserviceValues {

	public static final String TAG = STScreenScheduleFilter.class
			.getSimpleName();

	private static final String FILTER_SCHEME = "menu";
	private static final String FILTER_AUTHORITY = "Filter";
	public static final Uri EVENT_URI = new Uri.Builder().scheme(FILTER_SCHEME)
			.authority(FILTER_AUTHORITY).build();

	private STFragmentMananager myFragmentMananager;
	private View myView = null;
	private STDBHelper myDBHelper;
	private ListView myCategoryLV;
	private TextView myTitleTXT;
	private STFilterAdapter myAdapter;
	private TextView myFilterTXT;
	private TextView myDoneTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		myView = inflater.inflate(R.layout.screen_filter, container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	private void classAndWidgetInitialize(View myView) {
		myFragmentMananager = new STFragmentMananager(getActivity());
		// Kept across view recreation and closed only in onDestroy.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myFragmentMananager = new STFragmentMananager(getActivity());
		// Looked up on the activity because the title bar belongs to the host, not this layout;
		// each view creation sets its listener again.
		myDoneTextView = ((TextView) getActivity().findViewById(
				R.id.layout_title_bar_wit_back_and_done_btn_TXT));
		myTitleTXT = (TextView) myView.findViewById(R.id.screen_filter_TXT_list_title);
		myFilterTXT = (TextView) myView.findViewById(R.id.screen_filter_TXT);
		myCategoryLV = (ListView) myView.findViewById(R.id.screen_filter_LV_category);
		// Several rows can be checked at once; the adapter reports which through getSelectedItems.
		myCategoryLV.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		loadListView();
		myDoneTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onDoneButtonClick();

			}

		});

	}

	private void onDoneButtonClick() {
		try {
			ArrayList<String> aSelectedList = new ArrayList<String>();
			// With no categories no adapter exists, so the empty list leads to the alert.
			if (myAdapter != null) {
				aSelectedList = myAdapter.getSelectedItems();
			}
			if (aSelectedList.size() > 0) {
				Bundle aBundle = new Bundle();
				// "value" is the key the filtered list reads back; ArrayList satisfies
				// putSerializable.
				aBundle.putSerializable("value", aSelectedList);

				myFragmentMananager.updateContent(
						new STScreenScheduleFilterList(), null,
						STScreenScheduleFilterList.TAG, FILTER_AUTHORITY,
						aBundle);

			} else {
				STHelper.showAlert(getActivity(),
						"Please select an category", R.layout.layout_custom_alert_failure);
			}
			Log.e(TAG, aSelectedList.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	private void loadListView() {
		try {
			ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = getCategory();
			// With categories present only the message view is hidden; the list and title keep
			// their layout visibility.
			if (aScheduleInfos.size() > 0) {
				myFilterTXT.setVisibility(View.GONE);
				myAdapter = new STFilterAdapter(getActivity(), aScheduleInfos);
				myCategoryLV.setAdapter(myAdapter);
			} else {
				myFilterTXT.setVisibility(View.VISIBLE);
				myCategoryLV.setVisibility(View.GONE);
				myTitleTXT.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private ArrayList<String> getScheduleDates() {
		return myDBHelper.getScheduleDates();
	}

	private ArrayList<STReturnValues.ScheduleInfo> getCategory() {
		return myDBHelper.getCategory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
