/*
 * Binds favorite schedules to rows that show date and time, title, venue, a favorite box, a
 * reminder box and a map button. getView fills each row from the ScheduleInfo at its position and
 * attaches click handlers that write through STDBHelper. Unchecking the favorite box drops the
 * record from the list and hides the list view and title passed to the constructor once none
 * remain. The reminder box stores or clears a cancelled-alarm record and then reloads the
 * favorites from the database, and the map button opens STScreenRouteMap.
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
import android.widget.ListView;
import android.widget.TextView;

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
 * 
 *         <p>
 *         This is the adapter class for the favorite schedule list view. In
 *         this adapter we will populate the schedules marked as favorites
 *         </p>
 */
public class STScheduleFavoriteListAdapter extends BaseAdapter implements
		STDataBaseValues, STCommonValues, STWebserviceValues {

	/**
	 * Shared by all rows. It holds whichever view getView returned last.
	 */
	private View myView = null;
	private FragmentActivity myContext;
	private ArrayList<ScheduleInfo> myScheduleInfos;

	/**
	 * Record bound by the latest getView call; it changes as other rows are drawn, so the click
	 * handlers look their record up again by position instead of reading this field.
	 */
	private ScheduleInfo aScheduleInfo = null;
	private ListView myFavoriteListView;
	private TextView myFavoriteTextView;
	private STDBHelper myDBHelper;
	private STSession mySession;
	private STAlarmManager myAlarmManager;

	private STFragmentMananager myFragmentMananager;
	/**
	 * Per-position favorite state, consulted before the record's stored flag when a row is bound.
	 */
	private SparseBooleanArray myCheckedStateArray;

	/**
	 * Constructor
	 * 
	 * @param aContext
	 * @param aScheduleInfos
	 * @param aScheduleLV
	 * @param aScheduleTitleTxt
	 */
	public STScheduleFavoriteListAdapter(FragmentActivity aContext,
			ArrayList<ScheduleInfo> aScheduleInfos, ListView aScheduleLV,
			TextView aScheduleTitleTxt) {

		myContext = aContext;
		myScheduleInfos = aScheduleInfos;
		myFavoriteListView = aScheduleLV;
		myFavoriteTextView = aScheduleTitleTxt;
		myDBHelper = new STDBHelper(aContext);
		mySession = new STSession(aContext);
		myAlarmManager = new STAlarmManager(aContext);
		myFragmentMananager = new STFragmentMananager(myContext);
		// Initial capacity matches the list at construction; a SparseBooleanArray grows past it as
		// needed.
		myCheckedStateArray = new SparseBooleanArray(myScheduleInfos.size());

	}

	@Override
	public int getCount() {
		return myScheduleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * get the schedule info
	 * 
	 * @param position
	 * @return
	 */
	private ScheduleInfo getScheduleInfo(int position) {

		return myScheduleInfos.get(position);
	}

	/**
	 * update the item
	 */
	public void update(ArrayList<ScheduleInfo> aScheduleInfos) {

		// Takes the new list without clearing myCheckedStateArray, then redraws all rows.
		myScheduleInfos = aScheduleInfos;
		notifyDataSetChanged();
	}

	/**
	 * @param position
	 *            - position of the item
	 * @param convertView
	 *            - view to be updated
	 * @param parent
	 *            - parent view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		myView = convertView;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			myView = inflater.inflate(R.layout.layout_inflate_schedule_list,
					parent, false);

		} else {

			myView = convertView;

		}

		/*
		 * all view objects in list items
		 */
		final TextView aScheduleTimeTxt = (TextView) myView
				.findViewById(R.id.layout_inflate_schedulefilter_TXT_time);
		final TextView aScheduleTitleTxt = (TextView) myView
				.findViewById(R.id.layout_inflate_schedulefilter_TXT_title);
		final TextView aScheduleVenueTxt = (TextView) myView
				.findViewById(R.id.layout_inflate_schedulefilter_TXT_venue);
		ImageView view = (ImageView) myView
				.findViewById(R.id.layout_inflate_schedulelist_listview_arrowimg);

		final CheckBox aScheduleFavoritecB = (CheckBox) myView
				.findViewById(R.id.layout_inflate_schedulefilter_CB);
		final ImageButton aMapImgBTN = (ImageButton) myView
				.findViewById(R.id.layout_inflate_schedulelist_IMBT_map);

		final CheckBox aAlarmCHBX = (CheckBox) myView
				.findViewById(R.id.layout_inflate_schedulelist_CHBX_alarm);

		/*
		 * Setting tags to the view objects
		 */

		aAlarmCHBX.setTag(position);
		// The reminder handler reads the row's position back from this tag at click time.
		aScheduleFavoritecB.setTag(position);

		try {

			aScheduleInfo = getScheduleInfo(position);

			// The stored date is converted with the patterns dd-MMM-yy and yyyy-MM-dd and shown
			// before the time, joined by a comma and a space.
			String aDateStr = STHelper.convertIntoDateFormat(aScheduleInfo
					.getScheduleDate(), "dd-MMM-yy",
					"yyyy-MM-dd");

			aScheduleTimeTxt
					.setText(aDateStr + ", " + aScheduleInfo.getScheduleTime());
			aScheduleTitleTxt.setText(aScheduleInfo.getScheduleTitle());
			aScheduleVenueTxt.setText(aScheduleInfo.getScheduleVenue());
			// Returns the value saved for this position if one exists, otherwise true only when
			// the stored favorite flag is exactly the string 1.
			aScheduleFavoritecB.setChecked(myCheckedStateArray.get(position,
					aScheduleInfo.getScheduleFavorite().equals(
							"1")));

			// The map button is shown only when both coordinates are neither the string 0 nor
			// empty, so a latitude of 0 with any longitude hides it; INVISIBLE keeps its space in
			// the row.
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
			// Any failure above, such as a null field, is printed and leaves the remaining widgets
			// as the recycled view had them.
			e.printStackTrace();
		}
		// A meeting starting now or earlier hides the reminder box; otherwise the box is checked
		// only when schedule notifications are on in the session and this record's alarm is not
		// marked cancelled.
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
				// Read after the click has toggled the box, so this is the state the user just
				// chose.
				boolean isChecked = ((CheckBox) aView).isChecked();

				try {
					ScheduleInfo aScheduleInfo = getScheduleInfo((Integer) aView
							.getTag());
					// Parsing and printing again normalizes the id, so 007 becomes 7; a
					// non-numeric id throws here, before any database write, and lands in the
					// catch below.
					String aMeetingId = String.valueOf(Integer
							.parseInt(aScheduleInfo.getScheduleId()));
					if (isChecked) {
						// Clears the cancelled mark first, then calls setMeetingReminder, which
						// takes no schedule id.
						myDBHelper.deleteCancelledAlarmSchedule(aScheduleInfo
								.getScheduleId());
						new STScheduleReminder(myContext).setMeetingReminder();
						aAlarmCHBX.setChecked(true);

						STHelper.showAlert(myContext, "Reminder Added",
								R.layout.layout_custom_alert_sucess);

					} else {

						// The alarm is cancelled under the normalized id, while the cancelled
						// record is stored under the raw id.
						myAlarmManager.cancelAlarm(aMeetingId);
						myDBHelper.storeCancelledAlarmSchedule(aScheduleInfo
								.getScheduleId());
						aAlarmCHBX.setChecked(false);

						STHelper.showAlert(myContext, "Reminder Cancelled",
								R.layout.layout_custom_alert_failure);

					}

					// Reloading replaces the list so every row is bound again from freshly read
					// records.
					update(myDBHelper.getFavoriteSchedule());

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		aScheduleFavoritecB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Remove the list while unselecting the favorite

					if (!((CheckBox) v).isChecked()) {
						// Uses the position captured when this row was bound; removing an item
						// shifts later items up, and notifyDataSetChanged rebinds the rows so
						// their handlers capture the new positions.
						ScheduleInfo aScheduleInfo = getScheduleInfo(position);
						myDBHelper.storeScheduleFavorite(false, aScheduleInfo
								.getScheduleId());
						// remove with an int argument removes by index, not by object.
						myScheduleInfos.remove(position);
						notifyDataSetChanged();

						/*
						 * if the schedule size is zero.Hide the listview and
						 * title No schedules will be displayed for favorites
						 */

						ListView aScheduleList = myFavoriteListView;
						// Called with the favorite list view after the removal and before the
						// empty check.
						STHelper.getListViewSize(aScheduleList,
								myContext);

						// Once the last favorite is gone, both the list view and its title are
						// hidden.
						if (myScheduleInfos.size() == 0) {

							myFavoriteListView.setVisibility(View.GONE);
							myFavoriteTextView.setVisibility(View.GONE);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		/*
		 * Opens the route map for a schedule
		 */

		aMapImgBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Sends the coordinate strings unchanged with the title under the keys
					// latitude, longtitude and value; the title also goes to updateContent as a
					// separate argument.
					ScheduleInfo aScheduleInfo = getScheduleInfo(position);
					String aLatitude = aScheduleInfo.getScheduleLatitude();
					String aLongtitide = aScheduleInfo.getScheduleLongitude();
					String aTitle = aScheduleInfo.getScheduleTitle();
					Bundle aBundle = new Bundle();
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

		return myView;
	}

	/**
	 * check if the meeting time is over
	 * 
	 * @param aMeetingStartTimeStr
	 * @return
	 */
	private boolean isMeetingOver(String aMeetingStartTimeStr) {

		// Parses the start time with the pattern yyyy-MM-dd kk:mm:ss and returns true when it is
		// at or before now, so a meeting starting this very millisecond already counts as over.
		long aCurrentTime = STHelper.getCurrentTimeInMilliseconds();
		long aMeetingStartTime = STHelper.getTimeInMilliSeconds(
				aMeetingStartTimeStr, "yyyy-MM-dd kk:mm:ss");

		if (aMeetingStartTime <= aCurrentTime) {

			return true;
		} else {

			return false;
		}

	}

}
