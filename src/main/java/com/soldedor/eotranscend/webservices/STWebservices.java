/*
 * Each public method turns one server call into a filled STReturnValues through the same four
 * steps. It creates a fresh result, sends the form through post (or through list for the common
 * event_id and last_updated_time pair), pulls the wanted arrays out of the answer with array, and
 * converts each array into typed rows with the matching parse method. The only shared state is the
 * base address, which is read once in the constructor, so calls are independent and need no
 * particular order. A failed request gives post a null answer, and array turns that into an empty
 * array, so a failed call returns empty lists next to its "-1" code instead of nulls. Several
 * endpoints reuse one row parser and one list setter, so the method name and the array key are the
 * only things that set them apart.
 */
package com.soldedor.eotranscend.webservices;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.CommentInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.ContactInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.DelegatesInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.DineInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EOTWInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EventInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EventMenuInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FacilitatorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FeedInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FloorMapInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FormInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.GalleryInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.HelpdeskInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.KYCInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.LikeInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.MenuItem;
import com.soldedor.eotranscend.pojo.STReturnValues.NewsInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.NotificationHub;
import com.soldedor.eotranscend.pojo.STReturnValues.OffsiteInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.OrganisersInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.PollingInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SponsorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.UserInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Blocking client of the event's web service. Every method posts its arguments as a form to
 * {@code R.string.base_url + <method name>}, reads the JSON answer ({@code response_code},
 * {@code response} and the rows the call returns) and gives it back as an STReturnValues. Callers
 * run it in AsyncTask.doInBackground. A request that fails (no connection, bad answer) returns
 * code "-1" with the "Server not reachable" message, which every caller treats as a retry.
 */
public class STWebservices implements STWebserviceValues {

	/**
	 * Log tag used by post and encode when they log a failure.
	 */
	private static final String TAG = STWebservices.class.getSimpleName();
	/**
	 * Code that post stores in the result when the request or the parsing fails; any other code
	 * comes straight from the server's response_code field.
	 */
	private static final String CODE_NOT_REACHABLE = "-1";

	/**
	 * Read once from the base_url resource; each request URL is this string with the method name
	 * appended directly, so the resource itself must carry any trailing separator.
	 */
	private String myBaseUrl;

	/**
	 * Only the string is kept, not the Context, so the instance holds no reference to an Activity
	 * once it is constructed.
	 */
	public STWebservices(Context aContext) {
		myBaseUrl = aContext.getString(R.string.base_url);
	}

	//! Login, account and settings

	public STReturnValues memberLogin(String aEventId, String aLoginId, String aPassword) {
		STReturnValues aValues = new STReturnValues();
		// The user rows and the menu rows come from one answer; if the request fails, both lists
		// are empty and the code is "-1".
		JSONObject aJson = post(aValues, "memberLogin", "event_id", aEventId, "login_id", aLoginId, "password", aPassword);
		// The user array may hold one or more rows; all of them are parsed and stored as a list.
		aValues.setuserInfoList(parseUsers(aValues, array(aJson, "user")));
		aValues.setMenuItemsList(parseMenus(aValues, array(aJson, "menus")));
		return aValues;
	}

