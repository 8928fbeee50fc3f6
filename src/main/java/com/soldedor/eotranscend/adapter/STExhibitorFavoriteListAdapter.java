/*
 * Shows the user's favorite exhibitors as rows with image, name, category, venue and a star check
 * box, and lets a row be removed by unchecking its star. getView binds each row from the exhibitor
 * list given to the constructor. The star's click listener writes the change through STDBHelper,
 * drops the exhibitor from that same list, refreshes the adapter and the passed list view, and
 * hides both the list and its title once nothing is left. The list, list view and title view
 * belong to the caller and are changed in place.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

/**
  * 
  * File Description: Holds Favorite Exhibitor items
  * 
 */
public class STExhibitorFavoriteListAdapter extends BaseAdapter implements
		STCommonValues, STDataBaseValues ,STWebserviceValues{
	private FragmentActivity myContext;
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;
	private ArrayList<STReturnValues.ExhibitorInfo> myExhibitorInfos;
	private ListView myFavoriteListView;
	private SparseBooleanArray myCheckedStateArray;
	private TextView myFavoriteTextView;
	private View myView = null;
	public int HEADER_TITLE = 0;    
	public int INNER_LIST = 1;    
	public int TOTAL_VIEW = 2;
	/** 
	 * STExhibitorFavoriteListAdapter constructor
	 * 
	 * @param aExhibitorInfos
	 */	
	public STExhibitorFavoriteListAdapter(FragmentActivity aContext,
			ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos, ListView aExhibitorLV,TextView aExhibitorTitleTXT) {
		myContext = aContext;
		myExhibitorInfos = aExhibitorInfos;
		myFavoriteListView = aExhibitorLV;
		myFavoriteTextView = aExhibitorTitleTXT;

		// The database helper and fragment manager are built once per adapter from the activity,
		// so every row shares them.
		myDBHelper = new STDBHelper(aContext);
		myFragmentMananager = new STFragmentMananager(myContext);
		myCheckedStateArray = new SparseBooleanArray(myExhibitorInfos.size());

	}
	@Override
	public int getCount() {
		return myExhibitorInfos.size();
	}

	@Override
	public Object getItem(int aPosition) {
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	public STReturnValues.ExhibitorInfo getExhibitorInfo(int position) {
		return myExhibitorInfos.get(position);
	}


	@Override
	public View getView(final int aPosition, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one; otherwise it inflates the inner
		// exhibitor row layout without attaching it, since the list view attaches the row itself.
		myView=convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			myView = inflater.inflate(
					R.layout.layout_inflate_exhibitor_list_item_inner, parent,
					false);
		} else {
			myView = convertView;
		}	

		TextView aExhibitorTitle = (TextView) myView.findViewById(R.id.layout_inflate_exhibitor_listiem_TXT_lsttitle);

		TextView aExhibitorSubtitleTxt = (TextView) myView
				.findViewById(R.id.layout_inflate_exhibitor_listitem_TXT_subtitle);

		TextView aExhibitorHallInfo = (TextView) myView
				.findViewById(R.id.layout_inflate_exhibitor_listitem_TXT_hallinfo);
		
		ImageView aExhibitorImageIMG = (ImageView) myView.findViewById(R.id.layout_inflate_exhibitor_listitem_IMG_exhibitor_icon);
		final CheckBox aExhibitorFavoriteCB = (CheckBox) myView.findViewById(R.id.layout_inflate_exhibitor_listitem_CB_staricon);
		// The tag holds the row position at bind time, and rebinding a recycled row overwrites it.
		aExhibitorFavoriteCB.setTag(aPosition);
		
		STReturnValues.ExhibitorInfo aExhibitorInfo = getExhibitorInfo(aPosition);
		
		STHelper.loadImage(myContext, aExhibitorInfo.getExhibitorImage(), aExhibitorImageIMG, R.drawable.icon_onloading_showtime);
		aExhibitorTitle.setText(aExhibitorInfo.getExhibitorName());
		aExhibitorSubtitleTxt.setText(aExhibitorInfo.getExhibitorCategoryName());
		aExhibitorHallInfo.setText(aExhibitorInfo.getExhibitorVenue());
		// The stored state is looked up by position, and when it is absent the favorite flag
		// decides: "1" checks the star, and any other value leaves it unchecked.
		aExhibitorFavoriteCB.setChecked(myCheckedStateArray.get(aPosition, (
				aExhibitorInfo.getExhibitorFavorite().equals("1")) ? true : false));

		
		aExhibitorFavoriteCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				try {
					CheckBox cb = (CheckBox) arg0;
					// Only unchecking acts: the exhibitor is unmarked in the database, removed
					// from the shared list, and the adapter is told so the rows below shift up.
					// Checking the box again does nothing here.
					if (!cb.isChecked()) {
						STReturnValues.ExhibitorInfo aExhibitorInfo = getExhibitorInfo(aPosition);
						myDBHelper.storeExhibitorFavorite(false,aExhibitorInfo.getExhibitorId());
						myExhibitorInfos.remove(aPosition);
						notifyDataSetChanged();
						ListView aExhibitorList = myFavoriteListView;
						// Called after notifyDataSetChanged so the helper sees the list without
						// the removed row.
						STHelper.getListViewSize(aExhibitorList,myContext);						
						//Set visibility of list and title
						if(myExhibitorInfos.size()==0){
							myFavoriteListView.setVisibility(View.GONE);
							myFavoriteTextView.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return myView;
	}
	
	
	}
