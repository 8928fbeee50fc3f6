/*
 * Lists exhibitor categories, with one row per ExhibitorInfo showing the category name and image.
 * getView reuses a recycled row when one is offered and otherwise inflates a new one, then fills
 * it from getExhibitorInfo. The image loads through STHelper, with a placeholder while it loads.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.ExhibitorInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STExhibitorCategoryAdater extends BaseAdapter implements STWebserviceValues,STCommonValues
{
	private FragmentActivity myContext;
	/**
	 * Held as passed; getCount and the rows read it directly.
	 */
	private ArrayList<ExhibitorInfo> myExhibitorInfos;
	private DisplayImageOptions myOptions;
	public STExhibitorCategoryAdater(FragmentActivity aContext, ArrayList<ExhibitorInfo> aExhibitorInfos) 
	{
		myContext=aContext;
		myExhibitorInfos=aExhibitorInfos;
	}
	@Override
	public int getCount() 
	{
		return myExhibitorInfos.size();
	}
	@Override
	public Object getItem(int position) 
	{
		// Returns the position, boxed, rather than the ExhibitorInfo; the entry is reached only
		// through the private getExhibitorInfo.
		return position;
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	private ExhibitorInfo getExhibitorInfo(int position)
	{
		return myExhibitorInfos.get(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View aView=convertView;
		try
		{
			// A recycled row is reused as-is, and its text and image are overwritten below for the
			// new position.
			if (convertView == null)
			{
	 			LayoutInflater anInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 			aView = anInflater.inflate(R.layout.layout_inflate_exhibitor_category, parent, false);
	 		} 
			// The inner catch keeps a binding failure, such as a bad position, from discarding the
			// inflated row; the row is still returned, possibly showing a recycled row's old data.
			try
			{
				ExhibitorInfo aExhibitorInfo= getExhibitorInfo(position);
				TextView aExhibitorCategoryTXT=(TextView)aView.findViewById(R.id.layout_inflate_exhibitor_category_TXT);
				ImageView aExhibitorCategoryIMG=(ImageView)aView.findViewById(R.id.layout_inflate_exhibitor_category_IMG);
				
				aExhibitorCategoryTXT.setText(aExhibitorInfo.getExhibitorCategoryName());
				// The placeholder drawable is shown until the image loads.
				STHelper.loadImage(myContext,aExhibitorInfo.getExhibitorCategoryImage(), aExhibitorCategoryIMG, R.drawable.icon_onloading_showtime);
			}catch (Exception e){e.printStackTrace();}
	 	} catch (Exception e) { e.printStackTrace(); }
		return aView;
	}
}
