/*
 * Supplies ViewPager pages, one per DineInfo in the list given to the constructor. instantiateItem
 * inflates a page, binds its widgets into the shared fields through classAndWidgetInitialize,
 * fills them in loadValues, and adds the page to the container; destroyItem removes it again. Each
 * FormInfo of an entry becomes an underlined link row. A tap on a row checks connectivity, showing
 * an alert when offline, and otherwise asks STFragmentMananager to show STScreenWebView for that
 * form's URL. The widget fields are overwritten on every instantiateItem, so they point only at
 * the most recently built page.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues.DineInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FormInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STDinePagerAdapter extends PagerAdapter implements STCommonValues,STWebserviceValues
{		
	/**
	 * Stored as passed; getCount and getOrganiseInfo read it directly, so page positions follow
	 * the list's order.
	 */
	private ArrayList<DineInfo> myDineInfos;
	private FragmentActivity myContext;
	/**
	 * Rebound by classAndWidgetInitialize for each new page, so loadValues must run right after it
	 * to write into the page just inflated.
	 */
	private TextView mykycTitleTxt,myAttendeceHeaderTXT,mykycDescWV,myDateTimeTXT;
	private ImageView mykycImg,myMapIMG,myTamilAudioIMG,myEnglishAudioIMG,mykycWebsiteIMG;
	private LinearLayout myLinearLayout,myLinksLAY;
	private STNetworkManager myNetworkManager;
	private STFragmentMananager myFragmentMananager;
	private boolean isPLAYING=false;
	private MediaPlayer myMediaPlayer;
	/**
	 * One network manager and one fragment manager are built here and shared by every page.
	 */
	public STDinePagerAdapter(FragmentActivity aContext, ArrayList<DineInfo> aDineInfos) 
	{
		myDineInfos = aDineInfos;
		myContext = aContext;
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(myContext);
	}	
	@Override
	public int getCount()
	{
		return myDineInfos.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// object is the View that instantiateItem returned for this position.
		container.removeView((View) object);
	}
	public DineInfo getOrganiseInfo(int position)
	{
		// ArrayList.get throws IndexOutOfBoundsException for positions outside 0 to size minus 1.
		return myDineInfos.get(position);
	}
	@Override
	public Object instantiateItem(ViewGroup parent, int position)
	{
		LayoutInflater anInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View aView = anInflater.inflate(R.layout.layout_inflate_dine_pager, parent, false);
		classAndWidgetInitialize(aView, position);
		loadValues(position);
		parent.addView(aView, 0);
		return aView;
	}
	private void classAndWidgetInitialize(View aView,int position)
	{
		mykycTitleTxt		 = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_TXT_name);	
		mykycDescWV			 = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_WV_descripition);
		mykycImg			 = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_image);
		myMapIMG			 = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_map);
		myLinearLayout       = (LinearLayout) aView.findViewById(R.id.layout_inflate_kyc_pager_TXT_Dynamic_values);
		myTamilAudioIMG		 = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_tamil_audio);
		myAttendeceHeaderTXT = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_TXT_attendence_header);
		myEnglishAudioIMG	 = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_english_audio);
		myDateTimeTXT		 = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_TXT_date_time);
		myLinksLAY			 = (LinearLayout) aView.findViewById(R.id.layout_inflate_kyc_pager_LAY_visit_links);
	}
	private void loadValues(int position)
	{
		// Any exception here skips the remaining steps of the page; for example, if loadImage
		// throws, addServices never runs and the page shows no form links.
		try
		{
			DineInfo aDineInfo = getOrganiseInfo(position);
			mykycTitleTxt.setText(aDineInfo.getDineTitle());
			mykycDescWV.setText(Html.fromHtml(aDineInfo.getDineDescription()));
			
			// If either date conversion throws, the date text stays as inflated and the image and
			// links are still loaded.
			try
			{
				String aFromDate = STHelper.convertIntoDateFormat(aDineInfo.getFromDate(), "MMM dd, yyyy hh:mm aa", "yyyy-MM-dd kk:mm:ss");
				String aToDate = STHelper.convertIntoDateFormat(aDineInfo.getToDate(), "MMM dd, yyyy hh:mm aa", "yyyy-MM-dd kk:mm:ss");
				myDateTimeTXT.setText(aFromDate+" - "+aToDate);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
			STHelper.loadImage(myContext, aDineInfo.getDineIamge(), mykycImg, R.drawable.icon_onloading_showtime);
			// The visit-links layout is hidden on every page, whatever the entry contains.
			myLinksLAY.setVisibility(View.GONE);
			addServices(aDineInfo.getMyFormInfos());
		}catch (Exception e) { e.printStackTrace();	}
	}
	@Override
	public boolean isViewFromObject(View convertView, Object object)
	{
		// The page view itself is the key object returned by instantiateItem, so a page matches
		// only its own view.
		return convertView.equals(object);
	}
	private void setDescriptionText(String aDescriptionStr, WebView aWebView)
	{
		STHelper.setDescripitionInString(aDescriptionStr, aWebView);
	}
	private void callWebView(final String aUrlStr,final String aTitleStr)
	{
		try
		{
			// && short-circuits, so an empty URL opens nothing and shows no network alert; a null
			// URL throws and is caught by the outer catch.
			if(!aUrlStr.equals("") && checkInternet())
			{
				try
				{
					Bundle aBundle = new Bundle();
					// The URL is encoded and appended after "url=", so the document opens inside the
					// embedded Google Docs viewer in STScreenWebView.
					aBundle.putString("call_url", "http://drive.google.com/viewerng/viewer?embedded=true&url="+Uri.encode(aUrlStr));
					// The form name becomes the screen title; the second argument is passed as
					// null.
					myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);		
				} catch (Exception e) { e.printStackTrace();}
			}
		} catch (Exception e) {	e.printStackTrace();}
	}
	private void addServices(ArrayList<FormInfo> aFormInfos)
	{
		// An empty list adds no rows; a null list throws, which loadValues catches.
		if(aFormInfos.size()>0)
		{
			for(int aCount=0; aCount<aFormInfos.size(); aCount++)
			{
				// final so each click listener captures its own iteration's FormInfo, and each row
				// opens its own form.
				final FormInfo aFormInfo = aFormInfos.get(aCount);
				LayoutInflater inflater = myContext.getLayoutInflater();
				// Inflated without a parent, so the root layout parameters from the XML are not
				// resolved against myLinearLayout.
				View child = inflater.inflate(R.layout.layout_inflate_attender_item, null);
				TextView aTextView = (TextView) child.findViewById(R.id.layout_infalte_attender_item_TXT_name);
				aTextView.setPaintFlags(aTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				aTextView.setText(aFormInfo.getName());
				aTextView.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						callWebView(aFormInfo.getURL(),aFormInfo.getName());
					}
				});
				// Rows are appended in list order to the layout bound for the page currently being
				// built.
				myLinearLayout.addView(child);
			}
		}
	}
	private boolean checkInternet()
	{
		// Returns true when online; otherwise it shows the failure alert and returns false.
		if(myNetworkManager.isInternetOn(myContext))
			return true;
		else
			STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
		return false;
	}
	public void playMusic(String aAudioURL)
	{
		Uri myUri = Uri.parse(aAudioURL);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(myUri, "audio/*");
		myContext.startActivity(intent);
	}
}
