/*
 * Gathers the app's shared constants in one interface, so classes reach them either by
 * implementing it or by qualified name; every field is implicitly public, static and final. The
 * groups cover intent extra keys, shared-preference keys, status and type codes kept as numeric
 * strings, user-facing titles and messages, SimpleDateFormat patterns, request and result codes,
 * resource ids and millisecond spans. There is no state and no behaviour: meaning comes from other
 * code comparing against these values. Several unrelated names carry the same value, so only the
 * constant used tells them apart.
 */
package com.soldedor.eotranscend.values;

import com.soldedor.eotranscend.R;

public interface STCommonValues {

    /****************
     * Intent Tags
     ****************/

    String ID = "ID";
    /**
     * Intent extra keys are matched as exact strings, spaces and case included, so the sending and
     * receiving screens must both use the constant rather than a retyped literal.
     */
    String HEADER_TITLE = "HeaderTitle";
    String MEETING_TYPE_TITLE = "MeetingType";
    String DELEGATES_TYPE_TAG = "Delegates Type";
    String MEMBERS_TYPE_TAG = "Member Type";
    String PAST_MEETING_ARRAY_LIST = "Past Meeting Array List";
    String CALL_URL = "call_url";
    String SOCIAL_TITLE = "Social";

    String SELECTED_SPEAKER_ID = "SELECTED_SPEAKER_ID";
    String FILTER_TAG = "FILTER_TAG";
    String GALLERY_VIDEO_ID = "Gallery Video Id";
    String GALLERY_CATEGORY_NAME = "Gallery Category Name";
    String SPEAKER_ID = "member_speaker_id";
    String NON_MEMBER_ID = "non_member_id";
    String EXHIBITOT_AUTO_INC_ID = "EXHIBITOT_AUTO_INC_ID";
    String EXHIBITOR_ID = "EXHIBITOR_ID";
    String EXHIBITOR_LIST_ID = "EXHIBITOR_LIST_ID";
    String EXHIBITOR_CATEGORY_ID = "EXHIBITOR_CATEGORY_ID";
    String EXHIBITOR_DETAIL_ID = "EXHIBITOR_DETAIL_ID";
    String FAVORITE_SPEAKER_TAG = "Favorite Speaker";
    String NEWS_CATEGORY = "News Category";
    String FAVORITE_SCHEDULE_TAG = "FAVORITE_SCHEDULE_TAG";
    String SCHEDULE_SPEAKER_TAG = "Schedule Speaker";
    String EXHIBITOR = "Exhibitor";
    String MEETING_REQUEST = "Meeting Request";
    String REMINDER_NOTIFICATION_TITLE = "NotificationTitle";
    String REMINDER_NOTIFICATION_ID = "NotificationId";
    String REMINDER_NOTIFICATION_CONTENT = "NotificationContent";
    String SCHEDULE_REMINDER_NOTIFICATION_TITLE = "MeetingNotificationTitle";
    String SCHEDULE_REMINDER_NOTIFICATION_ID = "MeetingNotificationId";
    String SCHEDULE_REMINDER_NOTIFICATION_CONTENT = "MeetingNotificationContent";
    String SCHEDULE_SELECTED_DATE = "SCHEDULE_SELECTED_DATE";
    String MEETING_ID = "MeetingID";
    String MEETING_LOADED_STATUS = "LOADED_STATUS";
    String MEETING_SPEAKERS = "Speakers_list";
    String FLAG = "flag";
    String VALUE = "value";
    String HELPDESK_TITLE = "Help Desk";
    String SUBSCRIPTION_TITLE = "Subscription";

    /**
     * SharedPreference Tags
     */

