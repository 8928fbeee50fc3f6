/*
 * Supplies a plain list of organisers in which each row shows only the name and the logo. getView
 * inflates a new row view for every call, stores its two widgets in fields, and fills them from
 * the organiser at that position. update swaps in a new list and asks any attached view to redraw.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

/**
 * Unlike the detail adapter, no click handlers are attached to rows here.
 */
public class STOrganiserListAdapter extends BaseAdapter implements STCommonValues,STWebserviceValues {

	private FragmentActivity myContext;
	private STNetworkManager myNetworkManager;
	private ArrayList<OrganisersInfo> myOrganiserInfos;
	private ImageView myOrganiserLinkedInIMG,myOrganiserLogoImgV,myOrganiserFaceBookIMG,myOrganiserTwitterIMG,myOrganiserWebsiteIMG;
	private TextView myLinksTitleTXT,myOrganiserNameTXT;
	private WebView myOrganiserDescriptionWV;
	private STFragmentMananager myFragmentMananager;
	private LinearLayout myLinksLAY;
	
	
	public STOrganiserListAdapter(FragmentActivity aContext,ArrayList<OrganisersInfo> aOrganiserInfos){
		myContext=aContext;
		myOrganiserInfos=aOrganiserInfos;
		myNetworkManager=new STNetworkManager();
		myFragmentMananager=new STFragmentMananager(myContext);
	}
	@Override
	public int getCount() {
		
		return myOrganiserInfos.size();
	}

	/**
	 * Returns the position rather than the organiser; getOrganiserInfo returns the data.
	 */
	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Throws IndexOutOfBoundsException if the position is outside the current list.
	 */
	public OrganisersInfo getOrganiserInfo(int aPositionInt){
		return myOrganiserInfos.get(aPositionInt);
	}
	
	/***
	 * Method to update adapter values.
	 * @param aOrganiserInfos
	 */
	public void update(ArrayList<OrganisersInfo> aOrganiserInfos){
		// The list is replaced before notifyDataSetChanged, so the redraw reads getCount and
		// getView from the new list.
		myOrganiserInfos=aOrganiserInfos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int aPositionInt, View aConvertView, ViewGroup aParentViewGroup) {
		View aView;
			// A new view is inflated on every call and aConvertView is never reused.
			LayoutInflater aInflater=(LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView=aInflater.inflate(R.layout.layout_inflate_organisers_list,aParentViewGroup,false);
		classAndWidgetInitialize(aView, aPositionInt);
		loadValues(aPositionInt);
		
		return aView;
	}

	private void classAndWidgetInitialize(View aView,int aPositionInt){
		myOrganiserNameTXT=(TextView) aView.findViewById(R.id.layout_inflate_organisers_name_TXT);
		myOrganiserLogoImgV=(ImageView) aView.findViewById(R.id.layout_inflate_organisers_IMG);
	}
	
	/**
	 * Has no try/catch, so a failed lookup or setText here propagates out of getView.
	 */
	private void loadValues(int aPositionInt){
		OrganisersInfo aOrganiserInfo=getOrganiserInfo(aPositionInt);
		myOrganiserNameTXT.setText(aOrganiserInfo.getOrganiserName());
		STHelper.loadImage(myContext, aOrganiserInfo.getOrganiserLogo(), myOrganiserLogoImgV, R.drawable.icon_onloading_showtime);
	}
}
