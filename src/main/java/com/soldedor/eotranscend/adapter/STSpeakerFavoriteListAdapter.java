/*
 * Lists the speakers marked as favorite and removes a speaker from both the database and the list
 * as soon as its star is cleared. Each getView binds the name, "designation, company", the image
 * and the star state, then attaches a click listener that captures the row's position. On uncheck
 * the listener writes the change through STDBHelper, drops the entry from the shared list,
 * refreshes the adapter, calls STHelper.getListViewSize on the list view and hides both the list
 * and its title once no speakers remain. Checking a star does nothing here.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

/**
 * 当点击取消favorite后，界面实时更新 adapter
 */
public class STSpeakerFavoriteListAdapter extends BaseAdapter implements
STCommonValues, STDataBaseValues, STWebserviceValues {

	/**
	 * Shared by every getView call, this holds the row bound last, not the clicked one.
	 */
	private View myView = null;
	private FragmentActivity myContext = null;
	/**
	 * The caller's list object itself; removals made by the star listener change it in place.
	 */
	private ArrayList<STReturnValues.SpeakerInfo> mySpeakerInfos = null;
	private STDBHelper myDBHelper = null;
	private STFragmentMananager myFragmentMananager = null;
	private SparseBooleanArray myCheckedStateArray = null;
	private ListView myFavoriteListView = null;
	private TextView myFavoriteTextView = null;

	public STSpeakerFavoriteListAdapter(FragmentActivity aContext,
			ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos,
			ListView aSpeakerLV, TextView aSpeakerTitleTxt) {
		this.myContext = aContext;
		this.mySpeakerInfos = aSpeakerInfos;
		this.myFavoriteListView = aSpeakerLV;
		this.myFavoriteTextView = aSpeakerTitleTxt;
		myDBHelper = new STDBHelper(myContext);
		myFragmentMananager = new STFragmentMananager(myContext);
		// Sized to the starting speaker count; lookups fall back to each speaker's loaded favorite
		// flag when no entry exists for a position.
		myCheckedStateArray = new SparseBooleanArray(mySpeakerInfos.size());
	}

	@Override
	public int getCount() {
		return mySpeakerInfos.size();
	}

	@Override
	public Object getItem(int aPosition) {
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	private STReturnValues.SpeakerInfo getSpeakerInfo(int position) {
		return mySpeakerInfos.get(position);
	}

	@Override
	public View getView(final int aPosition, View aConvertview, ViewGroup aParent) {
		myView = aConvertview;
		if (myView == null) {
			myView = ((LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_inflate_speakers_list, aParent, false);
		} else {
			myView = aConvertview;
		}
		TextView aSpeakerNameTxt = (TextView) myView
				.findViewById(R.id.layout_speakers_TXT_name);
		TextView aSpeakerDescripitionTxt = (TextView) myView
				.findViewById(R.id.layout_speakers_TXT_designation);
		ImageView aSpeakerImageIMG = (ImageView) myView
				.findViewById(R.id.layout_speakers_IMG);
		CheckBox aSpeakerFavoriteCB = (CheckBox) myView
				.findViewById(R.id.layout_speakers_CB_star);
		// The tag is the row's position, set on every bind so a recycled checkbox carries its
		// current row.
		aSpeakerFavoriteCB.setTag(Integer.valueOf(aPosition));
		STReturnValues.SpeakerInfo aSpeakerInfo = getSpeakerInfo(aPosition);
		aSpeakerNameTxt.setText(aSpeakerInfo.getSpeakerNameStr());
		aSpeakerDescripitionTxt.setText(aSpeakerInfo
				.getSpeakerDesignationStr()
				+ ", "
				+ aSpeakerInfo.getSpeakerCompanyStr());
		// Only the exact string "1" counts as favorite; any other value shows an empty star.
		aSpeakerFavoriteCB.setChecked(myCheckedStateArray.get(aPosition,
				aSpeakerInfo.getSpeakerFavorite().equals("1")));

		// The no-profile drawable is passed for use while the image at the URL is loading.
		STHelper.loadImage(myContext, aSpeakerInfo.getSpeakerImageUrlStr(),
				aSpeakerImageIMG, R.drawable.icon_onloading_no_profile);
		aSpeakerFavoriteCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View aView) {
				try {
					// isChecked reads the state after the click, so false means the user has just
					// cleared the star.
					boolean isChecked = ((CheckBox) aView).isChecked();
					if (!isChecked) {
						STReturnValues.SpeakerInfo aSpeakerInfo = getSpeakerInfo(aPosition);
						myDBHelper.storeSpeakerFavorite(isChecked,
								aSpeakerInfo.getSpeakerIdStr());
						// Removing shifts every later speaker down one index; notifyDataSetChanged
						// makes the list rebind its rows, and each rebind attaches a listener with
						// the row's new position.
						mySpeakerInfos.remove(aPosition);
						notifyDataSetChanged();
						ListView aSpeakerList = myFavoriteListView;
						// Called after the removal and refresh so it works from the shortened
						// list.
						STHelper.getListViewSize(aSpeakerList, myContext);
						// Hiding both views at zero leaves neither an empty list nor its title on
						// screen.
						if (mySpeakerInfos.size() == 0) {
							myFavoriteListView.setVisibility(View.GONE);
							myFavoriteTextView.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return myView;
	}
}