    String LAST_UPDATED_TIME = "LastUpdatedTime";
    /**
     * Preference keys: values already saved on a device stay under the old string, so changing any
     * of these makes earlier data unreadable without a migration.
     */
    String MEETINGS_NOTES = "meetings_notes";
    /**
     * The trailing space is part of the key; trimming it would orphan whatever was saved under the
     * spaced form.
     */
    String SENT_MEETING_DATE_TIME = "Sent Meeting DateTime ";
    String MEETINGS_DATE_TIME = "meetings_date_time";
    String SENT_MEETING_NOTES = "Sent Meeting Notes";
    String MEETING_EXHIBITOR_ID = "exhibitor_id";

    /**
     * Status Tags
     */

    String NOTIFICATION_ON = "Now you can set notification";
    String SCHEDULE_NOTIFICATION_OFF = "All schedule notifications are cancelled";
    /**
     * On and off are carried as the strings "1" and "0", not booleans, so compare with equals; a
     * value such as " 1" matches neither.
     */
    String PUSH_NOTIFICATION_ON = "1";
    String PUSH_NOTIFICATION_OFF = "0";

    /**
     * Equals APPROVE_BTN_STATUS, and EXHIBITOR_REJECT_STATUS equals REJECT_BTN_STATUS, so the
     * exhibitor codes and the button codes compare equal to each other.
     */
    String EXHIBITOR_APPROVE_STATUS = "2";
    String PUSH_NOTIFICATION_CONTENT = "message";
    String VENUE = "VENUE";
    String MEETINGS_ATTENDED_STATUS = "1";
    String MEETINGS_NOT_ATTENDED_STATUS = "0";

    /**
     * Menu Types
     */

    String MENU_TYPE = "1";
    String SETTINGS_MENU_TYPE = "2";

    /*******************
     * Default values
     *******************/

    String LOGIN_ID = "nonmember";
    String PASSWORD = "nonmember";
    String FLAG_ID_LOGOUT_INTENT = "Logout";

    String NON_MEMBER_TITLE = "S Asia";
    String INDIAN_DELEGATES_TITLE = "CBE";
    String OVERSEAS_DELEGATES_TITLE = "Perth";
    String INT_TITLE = "Int'l";

    /**
     * Delegate codes "1" to "4" are declared in the same order as the four titles above, so code
     * "2" sits beside OVERSEAS_DELEGATES_TITLE.
     */
    String INDIAN_DELEGATES = "1";
    String OVERSEAS_DELEGATES = "2";
    String NON_MEMBER_DELEGATES = "3";
    String INT_DELEGATES = "4";

    String ALLOW_MEMBER_LOGIN_ALONE = "0";
    /**
     * ALLOW_MEMBER_LOGIN_ALONE "0" and this "1" form a two-value switch; any other string matches
     * neither.
     */
    String ALLOW_NON_MEMBER_LOGIN = "1";

    String PLEASE_WAIT = "Please wait...";
    String URL_NOT_FOUND = "Link not available";
    String NOTIFICATION_HUB_TITLE = "Notification Hub";
    String PASSWORD_WARNING = "Please enter your password";
    String SERVER_NOT_REACHABLE = "Server not reachable. Please try again later";
    String RATING_WARNING = "Please share your rating";

    /**
     * A compile-time constant, so javac copies false into each class that reads it, and a changed
     * value only takes effect once those classes are recompiled.
     */
    boolean CHECK_BACKGROUND = false;

    /**
     * Ends in a line break so text appended after it starts on a new line.
     */
    String REGARDS = "Regards\n";

    /**
     * View-type ids for a two-type list adapter: Android requires getItemViewType to return 0 up
     * to getViewTypeCount() minus 1, so with TOTAL_VIEW 2 only types 0 and 1 are valid, and a
     * third type needs TOTAL_VIEW raised to 3.
     */
    int HEADER_TYPE = 0;
    int INNER_LIST_TYPE = 1;
    int TOTAL_VIEW = 2;

    String MEMBER_TYPE_DEFAULT = "1";
    String DEFAULT_TEXT_APPROVE = "Approve";
    String DEFAULT_TEXT_REJECT = "Reject";
    String VIDEO_FLAG_ID = "2";
    String MALE = "1";
    String FEMALE = "2";

