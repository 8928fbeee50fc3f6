/*
 * Lists the sessions matching the category list received under "value" and opens a tapped one in
 * the details pager. The list is queried from the database with those categories; an empty list
 * leaves the view without an adapter. A tap sends the session id, the tapped position, the same
 * category list and the FILTER_TAG marker, which puts the details screen into filter mode so it
 * rebuilds the same sessions and opens at that index.
 */
package com.soldedor.eotranscend.screens.schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STScheduleListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STScreenScheduleFilterList extends Fragment implements
		STCommonValues, STWebserviceValues {

	public static final String TAG = STScreenScheduleFilterList.class
			.getSimpleName();
	private STFragmentMananager myFragmentMananager;
	private View myView = null;
	private ListView myListView;
	private STDBHelper myDBHelper;
	private ArrayList<String> mySelectedList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		myView = inflater.inflate(R.layout.screen_filter_list, container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	private void classAndWidgetInitialize(View myView) {

		myFragmentMananager = new STFragmentMananager(getActivity());
		// Kept across view recreation and closed only in onDestroy.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myListView = (ListView) myView.findViewById(R.id.screen_filter_LV_item);
		getIntentValue();
	}

	@SuppressWarnings("unchecked")
	private void getIntentValue() {
		try {
			Bundle aBundle = getArguments();
			if (aBundle != null) {
				mySelectedList = (ArrayList<String>) aBundle
						.getSerializable("value");

				// Only a non-empty category list triggers the query.
				if (mySelectedList.size() > 0) {
					ArrayList<STReturnValues.ScheduleInfo> aSelectedItemsList = new ArrayList<STReturnValues.ScheduleInfo>();

					aSelectedItemsList = myDBHelper
							.getFilteredSchedule(mySelectedList);

					loadListView(aSelectedItemsList);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void loadListView(final ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos) {
		try {
			myListView.setAdapter(new STScheduleListAdapter(getActivity(),
					aScheduleInfos, null,mySelectedList));
			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int aPosition, long arg3) {
					try {
						// This plain ListView has no header row, so the tap position indexes the
						// session list directly, unlike the date list, which subtracts one.
						if (aScheduleInfos.size() > 0) {
							STReturnValues.ScheduleInfo aScheduleInfo = aScheduleInfos
									.get(aPosition);
							Bundle aBundle = new Bundle();
							aBundle.putString("ID",aScheduleInfo.getScheduleId());
							aBundle.putInt("Position",aPosition);
							aBundle.putSerializable("value",mySelectedList);
							// The details screen only checks that this key exists; its value is
							// not read.
							aBundle.putString("FILTER_TAG","FILTER_TAG");

							myFragmentMananager
									.updateContent(new STScreenScheduleDetails(),
													null,
													STScreenScheduleDetails.TAG,
													myDBHelper.getSuggestionName("Schedule"),
													aBundle);

						}

					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			});
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}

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
