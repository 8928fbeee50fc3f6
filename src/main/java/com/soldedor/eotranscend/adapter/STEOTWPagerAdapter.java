/*
 * Supplies ViewPager pages that each show the full profile of one EOTWInfo entry. instantiateItem
 * inflates a page, binds its widgets into the shared fields, fills them with loadValues, and
 * inserts the page into the container; destroyItem removes it. The description and
 * nature-of-business texts pass through STHelper as HTML, the photo loads through STHelper with a
 * no-profile placeholder, and the date is reformatted. The widget fields always refer to the last
 * page built.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.EOTWInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STEOTWPagerAdapter extends PagerAdapter implements STCommonValues,STWebserviceValues
{	
	/**
	 * Held as passed; page positions map directly onto this list's indices.
	 */
	private ArrayList<EOTWInfo> myEOTWInfos;
	private FragmentActivity myContext;
	/**
	 * All of these are cast to TextView, including those whose names end in WV.
	 */
	private TextView myDescWV,myNatureOfBusinessWV,myDescriptionTitleTXT,myNameTXT,mySpouseNameTXT,myDateTXT,myEmailTXT,myKovilTXT,myNativeTXT;
	private ImageView myImageView;
	public STEOTWPagerAdapter(FragmentActivity aContext, ArrayList<EOTWInfo> aEOTWInfos) 
	{
		myEOTWInfos = aEOTWInfos;
		myContext = aContext;
	}	
	@Override
	public int getCount()
	{
		return myEOTWInfos.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public EOTWInfo getEOTWInfo(int position)
	{
		return myEOTWInfos.get(position);
	}
	@Override
	public Object instantiateItem(ViewGroup parent, int position)
	{
		LayoutInflater anInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View aView = anInflater.inflate(R.layout.layout_inflate_eotw_pager, parent, false);
		classAndWidgetInitialize(aView, position);
		// This must follow classAndWidgetInitialize, since loadValues writes to the fields that
		// call binds.
		loadValues(position);
		// Inserted at index 0 of the container; the returned view is also the key object that
		// isViewFromObject compares.
		parent.addView(aView, 0);
		return aView;
	}
	private void classAndWidgetInitialize(View aView,int position)
	{
		myImageView 		  = (ImageView) aView.findViewById(R.id.layout_inflate_eotw_pager_IMG_image);	
		myDescWV			  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_WV_description);
		myNatureOfBusinessWV  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_WV_nature_of_business);
		myDescriptionTitleTXT = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_TXT_description_title);
		myNameTXT			  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_TXT_name);
		mySpouseNameTXT		  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_TXT_spouse_name);
		myDateTXT			  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_TXT_date);
		myEmailTXT			  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_TXT_email);
		myKovilTXT			  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_TXT_kovil);
		myNativeTXT			  = (TextView) aView.findViewById(R.id.layout_inflate_eotw_pager_TXT_native);
	}
	private void loadValues(int position)
	{
		// Any exception stops binding at that step, so fields after it keep their inflated text.
		try
		{
			EOTWInfo aEOTWInfo = getEOTWInfo(position);
			// Both HTML fields are handed to STHelper together with their TextView, and the helper
			// renders the text into them.
			STHelper.setDescripitionInHtml(aEOTWInfo.getDescription(), myDescWV);
			STHelper.setDescripitionInHtml(aEOTWInfo.getNatureOfBusiness(), myNatureOfBusinessWV);
			STHelper.loadImage(myContext, aEOTWInfo.getImage(), myImageView, R.drawable.icon_onloading_no_profile);
			myNameTXT.setText(aEOTWInfo.getName());
			// For example, a name of "Ravi" gives the heading "About Ravi"; a null name gives
			// "About null".
			myDescriptionTitleTXT.setText("About "+aEOTWInfo.getName());
			mySpouseNameTXT.setText(aEOTWInfo.getSpouseName());
			// Same date patterns as the list adapter, so the list rows and pages show dates in the
			// same form.
			myDateTXT.setText(STHelper.convertIntoDateFormat(aEOTWInfo.getDate(),"MMM dd, yyyy","yyyy-MM-dd"));
			myEmailTXT.setText(aEOTWInfo.getEmail());
			myKovilTXT.setText(aEOTWInfo.getKovil());
			myNativeTXT.setText(aEOTWInfo.getNative());
		}catch (Exception e) { e.printStackTrace();}
	}
	@Override
	public boolean isViewFromObject(View convertView, Object object)
	{
		// A page matches only the exact view created for it.
		return convertView.equals(object);
	}
}
