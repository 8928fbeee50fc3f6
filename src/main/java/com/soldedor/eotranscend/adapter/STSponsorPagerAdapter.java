package com.soldedor.eotranscend.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

/**
 * The adapter class for the pager to display the View pager's with the
 * given sponsor details
 * 
 */
public class STSponsorPagerAdapter extends PagerAdapter implements STCommonValues, STWebserviceValues {

    /** The Network Manager class instance. */
    private STNetworkManager myNetworkManager;

    /** The activity context. */
    FragmentActivity myContext;

    /** Fragment Manager instance variable */
    private STFragmentMananager myFragmentMananager;

    // -----------------------------------------
    // TEXT VIEW
    // -----------------------------------------
    /** Text View to display the title of the Sponsor members. */
    private TextView mySponsorTitleTxt;

    /** Text View to display the Sub title of the Sponsor members. */
    private TextView mySponsorSubTitleTxt;

    /** Text View to display Title for description layout. */
    private TextView mySponsorDescriptionTitle;

    /** Text View to display the title of the sponsor links. */
    private TextView myLinksTitleTXT;

    /**
     * This is the container for the link icons. It is hidden together with its title when a
     * sponsor has no link of any kind.
     */
    private LinearLayout myLinksLAY;

    // -----------------------------------------
    // IMAGE VIEW
    // -----------------------------------------

    /** Image view to display the image of the Sponsor custom details. */
    private ImageView mySponsorImg;

    /** Image view to display the twitter icon of the Sponsors details. */
    private ImageView mySponsorTwitterIMG;

    /** Image view to display the linkedIn icon of the Sponsor details. */
    private ImageView mySponsorLinkedInIMG;

    /** Image view to display the facebook icon of the Sponsors details. */
    private ImageView mySponsorFaceBookIMG;

    /** Image view to display the website icon of the Sponsors details. */
    private ImageView mySponsorWebsiteIMG;

    /**
     * This icon opens a dialog that lists several websites, unlike the single-website icon above.
     */
    private ImageView mySponsorWebsitesIMG;

    /** Web view to display the description of the Sponsors details. */
    private WebView mySponsorDescWV;

    // -----------------------------------------
    // ARRAY LIST PARAMETER
    // -----------------------------------------
    /** Array list contain the values of list of SponsorType. */
    ArrayList<SponsorInfo> mySponsorInfos;

    // -----------------------------------------
    // CONSTRUCTOR
    // -----------------------------------------
    public STSponsorPagerAdapter(FragmentActivity aContext, ArrayList<SponsorInfo> aSponsorInfos) {
        // The list is held by reference. The pager's page count follows its size.
        mySponsorInfos = aSponsorInfos;
        myContext = aContext;
        myNetworkManager = new STNetworkManager();
        myFragmentMananager = new STFragmentMananager(myContext);
    }

    // -----------------------------------------
    // getCount
    // -----------------------------------------
    @Override
    public int getCount() {
        return mySponsorInfos.size();
    }

