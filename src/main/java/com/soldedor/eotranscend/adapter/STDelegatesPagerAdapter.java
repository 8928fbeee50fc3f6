/*
 * Builds one pager page per delegate entry, showing name, role, industry, a combined designation
 * and company line, a description rendered into a WebView, a photo, and contact icons hidden when
 * their value is empty. For each page, instantiateItem inflates the layout and binds its widgets
 * into the shared fields, then loadValues fills them and clickListener wires the handlers. The
 * fields therefore point at the page built most recently, while every handler captures only the
 * position and rereads the list when clicked. Social links open an in-app web screen through the
 * fragment manager after a connectivity check. Email, phone, SMS and WhatsApp go through intents
 * or the helper, and the "more" icon opens a dialog offering the same actions.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues.DelegatesInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * STDelegatesPagerAdapter - View pager adapter to inflate view pager data.
 * 
 */
public class STDelegatesPagerAdapter extends PagerAdapter implements STCommonValues, STWebserviceValues {

	/**
	 * Every widget field below is reassigned each time a page is built, so it holds that page's
	 * view only until the next page is instantiated; loadValues and clickListener rely on them
	 * because they run immediately after binding.
	 */
	private ImageView myMemberIMG;

	private TextView myMemberNameTXT;

	private TextView myMemberDesignationTXT;

	private WebView myMemberDescripitionWV;

	/**
	 * Backing list shared with the caller; getCount reads its size, so it must not be null, and
	 * every getter below indexes into it by page position.
	 */
	private ArrayList<DelegatesInfo> myDelegatesInfos;

	private ImageView myTwitterIMG;

	private ImageView myLinkedInIMG;

	private ImageView myFaceBookIMG;

	private ImageView myEmailIMG;

	private ImageView myWhatsappIMG;

	private TextView myMemberCompanyDescTXT;

	private TextView myMemberIndustryTXT;

	private FragmentActivity myContext;

	private STFragmentMananager myFragmentMananager;

	private STNetworkManager myNetworkManager;

	private TextView myDescriptionTitleTXT;

	private LinearLayout myLinksLAY;

	private TextView myLinksTitleTXT;

	private ImageView myMoreIMG;

	private ImageView myPhoneIMG;

	private ImageView myMsgIMG;

	/**
	 * STDelegatesPagerAdapter - Constructor to get context and data from outside class.
	 * @param aContext
	 */
	public STDelegatesPagerAdapter(FragmentActivity aContext, ArrayList<DelegatesInfo> aDelegatesInfos) {
		myContext = aContext;
		myDelegatesInfos = aDelegatesInfos;
		// Both helpers live as long as the adapter; the fragment manager is tied to the activity
		// so web links can replace the current screen.
		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(myContext);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object passed here is the page view returned by instantiateItem, so it can be
		// removed directly from the pager.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return myDelegatesInfos.size();
	}

	private DelegatesInfo getDelegatesInfo(int position) {
		// An out-of-range position throws IndexOutOfBoundsException; the per-field getters below
		// catch it and fall back to "".
		return myDelegatesInfos.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int position) {
		LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false because the view is added to the pager explicitly
		// below; attaching here as well would add it twice.
		View aView = inflater.inflate(R.layout.layout_inflate_delegates_pager, parent, false);
		classAndWidgetInitialize(aView, position);
		parent.addView(aView, 0);
		// The view itself is returned as the page key, which is what isViewFromObject compares
		// against.
		return aView;
	}