    /**
     * SOCIAL_NAMES and SOCIAL_ICONS are parallel six-element arrays: index 2 pairs "Twitter" with
     * icon_twitter_normal, so an entry added or moved in one must be matched in the other. Only
     * the array references are final; elements can still be reassigned at run time.
     */
    String[] SOCIAL_NAMES = {"Visit Website", "Facebook", "Twitter", "Youtube", "LinkedIn", "Tell a Friend"};
    int[] SOCIAL_ICONS = {R.drawable.icon_browser_normal, R.drawable.icon_facebook_normal, R.drawable.icon_twitter_normal, R.drawable.icon_youtube_normal, R.drawable.icon_linkedin_normal, R.drawable.icon_email_normal};

    String FACEBOOK_TITLE = "Facebook";
    String TWITTER_TITLE = "Twitter";
    String YOUTUBE_TITLE = "Youtube";
    String LINKEDIN_TITLE = "Linkedin";
    String WEBSITE_TITLE = "Website";
    String STATUS_SEND = "1";
    int CONVERSATION_SEND = 1;
    int CONVERSATION_RECIEVED = 2;

    /**
     * Eight labels at indexes 0 to 7; a saved selection index outside that range has no entry.
     */
    String[] MY_BLOOD_GROUP = {"A+ (A positive)", "A\uFFFD (A negative)", "B+ (B positive)", "B\uFFFD (B negative)", "AB+ (AB positive)", "AB\uFFFD (AB negative)", "O+ (O positive)", "O\uFFFD (O negative)"};
    /**
     * Four choices at indexes 0 to 3, from three days ahead down to the day itself; only the
     * labels are stored here, not the offsets they name.
     */
    String[] REMIND_ME_DURATION = {"Before 3 days", "Before 2 days", "Before 1 days", "On the day"};
    /**
     * Nine labels at indexes 0 to 8. In milliseconds from the spans at the end of this interface,
     * index 4 would be ONE_HOUR, 3,600,000, and index 8, one week, 7 * ONE_DAY = 604,800,000,
     * still within int range.
     */
    String[] REMIND_ME_DURATION_MEETINGS = {"At time of event", "5 minutes before", "15 minutes before", "30 minutes before", "1 hour before", "2 hours before", "1 day before", "2 days before", "1 week before"};

    /**
     * Date & Time format
     */

    String DATE_FORMAT_MEETING_NOTIFICATION = "dd-MMM-yyyy 'at' hh:mm a";

    /**
     * SimpleDateFormat patterns. This one has the same text as
     * NEWS_SCREEN_DATE_FORMAT_FROM_SERVER, and others repeat too, for example EVENT_DATE_FORMAT
     * and DASTE_FORMAT_SCHECULE.
     */
    String DATE_FORMAT_MYPROFILE_FROM_SERVER = "yyyy-MM-dd";
    String DATE_FORMAT_MYPROFILE_FROM_PICKER = "dd-MM-yyyy";
    String EVENT_DATE_FORMAT = "dd MMMM yyyy";
    String NEWS_SCREEN_DATE_FORMAT = "dd-MMM-yyyy";
    String DASTE_FORMAT_SCHECULE = "dd MMMM yyyy";
    String DATE_FORMAT_NEWS = "MMM dd, yyyy";
    /**
     * Has no year field, so parsing a string like "Mar 05" with it yields a date in 1970, the
     * SimpleDateFormat default.
     */
    String DATE_FORMAT_BIRTHDAY = "MMM dd";
    String DATE_FORMAT_LAST_UPDATED_TIME = "MMM dd, yyyy hh:mm a";
    /**
     * The pattern letter a repeated fewer than four times prints the short AM/PM marker, so this
     * formats the same as DATE_FORMAT_LAST_UPDATED_TIME.
     */
    String DATE_FORMAT_FOR_DATE_AND_TIME = "MMM dd, yyyy hh:mm aa";
    /**
     * kk is the 1 to 24 hour, so 00:30 formats as 24:30:00, while HH in
     * EVENT_DATE_FORMAT_FROM_SERVER gives 00:30:00 for the same instant.
     */
    String DATE_FORMAT_FROM_SERVER = "yyyy-MM-dd kk:mm:ss";
    /**
     * hh is the 1 to 12 hour and needs the a marker to tell 09:00 AM from 09:00 PM.
     */
    String DATE_FORMAT_FOR_TIME = "hh:mm a";
    String DATE_FORMAT_DATE = "dd-MMM-yyyy";
    String NEWS_SCREEN_DATE_FORMAT_FROM_SERVER = "yyyy-MM-dd";
    /**
     * With yy, parsing "15-Mar-24" picks the century that puts the year within 80 years before and
     * 20 years after the time the formatter was created.
     */
    String SCHEDULE_SCREEN_DATE_FORMAT = "dd-MMM-yy";
    String EVENT_DATE_FORMAT_FROM_SERVER = "yyyy-MM-dd HH:mm:ss";

