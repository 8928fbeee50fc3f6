/*
 * Supplies one page per offsite entry to a ViewPager and removes the page when the pager drops it.
 * Each page is inflated and filled with a title, an HTML description, an image, a date range and a
 * linked file title. instantiateItem stores the new page's widgets in adapter fields and then
 * loadValues fills them, so these fields always refer to the most recently created page and the
 * two calls must stay in that order. Tapping the file title opens the file in an in-app web view
 * screen through the fragment manager, after a network check.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STOffsitePagerAdapter extends PagerAdapter implements STCommonValues,STWebserviceValues {

	private ArrayList<STReturnValues.OffsiteInfo> myOffsiteInfos;
	private FragmentActivity myContext;
	private STFragmentMananager myFragmentMananager;
	/**
	 * Widget fields are overwritten on every instantiateItem, so they are only valid during that
	 * page's setup.
	 */
	private TextView mykycTitleTxt,mykycDescWV;
	private ImageView mykycImg,mykycWebsiteIMG,myEnglishAudioIMG,myMapIMG,myTamilAudioIMG;
	private TextView myDateTimeTXT,myFileURLTXT;
	private LinearLayout myLinksLAY;
	private MediaPlayer myMediaPlayer;
	private boolean isPLAYING = false;
	private STNetworkManager myNetworkManager;
	
	public STOffsitePagerAdapter(FragmentActivity aContext, ArrayList<STReturnValues.OffsiteInfo> aOffsiteInfos) {
		myOffsiteInfos = aOffsiteInfos;
		myContext = aContext;
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(myContext);
	}
	
	@Override
	public int getCount() {
		return myOffsiteInfos.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	public STReturnValues.OffsiteInfo getOrganiseInfo(int position) {
		return myOffsiteInfos.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int position) {

		View aView = ((LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_inflate_offsite_pager, parent, false);

		classAndWidgetInitialize(aView, position);
		loadValues(position);

		parent.addView(aView, 0);
		// The page view itself is the key object, which isViewFromObject and destroyItem rely on.
		return aView;
	}

	private void classAndWidgetInitialize(View aView, int position) {

		mykycTitleTxt = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_TXT_name);
		mykycDescWV = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_WV_descripition);
		mykycImg = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_image);
		myMapIMG = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_map);
		myTamilAudioIMG = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_tamil_audio);
		myDateTimeTXT = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_TXT_date_time);
		myEnglishAudioIMG = (ImageView) aView.findViewById(R.id.layout_inflate_kyc_pager_IMG_english_audio);
		myFileURLTXT = (TextView) aView.findViewById(R.id.layout_inflate_kyc_pager_TXT_file_name);
		myLinksLAY = (LinearLayout) aView.findViewById(R.id.layout_inflate_kyc_pager_LAY_visit_links);

	}

	private void loadValues(int position) {

		try {

			final STReturnValues.OffsiteInfo aOffsiteInfo = getOrganiseInfo(position);
			
			// TITLE
			mykycTitleTxt.setText(aOffsiteInfo.getTitle());
			
			// DESCRIPITION
			mykycDescWV.setText(Html.fromHtml(aOffsiteInfo.getDescription()));
			
			// IMAGE
			STHelper.loadImage(myContext,aOffsiteInfo.getImage(),mykycImg,R.drawable.icon_onloading_showtime);

			// The visit-links row is always hidden for these pages.
			myLinksLAY.setVisibility(View.GONE);
			
			// The date range is formatted in its own try, so a bad date leaves that text unset
			// without skipping the file link below.
			try {
				
				String aFromDate = STHelper.convertIntoDateFormat(aOffsiteInfo.getFromDate(),"MMM dd, yyyy hh:mm aa","yyyy-MM-dd kk:mm:ss");
				String aToDate = STHelper.convertIntoDateFormat(aOffsiteInfo.getToDate(),"MMM dd, yyyy hh:mm aa","yyyy-MM-dd kk:mm:ss");
				myDateTimeTXT.setText(aFromDate + " - " + aToDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			mykycDescWV.setVisibility(View.VISIBLE);
			myFileURLTXT.setText(aOffsiteInfo.getGroupTitle());
			// OR-ing in the underline flag keeps the text's other paint flags.
			myFileURLTXT.setPaintFlags(myFileURLTXT.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			myFileURLTXT.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Captures this page's entry, so each page's link opens its own file even
					// after the widget fields move on to other pages.
					callWebView(aOffsiteInfo.getGroupFile(),aOffsiteInfo.getGroupTitle());
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public boolean isViewFromObject(View convertview, Object object) {

		return convertview.equals(object);
	}
	
	private void setVisibilityGone(ImageView aImageView) {
		try {
			aImageView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDescriptionText(String aDescriptionStr,WebView aWebView) {

		STHelper.setDescripitionInString(aDescriptionStr,aWebView);
	}
	
	private void callWebView(String aUrlStr,String aTitleStr) {

		try {

			// An empty URL does nothing; without a connection, checkInternet shows an alert and
			// nothing opens.
			if (!aUrlStr.equals("")) {

				if (checkInternet()) {
					
					try {
						
						Bundle aBundle = new Bundle();
						// The file URL is encoded and wrapped in the Google Drive embedded viewer
						// address, then passed to the web view screen under the key call_url.
						aBundle.putString("call_url", "http://drive.google.com/viewerng/viewer?embedded=true&url="+Uri.encode(aUrlStr));

						myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG,aTitleStr,aBundle);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean checkInternet() {

		if (myNetworkManager.isInternetOn(myContext)) {

			return true;
		}

		else {
			STHelper.showAlert(myContext,"Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
			return false;
		}
	}
	
	
	// PLAY MUSIC
	public void playMusic(String aAudioURL) {

        Uri myUri = Uri.parse(aAudioURL); // initialize Uri here
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the URL to whichever installed app accepts audio view intents, rather than playing
        // it inside this adapter.
        intent.setDataAndType(myUri, "audio/*");
        myContext.startActivity(intent);
        
	}
}
