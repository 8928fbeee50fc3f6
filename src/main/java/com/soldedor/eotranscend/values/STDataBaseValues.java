package com.soldedor.eotranscend.values;

/*******************************************************************
 * 
 * STDataBaseValues holds the database table names and type constants.
 *
 ********************************************************************/

public interface STDataBaseValues {
	
	/**
	 * Interface fields are implicitly public static final. Each value is a table name used in
	 * queries. Changing one points those queries at a different table, and rows under the old name
	 * are no longer read.
	 */
	String NOTIFICATION_TABLE_NAME="notification_info";
	//SPEAKER INFO TABLE
	String SPEAKER_INFO_TABLE_NAME = "speaker_info";
	//USER TABLE
	String USER_TABLE_NAME = "user_details";
	// DELEGATE TABLE
	String DELEGATE_INFO_TABLE_NAME = "delegate_info";
	//EVENT TABLE
	String EVENT_INFO_TABLE_NAME = "event_info";
	/**
	 * Not the same table as EXHIBITOR_INFO_TABLE_NAME ("exhibitor_info"). The two names differ by
	 * one letter, so check which table a query needs.
	 */
	String EXHIBITORS_TABLE_NAME="exhibitors_info";
	//LAST UPDATED TIME TABLE 
	String LAST_UPDATED_TIME_TABLE_NAME = "last_updated_info";
	// SPONSOR TABLE
	String SPONSOR_TABLE_NAME = "sponsor_info";
	// PATNER TABLE
	String PATNERS_TABLE_NAME = "patners_info";
	//ORGNISER
	String ORGNISER_TABLE_NAME = "organiser_info";
	//BRANDS
	String BRANDS_TABLE_NAME="brands_info";
	//MENU LIST TABLE
	String MENU_LIST_TABLE_NAME="menu_info";
	//DINE INFO TABLE
	String DINE_TABLE_NAME="dine_info";
	//EVENT MENU INFO TABLE
	String EVENT_MENU_INFO="event_menu_info";
	//ACCOMODATION INFO TABLE
	String ACCOMODATION_TABLE_NAME="accomodation_info";
	//KYC INFO TABLE
	String KYC_TABLE_NAME="kyc_info";
	//REGISTRATION INFO TABLE
	String REG_BANK_TABLE_NAME="registration_info";
	//FORMS INFO TABLE
	String FORMS_TABLE_NAME="form_info";
	//SCHEDULE INFO
	String SCHEDULE_INFO_TABLE_NAME="schedule_info";
	//SOCIAL INFO TABLE
	String SOCIAL_INFO_TABLE_NAME="social_info";
	//GALLERY INFO TABLE
	String GALLERY_INFO_TABLE_NAME="gallery_info";
	//NEWS INFO TABLE
	String NEWS_TABLE_NAME="news_info";
	//POLLING INFO TABLE
	String POLLING_TABLE_NAME="polling_info";
	//OFFSITE INFO TABLE
	String OFFSITE_TABLE_NAME="offsite_info";
	//NEWS LETTER TABLE
	String NEWS_LETTER_TABLE_NAME="rtc_news_letter";
	//MOM TABLE
	String MOM_TABLE_NAME="rtc_mom";
	//CHAT TABLE
	String CHAT_TABLE_NAME="rtc_chat";
	//QUERY TABLE
	String QUERY_TABLE_NAME="rtc_query";
	//CONTACT US FOR ROTARY IN TRANSCEND TABLE
	String CONTACT_ROTARY_TABLE_NAME="rtc_contact_us";
	//ROTARY LINKS TABLE IN TRANSCEND TABLE
	String ROTARY_LINKS_TABLE_NAME="rtc_rotary_links";
	//ABOUT FOR ROTARY IN TRANSCEND TABLE
	String ABOUT_ROTARY_TABLE_NAME="rtc_about_rotary";
	