    /**********************
     * Static Preferences
     **********************/

    String DATABASE_NAME = "ang_showtime_conference.db";
    int DB_RAW_RESOURCES_ID = R.raw.ang_showtime_conference;
    int DELAY_TIME_FOR_SPLASH_SCREEN = 6000;

    String APPROVE_BTN_STATUS = "2";
    String REJECT_BTN_STATUS = "3";
    String EXHIBITOR_REJECT_STATUS = "3";
    String STATUS = "1";
    String DESCRIPTION = "Description";
    String MEETINGS_ATTENDED = "Attended";
    String MEETINGS_NOT_ATTENDED = "Not Attended";
    String UPCOMING_MEETING = "0";
    String CASE_STUDY = "CIO Case Study";
    /**
     * Like CHECK_BACKGROUND, a compile-time false constant, so readers see a new value only after
     * recompiling.
     */
    boolean LOAD_ADD = false;
    String MEETING_REQUEST_TITLE = "Meeting Request";
    String MYPROFILE_TITLE = "My Profile";
    String HISTORY_TITLE = "History";
    String RESULT_TITLE = "Result";
    String POLLING_QUESTION_TITLE = "Question";
    String POLLING_RESULT_TITLE = "Result";
    String QUERY_ID = "Query Id";
    String QUERY_NAME = "Query Name";
    String EXHIBITOR_TITLE = "Exhibitors";
    String CANCEL = "Cancel";
    String OK = "Ok";
    String EDIT = "Edit";
    String MAIL = "Mail id";
    String REMIND_ME = "Remind me";
    String WISHES = "Wishes";
    String KNOW_YOUR_CITY = "Know Your City";
    String MY_PROFILE_TITLE = "My Profile";
    /**
     * MIME type of a single calendar event item, the same string as
     * CalendarContract.Events.CONTENT_ITEM_TYPE.
     */
    String CALENDAR_URI = "vnd.android.cursor.item/event";
    String LATITUDE = "latitude";
    String LONGTITUDE = "longtitude";
    String EVENT_LOCATION = "Event Location";
    String MEETING_REQUEST_SENT_DIALOG = "Your meeting request has been sent";
    String NO_MEETINGS_AVAILABLE = "No Meetings Available";

