/*
 * Lists past meetings with their attendance. Each row shows the title, the start date followed by
 * a duration text from STHelper, the venue, and a label that is green "Attended" or red "Not
 * Attended". Records are read through getAttendanceInfo, while getItem returns only the position.
 * update swaps the whole list and notifies the view, so getCount and getView then read the new
 * list.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STAttendanceHistoryListAdapter extends BaseAdapter implements STCommonValues
{
	
	private FragmentActivity myContext;
	/**
	 * The shown list; update replaces it with whatever list it receives.
	 */
	private ArrayList<STReturnValues.AttendanceInfo> myAttendanceInfos;

	public STAttendanceHistoryListAdapter(FragmentActivity aContext, ArrayList<STReturnValues.AttendanceInfo> aAttendanceInfos)
	{
		myContext = aContext;
		myAttendanceInfos = aAttendanceInfos;
	}

	@Override
	public int getCount()
	{
		return myAttendanceInfos.size();
	}
	
	public void update(ArrayList<STReturnValues.AttendanceInfo> aAttendanceInfos)
	{
		myAttendanceInfos = aAttendanceInfos;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position, not the record; callers needing the record use
		// getAttendanceInfo.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public STReturnValues.AttendanceInfo getAttendanceInfo(int position)
	{
		return myAttendanceInfos.get(position);
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent)
	{
		View aView;
		// A recycled row is reused as is; the four text views are looked up again below on every
		// call.
		if (convertview == null)
		{
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(
					R.layout.layout_inflate_attendance_recent_listitem, parent,
					false);

		} else
		{
			aView = convertview;
		}

		TextView aMeetingTitleTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_attendance_recent_TXT_title);
		TextView aMeetingDateTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_attendance_recent_TXT_date);
		TextView aMeetingVenueTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_attendance_recent_TXT_venue);
		TextView aMeetingAttendedStatusTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_attendance_recent_TXT_status);
		try
		{
			final STReturnValues.AttendanceInfo aAttendanceInfo = getAttendanceInfo(position);
			
			aMeetingTitleTxt
			.setText(aAttendanceInfo.getMeetingTitleStr());
			
			// The start time is read with pattern "yyyy-MM-dd kk:mm:ss" and shown as "MMM dd,
			// yyyy", followed by a space and the duration from getTotalDuration.
			aMeetingDateTxt
					.setText(STHelper.convertIntoDateFormat(
							aAttendanceInfo.getMeetingStartTimeStr(),
							"MMM dd, yyyy", "yyyy-MM-dd kk:mm:ss")+" "+getTotalDuration(aAttendanceInfo));
			aMeetingVenueTxt.setText(aAttendanceInfo.getMeetingVenueStr());
			
			// Only the exact string "1" counts as attended; "0", "" or any other value shows the
			// red label.
			if (aAttendanceInfo.getMeetingAttendanceStatusStr()
					.equals("1"))
			{
				aMeetingAttendedStatusTxt.setText("Attended");
				aMeetingAttendedStatusTxt.setBackgroundColor(Color.GREEN);
			}
			else{
				aMeetingAttendedStatusTxt.setText("Not Attended");
				aMeetingAttendedStatusTxt.setBackgroundColor(Color.RED);
			}

		} catch (Exception e)
		{
			// On failure the row keeps any text it showed before recycling and is still returned.
			e.printStackTrace();
		}
		return aView;
	}
	
	/**
	 * Passes both start and end times to STHelper, which builds the duration text shown after the
	 * date.
	 */
	private String getTotalDuration(STReturnValues.AttendanceInfo aAttendanceInfo)
	{
		return STHelper.getFormattedDateForAttendance(aAttendanceInfo.getMeetingStartTimeStr(), 
				aAttendanceInfo.getMeetingEndTimeStr());
	}
	
	@SuppressWarnings("unused")
	private String getAttendedDuration(STReturnValues.AttendanceInfo aAttendanceInfo)
	{
		// Example: a duration of "45" gives "Attended Minutes : 45 Minutes".
		return "Attended Minutes : "+aAttendanceInfo.getMeetingDurationStr()+" Minutes";
	}

}
