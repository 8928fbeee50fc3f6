/*
 * Presents organisers as swipeable pages, each showing a name, logo, HTML description and up to
 * four link icons. instantiateItem inflates a page, stores its widgets in shared fields, fills
 * them, wires the link icons, and adds the page to the container. The returned view is itself the
 * page key, which isViewFromObject compares and destroyItem removes. Link taps go through
 * callWebView, which ignores empty URLs, checks connectivity, and replaces the current fragment
 * with STScreenWebView carrying the URL.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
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
import com.soldedor.eotranscend.pojo.STReturnValues.OrganisersInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STOrganiserPagerAdapter extends PagerAdapter implements STCommonValues,STWebserviceValues {
	private FragmentActivity myContext;
	private ArrayList<OrganisersInfo> myOrganiserInfos;
	/**
	 * The widget fields hold the page instantiated most recently; they are overwritten on each
	 * instantiateItem, so filling and wiring must follow binding right away.
	 */
	private ImageView myOrganiserLinkedInIMG,myOrganiserImg,myOrganiserFaceBookIMG,myOrganiserTwitterIMG,myOrganiserWebsiteIMG;
	private TextView  myLinksTitleTXT,myOrganiserDescriptionTitle,myOrganiserTitleTxt;
	private WebView  myOrganiserDescWV;
	private LinearLayout myLinksLAY;
	
	private STFragmentMananager myFragmentMananager;
	private STNetworkManager myNetworkManager;
	
	public STOrganiserPagerAdapter(FragmentActivity aContext,ArrayList<OrganisersInfo> aOrganiserInfos){
		myOrganiserInfos=aOrganiserInfos;
		myContext=aContext;
		myNetworkManager=new STNetworkManager();
		myFragmentMananager=new STFragmentMananager(myContext);
	}
	
	@Override
	public int getCount() {
		
		return myOrganiserInfos.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 // The object is the view that instantiateItem returned, so removing it detaches that
		 // page.
		 container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View aView, Object aObject) {
		
		// Pages are keyed by their own view, so a view matches only the object instantiateItem
		// returned for it.
		return aView.equals(aObject);
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; the private getters below
	 * turn that into an empty string.
	 */
	public OrganisersInfo getOrganiseInfo(int aPositionInt){
		return myOrganiserInfos.get(aPositionInt);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int aPositionInt) {
		View aView;
		LayoutInflater aInflater=(LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every page is inflated fresh, so no state carries over from another organiser.
		aView=aInflater.inflate(R.layout.layout_inflate_organiser_pager, container,false);
		classAndWidgetInitialize(aView,aPositionInt);
		loadValues(aPositionInt);
		clickListener(aPositionInt);
		// The page is inserted at child index 0 of the container before being returned as its key.
		container.addView(aView,0);
		return aView;
		
	}

	private void classAndWidgetInitialize(View aView,int aPositionInt){
		myOrganiserTitleTxt=(TextView) aView.findViewById(R.id.layout_inflate_organiser_pager_TXT_name);
		myLinksTitleTXT=(TextView) aView.findViewById(R.id.layout_inflate_organiser_pager_TXT_visit_links);
		myOrganiserDescriptionTitle=(TextView) aView.findViewById(R.id.layout_inflate_organiser_pager_TXT_description_title);
		myOrganiserDescWV=(WebView) aView.findViewById(R.id.layout_inflate_organiser_pager_WV_descripition);
		myOrganiserImg=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_pager_IMG_image);
		myOrganiserWebsiteIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_pager_IMG_website);
		myOrganiserFaceBookIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_pager_IMG_facebook);
		myOrganiserTwitterIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_pager_IMG_twitter);
		myOrganiserLinkedInIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_pager_IMG_linker_in);
		myLinksLAY=(LinearLayout) aView.findViewById(R.id.layout_inflate_organiser_pager_LAY_visit_links);
	}
	
	
	private void loadValues(int aPositionInt){
		try{
		OrganisersInfo	aOrganiserInfo=getOrganiseInfo(aPositionInt);
			myOrganiserTitleTxt.setText(aOrganiserInfo.getOrganiserName());
			setDescriptionText(aOrganiserInfo.getOrganiserDescription(), myOrganiserDescWV);
			STHelper.loadImage(myContext, aOrganiserInfo.getOrganiserLogo(), myOrganiserImg, R.drawable.icon_onloading_showtime);
			// These checks only hide, with no VISIBLE branch, because each page is newly inflated
			// rather than recycled.
			if(getTwitterUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserTwitterIMG);} 
			if(getLinkedInUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserLinkedInIMG);} 
			if(getFaceBookUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserFaceBookIMG);} 
			if(getWebsiteUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserWebsiteIMG);} 
			// The links title and its layout are hidden together only when all four URLs are
			// empty; one non-empty URL keeps both shown.
			if(getTwitterUrl(aPositionInt).equals("") && getLinkedInUrl(aPositionInt).equals("")&&getFaceBookUrl(aPositionInt).equals("")&&getWebsiteUrl(aPositionInt).equals("")){myLinksTitleTXT.setVisibility(TextView.GONE);myLinksLAY.setVisibility(LinearLayout.GONE);}
			// The description heading and the web view are shown or hidden as a pair, based on
			// whether the description is empty.
			if(getDescription(aPositionInt).equals("")){myOrganiserDescriptionTitle.setVisibility(TextView.GONE);myOrganiserDescWV.setVisibility(WebView.GONE);}else{myOrganiserDescriptionTitle.setVisibility(TextView.VISIBLE);myOrganiserDescWV.setVisibility(WebView.VISIBLE);}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Each getter returns "" when the lookup throws, so an empty result means "no link" both for
	 * hiding icons and in callWebView.
	 */
	private String getTwitterUrl(int aPositionInt){
		String aUrl="";
		try{
			aUrl=getOrganiseInfo(aPositionInt).getorganiserTwitterUrl();
		}catch(Exception e){
			e.printStackTrace();
		}
		return aUrl;
	}
	private String getLinkedInUrl(int aPositionInt){
		String aUrl="";
		try{
			aUrl=getOrganiseInfo(aPositionInt).getOrganiserLinkedInUrl();
		}catch(Exception e){
		e.printStackTrace();
		}
		return aUrl;
	}
	private String getFaceBookUrl(int aPositionInt){
		String aUrl="";
		try{
			aUrl=getOrganiseInfo(aPositionInt).getOrganiserFacebookUrl();
		}catch(Exception e){
			e.printStackTrace();	
		}
		return aUrl;
	}
	private String getWebsiteUrl(int aPositionInt){
		String aUrl="";
		try{
			aUrl=getOrganiseInfo(aPositionInt).getOrganiserWebsiteUrl();
		}catch(Exception e){
			e.printStackTrace();
		}
		return aUrl;
	}
	private void setVisibilityGone(ImageView aImageView){
		try{
			aImageView.setVisibility(ImageView.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private String getDescription(int aPositionInt){
		String aDescriptionStr="";
		try{
			aDescriptionStr=getOrganiseInfo(aPositionInt).getOrganiserDescription();
		}catch(Exception e){
			e.printStackTrace();
		}
		return aDescriptionStr;
	}
	private void setDescriptionText(String aDescriptionStr,WebView aWebView){
		STHelper.setDescripitionInString(aDescriptionStr, aWebView);
	}
	/**
	 * Each handler keeps the page position and reads the URL again at tap time, so it always
	 * reflects the current list entry.
	 */
	private void clickListener(final int aPositionInt){
		myOrganiserTwitterIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getTwitterUrl(aPositionInt),"Twitter");
				
			}
		});
		myOrganiserLinkedInIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getLinkedInUrl(aPositionInt),"Linkedin");
			}
		});
		myOrganiserFaceBookIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getFaceBookUrl(aPositionInt),"Facebook");
			}
		});
		myOrganiserWebsiteIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				// The website link is titled with the organiser's name, while the other icons pass
				// fixed labels.
				OrganisersInfo aOrganiserInfo=getOrganiseInfo(aPositionInt);
				callWebView(getWebsiteUrl(aPositionInt),aOrganiserInfo.getOrganiserName());
			}
		});
	}
	
	private void callWebView(String aUrlStr,String aTitleStr){
		try{
			// An empty URL returns without an alert or a screen change.
			if(!aUrlStr.equals("")){
		if(checkInternet()){
		try{
			Bundle aBundle=new Bundle();
			// STScreenWebView receives the address under the bundle key "call_url".
			aBundle.putString("call_url", aUrlStr);
			// The call passes the screen's TAG and the given title along with the bundle.
			myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG,aTitleStr, aBundle);
		}catch(Exception e){
			e.printStackTrace();
			
		}
		}
			}
		}catch(Exception e){
		e.printStackTrace();
		}
		
	}
	
	/**
	 * When no connection is reported, shows a failure alert and returns false so that callWebView
	 * opens nothing.
	 */
	private boolean checkInternet(){
		boolean aBooleanValue;
		if(myNetworkManager.isInternetOn(myContext)){
			aBooleanValue=true;
		}else{
			aBooleanValue=false;
			STHelper.showAlert(myContext,"Network is not available. Please try again later" , R.layout.layout_custom_alert_failure);
		}
		return aBooleanValue;
	}
	
	
}