	private void classAndWidgetInitialize(View aView, int position) {
		myMemberNameTXT = (TextView) aView.findViewById(R.id.layout_inflate_board_member_TXT_name);
		myMemberDesignationTXT = (TextView) aView.findViewById(R.id.layout_inflate_board_member_TXT_designation);
		myMemberDescripitionWV = (WebView) aView.findViewById(R.id.layout_inflate_board_member_WV_descripition);
		myMemberIMG = (ImageView) aView.findViewById(R.id.layout_inflate_board_member_IMG_image);
		myTwitterIMG = (ImageView) aView.findViewById(R.id.layout_inflate_board_member_IMG_twitter);
		myLinkedInIMG = (ImageView) aView.findViewById(R.id.layout_inflate_board_member_IMG_linker_in);
		myFaceBookIMG = (ImageView) aView.findViewById(R.id.layout_inflate_board_member_IMG_facebook);
		myEmailIMG = (ImageView) aView.findViewById(R.id.layout_inflate_board_member_IMG_email);
		myWhatsappIMG = (ImageView) aView.findViewById(R.id.layout_inflate_board_member_IMG_whatsapp);
		myMemberCompanyDescTXT = (TextView) aView.findViewById(R.id.layout_inflate_board_member_TXT_company_desc);
		myMemberIndustryTXT = (TextView) aView.findViewById(R.id.layout_inflate_board_member_TXT_industry);
		myMoreIMG = (ImageView) aView.findViewById(R.id.layout_inflate_board_member_IMG_more);
		myLinksTitleTXT = (TextView) aView.findViewById(R.id.layout_inflate_board_member_TXT_visit_links);
		myLinksLAY = (LinearLayout) aView.findViewById(R.id.layout_inflate_board_member_LAY_visit_links);
		myDescriptionTitleTXT = (TextView) aView.findViewById(R.id.layout_inflate_board_member_TXT_description_title);
		// Order matters: the fields must already point at this page's widgets before values are
		// loaded and listeners are attached.
		loadValues(position);
		clickListener(position);

	}

	private void loadValues(int position) {
		try {

			DelegatesInfo aDelegatesInfo = getDelegatesInfo(position);
			myMemberNameTXT.setText(aDelegatesInfo.getName());
			// An empty role hides the line instead of leaving a blank gap; the text is still set,
			// so it is empty when hidden.
			if (aDelegatesInfo.getRole().equals("")) {
				myMemberDesignationTXT.setVisibility(View.GONE);
			} else {
				myMemberDesignationTXT.setVisibility(View.VISIBLE);
			}
			myMemberDesignationTXT.setText(aDelegatesInfo.getRole());
			if (aDelegatesInfo.getIndustry().equals("")) {
				myMemberIndustryTXT.setVisibility(View.GONE);
			} else {
				myMemberIndustryTXT.setVisibility(View.VISIBLE);
			}
			myMemberIndustryTXT.setText(aDelegatesInfo.getIndustry());
			setCompanyDesc(aDelegatesInfo, myMemberCompanyDescTXT);
			setDescriptionText(aDelegatesInfo.getDescription(), myMemberDescripitionWV);
			STHelper.loadImage(myContext, aDelegatesInfo.getImageUrl(), myMemberIMG, R.drawable.icon_onloading_no_profile);

			// Each page is freshly inflated, so icons start in the layout's default state and are
			// only hidden here when their value is empty.
			if (getMobile(position).equals("")) {
				setVisibilityGone(myWhatsappIMG);
			}
			if (getTwitterUrl(position).equals("")) {
				setVisibilityGone(myTwitterIMG);
			}
			if (getLinkedInUrl(position).equals("")) {
				setVisibilityGone(myLinkedInIMG);
			}
			if (getFaceBookUrl(position).equals("")) {
				setVisibilityGone(myFaceBookIMG);
			}
			if (getEmailId(position).equals("")) {
				setVisibilityGone(myEmailIMG);
			}

			// The links title and row are hidden only when all three social URLs are empty; mobile
			// and email do not count toward this check.
			if (getTwitterUrl(position).equals("") && getLinkedInUrl(position).equals("") && getFaceBookUrl(position).equals("")) {
				myLinksTitleTXT.setVisibility(View.GONE);
				myLinksLAY.setVisibility(View.GONE);
			}

			// getDescription returns "" when the lookup fails, so a bad position hides the
			// description block rather than showing an empty WebView.
			if (getDescription(position).equals("")) {
				myDescriptionTitleTXT.setVisibility(View.GONE);
				myMemberDescripitionWV.setVisibility(View.GONE);
			} else {
				myDescriptionTitleTXT.setVisibility(View.VISIBLE);
				myMemberDescripitionWV.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			// Any exception stops the remaining steps, leaving later widgets as inflated for this
			// page.
			e.printStackTrace();
		}
	}

	/**
	 * Joins designation and company: "CEO" and "Acme" give "CEO - Acme"; "" and "Acme" give " -
	 * Acme", which trim reduces to "- Acme"; "CEO" and "" give "CEO"; both empty hide the view.
	 */
	private void setCompanyDesc(DelegatesInfo aDelegatesInfo, TextView aMemberCompanyDescTxt) {

		String aDesignationSTR = aDelegatesInfo.getDesignation();
		String aCompanySTR = aDelegatesInfo.getCompany();
		if (aDesignationSTR.equals("") && aCompanySTR.equals("")) {
			aMemberCompanyDescTxt.setVisibility(View.GONE);
		} else {
			aMemberCompanyDescTxt.setVisibility(View.VISIBLE);
		}
		if (!aCompanySTR.equals("")) {
			aDesignationSTR = aDesignationSTR +" - "+ aCompanySTR;
		}
		aMemberCompanyDescTxt.setText(aDesignationSTR.trim());
	}

	/**
	 * Handlers capture only the position, so each click reads the entry at that index at click
	 * time rather than a copy taken when the page was built.
	 */
	private void clickListener(final int position) {
		myTwitterIMG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {
				callWebView(getTwitterUrl(position), "Twitter");

			}
		});

