/*
 * Binds a list of speaker panel sessions to rows that show date and time, title, venue and a
 * favorite checkbox. getView fills each row from the list. On a checkbox click it records the new
 * state in a per-position map, saves it through the database helper and asks the speaker pager
 * adapter to update. Once the user has toggled a row, the map's value replaces that session's
 * stored favorite flag, so a recycled row shows the user's choice and not the original flag.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerPanelDetailInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STPanelListAdapter extends BaseAdapter implements
		STCommonValues, STWebserviceValues {
	private FragmentActivity myContext;
	private ArrayList<SpeakerPanelDetailInfo> myPaneldiscussionInfo;
	private STDBHelper myDBHelper;
	private STSpeakerPagerAdapter mySpeakerPagerAdapter;
	/**
	 * Checkbox states the user has toggled, keyed by list position. A position never toggled has
	 * no entry and falls back to the session's own favorite field.
	 */
	private SparseBooleanArray myCheckedStateArray;

	public STPanelListAdapter(FragmentActivity aContext,
			ArrayList<SpeakerPanelDetailInfo> aPaneldiscussionInfo,
			STSpeakerPagerAdapter aSpeakerPagerAdapter) {
		myContext = aContext;
		myDBHelper = new STDBHelper(myContext);
		mySpeakerPagerAdapter = aSpeakerPagerAdapter;
		myPaneldiscussionInfo = aPaneldiscussionInfo;
		myCheckedStateArray = new SparseBooleanArray(aPaneldiscussionInfo.size());

	}

	@Override
	public int getCount() {
		return myPaneldiscussionInfo.size();

	}

	@Override
	public Object getItem(int aPosition) {

		// Returns the position itself, not the session. Row data is read from the list through
		// getPanelInfo.
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;

	}

	private SpeakerPanelDetailInfo getPanelInfo(int position) {
		return myPaneldiscussionInfo.get(position);
	}

	@Override
	public View getView(int aPosition, View convertView, ViewGroup parent) {
		View MyView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MyView = inflater.inflate(
					R.layout.layout_inflate_panel_list_item, parent, false);
		} else {
			MyView = convertView;
		}
		final TextView aPanelTimeTxt = (TextView) MyView
				.findViewById(R.id.layout_inflate_panel_list_item_TXT_Date_time);
		final TextView aPanelTitleTxt = (TextView) MyView
				.findViewById(R.id.layout_inflate_panel_list_item_TXT_panel_discussion);
		final TextView aPanelVenueTxt = (TextView) MyView
				.findViewById(R.id.layout_inflate_panel_list_item_TXT_Venue);
		CheckBox aCheckBox = (CheckBox) MyView
				.findViewById(R.id.layout_inflate_panel_list_item_CHKBOX);
		// The position is stored on the checkbox because the view may be recycled for another row.
		// The click handler reads it back from the tag rather than relying on the position of the
		// bind that created the listener.
		aCheckBox.setTag(aPosition);
	
		try {
			SpeakerPanelDetailInfo aPanelInfo = getPanelInfo(aPosition);
			String aDateStr = STHelper.convertIntoDateFormat(
					aPanelInfo.getPaneleSessionDate(), "dd-MMM-yy",
					"yyyy-MM-dd");
			aPanelTimeTxt.setText(aDateStr + ", "
					+ aPanelInfo.getPanelSessionTime());
			aPanelVenueTxt.setText(aPanelInfo.getPanelSessionVenue());
			aPanelTitleTxt.setText(aPanelInfo.getPanelSessionTitle());
			// Uses the toggled state when the map has one for this position; otherwise the box is
			// checked only when the session's favorite field equals "1".
			aCheckBox.setChecked(myCheckedStateArray.get(aPosition,
					aPanelInfo.getPanelSessionFavorite()
							.equals("1")));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		aCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {
				try {
					boolean isChecked = ((CheckBox) aView).isChecked();
					// The tag was set to an Integer, so its string form always parses. The
					// NumberFormatException branch therefore covers only an unexpected tag.
					int position = Integer.parseInt(aView.getTag().toString());
					myCheckedStateArray.put(position, isChecked);

					String aSessionIdStr = getPanelInfo(position)
							.getPanelSessionId();
					// Persists the new state against the session id, then tells the pager adapter
					// to update.
					myDBHelper.storeScheduleFavorite(isChecked, aSessionIdStr);
					mySpeakerPagerAdapter.updateInfo();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return MyView;
	}
}
