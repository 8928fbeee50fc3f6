/*
 * Shows past meetings as rows with a formatted date and time, name, notes, a logo loaded from a
 * URL and an approval label. getView inflates a row or reuses one, looks up the meeting at that
 * position in the list passed to the constructor, and fills every view. The adapter has no update
 * method, so the list given at construction is its only data source.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.MyMeetingsInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;

import java.util.ArrayList;

public class STPastMeetingListAdapter extends BaseAdapter implements
		STCommonValues, STDataBaseValues {
	FragmentActivity myContext;
	ArrayList<MyMeetingsInfo> myPastMeetingInfo;

	public STPastMeetingListAdapter(FragmentActivity aContext,
			ArrayList<MyMeetingsInfo> aPastMeetingInfo) {
		myContext = aContext;
		myPastMeetingInfo = aPastMeetingInfo;
	}

	@Override
	public int getCount() {
		return myPastMeetingInfo.size();
	}

	@Override
	public Object getItem(int aPosition) {
		// Returns the position, not the meeting. Use getMyMeetingsInfo for the row data.
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	public MyMeetingsInfo getMyMeetingsInfo(int position) {
		return myPastMeetingInfo.get(position);
	}

	public View getView(int aPosition, View convertView, ViewGroup parent) {
		View aView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(
					R.layout.layout_inflate_past_meeting_list_item, parent,
					false);
		} else {
			aView = convertView;
		}
		final TextView aPastMeetingDateTimeTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_past_meetings_list_item_TXT_Datetime);
		final TextView aPastMeetingNameTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_past_meetings_list_item_TXT_name);
		final TextView aPastMeetingNotesTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_past_meetings_list_item_TXT_notes);
		ImageView aLogoImgView = (ImageView) aView
				.findViewById(R.id.layout_inflate_past_meetings_list_item_IMG);
		final TextView aPastMeetingApprovedTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_past_meetings_list_item_TXT_approved);

		// There is no try block here. Any exception from the lookup, the date conversion or a null
		// field goes up to whatever called getView.
		MyMeetingsInfo aPastMeetingsInfo = getMyMeetingsInfo(aPosition);
		aPastMeetingDateTimeTxt.setText(STHelper.convertIntoDateFormat(
				aPastMeetingsInfo.getMeetingsDateTime(),
				"MMM dd, yyyy hh:mm a", "yyyy-MM-dd kk:mm:ss"));
		aPastMeetingNameTxt.setText(aPastMeetingsInfo.getMeetingsName());
		aPastMeetingNotesTxt.setText(aPastMeetingsInfo.getMeetingsNotes());
		
		// Hands the logo URL, the target image view and a placeholder drawable resource to the
		// shared helper.
		STHelper.loadImage(myContext, aPastMeetingsInfo.getMeetingsImageURL(),
				aLogoImgView, R.drawable.icon_onloading_showtime);
				// Only a status of exactly "1" gives the green Approved label. Any other value,
				// including an empty string, gives the orange Pending label. The status must not
				// be null, or equals throws.
				if (aPastMeetingsInfo.getMeetingsStatus().equals("1")) {
			aPastMeetingApprovedTxt
					.setText("Approved");
			aPastMeetingApprovedTxt.setTextColor(Color
					.parseColor("#33FF00"));
		} else {
			aPastMeetingApprovedTxt
					.setText("Pending");
			aPastMeetingApprovedTxt.setTextColor(Color
					.parseColor("#FF8C00"));
		}

		return aView;

	}

}
