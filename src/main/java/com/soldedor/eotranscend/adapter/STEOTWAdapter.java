/*
 * Backs a list view of EOTWInfo entries that mixes section headers with person rows. Each entry's
 * header type string, parsed as an integer, is its view type: 0 gives a header row showing the
 * header name, and 1 gives a person row with photo, date, native and name. Only person rows are
 * enabled, and update swaps in a new list and triggers a redraw.
 */
package com.soldedor.eotranscend.adapter;

import android.content.res.Resources.NotFoundException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.EOTWInfo;
import com.soldedor.eotranscend.utilities.STCircularImageView;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STEOTWAdapter extends BaseAdapter implements STCommonValues
{
	private FragmentActivity myActivity;
    private LayoutInflater   myInflater;
    private ArrayList<EOTWInfo> myEOTWInfos;
    public STEOTWAdapter(FragmentActivity aFragmentActivity, ArrayList<EOTWInfo> aEOTWInfos) 
	{
        myActivity = aFragmentActivity;
        myInflater = LayoutInflater.from(myActivity);
        myEOTWInfos = aEOTWInfos;
    }    
    @Override
    public int getCount()
    {
        return myEOTWInfos.size();
    }
    @Override
    public EOTWInfo getItem(int position)
    {
        return myEOTWInfos.get(position);
    }
	@Override
	public long getItemId(int position)
	{
		// Every item id is 0, so ids do not distinguish rows.
		return 0;
	}
	@Override
	public int getItemViewType(int position)
	{
		// parseInt throws NumberFormatException on a null or non-numeric type; the value must be 0
		// or 1 to fit the view type count of 2.
		return Integer.parseInt(getItem(position).getHeaderType());
	}
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
	@Override
	public boolean isEnabled(int position) 
	{
		// Header rows (type 0) are disabled, so only person rows can be clicked.
		if(getItemViewType(position) == 1)
			return true;
		return false;
	}
	@Override
    public View getView(int aPosition, View aConvertView, ViewGroup aParent) 
    {
		TextView aHeaderTXT = null,aDateTXT = null,aNameTXT = null,aNativeTXT = null;
		STCircularImageView aImageView = null;
        final int aHeader = getItemViewType(aPosition);
        View aView = null;
        // aView was just set to null, so this branch always runs: aConvertView is never reused and
        // each call inflates a new row.
        if (aView == null) 
        {
            // A type other than 0 or 1 leaves aView null, and the method returns null.
            if (aHeader == 0) 
            {
            	aView = myInflater.inflate(R.layout.layout_inflate_header_section, aParent, false);
            	aHeaderTXT = (TextView) aView.findViewById(R.id.layout_inflate_header_section_TXT_title);
            }
            else if (aHeader == 1) 
            {
            	aView = myInflater.inflate(R.layout.layout_inflate_eotw_list_item, aParent, false);
            	aImageView = (STCircularImageView) aView.findViewById(R.id.layout_inflate_eotw_list_item_IMG);
            	aDateTXT = (TextView) aView.findViewById(R.id.layout_inflate_eotw_list_item_TXT_date);
            	aNativeTXT = (TextView) aView.findViewById(R.id.layout_inflate_eotw_list_item_TXT_native);
            	aNameTXT = (TextView) aView.findViewById(R.id.layout_inflate_eotw_list_item_TXT_name);
            }
        }
        // Only NotFoundException is caught here; any other exception from binding reaches the
        // caller.
        try 
        {
            EOTWInfo aEOTWInfo = getItem(aPosition);
            if(aHeader == 0)
            {
            	aHeaderTXT.setText(aEOTWInfo.getHeaderName());
            }
            else if (aHeader == 1)
            {
                // The stored date is reformatted by STHelper.convertIntoDateFormat using the two
                // patterns given.
                aDateTXT.setText(STHelper.convertIntoDateFormat(aEOTWInfo.getDate(),"MMM dd, yyyy","yyyy-MM-dd"));
            	aNativeTXT.setText(aEOTWInfo.getNative());
            	aNameTXT.setText(aEOTWInfo.getName());
            	STHelper.loadImage(myActivity, aEOTWInfo.getImage(), aImageView, R.drawable.icon_onloading_no_profile);
            }
        }
        catch (NotFoundException e) 
        {
            e.printStackTrace();
        }
        return aView;
    }
	public void update(ArrayList<EOTWInfo> aEOTWInfos) 
	{
		// Replaces the reference; notifyDataSetChanged makes the list query getCount and getView
		// again against the new data.
		myEOTWInfos = aEOTWInfos;
		notifyDataSetChanged();
	}
}
