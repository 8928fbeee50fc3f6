/*
 * Feeds a pager with one detail page per schedule entry, binding each page to that entry's date,
 * venue, image, description, category, favourite flag, rating and speakers. Each instantiateItem
 * reassigns the shared widget fields, so the listeners capture their page position and look the
 * entry up by it. Favourite clicks go to the database and the in-memory list. Feedback runs from
 * sendFeedBack through a rating check and a profile email check to either loadAlert or startAsyn,
 * whose AsynTask posts the rating and stores it on success. updateInfo reloads the list from the
 * database according to the tag, and getItemPosition makes every page rebuild.
 */
package com.soldedor.eotranscend.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.UserInfo;
import com.soldedor.eotranscend.screens.STScreenMyProfile;
import com.soldedor.eotranscend.screens.knowyourcity.STScreenKnowYourCityDetail;
import com.soldedor.eotranscend.screens.map.STScreenRouteMap;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakerDetails;
import com.soldedor.eotranscend.socialshare.STTwitterShare;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The class is an adapter class for schedule detail */
public class STSchedulePagerAdapter extends PagerAdapter implements
		STCommonValues, STDataBaseValues, STWebserviceValues {
	/**
	 * Hosting activity. The social login button casts it to STScreenFragmentMain, so that button
	 * needs the activity to be of that type.
	 */
	private FragmentActivity myContext;
	private ArrayList<ScheduleInfo> myScheduleInfos;
	private CheckBox mySessionFavChBx;
	private WebView mySessionDescWV;
	/**
	 * These widget fields are reassigned for every page built. They point at the views of the page
	 * inflated most recently, not necessarily the page on screen.
	 */
	private TextView myScheduleTitleTxt, mySpeakerTitleTxt, mySessionTimeTxt,
			mySessionLocationTxt, mySessionCategoryTxt;
	private ListView mySpeakersLv;
	private STSpeakerListAdapter mySpeakerAdapter;
	/**
	 * mySelectedIdStr is set by the feedback button and read by AsynTask. myShareContent is
	 * rebuilt on every share click.
	 */
	private String mySelectedIdStr, myTag, mySelectedDate, myCaption, myLink,
			myImage, myAppName, myEmailIdStr, myShareContent = "";
	private ArrayList<String> mySelectedCategoryList;
	private ImageView mySchduleIMG;
	private RatingBar myRatingBar;
	private LinearLayout myDescripitionLAY, myFeedbackLAY;
	private Button mySendFeedBackBtn;
	/**
	 * Kept so that the progress dialog's cancel listener can cancel the running request.
	 */
	private AsynTask myAsynTask;
	/**
	 * Favourite state per page position, written by the favourite listener using the position
	 * stored in the checkbox tag.
	 */
	private SparseBooleanArray myCheckedStateArray;
	/**
	 * Index of the page whose favourite, feedback or map action ran last. showRoute and AsynTask
	 * read it to find the entry. It is shared across pages, so a later click on another page
	 * replaces it.
	 */
	private int myPosition = 0;
	private ImageButton myFacebookIMG, myWhatsAppIMG, myTwitterIMG,
			myMapImageButton;
	private STDBHelper myDBHelper;
	private STNetworkManager myNetworkManager;
	private STSession mySession;
	private STWebservices myWebservices;
	/**
	 * "0.0" means no rating chosen. It equals String.valueOf(0f), and sendFeedBack refuses exactly
	 * this string.
	 */
	private String myRatingStr = "0.0";
	private STFragmentMananager myFragmentMananager;

	/**
	 * Constructor
	 * 
	 * @param aContext
	 *            - the activity hosting the pager.
	 * @param aScheduleInfos
	 *            - List of schedule details.
	 * @param aTag
	 *            - tag deciding which schedules are reloaded in updateInfo.
	 * @param aSelectedList
	 *            - List of selected item.
	 * @param aSelectedDateStr
	 *            - Selected date string
	 */
	public STSchedulePagerAdapter(FragmentActivity aContext,
			ArrayList<ScheduleInfo> aScheduleInfos, String aTag,
			ArrayList<String> aSelectedList, String aSelectedDateStr) {
		// The list is used directly rather than copied, so changes made here to its entries are
		// visible to the caller's list.
		this.myContext = aContext;
		this.myTag = aTag;
		this.mySelectedDate = aSelectedDateStr;
		this.mySelectedCategoryList = aSelectedList;
		this.myScheduleInfos = aScheduleInfos;
		// Database, network, session, web service and fragment helpers are created once and shared
		// by all pages.
		myDBHelper = new STDBHelper(myContext);
		myNetworkManager = new STNetworkManager();
		mySession = new STSession(myContext);
		myWebservices = new STWebservices(myContext);
		myFragmentMananager = new STFragmentMananager(myContext);
		// The capacity comes from the list size, so the list must be non-null here.
		myCheckedStateArray = new SparseBooleanArray(myScheduleInfos.size());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isViewFromObject(View convertview, Object object) {
		// The page key and the page view are the same object.
		return convertview.equals(object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and re-create every page on
		// notifyDataSetChanged, so updateInfo refreshes pages already on screen.
		return POSITION_NONE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		// Follows whichever list updateInfo last installed.
		return myScheduleInfos.size();
	}

	/**
	 * Get object of ScheduleInfo
	 * 
	 * @param position
	 *            - position of the {@link STReturnValues.ScheduleInfo}.
	 * @return ScheduleInfo object {@link STReturnValues.ScheduleInfo}.
	 */
	public ScheduleInfo getScheduleInfo(int position) {
		// Throws for an out-of-range position. The listeners that call it catch and print the
		// exception.
		return myScheduleInfos.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int position) {
		// Layout inflater to inflate the view
		View aView = null;
		// Any failure is only printed, and the page then returns whatever view existed at that
		// point.
		try {

			LayoutInflater aInflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is not attached during inflation because it is added explicitly once
			// binding has finished.
			aView = aInflater.inflate(
					R.layout.layout_inflate_schedule_details_pager_item,
					parent, false);
			// Binding runs before the view joins the pager, so the page is filled before it is
			// shown.
			classAndWidgetInitialize(aView, position);
			parent.addView(aView, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aView;
	}

	/*
	 * Initializing the variables
	 */
	private void classAndWidgetInitialize(View aView, int position) {
		// Each lookup overwrites the shared field with this page's widget.
		myMapImageButton = (ImageButton) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMBT_map);
		mySpeakersLv = (ListView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_LSTVW_speaker);
		myRatingBar = (RatingBar) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_RTBR);
		mySendFeedBackBtn = (Button) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_BTN_send_feedback);
		myWhatsAppIMG = (ImageButton) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMG_whatsapp);
		myDescripitionLAY = (LinearLayout) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_LAY_desc);
		mySchduleIMG = (ImageView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_logo_IMG_schdule_image);
		myFeedbackLAY = (LinearLayout) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_LAY_feedback);
		myFacebookIMG = (ImageButton) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMG_facebook);
		myTwitterIMG = (ImageButton) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMG_twitter);
		mySpeakerTitleTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_TXT_speaker_title);
		mySessionTimeTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_TXT_date);
		mySessionLocationTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_TXT_location);
		mySessionDescWV = (WebView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_WV_desc);
		mySessionCategoryTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_TXT_category);
		mySessionFavChBx = (CheckBox) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_CB_favorite);
		myScheduleTitleTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_schedule_detail_pager_item_TXT_evntname);
		// The share caption, store link, image and app name are the same for every page but are
		// recomputed on each page build.
		myCaption = myContext.getResources().getString(R.string.share_caption);
		// The store link is built from this app's own package name.
		myLink = "https://play.google.com/store/apps/details?id="
				+ myContext.getPackageName().toString();
		myImage = myContext.getResources().getString(R.string.share_image);
		myAppName = getAppName();
		// The favourite listener reads this tag back as the page position.
		mySessionFavChBx.setTag(position);
		// Values are loaded before the listeners are attached, so the initial setRating and
		// setChecked calls on the new widgets trigger no listener.
		loadValues(position);
		clickListener(position);
	}

	/*
	 * Click listener for widgets
	 */
	private void clickListener(final int position) {
		// Captures this page's rating bar in a local variable, because myRatingBar will point at
		// another page's bar once a further page is built.
		final RatingBar aRatingBar = myRatingBar;
		mySessionFavChBx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// By the time onClick runs, the checkbox has already toggled, so isChecked
					// gives the new state.
					boolean anIsChecked = ((CheckBox) v).isChecked();
					myPosition = position;
					// Keyed by page position, which was stored as the checkbox tag in
					// classAndWidgetInitialize.
					myCheckedStateArray.put((Integer) v.getTag(), anIsChecked);
					ScheduleInfo aScheduleInfo = getScheduleInfo(position);
					// The flag is persisted first and then mirrored in memory as "1" or "0", the
					// form loadValues compares against.
					myDBHelper.storeScheduleFavorite(anIsChecked,
							aScheduleInfo.getScheduleId());
					myScheduleInfos.get(myPosition).setScheduleFavorite(
							anIsChecked ? "1" : "0");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myRatingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Any page's bar writes the shared string. The feedback button re-reads
						// its own bar anyway, so this value only matters until then.
						myRatingStr = String.valueOf(ratingBar.getRating());
					}
				});
		mySendFeedBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Sets the shared id, rating and position that sendFeedBack and AsynTask read.
					// They must be set before the call.
					ScheduleInfo aScheduleInfo = getScheduleInfo(position);
					mySelectedIdStr = aScheduleInfo.getScheduleId();
					myRatingStr = String.valueOf(aRatingBar.getRating());
					myPosition = position;
					sendFeedBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myWhatsAppIMG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					ScheduleInfo aScheduleInfo = getScheduleInfo(position);
					String aDateStr = STHelper.convertIntoDateFormat(
							aScheduleInfo.getScheduleDate(), "dd MMMM yyyy",
							"yyyy-MM-dd");
					myShareContent = "I'm participating in " + "\""
							+ aScheduleInfo.getScheduleTitle() + "\""
							+ " in " + myAppName + " on " + aDateStr;
					onClickWhatsApp(myShareContent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myFacebookIMG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shares only app-level content (store link, caption, image, name), nothing from
				// this entry, and only when online.
				if (checkInternet()) {
					((STScreenFragmentMain) myContext).onLogin(myContext,
							myLink, myCaption, myImage, myAppName);
				}
			}
		});
		myTwitterIMG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					ScheduleInfo aScheduleInfo = getScheduleInfo(position);
					String aDateStr = STHelper.convertIntoDateFormat(
							aScheduleInfo.getScheduleDate(), "dd MMMM yyyy",
							"yyyy-MM-dd");
					myShareContent = "I'm participating in " + "\""
							+ aScheduleInfo.getScheduleTitle().replace("&", "-")
							+ "\"" + " in " + myAppName + " on " + aDateStr;
					if (checkInternet()) {
						// Constructing the share object is the whole action. Nothing is kept.
						new STTwitterShare(myContext, myShareContent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		myMapImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// showRoute reads myPosition, so it has to be set first.
					myPosition = position;
					showRoute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*
	 * loading values to views
	 */
	private void loadValues(int position) {
		ScheduleInfo aScheduleInfo = getScheduleInfo(position);
		// The feedback section is shown only to logged-in members.
		if (mySession.isMemberLogin()) {
			myFeedbackLAY.setVisibility(View.VISIBLE);
		} else {
			myFeedbackLAY.setVisibility(View.GONE);
		}
		try {
			// A non-numeric rating string is only printed, and the bar keeps its inflated value.
			myRatingBar
					.setRating(Float.parseFloat(aScheduleInfo.getScheduleRating()));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		// Shows the reformatted date, a comma, then the time string.
		mySessionTimeTxt.setText(STHelper.convertIntoDateFormat(
				aScheduleInfo.getScheduleDate(), "dd-MMM-yy",
				"yyyy-MM-dd")
				+ ", " + aScheduleInfo.getScheduleTime());
		mySessionLocationTxt.setText(aScheduleInfo.getScheduleVenue());
		STHelper.loadImage(myContext, aScheduleInfo.getScheduleImage(),
				mySchduleIMG, R.drawable.icon_onloading_showtime);
		String aDescStr = aScheduleInfo.getScheduleDesc();
		// An empty description hides the whole description section instead of showing an empty web
		// view.
		if (aDescStr.length() > 0) {
			myDescripitionLAY.setVisibility(View.VISIBLE);
			STHelper.setDescripitionInString(aScheduleInfo.getScheduleDesc(),
					mySessionDescWV);
		} else {
			myDescripitionLAY.setVisibility(View.GONE);
		}
		// The map button shows only when both coordinates are neither empty nor "0". For example,
		// latitude "12.9" with longitude "0" hides it. INVISIBLE keeps its space in the layout.
		if (!aScheduleInfo.getScheduleLatitude().equals("0")
				&& !aScheduleInfo.getScheduleLongitude().equals("0")
				&& !aScheduleInfo.getScheduleLatitude().equals("")
				&& !aScheduleInfo.getScheduleLongitude().equals("")) {
			myMapImageButton.setVisibility(View.VISIBLE);
		} else {
			myMapImageButton.setVisibility(View.INVISIBLE);
		}

		mySessionCategoryTxt.setText(aScheduleInfo.getCategoryName());
		myScheduleTitleTxt.setText(aScheduleInfo.getScheduleTitle());
		// Only the exact string "1" counts as favourite. Any other value leaves the box unchecked.
		mySessionFavChBx.setChecked(aScheduleInfo.getScheduleFavorite().equals(
				"1"));
		loadSpeakerValues(aScheduleInfo);
	}

	/*
	 * loading speaker details
	 */
	private void loadSpeakerValues(final ScheduleInfo aScheduleInfo) {
		try {
			ArrayList<SpeakerInfo> aSpeakerInfos = aScheduleInfo
					.getSpeakerListInfos();
			// With no speakers, only the title is hidden. The list view stays without an adapter.
			if (aSpeakerInfos.size() > 0) {
				mySpeakerAdapter = new STSpeakerListAdapter(myContext,
						aSpeakerInfos, this);
				mySpeakersLv.setAdapter(mySpeakerAdapter);
				STHelper.getListViewSize(mySpeakersLv, myContext);
				mySpeakersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The bundle carries the entry's speaker id under "ID", a "Schedule
						// Speaker" marker and the tapped row position for the details screen.
						Bundle aBundle = new Bundle();
						aBundle.putSerializable("ID", aScheduleInfo
								.getSpeakerId());
						aBundle.putString("Schedule Speaker",
								"Schedule Speaker");
						aBundle.putInt("Position", position);
						myFragmentMananager.updateContent(
								new STScreenSpeakerDetails(), null,
								STScreenSpeakerDetails.TAG, "Speaker",
								aBundle);
					}
				});
			} else {
				mySpeakerTitleTxt.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Get app Name
	 */
	private String getAppName() {
		return STHelper.getAppName(myContext);
	}

	/*
	 * showing route
	 */
	private void showRoute() {
		try {
			// Uses the position stored by the map click rather than a parameter.
			ScheduleInfo aScheduleInfo = getScheduleInfo(myPosition);
			String aLatitude = aScheduleInfo.getScheduleLatitude();
			String aLongtitide = aScheduleInfo.getScheduleLongitude();
			String aTitle = aScheduleInfo.getScheduleTitle();
			Bundle aBundle = new Bundle();
			// The key spellings must match the keys the route screen reads, so a key cannot be
			// renamed here alone.
			aBundle.putString("latitude", aLatitude);
			aBundle.putString("longtitude", aLongtitide);
			aBundle.putString("value", aTitle);
			myFragmentMananager.updateContent(new STScreenRouteMap(), null,
					STScreenRouteMap.TAG, aTitle, aBundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * sending feedback
	 */
	private void sendFeedBack() {
		// A bar left at zero gives "0.0", so the user is asked for a rating and nothing is sent.
		if (myRatingStr.equals("0.0")) {
			new MaterialDialog.Builder(myContext)
					.content("Please share your rating")
					.backgroundColorRes(R.color.white)
					.positiveColorRes(R.color.common_button_normal)
					.contentColorRes(R.color.common_listview_hover_selector)
					.positiveText("Ok")
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							dialog.dismiss();
						}
					}).show();
		} else {
			// An empty profile email leads to the registration prompt. Otherwise the request
			// starts right away.
			if (mySession.getProfileEmailAddress().equals("")) {
				loadAlert();
			} else {
				startAsyn();
			}
		}
	}

	/** Checking the internet connection */
	private boolean checkInternet() {
		// Despite its name, the flag is true when the network is available. When offline, the
		// failure alert is shown and false is returned.
		boolean anAirPlaneModeStatus = false;
		if (myNetworkManager.isInternetOn(myContext)) {
			anAirPlaneModeStatus = true;
		} else {
			STHelper.showAlert(myContext, "Network is not available. Please try again later",
					R.layout.layout_custom_alert_failure);
		}
		return anAirPlaneModeStatus;
	}

	/**
	 * The methods is used to share data from WhatsApp
	 * 
	 * @param aStatus
	 *            - status which will be shared from WhatsApp.
	 */
	public void onClickWhatsApp(String aStatus) {
		STHelper.shareViaWhatsApp(myContext, aStatus);
	}

	/**
	 * The methods is used to share data from Email
	 * 
	 * @param aStatus
	 *            - status which will be shared from Email.
	 */
	public void onClickEmail(String aStatus) {
		try {
			// Sends plain text with the app name in the subject, but only to an activity whose
			// class name contains "mail". If none matches, nothing happens.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Shared from "
					+ myAppName);
			emailIntent.putExtra(Intent.EXTRA_TEXT, aStatus);
			List<ResolveInfo> resolveInfos = myContext.getPackageManager()
					.queryIntentActivities(emailIntent,
							PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo best = null;
			// The loop keeps overwriting best, so the last matching activity wins.
			for (ResolveInfo info : resolveInfos)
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

	/*
	 * Alert dialog for registration
	 */
	protected void alertDialogForRegister() {
		// Registration dialog. Its fields are checked in order (name, organisation, email
		// presence, email format), and only the first failure is alerted.
		final Dialog aDlg = new Dialog(myContext);
		// Remove the title
		aDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// To set the Custom view content
		aDlg.setContentView(R.layout.layout_dialog_registration);
		// Colour 0 is fully transparent, so only the custom layout's own background shows.
		aDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// name edittext in dialog
		final EditText aNameEdt = (EditText) aDlg
				.findViewById(R.id.layout_dialog_registration_EDT_name);
		// organisation edittext in dialog
		final EditText aOrganisationEdt = (EditText) aDlg
				.findViewById(R.id.layout_dialog_registration_EDT_organisation);
		// mail id edittext in dialog
		final EditText aEmailIdEdt = (EditText) aDlg
				.findViewById(R.id.layout_dialog_registration_EDT_mail_id);
		// ok button in dialog
		Button aOkBtn = (Button) aDlg
				.findViewById(R.id.layout_dialog_registration_BTN_ok);
		// click listener of ok button
		aOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The entered email is kept in myEmailIdStr.
				myEmailIdStr = aEmailIdEdt.getText().toString();
				String aNameStr = aNameEdt.getText().toString();
				String aOrganisationStr = aOrganisationEdt.getText().toString();
				if (aNameStr.equals("")) {
					STHelper.showAlert(myContext, "Please enter your name",
							R.layout.layout_custom_alert_failure);
				} else if (aOrganisationStr.equals("")) {
					STHelper.showAlert(myContext, "Please enter your organisation",
							R.layout.layout_custom_alert_failure);
				} else if (myEmailIdStr.equals("")) {
					STHelper.showAlert(myContext, "Please enter your login id",
							R.layout.layout_custom_alert_failure);
				} else if (!isValidEmail(myEmailIdStr)) {
					STHelper.showAlert(myContext, "Please enter valid login id",
							R.layout.layout_custom_alert_failure);
				} else {
					// The keyboard is hidden using the focused view's window token before the
					// dialog goes away and the request starts.
					closeKeyboard(aDlg.getCurrentFocus().getWindowToken());
					aDlg.dismiss();
					startAsyn();
				}
			}
		});
		aDlg.show();
	}

	private void closeKeyboard(IBinder aBinder) {
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(aBinder, 0);
	}

	/*
	 * Initializing the Asyn task
	 */
	private void startAsyn() {
		// When offline, checkInternet shows its alert and no task is created.
		if (checkInternet()) {
			// start Async task
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	/**
	 * Method returns true if entered email is valid else false.
	 */
	private boolean isValidEmail(CharSequence target) {
		// Null is rejected. Otherwise the whole text must match the platform's email address
		// pattern.
		if (target == null)
			return false;
		else
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
	}

	/**
	 * Shows a progress dialog, posts the rating in the background, then reports the result on the
	 * UI thread.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private STProgressDialog myProgressDialog;
		private String myResponseCode, myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Touching outside does not close the dialog, but cancelling it (for example with
			// back) cancels the task.
			myProgressDialog = new STProgressDialog(myContext);
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Cancels whatever task the field holds, which is the one most recently
					// started.
					myAsynTask.cancel(true);
				}
			});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getUserInfo();
				// Sends the event id, the selected schedule id, the rating string and the profile
				// email.
				myReturnValues = myWebservices.sendFeedback(
						STHelper.getEventId(myContext),
						mySelectedIdStr, myRatingStr,
						mySession.getProfileEmailAddress());
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// A response code of "1" means success. The rating is then saved to the database
				// and to the entry at myPosition, so a rebuilt page shows it.
				if (myResponseCode.equals("1")) {
					myDBHelper.storeScheduleRating(mySelectedIdStr,
							myRatingStr);
					myScheduleInfos.get(myPosition).setScheduleRating(
							myRatingStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The dialog is closed before any result alert appears.
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				// If the request threw, myResponseCode is still null and the failure alert is
				// shown.
				if ("1".equals(myResponseCode)) {
					// On success, the server's own message is shown.
					STHelper.showAlert(myContext, myResponseMsg,
							R.layout.layout_custom_alert_sucess);
				} else {
					STHelper.showAlert(myContext,
							"Server not reachable. Please try again later",
							R.layout.layout_custom_alert_failure);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * update info and call notify data set changed method of adapter
	 */
	public void updateInfo() {
		// An empty list is the default, so FILTER_TAG with no selected categories leaves the pager
		// with zero pages.
		ArrayList<ScheduleInfo> aScheduleInfos = new ArrayList<ScheduleInfo>();
		if (myTag.equals("FILTER_TAG")) {
			if (mySelectedCategoryList.size() > 0) {
				aScheduleInfos = new ArrayList<ScheduleInfo>();
				aScheduleInfos = myDBHelper
						.getFilteredSchedule(mySelectedCategoryList);
			}
		} else if (myTag.equals("FAVORITE_SCHEDULE_TAG")) {
			aScheduleInfos = new ArrayList<ScheduleInfo>();
			// Favourite entries come from the database, not from the current list.
			aScheduleInfos = getFavoriteScheduleDetails();
		} else {
			// Any other tag reloads the entries for the date given to the constructor.
			aScheduleInfos = getScheduleDetails(mySelectedDate);
		}
		myScheduleInfos = aScheduleInfos;
		// Together with POSITION_NONE, this re-creates every page from the new list.
		notifyDataSetChanged();
	}

	/*
	 * Get favorite schedule details from DB
	 */
	private ArrayList<ScheduleInfo> getFavoriteScheduleDetails() {
		return myDBHelper.getFavoriteSchedule();
	}

	/*
	 * Get schedule details from DB
	 */
	private ArrayList<ScheduleInfo> getScheduleDetails(String aSelectedDateStr) {
		return myDBHelper.getScheduleDetails(aSelectedDateStr);
	}

	/*
	 * Get UserInfo from DB
	 */
	private UserInfo getUserInfo() {
		return myDBHelper.getUserInfo();
	}

	/**
	 * Registration prompt. OK opens the profile screen. Since the dialog is cancelable, dismissing
	 * it just sends nothing.
	 */
	public void loadAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		builder.setMessage("Please register your details")
				.setCancelable(true)
				.setTitle("Registration")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								myFragmentMananager.updateContent(
										new STScreenMyProfile(), null,
										STScreenKnowYourCityDetail.TAG,
										"My Profile", null);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
