/*
 * Backs a notification list whose rows open a delete button when swiped sideways and report taps
 * and downward pulls through listener interfaces. getView binds each row, tags it with its holder
 * and position, and attaches one shared MyTouchListener. That listener reads the tags and keeps
 * the gesture coordinates in adapter fields. For swipes past 30 pixels it calls
 * calculateDifference, which animates the front layer and records the open state in myItemsSelect.
 * myItemsSelect runs parallel to myDataList, so both are replaced together in the constructor and
 * in updateData, and getView replays the recorded state when a row is rebound.
 */
package com.soldedor.eotranscend.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;
import java.util.Date;

import net.sf.jfuzzydate.FuzzyDateFormat;
import net.sf.jfuzzydate.FuzzyDateFormatter;

public class STNotificationHubSwipeAdapter extends BaseAdapter implements STCommonValues {

	/**
	 * Gesture coordinates are shared by all rows, since one touch listener serves them all;
	 * difference is start X minus current X, positive for a leftward drag.
	 */
	private int myAction_Down_X = 0, difference = 0;
	private int myAction_Down_Y = 0, myAction_Up_Y = 0;
	private int myAction_Up_X = 0;
	private MyTouchListener myOnTouchListener;
	private FragmentActivity myContext;
	private FrontViewClickListener myFrontViewClickListener;
	private RemoveButtonClickListener myRemoveButtonClickListener;
	RefreshListener myRefreshListner;
	/**
	 * One flag per data item, true while that row's back layer is swiped open; its size must match
	 * myDataList for getView's get(pos).
	 */
	private ArrayList<Boolean> myItemsSelect;
	private ArrayList<STReturnValues.NotificationHub> myDataList;

	static class ViewHolder {
		RelativeLayout myFrontView;
		RelativeLayout myBackView;
		TextView myCategoryAndTimeTxt;
		TextView myNotificationTxt;
		Button myDeleteButton;
	}

	public interface FrontViewClickListener {
		public void onFrontViewClick(View v, int pos);
	}

	public interface RemoveButtonClickListener {
		public void onRemoveButtonClick(int pos);
	}

	public interface RefreshListener {
		public void onRefreshListener();
	}