    /**
     * Request codes for startActivityForResult must differ so onActivityResult can tell the
     * replies apart; from a FragmentActivity they must also fit in 16 bits, which 100, 9162 and
     * 200 do.
     */
    int GALLERY_SELECT_IMAGE_REQUEST_CODE = 100;
    int GALLERY_SELECT_CROP = 9162;
    String YES = "Yes";
    String NO = "No";
    String CLOSE = "Close";
    String CONTACT_SHOWTIME = "info@vendor.example";
    String CONTACT_SHOWTIME_SUB = "REG | Contact | ShowTime - Event & Association Management App";
    String GET_DIRECTION_WARNING = "Sorry Can't get the direction now";
    String GALLERY_TITLE = "Gallery";
    int ALERT_SUCCESS = R.layout.layout_custom_alert_sucess;
    int ALERT_FAILURE = R.layout.layout_custom_alert_failure;
    int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 200;
    String DEFAULT_EVENT_INFO = "International conference on Software Engineering is the premier software engineering conference, providing a forum for researchers, practitioners and educators to discuss the most recent innovations, trends, experiences and concerns in the field of software engineering. The goal of this workshop is to provide a forum for discussion and exploration of software engineering challenges in the SMAC (Social Networks, Mobile, Analytics and Cloud) context. We want to promote interactions and synergy among researchers and developers who deal with the challenges of developing and deploying effective analyses of social and mobile data, towards shared understanding of the implications of SMAC for software engineering.";
    /**
     * Same values as Activity.RESULT_CANCELED and Activity.RESULT_OK, so a resultCode can be
     * compared with either set.
     */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;
    String EXIT_ALERT = "Are you sure want to exit ?";
    String LOGOUT_ALERT = "Are you sure want to logout ?";
    String BRANDS_TITLE = "Brands of Cbe";
    String EXHIBITOR_NOTES = "Please enter your Notes";
    String VEG = "1";
    String NON_VEG = "2";
    String MEETING_REQUEST_APRROVED = "Meeting Request Approved";
    String MEETING_REQUEST_SENT = "Meeting Request Sent";
    String NOTIFICATION_CENTER_TITLE = "Notification Center";
    String FILTER_TITLE = "Filter";
    String TRY_AGAIN = "TryAgain";
    String DELETE_QUERY_ALERT = "Are you sure want to delete this\nQuery?";
    String DELETE_NOTIFICATION_ALERT = "Are you sure want to delete this\nnotification?";

    String CHANGE_APPROVE = "Change to Approve";
    String CHANGE_REJECT = "Change to Reject";
    String SEND_A_FEEDBACK_TO = "feedback@vendor.example";
    String FEEDBACK_SENT = "Feedback Sent";
    String START_ASK = "You can start asking";
    String SPEAKER_TITLE = "Speaker";
    String STATUS_NOT_SENT = "0";
    /**
     * A pair of loaded-state codes; MEETING_NOT_LOADED equals STATUS_NOT_SENT and
     * UPCOMING_MEETING, all "0", so a stored "0" alone does not reveal which meaning was intended.
     */
    String MEETING_NOT_LOADED = "0";
    String MEETING_ALREADY_LOADED = "1";

    /************
     * Warnings
     ************/

    String MAIL_WARNING = "Please enter your login id";
    String NAME_WARNING = "Please enter your name";
    String CATEGORY_WARNING = "Please select session";
    String ASK_REGISTRATION = "please register your details";
    String CONVERSATION_WARNING = "Please enter your question";
    String EXHIBITOR_DATE_TIME = "Please check your date and time";
    String SUB_CATEGORY_WARNING = "Please select speaker";
    String FAVORITE_WARNING = "Sorry no favorites added till now";
    String NO_CATEGORY = "Please select an category";
    String LOGIN_WARNING = "Please register your details";
    String SUGGESTION_WARNING = "Please enter your question";
    String WARNING = "Warning";
    String INVALID_MAIL_WARNING = "Please enter valid login id";
    String PROFILE_SAVED_WARNING = "Profile saved successfully";
    String TOPIC_DELETED_WARNING = "Topic deleted";
    String WHATS_APP_NOT_INSTALLED = "WhatsApp is not Installed in your Device";
    String SCHEDULE_REMINDER_ALERT = "Kindly switch on notification in settings";
    String NO_SCHEDULE = "No Schedule found";

