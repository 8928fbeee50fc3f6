/*
 * Shows the event menu as a list, with one row per EventMenuInfo that displays the menu name. Rows
 * come from the layout_inflate_event_menu_info layout, and item ids are the positions.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.pojo.STReturnValues.EventMenuInfo;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STEventMenuAdapter extends BaseAdapter implements STCommonValues 
{
	private FragmentActivity myContext;
	private ArrayList<EventMenuInfo> myEventMenuInfos;
	private LayoutInflater myInflater;
	public STEventMenuAdapter(FragmentActivity aCtx, ArrayList<EventMenuInfo> aEventMenuInfos) 
	{
		myContext = aCtx;
		// This inflater is replaced in getView, so the value set here is overwritten on the first
		// row drawn.
		myInflater = (LayoutInflater) aCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myEventMenuInfos = aEventMenuInfos;
	}
	@Override
	public int getCount() 
	{
		return myEventMenuInfos.size();
	}
	@Override
	public EventMenuInfo getItem(int aListPosition) 
	{
		return myEventMenuInfos.get(aListPosition);
	}
	@Override
	public long getItemId(int aListPosition) 
	{
		// Ids equal positions, so an id stays valid only until the list changes.
		return aListPosition;
	}
	@Override
	public View getView(int aPosition, View convertView, ViewGroup parent) 
	{
		View myView = convertView;
		// The row is inflated anew every time; convertView is not recycled
		myInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myView = myInflater.inflate(R.layout.layout_inflate_event_menu_info, parent, false);
		try 
		{
			// A failure to find the view or read the name is caught, and the inflated row is
			// returned without text.
			TextView aNameTXT = (TextView) myView.findViewById(R.id.layout_inflate_event_menu_info_TXT_name);
			aNameTXT.setText(getItem(aPosition).getEventMenuName());
		} catch (Exception e) {e.printStackTrace(); }
		return myView;
	}
}
