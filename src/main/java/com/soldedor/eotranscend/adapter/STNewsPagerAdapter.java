/*
 * Builds one full news page per item for a pager: the title, an HTML description in a WebView, an
 * image, and an optional underlined attachment name that opens the file in a web-view screen
 * through a document viewer URL. instantiateItem inflates a page, points the adapter's shared
 * widget fields at its children, fills them and adds the page to the container; destroyItem
 * removes it again. Those fields are reassigned for each page created, so they refer only to the
 * most recently built page.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues.NewsInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STNewsPagerAdapter extends PagerAdapter implements STCommonValues,
        STWebserviceValues {

    private FragmentActivity myContext;
    private ArrayList<NewsInfo> myNewsInfos;
    /**
     * Widgets of the page being built, overwritten on each instantiateItem call; loadValues has to
     * run right after classAndWidgetInitialize, while the fields still belong to that page.
     */
    private TextView myNewsTitleTxt, myFileNameTXT;
    private WebView myNewsDescWV;
    private ImageView myNewsImg;
    private STNetworkManager myNetworkManager;
    private STFragmentMananager myFragmentMananager;

    public STNewsPagerAdapter(FragmentActivity aContext, ArrayList<NewsInfo> myNewsInfos) {
        this.myContext = aContext;
        this.myNewsInfos = myNewsInfos;
        myNetworkManager = new STNetworkManager();
        // Used by callWebView to swap the viewer screen into the activity.
        myFragmentMananager = new STFragmentMananager(myContext);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.myNewsInfos.size();
    }

    public NewsInfo getNewsInfo(int position) {
        return this.myNewsInfos.get(position);
    }

    /**
     * Returns the inflated page itself as the key object, which isViewFromObject compares against
     * and destroyItem removes.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View aView;
        LayoutInflater aLayoutInflater = (LayoutInflater) this.myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        aView = aLayoutInflater.inflate(R.layout.layout_inflate_news_pager, container, false);

        classAndWidgetInitialize(aView, position);

        loadValues(position);

        container.addView(aView, 0);


        return aView;
    }

    private void classAndWidgetInitialize(View aView, int position) {
        myNewsTitleTxt = (TextView) aView.findViewById(R.id.screen_news_detail_TXT_title);
        myNewsDescWV = (WebView) aView.findViewById(R.id.screen_news_detail_WV_description);
        myNewsImg = (ImageView) aView.findViewById(R.id.screen_news_detail_img);
        myFileNameTXT = (TextView) aView.findViewById(R.id.screen_news_detail_TXT_description);
    }

    private void loadValues(int position) {
        try {
            final NewsInfo aNewsInfo = getNewsInfo(position);
            myNewsTitleTxt.setText(aNewsInfo.getNewsTitle());
            setDescriptionText(aNewsInfo.getNewsDesc(), myNewsDescWV);
            setNewsImage(aNewsInfo.getNewsImageUrl());
            // The attachment line is hidden when either the name or the URL is empty; otherwise
            // the name is shown underlined by adding the underline flag to the existing paint
            // flags.
            if (aNewsInfo.getFileName().equals("") || aNewsInfo.getFileURL().equals("")) {
                myFileNameTXT.setVisibility(View.GONE);
            } else {
                myFileNameTXT.setText(aNewsInfo.getFileName());
                myFileNameTXT.setPaintFlags(myFileNameTXT.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            // The click handler is set even when the line is hidden, and callWebView returns early
            // on an empty URL.
            myFileNameTXT.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callWebView(aNewsInfo.getFileURL(), aNewsInfo.getFileName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the file only when the URL is non-empty and the network is up; when the device is
     * offline, checkInternet has already shown an alert.
     */
    private void callWebView(String aUrlStr, String aTitleStr) {
        try {
            if (aUrlStr.equals("") || !checkInternet()) {
                return;
            }
            try {
                Bundle aBundle = new Bundle();
                // Uri.encode percent-encodes the file URL so characters such as "&" or spaces stay
                // inside the single url query value; the result is passed to the web-view screen
                // under the call_url key.
                aBundle.putString("call_url", "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(aUrlStr));
                // Replaces the current content with a new web-view screen, using the file name as
                // its title.
                myFragmentMananager.updateContent(new STScreenWebView(), null,
                        STScreenWebView.TAG, aTitleStr,
                        aBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDescriptionText(String aDescriptionStr, WebView aWebView) {
        STHelper.setDescripitionInString(aDescriptionStr, aWebView);
    }

    private void setNewsImage(String aNewsImageUrl) {
        try {
            STHelper.loadImage(myContext, aNewsImageUrl, myNewsImg, R.drawable.icon_onloading_showtime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isViewFromObject(View convertview, Object object) {
        return convertview.equals(object);
    }

    /**
     * Reports connectivity, and when the device is offline it shows a failure alert before
     * returning false, so callers need not warn the user themselves.
     */
    private boolean checkInternet() {
        if (myNetworkManager.isInternetOn(myContext)) {
            return true;
        } else {
            STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
            return false;
        }
    }
}
