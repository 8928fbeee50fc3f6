/*
 * Static helpers for screens: date and time text, status panels, image loading, alerts, intents to
 * other apps, launcher badges, tab title styling and height animations. The date helpers parse and
 * format with SimpleDateFormat in the default zone and locale, but they fail in different ways.
 * Some return an empty string, some null and one the current time, while getTimeInMilliSeconds
 * throws IllegalArgumentException, which addReminderInCalender turns into an alert. The panel and
 * alert helpers need ids that the calling layouts must contain, such as screen_content_load_LAY,
 * screen_inflate_no_internet_connection_LAY and screen_common_LAY_alert. Two static fields carry
 * state across calls: myTitleNameStr feeds getScreenName, and myView holds a tab view between
 * tab-change callbacks.
 */
package com.soldedor.eotranscend.helper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.Dines.STScreenDineHub;
import com.soldedor.eotranscend.screens.Exhibitors.STScreenExhibitors;
import com.soldedor.eotranscend.screens.Exhibitors.STScreenExhibitorsDetail;
import com.soldedor.eotranscend.screens.Patners.STScreenPatners;
import com.soldedor.eotranscend.screens.Patners.STScreenPatnersDetail;
import com.soldedor.eotranscend.screens.STScreenAboutShowTime;
import com.soldedor.eotranscend.screens.STScreenAsk;
import com.soldedor.eotranscend.screens.STScreenEventInfo;
import com.soldedor.eotranscend.screens.STScreenFacilitator;
import com.soldedor.eotranscend.screens.STScreenMyProfile;
import com.soldedor.eotranscend.screens.STScreenNotificationHub;
import com.soldedor.eotranscend.screens.STScreenSettings;
import com.soldedor.eotranscend.screens.STScreenSocial;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenAboutRotary;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenContactRotary;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenRotaryLinks;
import com.soldedor.eotranscend.screens.brands.STScreenBrands;
import com.soldedor.eotranscend.screens.delegates.STScreenDelegatesTabController;
import com.soldedor.eotranscend.screens.eotw.STScreenEOTW;
import com.soldedor.eotranscend.screens.feeds.STFeedScreen;
import com.soldedor.eotranscend.screens.feeds.STScreenCommentsList;
import com.soldedor.eotranscend.screens.feeds.STScreenLikeList;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryPhotoView;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryPhotos;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryTabController;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryVideos;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatPhotos;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatTabController;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatVideos;
import com.soldedor.eotranscend.screens.knowyourcity.STScreenKnowYourCityDetail;
import com.soldedor.eotranscend.screens.knowyourcity.STScreenKnowYourCityList;
import com.soldedor.eotranscend.screens.news.STScreenNews;
import com.soldedor.eotranscend.screens.news.STScreenNewsDetail;
import com.soldedor.eotranscend.screens.offsites.STScreenOffsiteDetail;
import com.soldedor.eotranscend.screens.offsites.STScreenOffsiteList;
import com.soldedor.eotranscend.screens.organisers.STScreenOrganiserList;
import com.soldedor.eotranscend.screens.organisers.STScreenOrganisers;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleDateList;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleDetails;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleFilter;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleFilterList;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleList;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakerDetails;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakers;
import com.soldedor.eotranscend.screens.sponsors.STScreenSponsors;
import com.soldedor.eotranscend.screens.sponsors.STScreenSponsorsDetail;
import com.soldedor.eotranscend.screens.sponsorsexhibitors.STScreenSponsorsExhibitors;
import com.soldedor.eotranscend.utilities.STCircularImageView;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STAppMsg;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class STHelper implements STWebserviceValues,STCommonValues {
	
	/**
	 * Log tag taken from the class's simple name; convertIntoDateFormat uses it when parsing or
	 * formatting fails.
	 */
	private static String TAG = STHelper.class.getSimpleName();
	/**
	 * Title that getScreenName returns for the gallery category photo and video screens. Callers
	 * must assign it before asking for that title, and because it is static it keeps its last
	 * value for every later call.
	 */
	public static String myTitleNameStr = "";
	/**
	 * Tab view stored by the listener in setTextTypeFace when the tab at index 1 is selected, so
	 * that its title can go back to normal weight when another tab is chosen. Every tab host
	 * passed to that method shares it.
	 */
	private static View myView = null;
	
	/**
	 * Sets the list's height to the total height of all its rows plus the dividers between them.
	 * Each row comes from the adapter and is measured against at most the screen width. Example:
	 * three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px. Nothing changes when the
	 * list has no adapter, and any failure is only logged.
	 */
	public static void getListViewSize(ListView myListView, FragmentActivity context) {
		try {
			ListAdapter myListAdapter = myListView.getAdapter();
			if (myListAdapter != null) {	
		     int totalHeight = 0;
		     for (int size = 0; size < myListAdapter.getCount(); size++) {
		    	 // Passing null as the convert view asks the adapter for a new row rather than a
		    	 // recycled one.
		    	 View listItem = myListAdapter.getView(size, null, myListView);
		         // Changing the width of the inflated layout so it matches the listview
		         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		         Display display = wm.getDefaultDisplay();
		         // Display.getWidth reports pixels for the current orientation.
		         int windowWidth = display.getWidth();
		         int windowHeight = display.getHeight();
		         int widthPadding =  0;
		         int heightPadding = 0;
		         // Both padding values are zero, so each row is allowed the full display width.
		         int itemWidth = windowWidth - widthPadding - heightPadding ;
		         
		         int widthSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.AT_MOST);
		         // A height spec of 0 is MeasureSpec mode UNSPECIFIED with size 0, so the row
		         // reports its natural height for the given width.
		         listItem.measure(widthSpec, 0);
		         totalHeight += listItem.getMeasuredHeight();
		     }
		     ViewGroup.LayoutParams params = myListView.getLayoutParams();
		     // n rows have n - 1 dividers between them, so the divider height is added count - 1
		     // times.
		     params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
		     myListView.setLayoutParams(params);
		     myListView.requestLayout();
		     Log.i("height of listItem:", String.valueOf(totalHeight));
		}
	}catch(Exception e){
		e.printStackTrace();
	}
}
	
	/**
	 * Reads the telephony device identifier. Any exception from the service lookup or from the
	 * call, such as a missing permission, leaves the empty string as the result.
	 */
	public static String getDeviceId(Context aContext) {
		String deviceId = "";
		try {
			TelephonyManager mngr = (TelephonyManager) aContext.getSystemService( Context.TELEPHONY_SERVICE );
	        deviceId = mngr.getDeviceId();
		}catch (Exception e) {e.printStackTrace();}
		return deviceId;
    }
	/**
	 * Reports whether Integer.parseInt accepts the text. Null, an empty string, decimals and
	 * values outside the int range, such as 3000000000, all give false.
	 */
	public static boolean isInteger(String s) {
	    boolean isInteger = false;
	    try
	    {
	        Integer.parseInt(s);
	        isInteger = true;
	    }
	    catch(NumberFormatException e)
	    {
	        isInteger = false;
	    }
	    return isInteger;
	}
	
	/**
	 * Opens the address with whatever app handles ACTION_VIEW for it, after a connectivity check
	 * through STNetworkManager. Without a connection it shows a failure alert instead. A null
	 * address, or no app able to handle the intent, ends in the catch and nothing is shown.
	 */
	public static void callWebVie(FragmentActivity aFragmentActivity, String aUrl) {
		try {
			if(!aUrl.contains("http")){
				aUrl = "http://"+aUrl;
			}
			if(new STNetworkManager().isInternetOn(aFragmentActivity)){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(aUrl));
			aFragmentActivity.startActivity(i);
			}else{
			// The failure layout id makes showAlert pick its alert style.
			STHelper.showAlert(aFragmentActivity, "Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false only when the last update falls on today's calendar date. An empty string
	 * returns true. So does text that fails to parse, because convertIntoDateFormat then returns
	 * an empty string that never equals today. A null also returns true, because the exception is
	 * caught.
	 */
	public static boolean isDayOver(String aLastUpdatedTime) {
		boolean isUpdate = true;
		try {
			if(!aLastUpdatedTime.equals("")){

				String aCurrentDate = getCurrentDateAndTime("dd-MMM-yyyy");
				// The stored time is read with the MMM dd, yyyy hh:mm a pattern and rewritten as
				// dd-MMM-yyyy, so only the date parts of the two values are compared.
				String aLastUpdatedDate = convertIntoDateFormat(aLastUpdatedTime, "dd-MMM-yyyy", "MMM dd, yyyy hh:mm a");
				if(aCurrentDate.equals(aLastUpdatedDate)){
					isUpdate = false;
				}
			}
			} catch (Exception e) {
			e.printStackTrace();
		}
		return isUpdate;
	}
	
	/**
	 * Returns the current moment moved one calendar day forward in the default time zone, with the
	 * time of day unchanged; it returns null only if the calendar throws.
	 */
	public static Date getTomorrowDate() {
		Date tomorrow;
		try {
			Date today = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(today);
			cal.add(Calendar.DATE, 1);
			tomorrow = cal.getTime();
		} catch (Exception e) {
			tomorrow = null;
			e.printStackTrace();
		}
		return tomorrow;
	}

	/**
	 * Applies the same one-day step as getTomorrowDate to the given date. A null date makes
	 * setTime throw, which is caught and gives null.
	 */
	public static Date addOneDay(Date aDate) {
		Date nextDay = null;
		try{
		Calendar cal = Calendar.getInstance();
		cal.setTime(aDate);
		cal.add(Calendar.DATE, 1);
		nextDay = cal.getTime();
		}catch(Exception e){
			nextDay = null;
			e.printStackTrace();
		}
		return nextDay;
	}

	/**
	 * Formats the current moment with the given pattern in the default zone and locale. An invalid
	 * pattern throws inside the try and gives an empty string.
	 */
	public static String getCurrentDateAndTime(String aDateFormat) {
		try{
			SimpleDateFormat sdf = new SimpleDateFormat(aDateFormat);
			String currentDateandTime = sdf.format(new Date());
			return currentDateandTime;

		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * Keeps only the day and month of the parsed date, pairs them with the current year and
	 * returns midnight of that day in milliseconds. Example: with pattern dd-MM-yyyy, a date on
	 * day 5 of month index 7 becomes the text 5-8-<current year>. convertIntoDateFormat rewrites
	 * that as MMM dd, yyyy 12:00 AM, and getTimeInMilliSeconds parses it back. A parse failure is
	 * rethrown as IllegalArgumentException.
	 */
	public static long addDaysForApplyOnOrBefore(String date,String aDateFormatStr) {
		StringBuilder aSelectedDate = null;
		try {
			DateFormat sdf = new SimpleDateFormat(aDateFormatStr);
			Date parsedDate = sdf.parse(date.toString());
			Calendar c = Calendar.getInstance();
			c.setTime(parsedDate);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			int mYear = cal.get(Calendar.YEAR);
			// The month comes from the parsed date, while the year comes from today's calendar.
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			// Calendar months are zero-based, hence the + 1 before the text is read as a
			// dd-MM-yyyy date.
			aSelectedDate = new StringBuilder().append(mDay).append("-").append(mMonth + 1).append("-").append(mYear);
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("TI", e.getMessage().toString());
			throw new IllegalArgumentException(e);
		}
		// The dd-MM-yyyy text carries no time, so the rewritten string holds 12:00 AM and the
		// result is the start of that day.
		return getTimeInMilliSeconds(convertIntoDateFormat(aSelectedDate.toString(), "MMM dd, yyyy hh:mm aa","dd-MM-yyyy"), "MMM dd, yyyy hh:mm aa");


	}

	/**
	 * Parses aSelectedDate with aCurrentFormat and writes it out with aConversionFormat: the
	 * target pattern is the second argument and the source pattern the third. An empty input, or
	 * one that fails to parse, returns an empty string instead of throwing. A null input throws
	 * from length() to the caller.
	 */
	public static String convertIntoDateFormat(String aSelectedDate,String aConversionFormat,String aCurrentFormat){
		if (aSelectedDate.length() == 0)
		return "";
		SimpleDateFormat curFormater = new SimpleDateFormat(aCurrentFormat);
		Date dateObj = null;
		try {
			dateObj = curFormater.parse(aSelectedDate.toString());
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage().toString());
			return "";
		}
		SimpleDateFormat postFormater = new SimpleDateFormat(aConversionFormat);
		String newDateStr = "";
		try {
			newDateStr = postFormater.format(dateObj);
		} catch (android.net.ParseException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage().toString());
		}
		return newDateStr;
	}

	/**
	 * Parses the text with the given pattern and returns its epoch milliseconds. Unlike
	 * getTimeInMilliSeconds, a parse failure is only logged, and the calendar's starting value,
	 * the current time, is returned.
	 */
	public static long getDateAndTimeInMilliSeconds(String date,String aDateFormatStr) {
		Calendar c = Calendar.getInstance();
			try {
				DateFormat sdf = new SimpleDateFormat(aDateFormatStr);
				Date parsedDate = sdf.parse(date.toString());
				c.setTime(parsedDate);
			} catch (ParseException e) {
				e.printStackTrace();
				Log.e("TI", e.getMessage().toString());
			}
			return c.getTimeInMillis();
		}

	/**
	 * Parses the trimmed text with the given pattern and returns epoch milliseconds. A
	 * ParseException is rethrown as IllegalArgumentException, and addReminderInCalender relies on
	 * that type to show its invalid-time alert.
	 */
	public static long getTimeInMilliSeconds(String aDateStr,String aDateFormatStr) {
		SimpleDateFormat curFormater = new SimpleDateFormat(aDateFormatStr);
		Date dateObj = null;
		try {
			dateObj = curFormater.parse(aDateStr.trim());
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		return dateObj.getTime();
	}

	/**
	 * Parses the trimmed text with the given pattern. A parse failure is logged and null is
	 * returned, so callers must check for null.
	 */
	public static Date getDate(String aDateStr,String aDateFormatStr){
		SimpleDateFormat curFormater = new SimpleDateFormat(aDateFormatStr);
		Date date = null;
		try {
			date = curFormater.parse(aDateStr.trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Names the weekday of the given epoch milliseconds in English, using the default time zone,
	 * so the same instant can fall on different days in different zones.
	 */
	public static String getDaysInString(long msecs)
	{
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(
				new Date(
						msecs
						)
				);
		int dow = 
				cal.get(
						Calendar.DAY_OF_WEEK
						);

		String s;

		// Calendar reports weekdays as 1 to 7, and each of them is matched below; the empty
		// default is returned only for any other value.
		switch(dow)
		{
		case Calendar.MONDAY:
			s = "Monday";
			break;
		case Calendar.TUESDAY:
			s = "Tuesday";
			break;
		case Calendar.WEDNESDAY:
			s = "Wednesday";
			break;
		case Calendar.THURSDAY:
			s = "Thursday";
			break;
		case Calendar.FRIDAY:
			s = "Friday";
			break;
		case Calendar.SATURDAY:
			s = "Saturday";
			break;
		case Calendar.SUNDAY:
			s = "Sunday";
			break;
		default:
			s = "";
		}

		return s;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getDate(
			long milliSeconds, String dateFormat
			) {
		// Create a DateFormatter object for displaying date in specified format.
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

		// Create a calendar object that will convert the date and time value in milliseconds to date. 
		Calendar calendar = Calendar.getInstance();
		// Formatting happens in the default time zone; an invalid pattern has already thrown
		// IllegalArgumentException to the caller, because this method catches nothing.
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}
	
	/**
	 * Parses the same way as getDate(String, String): trimmed text, the given pattern, and null
	 * when parsing fails.
	 */
	public static Date  getTimeInDateFormat(String aDateStr,String aDateFormatStr) {
		SimpleDateFormat curFormater = new SimpleDateFormat(aDateFormatStr);
		Date dateObj = null;
		try {
			dateObj = curFormater.parse(aDateStr.trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateObj;
	}

	/**
	 * Switches a fragment's root view between its content area and the shared no-internet panel.
	 * With aStatus true, the content is hidden and the panel is shown with the no-internet image
	 * and its tap-to-retry label. With false, the content is shown and the panel hidden. Either
	 * layout may be missing, and a null view is ignored.
	 */
	@SuppressLint("NewApi") public static void showNoInternetConnection(View aView,boolean aStatus){
		if(aView == null){
			return;
		}
		try{
			LinearLayout aNoInternetLay = (LinearLayout)aView.findViewById(R.id.screen_inflate_no_internet_connection_LAY);
			LinearLayout aContentLoadLay = (LinearLayout)aView.findViewById(R.id.screen_content_load_LAY);
			if(aStatus){
			if(aContentLoadLay != null){
				aContentLoadLay.setVisibility(View.GONE);
			}
			if(aNoInternetLay != null){
				aNoInternetLay.setVisibility(View.VISIBLE);
			}
			// This has its own try, so a panel without the image or the label still keeps the
			// visibility changes made above.
			try{
				ImageView aImageView = (ImageView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_IMG);
				aImageView.setImageResource(R.drawable.ic_no_internet);
				TextView aTapToRetry = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_tap_to_retry);
				aTapToRetry.setVisibility(View.VISIBLE);
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			if(aContentLoadLay != null){
				aContentLoadLay.setVisibility(View.VISIBLE);
			}
			if(aNoInternetLay != null){
				aNoInternetLay.setVisibility(View.GONE);
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Activity version of the View overload; it looks up the same ids across the whole activity.
	 * Both layouts must be present, because they are used without null checks: a missing one sends
	 * the method into the outer catch, after any earlier setVisibility calls have already run.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" }) public static void showNoInternetConnection(FragmentActivity aActivity,boolean aStatus){
		if(aActivity == null){
			return;
		}
		try{
		LinearLayout aNoInternetLay = (LinearLayout)aActivity.findViewById(R.id.screen_inflate_no_internet_connection_LAY);
		LinearLayout aContentLoadLay = (LinearLayout)aActivity.findViewById(R.id.screen_content_load_LAY);
		if(aStatus){
		aContentLoadLay.setVisibility(View.GONE);
		aNoInternetLay.setVisibility(View.VISIBLE);
		try{
			ImageView aImageView = (ImageView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_IMG);
			aImageView.setImageResource(R.drawable.ic_no_internet);
			TextView aTapToRetry = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_tap_to_retry);
			aTapToRetry.setVisibility(View.VISIBLE);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
		else{
		aContentLoadLay.setVisibility(View.VISIBLE);
		aNoInternetLay.setVisibility(View.GONE);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Reuses the no-internet panel to show an empty-data message. The no-internet text is hidden,
	 * the image becomes the no-data drawable and aText goes into the no-data label. With aStatus
	 * false it only restores the content area and hides the panel. A null view does nothing.
	 */
	@SuppressLint("NewApi") public static void showNoDataLayout(View aView,boolean aStatus,String aText){
		try{
		if(aView != null){
			LinearLayout aNoInternetLay = (LinearLayout)aView.findViewById(R.id.screen_inflate_no_internet_connection_LAY);
			LinearLayout aContentLoadLay = (LinearLayout)aView.findViewById(R.id.screen_content_load_LAY);
			if(aStatus){
				if(aContentLoadLay != null){
					aContentLoadLay.setVisibility(View.GONE);
				}
				if(aNoInternetLay != null){
					aNoInternetLay.setVisibility(View.VISIBLE);
					TextView attendeesNoInternet = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_no_internet);
					attendeesNoInternet.setVisibility(View.GONE);
					TextView aTapToRetry = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_tap_to_retry);
					TextView aNoDataTXT = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_no_data);
					// The image change has its own catch, so a panel without the image still gets
					// its text.
					try{
						ImageView aImageView = (ImageView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_IMG);
						aImageView.setImageResource(R.drawable.ic_no_datas);
					}catch (Exception e) {
						e.printStackTrace();
					}
					aNoDataTXT.setText(aText);
					if(aText.equals("No Videos found") || aText.equals("No Photos found")){
						aTapToRetry.setVisibility(View.GONE);
					}else{
						aTapToRetry.setVisibility(View.VISIBLE);
					}
					aTapToRetry.setText(aView.getContext().getResources().getString(R.string.screen_no_internet_touch_to_refresh));
					aTapToRetry.setVisibility(View.GONE);
				}
			}
			else{
				if(aContentLoadLay != null){
					aContentLoadLay.setVisibility(View.VISIBLE);
				}
				if(aNoInternetLay != null){
					aNoInternetLay.setVisibility(View.GONE);
				}
			}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Does the same no-data switch as the three-argument version, but without a separate catch
	 * around the image. If the panel lacks any of its views, the whole update stops in the outer
	 * catch.
	 */
	@SuppressLint("NewApi") public static void showNoDataLayout(View aView,boolean aStatus,String aText,int ImageId){
		if(aView == null){
			return;
		}
		try{
			LinearLayout aNoInternetLay = (LinearLayout)aView.findViewById(R.id.screen_inflate_no_internet_connection_LAY);
			LinearLayout aContentLoadLay = (LinearLayout)aView.findViewById(R.id.screen_content_load_LAY);
			if(aStatus){
				if(aContentLoadLay != null){
					aContentLoadLay.setVisibility(View.GONE);
				}
				if(aNoInternetLay != null){
					aNoInternetLay.setVisibility(View.VISIBLE);
					TextView NoInternetTxt = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_no_internet);
					NoInternetTxt.setVisibility(View.GONE);
					ImageView Noinetimage = (ImageView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_IMG);
					Noinetimage.setImageResource(R.drawable.ic_no_datas);
					TextView aNoDataTXT = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_no_data);
					aNoDataTXT.setText(aText);
					TextView aTapToRetry = (TextView)aNoInternetLay.findViewById(R.id.layout_inflate_no_internrt_TXT_tap_to_retry);
					aTapToRetry.setText(aView.getContext().getResources().getString(R.string.screen_no_internet_touch_to_refresh));
					aTapToRetry.setVisibility(View.GONE);					
					
				}
			}
			else{
				if(aContentLoadLay != null){
					aContentLoadLay.setVisibility(View.VISIBLE);
				}
				if(aNoInternetLay != null){
					aNoInternetLay.setVisibility(View.GONE);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Maps a fragment's TAG to the title shown for that screen. A title is fixed text, a string
	 * resource, or the value STDBHelper.getSuggestionName returns for a fixed section key such as
	 * "News". Branches are tested from top to bottom and the first equal tag wins. Any tag that
	 * matches nothing gets "Favorites", and an exception, such as a null tag, gives an empty
	 * string.
	 */
	public static String getScreenName(FragmentActivity aContext,String aLastTag){
		try{
			String aName = "";
			// A helper is created on every call, even for tags whose title does not use it.
			STDBHelper aDBHelper = new STDBHelper(aContext);
			if(aLastTag.equals(STScreenAboutShowTime.TAG)){
				aName = "About Us";
			}else if(aLastTag.equals(STScreenAboutRotary.TAG)){
				aName = aContext.getResources().getString(R.string.screen_about_rotary_title);
			}else if(aLastTag.equals(STScreenNews.TAG)){
				aName = aDBHelper.getSuggestionName("News");
			}else if(aLastTag.equals(STScreenNewsDetail.TAG)){
				aName = aDBHelper.getSuggestionName("News");
			}
			else if(aLastTag.equals(STScreenSpeakers.TAG)){
				aName = aDBHelper.getSuggestionName("Speakers");
			}else if(aLastTag.equals(STScreenEventInfo.TAG)){
				aName = aDBHelper.getSuggestionName("Event Info");
			}else if(aLastTag.equals(STScreenOrganiserList.TAG) ||  aLastTag.equals(STScreenOrganisers.TAG)){
				aName = aDBHelper.getSuggestionName("Organisers");
			}
			else if(aLastTag.equals(STScreenKnowYourCityList.TAG) ||  aLastTag.equals(STScreenKnowYourCityDetail.TAG)){
				aName = aDBHelper.getSuggestionName("Know Your City");	
		  }
			else if(aLastTag.equals(STScreenSponsors.TAG)){
				aName = "Sponsors";
			}
			else if(aLastTag.equals(STScreenNotificationHub.TAG)){
				aName = aDBHelper.getSuggestionName("Notification Hub");
			}
			else if(aLastTag.equals(STScreenSettings.TAG)){
				aName = "Settings";
			}
			else if(aLastTag.equals(STScreenSponsorsExhibitors.TAG)){
				aName = aDBHelper.getSuggestionName("Sponsors/Exhibitors");
			}
			else if(aLastTag.equals(STScreenExhibitors.TAG)){
				aName = aDBHelper.getSuggestionName("Exhibitors");
			}
			else if(aLastTag.equals(STScreenPatners.TAG)){
				aName = aDBHelper.getSuggestionName("Partners");
			}else if(aLastTag.equals(STScreenScheduleList.TAG) || (aLastTag.equals(STScreenScheduleDateList.TAG) || aLastTag.equals(STScreenScheduleDetails.TAG))){
				aName = aDBHelper.getSuggestionName("Schedule");	
		  }else if(aLastTag.equals(STScreenScheduleFilter.TAG) || (aLastTag.equals(STScreenScheduleFilterList.TAG) )){
				aName = "Filter";	
		  }else if(aLastTag.equals(STScreenSocial.TAG)){
				aName = "Social";
			}else if(aLastTag.equals(STScreenOffsiteList.TAG) || aLastTag.equals(STScreenOffsiteDetail.TAG)){
				aName = "Offsites";
			}else if(aLastTag.equals(STFeedScreen.TAG)){
				aName = "Activity feed";
			}else if(aLastTag.equals(STScreenCommentsList.TAG)){
				aName = "Comments";
			}else if(aLastTag.equals(STScreenLikeList.TAG)){
				aName = "Likes";
			}else if(aLastTag.equals(STScreenEOTW.TAG)){
				aName = "EOTW";
			}else if(aLastTag.equals(STScreenContactRotary.TAG)){
				aName = aContext.getResources().getString(R.string.screen_about_rotary_rotary_links_contacts_title);
			}else if(aLastTag.equals(STScreenRotaryLinks.TAG)){
				aName = aContext.getResources().getString(R.string.screen_about_rotary_rotary_links_title);
			}else if(aLastTag.equals(STScreenSettings.TAG)){
				aName = "Notification Hub";
			}else if(aLastTag.equals(STScreenSponsorsDetail.TAG)){
				aName = "Sponsor";
			}else if(aLastTag.equals(STScreenExhibitorsDetail.TAG)){
				aName = "Exhibitors";
			}else if(aLastTag.equals(STScreenPatnersDetail.TAG)){
				aName = "Partners";
			}else if(aLastTag.equals(STScreenBrands.TAG)){
				aName = "Brands of Cbe";
			}else if(aLastTag.equals(STScreenDineHub.TAG)){
				aName = "Dine Arounds";
			}
			else if(aLastTag.equals(STScreenAsk.TAG)){
				aName = "Ask";
			}
			else if(aLastTag.equals(STScreenDelegatesTabController.TAG)){
				aName = "Delegates";
			}
			else if(aLastTag.equals(STScreenOrganisers.TAG)){
				aName = aDBHelper.getSuggestionName("Organisers");
			}
			else if(aLastTag.equals(STScreenSpeakerDetails.TAG)){
				aName = "Speaker";
			}else if(aLastTag.equals(STScreenGalleryTabController.TAG) || aLastTag.equals(STScreenGalleryCatTabController.TAG)){
				aName = "Gallery";
			}
			else if(aLastTag.equals(STScreenGalleryCatPhotos.TAG)  || aLastTag.equals(STScreenGalleryCatVideos.TAG)){
				// Gallery category screens take whatever title a caller last stored in
				// myTitleNameStr.
				aName = myTitleNameStr;
			}
			else if(aLastTag.equals(STScreenMyProfile.TAG)){
				aName = "My Profile";
			}
			else if(aLastTag.equals(STScreenGalleryPhotos.TAG)){
				aName = "Images";
			}
			else if(aLastTag.equals(STScreenGalleryPhotoView.TAG)){
				aName = "Photo";
			}
			else if(aLastTag.equals(STScreenGalleryVideos.TAG)){
				aName = "Videos";
			}
			else if(aLastTag.equals(STScreenFacilitator.TAG)){
				aName = "Facilitator";
			}
			else{
			aName = "Favorites";
			}
			return aName;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Extracts a video id from a URL that starts with http. The lookbehind anchors just after
	 * watch?v=, /videos/ or embed/, and the match runs up to the next #, & or ?. Example: a URL
	 * ending in watch?v=abc123&t=5 gives abc123. Null, blank, non-http or non-matching input
	 * returns an empty string.
	 */
	public static String getVideoId(String aYouTubeUrlStr){
		String videoId = "";
		try{
			if(aYouTubeUrlStr!=null && aYouTubeUrlStr.trim().length()>0 && aYouTubeUrlStr.startsWith("http"))
			{
				String expression = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
				Pattern compiledPattern = Pattern.compile(expression);
				Matcher matcher = compiledPattern.matcher(aYouTubeUrlStr);
				if(matcher.find()){
					return matcher.group();
				}
			}
		}
		catch(Exception ex)	{
			ex.printStackTrace();
		}
		return videoId;
	}

	/**
	 * Builds a thumbnail image address by inserting the id into a fixed path. There is no check on
	 * the id, so an empty id still produces an address.
	 */
	public static String getThumbNailUrl(String aVideoId){
		String ThumbNailUrl = "";
		try{
			ThumbNailUrl = "http://img.youtube.com/vi/"+aVideoId+"/hqdefault.jpg";
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ThumbNailUrl;
	}


	/**
	 * @param context
	 * @param tabText
	 */
	public static View createTabView(FragmentActivity context,String tabText) {
		  // Inflates the custom tab layout without attaching it to a parent and sets the title.
		  // setTextTypeFace later finds the same title id to switch between bold and normal
		  // weight.
		  View view = LayoutInflater.from(context).inflate(R.layout.layout_inflate_custom_tab_bar, null, false);
	  			TextView tv = (TextView) view.findViewById(R.id.layout_inflate_tab_title_TXT); 
	  			tv.setText(tabText);
	  			return view;
	    }

	/**
	 * @param aContext
	 * @param aImageUrlStr
	 * @param aImageView
	 */
	
	@SuppressLint("NewApi") public static void loadImage(FragmentActivity aContext,String aImageUrlStr,ImageView aImageView,int aLoadingImage) {
		try{
			// Spaces are percent-encoded so URLs containing them still load; no other characters
			// are escaped.
			String s = aImageUrlStr.replace(" ", "%20");
			// The loader is a process-wide singleton, set up with default settings the first time
			// it is needed. loadSpouseImageProfile does not set it up itself.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(aContext));
			}
			// aLoadingImage is used as the placeholder while loading, the image on failure and the
			// image for an empty URL.
			DisplayImageOptions myOptions = getDisplayOptions(aContext,aLoadingImage);
			ImageLoader.getInstance().displayImage(s, aImageView,myOptions);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the progress bar, then has Picasso load the image scaled to 200 × 200 px. Only the
	 * success callback hides the bar.
	 */
	@SuppressLint("NewApi") public static void loadGalleryImage(FragmentActivity aContext,String aImageUrlStr,ImageView aImageView,final ProgressBar aProgressBar) {
		try{
			String s = aImageUrlStr.replace(" ", "%20");
			aProgressBar.setVisibility(View.VISIBLE);
			Picasso.with(aContext).load(s).resize(200, 200) .into(aImageView,new com.squareup.picasso.Callback() {
				@Override
				public void onSuccess() {
					aProgressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onError() {
					
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the colours the pull-to-refresh spinner cycles through, given as colour resource ids.
	 */
	public static void setColorScheme(SwipeRefreshLayout aSwipeRefreshLayout){
		aSwipeRefreshLayout.setColorScheme(R.color.red_color_alert, R.color.green_color_alert, 
				R.color.com_facebook_blue, R.color.confirm);
	}
	
	public static void loadGalleryImagePicasso(FragmentActivity aContext,String aImageUrlStr,ImageView aImageView,
			ProgressBar aProgressBar,com.squareup.picasso.Callback callback) {
		try{
			String s = aImageUrlStr.replace(" ", "%20");
			// The gallery drawable serves as both placeholder and error image, and the caller's
			// callback handles success and failure.
			Picasso.with(aContext).load(s).placeholder(R.drawable.ic_gallery).error(R.drawable.ic_gallery).into(aImageView,callback);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * Options for loadImage: memory and disk caching, plus RGB_565 decoding. RGB_565 stores two
	 * bytes per pixel instead of the four of ARGB_8888 and has no transparency.
	 */
	private static DisplayImageOptions getDisplayOptions(FragmentActivity aContext, int aLoadingImage){
		DisplayImageOptions options = null;
		try{
			options = new DisplayImageOptions.Builder()
			.cacheOnDisc(true).showImageOnFail(aLoadingImage)
			.cacheInMemory(true).showStubImage(aLoadingImage)
			.showImageForEmptyUri(aLoadingImage)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true)
			.build();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return options;
	}

	/**
	 * Builds the same caching and decoding options, but with the error drawable for failures and
	 * empty URLs and no placeholder while loading; aLoadingImage is not read.
	 */
	private static DisplayImageOptions getOptions(FragmentActivity aContext, int aLoadingImage){
		DisplayImageOptions options = null;
		try{
			options = new DisplayImageOptions.Builder()
			.cacheOnDisc(true).showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.ic_error)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true)
			.build();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return options;
	}


	/**
	 * @param aContext
	 * @param aSpouseNameImgstr
	 * @param aSpouseName
	 */
	public static void loadSpouseImageProfile(final FragmentActivity aContext,String aSpouseNameImgstr,final TextView aSpouseName) {
		// Loads the bitmap and sets a circular copy of it to the left of the name text. If the
		// load fails or is cancelled, the text view is left as it was.
		try {
			String s = aSpouseNameImgstr.replace(" ", "%20");
			// This view is never attached to the screen; it only gives displayImage a target.
			final ImageView aImageView = new ImageView(aContext);
			ImageLoader.getInstance().displayImage(s, aImageView, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					if(loadedImage != null)
					{
						try {
							STCircularImageView aImage = new STCircularImageView(aContext);
							// The bitmap is cropped to a circle, scaled to 100 × 100 px and then
							// drawn at 40 × 40 px through setBounds. setCompoundDrawables keeps
							// bounds exactly as set, unlike its WithIntrinsicBounds variant.
							Bitmap aBitmap  = aImage.getCircledBitmap(loadedImage);

							Drawable img = new BitmapDrawable(aContext.getResources(),
									Bitmap.createScaledBitmap(aBitmap, 100, 100, true));
							img.setBounds(0, 0, 40, 40);
							aSpouseName.setCompoundDrawables(img, null,
									null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a sliding message through STAppMsg inside the activity's screen_common_LAY_alert
	 * container, which the activity layout must contain. The success layout id selects the info
	 * style, and any other id selects the alert style; the id itself is also passed to makeText.
	 * If STAppMsg reports an alert already showing, the new message is dropped, not queued.
	 */
	public static void showAlert(FragmentActivity myContext,String aContentToShow,int aAlertType) {
		try {
			STAppMsg.Style aStyle;
			if(aAlertType == R.layout.layout_custom_alert_sucess){
				aStyle = STAppMsg.STYLE_INFO;
			}else{
				aStyle = STAppMsg.STYLE_ALERT;
			}
			final ViewGroup viewGroup = (ViewGroup) myContext.findViewById(R.id.screen_common_LAY_alert);
			if(!STAppMsg.isAlertShowing()){
				viewGroup.setVisibility(View.VISIBLE);
				STAppMsg appMsg=STAppMsg.makeText(myContext,aContentToShow,aStyle,aAlertType);
				appMsg.setParent(viewGroup);
				appMsg.setDefaultAnimation();
				appMsg.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void googlePlayUpdateAlert(final FragmentActivity aAtivity,String aContent)
	{
		new AlertDialog.Builder(aAtivity)
				 .setTitle(aAtivity.getResources().getString(R.string.app_name))
				 .setCancelable(false)
				 .setMessage(aContent)
		                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int which) {

							   Uri uri = Uri.parse("market://details?id=" + aAtivity.getPackageName());
							   Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
							   try {
								   aAtivity.startActivity(myAppLinkToMarket);
							   } catch (ActivityNotFoundException e) {
								   Toast.makeText(aAtivity, "You don't have Google Play installed",Toast.LENGTH_LONG).show();
							   }

		                	}
		                })
		                .setIcon(android.R.drawable.ic_dialog_alert)
				.show();

	}

	/**
	 * Shows the same store-update prompt with an Ok button. The dialog is created and shown before
	 * its buttons are tinted.
	 */
	public static void showPlayUpdateAlert(final FragmentActivity aAtivity,String aMessage) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(aAtivity);
            builder.setMessage(aMessage)
                    .setTitle(aAtivity.getResources().getString(R.string.app_name))
                   .setCancelable(false)
                   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                                     Uri uri = Uri.parse("market://details?id=" + aAtivity.getPackageName());
                                     Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                     try {
                                    	 aAtivity.startActivity(myAppLinkToMarket);
                                     } catch (ActivityNotFoundException e) {
                                         Toast.makeText(aAtivity, "You don't have Google Play installed",Toast.LENGTH_LONG).show();
                                     }
                           }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // AlertDialog creates its buttons when it is shown, so getButton only
                        // returns them after show().
                        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(ContextCompat.getColor(aAtivity,R.color.common_button_hover));
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(ContextCompat.getColor(aAtivity,R.color.common_button_hover));
            	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public static void addReminderInCalender(FragmentActivity aActivity,STReturnValues.MeetingInfo.UpcomingMeeting aUpcomingMeeting) {
		// Opens a new-event editor filled in with the meeting's title and its start and end times,
		// using whichever app handles event items. The times are parsed from yyyy-MM-dd kk:mm:ss
		// text, where kk is the 1 to 24 hour field. Text that fails to parse gives the
		// invalid-time alert. Any other failure, such as no app handling the intent, gives the
		// calendar alert.
		try{
			Intent aIntent = new Intent(Intent.ACTION_EDIT);

			aIntent.setType("vnd.android.cursor.item/event");

			// Set beginTime and endTime
			aIntent.putExtra("beginTime", getBeginTime(aUpcomingMeeting));
			aIntent.putExtra("allDay", false);
			// The recurrence rule has a count of one, so there is a single occurrence.
			aIntent.putExtra("rrule", "FREQ=DAILY;COUNT=1");
			aIntent.putExtra("eventColor",aActivity.getResources().getColor(R.color.common_button_normal));
			aIntent.putExtra("endTime", getEndTime(aUpcomingMeeting));
			
			// Title
			aIntent.putExtra("title", aUpcomingMeeting.getMeetingTitle());
			aActivity.startActivity(aIntent);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			STHelper.showAlert(aActivity, "Invalid meeting time", R.layout.layout_custom_alert_failure);
		}catch(Exception e){
			e.printStackTrace();
			STHelper.showAlert(aActivity, "Calendar No Found", R.layout.layout_custom_alert_failure);
		}
	}
	
	/**
	 * Start of the meeting in epoch milliseconds; throws IllegalArgumentException if the text does
	 * not match the pattern.
	 */
	protected static long getBeginTime(STReturnValues.MeetingInfo.UpcomingMeeting aUpcomingMeeting) {
		return getTimeInMilliSeconds(aUpcomingMeeting.getMeetingStartTime(),"yyyy-MM-dd kk:mm:ss");
	}
	
	/**
	 * Same as getBeginTime, for the end time, with the same pattern and the same failure.
	 */
	protected static long getEndTime(STReturnValues.MeetingInfo.UpcomingMeeting aUpcomingMeeting) {
		return getTimeInMilliSeconds(aUpcomingMeeting.getMeetingEndTime(),"yyyy-MM-dd kk:mm:ss");
	}

	/**
	 * Hides the keyboard using the window token of the view that has focus. When nothing has focus
	 * there is no token to use, and the call is skipped.
	 */
	public static void hideSoftKeyBoard(FragmentActivity aActivity) {

		try {

			if(aActivity.getCurrentFocus() != null)
			{    
				InputMethodManager imm = (InputMethodManager)aActivity.getSystemService(Context.INPUT_METHOD_SERVICE);    
				imm.hideSoftInputFromWindow(aActivity.getCurrentFocus().getWindowToken(), 0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the files directly inside the given directory.
	 * @param dir
	 */
	public static void deleteDir(File dir){
		try
		{
			// Only direct children are removed. File.delete fails on a subdirectory that still has
			// entries, so such a folder stays, and the given directory itself is kept.
			if (dir.exists() && dir.isDirectory()) {
				// list() returns null when the directory cannot be read, and the outer catch then
				// ends the method before the loop.
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					// A failure on one entry is caught here, so the remaining entries are still
					// tried.
					try
					{
						File sourceFile = new File(dir, children[i]);
						if(sourceFile.exists()){
							sourceFile.delete();		
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes the selected tab's title bold and, on every tab change, sets another title back to
	 * normal weight. Selecting index 1 stores its view in myView and un-bolds the first title
	 * found under the host's first child. Selecting any other index un-bolds myView. The current
	 * tab's title is then made bold.
	 */
	@SuppressLint("NewApi") public static void setTextTypeFace(final FragmentTabHost aTabHost){		
		try{
			setTextTypeFaceBold(aTabHost.getCurrentTabView());

			// Setting this listener replaces any tab-change listener the host already had.
			aTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {        
				@Override
				public void onTabChanged(String tabId) {
					try {
						if(aTabHost.getCurrentTab() == 1){
							myView = aTabHost.getCurrentTabView();
							setTextTypeFaceNormal(aTabHost.getChildAt(0));
						}else{
							// myView is null until index 1 has been selected once; the resulting
							// exception is caught inside setTextTypeFaceNormal.
							setTextTypeFaceNormal(myView);
						}
						setTextTypeFaceBold(aTabHost.getCurrentTabView());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finds the title by the id used in createTabView's layout; a view without it only logs the
	 * exception.
	 */
	private static void setTextTypeFaceNormal(View aView) {
		try{
			TextView tv=(TextView)aView.findViewById(R.id.layout_inflate_tab_title_TXT);
			tv.setTypeface(Typeface.DEFAULT);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same lookup as setTextTypeFaceNormal, but applies the default bold typeface.
	 */
	private static void setTextTypeFaceBold(View aView) {
		try{
			TextView tv=(TextView)aView.findViewById(R.id.layout_inflate_tab_title_TXT);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * @param aStartDateStr
	 * @param aEndTimeStr
	 * @return
	 */
	public static String getFormattedDate(String aStartDateStr,String aEndTimeStr) {
		// Builds a display range from start to end. Both texts are parsed as yyyy-MM-dd kk:mm:ss,
		// and a failure to parse returns an empty string. The start is always written as MMM dd,
		// yyyy hh:mm aa. The end is written as just hh:mm a when both fall on the same calendar
		// date, and in full otherwise. Example: 09:00:00 to 17:30:00 on one day ends in "to 05:30
		// PM".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		Date aStartTimeObj = new Date();
		Date aEndTimeObj = new Date();
		try {
			aStartTimeObj = dateFormat.parse(aStartDateStr);
			aEndTimeObj = dateFormat.parse(aEndTimeStr);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		SimpleDateFormat aStartTimeFormatted = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
		SimpleDateFormat aEndTimeFormatted = new SimpleDateFormat("hh:mm a");
		
		try{
			// Dates are compared by cutting both texts down to yyyy-MM-dd and parsing that back,
			// so the time of day cannot affect equality.
			String aStartDate = convertIntoDateFormat(aStartDateStr, "yyyy-MM-dd", "yyyy-MM-dd kk:mm:ss");
			String aEndDate = convertIntoDateFormat(aEndTimeStr, "yyyy-MM-dd", "yyyy-MM-dd kk:mm:ss");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = sdf.parse(aStartDate);
			Date date2 = sdf.parse(aEndDate);
			// These prints go to standard output and have no effect on the result.
			System.out.println(sdf.format(date1));
			System.out.println(sdf.format(date2));
			if(!date2.equals(date1)){
				System.out.println("Date2 is not equal to Date1");
				aEndTimeFormatted = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return aStartTimeFormatted.format(aStartTimeObj) +" to " + aEndTimeFormatted.format(aEndTimeObj) ;
	}
	
	/**
	 * @param aStartDateStr
	 * @param aEndTime
	 * @return
	 */
	public static String getFormattedDateForAttendance(String aStartDateStr,String aEndTime) {
		// Builds a time-only range, hh:mm a to hh:mm a, from two yyyy-MM-dd kk:mm:ss texts, with
		// no dates shown. A parse failure returns an empty string. Example: 09:00:00 and 17:30:00
		// give "09:00 AM to 05:30 PM".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		Date aStartTimeObj = new Date();
		Date aEndTimeObj = new Date();
		try {
			aStartTimeObj = dateFormat.parse(aStartDateStr);
			aEndTimeObj = dateFormat.parse(aEndTime);
		}
		catch (android.net.ParseException e) {
			e.printStackTrace();
			return "";
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		SimpleDateFormat aStartTimeFormatted = new SimpleDateFormat("hh:mm a");
		SimpleDateFormat aEndTimeFormatted = new SimpleDateFormat("hh:mm a");
		return aStartTimeFormatted.format(aStartTimeObj) +" to " + aEndTimeFormatted.format(aEndTimeObj) ;
	}
	
	/**
	 * Returns the same value as System.currentTimeMillis(); the Calendar round trip leaves it
	 * unchanged.
	 */
	public static long getCurrentTimeInMilliseconds(){
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTimeInMillis(System.currentTimeMillis());
		return aCalendar.getTimeInMillis();
	}
	
	public static void setDefaultRefresh(STPullToRefreshListView aPullToRefreshListView){
	}
	
	/**
	 * @param aPullToRefreshListView
	 * @param aLastUpdatedTime
	 */
	public static void setDefaultRefresh(STPullToRefreshListView aPullToRefreshListView,String aLastUpdatedTime){
		
		// Turns on the last-updated caption, sets its text and puts the list into its refreshing
		// state. Errors, such as a null list, are only logged.
		try{
		aPullToRefreshListView.setShowLastUpdatedText(true);
		aPullToRefreshListView.setLastUpdateTime(aLastUpdatedTime);
		aPullToRefreshListView.setRefreshing();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the badge image when the count is "0" or an empty string; otherwise draws the count
	 * text onto the round badge bitmap. A null image view is ignored. A null count throws inside
	 * the try and leaves the image as it was.
	 */
	public static void setMsgCount(Context aContext,ImageView aCountImg,String aCount){
		if(aCountImg != null){
			try{
				if(aCount.equals("0") || aCount.equals("")){
					aCountImg.setVisibility(View.GONE);
				}else{
					aCountImg.setVisibility(View.VISIBLE);
					aCountImg.setImageBitmap(drawTextToBitmap(aContext,aCount));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param gContext
	 * @param gText
	 * @return
	 */
	private static Bitmap drawTextToBitmap(Context gContext, 
			String gText) {
		// Draws the text centred on a copy of the circle_tab drawable and returns that copy.
		Resources resources = gContext.getResources();
		// density converts the 15 dp text size to pixels: at density 2.0 the text is 30 px.
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = 
				BitmapFactory.decodeResource(resources, R.drawable.circle_tab);
		try{
			android.graphics.Bitmap.Config bitmapConfig =
					bitmap.getConfig();
			// set default bitmap config if none
			if(bitmapConfig == null) {
				bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
			}
			// resource bitmaps are imutable, 
			// so we need to convert it to mutable one
			bitmap = bitmap.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);
			// new antialised Paint
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// text color - white
			paint.setColor(Color.WHITE);
			// text size in pixels
			paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
			paint.setTextSize((int) (15 * scale));
			paint.setTextAlign(Paint.Align.CENTER);

			// draw text to the Canvas center
			int xPos = (canvas.getWidth() / 2);
			// ascent is negative and descent positive, so subtracting their mean moves the
			// baseline down by half the text height and centres the glyphs vertically. Example: a
			// canvas height of 60 px with ascent -22 and descent 6 gives 30 - (-16 / 2) = 38.
			int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
			canvas.drawText(gText, xPos, yPos, paint);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Grows the view from zero to its natural height. The target comes from measuring the view at
	 * exactly the parent's current width with unlimited height, so the parent must already be laid
	 * out; with a parent width of 0 the target is measured at zero width.
	 */
	public static void expandAnimation(final View aView){
		try {
			aView.measure(View.MeasureSpec.makeMeasureSpec(((View) aView.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			final int targtetHeight = aView.getMeasuredHeight();
			// Setting the height to 0 before making the view visible keeps it from appearing at
			// full height before the first animation frame.
			aView.getLayoutParams().height = 0;
			aView.setVisibility(View.VISIBLE);
			Animation aAnimation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// On the final frame the height becomes WRAP_CONTENT, so later content changes
					// can resize the view rather than leaving it at a fixed pixel height.
					aView.getLayoutParams().height = interpolatedTime == 1
		                    ? ViewGroup.LayoutParams.WRAP_CONTENT
		                    : (int)(targtetHeight * interpolatedTime);
		            aView.requestLayout();
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};

			// Expansion speed of 1dp/ms
			aAnimation.setDuration((int) (targtetHeight / aView.getContext().getResources().getDisplayMetrics().density));
			// Worked duration for the rate above: 300 px at density 2.0 takes 150 ms.
			aView.startAnimation(aAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shrinks the view from its last measured height to 0 and then sets it to GONE. The height
	 * parameter stays at its last value from the animation, and expandAnimation sets its own
	 * starting height, so the two can alternate.
	 */
	public static void collapseAnimation(final View aView){
		try {
			final int aInitialHeight = aView.getMeasuredHeight();
			Animation aAnimation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// The final frame hides the view rather than setting its height to 0.
					if(interpolatedTime == 1){
						aView.setVisibility(View.GONE);
					}else{
						aView.getLayoutParams().height = aInitialHeight - (int)(aInitialHeight * interpolatedTime);
						aView.requestLayout();
					}
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};

			// Collapse speed of 1dp/ms
			aAnimation.setDuration((int) (aInitialHeight / aView.getContext().getResources().getDisplayMetrics().density));
			// Same rate of 1 dp per ms: 200 px at density 2.0 takes 100 ms.
			aView.startAnimation(aAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param aDescriptionStr
	 * @param aWebView
	 */
	public static void setDescripitionInString(String aDescriptionStr,WebView aWebView) {
		try {
			// A value of 0 is a fully transparent colour, so the surrounding layout shows through
			// the page.
			aWebView.setBackgroundColor(0);
			// Each line of the description becomes its own justified paragraph, with a 2 px margin
			// and three non-breaking spaces of indent.
			String[] aDescripitionStrArr = aDescriptionStr.split("\n");
			String aEventDescriptionStr = "";
			for (int i = 0; i < aDescripitionStrArr.length; i++) {
				aEventDescriptionStr += "<p style=\"margin:2px\"align=\"justify\"> &nbsp;&nbsp;&nbsp;" +aDescripitionStrArr[i]+"</p>";
				// Logs the text built so far on every pass, so the last entry holds the whole
				// body.
				Log.i("EventDescription" + i,aEventDescriptionStr);
			}
			String aDescriptiontext = "<html><body>"+aEventDescriptionStr+"</body></html>";

			// With a null base URL, loadDataWithBaseURL loads the markup as given, decoded as
			// UTF-8.
			aWebView.loadDataWithBaseURL(null, aDescriptiontext, "text/html", "UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Puts the whole description in one justified paragraph, so markup inside it is rendered and
	 * plain newlines collapse into whitespace. setDescripitionInString, by contrast, splits on
	 * newlines.
	 */
	public static void setDescripitionInHtml(String aDescriptionStr,WebView aWebView){
		aWebView.setBackgroundColor(0);
		aWebView.getSettings().setJavaScriptEnabled(true);
		aWebView.loadDataWithBaseURL(null, "<html><body>"
                + "<p align=\"justify\">" + aDescriptionStr + "</p>"
                + "</body></html>", "text/html", "UTF-8", null);
	}
	
	public static void setDescripitionInHtml(String aDescriptionStr,TextView aTextView){
		// Html.fromHtml turns the description's tags into styled text spans for the TextView.
		aTextView.setText(Html.fromHtml(aDescriptionStr));
	}
	

	/**
	 * @param myContext
	 * @return
	 */
	public static String getEventId(Context myContext) {
		// Event identifier read from string resources.
		return myContext.getResources().getString(R.string.event_id);
	}
	
	/**
	 * @param myContext
	 * @return
	 */
	public static String getAppName(Context myContext) {
		// Application name from string resources; the update dialogs here use the same resource as
		// their title.
		return myContext.getResources().getString(R.string.app_name);
	}
	
	
	/**
	 * This method is used to manage Notification badge count 
	 */
	public static void setBadgeCount(Context aContext, String aNotificationCount){
		try{
			// The count is parsed first, so a non-numeric value throws before either badge
			// broadcast is sent. Example: "3" sends the int 3 in the first broadcast and the text
			// "3" in the second.
			setSamsungBadge(aContext,Integer.parseInt(aNotificationCount));
			setSonyBadge(aContext, aNotificationCount);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a launcher badge broadcast with the count as an int, this package and its launcher
	 * activity. Nothing is sent when no launcher activity is found.
	 */
	private static void setSamsungBadge(Context context,int count) {
		try{
			String launcherClassName = getLauncherClassName(context);
			if (launcherClassName != null) {
				Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				intent.putExtra("badge_count", count);
				intent.putExtra("badge_count_package_name", context.getPackageName());
				intent.putExtra("badge_count_class_name", launcherClassName);
				context.sendBroadcast(intent);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends a second launcher badge broadcast, this one with the count as text. "0" sets the show
	 * flag to false, and any other value, including an empty string, sets it to true.
	 */
	private static void setSonyBadge(Context context,String aMsgCount) {
		try{
			String launcherClassName = getLauncherClassName(context);
			if (launcherClassName != null) {
				boolean isVisible = true;
				if (aMsgCount.equals("0")) {
					isVisible = false; 
				}
				Intent intent = new Intent();
				intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isVisible);
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", aMsgCount); 
				intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
				context.sendBroadcast(intent);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Lists every MAIN/LAUNCHER activity on the device and returns the first one whose package
	 * matches this app's, ignoring case. Returns null when none matches or the query fails.
	 */
	private static String getLauncherClassName(Context context) {
		String s = null;
		try{
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo resolveInfo : resolveInfos) {
				String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
				if (pkgName.equalsIgnoreCase(context.getPackageName())) {
					String className = resolveInfo.activityInfo.name;
					return className;
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static void contactViaWhatsApp(FragmentActivity aContext,String displayName,String mobileNumber){
		// Both fields must be non-empty, or nothing happens; null arguments throw to the caller
		// because equals is called on them.
		if(!mobileNumber.equals("") && !displayName.equals("")){
			saveContact(aContext, displayName, mobileNumber);
		}
	}
	
	/**
	 * Saves the person as a device-local contact and, one second later, opens a chat with the
	 * number. The batch first inserts a raw contact with no account, then name and mobile-number
	 * rows. The insert is skipped when a lookup already finds the number. The chat is scheduled
	 * whether the insert ran, was skipped or failed.
	 */
	protected static void saveContact(final FragmentActivity aContext, String displayName, final String mobileNumber){
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(
				ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());

		//------------------------------------------------------ Names
		if (displayName != null) {
			// withValueBackReference fills RAW_CONTACT_ID with the id created by operation 0 when
			// the batch runs, so this row must come after that insert.
			ops.add(ContentProviderOperation.newInsert(
					ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName).build());
		}
		//------------------------------------------------------ Mobile Number                     
		if (mobileNumber != null) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mobileNumber)
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, 
									ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
		}
		// Asking the Contact provider to create a new contact                      
		try {
			// A null number skips the lookup and always inserts. Failures, such as no permission
			// to write contacts, show a toast with the exception message.
			if (mobileNumber == null || !isContactSaved(aContext, mobileNumber)) {
				aContext.getContentResolver().
				applyBatch(ContactsContract.AUTHORITY, ops);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(aContext, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// The Handler attaches to the calling thread's looper, so this must run on a thread that
		// has one, such as the main thread.
		Handler aHandler = new Handler();
		aHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				contactViaWhatsApp(aContext, mobileNumber); 	
			}
		}, 1000);

	}
	
	/**
	 * Uses the contacts provider's phone lookup to check whether any contact has this number, and
	 * the cursor is closed in finally. A null cursor or an exception counts as not saved, which
	 * makes saveContact insert.
	 */
	private static boolean isContactSaved(FragmentActivity aContext, String mobileNumber) {
		try {
			Cursor aCursor = aContext.getContentResolver().query(Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobileNumber)),
					new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
			if (aCursor == null) {
				return false;
			}
			try {
				return aCursor.getCount() > 0;
			} finally {
				aCursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	 /**
	  * Opens a chat with the number in the checked messaging package. It uses ACTION_SENDTO with
	  * an smsto: URI, limited to that package and wrapped in a chooser. If the package is not
	  * installed, a failure alert is shown.
	  */
	 protected static void contactViaWhatsApp(FragmentActivity aContext,String mobile){
		boolean installed = appInstalledOrNot(aContext,"com.whatsapp");
		if (installed) {
			Uri uri = Uri.parse("smsto:" + mobile);
			Intent waIntent = new Intent(Intent.ACTION_SENDTO, uri);
			waIntent.putExtra("chat", true);
			waIntent.setPackage("com.whatsapp");
			aContext.startActivity(Intent.createChooser(waIntent, ""));
		} else {
			showAlert(aContext,"WhatsApp is not installed in your device",R.layout.layout_custom_alert_failure);
		}
	}
	
	/**
	 * Sends the text to the same messaging package through a plain-text ACTION_SEND in a chooser,
	 * or shows a failure alert when that package is missing.
	 */
	public static void shareViaWhatsApp(FragmentActivity aContext,String aStatus){
		boolean installed = appInstalledOrNot(aContext,"com.whatsapp");
		if (installed) {
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			waIntent.setPackage("com.whatsapp");
			waIntent.putExtra(Intent.EXTRA_TEXT, aStatus);
			aContext.startActivity(Intent.createChooser(waIntent, "Share with"));
		} else {
			showAlert(aContext,"WhatsApp is not installed in your device",R.layout.layout_custom_alert_failure);
		}
	}

	 /**
	  * A package counts as installed when the package manager returns its info;
	  * NameNotFoundException means it is not.
	  */
	 private static boolean appInstalledOrNot(FragmentActivity aContext,String uri) {
	        PackageManager packageManager = aContext.getPackageManager();
	        boolean app_installed = false;
	        try {
	            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	            app_installed = true;
	        } catch (PackageManager.NameNotFoundException e) {
	            app_installed = false;
	        }
	        return app_installed;
	    }
	 
	 
	 /**
	  * Wraps the activity in a light dialog-style theme for building alerts. On API level
	  * HONEYCOMB and later it uses the Holo light dialog theme without an action bar; on earlier
	  * levels it uses the older light theme without a title bar.
	  */
	 @SuppressLint("NewApi")
	public static Context getThemedAlert(FragmentActivity aContext) {
		 ContextThemeWrapper themedContext;
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		 {
			 themedContext = new ContextThemeWrapper(aContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);    
		 } 
		 else 
		 {
			 themedContext = new ContextThemeWrapper(aContext, android.R.style.Theme_Light_NoTitleBar);
		 }
		 return themedContext;
	}
	 
	
}
