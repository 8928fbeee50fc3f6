/*
 * Builds one list row per organiser, showing the name, logo, an HTML description and up to four
 * link icons, and opens a tapped link in an in-app web screen. getView fills a row in three steps.
 * classAndWidgetInitialize finds the row's widgets and stores them in shared fields. loadValues
 * fills those widgets and shows or hides each icon. clickListener attaches handlers to the same
 * widgets. A link tap runs through callWebView, which skips empty URLs, checks connectivity, and
 * replaces the current fragment with STScreenWebView.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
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

public class STOrganiserDetailListAdapter extends BaseAdapter implements STCommonValues,STWebserviceValues {
	private FragmentActivity myContext;
	private ArrayList<OrganisersInfo> myOrganiserInfos;
	/**
	 * These widget fields point at the row bound most recently and are overwritten on every
	 * getView call, so loadValues and clickListener must run right after classAndWidgetInitialize
	 * for the same row.
	 */
	private ImageView myOrganiserLinkedInIMG,myOrganiserImg,myOrganiserFaceBookIMG,myOrganiserTwitterIMG,myOrganiserWebsiteIMG;
	private TextView myOrganiserTitleTxt;
	private WebView  myOrganiserDescWV;
	private STFragmentMananager myFragmentMananager;
	private LinearLayout myLinksLAY;
	private STNetworkManager myNetworkManager;
	
	/**
	 * The list is held by reference and read on each getView, so the adapter always shows what the
	 * list holds at that moment.
	 */
	public STOrganiserDetailListAdapter(FragmentActivity aContext,ArrayList<OrganisersInfo> aOrganiserInfos){
		myOrganiserInfos=aOrganiserInfos;
		myContext=aContext;
		myNetworkManager=new STNetworkManager();
		myFragmentMananager=new STFragmentMananager(myContext);
	}
	
	@Override
	public int getCount() {
		
		return myOrganiserInfos.size();
	}
	/**
	 * Returns the position, not the organiser; callers that need the data use getOrganiseInfo.
	 */
	@Override
	public Object getItem(int aPosition) {
		
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		
		return aPosition;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; the URL and description
	 * getters catch this and return an empty string instead.
	 */
	public OrganisersInfo getOrganiseInfo(int aPositionInt){
		return myOrganiserInfos.get(aPositionInt);
	}

	@Override
	public View getView(final int aPositionInt, View aConvertView, ViewGroup aParentViewGroup) {
		View aView=aConvertView;
		// A recycled convertView is reused as is; only a null one is inflated from the layout.
		if(aView==null){
			LayoutInflater aInflater=(LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView=aInflater.inflate(R.layout.layout_inflate_organiser_detail_list, aParentViewGroup,false);
		}
		// The order matters because loadValues and clickListener act on the widgets that
		// classAndWidgetInitialize has just stored.
		classAndWidgetInitialize(aView, aPositionInt);
		loadValues(aPositionInt);
		clickListener(aPositionInt);
		return aView;
	}

	private void classAndWidgetInitialize(View aView,int aPositionInt){
		myOrganiserImg=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_detail_list_IMG_logo);
		myOrganiserDescWV=(WebView) aView.findViewById(R.id.layout_inflate_organiser_detail_list_WV_description);
		myOrganiserTitleTxt=(TextView) aView.findViewById(R.id.layout_inflate_organiser_detail_list_TXT_name);
		myOrganiserFaceBookIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_detail_list_IMG_facebook);
		myOrganiserTwitterIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_detail_list_IMG_twitter);
		myOrganiserWebsiteIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_detail_list_IMG_website);
		myOrganiserLinkedInIMG=(ImageView) aView.findViewById(R.id.layout_inflate_organiser_detail_list_IMG_linker_in);
		myLinksLAY=(LinearLayout) aView.findViewById(R.id.layout_inflate_organiser_detail_list_LAY_visit_links);
	}
	
	private void loadValues(int aPositionInt){
		try{
		OrganisersInfo aOrganiserInfo=getOrganiseInfo(aPositionInt);
		myOrganiserTitleTxt.setText(aOrganiserInfo.getOrganiserName());
		setDescriptionText(aOrganiserInfo.getOrganiserDescription(), myOrganiserDescWV);
		STHelper.loadImage(myContext, aOrganiserInfo.getOrganiserLogo(), myOrganiserImg, R.drawable.icon_onloading_showtime);
		// Each icon is set back to VISIBLE when its URL is non-empty, because a recycled row may
		// still have it hidden from an earlier organiser.
		if(getTwitterUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserTwitterIMG);}else{myOrganiserTwitterIMG.setVisibility(ImageView.VISIBLE);}
		if(getLinkedInUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserLinkedInIMG);}else{myOrganiserLinkedInIMG.setVisibility(ImageView.VISIBLE);}
		if(getFaceBookUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserFaceBookIMG);}else{myOrganiserFaceBookIMG.setVisibility(ImageView.VISIBLE);}
		if(getWebsiteUrl(aPositionInt).equals("")){setVisibilityGone(myOrganiserWebsiteIMG);}else{myOrganiserWebsiteIMG.setVisibility(ImageView.VISIBLE);}
		// The whole links block is hidden only when all four URLs are empty; for example, an empty
		// Twitter URL with a non-empty website URL hides the Twitter icon but keeps the block and
		// the website icon visible.
		if(getTwitterUrl(aPositionInt).equals("") && getLinkedInUrl(aPositionInt).equals("")&&getFaceBookUrl(aPositionInt).equals("")&&getWebsiteUrl(aPositionInt).equals("")){myLinksLAY.setVisibility(LinearLayout.GONE);}else{myLinksLAY.setVisibility(LinearLayout.VISIBLE);}
		if(getDescription(aPositionInt).equals("")){myOrganiserDescWV.setVisibility(WebView.GONE);}else{myOrganiserDescWV.setVisibility(WebView.VISIBLE);}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each of these getters returns "" when the lookup throws, which loadValues and callWebView
	 * treat as "no link".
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
	 * Each handler captures the position and reads the URL again when tapped, so it uses whatever
	 * the list holds at click time.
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
				// The website link uses the organiser's name as the screen title, while the other
				// links use fixed labels.
				OrganisersInfo aOrganiserInfo=getOrganiseInfo(aPositionInt);
				callWebView(getWebsiteUrl(aPositionInt),aOrganiserInfo.getOrganiserName());
			}
		});
	}
	
	private void callWebView(String aUrlStr,String aTitleStr){
		try{
			// An empty URL does nothing, so hidden or blank links never open a screen.
			if(!aUrlStr.equals("")){
		if(checkInternet()){
		try{
			Bundle aBundle=new Bundle();
			// The URL goes to STScreenWebView in the bundle under the key "call_url".
			aBundle.putString("call_url", aUrlStr);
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
	 * Returns false and shows a failure alert when the network manager reports no connection, so
	 * the caller opens no screen.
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