    // -----------------------------------------
    // destroyItem
    // -----------------------------------------
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page View itself, so it can be cast straight
        // back and removed.
        container.removeView((View) object);
    }

    // -----------------------------------------
    // getSponsorInfo(int position)
    // -----------------------------------------
    public SponsorInfo getSponsorInfo(int position) {
        return mySponsorInfos.get(position);
    }

    // -----------------------------------------
    // instantiateItem
    // -----------------------------------------
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Each page gets a freshly inflated layout, so visibility changes made for one sponsor
        // never leak into another page.
        LayoutInflater aInflater =
                (LayoutInflater) myContext.getSystemService(myContext.LAYOUT_INFLATER_SERVICE);
        View aView = aInflater.inflate(R.layout.layout_inflate_sponsor_pager, container, false);

        // To initialize the Widget
        classAndWidgetInitialize(aView, position);

        // To Load the Values or Contents for the Widget's
        loadValues(position);

        // The view fields always point at the most recently instantiated page. For that reason,
        // loadValues and clickListener must run right after classAndWidgetInitialize, before
        // another page is built. The listeners capture position, so each one stays tied to its own
        // sponsor.
        clickListener(position);

        // Index 0 puts the new page first among the container's children. The pager places pages
        // by its own layout, not by child order.
        container.addView(aView, 0);

        return aView;
    }

    // -----------------------------------------
    // classAndWidgetInitialize
    // -----------------------------------------
    private void classAndWidgetInitialize(View aView, int positon) {

        // These lookups overwrite the shared fields on every call. The fields only stay valid
        // until the next page is instantiated.
        mySponsorTitleTxt =
                (TextView) aView.findViewById(R.id.layout_inflate_sponsor_pager_TXT_name);
        mySponsorSubTitleTxt =
                (TextView) aView.findViewById(R.id.layout_inflate_sponsor_pager_TXT_designation);
        myLinksTitleTXT =
                (TextView) aView.findViewById(R.id.layout_inflate_sponsor_pager_TXT_visit_links);
        mySponsorDescriptionTitle =
                (TextView) aView.findViewById(R.id.layout_inflate_sponsor_pager_TXT_description_title);
        mySponsorDescWV =
                (WebView) aView.findViewById(R.id.layout_inflate_sponsor_pager_WV_descripition);
        mySponsorImg =
                (ImageView) aView.findViewById(R.id.layout_inflate_sponsor_pager_IMG_image);

        mySponsorWebsiteIMG =
                (ImageView) aView.findViewById(R.id.layout_inflate_sponsor_pager_IMG_website);
        mySponsorFaceBookIMG =
                (ImageView) aView.findViewById(R.id.layout_inflate_sponsor_pager_IMG_facebook);
        mySponsorTwitterIMG =
                (ImageView) aView.findViewById(R.id.layout_inflate_sponsor_pager_IMG_twitter);
        mySponsorLinkedInIMG =
                (ImageView) aView.findViewById(R.id.layout_inflate_sponsor_pager_IMG_linker_in);
        mySponsorWebsitesIMG =
                (ImageView) aView.findViewById(R.id.layout_inflate_sponsor_pager_IMG_webites);
        myLinksLAY =
                (LinearLayout) aView.findViewById(R.id.layout_inflate_sponsor_pager_LAY_visit_links);
    }

    // -----------------------------------------
    // load values
    // -----------------------------------------
    private void loadValues(int position) {
        // Any failure while filling the page is logged and the page is still added. It may then
        // show only partly filled.
        try {
            SponsorInfo aSponsorInfo = getSponsorInfo(position);

            mySponsorTitleTxt.setText(aSponsorInfo.getSponsorName());
            mySponsorSubTitleTxt.setText(aSponsorInfo.getSponsorType());
            setDescriptionText(aSponsorInfo.getSponsorDescription(), mySponsorDescWV);

            STHelper.loadImage(myContext, aSponsorInfo.getSponsorImageurl(), mySponsorImg, R.drawable.icon_onloading_showtime);

            // Hide the icons of the links that are not available
            if (getTwitterUrl(position).equals("")) {
                // Icons are only ever hidden here, never re-shown. That is enough because each
                // page starts from a freshly inflated layout.
                setVisibilityGone(mySponsorTwitterIMG);
            }

            if (getLinkedInUrl(position).equals("")) {
                setVisibilityGone(mySponsorLinkedInIMG);
            }

            if (getFaceBookUrl(position).equals("")) {
                setVisibilityGone(mySponsorFaceBookIMG);
            }

            if (getWebsiteUrl(position).equals("")) {
                setVisibilityGone(mySponsorWebsiteIMG);
            }

            if (getWebsitesUrl(position).equals("")) {
                setVisibilityGone(mySponsorWebsitesIMG);
            }

            // The "visit links" title and layout are hidden only when all five link fields are
            // empty.
            if (getTwitterUrl(position).equals("") && getLinkedInUrl(position).equals("")
                    && getFaceBookUrl(position).equals("") && getWebsiteUrl(position).equals("")
                    && getWebsitesUrl(position).equals("")) {
                myLinksTitleTXT.setVisibility(View.GONE);
                myLinksLAY.setVisibility(View.GONE);
            }

            // The description title and WebView are switched both ways, so their visibility
            // depends only on this sponsor's description.
            if (getDescription(position).equals("")) {
                mySponsorDescriptionTitle.setVisibility(View.GONE);
                mySponsorDescWV.setVisibility(View.GONE);
            } else {
                mySponsorDescriptionTitle.setVisibility(View.VISIBLE);
                mySponsorDescWV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------
    // isViewFromObject
    // -----------------------------------------
    /**
     * This method is used to check whether the view is from object or not is
     * called
     * 
     * @return boolean return the value of condition like true or false.
     * 
     */
    public boolean isViewFromObject(View convertview, Object object) {
        // A page matches its key only when the key is that same View, as returned by
        // instantiateItem.
        return convertview.equals(object);
    }

    /**
     * A bad position or a failing getter gives "" instead of an exception, so the caller treats
     * the link as absent. The same rule holds for the getters below.
     */
    private String getTwitterUrl(int aPositionInt) {
        String aTwitterUrlStr = "";

        try {
            aTwitterUrlStr = getSponsorInfo(aPositionInt).getSponsorTwitterUrl();
        } catch (Exception e) {
            aTwitterUrlStr = "";
            e.printStackTrace();
        }

        return aTwitterUrlStr;
    }

    private String getLinkedInUrl(int aPositionInt) {
        String aLinkedInUrlStr = "";
        try {
            aLinkedInUrlStr = getSponsorInfo(aPositionInt).getSponsorLinkedUrl();
        } catch (Exception e) {
            aLinkedInUrlStr = "";
            e.printStackTrace();
        }

        return aLinkedInUrlStr;
    }

    private String getFaceBookUrl(int aPositionInt) {
        String aFaceBookUrlStr = "";
        try {
            aFaceBookUrlStr = getSponsorInfo(aPositionInt).getSponsorFacebookUrl();
        } catch (Exception e) {
            aFaceBookUrlStr = "";
            e.printStackTrace();
        }

        return aFaceBookUrlStr;
    }

    private String getWebsiteUrl(int aPositionInt) {
        String aWebsiteUrlStr = "";

        try {
            aWebsiteUrlStr = getSponsorInfo(aPositionInt).getSponsorwebsiteUrl();
        } catch (Exception e) {
            aWebsiteUrlStr = "";
            e.printStackTrace();
        }

        return aWebsiteUrlStr;
    }

    /**
     * This field holds several URLs joined by "##". For example, "a.com##b.com" lists two sites.
     */
    private String getWebsitesUrl(int aPositionInt) {
        String aWebsitesUrlStr = "";
        try {
            aWebsitesUrlStr = getSponsorInfo(aPositionInt).getSponsorWebsitesUrl();
        } catch (Exception e) {
            aWebsitesUrlStr = "";
            e.printStackTrace();
        }

        return aWebsitesUrlStr;
    }

    private String getDescription(int aPositionInt) {
        String aDescriptionStr = "";
        try {
            aDescriptionStr = getSponsorInfo(aPositionInt).getSponsorDescription();
        } catch (Exception e) {
            aDescriptionStr = "";
            e.printStackTrace();
        }

        return aDescriptionStr;
    }

    private void setVisibilityGone(ImageView aImageView) {
        try {
            aImageView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------
    // set Descripition Text
    // -----------------------------------------
    /**
     * Method for showing the HTML description.
     * 
     * @param aDescriptionStr
     *            The description text.
     * @param aWebView
     *            The web view for displaying the description
     */
    private void setDescriptionText(String aDescriptionStr, WebView aWebView) {
        STHelper.setDescripitionInString(aDescriptionStr, aWebView);
    }

    /**
     * Each listener looks up the URL again when clicked instead of reading it now. It uses the
     * page's own position.
     */
    private void clickListener(final int position) {

        mySponsorTwitterIMG.setOnClickListener(new View.OnClickListener() {

            public void onClick(View aView) {
                callWebView(getTwitterUrl(position), "Twitter");
            }

        });

        mySponsorLinkedInIMG.setOnClickListener(new View.OnClickListener() {

            public void onClick(View aView) {
                callWebView(getLinkedInUrl(position), "Linkedin");
            }

        });

        mySponsorFaceBookIMG.setOnClickListener(new View.OnClickListener() {

            public void onClick(View aView) {
                callWebView(getFaceBookUrl(position), "Facebook");
            }

        });

        mySponsorWebsiteIMG.setOnClickListener(new View.OnClickListener() {

            public void onClick(View aView) {

                SponsorInfo aSponsorInfo = getSponsorInfo(position);

                // The single-website screen takes the sponsor's name as its title. The social
                // links use a fixed network name instead.
                callWebView(getWebsiteUrl(position), aSponsorInfo.getSponsorName());
            }

        });

        mySponsorWebsitesIMG.setOnClickListener(new View.OnClickListener() {

            public void onClick(View aView) {

                showDialog(position);
            }

        });

    }

    /**
     * Method for show the dialog and display websites list
     * 
     * @param position
     */
    protected void showDialog(final int position) {

        final Dialog aDlg = new Dialog(myContext);
        Window aWindow = aDlg.getWindow();
        WindowManager.LayoutParams aLayoutParams = aWindow.getAttributes();
        aLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        aWindow.setAttributes(aLayoutParams);
        // requestWindowFeature must run before setContentView. Android rejects feature requests
        // once content has been added.
        aDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the dialog closes it.
        aDlg.setCanceledOnTouchOutside(true);
        aDlg.setContentView(R.layout.dialog_website_more);

        TextView aTitleTXT =
                (TextView) aDlg.findViewById(R.id.dialog_website_more_TXT_title);
        ListView aListView = (ListView) aDlg.findViewById(R.id.dialog_website_more_LV);

        // "##" splits the value into one row per site. Splitting an empty string gives one empty
        // row, but that case cannot be reached because the websites icon is hidden when the value
        // is empty.
        aTitleTXT.setText(getSponsorInfo(position).getSponsorName());

        // Creating the adapter for the listview.
        STWebsitesAdapter aWebsiteAdapter =
                new STWebsitesAdapter(myContext, getSponsorInfo(position).getSponsorWebsitesUrl()
                        .split("##"));

        aListView.setAdapter(aWebsiteAdapter);

        aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The URLs are split again in the same order as the adapter's rows, so index picks the
            // URL of the row that was tapped.
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                try {
                    // Getting the websites url's
                    String[] aWebsitesUrl = getSponsorInfo(position).getSponsorWebsitesUrl().split("##");

                    callWebView(aWebsitesUrl[index], getSponsorInfo(position).getSponsorName());

                    // The dialog closes only after navigation was attempted. If that throws, the
                    // dialog stays open.
                    aDlg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        aDlg.show();
    }

    /**
     * Method for call webview and load the urls in web view
     * 
     * @param aUrlStr
     *            The url to load.
     * @param aTitleStr
     *            The title of the web view screen.
     */
    private void callWebView(String aUrlStr, String aTitleStr) {

        try {
            // The empty check comes first, so an empty URL never triggers the offline alert. The
            // network check runs, and may show an alert, only for a real URL.
            if (!aUrlStr.equals("") && checkInternet()) {
                try {
                    // Setting the url string to bundle and pass it to the
                    // web view fragment.
                    Bundle aBundle = new Bundle();
                    aBundle.putString("call_url", aUrlStr);
                    // The target URL goes to the web view screen under the "call_url" key, and
                    // aTitleStr becomes that screen's title.
                    myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method for checked the internet connectivity
     * 
     * @return true if the internet is available, otherwise shows an alert and
     *         returns false
     */
    private boolean checkInternet() {
        boolean isConnected;

        // When offline, this shows the failure alert itself before returning false. Callers need
        // not warn the user again.
        if (myNetworkManager.isInternetOn(myContext)) {
            isConnected = true;
        } else {
            STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
            isConnected = false;
        }
        return isConnected;
    }

}