	//CANCELLED ALARM INFO
	String CANCELLED_ALARM_INFO_TABLE_NAME="cancelled_alarm_info";
	
	//MY MEETINGS INFO
	String MY_MEETINGS_TABLE_NAME="my_meetings_info";
	//MEETING TYPE ROTARY IN TRANSCEND TABLE
	String MEETING_TYPE_TABLE_NAME="rtc_meeting_type";
	//MEETING INFO ROTARY IN TRANSCEND TABLE
	String MEETING_INFO_TABLE_NAME="rtc_meeting_info";
	//SCHEDULE FEEDBACK DETAILS INFO TABLE
	String SCHEDULE_FEEDBACK_TABLE_NAME="schedule_feedback_info";
	//FACILITATOR INFO TABLE
	String FACILITATOR_TABLE_NAME="facilitator_info";
	//HELPDESK INFO TABLE
	String HELPDESK_INFO_TABLE_NAME="helpdesk_info";
	//GALLERY IMAGE CATEGORY TABLE
	String GALLERY_IMAGE_CAT_TABLE_NAME="gallery_cat_image";
	//GALLERY VIDEO CATEGORY TABLE
	String GALLERY_VIDEO_CAT_TABLE_NAME="gallery_cat_video";
	//GALLERY CATEGORY TABLE
	String GALLERY_CAT_TABLE_NAME="gallery_cat_info";
	//NEWS president type
	String NEWS_PRESIDENT_TYPE="3";
	//NEWS international type
	String NEWS_INTERNATIONAL_TYPE="2";
	//NEWS general type
	String NEWS_GENERAL_TYPE="1";
	//GALLERY image type
	String GALLERY_IMAGE_TYPE="0";
	//GALLERY video type
	String GALLERY_VIDEO_TYPE="1";
	
	/**
	 * Distinct from EXHIBITORS_TABLE_NAME ("exhibitors_info") above.
	 */
	String EXHIBITOR_INFO_TABLE_NAME= "exhibitor_info";
	String EXHIBITOR_CATEGORY_TABLE_NAME="exhibitor_category";
	String EOTW_INFO_TABLE_NAME="eotw_info";
	String FLOOR_MAP_TABLE_NAME="floor_map_info";
	
	/**
	 * Item type codes are strings, so compare them with equals(), not ==. The values "1" and "2"
	 * are also news and gallery type codes, so compare only against constants of the same kind.
	 */
	String SETTINGS_ITEM="2";
	
	/**
	 * Must stay different from SETTINGS_ITEM, or the two item kinds cannot be told apart.
	 */
	String MENU_ITEM="1";
	
	//BOARD MEMBERS TABLE
	String BOARD_MEMBERS_TABLE_NAME="rtc_board_members";
	//RECENT MEETINGS ATTENDANCE ROTARY IN TRANSCEND TABLE
	String MEETINGS_ATTENDED_TABLE_NAME="rtc_meetings_attendance";
	//SERVICE TYPE ROTARY IN TRANSCEND TABLE
	String SERVICE_TYPE_TABLE_NAME="rtc_service_type";
	//SERVICE INFO ROTARY IN TRANSCEND TABLE
	String SERVICE_DETAILS_INFO_TABLE_NAME="rtc_service_details_info";
	//BIRTHDAY & ANNIVERSARY LIST
	String BIRTHDAY_INFO_TABLE_NAME="rtc_birthday_anniversary";
	// customized birthday and anniversary list views
	String	BIRTHDAY_VIEW_TABLE_NAME = "rtc_view_customized_birthday_list";
	String	ANNIVERSARY_VIEW_TABLE_NAME = "rtc_view_customized_anniversary_list";
	//NON MEMBER INFO TABLE
	String NON_MEMBER_DETAIL_TABLE_NAME="rtc_non_member_info";
	//NON MEMBER LOGIN TABLE
	String NON_MEMBER_LOGIN_TABLE_NAME="rtc_non_member_login";
			
}