		myLinkedInIMG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {
				callWebView(getLinkedInUrl(position), "Linkedin");

			}
		});

		myFaceBookIMG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {
				callWebView(getFaceBookUrl(position), "Facebook");

			}
		});

		myWhatsappIMG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {
				callWhatsApp(getDelegatesInfo(position).getName(), getMobile(position));
			}
		});

		myEmailIMG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {
				contactViaEmail(getEmailId(position));
			}
		});

		myMoreIMG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View aView) {
				showDialog(position);

			}
		});

	}

	/**
	 * A new dialog is built on every tap; each row is shown only when its value exists, and each
	 * row's handler runs its action and then dismisses the dialog.
	 */
	protected void showDialog(final int position) {
		final Dialog aDlg = new Dialog(myContext);
		final Window aWindow = aDlg.getWindow();
		WindowManager.LayoutParams aLayoutParams = aWindow.getAttributes();
		aLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		aWindow.setAttributes(aLayoutParams);
		// requestWindowFeature has to come before setContentView, or Android throws because
		// content has already been added.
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
		
		
		DelegatesInfo aDelegatesInfo  = getDelegatesInfo(position);
		aTitleTXT.setText("Contact "+aDelegatesInfo.getName());
		
		// The single mobile number drives three rows at once: WhatsApp, phone call and SMS.
		if (getMobile(position).equals("")) {
			aWhatsAppTXT.setVisibility(View.GONE);
			aPhoneTXT.setVisibility(View.GONE);
			aMsgTXT.setVisibility(View.GONE);
		} else {
			aWhatsAppTXT.setVisibility(View.VISIBLE);
			aPhoneTXT.setVisibility(View.VISIBLE);
			aMsgTXT.setVisibility(View.VISIBLE);
		}
		if (getTwitterUrl(position).equals("")) {
			aTwitterTXT.setVisibility(View.GONE);
		}
		else{
			aTwitterTXT.setVisibility(View.VISIBLE);
		}
		if (getFaceBookUrl(position).equals("")) {
			aFacebookTXT.setVisibility(View.GONE);
		}
		else{
			aFacebookTXT.setVisibility(View.VISIBLE);
		}
		if (getLinkedInUrl(position).equals("")) {
			aLinkedInTXT.setVisibility(View.GONE);
		}
		else{
			aLinkedInTXT.setVisibility(View.VISIBLE);
		}
		if (getEmailId(position).equals("")) {
			aEmailTXT.setVisibility(View.GONE);
		}else{
			aEmailTXT.setVisibility(View.VISIBLE);
		}
		// Text is set even on hidden rows; hidden rows simply show nothing.
		aWhatsAppTXT.setText(aDelegatesInfo.getMobile());
		aPhoneTXT.setText(aDelegatesInfo.getMobile());
		aMsgTXT.setText(aDelegatesInfo.getMobile());
		aEmailTXT.setText(aDelegatesInfo.getEmail());
		aFacebookTXT.setText("Facebook");
		aTwitterTXT.setText("Twitter");
		aLinkedInTXT.setText("Linkedin");
		
		
		aEmailTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				contactViaEmail(getEmailId(position));
				aDlg.dismiss();
			}
		});
		
		aWhatsAppTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWhatsApp(getDelegatesInfo(position).getName(), getMobile(position));
				aDlg.dismiss();
			}
		});
		
		aMsgTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				contactViaMsg(getMobile(position));
				aDlg.dismiss();
			}
		});
		
		aPhoneTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				contactViaCall(getMobile(position));
				aDlg.dismiss();
			}
		});
		
		aFacebookTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getFaceBookUrl(position), "Facebook");
				aDlg.dismiss();
			}
		});
		
		aTwitterTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getTwitterUrl(position), "Twitter");
				aDlg.dismiss();
			}
		});

		aLinkedInTXT.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View aView) {
				callWebView(getLinkedInUrl(position), "Linkedin");
				aDlg.dismiss();
			}
		});
		aDlg.show();	
	}

	protected void callWhatsApp(String displayName, String mobileNumber) {
		STHelper.contactViaWhatsApp(myContext, displayName, mobileNumber);
	}

	/**
	 * The catch covers a null view, for example when the inflated layout lacks the id, so one
	 * missing icon does not abort loadValues.
	 */
	private void setVisibilityGone(ImageView aImageView) {
		try {
			aImageView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDescriptionText(String aDescriptionStr, WebView aWebView) {
		STHelper.setDescripitionInString(aDescriptionStr, aWebView);

	}

	
	@Override
	public boolean isViewFromObject(View convertview, Object object) {
		return convertview.equals(object);
	}
	
	private void contactViaCall(String aContactNumber){
		try {
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
			// startActivity throws SecurityException, which is caught and printed.
			myContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + aContactNumber)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void contactViaEmail(String aEmailId){
		try{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain"); 
		// EXTRA_EMAIL takes a String array, so the single lowercased address is wrapped in one.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{aEmailId.toLowerCase()});
		
		// Prefer the last matching activity whose class name contains "mail"
		List<ResolveInfo> matches = myContext.getPackageManager().queryIntentActivities(emailIntent,PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo best = null;
		for (ResolveInfo info : matches)
			if (info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("mail"))
				best = info;
		// If no mail-like activity matches, nothing is started and no chooser is shown.
		if (best != null) {
			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
			myContext.startActivity(emailIntent);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void contactViaMsg(String aContactNumber){
		try {
			// Uri.fromParts encodes the number as the scheme-specific part of an "sms" URI, so
			// characters such as "+" survive.
			myContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", aContactNumber, null)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An empty URL does nothing; when offline, checkInternet shows an alert and navigation is
	 * skipped; otherwise the URL goes to the web screen under "call_url" and the title becomes the
	 * screen title.
	 */
	private void callWebView(String aUrlStr, String aTitleStr) {
		try {
			if (!aUrlStr.equals("")) {
				if (checkInternet()) {
					try {
						Bundle aBundle = new Bundle();
						aBundle.putString("call_url", aUrlStr);
						myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean checkInternet() {
		// The initial value is overwritten on both branches; false is returned only after the
		// failure alert has been shown.
		boolean isInternetOn = true;
		if (myNetworkManager.isInternetOn(myContext)) {
			isInternetOn = true;
		} else {
			STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
			isInternetOn = false;
		}
		return isInternetOn;
	}
	
	/**
	 * These getters return "" when the lookup throws, and otherwise return the entry's value
	 * unchanged.
	 */
	private String getTwitterUrl(int aPositionInt) {
		String aTwitterUrlStr = "";
		try {
			aTwitterUrlStr = getDelegatesInfo(aPositionInt).getTwitterUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aTwitterUrlStr;
	}

	private String getEmailId(int aPositionInt) {
		String aEmailIdStr = "";
		try {
			aEmailIdStr = getDelegatesInfo(aPositionInt).getEmail();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aEmailIdStr;
	}

	private String getMobile(int aPositionInt) {
		String aMobileStr = "";
		try {
			aMobileStr = getDelegatesInfo(aPositionInt).getMobile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMobileStr;
	}
	
	private String getDescription(int aPositionInt) {
		String aDescriptionStr = "";
		try {
			aDescriptionStr= getDelegatesInfo(aPositionInt).getDescription();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aDescriptionStr;
	}

	private String getLinkedInUrl(int aPositionInt) {
		String aLinkedInUrlStr = "";
		try {
			aLinkedInUrlStr = getDelegatesInfo(aPositionInt).getLinkedinUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aLinkedInUrlStr;
	}

	private String getFaceBookUrl(int aPositionInt) {
		String aFaceBookUrlStr = "";
		try {
			aFaceBookUrlStr = getDelegatesInfo(aPositionInt).getFacebookUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aFaceBookUrlStr;
	}
}
