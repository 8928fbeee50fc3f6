/*
 * Builds one page per sponsor for a ViewPager: each page is inflated, its widgets are looked up
 * into the adapter's fields, filled from the SponsorInfo at that position, and given click
 * handlers. A link icon is hidden when its URL is empty, the whole links block is hidden when all
 * four are empty, and the description section is hidden when the description is empty. Tapping a
 * link checks connectivity through STNetworkManager and then opens STScreenWebView through
 * STFragmentMananager, passing the URL under "call_url", or shows an alert when offline. The
 * widget fields are overwritten by every instantiateItem call, so its three setup steps must run
 * in the order shown.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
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
import com.soldedor.eotranscend.pojo.STReturnValues.SponsorInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STBrandsPagerAdapter extends PagerAdapter implements STCommonValues,STWebserviceValues{
	/**
	 * Used to get the layout inflater, load images, check the network, show alerts and build the
	 * fragment manager.
	 */
	private FragmentActivity myContext;
	private ArrayList<SponsorInfo> mySponsorInfos;
	/**
	 * These widget fields point at the views of the page most recently built by instantiateItem,
	 * not at any fixed page.
	 */
	private TextView mySponsorTitleTxt,mySponsorSubTitleTxt,mySponsorDescriptionTitle,myLinksTitleTXT;
	private WebView mySponsorDescWV;
	private ImageView mySponsorImg,mySponsorWebsiteIMG,mySponsorFaceBookIMG,mySponsorTwitterIMG,mySponsorLinkedInIMG;
	private LinearLayout myLinksLAY;
	private STNetworkManager myNetworkManager;
	private STFragmentMananager myFragmentMananager;
	
	public STBrandsPagerAdapter(FragmentActivity aContext,ArrayList<SponsorInfo> aSponsorInfos){
		// The list is kept as passed, not copied, so getCount and every lookup read the caller's
		// list.
		mySponsorInfos = aSponsorInfos;
		myContext = aContext;
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(myContext);
	}


	@Override
	public int getCount() {
		return mySponsorInfos.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the View returned by instantiateItem, so this cast holds.
		container.removeView((View) object);

	}

    /**
     * An out-of-range position throws IndexOutOfBoundsException; the private URL and description
     * getters catch that and return "".
     */
    public SponsorInfo getSponsorInfo(int position){
        return mySponsorInfos.get(position);
    }

	 @Override
	 	public Object instantiateItem(ViewGroup parent, final int position) {
		 // Each call inflates a fresh view, so every page starts from the layout's default
		 // visibilities.
		 LayoutInflater aInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View aView = aInflater.inflate(R.layout.layout_inflate_brands_pager,parent, false);
		 
		 // Widget lookup must come first, because loadValues and clickListener act on the fields
		 // it assigns.
		 classAndWidgetInitialize(aView, position);
		 loadValues(position);
		 clickListener(position);
		 // The returned view is also the key object that isViewFromObject compares against.
		 parent.addView(aView, 0);
		 return aView;
	 }
	 
	 private void classAndWidgetInitialize(View aView,final int position){

		 mySponsorTitleTxt = (TextView)aView.findViewById(R.id.layout_inflate_brands_pager_TXT_name);
		 mySponsorSubTitleTxt = (TextView)aView.findViewById(R.id.layout_inflate_brands_pager_TXT_designation);
		 myLinksTitleTXT = (TextView)aView.findViewById(R.id.layout_inflate_brands_pager_TXT_visit_links);
		 mySponsorDescriptionTitle = (TextView)aView.findViewById(R.id.layout_inflate_brands_pager_TXT_description_title);
		 mySponsorDescWV = (WebView)aView.findViewById(R.id.layout_inflate_brands_pager_WV_descripition);
		 mySponsorImg = (ImageView)aView.findViewById(R.id.layout_inflate_brands_pager_IMG_image);
         mySponsorWebsiteIMG = (ImageView)aView.findViewById(R.id.layout_inflate_brands_pager_IMG_website);
         mySponsorFaceBookIMG = (ImageView)aView.findViewById(R.id.layout_inflate_brands_pager_IMG_facebook);
         mySponsorTwitterIMG = (ImageView)aView.findViewById(R.id.layout_inflate_brands_pager_IMG_twitter);
         mySponsorLinkedInIMG = (ImageView)aView.findViewById(R.id.layout_inflate_brands_pager_IMG_linker_in);
         myLinksLAY = (LinearLayout)aView.findViewById(R.id.layout_inflate_brands_pager_LAY_visit_links);
         
	 }

	private void loadValues(int position) {

		// Any exception, such as a null field making equals throw, is printed and skips the
		// remaining steps, leaving the page partly filled.
		try {
			SponsorInfo aSponsorInfo = getSponsorInfo(position);

			mySponsorTitleTxt.setText(aSponsorInfo.getSponsorName());
			
			mySponsorSubTitleTxt.setText(aSponsorInfo.getSponsorType());
			
			setDescriptionText(aSponsorInfo.getSponsorDescription(),
					mySponsorDescWV);
			
			STHelper.loadImage(myContext, aSponsorInfo.getSponsorImageurl(),
					mySponsorImg, R.drawable.icon_onloading_showtime);
			
			// Icons are only ever hidden here, never made visible again, which relies on the
			// freshly inflated view.
			if(getTwitterUrl(position).equals("")){
				setVisibilityGone(mySponsorTwitterIMG);
			}			
			if(getLinkedInUrl(position).equals("")){
				setVisibilityGone(mySponsorLinkedInIMG);
			}
			if(getFaceBookUrl(position).equals("")){
				setVisibilityGone(mySponsorFaceBookIMG);
			}
			if(getWebsiteUrl(position).equals("")){
				setVisibilityGone(mySponsorWebsiteIMG);
			}
			
			
			// Example: with only a website URL set, the other three icons are hidden but the links
			// title and layout stay visible, because not all four URLs are empty.
			if(getTwitterUrl(position).equals("") && getLinkedInUrl(position).equals("") && getFaceBookUrl(position).equals("") && getWebsiteUrl(position).equals("") ){
				myLinksTitleTXT.setVisibility(View.GONE);
				myLinksLAY.setVisibility(View.GONE);
			}
			
			// The description title and WebView are shown or hidden together.
			if(getDescription(position).equals("")){
				mySponsorDescriptionTitle.setVisibility(View.GONE);
				mySponsorDescWV.setVisibility(View.GONE);
			}
			else{
				mySponsorDescriptionTitle.setVisibility(View.VISIBLE);
				mySponsorDescWV.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	  private void setDescriptionText(String aDescriptionStr, WebView aWebView) {

			STHelper.setDescripitionInString(aDescriptionStr,aWebView);

	  }

	@Override
	 public boolean isViewFromObject(View convertview, Object object) {
	 // A view belongs to a page only when it is that same object.
	 return convertview.equals(object);
	 }
	 
	private String getTwitterUrl(int aPositionInt){
		// Returns "" when the position lookup throws; otherwise returns whatever the SponsorInfo
		// getter gives, which may be null.
		String aTwitterUrlStr = "";
		try {

			SponsorInfo aSponsorInfoInstance = getSponsorInfo(aPositionInt);
			aTwitterUrlStr = aSponsorInfoInstance.getSponsorTwitterUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aTwitterUrlStr;
	}

	private String getLinkedInUrl(int aPositionInt){
		// Same fallback pattern as getTwitterUrl, with the local name reused.
		String aTwitterUrlStr = "";
		try {

			SponsorInfo aSponsorInfoInstance = getSponsorInfo(aPositionInt);
			aTwitterUrlStr = aSponsorInfoInstance.getSponsorLinkedUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aTwitterUrlStr;
	}
	
	private String getFaceBookUrl(int aPositionInt){
		String aTwitterUrlStr = "";
		try {

			SponsorInfo aSponsorInfoInstance = getSponsorInfo(aPositionInt);
			aTwitterUrlStr = aSponsorInfoInstance.getSponsorFacebookUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aTwitterUrlStr;
	}
	
	private String getWebsiteUrl(int aPositionInt){
		String aTwitterUrlStr = "";
		try {

			SponsorInfo aSponsorInfoInstance = getSponsorInfo(aPositionInt);
			aTwitterUrlStr = aSponsorInfoInstance.getSponsorwebsiteUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return aTwitterUrlStr;
	}

	private String getDescription(int aPositionInt){
		String aDescriptionStr = "";
		try {

			SponsorInfo aSponsorInfoInstance = getSponsorInfo(aPositionInt);
			aDescriptionStr = aSponsorInfoInstance.getSponsorDescription();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aDescriptionStr;
	}

	private void setVisibilityGone(ImageView aImageView){
		// Any exception from setting visibility is printed and ignored.
		try{
		  aImageView.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	  
	private void clickListener(final int position){

        // Each listener captures the position and reads the URL from the list again at click time,
        // not when the page was built.
        mySponsorTwitterIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                callWebView(getTwitterUrl(position), "Twitter");

            }
        });

        mySponsorLinkedInIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                callWebView(getLinkedInUrl(position), "Linkedin");

            }
        });

        mySponsorFaceBookIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                callWebView(getFaceBookUrl(position), "Facebook");

            }
        });

        mySponsorWebsiteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                // The website link uses the sponsor's name as the screen title instead of a fixed
                // label.
                SponsorInfo aSponsorInfo = getSponsorInfo(position);
                callWebView(getWebsiteUrl(position), aSponsorInfo.getSponsorName());

            }
        });
	}
	
	   private void callWebView(String aUrlStr ,String aTitleStr){
		   try{
			   // An empty URL does nothing, with no alert, and connectivity is checked only for a
			   // non-empty one.
			   if(!aUrlStr.equals("")){
			   if(checkInternet()){
				   try {
					   Bundle aBundle = new Bundle();
						aBundle.putString("call_url", aUrlStr);
						
						// The bundle key "call_url" carries the link to STScreenWebView, and
						// aTitleStr is passed along as its title.
						myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);
					
			        } catch (Exception e) {
			           e.printStackTrace();
			        }
			   }
		  }
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
	    }
	    
	    
	    /**
	     * Returns true when online; otherwise shows a failure alert and returns false.
	     */
	    private boolean checkInternet(){
	    	boolean isInternet = false;
	    	if(myNetworkManager.isInternetOn(myContext)){
	    		isInternet = true;
	    	}else{
	    		STHelper.showAlert(myContext, "Network is not available. Please try again later",  R.layout.layout_custom_alert_failure);
			}
			return isInternet;
	    }

}
