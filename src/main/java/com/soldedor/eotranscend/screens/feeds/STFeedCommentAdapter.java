/*
 * Fills an Android list with one row per comment, showing the commenter's name, the comment text,
 * a profile picture and a relative time. Each getView call inflates a new row or reuses an old
 * one. It then points the widget fields at that row's views and fills them from the list entry at
 * the same position. Those fields are shared scratch state that is valid only while one row is
 * being built. The list passed in is held both by the ArrayAdapter and by this class, and update
 * appends to it. The web-view helper opens a page only for a non-empty URL while the device is
 * online.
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
 * @Class 	STFeedCommentAdapter
 *
 */
public class STFeedCommentAdapter extends ArrayAdapter<STReturnValues.CommentInfo> implements STCommonValues,STWebserviceValues{
	/************************************************************************
	 ************************* CLASS VARIABLES ******************************
	 ***********************************************************************/
	private TextView myNameTXT;
	/**
	 * Despite its name, loadValues writes the comment text into this view.
	 */
	private TextView myDesiginationTXT;
	/**
	 * Shows the age of the timestamp that loadData sets as its reference time.
	 */
	private RelativeTimeTextView myTimeTXT;
	private ImageView myProfileImg;

	
	/**
	 * This is the same list object handed to super, so entries added through update are seen by
	 * the ArrayAdapter as well.
	 */
	private ArrayList<STReturnValues.CommentInfo> myCommentInfos;
	private FragmentActivity myContext;
	private STNetworkManager myNetworkManager;
	private STFragmentMananager myFragmentMananager;

	/************************************************************************
	 ************************* PUBLIC METHODS *******************************
	 ***********************************************************************/
	/**
	 * @Method STFeedCommentAdapter
	 * @param aContext
	 * @param aCommentInfos
	 */
	public STFeedCommentAdapter(final FragmentActivity aContext,final ArrayList<STReturnValues.CommentInfo> aCommentInfos) {
		// Resource id 0 is never inflated for rows, because getView is overridden and inflates its
		// own layout.
		super(aContext, 0, aCommentInfos);
		myCommentInfos = aCommentInfos;

		myContext = aContext;

		myNetworkManager = new STNetworkManager();
		// Only callWebView uses this, to swap in the web-view screen.
		myFragmentMananager = new STFragmentMananager(myContext);
	}

	/**
	 * @Method getCount
	 * @return int
	 */
	@Override
	public int getCount() {
		// The count comes from the held list, so an empty list gives zero rows.
		return myCommentInfos.size();
	}

	public void update(final STReturnValues.CommentInfo aCommentInfos)
	{
		// Appends at the end, so the new comment becomes the last row, and a duplicate entry is
		// added again as is. notifyDataSetChanged makes the list redraw.
		myCommentInfos.add(aCommentInfos);
		notifyDataSetChanged();
	}

	/**
	 * @Method getItemId
	 * @param aPosition
	 * @return long
	 */
	@Override
	public long getItemId(final int aPosition) {
		// The id equals the position, so a row's id changes if entries are inserted ahead of it.
		return aPosition;
	}

	/**
	 * @Method getCommentInfo
	 * @param aPosition
	 * @return CommentInfo
	 */
	public STReturnValues.CommentInfo getCommentInfo(final int aPosition) {
		// Throws IndexOutOfBoundsException for any position outside 0 to size minus one.
		return (myCommentInfos.get(aPosition));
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

		// A null convert view means no recycled row exists. Otherwise the old row is refilled, so
		// every field it shows must be overwritten.
		if (aConvertView == null) {

			LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(R.layout.layout_inflate_feed_comment_list, parent, false);
		} else {
			aView = aConvertView;
		}

		// Order matters here: the widget fields must point at this row's views before loadValues
		// writes into them.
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

		// These lookups run on every getView call, rebinding the shared fields to the row now
		// being built.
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
		// Any failure, such as a bad position or a null entry, is only logged. The row then keeps
		// whatever a recycled view showed before.
		try {
			STReturnValues.CommentInfo aCommentInfo = getCommentInfo(aPosition);
			myNameTXT.setText(aCommentInfo.getName());
			myDesiginationTXT.setText(aCommentInfo.getComments());			
			// Passes the picture URL together with a default profile drawable to
			// STHelper.loadImage, which fills the image view.
			STHelper.loadImage(myContext, aCommentInfo.getPicture(), myProfileImg,R.drawable.com_facebook_profile_default_icon);
			
			loadData(aCommentInfo.getLastUpdatedTime());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadData(final String aDate)
	{
		// The pattern kk takes hours 1 to 24. Parsing uses the default locale and the device time
		// zone. Text after the seconds field is ignored, while a value with no time part fails to
		// parse.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        try {
            // A null date or unparsable text throws here. The reference time is then cleared and
            // the time view left empty.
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
			// The empty-URL test runs first, so checkInternet and its alert run only for a
			// non-empty URL. A null URL throws here and is caught by the outer handler.
			if(!aUrlStr.equals("") && checkInternet())
			{
				try {
					Bundle aBundle = new Bundle();
					aBundle.putString("call_url", aUrlStr);
					// The URL travels to the web-view screen in the bundle under the key call_url,
					// and the title is passed alongside it.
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
		// When the device is offline, an alert is shown as a side effect before false is returned.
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
