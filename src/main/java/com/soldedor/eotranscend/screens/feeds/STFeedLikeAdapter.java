/*
 * Fills an Android list with one row per like, showing the person's name, designation, profile
 * picture and how long ago the like was updated. Rows come from the comment-list layout and are
 * recycled when possible. For each position, getView points the shared widget fields at the row's
 * views, then loadValues copies that position's entry into them. The list given to the constructor
 * is also the ArrayAdapter's backing list. A web-view helper guarded by a network check can push a
 * URL screen through the fragment manager.
 */
package com.soldedor.eotranscend.screens.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @Class 	STFeedLikeAdapter
 *
 */
public class STFeedLikeAdapter extends ArrayAdapter<STReturnValues.LikeInfo> implements STCommonValues,STWebserviceValues{
	/************************************************************************
	 ************************* CLASS VARIABLES ******************************
	 ***********************************************************************/
	private TextView myNameTXT;
	private TextView myDesiginationTXT;
	/**
	 * The relative-time view whose reference time loadData sets.
	 */
	private RelativeTimeTextView myTimeTXT;
	private ImageView myProfileImg;

	
	/**
	 * This is the same list object passed to super, so both this class and the ArrayAdapter read
	 * the same entries.
	 */
	private ArrayList<STReturnValues.LikeInfo> myLikeInfos;
	private FragmentActivity myContext;
	private STNetworkManager myNetworkManager;
	private STFragmentMananager myFragmentMananager;

	/************************************************************************
	 ************************* PUBLIC METHODS *******************************
	 ***********************************************************************/
	/**
	 * @Method STFeedLikeAdapter
	 * @param aContext
	 * @param aLikeInfos
	 */
	public STFeedLikeAdapter(final FragmentActivity aContext,final ArrayList<STReturnValues.LikeInfo> aLikeInfos) {
		// Resource id 0 is not used for rows, because getView inflates the row layout itself.
		super(aContext, 0, aLikeInfos);
		myLikeInfos = aLikeInfos;

		myContext = aContext;

		myNetworkManager = new STNetworkManager();
		// Only callWebView needs this, to replace the content with the web-view screen.
		myFragmentMananager = new STFragmentMananager(myContext);
	}

	/**
	 * @Method getCount
	 * @return int
	 */
	@Override
	public int getCount() {
		// The count is the list size, so an empty list shows no rows.
		return myLikeInfos.size();
	}

	/**
	 * @Method getItemId
	 * @param aPosition
	 * @return long
	 */
	@Override
	public long getItemId(final int aPosition) {
		// The position doubles as the id, so ids are not stable if the list order changes.
		return aPosition;
	}

	/**
	 * @Method getLikeInfo
	 * @param aPosition
	 * @return LikeInfo
	 */
	public STReturnValues.LikeInfo getLikeInfo(final int aPosition) {
		// Throws IndexOutOfBoundsException when the position is negative or not below the list
		// size.
		return (myLikeInfos.get(aPosition));
	}

	/**
	 * @Method getView
	 * @param aPosition
	 * @param aConvertView
	 * @param parent
	 * @return View
	 */
	@Override
	public View getView(final int aPosition, final View aConvertView,final ViewGroup parent) {
		View aView;

		// With no recycled row, a new one is inflated without attaching it to the parent. A
		// recycled row is refilled in place.
		if (aConvertView == null) {

			LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(R.layout.layout_inflate_feed_comment_list, parent, false);
		} else {
			aView = aConvertView;
		}

		// The fields must be rebound to this row before loadValues runs, or the values would land
		// in another row's views.
		classAndWidgetInitialize(aView,aPosition);
		clickListener();
		loadValues(aPosition);

		return aView;
	}

	/************************************************************************
	 ************************* PRIVATE METHODS ******************************
	 ***********************************************************************/
	/**
	 * @Method clickListener
	 * @return void
	 */
	private void clickListener() {
	}

	/**
	 * @Method classAndWidgetInitialize
	 * @param aView
	 * @param pos 
	 * @return void
	 */
	private void classAndWidgetInitialize(final View aView, final int pos) {

		// Each call overwrites the shared fields, so they only describe the row currently being
		// built.
		myNameTXT = (TextView)aView.findViewById(R.id.layout_inflate_feed_details_TXT_name);
		myDesiginationTXT = (TextView)aView.findViewById(R.id.layout_inflate_feed_details_TXT_desigination);
		
		myTimeTXT = (RelativeTimeTextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_time);
		myProfileImg = (ImageView) aView.findViewById(R.id.layout_inflate_feed_details_IMG_profile);


	}



	/**
	 * @Method loadValues
	 * @param aPosition
	 * @return void
	 */
	private void loadValues(final int aPosition) {
		// Failures are logged and swallowed. A recycled row may then still show the previous
		// entry's values.
		try {
			STReturnValues.LikeInfo aLikeInfo = getLikeInfo(aPosition);
			myNameTXT.setText(aLikeInfo.getName());
			myDesiginationTXT.setText(aLikeInfo.getDesigination());			
			// STHelper.loadImage receives the picture URL and the default profile drawable for
			// this image view.
			STHelper.loadImage(myContext, aLikeInfo.getPicture(), myProfileImg,R.drawable.com_facebook_profile_default_icon);
			
			loadData(aLikeInfo.getLastUpdatedTime());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadData(final String aDate)
	{
		// kk reads hours 1 to 24. Parsing follows the default locale and the device time zone.
		// Trailing text after the seconds is ignored, and a date with no time part throws.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        try {
            // A null date or unparsable text throws here. The time is then cleared so the row
            // does not show the previous item's value.
            Date aReferenceDate = inputFormat.parse(aDate);
            myTimeTXT.setReferenceTime(aReferenceDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            myTimeTXT.setReferenceTime(-1L);
            myTimeTXT.setText("");
        }
	}

	/**
	 * @Method setDescriptionText
	 * @param aDescriptionStr
	 * @param aWebView
	 * @return void
	 */
	@SuppressWarnings("deprecation")
	private void setDescriptionText(final String aDescriptionStr,final WebView aWebView)
	{
		STHelper.setDescripitionInString(aDescriptionStr, aWebView);
	}

	/**
	 * @Method callWebView
	 * @param aUrlStr
	 * @param aTitleStr
	 * @return void
	 */
	private void callWebView(final String aUrlStr,final String aTitleStr)
	{
		try
		{
			// Because the empty-URL check comes first, no network alert appears for an empty URL.
			// A null URL throws and lands in the outer catch.
			if(!aUrlStr.equals("") && checkInternet())
			{
				try {
					Bundle aBundle = new Bundle();
					aBundle.putString("call_url", aUrlStr);
					// The target URL is placed in the bundle under the key call_url for the
					// web-view screen.
					myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr,aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}

	/**
	 * @Method checkInternet
	 * @return boolean
	 */
	private boolean checkInternet()
	{
		boolean isNetwork;
		// If the device is offline, the user sees an alert and the method returns false.
		if(myNetworkManager.isInternetOn(myContext))
		{
			isNetwork = true;
		}
		else
		{
			STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);	
			isNetwork = false;
		}
		return isNetwork;
	}
}
