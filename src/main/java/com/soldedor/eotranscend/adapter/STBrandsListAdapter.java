/*
 * Lists sponsors, one row each with a name, a sponsor type and a logo loaded through STHelper.
 * Rows are inflated only when no recycled view is offered. Records are read through
 * getSponsorsInfo, while getItem returns just the position. update swaps the list and notifies the
 * view, so later getCount and getView calls read the new data.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STBrandsListAdapter extends BaseAdapter implements STCommonValues
{

	FragmentActivity myContext;
	/**
	 * The shown list; it is read by getCount and getSponsorsInfo and replaced by update.
	 */
	ArrayList<STReturnValues.SponsorInfo> mySponsorInfos;

	public STBrandsListAdapter(FragmentActivity aContext,
			ArrayList<STReturnValues.SponsorInfo> aSponsorInfos)
	{
		mySponsorInfos = aSponsorInfos;
		myContext = aContext;
	}

	@Override
	public int getCount()
	{
		return mySponsorInfos.size();
	}
	
	@Override
	public Object getItem(int aPosition)
	{
		// Returns the boxed position, not the sponsor; callers needing the record use
		// getSponsorsInfo.
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition)
	{
		return aPosition;
	}

	public void update(ArrayList<STReturnValues.SponsorInfo> aSponsorInfos)
	{
		mySponsorInfos = aSponsorInfos;
		notifyDataSetChanged();
	}

	public STReturnValues.SponsorInfo getSponsorsInfo(int position)
	{
		return mySponsorInfos.get(position);
	}

	@Override
	public View getView(int aPosition, View convertview, ViewGroup parent)
	{
		View aView;
		if (convertview == null)
		{
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(
					R.layout.layout_inflate_brands_list_item, parent,
					false);

		} else
		{
			aView = convertview;
		}
		try
		{
			// The row's views are looked up on every call, including for recycled rows.
			TextView aSponsorTitleTxt = (TextView) aView
					.findViewById(R.id.layout_inflate_sponsor_TXT_title);
			TextView aSponsorsSubTxt = (TextView) aView
					.findViewById(R.id.layout_inflate_sponsor_TXT_subtitle);
			ImageView aLogoImg = (ImageView) aView
					.findViewById(R.id.layout_inflate_sponsor_IMG);

			// An index outside the list throws here, and the catch below returns the row
			// unchanged.
			final STReturnValues.SponsorInfo aSponsorInfo = getSponsorsInfo(aPosition);
			aSponsorTitleTxt.setText(aSponsorInfo.getSponsorName());
			aSponsorsSubTxt.setText(aSponsorInfo.getSponsorType());
			// The logo is loaded from the sponsor's image URL, with icon_onloading_showtime passed
			// as the placeholder drawable.
			STHelper.loadImage(myContext, aSponsorInfo.getSponsorImageurl(), aLogoImg,R.drawable.icon_onloading_showtime);
		} catch (Exception e)
		{
			// Errors are only logged, so a failed row may keep the previous sponsor's name and
			// logo.
			e.printStackTrace();
		}
		return aView;
	}

}
