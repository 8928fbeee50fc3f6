/*
 * Builds one speaker-detail page per entry in a list of speakers for a ViewPager. Each page is
 * inflated, filled with the speaker's name, role, description, photo and favorite state, and rows
 * for links or contacts with empty values are hidden. Tap handlers open a link in a web screen
 * through the fragment manager, or start email, SMS, call or WhatsApp, or show a contact dialog.
 * The widget fields are reassigned for every page built, so they only point at the latest page,
 * while listeners capture their own position. updateInfo reloads the list from the database and
 * forces every page to be rebuilt.
 */
package com.soldedor.eotranscend.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerPanelDetailInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class STSpeakerPagerAdapter extends PagerAdapter implements STCommonValues, STWebserviceValues
{

	private ArrayList<SpeakerInfo> mySpeakerInfos;
	private FragmentActivity myContext;
	private ListView myPaneldiscussionLV;
	private TextView myTimeandPlaceTitle;
	/**
	 * Reassigned by classAndWidgetInitialize on every instantiateItem, so after the pager builds a
	 * neighbouring page these fields refer to that page, not the one on screen.
	 */
	private ImageView mySpeakerIMG,mySpeakerFaceBookIMG,mySpeakerMoreIMG, mySpeakerTwitterIMG,mySpeakerLinkedInIMG,mySpeakerEmailIMG,mySpeakerWhatsappIMG;
	private TextView mySpeakerNameTXT,myLinksTitleTXT,myContactsTitle,mySpeakerDescriptionTitle;
	private TextView mySpeakerDesignationTXT;
	private WebView mySpeakerDescriptionWV;
	private LinearLayout myLinksLAY,myContactLAY;
	private STFragmentMananager myFragmentMananager;
	/**
	 * myTag selects the data source used by updateInfo; mySpeakerId is only used when the tag is
	 * "Schedule Speaker".
	 */
	private String mySpeakerId,myTag;
	private STNetworkManager myNetworkManager;
	private STPanelListAdapter myAdapter;
	private STDBHelper myDBHelper;
	private CheckBox myAddFavoriteCB;

	/**
	 * Favorite states the user has toggled, keyed by page position; loadValues reads it with the
	 * stored flag as default, and updateInfo clears it because positions no longer match after a
	 * reload.
	 */
	private SparseBooleanArray myCheckedStateArray;


	public STSpeakerPagerAdapter(FragmentActivity aContext,
			ArrayList<SpeakerInfo> speakerInfos,String tag,String speakerId) {
		this.myContext = aContext;
		this.myTag = tag;
		this.mySpeakerInfos = speakerInfos;
		this.mySpeakerId = speakerId;
		this.myNetworkManager = new STNetworkManager();
		// Sized from the initial list, so a null speakerInfos fails here with a
		// NullPointerException before anything else is set up.
		this.myCheckedStateArray = new SparseBooleanArray(mySpeakerInfos.size());
		myDBHelper = new STDBHelper(myContext);
		myFragmentMananager = new STFragmentMananager(myContext);
	}

	@Override
	public int getCount() {
		return mySpeakerInfos.size();
	}

	public SpeakerInfo getSpeakerInfo(int aPosition) {
		return mySpeakerInfos.get(aPosition);
	}

	/**
	 * Removes the same View that instantiateItem returned, which is also what isViewFromObject
	 * compares against.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public Object instantiateItem(ViewGroup parent, final int position) {
		// Widgets must be looked up before loadValues and clickListener run, since both read the
		// fields that classAndWidgetInitialize assigns.
		LayoutInflater aLayoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View aView = aLayoutInflater.inflate(R.layout.layout_inflate_speaker_detail, parent, false);
		classAndWidgetInitialize(aView,position);
		loadValues(position);
		clickListener(position);
		parent.addView(aView, 0);
		return aView;
	}

	private void classAndWidgetInitialize(View aView, int position) {
		mySpeakerNameTXT = (TextView) aView.findViewById(R.id.layout_inflate_speaker_details_TXT_name);
		mySpeakerDesignationTXT = (TextView) aView.findViewById(R.id.layout_inflate_speaker_details_TXT_designation);
		myPaneldiscussionLV = (ListView) aView.findViewById(R.id.layout_inflate_speaker_detail_LV_panel);
		myTimeandPlaceTitle = (TextView) aView.findViewById(R.id.layout_inflate_speaker_details_TXT_time_and_place);
		mySpeakerDescriptionWV = (WebView) aView.findViewById(R.id.layout_inflate_speaker_details_description_webview);
		mySpeakerFaceBookIMG = (ImageView) aView.findViewById(R.id.layout_inflate_speaker_details_IMG_facebook);
		mySpeakerTwitterIMG = (ImageView) aView.findViewById(R.id.layout_inflate_speaker_details_IMG_twitter);
		mySpeakerLinkedInIMG = (ImageView) aView.findViewById(R.id.layout_inflate_speaker_details_IMG_linker_in);
		mySpeakerIMG = (ImageView) aView.findViewById(R.id.layout_inflate_speaker_details_IMG_image);
		mySpeakerEmailIMG = (ImageView) aView.findViewById(R.id.layout_inflate_speaker_details_IMG_email);
		myContactsTitle = (TextView) aView.findViewById(R.id.layout_inflate_speaker_details_TXT_contacts);
		mySpeakerMoreIMG = (ImageView) aView.findViewById(R.id.layout_inflate_speaker_details_IMG_more);
		mySpeakerWhatsappIMG = (ImageView) aView.findViewById(R.id.layout_inflate_speaker_details_IMG_whatsapp);
		myLinksLAY = (LinearLayout) aView.findViewById(R.id.layout_inflate_speaker_details_LAY_visit_links);
		myContactLAY = (LinearLayout) aView.findViewById(R.id.layout_inflate_speaker_details_LAY_visit_contacts);
		myLinksTitleTXT = (TextView) aView.findViewById(R.id.layout_inflate_speaker_details_TXT_visit_links);
		mySpeakerDescriptionTitle = (TextView) aView.findViewById(R.id.layout_inflate_speaker_details_description_webview_title);
		myAddFavoriteCB = (CheckBox) aView.findViewById(R.id.screen_speaker_details_CB_add_to_favorite);
		mySpeakerDescriptionWV.setBackgroundColor(0);//Transparent the webview

		// Runs after the lookups above because it needs myTimeandPlaceTitle and
		// myPaneldiscussionLV already bound to this page.
		loadPanelValues(position);
	}

	private void loadPanelValues(int aPosition) {

		try {
			ArrayList<SpeakerPanelDetailInfo> aSpeakerPanelDetailInfos = mySpeakerInfos.get(aPosition).getPanelDetailInfos();
			// If the panel list is null the exception is caught and printed, leaving both views at
			// their layout visibility.
			if (aSpeakerPanelDetailInfos.size() > 0) {
				myTimeandPlaceTitle.setVisibility(View.VISIBLE);
				myPaneldiscussionLV.setVisibility(View.VISIBLE);
				myAdapter = new STPanelListAdapter(myContext, aSpeakerPanelDetailInfos, this);
				myPaneldiscussionLV.setAdapter(myAdapter);
				STHelper.getListViewSize(myPaneldiscussionLV,myContext);
			} else {
				myTimeandPlaceTitle.setVisibility(View.GONE);
				myPaneldiscussionLV.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	private void loadValues(int aPosition) {

		try {
			SpeakerInfo aSpeakerInfo = getSpeakerInfo(aPosition);
			mySpeakerNameTXT.setText(aSpeakerInfo.getSpeakerNameStr());
			// Designation and company are joined with a comma, e.g. "Lead" and "Studio" give
			// "Lead, Studio"; an empty company still leaves a trailing ", ".
			mySpeakerDesignationTXT.setText(aSpeakerInfo.getSpeakerDesignationStr()+", "+aSpeakerInfo.getSpeakerCompanyStr());
			STHelper.setDescripitionInString(aSpeakerInfo.getSpeakerDescripitionStr(),mySpeakerDescriptionWV);
			// A toggle saved in the sparse array wins; otherwise the box is checked only when the
			// stored flag equals "1". E.g. flag "0", user checks page 2, put(2, true), and page 2
			// shows checked when rebuilt.
			myAddFavoriteCB.setChecked(myCheckedStateArray.get(aPosition, aSpeakerInfo.getSpeakerFavorite().equals("1")));
			// The position is stored as the tag so the checkbox listener can key the state array
			// from the clicked view.
			myAddFavoriteCB.setTag(aPosition);
			STHelper.loadImage(myContext,aSpeakerInfo.getSpeakerImageUrlStr(),mySpeakerIMG,R.drawable.icon_onloading_no_profile);
			// Icons are only ever set to GONE here, which works because each page is freshly
			// inflated; a null value makes equals throw, and the outer catch skips the rest of the
			// binding.
			if(getTwitterUrl(aPosition).equals(""))setVisibilityGone(mySpeakerTwitterIMG);
			if(getLinkedInUrl(aPosition).equals(""))setVisibilityGone(mySpeakerLinkedInIMG);
			if(getFaceBookUrl(aPosition).equals(""))setVisibilityGone(mySpeakerFaceBookIMG);
			if(getEmailId(aPosition).equals(""))setVisibilityGone(mySpeakerEmailIMG);

			// The links heading and row are hidden only when all three link URLs are empty; a
			// single non-empty URL keeps the section.
			if(getTwitterUrl(aPosition).equals("")&&getLinkedInUrl(aPosition).equals("")&&getFaceBookUrl(aPosition).equals("")){
				myLinksTitleTXT.setVisibility(View.GONE);
				myLinksLAY.setVisibility(View.GONE);
			}
			if(getEmailId(aPosition).equals(""))setVisibilityGone(mySpeakerEmailIMG);
			if(getMobile(aPosition).equals(""))setVisibilityGone(mySpeakerWhatsappIMG);
			
			// The contact section is hidden only when both email and mobile are empty.
			if(getEmailId(aPosition).equals("")&&getMobile(aPosition).equals("")){
				myContactsTitle.setVisibility(View.GONE);
				myContactLAY.setVisibility(View.GONE);
			}
			// Unlike the link and contact rows, the description is set back to VISIBLE explicitly
			// when present.
			if(getDescription(aPosition).equals("")){
				mySpeakerDescriptionTitle.setVisibility(View.GONE);
				mySpeakerDescriptionWV.setVisibility(View.GONE);
			}else{
				mySpeakerDescriptionTitle.setVisibility(View.VISIBLE);
				mySpeakerDescriptionWV.setVisibility(View.VISIBLE);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean isViewFromObject(View convertview, Object object) {
		return convertview.equals(object);
	}

	/**
	 * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged, which
	 * updateInfo relies on to show reloaded data.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	/**
	 * Returns false and shows a failure alert when offline, so callers only need to skip their
	 * action.
	 */
	private boolean checkInternet() {
		boolean checkInternet;
		if (myNetworkManager.isInternetOn(myContext)) {
			checkInternet = true;
		} else {
			STHelper.showAlert(myContext,"Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
			checkInternet = false;
		}
		return checkInternet;
	}

	/**
	 * "" is returned only when the lookup throws, e.g. for a position out of range; a null from
	 * the SpeakerInfo getter is passed through unchanged.
	 */
	private String getTwitterUrl(int aPositionInt){
		String aTwitterStr = "";
		try{
			aTwitterStr = getSpeakerInfo(aPositionInt).getSpeakerTwitterUrlStr();
		}catch(Exception e){e.printStackTrace();}
		return aTwitterStr;
	}

	private String getLinkedInUrl(int aPositionInt){
		String aLinkedInStr = "";
		try{
			aLinkedInStr = getSpeakerInfo(aPositionInt).getSpeakerLinkedinUrlStr();
		}catch(Exception e){e.printStackTrace();}
		return aLinkedInStr;
	}
	private String getFaceBookUrl(int aPositionInt){
		String aFaceBookStr = "";
		try{
			aFaceBookStr = getSpeakerInfo(aPositionInt).getSpeakerFaceBookStr();
		}catch(Exception e){e.printStackTrace();}
		return aFaceBookStr;
	}
	private String getEmailId(int aPositionInt){
		String aEmailStr = "";
		try{
			aEmailStr = getSpeakerInfo(aPositionInt).getSpeakerEmailStr();
		}catch(Exception e){e.printStackTrace();}
		return aEmailStr;
	}
	private String getMobile(int aPositionInt){
		String aMobileStr = "";
		try{
			aMobileStr = getSpeakerInfo(aPositionInt).getSpeakerMobileStr();
		}catch(Exception e){e.printStackTrace();}
		return aMobileStr;
	}
	private String getDescription(int aPositionInt){
		String aDescription = "";
		try{
			aDescription = getSpeakerInfo(aPositionInt).getSpeakerDescripitionStr();
		}catch(Exception e){e.printStackTrace();}
		return aDescription;
	}
	private void setVisibilityGone(ImageView aImageView){
		try{
			aImageView.setVisibility(View.GONE);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Each listener captures the final position of the page being built, so taps act on that
	 * speaker even after the widget fields move on to another page.
	 */
	private void clickListener(final int position){
		myAddFavoriteCB.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					boolean isChecked = ((CheckBox) v).isChecked();
					// The array is updated before the database call, so the UI state survives a
					// page rebuild even if storing fails.
					myCheckedStateArray.put((Integer) v.getTag(), isChecked);
					// The speaker is looked up by the captured position and stored by its id, not
					// by position.
					SpeakerInfo aSpeakerInfo = getSpeakerInfo(position);
					// SAVE FAV SPEAKER
					myDBHelper.storeSpeakerFavorite(isChecked,aSpeakerInfo.getSpeakerIdStr());
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		mySpeakerTwitterIMG.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View aView)
			{
				callWebView(getTwitterUrl(position), "Twitter");
			}
		});

		mySpeakerLinkedInIMG.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View aView)
			{
				callWebView(getLinkedInUrl(position), "Linkedin");
			}
		});

		mySpeakerFaceBookIMG.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View aView)
			{
				callWebView(getFaceBookUrl(position), "Facebook");
			}
		});
		mySpeakerWhatsappIMG.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWhatsApp(getSpeakerInfo(position).getSpeakerNameStr(), getMobile(position));
			}
		});

		mySpeakerEmailIMG.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View aView)
			{
				contactViaEmail(getEmailId(position));
			}
		});
		// The "more" icon opens a dialog that offers every contact channel the speaker has.
		mySpeakerMoreIMG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View aView) {
				showDialog(position);
			}
		});
	}
	


	/**
	 * Builds a new dialog on every call; a single empty mobile value hides the WhatsApp, phone and
	 * SMS rows together, and each row dismisses the dialog after starting its action.
	 */
	protected void showDialog(final int aPositionInt) {

		final Dialog aDlg = new Dialog(myContext);
		Window aWindow = aDlg.getWindow();
		WindowManager.LayoutParams aLayoutParams=aWindow.getAttributes();
		aLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		aWindow.setAttributes(aLayoutParams);
		// requestWindowFeature has to come before setContentView, otherwise Android throws when
		// adding the feature.
		aDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aDlg.setCanceledOnTouchOutside(true);
		aDlg.setContentView(R.layout.dialog_contact_more);

		TextView aTitleTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_title);
		TextView aWhatsAppTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_whatsapp);
		TextView aEmailTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_mail);
		TextView aPhoneTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_phone);
		TextView aMsgTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_msg);
		TextView aFacebookTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_facebook);
		TextView aTwitterTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_twitter);
		TextView aLinkedInTXT = (TextView)aDlg.findViewById(R.id.dialog_contact_more_TXT_linkedin);
		
		final SpeakerInfo aSpeakerInfo = getSpeakerInfo(aPositionInt);
		aTitleTXT.setText("Contact "+aSpeakerInfo.getSpeakerNameStr());
		
		if(getMobile(aPositionInt).equals("")){
			aWhatsAppTXT.setVisibility(View.GONE);
			aPhoneTXT.setVisibility(View.GONE);
			aMsgTXT.setVisibility(View.GONE);
		}else{
			aWhatsAppTXT.setVisibility(View.VISIBLE);
			aPhoneTXT.setVisibility(View.VISIBLE);
			aMsgTXT.setVisibility(View.VISIBLE);
		}
		if(getTwitterUrl(aPositionInt).equals(""))aTwitterTXT.setVisibility(View.GONE);
		else aTwitterTXT.setVisibility(View.VISIBLE);
		
		if(getFaceBookUrl(aPositionInt).equals(""))aFacebookTXT.setVisibility(View.GONE);
		else aFacebookTXT.setVisibility(View.VISIBLE);
		
		if(getLinkedInUrl(aPositionInt).equals(""))aLinkedInTXT.setVisibility(View.GONE);
		else aLinkedInTXT.setVisibility(View.VISIBLE);
		
		if(getEmailId(aPositionInt).equals(""))aEmailTXT.setVisibility(View.GONE);
		else aEmailTXT.setVisibility(View.VISIBLE);
		
		// Texts are set even on rows hidden above; they are simply not shown.
		aWhatsAppTXT.setText(aSpeakerInfo.getSpeakerMobileStr());
		aPhoneTXT.setText(aSpeakerInfo.getSpeakerMobileStr());
		aMsgTXT.setText(aSpeakerInfo.getSpeakerMobileStr());
		aEmailTXT.setText(aSpeakerInfo.getSpeakerEmailStr());
		aFacebookTXT.setText("Facebook");
		aTwitterTXT.setText("Twitter");
		aLinkedInTXT.setText("Linkedin");

		aEmailTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				contactViaEmail(getEmailId(aPositionInt));
				aDlg.dismiss();
			}
		});
		aWhatsAppTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWhatsApp(aSpeakerInfo.getSpeakerNameStr(),getMobile(aPositionInt));
				aDlg.dismiss();
			}
		});
		aMsgTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				contactViaMsg(getMobile(aPositionInt));
				aDlg.dismiss();
			}
		});
		aPhoneTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				contactViaCall(getMobile(aPositionInt));
				aDlg.dismiss();
			}
		});
		aFacebookTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getFaceBookUrl(aPositionInt), "Facebook");
				aDlg.dismiss();
			}
		});
		aTwitterTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getTwitterUrl(aPositionInt), "Twitter");
				aDlg.dismiss();
			}
		});
		aLinkedInTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getLinkedInUrl(aPositionInt), "Linkedin");
				aDlg.dismiss();
			}
		});
		aDlg.show();
	}

	/**
	 * An empty URL does nothing and a null URL is caught; otherwise, when online, the URL goes
	 * into a bundle under "call_url" and, with the title, is handed to the fragment manager to
	 * show STScreenWebView.
	 */
	private void callWebView(String aUrlStr,String aTitleStr){

		try{
			if(!aUrlStr.equals("")){
				if(checkInternet()){
					try {
						Bundle aBundle = new Bundle();
						aBundle.putString("call_url", aUrlStr);
						myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG,aTitleStr, aBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} 
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected void callWhatsApp(String displayName, String mobileNumber) {
		STHelper.contactViaWhatsApp(myContext,displayName, mobileNumber);
	}
	
	
	/**
	 * Sends a text/plain ACTION_SEND with the address lowercased; the class name check is
	 * case-insensitive, so an activity ending in "ComposeMailActivity" matches. If none matches,
	 * nothing is launched and the user gets no feedback; a null address is caught.
	 */
	private void contactViaEmail(String aEmailId)
	{
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// set the type
			emailIntent.setType("text/plain");
			// put recipient email in intent
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { aEmailId.toLowerCase() });
			final PackageManager pm = myContext.getPackageManager();
			final List<ResolveInfo> matches = pm
					.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo best = null;
			// prefer the last activity whose name looks like a mail client
			for (final ResolveInfo info : matches)
				if (info.activityInfo.name.toLowerCase(Locale.ENGLISH)
						.contains("mail"))
					best = info;
			if (best != null) {
				emailIntent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);
				myContext.startActivity(emailIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void contactViaMsg(String aContactNumber) {
		try {
			// Uri.fromParts encodes the number as the scheme-specific part of an sms: URI, so
			// characters such as '+' or spaces need no manual escaping.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", aContactNumber, null));
			myContext.startActivity(sendIntent);
		} catch (Exception e) {e.printStackTrace();}
	}
	private void contactViaCall(String aContactNumber) {
		try{
			// ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it
			// startActivity throws a SecurityException, which is caught and printed.
			Intent aIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+aContactNumber));
			myContext.startActivity(aIntent);
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Reloads speakers from the database for the tag given at construction, clears toggled
	 * favorite states and notifies the pager, which rebuilds all pages because getItemPosition
	 * returns POSITION_NONE.
	 */
	public void updateInfo() {
		ArrayList<SpeakerInfo> aSpeakerInfos = new ArrayList<SpeakerInfo>();
		// Tags are matched exactly and case-sensitively; any other value, including a misspelt
		// one, falls through to the full speaker list.
		if(myTag.equals("Favorite Speaker")){
			aSpeakerInfos = new ArrayList<SpeakerInfo>();
			aSpeakerInfos = getFavoritesSpeaker();
		}else if(myTag.equals("Schedule Speaker")){
			aSpeakerInfos = new ArrayList<SpeakerInfo>();
			aSpeakerInfos = getScheduleSpeaker(mySpeakerId);
		}else {
			aSpeakerInfos = new ArrayList<SpeakerInfo>();
			aSpeakerInfos = getSpeakersList();
		}
		this.mySpeakerInfos = aSpeakerInfos;
		myCheckedStateArray.clear();
		notifyDataSetChanged();
	}
	private ArrayList<SpeakerInfo> getSpeakersList() {
		ArrayList<SpeakerInfo> aSpeakerInfos= myDBHelper.getSpeakersList();
		return aSpeakerInfos;
	}
	
	private ArrayList<SpeakerInfo> getScheduleSpeaker(String speakerIds) {
		ArrayList<SpeakerInfo>aSpeakerInfos= myDBHelper.getSpeakerInfo(speakerIds);
		return aSpeakerInfos;
	}
	
	/**
	 * Also public, so callers can read the stored favorites without changing the adapter's list.
	 */
	public ArrayList<SpeakerInfo> getFavoritesSpeaker() {
		ArrayList<SpeakerInfo> aSpeakerInfos = myDBHelper.getSpeakerFavorite();
		return aSpeakerInfos;
	}
}