	public STNotificationHubSwipeAdapter(FragmentActivity aCtx,ArrayList<STReturnValues.NotificationHub> aDataList) {

		try {

			myDataList = aDataList;
			myContext = aCtx;
			myOnTouchListener = new MyTouchListener();
			myItemsSelect = new ArrayList<Boolean>();
			/* LIST "ITEMSSELECT" USED TO MAINTAIN THE FRONT LINE SLIDE
			 * ACTIONS POSITON
			 */
			for (int aIndex = 0; aIndex < myDataList.size(); aIndex++) {
				myItemsSelect.add(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void updateData(ArrayList<STReturnValues.NotificationHub> aDataList) {
		try {
			myDataList = aDataList;
				// Every row starts closed again after new data, since flags kept for old positions
				// would not fit the new list.
				myItemsSelect = new ArrayList<Boolean>();
				for (int aIndex = 0; aIndex < myDataList.size(); aIndex++) {
					myItemsSelect.add(false);
				}
				notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {

		return myDataList.size();
	}

	@Override
	public STReturnValues.NotificationHub getItem(int pos) {
		return myDataList.get(pos);
	}

	public String getMessageType(int pos) {
		return getItem(pos).getMessageType();
	}

	public String getMessageTye(int pos) {
		return myDataList.get(pos).getMessageType();
	}

	public String getMessageId(int pos) {
		return getItem(pos).getMessageId();
	}

	@Override
	public long getItemId(int pos) {

		// The position itself serves as the id, so ids are not tied to particular notifications.
		return pos;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int pos, View convertView, ViewGroup arg2) {

		try {

			ViewHolder holder = new ViewHolder();

			if (convertView == null) {
				convertView = myContext.getLayoutInflater().inflate(R.layout.layout_inflate_notification_hub_swipe_list, null);

				holder.myFrontView = (RelativeLayout)convertView.findViewById(R.id.front);
				holder.myBackView = (RelativeLayout)convertView.findViewById(R.id.back);
				holder.myCategoryAndTimeTxt = (TextView)convertView.findViewById(R.id.layout_inflate_notification_hub_list_item_TXT_category_and_time);
				holder.myNotificationTxt = (TextView)convertView.findViewById(R.id.layout_inflate_notification_hub_list_item_TXT_notification);
				holder.myDeleteButton = (Button) convertView.findViewById(R.id.layout_inflate_swipe_list_BTN_delete);

				// The holder is stored under the layout id key because the plain tag is used below
				// for the row position.
				convertView.setTag(R.layout.layout_inflate_notification_hub_swipe_list, holder);
			} else {

				holder = (ViewHolder) convertView.getTag(R.layout.layout_inflate_notification_hub_swipe_list);

			}

			// Position is set again on each bind, since a recycled row may now show a different
			// item; the touch listener reads it back.
			convertView.setTag(pos);
			convertView.setOnTouchListener(myOnTouchListener);
			if (myItemsSelect.get(pos)) {
				holder.myBackView.setVisibility(View.VISIBLE);
				// A row recorded as open is slid left by the delete button's width, or by 100
				// pixels when the button has not been measured yet and reports width 0.
				moveViewToScreenToPositionPermanent(holder.myFrontView,
						holder.myDeleteButton.getWidth() == 0 ? -100 : -holder.myDeleteButton.getWidth());
			} else {
				// Clearing the animation drops any fill-after offset left from the row's earlier
				// use, so a recycled closed row is drawn in place.
				holder.myFrontView.clearAnimation();
				holder.myBackView.setVisibility(View.GONE);
			}
			holder.myDeleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myRemoveButtonClickListener.onRemoveButtonClick(pos);
				}
			});

			try {

				STReturnValues.NotificationHub aNotification = getItem(pos);

				String aCategoryAndTime;

				// An empty message type shows only the relative time; otherwise the line reads as
				// the time, a bar, and the type.
				if (aNotification.getMessageType().equals("")) {
					holder.myCategoryAndTimeTxt.setText(getFormattedDate(aNotification.getDateTime()));
					holder.myNotificationTxt.setText(aNotification.getMessage());
				} else {

					aCategoryAndTime = getFormattedDate(aNotification.getDateTime()) + " | " + aNotification.getMessageType();
					holder.myCategoryAndTimeTxt.setText(aCategoryAndTime);
					holder.myNotificationTxt.setText(aNotification.getMessage());
				}

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private String getFormattedDate(String aDate) {
		FuzzyDateFormatter format = FuzzyDateFormat.getInstance();
		// The stored timestamp is parsed with the pattern yyyy-MM-dd kk:mm:ss and turned into a
		// relative phrase for display.
		Date nowDate = STHelper.getTimeInDateFormat(aDate,"yyyy-MM-dd kk:mm:ss");
		return format.formatDistance(nowDate);
	}

	private void moveViewToScreenToPositionPermanent(View aView, int aPosition) {
		try {

			TranslateAnimation aAnimation = new TranslateAnimation(0, aPosition, 0, 0);
			aAnimation.setDuration(250);
			// Fill-after keeps the view drawn at the end offset once the 250 ms slide finishes;
			// the view's layout position itself does not move.
			aAnimation.setFillAfter(true);
			aView.startAnimation(aAnimation);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void calculateDifference(final ViewHolder aHolder, final int pos) {

		try {
			if (difference != 0) {

				myContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The shared difference field is read when the runnable runs. For example,
						// a touch down at x=200 and a move to x=150 gives 50, which opens the row,
						// while a move to x=250 gives -50 and closes it.
						if (difference > 30) {

							aHolder.myBackView.setVisibility(View.VISIBLE);
							myItemsSelect.set(pos, true);
							moveViewToScreenToPositionPermanent(aHolder.myFrontView,
									aHolder.myDeleteButton.getWidth() == 0 ? -100 : -aHolder.myDeleteButton.getWidth());

						}

						if (difference < -30) {
							myItemsSelect.set(pos, false);
							moveViewToScreenToPositionPermanent(aHolder.myFrontView, 0);
							aHolder.myBackView.setVisibility(View.GONE);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* FRONT LINE CLICK LISTENER INTERFACE */
	public void setOnFrontViewClick(FrontViewClickListener aFrontViewClickListener) {
		this.myFrontViewClickListener = aFrontViewClickListener;
	}

	/* DELETE BUTTON CLICK LISTENER INTERFACE */
	public void setOnRemoveButtonClick(RemoveButtonClickListener aRemoveButtonClickListener) {
		this.myRemoveButtonClickListener = aRemoveButtonClickListener;
	}

	public void setOnRefreshListener(RefreshListener aRefreshListener) {
		this.myRefreshListner = aRefreshListener;
	}

	/* LISTENERS DEFINATION */

    @SuppressWarnings("unused")
    class MyTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View aView, MotionEvent aEvent) {

			try {
				final ViewHolder holder = (ViewHolder) aView
						.getTag(R.layout.layout_inflate_notification_hub_swipe_list);
				final int event = aEvent.getAction();

				// Both tags come from getView, so this listener works only on rows bound there.
				final int pos = (Integer) aView.getTag();
				final View v = aView;

				switch (event) {

				case MotionEvent.ACTION_DOWN:
					myAction_Down_X = (int) aEvent.getX();
					myAction_Down_Y = (int) aEvent.getY();

					break;
				case MotionEvent.ACTION_MOVE:

					holder.myFrontView.setBackgroundResource(R.drawable.bg_gray_line);
					
					myAction_Up_X = (int) aEvent.getX();
					myAction_Up_Y = (int) aEvent.getY();

					difference = myAction_Down_X - myAction_Up_X;

					// Drags within 30 pixels either way neither open nor close the row.
					if (difference > 30 || difference < -30) {
						calculateDifference(holder, pos);
					}

					/* DETECT THE DOWN SWIPE */
					if (myRefreshListner != null) {
						// A downward move of more than 5 pixels with under 5 pixels of sideways
						// drift counts as a pull to refresh; it can fire on each such move event.
						if (myAction_Up_Y - myAction_Down_Y > 5) {

							if (difference > -5 && difference < 5) {
								myRefreshListner.onRefreshListener();
							}

						}
					}

					break;

				case MotionEvent.ACTION_UP:

					// A gesture with under 5 pixels of sideways travel is treated as a tap; a tap
					// with no move events keeps the 0 left by the previous reset.
					if (difference < 5 && difference > -5) {

						holder.myFrontView.setBackgroundResource(R.drawable.bg_gray_line_hover);
						
						final Handler aHoldScreen = new Handler();

						// The zero-delay post lets the hover background be drawn before it is
						// reset and the click is reported.
						aHoldScreen.postDelayed(new Runnable() {

							@Override
							public void run() {
								holder.myFrontView.setBackgroundResource(R.drawable.bg_gray_line);
								myFrontViewClickListener.onFrontViewClick(v,pos);
							}

						}, 0);

					}

					// Resetting here and on cancel gives each new gesture a clean start for the
					// tap test.
					myAction_Down_X = 0;
					myAction_Up_X = 0;
					difference = 0;

					break;
				case MotionEvent.ACTION_CANCEL:
					myAction_Down_X = 0;
					myAction_Up_X = 0;
					difference = 0;
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Consuming every event keeps the whole gesture flowing to this listener.
			return true;
		}
	}
}
