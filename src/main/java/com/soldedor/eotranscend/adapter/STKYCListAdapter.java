/*
 * Shows KYC entries as list rows, each with a logo image, title, venue and description text.
 * getView inflates or reuses a row, points the adapter's widget fields at that row's views, and
 * then fills them from the entry at that position. STHelper loads the image, showing a placeholder
 * drawable. The widget fields are shared by every row, so they only ever refer to the row bound
 * last. The other private methods read single entry values, returning "" on failure, or open a URL
 * in an STScreenWebView screen through STFragmentMananager after a connectivity check.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STKYCListAdapter extends BaseAdapter
        implements
        STCommonValues, STWebserviceValues {
    /**
     * Entries in row order. getOrganiseInfo indexes this list, while getItem only returns the
     * position.
     */
    private ArrayList<STReturnValues.KYCInfo> myKYCInfos;
    private FragmentActivity myContext;
    private TextView mykycTitleTxt;
    private STNetworkManager myNetworkManager;
    private TextView myVenueTXT;
    private TextView mykycDescWV;
    private ImageView mykycImg;
    private LinearLayout myLinksLAY;
    private STFragmentMananager myFragmentMananager;


    public STKYCListAdapter(FragmentActivity aContext,ArrayList<STReturnValues.KYCInfo> aKYCInfos){
        myKYCInfos=aKYCInfos;
        myContext=aContext;
        // Created once per adapter; checkInternet and callWebView use these.
        myNetworkManager=new STNetworkManager();
        myFragmentMananager=new STFragmentMananager(myContext);
    }


    @Override
    public int getCount() {
        return myKYCInfos.size();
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
     * The way to reach an entry, since getItem returns the position itself. A position outside the
     * list throws IndexOutOfBoundsException.
     */
    public STReturnValues.KYCInfo getOrganiseInfo(int position){
        return myKYCInfos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View aView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            aView = inflater.inflate(R.layout.layout_inflate_kyc_detail_list, parent,
                    false);
        }
        else{
            aView=convertView;
        }
        // The order matters: loadValues writes into the fields that classAndWidgetInitialize has
        // just pointed at this row's views.
        classAndWidgetInitialize(aView,position);
        loadValues(position);
        return aView;
    }

    /**
     * Only looks up views. It runs on every getView, recycled rows included, so the fields always
     * track the row currently being bound.
     */
    private void classAndWidgetInitialize(View aView, int position){
        mykycImg =(ImageView) aView.findViewById(R.id.layout_inflate_kyc_detail_list_IMG_logo);
        mykycDescWV =(TextView) aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_description);
        myVenueTXT=(TextView)aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_venue);
        mykycTitleTxt=(TextView)aView.findViewById(R.id.layout_inflate_kyc_detail_list_TXT_title);
    }

    /**
     * A failure at any step is printed and stops the filling, so the views after that step keep
     * their previous content.
     */
    private void loadValues(int position){
        try{
            STReturnValues.KYCInfo aKYCInfo=getOrganiseInfo(position);
            mykycTitleTxt.setText(aKYCInfo.getKYCTitle());
            myVenueTXT.setText(aKYCInfo.getVenue());
            mykycDescWV.setText(aKYCInfo.getKYCDescription());
            // The drawable is passed as STHelper's placeholder for this image view.
            STHelper.loadImage(myContext, aKYCInfo.getImageURL(), mykycImg,R.drawable.icon_onloading_showtime);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This getter and the ones after it start from "" and return it if the lookup throws, for
     * example on a bad position. A value read from the entry is returned as it is.
     */
    private String getEnglishAudioUrl(int aPositionInt){
        String aEnglishAudioStr="";
        try{
            STReturnValues.KYCInfo aKYCInfo=getOrganiseInfo(aPositionInt);
            aEnglishAudioStr=aKYCInfo.getEnglishAudio();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aEnglishAudioStr;
    }

    private String getTamilAudioUrl(int aPositionInt){
        String aEnglishAudioStr="";
        try{
            STReturnValues.KYCInfo aKYCInfo=getOrganiseInfo(aPositionInt);
            aEnglishAudioStr=aKYCInfo.getTamilAudio();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aEnglishAudioStr;
    }

    private String getLatitudeUrl(int aPositionInt){
        String aLatitudeStr="";
        try{
            STReturnValues.KYCInfo aKYCInfo=getOrganiseInfo(aPositionInt);
            aLatitudeStr=aKYCInfo.getLatitude();

        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aLatitudeStr;
    }

    private String getLongitudeUrl(int aPositionInt){
        String aLongitudeStr="";
        try{
            STReturnValues.KYCInfo aKYCInfo=getOrganiseInfo(aPositionInt);
            aLongitudeStr=aKYCInfo.getLongitude();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aLongitudeStr;
    }

    /**
     * A failure, such as a null view, is printed instead of thrown.
     */
    private void setVisibilityGone(ImageView aImageView){
        try{
            aImageView.setVisibility(View.GONE);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private String getDescription(int aPositionInt){
        String aDescriptionStr="";
        try{
            STReturnValues.KYCInfo aKYCInfo=getOrganiseInfo(aPositionInt);
            aDescriptionStr=aKYCInfo.getKYCDescription();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return aDescriptionStr;
    }

    /**
     * Hands the text and WebView to STHelper, which puts the description into the WebView.
     */
    private void setDescriptionText(String aDescriptionStr,WebView aWebView){
        STHelper.setDescripitionInString(aDescriptionStr,aWebView);
    }

    /**
     * Only a non-empty URL is opened, and only when checkInternet passes. The URL travels in a
     * Bundle under "call_url" to a new STScreenWebView, and the title goes to updateContent. A
     * null URL throws at equals, and the outer catch prints it.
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
     * Asks STNetworkManager whether the device is online. When it is not, the failure alert is
     * shown here, so callers only need to act on the returned flag.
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
