/*
 * Binds a list of meeting records to swipeable rows. Each row shows the name, notes, hall,
 * date-time, an image and an approval status, and its front layer can slide left to reveal edit
 * and delete controls. One touch listener, shared by every row, records the finger's start and
 * current coordinates in adapter fields. A horizontal move of more than 30 pixels opens or closes
 * the row and stores that choice in a per-position flag list, which getView reapplies whenever a
 * row is rebound. Button taps and a downward drag are forwarded to listeners that the caller
 * registers through the setters.
 */
package com.soldedor.eotranscend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues.MyMeetingsInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STMyMeetingsListAdapter extends BaseAdapter implements
        STCommonValues, STDataBaseValues, STWebserviceValues {

    /**
     * Backing list, held by reference from the constructor, update or updateData; getCount and
     * getView index into it by position.
     */
    ArrayList<MyMeetingsInfo> myMyMeetingsInfos;
    FragmentActivity myContext;
    private MyTouchListener myOnTouchListener;
    /**
     * Coordinates of the current gesture, kept in the adapter because one listener instance serves
     * every row, so only one gesture is tracked at a time.
     */
    private int myAction_Down_X = 0;
    private int myAction_Down_Y = 0;
    private int myAction_Up_Y = 0;
    private int myAction_Up_X = 0;
    /**
     * Down X minus current X, positive when the finger moves left: down at 200 and now at 150
     * gives 50.
     */
    private int myDifference = 0;
    /**
     * One open/closed flag per position, true when the row is swiped open; it needs at least
     * getCount entries because getView reads the flag at each position.
     */
    private ArrayList<Boolean> myItemsSelect;
    private RemoveButtonClickListener myRemoveButtonClickListener;
    private EditButtonClickListener myEditButtonClickListener;
    /**
     * Optional: the touch listener checks it for null before calling it, while the remove and edit
     * calls sit inside try blocks instead.
     */
    RefreshListener myRefreshListner;
    private STNetworkManager myNetworkManager;

    public interface RefreshListener {
        void onRefreshListener();
    }

    public interface RemoveButtonClickListener {
        void onRemoveButtonClick(int aPosition);
    }

    public interface EditButtonClickListener {
        void onEditButtonClick(int aPosition);
    }

    /**
     * Starts with every row closed by adding one false flag per meeting; the list must be non-null
     * because its size is read here.
     */
    public STMyMeetingsListAdapter(FragmentActivity aContext,
                                   ArrayList<MyMeetingsInfo> aMyMeetingsInfos) {
        myMyMeetingsInfos = aMyMeetingsInfos;
        myContext = aContext;
        myOnTouchListener = new MyTouchListener();
        myItemsSelect = new ArrayList<>();
        myNetworkManager=new STNetworkManager();
        for (int aIndex = 0; aIndex < myMyMeetingsInfos.size(); aIndex++) {
            myItemsSelect.add(false);
        }
    }

    @Override
    public int getCount() {
        return myMyMeetingsInfos.size();
    }

    /**
     * Swaps in a new list and redraws, but keeps the current open/closed flags, unlike updateData,
     * so those flags stay indexed by the old positions.
     */
    public void update(ArrayList<MyMeetingsInfo> aMymeetingsInfos) {
        myMyMeetingsInfos = aMymeetingsInfos;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list and sets every row to closed by rebuilding the flag list at the new size
     * before asking the view to redraw.
     */
    public void updateData(ArrayList<MyMeetingsInfo> aMymeetingsInfos) {
        try {
            myMyMeetingsInfos = aMymeetingsInfos;
            myItemsSelect = new ArrayList<>();
            for (int aIndex = 0; aIndex < myMyMeetingsInfos.size(); aIndex++) {
                myItemsSelect.add(false);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position itself rather than a record; callers that want the meeting use
     * getMyMeetingsInfo.
     */
    @Override
    public Object getItem(int aPosition) {
        return aPosition;
    }

    @Override
    public long getItemId(int aPosition) {
        return aPosition;
    }

    public MyMeetingsInfo getMyMeetingsInfo(int position) {
        return myMyMeetingsInfos.get(position);
    }

    /**
     * Reuses the recycled row's holder when one is given, then rebinds the data, the buttons and
     * the swipe offset, since a recycled view still shows whatever row it last held.
     */
    @Override
    public View getView(final int aPosition, View convertview, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        try {
            if (convertview == null) {
                LayoutInflater aLayoutInflater = (LayoutInflater) myContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertview = myContext.getLayoutInflater().inflate(
                        R.layout.layout_inflate_mymeetings_list_item, null);
                holder.myFrontView = (RelativeLayout) convertview.findViewById(R.id.front);
                holder.myEditView = (RelativeLayout) convertview.findViewById(R.id.layout_inflate_mymeetings_list_item_LL_edit);
                holder.myBackView = (RelativeLayout) convertview.findViewById(R.id.layout_inflate_mymeetings_list_item_LL_back);
                holder.myMeetingsDateTimeTxt = (TextView) convertview.findViewById(R.id.layout_inflate_mymeetings_list_item_TXT_Datetime);
                holder.myMeetingsNameTxt = (TextView) convertview
                        .findViewById(R.id.layout_inflate_mymeetings_list_item_TXT_name);
                holder.myMeetingsNotesTxt = (TextView) convertview
                        .findViewById(R.id.layout_inflate_mymeetings_list_item_TXT_notes);
                holder.myMeetingsHallNoTxt = (TextView) convertview
                        .findViewById(R.id.layout_inflate_mymeetings_list_item_TXT_hall);
                holder.myMeetingLogoImg = (ImageView) convertview
                        .findViewById(R.id.layout_inflate_mymeetings_list_item_IMG);
                holder.myStatusTxt = (TextView) convertview
                        .findViewById(R.id.layout_inflate_mymeetings_list_item_TXT_approved);
                holder.myEditButton = (Button) convertview
                        .findViewById(R.id.layout_inflate_swipe_list_BTN_edit);
                holder.myDeleteButton = (Button) convertview
                        .findViewById(R.id.layout_inflate_swipe_list_BTN_delete);
                holder.myAlarmTXT = (TextView) convertview
                        .findViewById(R.id.layout_inflate_mymeetings_list_item_TXT_alarm);
                // The holder is stored under the layout ID key, which leaves the plain tag free
                // for the position that the touch listener reads.
                convertview.setTag(R.layout.layout_inflate_mymeetings_list_item, holder);
            } else {
                holder = (ViewHolder) convertview.getTag(R.layout.layout_inflate_mymeetings_list_item);
            }

            // Set on every bind, recycled or not, so the touch listener sees the position this
            // view now shows.
            convertview.setTag(Integer.valueOf(aPosition));

            convertview.setOnTouchListener(this.myOnTouchListener);
            // Data binding has its own catch, so a record that fails here still gets its buttons
            // and swipe offset set below.
            try {
                MyMeetingsInfo aMyMeetingsInfo = getMyMeetingsInfo(aPosition);
                holder.myMeetingsNameTxt.setText(aMyMeetingsInfo
                        .getMeetingsName());
                holder.myMeetingsNotesTxt.setText(aMyMeetingsInfo
                        .getMeetingsNotes());
                holder.myMeetingsHallNoTxt.setText(aMyMeetingsInfo
                        .getMeetingsHallNo());
                holder.myMeetingsDateTimeTxt.setText(STHelper.convertIntoDateFormat(aMyMeetingsInfo.getMeetingsDateTime(), "MMM dd, yyyy hh:mm a", "yyyy-MM-dd kk:mm:ss"));
                Log.e("Normal Date", aMyMeetingsInfo.getMeetingsDateTime());
                Log.e("Converted", STHelper.convertIntoDateFormat(aMyMeetingsInfo.getMeetingsDateTime(), "MMM dd, yyyy hh:mm a", "yyyy-MM-dd kk:mm:ss"));
                STHelper.loadImage(myContext, aMyMeetingsInfo
                        .getMeetingsImageURL(), holder.myMeetingLogoImg,
                        R.drawable.icon_onloading_showtime);
                // A status of exactly "1" counts as approved and shows the alarm text; any other
                // value shows pending and hides it.
                if (aMyMeetingsInfo.getMeetingsStatus().equals("1")) {
                    holder.myStatusTxt.setText("Approved");
                    holder.myStatusTxt.setTextColor(Color.parseColor("#33FF00"));
                    holder.myAlarmTXT.setVisibility(View.VISIBLE);
                } else {
                    holder.myStatusTxt.setText("Pending");
                    holder.myStatusTxt.setTextColor(Color.parseColor("#FF8C00"));
                    holder.myAlarmTXT.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The click handlers use the captured aPosition, and new listeners replace the old
            // ones on each bind, so a recycled row acts on its current position.
            holder.myDeleteButton.setTag(aPosition);
            holder.myEditButton.setTag(aPosition);
            holder.myDeleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Delete is forwarded only while the network manager reports a connection;
                        // the edit handler below has no such check.
                        if(checkInternet()) {
                            myRemoveButtonClickListener.onRemoveButtonClick(aPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.myEditButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        myEditButtonClickListener.onEditButtonClick(aPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Reapplies the saved swipe state. An open row slides left by the delete button's
            // width, or by 100 pixels when the button has not been measured yet and reports a
            // width of 0.
            if (myItemsSelect.get(aPosition)) {
                holder.myBackView.setVisibility(View.VISIBLE);
                holder.myEditView.setVisibility(View.VISIBLE);
                moveViewToScreenToPositionPermanent(holder.myFrontView,
                        holder.myDeleteButton.getWidth() == 0 ? -100 : -holder.myDeleteButton.getWidth());
            } else {
                holder.myBackView.setVisibility(View.GONE);
                holder.myEditView.setVisibility(View.GONE);
                moveViewToScreenToPositionPermanent(holder.myFrontView, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertview;
    }


    /**
     * Slides the view horizontally from its laid-out place to aPosition pixels over 250 ms, and
     * fillAfter keeps it drawn at that offset; a value of 0 moves it back. The translation is
     * visual only, so the view's layout bounds stay where they were.
     */
    private void moveViewToScreenToPositionPermanent(View aView, int aPosition) {
        try {
            TranslateAnimation aAnimation = new TranslateAnimation(0, aPosition, 0, 0);
            aAnimation.setDuration(250);
            aAnimation.setFillAfter(true);
            aView.startAnimation(aAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns horizontal swipes and downward drags into row and refresh actions, reading the holder
     * and position tags that getView set on the row.
     */
    class MyTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {

            try {

                ViewHolder aHolder = (ViewHolder) v.getTag(R.layout.layout_inflate_mymeetings_list_item);

                int aAction = event.getAction();
                int aPosition = (Integer) v.getTag();

                switch (aAction) {
                    case MotionEvent.ACTION_DOWN:
                        myAction_Down_X = (int) event.getX();
                        myAction_Down_Y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        myAction_Up_X = (int) event.getX();
                        myAction_Up_Y = (int) event.getY();
                        myDifference = myAction_Down_X - myAction_Up_X;

                        // Only moves of more than 30 pixels either way count as a swipe, so small
                        // jitter leaves the row as it is.
                        if (myDifference > 30 || myDifference < -30) {
                            calculateDifference(aHolder, aPosition);
                        }
                        Log.e("DIFFERENCE XXXX", " " + myDifference);
                        Log.e("DIFFERENCE YYYY", " " + (myAction_Up_Y - myAction_Down_Y));
                        // A downward move of more than 5 pixels, while the horizontal change stays
                        // within 4 pixels either way, asks for a refresh. The test runs on each
                        // move event, not once per gesture.
                        if (myRefreshListner != null && (myAction_Up_Y - myAction_Down_Y) > 5 && (myDifference > -5 && myDifference < 5)) {
                            myRefreshListner.onRefreshListener();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (myDifference < 5 && myDifference > -5) {
                            final Handler aHoldScreen = new Handler();
                            aHoldScreen.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 0);
                        }

                        // Clears the horizontal values so the next gesture starts from zero; the Y
                        // values are overwritten by the next down event.
                        myAction_Down_X = 0;
                        myAction_Up_X = 0;
                        myDifference = 0;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes the down event, so this listener keeps receiving the move
            // and up events of the same gesture.
            return true;
        }
    }

    /**
     * Opens the row when the finger has moved more than 30 pixels left and closes it when it has
     * moved more than 30 pixels right. The choice is saved in the flag list so getView can restore
     * it after recycling. Example: down at x 200 and a move to 240 gives -40, which closes the
     * row.
     */
    private void calculateDifference(final ViewHolder aHolder, final int aPosition) {
        try {
            if (myDifference != 0) {
                // Touch events arrive on the UI thread, where runOnUiThread runs the block at
                // once, so myDifference still holds the value just computed.
                myContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (myDifference > 30) {
                            aHolder.myBackView.setVisibility(View.VISIBLE);
                            aHolder.myEditView.setVisibility(View.VISIBLE);
                            myItemsSelect.set(aPosition, true);
                            moveViewToScreenToPositionPermanent(aHolder.myFrontView,
                                    aHolder.myDeleteButton.getWidth() == 0 ? -100 : -aHolder.myDeleteButton.getWidth());
                        }
                        if (myDifference < -30) {
                            myItemsSelect.set(aPosition, false);
                            moveViewToScreenToPositionPermanent(aHolder.myFrontView, 0);
                            aHolder.myBackView.setVisibility(View.GONE);
                            aHolder.myEditView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before a delete tap; otherwise the call fails inside the click handler's try
     * block and the tap does nothing.
     */
    public void setOnRemoveButtonClick(
            RemoveButtonClickListener aRemoveButtonClickListener) {
        this.myRemoveButtonClickListener = aRemoveButtonClickListener;
    }

    public void setOnEditButtonClick(
            EditButtonClickListener aEditButtonClickListener) {
        this.myEditButtonClickListener = aEditButtonClickListener;
    }

    static class ViewHolder {
        RelativeLayout myFrontView, myBackView, myEditView;
        TextView myMeetingsDateTimeTxt, myMeetingsNameTxt, myMeetingsNotesTxt, myMeetingsHallNoTxt,
                myAlarmTXT, myStatusTxt;
        ImageView myMeetingLogoImg;
        Button myEditButton, myDeleteButton;
    }

    public void setOnRefreshListener(RefreshListener aRefreshListener) {
        this.myRefreshListner = aRefreshListener;
    }

    /**
     * Asks the network manager whether the device is online, passing the activity as context.
     */
    private boolean checkInternet() {
        return myNetworkManager.isInternetOn(myContext);
    }
}
