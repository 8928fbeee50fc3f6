/*
 * Shows user queries as swipeable rows. Each row has a front panel with the title and time and a
 * back panel holding a delete button. One touch listener, shared by all rows, measures horizontal
 * drag from the down position. calculateDifference then slides the front panel left to reveal the
 * delete button or back to hide it, and records the result per position in myItemsSelect so
 * getView can restore it when the row is bound again. Taps and delete presses are reported through
 * the two listener interfaces, which the owner must register before the user interacts.
 */
package com.soldedor.eotranscend.adapter;

import android.content.res.Resources.NotFoundException;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.QueryInfo;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STQuerySwipeAdapter extends BaseAdapter implements STCommonValues {
	private ArrayList<QueryInfo> myDataList;
	private FragmentActivity myContext;
	/**
	 * One instance serves every row. It tells rows apart by the position stored in each view's
	 * plain tag.
	 */
	private MyTouchListener myOnTouchListener;
	/**
	 * Per-position flag for whether the delete button is revealed. It must stay the same size as
	 * myDataList; the constructor and updateData both rebuild it to match.
	 */
	private ArrayList<Boolean> myItemsSelect;
	/**
	 * X of the last down event, in the touched view's coordinates. This and the next two fields
	 * are shared by all rows and reset on up and cancel.
	 */
	private int myAction_Down_X = 0;
	private int myAction_Up_X = 0;
	/**
	 * Down x minus current x, so it is positive when the finger has moved left.
	 */
	private int myDifference = 0;

	public STQuerySwipeAdapter(FragmentActivity aCtx,
			ArrayList<QueryInfo> aDataList) {
		try {
			myDataList = aDataList;
			myContext = aCtx;
			myOnTouchListener = new MyTouchListener();
			myItemsSelect = new ArrayList<Boolean>();
			for (int aIndex = 0; aIndex < myDataList.size(); aIndex++) {
				myItemsSelect.add(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateData(ArrayList<QueryInfo> aDataList) {
		try {
			myDataList = aDataList;
			// A new data set starts with every row closed.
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
	public QueryInfo getItem(int position) {
		return myDataList.get(position);
	}

	public String getUserIdStr(int position) {
		return getItem(position).getUserIdStr();
	}

	public String getQueryId(int position) {
		return getItem(position).getQueryIdStr();
	}

	public String getQueryName(int position) {
		return getItem(position).getQueryStr();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// A fresh holder is created on each call but is replaced for recycled views, which
			// already carry their own holder.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = myContext.getLayoutInflater().inflate(
						R.layout.layout_inflate_query_swipe_list, null);
				holder.myFrontView = (RelativeLayout) convertView
						.findViewById(R.id.front);
				holder.myBackView = (RelativeLayout) convertView
						.findViewById(R.id.back);
				holder.myQueryTimeTXT = (TextView) convertView
						.findViewById(R.id.layout_inflate_query_swipe_list_TXT_time);
				holder.myQueryTitleTXT = (TextView) convertView
						.findViewById(R.id.layout_inflate_query_swipe_list_TXT_title);
				holder.myDeleteButton = (Button) convertView
						.findViewById(R.id.layout_inflate_swipe_list_BTN_delete);
				// The holder is stored under a keyed tag so the plain tag stays free for the row
				// position that the touch listener reads.
				convertView.setTag(
						R.layout.layout_inflate_notification_hub_swipe_list,
						holder);
			} else {
				holder = (ViewHolder) convertView
						.getTag(R.layout.layout_inflate_notification_hub_swipe_list);
			}
			// Set on every bind because a recycled view may have held a different position.
			convertView.setTag(position);
			convertView.setOnTouchListener(myOnTouchListener);
			try {
				QueryInfo aQueryInfo = getItem(position);
				holder.myQueryTitleTXT.setText(aQueryInfo.getQueryStr());
				holder.myQueryTimeTXT.setText(STHelper.convertIntoDateFormat(
						aQueryInfo.getQueryDateTimeStr(),
						"MMM dd, yyyy hh:mm aa", "yyyy-MM-dd kk:mm:ss"));
			} catch (NotFoundException e) {
				e.printStackTrace();
			}
			holder.myDeleteButton.setTag(position);
			holder.myDeleteButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the position captured at this bind. The remove listener must already be
					// set, since it is called without a null check.
					myRemoveButtonClickListener.onRemoveButtonClick(position);
				}
			});
			holder.myFrontView.setBackgroundResource(R.drawable.bg_gray_line);
			if (myItemsSelect.get(position)) {
				holder.myBackView.setVisibility(View.VISIBLE);
				// Open rows are shifted left by the delete button's width, or by 100 pixels when
				// the button has not been measured yet and reports 0. For example, a 120-pixel
				// button gives an offset of -120.
				moveViewToScreenToPositionPermanent(
						holder.myFrontView,
						(holder.myDeleteButton.getWidth() == 0 ? -100
								: -(holder.myDeleteButton.getWidth())));
			} else {
				holder.myBackView.setVisibility(View.GONE);
				moveViewToScreenToPositionPermanent(holder.myFrontView, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * animation to move the VIew TO Position and stay
	 * 
	 * @param aView
	 * @param aPosition
	 */
	private void moveViewToScreenToPositionPermanent(View aView, int aPosition) {
		try {
			// Each run starts from offset 0. With fill-after, the view stays drawn at aPosition
			// after the 250 ms animation ends, but its layout position does not change.
			TranslateAnimation aAnimation = new TranslateAnimation(0,
					aPosition, 0, 0);
			aAnimation.setDuration(250);
			aAnimation.setFillAfter(true);
			aView.startAnimation(aAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * clculate to show or hide the v0iew
	 * 
	 * @param aHolder
	 * @param aPosition
	 */
	private void calculateDifference(final ViewHolder aHolder,
			final int aPosition) {
		try {
			// Only drags beyond 30 pixels act. With a down at x 200 and a current x of 150, the
			// difference is 50 and the row opens. At 240 it is -40 and the row closes. Between -30
			// and 30 nothing changes.
			if (myDifference != 0) {
				myContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (myDifference > 30) {
							aHolder.myBackView.setVisibility(View.VISIBLE);
							myItemsSelect.set(aPosition, true);
							moveViewToScreenToPositionPermanent(
									aHolder.myFrontView,
									(aHolder.myDeleteButton.getWidth() == 0 ? -100
											: -(aHolder.myDeleteButton
													.getWidth())));

						}
						if (myDifference < -30) {
							myItemsSelect.set(aPosition, false);
							moveViewToScreenToPositionPermanent(
									aHolder.myFrontView, 0);
							aHolder.myBackView.setVisibility(View.GONE);

						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnFrontViewClick(
			FrontViewClickListener aFrontViewClickListener) {
		myFrontViewClickListener = aFrontViewClickListener;
	}

	public void setOnRemoveButtonClick(
			RemoveButtonClickListener aRemoveButtonClickListener) {
		myRemoveButtonClickListener = aRemoveButtonClickListener;
	}

	private RemoveButtonClickListener myRemoveButtonClickListener;
	private FrontViewClickListener myFrontViewClickListener;

	public interface FrontViewClickListener {
		public void onFrontViewClick(View aView, int aPosition);
	}

	public interface RemoveButtonClickListener {
		public void onRemoveButtonClick(int aPosition);
	}

	/**
	 * class to keep holder objects
	 * 
	 */
	static class ViewHolder {
		RelativeLayout myFrontView, myBackView;
		Button myDeleteButton;
		TextView myQueryTitleTXT, myQueryTimeTXT;
	}

	/**
	 * class on touch
	 * 
	 */
	class MyTouchListener implements View.OnTouchListener {
		/**
		 * Always returns true, so this listener consumes every touch on the row. Taps reach the
		 * owner only through FrontViewClickListener, which must be set.
		 */
		public boolean onTouch(final View v, MotionEvent event) {
			try {
				final ViewHolder holder = (ViewHolder) v
						.getTag(R.layout.layout_inflate_notification_hub_swipe_list);

				int action = event.getAction();
				final int position = Integer.parseInt(v.getTag().toString());
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					myAction_Down_X = (int) event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					holder.myFrontView
							.setBackgroundResource(R.drawable.bg_gray_line);
					myAction_Up_X = (int) event.getX();
					myDifference = myAction_Down_X - myAction_Up_X;
					calculateDifference(holder, position);
					break;
				case MotionEvent.ACTION_UP:
					// The difference is updated only on move events. A down followed by an up with
					// no move leaves it at 0, which counts as a tap, as does any last difference
					// between -5 and 5.
					if (myDifference < 5 && myDifference > -5) {
						holder.myFrontView
								.setBackgroundResource(R.drawable.bg_gray_line_hover);
						Handler aHoldScreen = new Handler();
						// The hover background is set first. A runnable posted with no delay then
						// restores the normal background and reports the click once the current
						// touch handling has returned.
						aHoldScreen.postDelayed(new Runnable() {

							@Override
							public void run() {
								holder.myFrontView
										.setBackgroundResource(R.drawable.bg_gray_line);
								myFrontViewClickListener.onFrontViewClick(v,
										position);

							}
						}, 0);
					}
					// Reset so the next gesture does not start from this one's values.
					myAction_Down_X = 0;
					myAction_Up_X = 0;
					myDifference = 0;
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture only clears the tracking fields; it reports no click and
					// leaves any opened row as it is.
					myAction_Down_X = 0;
					myAction_Up_X = 0;
					myDifference = 0;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

	}

}
