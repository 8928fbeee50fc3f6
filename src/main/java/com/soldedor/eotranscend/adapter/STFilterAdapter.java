/*
 * Lists schedule categories, each with a check box, and collects the ids of the checked categories
 * for the caller to read through getSelectedItems. Check state is kept per position in a sparse
 * array so recycled rows show the right state. The selected id list is kept separately and changes
 * on every tap, whether on the box itself or anywhere on the row.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

/**
  * 
  * File Description: Category filter list with check boxes
  * 
 */
public class STFilterAdapter extends BaseAdapter implements STWebserviceValues {
	private FragmentActivity myContext;
	private ArrayList<STReturnValues.ScheduleInfo> myScheduleInfos;
	private ArrayList<String> mySelectedItems;
	private SparseBooleanArray myCheckedStateArray;// Store check box state
	/**
	 * STFilterAdapter Constructor 
	 * @param aScheduleInfos
	 */

	public STFilterAdapter(FragmentActivity aContext, ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos) {
		this.myContext = aContext;
		this.myScheduleInfos = aScheduleInfos;
		this.mySelectedItems = new ArrayList<String>();
		// Positions never tapped read as false, so every category starts unchecked.
		myCheckedStateArray = new SparseBooleanArray(myScheduleInfos.size());
	}

	@Override
	public int getCount() {
		return myScheduleInfos.size();
	}

	@Override
	public Object getItem(int aPosition) {
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	private STReturnValues.ScheduleInfo getScheduleInfo(int aPosition) {
		return myScheduleInfos.get(aPosition);
	}

	@Override
	public View getView(final int aPosition, View aView, ViewGroup aViewGroup) {
		// A fresh holder is filled on each bind; it only groups the views looked up during this
		// call.
		final ViewHolder aViewHolder = new ViewHolder();

		if (aView == null) {
			final LayoutInflater aTimeTableInflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = aTimeTableInflater.inflate(R.layout.layout_inflate_screen_filter_list_item, aViewGroup, false);
		}
		aViewHolder.aName = (TextView) aView.findViewById(R.id.layout_inflate_screen_filter_list_item_TXT_title);
		aViewHolder.aCheckBox = (CheckBox) aView.findViewById(R.id.layout_inflate_screen_filter_list_item_CHKBOX);
		aViewHolder.aIMG = (ImageView) aView.findViewById(R.id.layout_inflate_screen_filter_list_item_IMG);
		aViewHolder.aLinearLayout = (LinearLayout) aView.findViewById(R.id.layout_inflate_screen_filter_list_item_LAY_main);
		// Both the check box and the row carry the position, which the click listeners read back
		// to find the category.
		aViewHolder.aCheckBox.setTag(aPosition);
		aViewHolder.aLinearLayout.setTag(aPosition);
		try {
			STReturnValues.ScheduleInfo aScheduleInfo = getScheduleInfo(aPosition);
			aViewHolder.aName.setText(aScheduleInfo.getCategoryName());
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Recycled rows take their state from the array, not from the previous position the view
		// showed.
		aViewHolder.aCheckBox.setChecked(myCheckedStateArray.get(aPosition));

		//checkbox action
		aViewHolder.aCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The box has already toggled when the click arrives, so isChecked gives the
					// new state.
					myCheckedStateArray.put((Integer) v.getTag(), (((CheckBox) v).isChecked()));
					int position = (Integer) v.getTag();
					if (((CheckBox) v).isChecked()) {
						String aSelectFavorite = getScheduleInfo(position).getCategoryId();
						// Each check appends the category id, and unchecking removes only the
						// first equal id, so the list holds ids in the order they were checked.
						mySelectedItems.add(aSelectFavorite);
		Log.i("add",aSelectFavorite);	
					} else {
						String aSelectFavorite = getScheduleInfo(position).getCategoryId();
							mySelectedItems.remove(aSelectFavorite);
		Log.e("Delete",aSelectFavorite );
					}
				}catch (Exception e) {
					e.printStackTrace();
				}

			}
		});	

		// row click toggles the check box
		aViewHolder.aLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check box is looked up inside the tapped row, so it must be a descendant of
				// the row layout.
				CheckBox aCheckBox =(CheckBox) v.findViewById(R.id.layout_inflate_screen_filter_list_item_CHKBOX);
				// setChecked does not fire the check box's click listener, so this handler updates
				// the state array and the id list itself, once per tap.
				aCheckBox.setChecked((aCheckBox.isChecked()) ? false : true);
				try {
					myCheckedStateArray.put((Integer) v.getTag(), aCheckBox.isChecked());
					int position = (Integer) v.getTag();
					if (aCheckBox.isChecked()) {
						String aSelectFavorite = getScheduleInfo(position).getCategoryId();
						mySelectedItems.add(aSelectFavorite);
		Log.i("add",aSelectFavorite);	
					} else {
						String aSelectFavorite = getScheduleInfo(position).getCategoryId();
							mySelectedItems.remove(aSelectFavorite);
		Log.e("Delete",aSelectFavorite );
					}
				}catch (Exception e) {
					e.printStackTrace();
				}

			}
		});	


		return aView;
	}

	/**
	 * Returns the live list rather than a copy, so later taps keep changing what the caller holds.
	 */
	public ArrayList<String> getSelectedItems(){
		Log.v("Get Selected Item", "Getting arraylist of data");
		return mySelectedItems;
	}



	static class ViewHolder {
		TextView aName;
		CheckBox aCheckBox;
		ImageView aIMG;
		LinearLayout aLinearLayout;		
	}
}
