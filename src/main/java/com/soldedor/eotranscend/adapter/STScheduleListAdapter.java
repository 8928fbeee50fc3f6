/*
 * Binds schedules for one date or one filter selection to rows showing time, title, venue, an
 * image, a favorite box, a reminder box and a map button. getView fills each row from the
 * ScheduleInfo at its position and attaches click handlers. The favorite box saves its state
 * through STDBHelper and remembers the click in myCheckedStateArray. The reminder box stores or
 * clears a cancelled-alarm record, shows a dialog through showAlert and reloads the list by the
 * filter list or the date string, and the map button opens STScreenRouteMap.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.alarmmanager.STAlarmManager;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.utilities.STScheduleReminder;
import com.soldedor.eotranscend.screens.map.STScreenRouteMap;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

/**
 * <p>
 * This is the adapter class for the schedule list view. In this adapter we
 * populate the schedules and set them according to their favorites
 * </p>
 */
public class STScheduleListAdapter extends BaseAdapter implements
		STWebserviceValues, STDataBaseValues, STCommonValues {

	private FragmentActivity myContext;
	private ArrayList<ScheduleInfo> myScheduleInfos;
	/**
	 * Record bound by the latest getView call; the click handlers look their own record up again
	 * by position because this field changes as other rows are drawn.
	 */
	private ScheduleInfo aScheduleInfo = null;

	private STDBHelper myDBHelper;
	private STAlarmManager myAlarmManager;

	/**
	 * The empty string means no date; with no filter list either, a reminder toggle does not
	 * reload the list.
	 */
	private String myScheduleDateSTR = "";
	/**
	 * When not null, a reload after a reminder toggle uses getFilteredSchedule with this list,
	 * taking precedence over the date.
	 */
	private ArrayList<String> mySelectedList;
	/**
	 * Holds the user's favorite clicks per position. It is cleared on update, when the reloaded
	 * records carry the stored flags.
	 */
	private SparseBooleanArray myCheckedStateArray;
	private STFragmentMananager myFragmentMananager;
	private STSession mySession;

	/**
	 * 
	 * @param aContext
	 * @param aScheduleInfos
	 * @param aScheduleDateSTR
	 * @param aSelectedList
	 */
	public STScheduleListAdapter(FragmentActivity aContext,
			ArrayList<ScheduleInfo> aScheduleInfos, String aScheduleDateSTR,
			ArrayList<String> aSelectedList) {

		myContext = aContext;
		myScheduleInfos = aScheduleInfos;
		myDBHelper = new STDBHelper(myContext);
		myAlarmManager = new STAlarmManager(aContext);
		myScheduleDateSTR = aScheduleDateSTR;
		mySelectedList = aSelectedList;
		myCheckedStateArray = new SparseBooleanArray(myScheduleInfos.size());
		myFragmentMananager = new STFragmentMananager(myContext);
		mySession = new STSession(aContext);
	}

	public int getCount() {

		return myScheduleInfos.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private ScheduleInfo getScheduleInfo(int position) {

		return myScheduleInfos.get(position);
	}

	/**
	 * update the list
	 * 
	 * @param aScheduleInfos
	 *            -schedules details
	 */
	public void update(ArrayList<ScheduleInfo> aScheduleInfos) {

		myScheduleInfos = aScheduleInfos;
		myCheckedStateArray.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View MyView = null;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MyView = inflater.inflate(R.layout.layout_inflate_schedule_list,
					parent, false);

		} else {

			MyView = convertView;

		}

		/*
		 * all view objects in list items
		 */
		final TextView aScheduleTimeTxt = (TextView) MyView
				.findViewById(R.id.layout_inflate_schedulefilter_TXT_time);
		final TextView aScheduleTitleTxt = (TextView) MyView
				.findViewById(R.id.layout_inflate_schedulefilter_TXT_title);
		final TextView aScheduleVenueTxt = (TextView) MyView
				.findViewById(R.id.layout_inflate_schedulefilter_TXT_venue);
		ImageView view = (ImageView) MyView
				.findViewById(R.id.layout_inflate_schedulelist_listview_arrowimg);
		ImageView aScheduleIMG = (ImageView) MyView
				.findViewById(R.id.layout_inflate_schedulefilter_IMG_schedule_logo);
		final CheckBox aScheduleFavoritecB = (CheckBox) MyView
				.findViewById(R.id.layout_inflate_schedulefilter_CB);
		final ImageButton aMapImgBTN = (ImageButton) MyView
				.findViewById(R.id.layout_inflate_schedulelist_IMBT_map);
		final CheckBox aAlarmCHBX = (CheckBox) MyView
				.findViewById(R.id.layout_inflate_schedulelist_CHBX_alarm);

		/*
		 * Setting tags to the view objects
		 */

		aAlarmCHBX.setTag(position);
		// The reminder and favorite handlers take the row's position from these tags at click
		// time.
		aScheduleFavoritecB.setTag(position);

		try {

			aScheduleInfo = getScheduleInfo(position);

			aScheduleTimeTxt.setText(aScheduleInfo.getScheduleTime());
			aScheduleTitleTxt.setText(aScheduleInfo.getScheduleTitle());
			aScheduleVenueTxt.setText(aScheduleInfo.getScheduleVenue());

			// Returns the value saved for this position if one exists, otherwise true only when
			// the stored favorite flag is exactly the string 1.
			aScheduleFavoritecB.setChecked(myCheckedStateArray.get(position,
					aScheduleInfo.getScheduleFavorite().equals(
							"1")));

			STHelper.loadImage(myContext, aScheduleInfo.getScheduleImage(),
					aScheduleIMG, R.drawable.icon_onloading_showtime);

			// The map button is shown only when both coordinates are neither the string 0 nor
			// empty; INVISIBLE keeps its space in the row.
			if (!aScheduleInfo.getScheduleLatitude().equals(
					"0")
					&& !aScheduleInfo.getScheduleLongitude().equals(
							"0")
					&& !aScheduleInfo.getScheduleLatitude().equals(
							"")
					&& !aScheduleInfo.getScheduleLongitude().equals(
							"")) {
				aMapImgBTN.setVisibility(View.VISIBLE);
			} else {
				aMapImgBTN.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {

			// Any failure above is printed and leaves the remaining widgets as the recycled view
			// had them.
			e.printStackTrace();
		}

		// A meeting starting now or earlier hides the reminder box; otherwise it is checked only
		// when session notifications are on and this record's alarm is not marked cancelled.
		if (isMeetingOver(aScheduleInfo.getScheduleStartTime())) {

			aAlarmCHBX.setVisibility(View.GONE);
		} else {

			aAlarmCHBX.setVisibility(View.VISIBLE);
			if (mySession.getScheduleNotificationstatus()) {
				if (aScheduleInfo.isAlarmCancelled()) {
					aAlarmCHBX.setChecked(false);
				} else {
					aAlarmCHBX.setChecked(true);
				}
			} else {
				aAlarmCHBX.setChecked(false);

			}
		}

		/*
		 * Toggles the reminder for the schedule
		 */
		aAlarmCHBX.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View aView) {

				try {

					// Read after the click has toggled the box, so this is the state the user just
					// chose.
					boolean isChecked = ((CheckBox) aView).isChecked();
					ScheduleInfo aScheduleInfo = getScheduleInfo((Integer) aView
							.getTag());
					// Parsing and printing again turns 007 into 7; a non-numeric id throws before
					// any database write and is caught below.
					String aMeetingId = String.valueOf(Integer
							.parseInt(aScheduleInfo.getScheduleId()));
					if (isChecked) {

						// Clears the cancelled mark first, then calls setMeetingReminder, which
						// takes no schedule id.
						myDBHelper.deleteCancelledAlarmSchedule(aScheduleInfo
								.getScheduleId());
						new STScheduleReminder(myContext).setMeetingReminder();
						aAlarmCHBX.setChecked(true);

						showAlert("Reminder Added");
					} else {

						// The alarm is cancelled under the normalized id, while the cancelled
						// record is stored under the raw id.
						myAlarmManager.cancelAlarm(aMeetingId);
						myDBHelper.storeCancelledAlarmSchedule(aScheduleInfo
								.getScheduleId());

						aAlarmCHBX.setChecked(false);
						showAlert("Reminder Cancelled");

					}

					// Reloads by the filter list when present, else by the date when it is
					// non-empty; with neither, the rows keep the records they already had.
					if (mySelectedList != null) {
						update(myDBHelper
								.getFilteredSchedule(mySelectedList));

					} else if (!myScheduleDateSTR.equals("")) {
						update(myDBHelper
								.getScheduleInfo(myScheduleDateSTR));
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

		aScheduleFavoritecB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					boolean isChecked = ((CheckBox) v).isChecked();
					// Stored under the row's position so a later redraw of this position shows the
					// user's choice instead of the flag the in-memory record still carries.
					myCheckedStateArray.put((Integer) v.getTag(), isChecked);

					ScheduleInfo aScheduleInfo = getScheduleInfo(position);
					// The captured position equals the tag, since both were set in the same
					// getView call.
					myDBHelper.storeScheduleFavorite(isChecked, aScheduleInfo
							.getScheduleId());

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

		aMapImgBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					ScheduleInfo aScheduleInfo = getScheduleInfo(position);
					String aLatitude = aScheduleInfo.getScheduleLatitude();
					String aLongtitide = aScheduleInfo.getScheduleLongitude();
					String aTitle = aScheduleInfo.getScheduleTitle();
					Bundle aBundle = new Bundle();
					// Sends the coordinate strings unchanged with the title under the keys
					// latitude, longtitude and value; the title also goes to updateContent
					// separately.
					aBundle.putString("latitude", aLatitude);
					aBundle.putString("longtitude", aLongtitide);
					aBundle.putString("value", aTitle);

					myFragmentMananager.updateContent(
							new STScreenRouteMap(), null,
							STScreenRouteMap.TAG, aTitle, aBundle);

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		return MyView;
	}

	/**
	 * check whether meeting time is Over or not
	 * 
	 * @param aMeetingStartTimeStr
	 * @return
	 */
	private boolean isMeetingOver(String aMeetingStartTimeStr) {

		// Parses the start time with yyyy-MM-dd kk:mm:ss and returns true when it is at or before
		// now.
		long aCurrentTime = STHelper.getCurrentTimeInMilliseconds();
		long aMeetingStartTime = STHelper.getTimeInMilliSeconds(
				aMeetingStartTimeStr, "yyyy-MM-dd kk:mm:ss");
		if (aMeetingStartTime <= aCurrentTime) {

			return true;
		} else {

			return false;
		}

	}

	public void showAlert(String aContent) {
		// Builds and shows a dialog with the given text and an Ok button whose callback dismisses
		// it; the method returns without waiting for the user.
		new MaterialDialog.Builder(myContext).content(aContent)
				.backgroundColorRes(R.color.white)
				.positiveColorRes(R.color.common_button_normal)
				.contentColorRes(R.color.common_listview_hover_selector)
				.positiveText("Ok")
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {

						dialog.dismiss();

					}
				}).show();
	}
}