    String REQUEST_REJECTED = "Request Rejected";
    String REQUEST_APPROVED = "Request Approved";
    String ALERT_WHATS_APP_NOT_INSTALLED = "WhatsApp is not installed in your device";
    String ALERT_FAILURE_CAMERA = "Sorry! Failed to capture image";

    String NO_RECORDS = "No Records";
    String ALERT_REMINDER_ADDED = "Reminder Added";
    String ALERT_REMINDER_CANCELLED = "Reminder Cancelled";

    /*** All Title Values ***/

    String FEED_TITLE = "Activity feed";
    String ASK_TITLE = "Ask";
    String REPORT_TITLE = "Report";
    String MEETINGS_TITLE = "Meetings & Events";
    String NEWS_TITLE = "News";
    String REGISTRATION_TITLE = "Registration";
    String MY_MEETINGS_TITLE = "My Meetings";
    String SETTINGS_TITLE = "Settings";
    String DELEGATE_LOGIN_TITLE = "Delegate Login";
    String PARTNERS_TITLE = "Partners";
    String ORGANIZATION_TITLE = "Organisers";
    String PHOTOS_TITLE = "Photos";
    String BOARD_MEMBERS_TITLE = "Office Bearers";
    String MEMBERS_TITLE = "Members";
    String BECOME_A_MEMBER_TITLE = "Become a Member";
    String GALLERY_VIDEOS_TITLE = "Videos";
    String VIDEOS_TITLE = "Videos";
    String EVENTINFO_TITLE = "Event Info";
    String FAVORITE_TITLE = "Favorites";
    String ATTENDANCE_TITLE = "Attendance";
    String COMMENTS_TITLE = "Comments";
    String LIKES_TITLE = "Likes";
    String EOTW_TITLE = "EOTW";
    String EOTW_HEADER = "Entrepreneur of the week";
    String EOTW_LATER_HEADER = "Entrepreneur of past weeks";
    String ROUTE_MAP_TITLE = "Route Map";
    String SCHEDULE_MAP_TITLE = "Schedule Map";
    String SCHEDULE_TITLE = "Schedule";
    String FLOOR_MAP_DETAIL_PDF_URL = "floor_map_detail_pdf_url";
    String DELEGATE_TITLE = "Delegates";
    String RECENT_TITLE = "Recent";
    String PRESIDENT_NEWS_TITLE = "President Message";
    String CHAPTER_NEWS_TITLE = "Chapter News";
    String OFFSITE_TITLE = "Offsites";
    String DINE_TITLE = "Dine Arounds";
    String TOPIC_TITLE = "Topic";
    String FLOOR_MAP_TITLE = "Floor Map";
    String POSITION = "Position";
    String POLLING_TITLE = "Polling";
    String DASHBOARD_TITLE = "Dashboard";
    String FACILITATOR_TITLE = "Facilitator";
    String ORG_WARNING = "Please enter your organisation";
    /**
     * Each greeting ends with two line breaks, so text appended after it follows a blank line.
     */
    String BIRTHDAY_WISHES = "Wish you a happy Birthday....\n\n";
    String ANNIVERSARY_WISHES = "Wish you a happy Anniversary....\n\n";
    String BIRTHDAY_WISHES_IN_ADVANCE = "Advance Birthday Wishes....\n\n";
    String ANNIVERSARY_WISHES_IN_ADVANCE = "Advance Happy Anniversary Day....\n\n";
    String BIRTHDAY_WISHES_TITLE = "REG | HAPPY BIRTHDAY";
    String ANNIVERSARY_WISHES_TITLE = "REG | HAPPY ANNIVERSARY";
    String REGISTER_ORGANISER = "Please enter your organisation name";
    String REGISTER_NAME = "Please enter your name";
    String REGISTER_VALID_NAME = "Name should be minimum three letters";
    String REGISTER_EMAILID = "Please enter your email address";
    String REGISTER_VALIDE_MAILID = "Please enter valid email address";
    String REGISTER_VALID_ORGANISER = "Please enter valid organisation name";
    String CURRENT_LOCATION = "Current Location";
    String EXHIBITOR_DETAIL_TITLE = "Exhibitors Detail";
    String GALLERY_IMAGES_TITLE = "Images";
    String SPEAKERS_TITLE = "Speakers";
    String PHOTO_FLAG_ID = "1";
    String GALLERY_PHOTO_VIEW_TITLE = "Photo";
    /**
     * Member type codes: BOARD_MEMBERS_TYPE "1", MEMBERS_TYPE "2", MEMBERS_SPEAKERS_TYPE "3";
     * MEMBER_TYPE_DEFAULT above is also "1", so it equals the board members code.
     */
    String MEMBERS_TYPE = "2";
    String INNER_MEETING = "1";
    String MEMBERS_SPEAKERS_TYPE = "3";
    String BOARD_MEMBERS_TYPE = "1";
    String TOPIC_WARNING = "Please enter your topic";
    String SPONSORS_EXHIBITORS_TITLE = "Sponsors/Exhibitors";
    String SPONSOR_TITLE = "Sponsors";
    String SERVICES_TITLE = "Focus Area";
    String SPONSOR_DETAILS_TITLE = "Sponsor";
    String SPEAKER_DETAILS_TITLE = "Speaker";
    String BIRTHDAYS_TITLE = "Birthdays";
    String ANNIVERSARYS_TITLE = "Anniversaries";
    String PAST_MEETING_TITLE = "Past Meeting";
    /**
     * Labels end in " : " so a count appended directly reads as "Meetings Held : 12".
     */
    String MEETINGS_HELD = "Meetings Held : ";
    String MEETINGS_ATTENDED_BY_MEMBER = "Meetings Attended : ";
    String SEND_RSVP = "Send RSVP";
    String UPDATE_RSVP = "Re-Send RSVP";
    String RSVP_YES = "1";
    String RSVP_MAYBE = "2";
    String RSVP_NO = "3";
    String SEND_FEEDBACK = "Send Feedback";
    String SUBMIT = "Submit";
    String BIRTHDAY_ANNIVERSARY_TITLE = "Birthdays & Anniversaries";
    String ANGLER_URL = "http://www.developer.example/index.php";
    String ABOUTUS_TITLE = "About Us";

