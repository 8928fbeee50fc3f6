/*
 * Lists floor maps by name, each next to a floor map icon tinted with the common button colour.
 * The caller passes the list at construction and may swap it through update, and getView reads it
 * by position.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.pojo.STReturnValues;

import java.util.ArrayList;

/**
  * 
  * File Description: Floor Map List Adapter
  * 
 */
public class STFloorMapListAdapter extends BaseAdapter {
	private FragmentActivity myContext;
	ArrayList<STReturnValues.FloorMapInfo> myFloorMapInfos;

	/** 
	 * FloorMapListAdapter
	 * 
	 * @param aFloorMapInfos
	 */	
	public STFloorMapListAdapter(FragmentActivity aContext,ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfos) {
		this.myContext = aContext;
		this.myFloorMapInfos = aFloorMapInfos;

	}
	@Override
	public int getCount() {
		return myFloorMapInfos.size();
	}


	/** 
	 * Replaces the shown floor maps
	 * 
	 * @param aFloorMapInfos
	 */
	public void update(ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfos) {

		// Replaces the list reference and asks attached views to rebind, so the count comes from
		// the new list.
		myFloorMapInfos = aFloorMapInfos;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int aPosition) {
		// Returns the position rather than the floor map; getFloorMapInfo returns the object.
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	public STReturnValues.FloorMapInfo getFloorMapInfo(int aPosition) {
		return myFloorMapInfos.get(aPosition);
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View aView = null;

		// A recycled row is reused as it is; only a missing row is inflated, unattached, from the
		// floor map row layout.
		if (convertview == null) {

			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(
					R.layout.layout_inflate_floormap_listitem, parent, false);

		} else {

			aView = convertview;
		}
		TextView aFloorTitleTxt = (TextView)aView.findViewById(R.id.layout_inflate_floormap_listitem_TXT_title);
		ImageView aFloorImg = (ImageView)aView.findViewById(R.id.layout_inflate_floormap_listitem_IMG);

		try {

			final STReturnValues.FloorMapInfo aFloorInfo = getFloorMapInfo(position);
			aFloorTitleTxt.setText(aFloorInfo.getFloorMapName());
Log.e("date",aFloorInfo.getFloorMapPDFUrl());
			Resources res = aView.getContext().getResources();
			Drawable aIcon = res.getDrawable(R.drawable.icon_floor_map);
			int newColor = res.getColor(R.color.common_button_normal);
			// SRC_ATOP paints the colour over the icon's opaque pixels only, so the shape keeps
			// its outline while taking the button colour.
			aIcon.setColorFilter(newColor,PorterDuff.Mode.SRC_ATOP);
			aFloorImg.setBackgroundDrawable(aIcon);

		} catch (Exception e) {
			e.printStackTrace();
		}


		return aView;
	}

}