	public STReturnValues checkMasterInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Only the menus array is read from this list answer; any other keys the server sends are
		// ignored.
		aValues.setMenuItemsList(parseMenus(aValues, array(list(aValues, "checkMasterInfo", aEventId, aLastUpdatedTime), "menus")));
		return aValues;
	}

	public STReturnValues forgetPassword(String aEventId, String aEmail) {
		STReturnValues aValues = new STReturnValues();
		// The answer body matters only for its response_code and response message, which post has
		// already stored.
		post(aValues, "forgetPassword", "event_id", aEventId, "email", aEmail);
		return aValues;
	}

	public STReturnValues getVersionInfo(String aEventId, String aVersionCode) {
		STReturnValues aValues = new STReturnValues();
		// Whatever the server decides about the version reaches the caller only through the code
		// and the message.
		post(aValues, "getVersionInfo", "event_id", aEventId, "version_code", aVersionCode);
		return aValues;
	}

	/** Sends the edited profile; a picture path that names a file is uploaded, and the answer gives the new image URL. */
	public STReturnValues updateUserInfo(String aEventId, UserInfo aUserInfo) {
		STReturnValues aValues = new STReturnValues();
		// A null picture is sent as an empty field; otherwise the value is treated as a local file
		// path, and a value that names no file (for example an image URL already stored in the
		// profile) also gives an empty field through encode.
		String aPicture = aUserInfo.getPicture() == null ? "" : encode(new File(aUserInfo.getPicture()));
		// Null profile fields are posted as empty values by post, so no field is ever left out of
		// the form.
		JSONObject aJson = post(aValues, "updateUserInfo", "event_id", aEventId, "user_id", aUserInfo.getUserId(),
				"user_name", aUserInfo.getUserName(), "last_name", aUserInfo.getLastName(), "designation",
				aUserInfo.getDesignation(), "firm", aUserInfo.getFirm(), "mobile", aUserInfo.getMobile(), "picture", aPicture);
		// optString yields "" when the answer has no image_url, and the null check covers a failed
		// request; the result never holds null here.
		aValues.setImageURL(aJson == null ? "" : aJson.optString("image_url"));
		return aValues;
	}

	public STReturnValues sendNotificationStatus(String aEventId, String aStatus) {
		STReturnValues aValues = new STReturnValues();
		// Only the code and the message come back; the status string is passed on exactly as the
		// caller gave it.
		post(aValues, "sendNotificationStatus", "event_id", aEventId, "status", aStatus);
		return aValues;
	}

	public STReturnValues sendRegisterId(String aEventId, String aRegisterId) {
		STReturnValues aValues = new STReturnValues();
		// The register id is sent as given, with no local check, and only the code and the message
		// come back.
		post(aValues, "sendRegisterId", "event_id", aEventId, "register_id", aRegisterId);
		return aValues;
	}

	//! Event, schedule and people

	/** The event row, its menu pages and the schedule, in one answer. */
	public STReturnValues getEventInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// One request supplies three arrays; each is parsed on its own, so a missing key leaves
		// only that list empty.
		JSONObject aJson = list(aValues, "getEventInfo", aEventId, aLastUpdatedTime);
		// The event array is parsed into a list even though the answer is expected to describe one
		// event.
		aValues.setEventInfoList(parseEvents(aValues, array(aJson, "event")));
		aValues.setEventMenuInfoList(parseEventMenus(aValues, array(aJson, "event_menu")));
		// Schedule rows parsed here start with the local favourite flag unset (see
		// parseSchedules).
		aValues.setScheduleInfoList(parseSchedules(aValues, array(aJson, "schedule")));
		return aValues;
	}

	public STReturnValues getSpeakerInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// The speakers array goes through parseSpeakers, which builds the display name from the
		// first and last name fields.
		aValues.setmySpeakerInfoList(parseSpeakers(aValues, array(list(aValues, "getSpeakerInfo", aEventId, aLastUpdatedTime), "speakers")));
		return aValues;
	}

	public STReturnValues getDelegatesInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Delegate rows are kept in the order the server sends them.
		aValues.setDelegatesInfoList(parseDelegates(aValues, array(list(aValues, "getDelegatesInfo", aEventId, aLastUpdatedTime), "delegates")));
		return aValues;
	}

	public STReturnValues getSponsorsInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Sponsors, exhibitors, partners and brands all fill the same sponsor list with
		// parseSponsors, so the four methods differ only in the endpoint name and the array key,
		// and the result does not record which of them produced it.
		aValues.setSponsorInfoList(parseSponsors(aValues, array(list(aValues, "getSponsorsInfo", aEventId, aLastUpdatedTime), "sponsors")));
		return aValues;
	}

	public STReturnValues getExhibitorsInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Same row form as sponsors; only the endpoint and the "exhibitors" key differ.
		aValues.setSponsorInfoList(parseSponsors(aValues, array(list(aValues, "getExhibitorsInfo", aEventId, aLastUpdatedTime), "exhibitors")));
		return aValues;
	}

	public STReturnValues getPatnersInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// The endpoint name is sent exactly as spelled here, so renaming the string changes the
		// URL that is requested.
		aValues.setSponsorInfoList(parseSponsors(aValues, array(list(aValues, "getPatnersInfo", aEventId, aLastUpdatedTime), "partners")));
		return aValues;
	}

	public STReturnValues getBrandsInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Brand rows also go into the sponsor list under the "brands" key.
		aValues.setSponsorInfoList(parseSponsors(aValues, array(list(aValues, "getBrandsInfo", aEventId, aLastUpdatedTime), "brands")));
		return aValues;
	}

	public STReturnValues getOrganisersInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Organiser rows use a row type of their own, separate from the sponsor family.
		aValues.setmyOrganisersInfoList(parseOrganisers(aValues, array(list(aValues, "getOrganisersInfo", aEventId, aLastUpdatedTime), "organisers")));
		return aValues;
	}

	public STReturnValues getFacilitatorInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// The array key is singular ("facilitator") while the method name has "Info"; both must
		// match the server exactly.
		aValues.setFacilitatorInfoList(parseFacilitators(aValues, array(list(aValues, "getFacilitatorInfo", aEventId, aLastUpdatedTime), "facilitator")));
		return aValues;
	}

	/** Entrepreneurs of the week: always the whole list. */
	public STReturnValues getEOTWInfo() {
		STReturnValues aValues = new STReturnValues();
		// post is called with no fields, so the body loop never runs and an empty form is sent.
		aValues.setEOTWInfoList(parseEOTW(aValues, array(post(aValues, "getEOTWInfo"), "eotw")));
		return aValues;
	}

	public STReturnValues getHelpdeskInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Helpdesk rows carry contact fields only; no nested arrays are read.
		aValues.setHelpdeskInfoList(parseHelpdesk(aValues, array(list(aValues, "getHelpdeskInfo", aEventId, aLastUpdatedTime), "helpdesk")));
		return aValues;
	}

	//! News, gallery, places and notifications

	public STReturnValues getNewsInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// News rows include an optional attachment name and URL, which are stored as empty strings
		// when absent.
		aValues.setNewsInfoList(parseNews(aValues, array(list(aValues, "getNewsInfo", aEventId, aLastUpdatedTime), "news")));
		return aValues;
	}

	/** Every photo (flag "1") and video (flag "2"). */
	public STReturnValues getGalleryInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// All rows go into one list whatever their flag, so callers separate photos from videos by
		// the flag value.
		aValues.setGalleryInfoList(parseGallery(aValues, array(list(aValues, "getGalleryInfo", aEventId, aLastUpdatedTime), "gallery")));
		return aValues;
	}

	/** The gallery categories, photo and video ones alike. */
	public STReturnValues getGalleryCatInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Category rows are parsed with the same GalleryInfo form, so fields that the category
		// answer lacks are left as empty strings.
		aValues.setGalleryInfoList(parseGallery(aValues, array(list(aValues, "getGalleryCatInfo", aEventId, aLastUpdatedTime), "gallery_categories")));
		return aValues;
	}

	/** The photos (aFlag "1") or videos ("2") of one category. */
	public STReturnValues getGalleryInfoAccCat(String aEventId, String aFlag, String aCategoryName, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Unlike list, this request adds the flag and the category name, so the server filters by
		// both.
		JSONObject aJson = post(aValues, "getGalleryInfoAccCat", "event_id", aEventId, "flag", aFlag, "category",
				aCategoryName, "last_updated_time", aLastUpdatedTime);
		aValues.setGalleryInfoList(parseGallery(aValues, array(aJson, "gallery")));
		return aValues;
	}

	public STReturnValues getFloorMapInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Floor map rows carry a document URL that parseFloorMaps stores as the PDF address.
		aValues.setFloorMapInfoList(parseFloorMaps(aValues, array(list(aValues, "getFloorMapInfo", aEventId, aLastUpdatedTime), "floor_maps")));
		return aValues;
	}

	public STReturnValues getkycInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// KYC rows may include two audio URLs and a location; all of them are kept as strings.
		aValues.setKYCInfoList(parseKYC(aValues, array(list(aValues, "getkycInfo", aEventId, aLastUpdatedTime), "kyc")));
		return aValues;
	}

	/** The registration bank details, in the KYC row form the callers read. */
	public STReturnValues getRegistrationBankDetails(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// The registration answer fills the same KYC list as getkycInfo, so a caller cannot tell
		// the two apart from the result.
		aValues.setKYCInfoList(parseKYC(aValues, array(list(aValues, "getRegistrationBankDetails", aEventId, aLastUpdatedTime), "registration")));
		return aValues;
	}

	public STReturnValues getOffsiteInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Offsite rows include a group file and dates, all kept as raw strings.
		aValues.setOffsiteInfoList(parseOffsites(aValues, array(list(aValues, "getOffsiteInfo", aEventId, aLastUpdatedTime), "offsites")));
		return aValues;
	}

	public STReturnValues getDineInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Each dine row also gets its nested forms parsed; see parseDines.
		aValues.setDineInfoList(parseDines(aValues, array(list(aValues, "getDineInfo", aEventId, aLastUpdatedTime), "dines")));
		return aValues;
	}

	public STReturnValues getNotificationHub(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Notification rows keep the server's date_time string unparsed.
		aValues.setNotificationList(parseNotifications(aValues, array(list(aValues, "getNotificationHub", aEventId, aLastUpdatedTime), "notifications")));
		return aValues;
	}

	/** The about, contact and links rows (title and description; a link's description is its address). */
	public STReturnValues getRotaryInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// One answer feeds three separate lists through the same parseContacts, one for each of
		// the about, contact and rotary_links keys.
		JSONObject aJson = list(aValues, "getRotaryInfo", aEventId, aLastUpdatedTime);
		aValues.setContactInfoList(parseContacts(aValues, array(aJson, "about")));
		aValues.setContactUsList(parseContacts(aValues, array(aJson, "contact")));
		aValues.setRotaryLinksList(parseContacts(aValues, array(aJson, "rotary_links")));
		return aValues;
	}

	public STReturnValues getRotaryLinks(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Fills only the links list; the about and contact lists stay at whatever STReturnValues
		// starts them with.
		aValues.setRotaryLinksList(parseContacts(aValues, array(list(aValues, "getRotaryLinks", aEventId, aLastUpdatedTime), "rotary_links")));
		return aValues;
	}

	public STReturnValues getContactRotaryInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Fills only the contact list from the "contact" key.
		aValues.setContactUsList(parseContacts(aValues, array(list(aValues, "getContactRotaryInfo", aEventId, aLastUpdatedTime), "contact")));
		return aValues;
	}

	//! Calls whose callers read only the code and message

	public STReturnValues getBirthdayInfo(String aEventId) {
		STReturnValues aValues = new STReturnValues();
		// Any rows in the answer are ignored; only the code and the message reach the caller.
		post(aValues, "getBirthdayInfo", "event_id", aEventId);
		return aValues;
	}

	//! Polling, questions and feedback

	public STReturnValues getPollingInfo(String aEventId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		// Poll rows keep their options and results as single strings.
		aValues.setPollingInfoList(parsePolls(aValues, array(list(aValues, "getPollingInfo", aEventId, aLastUpdatedTime), "polls")));
		return aValues;
	}

	/** A vote for option aOption (1-based) of poll aPollingId. */
	public STReturnValues updatePollingInfo(String aEventId, int aOption, String aPollingId) {
		STReturnValues aValues = new STReturnValues();
		// The int option is sent as its decimal string, for example 2 becomes "2"; no range check
		// is done here.
		post(aValues, "updatePollingInfo", "event_id", aEventId, "option", String.valueOf(aOption), "polling_id", aPollingId);
		return aValues;
	}

	/** A question from the Ask screen to the speaker aSpeakerId of session aSessionId. */
	public STReturnValues sendSubmit(String aEventId, String aSessionId, String aSpeakerId, String aQuestion,
			String aName, String aFirm, String aEmail) {
		STReturnValues aValues = new STReturnValues();
		// Seven fields go out in one form; a null name, firm or email is sent as an empty value.
		post(aValues, "sendSubmit", "event_id", aEventId, "session_id", aSessionId, "speaker_id", aSpeakerId,
				"question", aQuestion, "name", aName, "firm", aFirm, "email", aEmail);
		return aValues;
	}

	/** A rating of session aScheduleId. */
	public STReturnValues sendFeedback(String aEventId, String aScheduleId, String aRating, String aEmail) {
		STReturnValues aValues = new STReturnValues();
		// The rating is passed on as the caller's string with no conversion.
		post(aValues, "sendFeedback", "event_id", aEventId, "schedule_id", aScheduleId, "rating", aRating, "email", aEmail);
		return aValues;
	}

	//! Activity feed

	/** One page (1-based) of posts, newest first, with aUserId's likes; also gives the page count. */
	public STReturnValues getFeeedInfo(String aEventId, String aUserId, String aPage) {
		STReturnValues aValues = new STReturnValues();
		// The page is sent as a string exactly as given; the page number is not checked here.
		JSONObject aJson = post(aValues, "getFeeedInfo", "event_id", aEventId, "user_id", aUserId, "page", aPage);
		aValues.setFeedInfoList(parseFeeds(aValues, array(aJson, "feeds")));
		// "0" covers both a failed request and an answer without total_page_count, so a caller
		// looping over pages stops at once after a failure.
		aValues.setTotalPageCount(aJson == null ? "0" : aJson.optString("total_page_count", "0"));
		return aValues;
	}

	/** One post with its comments and likes (getLikeCommentInfo). */
	public STReturnValues getCommentAndLikeInfo(String aEventId, String aFeedId, String aLastUpdatedTime) {
		STReturnValues aValues = new STReturnValues();
		JSONObject aJson = post(aValues, "getCommentAndLikeInfo", "event_id", aEventId, "feed_id", aFeedId,
				"last_updated_time", aLastUpdatedTime);
		// The single post is read from a one-element "feed" array, with its comments and likes
		// parsed inside parseFeeds.
		ArrayList<FeedInfo> aFeeds = parseFeeds(aValues, array(aJson, "feed"));
		// Null when the array is empty or the request failed, so readers of the like and comment
		// info must handle null.
		aValues.setLikeCommentInfo(aFeeds.size() > 0 ? aFeeds.get(0) : null);
		return aValues;
	}

	/** A new post; the image file is sent only when aHasImage. */
	public STReturnValues addPost(String aEventId, String aUserId, File aImage, String aText, boolean aHasImage) {
		STReturnValues aValues = new STReturnValues();
		// With aHasImage false the file is never read, even if aImage is non-null; with it true
		// but the file missing, encode sends an empty field.
		post(aValues, "addPost", "event_id", aEventId, "user_id", aUserId, "feed_description", aText, "feed_image",
				aHasImage ? encode(aImage) : "");
		return aValues;
	}

	/** Likes the post, or takes the like back when aUserId already likes it. */
	public STReturnValues likeFeed(String aFeedId, String aUserId, String aEventId) {
		STReturnValues aValues = new STReturnValues();
		// Whether the call adds or removes the like is decided by the server; only the code and
		// the message come back.
		post(aValues, "likeFeed", "feed_id", aFeedId, "user_id", aUserId, "event_id", aEventId);
		return aValues;
	}

	/** Adds a comment; the answer's comment row is in getCommentInfo. */
	public STReturnValues commnetFeed(String aFeedId, String aUserId, String aEventId, String aComment) {
		STReturnValues aValues = new STReturnValues();
		JSONObject aJson = post(aValues, "commnetFeed", "feed_id", aFeedId, "user_id", aUserId, "event_id", aEventId,
				"comment", aComment);
		// The added comment comes back as a one-element "comment" array, parsed like the comments
		// inside a post.
		ArrayList<CommentInfo> aComments = parseComments(aValues, array(aJson, "comment"));
		// Null when the answer has no comment row or the request failed.
		aValues.setCommentInfo(aComments.size() > 0 ? aComments.get(0) : null);
		return aValues;
	}

	/** Deletes the post if aUserId wrote it. */
	public STReturnValues deleteFeed(String aFeedId, String aUserId, String aEventId) {
		STReturnValues aValues = new STReturnValues();
		// Only the code and the message tell the caller whether the delete happened.
		post(aValues, "deleteFeed", "feed_id", aFeedId, "user_id", aUserId, "event_id", aEventId);
		return aValues;
	}

	//! Request

	/** A list call: the event id and the caller's last-updated time. */
	private JSONObject list(STReturnValues aValues, String aMethod, String aEventId, String aLastUpdatedTime) {
		// Wraps the two-field form that most list calls send; the time is passed through
		// unchanged, including null, which becomes an empty value.
		return post(aValues, aMethod, "event_id", aEventId, "last_updated_time", aLastUpdatedTime);
	}

	/**
	 * Posts the name/value pairs aFields to base_url + aMethod and puts the answer's code and
	 * message into aValues. Returns the answer, or null after a failure (code "-1" then).
	 */
	private JSONObject post(STReturnValues aValues, String aMethod, String... aFields) {
		HttpURLConnection aConnection = null;
		try {
			// The body is an x-www-form-urlencoded string; for example ("event_id", "7", "email",
			// "a b") becomes "event_id=7&email=a+b", because URLEncoder turns spaces into '+'.
			StringBuilder aBody = new StringBuilder();
			// Fields are read as name/value pairs; with an odd count the last, unpaired name is
			// dropped, because the loop needs both i and i + 1 in range.
			for (int i = 0; i + 1 < aFields.length; i += 2)
				aBody.append(i == 0 ? "" : "&").append(URLEncoder.encode(aFields[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(aFields[i + 1] == null ? "" : aFields[i + 1], "UTF-8"));
			// A malformed URL throws here, before the connection exists, which is why the finally
			// block checks for null.
			aConnection = (HttpURLConnection) new URL(myBaseUrl + aMethod).openConnection();
			// Connect timeout of 15000 ms and read timeout of 30000 ms; when either is exceeded an
			// exception is thrown and the call ends as "-1".
			aConnection.setConnectTimeout(15000);
			aConnection.setReadTimeout(30000);
			// setDoOutput must come before getOutputStream, so that the request carries a body.
			aConnection.setDoOutput(true);
			aConnection.setRequestMethod("POST");
			// The charset in the header matches the UTF-8 bytes written below.
			aConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The body is written and the stream closed before getResponseCode, which finishes
			// sending the request before the status is read.
			OutputStream aOut = aConnection.getOutputStream();
			aOut.write(aBody.toString().getBytes("UTF-8"));
			aOut.close();
			// Statuses of 400 and above are read from the error stream, so a JSON error body still
			// sets its own code; if the error stream is null, the NullPointerException in readAll
			// lands in the catch block as "-1".
			InputStream aIn = aConnection.getResponseCode() < 400 ? aConnection.getInputStream() : aConnection.getErrorStream();
			// An answer that is not a JSON object throws JSONException here and is reported as
			// "-1".
			JSONObject aJson = new JSONObject(new String(readAll(aIn), "UTF-8"));
			// getString throws when response_code is missing, so such an answer counts as
			// unreachable, while a missing message only gives "" through optString.
			aValues.setResponseCode(aJson.getString(COMMON_RESPONSE_CODE));
			aValues.setResponseMsg(aJson.optString(COMMON_RESPONSE_STRING));
			// The finally block still disconnects after this return; callers read only the parsed
			// object, not the connection.
			return aJson;
		} catch (Exception e) {
			// IOException or an answer that is not the expected JSON
			Log.e(TAG, aMethod + ": " + e);
			// The failure code and message overwrite anything set earlier, so a result never mixes
			// a server code with a failure.
			aValues.setResponseCode(CODE_NOT_REACHABLE);
			aValues.setResponseMsg(STCommonValues.SERVER_NOT_REACHABLE);
			return null;
		} finally {
			// Runs on success and on failure; the connection is null only when opening it did not
			// happen.
			if (aConnection != null)
				aConnection.disconnect();
		}
	}

	/**
	 * Copies the stream in 8192-byte chunks until read returns -1, then closes the stream, so the
	 * caller hands over the stream for good.
	 */
	private static byte[] readAll(InputStream aIn) throws IOException {
		ByteArrayOutputStream aOut = new ByteArrayOutputStream();
		byte[] aBuffer = new byte[8192];
		for (int n; (n = aIn.read(aBuffer)) > 0;)
			aOut.write(aBuffer, 0, n);
		aIn.close();
		return aOut.toByteArray();
	}

	/** The file's bytes in base64, or "" when it is missing or unreadable. */
	private static String encode(File aFile) {
		try {
			// NO_WRAP keeps the base64 text on one line so that it fits in one form value;
			// URLEncoder in post then escapes its '+', '/' and '=' characters. Three bytes become
			// four characters, so a 3000-byte file is sent as 4000 characters before escaping.
			return aFile != null && aFile.isFile() ? Base64.encodeToString(readAll(new FileInputStream(aFile)), Base64.NO_WRAP) : "";
		} catch (IOException e) {
			Log.e(TAG, "image " + aFile + ": " + e);
			return "";
		}
	}

	/** The rows under aKey, or none. */
	private static JSONArray array(JSONObject aJson, String aKey) {
		// A null answer (failed request), a missing key or a value that is not an array all give
		// an empty array, so no parser ever receives null.
		JSONArray aArray = aJson == null ? null : aJson.optJSONArray(aKey);
		return aArray == null ? new JSONArray() : aArray;
	}

	//! Row parsers (one per row type)

	private ArrayList<UserInfo> parseUsers(STReturnValues aValues, JSONArray aRows) {
		// The parsers share one pattern: each row is read with optString, so a missing key becomes
		// "" rather than null, and rows are added in answer order.
		ArrayList<UserInfo> aList = new ArrayList<UserInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			// Each row object is produced by the result's own factory method, so it belongs to the
			// same STReturnValues the list is stored in.
			UserInfo aInfo = aValues.getUserInfoInstance();
			aInfo.setUserId(aRow.optString("user_id"));
			aInfo.setUserName(aRow.optString("user_name"));
			aInfo.setLastName(aRow.optString("last_name"));
			aInfo.setDesignation(aRow.optString("designation"));
			aInfo.setFirm(aRow.optString("firm"));
			aInfo.setDescription(aRow.optString("description"));
			aInfo.setRole(aRow.optString("role"));
			aInfo.setMobile(aRow.optString("mobile"));
			aInfo.setEmail(aRow.optString("email"));
			aInfo.setPicture(aRow.optString("picture"));
			aInfo.setWebsiteUrl(aRow.optString("website_url"));
			aInfo.setFacebookUrl(aRow.optString("facebook_url"));
			aInfo.setTwitterUrl(aRow.optString("twitter_url"));
			aInfo.setLinkedinUrl(aRow.optString("linkedin_url"));
			aList.add(aInfo);
		}
		return aList;
	}

	/** Menu rows; the DB matches them on menu_name (the title) and keeps their order. */
	private ArrayList<MenuItem> parseMenus(STReturnValues aValues, JSONArray aRows) {
		ArrayList<MenuItem> aList = new ArrayList<MenuItem>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			MenuItem aInfo = aValues.getMenuItemsInstance();
			// The title and the menu name are both set from menu_name; display_name is kept
			// separately for showing.
			aInfo.setTitleStr(aRow.optString("menu_name"));
			aInfo.setMenuNameStr(aRow.optString("menu_name"));
			aInfo.setDispalyStr(aRow.optString("display_name"));
			aInfo.setTypeStr(aRow.optString("type"));
			aInfo.setMenuStatusStr(aRow.optString("status"));
			aInfo.setMyWebviewURL(aRow.optString("url"));
			// The row's own time is kept as a string, with no parsing.
			aInfo.setLastUpdateTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<EventInfo> parseEvents(STReturnValues aValues, JSONArray aRows) {
		ArrayList<EventInfo> aList = new ArrayList<EventInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			EventInfo aInfo = aValues.getEventInfoInstance();
			aInfo.setEventInfoName(aRow.optString("name"));
			aInfo.setEventInfoLogo(aRow.optString("logo"));
			aInfo.setEventInfoDesc(aRow.optString("description"));
			// The schedule_dates string goes into the event date field as it is.
			aInfo.setEventInfoDate(aRow.optString("schedule_dates"));
			aInfo.setEventVenue(aRow.optString("venue"));
			aInfo.setEventLatitude(aRow.optString("latitude"));
			aInfo.setEventLongitude(aRow.optString("longitude"));
			aInfo.setEventWebsiteUrl(aRow.optString("website_url"));
			aInfo.setEventYouTubeUrl(aRow.optString("youtube_url"));
			aInfo.setEventFacebookUrl(aRow.optString("facebook_url"));
			aInfo.setEventTwitterUrl(aRow.optString("twitter_url"));
			aInfo.setEventLinkedInUrl(aRow.optString("linkedin_url"));
			// Each event row keeps its own last_updated_time.
			aInfo.setLatUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<EventMenuInfo> parseEventMenus(STReturnValues aValues, JSONArray aRows) {
		ArrayList<EventMenuInfo> aList = new ArrayList<EventMenuInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			EventMenuInfo aInfo = aValues.getEventMenuInfoInstance();
			// Event menu rows keep only an id, a name and a description.
			aInfo.setEventMenuId(aRow.optString("id"));
			aInfo.setEventMenuName(aRow.optString("name"));
			aInfo.setEventMenuDesc(aRow.optString("description"));
			aList.add(aInfo);
		}
		return aList;
	}

	/** Sessions; favourites and cancelled alarms are the app's own, so they start unset. */
	private ArrayList<ScheduleInfo> parseSchedules(STReturnValues aValues, JSONArray aRows) {
		ArrayList<ScheduleInfo> aList = new ArrayList<ScheduleInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			ScheduleInfo aInfo = aValues.getScheduleInfoInstance();
			// The session id comes from "id", while the speaker is linked through speaker_id.
			aInfo.setScheduleId(aRow.optString("id"));
			aInfo.setCategoryId(aRow.optString("category_id"));
			aInfo.setCategoryName(aRow.optString("category_name"));
			aInfo.setScheduleTitle(aRow.optString("title"));
			aInfo.setScheduleDesc(aRow.optString("description"));
			aInfo.setScheduleVenue(aRow.optString("venue"));
			aInfo.setScheduleDate(aRow.optString("date"));
			// Both time and start_time are kept as separate strings; nothing here derives one from
			// the other.
			aInfo.setScheduleTime(aRow.optString("time"));
			aInfo.setScheduleStartTime(aRow.optString("start_time"));
			aInfo.setSpeakerId(aRow.optString("speaker_id"));
			aInfo.setScheduleImage(aRow.optString("image"));
			aInfo.setScheduleLatitude(aRow.optString("latitude"));
			aInfo.setScheduleLongitude(aRow.optString("longitude"));
			// DEFAULT_RATING from STWebserviceValues is used only when the row has no rating key.
			aInfo.setScheduleRating(aRow.optString("rating", DEFAULT_RATING));
			// Set to FAVORITE_NOT_ADDED for every row whatever the server sends, because the
			// favourite flag is not read from the answer.
			aInfo.setScheduleFavorite(FAVORITE_NOT_ADDED);
			aInfo.setLateUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<SpeakerInfo> parseSpeakers(STReturnValues aValues, JSONArray aRows) {
		ArrayList<SpeakerInfo> aList = new ArrayList<SpeakerInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			SpeakerInfo aInfo = aValues.getmySpeakerInfoInstance();
			// The same id field fills both the speaker id and the unique id.
			aInfo.setSpeakerIdStr(aRow.optString(SPEAKER_INFO_ID));
			aInfo.setUniqueIdStr(aRow.optString(SPEAKER_INFO_ID));
			// The two name parts are joined with one space and trimmed, so "Ana" and "" give
			// "Ana", and two empty parts give "".
			aInfo.setSpeakerNameStr((aRow.optString(SPEAKER_INFO_FIRST_NAME) + " " + aRow.optString(SPEAKER_INFO_LAST_NAME)).trim());
			aInfo.setSpeakerDesignationStr(aRow.optString(SPEAKER_INFO_DESIGNATION));
			aInfo.setSpeakerCompanyStr(aRow.optString(SPEAKER_INFO_FIRM));
			aInfo.setSpeakerDescripitionStr(aRow.optString(SPEAKER_INFO_DESCRIPITION));
			aInfo.setSpeakerImageUrlStr(aRow.optString(SPEAKER_INFO_IMAGE_URL));
			aInfo.setSpeakerLinkedinUrlStr(aRow.optString(SPEAKER_INFO_LINKEDIN_URL));
			aInfo.setSpeakerTwitterUrlStr(aRow.optString(SPEAKER_INFO_TWITTER_URL));
			// These keys are literals while the fields above use constants from
			// STWebserviceValues; both kinds must match the server's names.
			aInfo.setSpeakerFaceBookStr(aRow.optString("speaker_facebook_url"));
			aInfo.setSpeakerEmailStr(aRow.optString("speaker_email"));
			aInfo.setSpeakerMobileStr(aRow.optString("speaker_mobile"));
			aInfo.setSpeakerRoleStr(aRow.optString("speaker_role"));
			aInfo.setSpeakerIndustryStr(aRow.optString("speaker_industry"));
			// As with sessions, every parsed speaker starts as not favourited.
			aInfo.setSpeakerFavorite(FAVORITE_NOT_ADDED);
			aInfo.setSpeakerLast_updated_timeStr(aRow.optString(SPEAKER_INFO_LAST_UPDATED_TIME));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<DelegatesInfo> parseDelegates(STReturnValues aValues, JSONArray aRows) {
		ArrayList<DelegatesInfo> aList = new ArrayList<DelegatesInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			DelegatesInfo aInfo = aValues.getDelegatesInfoInstance();
			aInfo.setId(aRow.optString("id"));
			aInfo.setUserName(aRow.optString("user_name"));
			// delegate_type is stored with the setter spelled setDelgatesType.
			aInfo.setDelgatesType(aRow.optString("delegate_type"));
			aInfo.setName(aRow.optString("name"));
			aInfo.setDesignation(aRow.optString("designation"));
			aInfo.setDescription(aRow.optString("description"));
			aInfo.setCompany(aRow.optString("company"));
			aInfo.setIndustry(aRow.optString("industry"));
			aInfo.setRole(aRow.optString("role"));
			aInfo.setMobile(aRow.optString("mobile"));
			aInfo.setEmail(aRow.optString("email"));
			aInfo.setImageUrl(aRow.optString("image_url"));
			aInfo.setFacebookUrl(aRow.optString("facebook_url"));
			aInfo.setTwitterUrl(aRow.optString("twitter_url"));
			aInfo.setLinkedinUrl(aRow.optString("linkedin_url"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	/** Sponsors, exhibitors, partners and brands share this row form. */
	private ArrayList<SponsorInfo> parseSponsors(STReturnValues aValues, JSONArray aRows) {
		// All four endpoint families go through this loop unchanged; no type filter is applied.
		ArrayList<SponsorInfo> aList = new ArrayList<SponsorInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			SponsorInfo aInfo = aValues.getSponsorInfoInstance();
			aInfo.setSponsorId(aRow.optString("id"));
			aInfo.setSponsorName(aRow.optString("name"));
			// The "logo" key fills the image URL field.
			aInfo.setSponsorImageurl(aRow.optString("logo"));
			aInfo.setSponsorDescription(aRow.optString("description"));
			aInfo.setSponsorType(aRow.optString("type"));
			// Both website_url and websites_url are kept, in two separate fields.
			aInfo.setSponsorwebsiteUrl(aRow.optString("website_url"));
			aInfo.setSponsorWebsitesUrl(aRow.optString("websites_url"));
			aInfo.setSponsorFacebookUrl(aRow.optString("facebook_url"));
			aInfo.setSponsorTwitterUrl(aRow.optString("twitter_url"));
			aInfo.setSponsorLinkedUrl(aRow.optString("linkedin_url"));
			aInfo.setSponsorlastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<OrganisersInfo> parseOrganisers(STReturnValues aValues, JSONArray aRows) {
		ArrayList<OrganisersInfo> aList = new ArrayList<OrganisersInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			OrganisersInfo aInfo = aValues.getmyOrganisersInfoInstance();
			aInfo.setOrganiserID(aRow.optString("id"));
			aInfo.setOrganiserName(aRow.optString("name"));
			// The organiser logo URL is stored as a plain string.
			aInfo.setOrganiserLogo(aRow.optString("logo"));
			aInfo.setOrganiserDescription(aRow.optString("description"));
			aInfo.setOrganiserWebsiteUrl(aRow.optString("website_url"));
			aInfo.setOrganiserFacebookUrl(aRow.optString("facebook_url"));
			aInfo.setorganiserTwitterUrl(aRow.optString("twitter_url"));
			aInfo.setOrganiserLinkedInUrl(aRow.optString("linkedin_url"));
			aInfo.setOrganiserLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<FacilitatorInfo> parseFacilitators(STReturnValues aValues, JSONArray aRows) {
		ArrayList<FacilitatorInfo> aList = new ArrayList<FacilitatorInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			FacilitatorInfo aInfo = aValues.getFacilitatorInfoInstance();
			aInfo.setFacilitatorId(aRow.optString("id"));
			// Facilitator rows have a title instead of a name, and a YouTube link.
			aInfo.setFacilitatorTitle(aRow.optString("title"));
			aInfo.setFacilitatorDescription(aRow.optString("description"));
			aInfo.setFacilitatorWebsiteURl(aRow.optString("website_url"));
			aInfo.setFacilitatorFacebookUrl(aRow.optString("facebook_url"));
			aInfo.setFacilitatorTwitterUrl(aRow.optString("twitter_url"));
			aInfo.setFacilitatorYoutubeUrl(aRow.optString("youtube_url"));
			aInfo.setFacilitatorLastUpdateTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<EOTWInfo> parseEOTW(STReturnValues aValues, JSONArray aRows) {
		ArrayList<EOTWInfo> aList = new ArrayList<EOTWInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			EOTWInfo aInfo = aValues.getEOTWInfoInstance();
			// No id is read for these rows, so two identical rows stay as two entries.
			aInfo.setName(aRow.optString("name"));
			aInfo.setSpouseName(aRow.optString("spouse_name"));
			aInfo.setEmail(aRow.optString("email"));
			aInfo.setDate(aRow.optString("date"));
			// kovil and native are stored as they arrive.
			aInfo.setKovil(aRow.optString("kovil"));
			aInfo.setNative(aRow.optString("native"));
			aInfo.setImage(aRow.optString("image"));
			aInfo.setDescription(aRow.optString("description"));
			aInfo.setNatureOfBusiness(aRow.optString("nature_of_business"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<HelpdeskInfo> parseHelpdesk(STReturnValues aValues, JSONArray aRows) {
		ArrayList<HelpdeskInfo> aList = new ArrayList<HelpdeskInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			HelpdeskInfo aInfo = aValues.getHelpdeskInfoInstance();
			aInfo.setId(aRow.optString("id"));
			// Helpdesk rows include a purpose text along with the contact fields.
			aInfo.setUserName(aRow.optString("user_name"));
			aInfo.setPurpose(aRow.optString("purpose"));
			aInfo.setMobile(aRow.optString("mobile"));
			aInfo.setEmail(aRow.optString("email"));
			aInfo.setNative(aRow.optString("native"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<ContactInfo> parseContacts(STReturnValues aValues, JSONArray aRows) {
		ArrayList<ContactInfo> aList = new ArrayList<ContactInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			ContactInfo aInfo = aValues.getContactInfoInstance();
			aInfo.setTitle(aRow.optString("title"));
			// For link rows the description holds the link address, which is stored like any other
			// text.
			aInfo.setDescriptionStr(aRow.optString("description"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<NewsInfo> parseNews(STReturnValues aValues, JSONArray aRows) {
		ArrayList<NewsInfo> aList = new ArrayList<NewsInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			NewsInfo aInfo = aValues.getNewsInfoInstance();
			aInfo.setNewsInfoId(aRow.optString("id"));
			aInfo.setNewsTitle(aRow.optString("title"));
			aInfo.setNewsDesc(aRow.optString("description"));
			aInfo.setNewsTime(aRow.optString("date_time"));
			aInfo.setNewsImageUrl(aRow.optString("image_url"));
			aInfo.setFileName(aRow.optString("file_name"));
			aInfo.setFileURL(aRow.optString("file_url"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	/** Gallery photos, videos and categories (category rows carry the category's cover URL). */
	private ArrayList<GalleryInfo> parseGallery(STReturnValues aValues, JSONArray aRows) {
		ArrayList<GalleryInfo> aList = new ArrayList<GalleryInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			GalleryInfo aInfo = aValues.getGalleryInfoInstance();
			aInfo.setGalleryIdStr(aRow.optString("id"));
			aInfo.setMyGalleryNameStr(aRow.optString("name"));
			// The flag tells photos from videos; it is stored as the raw string.
			aInfo.setGalleryUrlStr(aRow.optString("url"));
			aInfo.setGalleryFlagStr(aRow.optString("flag"));
			// Category rows and item rows both use the "category" key here.
			aInfo.setCategoryName(aRow.optString("category"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<FloorMapInfo> parseFloorMaps(STReturnValues aValues, JSONArray aRows) {
		ArrayList<FloorMapInfo> aList = new ArrayList<FloorMapInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			FloorMapInfo aInfo = aValues.getFloorMapInfoInstance();
			aInfo.setFloorMapId(aRow.optString("id"));
			aInfo.setFloorMapName(aRow.optString("name"));
			// The "url" key fills the floor map PDF URL field.
			aInfo.setFloorMapPDFUrl(aRow.optString("url"));
			aInfo.setFloorMapLastUpdateTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<KYCInfo> parseKYC(STReturnValues aValues, JSONArray aRows) {
		ArrayList<KYCInfo> aList = new ArrayList<KYCInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			KYCInfo aInfo = aValues.getKYCInfoInstance();
			aInfo.setKYCId(aRow.optString("id"));
			aInfo.setKYCTitle(aRow.optString("title"));
			// "image" is stored through setImageURL.
			aInfo.setImageURL(aRow.optString("image"));
			aInfo.setKYCDescription(aRow.optString("description"));
			// Both audio URLs are kept, and each is empty when absent.
			aInfo.setEnglishAudio(aRow.optString("english_audio"));
			aInfo.setTamilAudio(aRow.optString("tamil_audio"));
			aInfo.setVenue(aRow.optString("venue"));
			aInfo.setLatitude(aRow.optString("latitude"));
			aInfo.setLongitude(aRow.optString("longitude"));
			aInfo.setKYCLastUpdateTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<OffsiteInfo> parseOffsites(STReturnValues aValues, JSONArray aRows) {
		ArrayList<OffsiteInfo> aList = new ArrayList<OffsiteInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			OffsiteInfo aInfo = aValues.getOffsiteInfoInstance();
			aInfo.setOffsiteId(aRow.optString("id"));
			aInfo.setTitle(aRow.optString("title"));
			aInfo.setImage(aRow.optString("image"));
			// "file" fills the group file field, next to group_title.
			aInfo.setGroupFile(aRow.optString("file"));
			aInfo.setGroupTitle(aRow.optString("group_title"));
			aInfo.setAgenda(aRow.optString("agenda"));
			aInfo.setDescription(aRow.optString("description"));
			aInfo.setFromDate(aRow.optString("from_date"));
			aInfo.setToDate(aRow.optString("to_date"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	/** Dine-arounds, each with its forms (name and URL). */
	private ArrayList<DineInfo> parseDines(STReturnValues aValues, JSONArray aRows) {
		ArrayList<DineInfo> aList = new ArrayList<DineInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			DineInfo aInfo = aValues.getDineInfoInstance();
			aInfo.setDineId(aRow.optString("id"));
			aInfo.setDineTitle(aRow.optString("title"));
			// The "image" key fills the setter spelled setDineIamge.
			aInfo.setDineIamge(aRow.optString("image"));
			aInfo.setDineDescription(aRow.optString("description"));
			aInfo.setFromDate(aRow.optString("from_date"));
			aInfo.setToDate(aRow.optString("to_date"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			ArrayList<FormInfo> aForms = new ArrayList<FormInfo>();
			// The nested forms array is fetched through the same null-safe helper, so a dine row
			// without forms gets an empty list, not null.
			JSONArray aFormRows = array(aRow, "forms");
			for (int j = 0; j < aFormRows.length(); j++) {
				FormInfo aForm = aValues.getFormInfoInstance();
				// The form row is fetched twice, once for each field; both calls return the same
				// object.
				aForm.setName(aFormRows.optJSONObject(j).optString("name"));
				aForm.setURL(aFormRows.optJSONObject(j).optString("url"));
				aForms.add(aForm);
			}
			// The forms list is attached to its dine row before the row is added to the result.
			aInfo.setMyFormInfos(aForms);
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<NotificationHub> parseNotifications(STReturnValues aValues, JSONArray aRows) {
		ArrayList<NotificationHub> aList = new ArrayList<NotificationHub>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			NotificationHub aInfo = aValues.getNotificationHubInstance();
			aInfo.setMessageId(aRow.optString("id"));
			// Each notification keeps its own event_id as sent.
			aInfo.setEventId(aRow.optString("event_id"));
			aInfo.setDateTime(aRow.optString("date_time"));
			// message_type is stored raw; this method applies no type filtering.
			aInfo.setMessageType(aRow.optString("message_type"));
			aInfo.setMessage(aRow.optString("message"));
			aInfo.setLastUpdatedDate(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	/** Polls: options and results are comma lists, results aligned with the options. */
	private ArrayList<PollingInfo> parsePolls(STReturnValues aValues, JSONArray aRows) {
		ArrayList<PollingInfo> aList = new ArrayList<PollingInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			PollingInfo aInfo = aValues.getPollingInfoInstance();
			aInfo.setPollingId(aRow.optString("id"));
			aInfo.setPollingquestion(aRow.optString("question"));
			// The options and results are stored as the raw strings; no splitting happens here.
			aInfo.setPollingOptions(aRow.optString("options"));
			aInfo.setPollingResult(aRow.optString("result"));
			aInfo.setLastUpdateTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	/** Posts, each with its comments and likes when the answer has them. */
	private ArrayList<FeedInfo> parseFeeds(STReturnValues aValues, JSONArray aRows) {
		ArrayList<FeedInfo> aList = new ArrayList<FeedInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			FeedInfo aInfo = aValues.getFeedInfoInstance();
			aInfo.setFeedId(aRow.optString("id"));
			aInfo.setFeedUserId(aRow.optString("user_id"));
			aInfo.setDescription(aRow.optString("feed_description"));
			aInfo.setFeedImage(aRow.optString("feed_image"));
			aInfo.setName(aRow.optString("name"));
			aInfo.setDesigination(aRow.optString("designation"));
			aInfo.setProfileImage(aRow.optString("picture"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			// "0" is used when user_like is absent, so a post reads as not liked by default.
			aInfo.setUserLike(aRow.optString("user_like", "0"));
			// The like and comment counts also fall back to "0" when absent.
			aInfo.setLikeCount(aRow.optString("likes_count", "0"));
			aInfo.setCommentsCount(aRow.optString("comments_count", "0"));
			// Nested comments and likes come through array, so feed rows without them get empty
			// lists.
			aInfo.setMyCommentInfos(parseComments(aValues, array(aRow, "comments")));
			aInfo.setMyLikeInfos(parseLikes(aValues, array(aRow, "likes")));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<CommentInfo> parseComments(STReturnValues aValues, JSONArray aRows) {
		ArrayList<CommentInfo> aList = new ArrayList<CommentInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			// CommentInfo is built as an inner-class instance bound to aValues, instead of through
			// a factory method like the other row types.
			CommentInfo aInfo = aValues.new CommentInfo();
			aInfo.setName(aRow.optString("name"));
			aInfo.setPicture(aRow.optString("picture"));
			// The comment text key is "comments", plural, even on a single row.
			aInfo.setComments(aRow.optString("comments"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}

	private ArrayList<LikeInfo> parseLikes(STReturnValues aValues, JSONArray aRows) {
		ArrayList<LikeInfo> aList = new ArrayList<LikeInfo>();
		for (int i = 0; i < aRows.length(); i++) {
			JSONObject aRow = aRows.optJSONObject(i);
			// Like rows are built the same inner-class way and keep the liker's name, designation
			// and picture.
			LikeInfo aInfo = aValues.new LikeInfo();
			aInfo.setName(aRow.optString("name"));
			aInfo.setDesigination(aRow.optString("designation"));
			aInfo.setPicture(aRow.optString("picture"));
			aInfo.setLastUpdatedTime(aRow.optString("last_updated_time"));
			aList.add(aInfo);
		}
		return aList;
	}
}