    int DEFAULT_DELAY_TIME_FOR_REFRESH_LISTVIEW = 2000;
    String NETWORK_NOT_AVAILABLE = "Network is not available. Please try again later";
    String PERCENTAGE = "%";

    String QUERY_TITLE = "Query";

    /**
     * A separate code set from EXHIBITOR_APPROVE_STATUS "2": here "1" is approved, "0" pending and
     * "-1" default, so the two sets must not be mixed.
     */
    String EXHIBITOR_MEETING_REQUEST_STATUS_PENDING = "0";
    String EXHIBITOR_MEETING_REQUEST_STATUS_APPROVED = "1";
    String EXHIBITOR_MEETING_REQUEST_STATUS_DEFAULT = "-1";

    String SERVICE_TYPE_ID = "ServiceTypeID";
    /**
     * Millisecond spans kept as int: ONE_MINUTE 60,000, ONE_HOUR 3,600,000, ONE_DAY 86,400,000. An
     * int tops out at 2,147,483,647, so ONE_DAY * 25 already overflows; larger day counts need a
     * cast to long before multiplying.
     */
    int ONE_MINUTE = 60 * 1000;
    int ONE_HOUR = 60 * ONE_MINUTE;
    int ONE_DAY = 24 * ONE_HOUR;

    int LOADING_PROFILE = R.drawable.icon_onloading_no_profile;
    int LOADING_SHOWTIME = R.drawable.icon_onloading_showtime;
}
