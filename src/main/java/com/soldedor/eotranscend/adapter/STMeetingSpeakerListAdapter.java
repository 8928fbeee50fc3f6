/*
 * Supplies rows for a list of board members, one row per BoardMembersInfo, each showing a name, a
 * role, a combined company line and a photo. Rows whose description field is "1" are laid out
 * differently and reported as disabled, so the list treats them as not selectable.
 */
package com.soldedor.eotranscend.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.BoardMembersInfo;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STMeetingSpeakerListAdapter extends BaseAdapter implements
		STCommonValues {

	/**
	 * Stored as passed, not copied; its size gives the row count and its index the row position.
	 */
	ArrayList<BoardMembersInfo> mySpeakerArrayList = null;

	FragmentActivity myContext = null;

	public STMeetingSpeakerListAdapter(FragmentActivity aContext,
			ArrayList<BoardMembersInfo> aSpeakerArrayList) {
		myContext = aContext;
		mySpeakerArrayList = aSpeakerArrayList;

	}

	@Override
	public int getCount() {
		return mySpeakerArrayList.size();
	}

	@Override
	public Object getItem(int aPosition) {
		// Returns the boxed position, not the member; use getSpeakerInfo to get the data.
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	/**
	 * Get the speaker list information
	 */
	public BoardMembersInfo getSpeakerInfo(int position) {
		return mySpeakerArrayList.get(position);
	}

	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
		View MyView;
		// Reuses the recycled row when one is given, but the child views are still looked up on
		// every call.
		if (aConvertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			MyView = inflater.inflate(R.layout.layout_inflate_delegates,
					aParent, false);
		} else {
			MyView = aConvertView;
		}

		TextView aMemberNameTxt = (TextView) MyView
				.findViewById(R.id.layout_speaker_TXT_name);
		TextView aMemberDesignationTxt = (TextView) MyView
				.findViewById(R.id.layout_speaker_TXT_designation);
		TextView aMemberCompanyDescTxt = (TextView) MyView
				.findViewById(R.id.layout_speaker_TXT_company_desc);
		ImageView aArrowIMGTxt = (ImageView) MyView
				.findViewById(R.id.layout_inflate_speakerlist_listview_arrowimg);
		ImageView aMemberImage = (ImageView) MyView
				.findViewById(R.id.layout_speaker_IMG);

		BoardMembersInfo aSpeakerListInfo = getSpeakerInfo(aPosition);
		// getMemberDescripitionStr must not be null: it is logged and compared with equals here,
		// and compared again in isEnabled.
		Log.e("desc", aSpeakerListInfo.getMemberDescripitionStr());
		// Both branches set the arrow visibility and all three texts, so a recycled row keeps
		// nothing from its previous use.
		if (aSpeakerListInfo.getMemberDescripitionStr().equals("1")) {
			aArrowIMGTxt.setVisibility(View.GONE);
			aMemberNameTxt.setText(aSpeakerListInfo.getMemberNameStr());
			aMemberDesignationTxt.setText("");
			aMemberCompanyDescTxt.setText(aSpeakerListInfo
					.getMemberDesignatonStr());
			STHelper.loadImage(myContext, aSpeakerListInfo.getMemberImageUrlStr(),
					aMemberImage, R.drawable.icon_onloading_no_profile);
		} else {
			aMemberNameTxt.setText(aSpeakerListInfo.getMemberNameStr());
			aMemberDesignationTxt.setText(aSpeakerListInfo.getMemberRole());
			// Joins three fields: designation "D", company "C" and industry "I" give "D - C, I". A
			// null field shows up as "null" through string concatenation.
			aMemberCompanyDescTxt.setText(aSpeakerListInfo
					.getMemberDesignatonStr()
					+ " - "
					+ aSpeakerListInfo.getMemberCompanyStr()
					+ ", "
					+ aSpeakerListInfo.getMemberIndustryStr());
			STHelper.loadImage(myContext, aSpeakerListInfo.getMemberImageUrlStr(),
					aMemberImage, R.drawable.icon_onloading_no_profile);
			aArrowIMGTxt.setVisibility(View.VISIBLE);
			Log.e("NOnname", aSpeakerListInfo.getMemberNameStr());
		}

		return MyView;
	}

	@Override
	public boolean isEnabled(int aPosition) {
		// The disabled rows are the same "1" rows that getView draws without an arrow.
		BoardMembersInfo aSpeakerListInfo = getSpeakerInfo(aPosition);
		if (aSpeakerListInfo.getMemberDescripitionStr().equals("1"))
			return false;
		else
			return true;

	}
}
