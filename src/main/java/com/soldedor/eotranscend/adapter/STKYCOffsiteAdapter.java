/*
 * Shows offsite entries as list rows, each with a title, a reformatted from-date, an HTML-rendered
 * description and an image. Like the KYC list, getView inflates or reuses a row, points shared
 * widget fields at its views, and fills them from the entry at that position. The shared fields
 * only ever refer to the row bound last. A connectivity check can gate opening a URL in an
 * STScreenWebView screen through STFragmentMananager.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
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
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STKYCOffsiteAdapter extends BaseAdapter
        implements
        STCommonValues, STWebserviceValues {
    /**
     * Entries in row order, reached by index through getOrganiseInfo.
     */
    private ArrayList<STReturnValues.OffsiteInfo> myOffsiteInfos;
    private FragmentActivity myContext;
    private TextView mykycTitleTxt;
    private STNetworkManager myNetworkManager;
    private TextView myVenueTXT;
    private TextView mykycDescWV;
    private ImageView mykycImg;
    private LinearLayout myLinksLAY;
    private STFragmentMananager myFragmentMananager;


    public STKYCOffsiteAdapter(FragmentActivity aContext,
                               ArrayList<STReturnValues.OffsiteInfo> aOffsiteInfos){
        myOffsiteInfos=aOffsiteInfos;
        myContext=aContext;
        myNetworkManager=new STNetworkManager();
        myFragmentMananager=new STFragmentMananager(myContext);
    }


    @Override
    public int getCount() {
        return myOffsiteInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the entry at a position, since getItem returns the position. Out-of-range positions
     * throw.
     */
    public STReturnValues.OffsiteInfo getOrganiseInfo(int position){
        return myOffsiteInfos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View aView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The views are looked up below with the same ids the KYC rows use, so this layout
            // must contain those ids. If any is missing, a field is null and loadValues stops at
            // its first use.
            aView = inflater.inflate(R.layout.layout_inflate_offiste_detail_list, parent,
                    false);
        }
        else{
            aView=convertView;
        }
        // classAndWidgetInitialize rewrites the widget fields, and loadValues then writes through
        // them, so these calls must stay in this order.
        classAndWidgetInitialize(aView, position);
        loadValues(position);
        return aView;
    }

    private void classAndWidgetInitialize(View aView, int position){
        mykycImg =(ImageView) aView.findViewById(R.id.layout_inflate_kyc_detail_list_IMG_logo);
        mykycDescWV=(TextView)aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_description);
        myVenueTXT=(TextView)aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_venue);
        mykycTitleTxt=(TextView)aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_title);
    }

    private void loadValues(int position){
        try{
            STReturnValues.OffsiteInfo aOffsiteInfo=getOrganiseInfo(position);
            mykycTitleTxt.setText(aOffsiteInfo.getTitle());
            // The entry's from-date and two patterns go to STHelper.convertIntoDateFormat. Its
            // result, not the raw value, is what the venue view shows.
            String aDate=STHelper.convertIntoDateFormat(aOffsiteInfo.getFromDate(),"MMM dd, yyyy hh:mm aa","yyyy-MM-dd kk:mm:ss");
            myVenueTXT.setText(aDate);
            // Html.fromHtml turns any markup in the description into styled text for the TextView.
            mykycDescWV.setText(Html.fromHtml(aOffsiteInfo.getDescription()));
            // Loads the entry's image through STHelper, showing the placeholder drawable until it
            // arrives.
            STHelper.loadImage(myContext, aOffsiteInfo.getImage(), mykycImg,R.drawable.icon_onloading_showtime);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private void setDescriptionText(String aDescriptionStr,WebView aWebView){
        STHelper.setDescripitionInString(aDescriptionStr,aWebView);
    }

    /**
     * Opens a non-empty URL only when online, passing it under "call_url" in a Bundle. Any
     * exception is printed rather than thrown.
     */
    private void callWebView(String aUrlStr,String aTitleStr){
        try{
            if(!aUrlStr.equals("")){
                boolean isInternet=checkInternet();
                if(isInternet){
                    try{
                        Bundle aBundle = new Bundle();
                        aBundle.putString("call_url", aUrlStr);
                        myFragmentMananager.updateContent(new STScreenWebView(), null,
                                STScreenWebView.TAG, aTitleStr, aBundle);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Shows the failure alert when offline, so callers only check the returned flag.
     */
    private boolean checkInternet() {
        boolean isInternet = myNetworkManager.isInternetOn(myContext);
        if (!isInternet) {
            STHelper.showAlert(myContext,
                    "Network is not available. Please try again later",
                    R.layout.layout_custom_alert_failure);
        }
        return isInternet;
    }
}
