/*
 * Holds one web-service result: a response code and message, a few single values, and one list per
 * kind of row. Each list starts empty and callers fill or replace it through its getter and
 * setter. The row types are non-static inner classes, so every row object is tied to an enclosing
 * STReturnValues instance. The get...Instance methods let code outside this class make rows
 * without the holder.new syntax. Nothing here validates, copies or synchronises: getters hand out
 * the live objects and setters store the reference given, so one thread should finish filling an
 * instance before others read it.
 */
package com.soldedor.eotranscend.pojo;

import java.util.ArrayList;

/**
 * Data holder of the app. A web service call returns one, with its response code and message and
 * the list or value for that call; the DB helper and adapters also use an instance as the factory
 * of the row objects (the inner classes below).
 */
public class STReturnValues {

	/**
	 * Null until setResponseCode runs. A caller comparing it should put the literal first, as in
	 * "1".equals(getResponseCode()), so that a fresh instance does not throw a
	 * NullPointerException.
	 */
	private String myResponseCode;
	/**
	 * Also null until set; the message is kept exactly as given, with no trimming or defaulting.
	 */
	private String myResponseMsg;
	/**
	 * A single URL for the whole result, separate from the image fields inside the row objects.
	 */
	private String myImageURL;
	/**
	 * Kept as text. A caller needing a number parses it: Integer.parseInt("3") gives 3, while null
	 * or "" throws NumberFormatException.
	 */
	private String myTotalPageCount;
	/**
	 * One comment on its own, null until set and unrelated to the comment lists held inside each
	 * FeedInfo.
	 */
	private CommentInfo myCommentInfo;
	/**
	 * Typed FeedInfo rather than LikeInfo, so it carries a whole post with its own like and
	 * comment lists.
	 */
	private FeedInfo myLikeCommentInfo;

	/**
	 * Every list field starts as an empty ArrayList, so a getter on a fresh instance returns an
	 * empty list rather than null. Only a setter given null makes the matching getter return null.
	 */
	private ArrayList<ContactInfo> myContactInfoList = new ArrayList<ContactInfo>();
	/**
	 * Three lists share the ContactInfo type, but they are separate objects: filling one leaves
	 * the other two empty.
	 */
	private ArrayList<ContactInfo> myContactUsList = new ArrayList<ContactInfo>();
	private ArrayList<ContactInfo> myRotaryLinksList = new ArrayList<ContactInfo>();
	private ArrayList<DelegatesInfo> myDelegatesInfoList = new ArrayList<DelegatesInfo>();
	private ArrayList<DineInfo> myDineInfoList = new ArrayList<DineInfo>();
	private ArrayList<EOTWInfo> myEOTWInfoList = new ArrayList<EOTWInfo>();
	private ArrayList<EventInfo> myEventInfoList = new ArrayList<EventInfo>();
	private ArrayList<EventMenuInfo> myEventMenuInfoList = new ArrayList<EventMenuInfo>();
	private ArrayList<FacilitatorInfo> myFacilitatorInfoList = new ArrayList<FacilitatorInfo>();
	/**
	 * Each FeedInfo in this list also owns its own comment and like lists, so clearing this list
	 * does not clear those nested lists on rows still referenced elsewhere.
	 */
	private ArrayList<FeedInfo> myFeedInfoList = new ArrayList<FeedInfo>();
	private ArrayList<FloorMapInfo> myFloorMapInfoList = new ArrayList<FloorMapInfo>();
	private ArrayList<GalleryInfo> myGalleryInfoList = new ArrayList<GalleryInfo>();
	private ArrayList<HelpdeskInfo> myHelpdeskInfoList = new ArrayList<HelpdeskInfo>();
	private ArrayList<KYCInfo> myKYCInfoList = new ArrayList<KYCInfo>();
	private ArrayList<MenuItem> myMenuItemsList = new ArrayList<MenuItem>();
	private ArrayList<OrganisersInfo> myOrganisersInfoList = new ArrayList<OrganisersInfo>();
	private ArrayList<SpeakerInfo> mySpeakerInfoList = new ArrayList<SpeakerInfo>();
	private ArrayList<NewsInfo> myNewsInfoList = new ArrayList<NewsInfo>();
	/**
	 * The element type is NotificationHub, unlike the other lists whose element types end in Info.
	 */
	private ArrayList<NotificationHub> myNotificationList = new ArrayList<NotificationHub>();
	private ArrayList<OffsiteInfo> myOffsiteInfoList = new ArrayList<OffsiteInfo>();
	private ArrayList<PollingInfo> myPollingInfoList = new ArrayList<PollingInfo>();
	private ArrayList<ScheduleInfo> myScheduleInfoList = new ArrayList<ScheduleInfo>();
	private ArrayList<SponsorInfo> mySponsorInfoList = new ArrayList<SponsorInfo>();
	/**
	 * Row classes declare no equals method, so contains and remove on this list and the others
	 * match by object identity, not by field values.
	 */
	private ArrayList<UserInfo> myUserInfoList = new ArrayList<UserInfo>();

	/**
	 * All state starts at Java defaults plus the field initialisers: Strings and single objects
	 * are null and every list is empty.
	 */
	public STReturnValues() {
	}

	//! Factories

	public ContactInfo getContactInfoInstance() {
		// Returns a fresh row on every call. Nothing is cached or added to a list, so the caller
		// must add the row to the right list itself.
		return new ContactInfo();
	}

	public DelegatesInfo getDelegatesInfoInstance() {
		// Each row keeps a hidden reference to the STReturnValues that made it, so keeping one row
		// alive keeps that holder and all its lists reachable.
		return new DelegatesInfo();
	}

	public DineInfo getDineInfoInstance() {
		// The new DineInfo already has an empty, non-null form list.
		return new DineInfo();
	}

	public EOTWInfo getEOTWInfoInstance() {
		// Its int position starts at 0 and its strings at null until set.
		return new EOTWInfo();
	}

	public EventInfo getEventInfoInstance() {
		return new EventInfo();
	}

	public EventMenuInfo getEventMenuInfoInstance() {
		return new EventMenuInfo();
	}

	public ExhibitorInfo getExhibitorInfoInstance() {
		// The same ExhibitorInfo type serves both category rows and exhibitor rows; the caller
		// fills only the fields it needs.
		return new ExhibitorInfo();
	}

	public FacilitatorInfo getFacilitatorInfoInstance() {
		return new FacilitatorInfo();
	}

	public FavoriteExhibitorInfo getFavoriteExhibitorInfoInstance() {
		return new FavoriteExhibitorInfo();
	}

	public FeedInfo getFeedInfoInstance() {
		// The new post starts with empty comment and like lists, ready for add.
		return new FeedInfo();
	}

	public FloorMapInfo getFloorMapInfoInstance() {
		return new FloorMapInfo();
	}

	public FormInfo getFormInfoInstance() {
		// Returns an unattached FormInfo; it joins a DineInfo only when the caller adds it to that
		// entry's form list.
		return new FormInfo();
	}

	public GalleryInfo getGalleryInfoInstance() {
		return new GalleryInfo();
	}

	public HelpdeskInfo getHelpdeskInfoInstance() {
		return new HelpdeskInfo();
	}

	public KYCInfo getKYCInfoInstance() {
		return new KYCInfo();
	}

	public MenuItem getMenuItemsInstance() {
		// The factory for MenuItem has a plural name while the class is singular; it still returns
		// a single entry.
		return new MenuItem();
	}

	public MyMeetingsInfo getmyMeetingsInfoInstance() {
		return new MyMeetingsInfo();
	}

	public NewsInfo getNewsInfoInstance() {
		return new NewsInfo();
	}

	public NotificationHub getNotificationHubInstance() {
		// The NotificationHub starts with every string null, including its message id.
		return new NotificationHub();
	}

	public OffsiteInfo getOffsiteInfoInstance() {
		return new OffsiteInfo();
	}

	public OrganisersInfo getmyOrganisersInfoInstance() {
		return new OrganisersInfo();
	}

	public PollingInfo getPollingInfoInstance() {
		return new PollingInfo();
	}

	public ScheduleInfo getScheduleInfoInstance() {
		// The new ScheduleInfo has its alarm flag false and an empty speaker list.
		return new ScheduleInfo();
	}

	public ServiceTypeInfo getServiceInfoInstance() {
		return new ServiceTypeInfo();
	}

	public SocialInfo getSocialInfoInstance() {
		// Its int image field starts at 0, which is never a valid Android resource id, so 0 can be
		// treated as "no icon set".
		return new SocialInfo();
	}

	public SpeakerInfo getmySpeakerInfoInstance() {
		// Returns a SpeakerInfo with an empty session list.
		return new SpeakerInfo();
	}

	public SpeakerPanelDetailInfo getSpeakerPanelDetailInfoInstance() {
		return new SpeakerPanelDetailInfo();
	}

	public SponsorInfo getSponsorInfoInstance() {
		return new SponsorInfo();
	}

	public URLInfo getURLInfoInstance() {
		return new URLInfo();
	}

	public UserInfo getUserInfoInstance() {
		// Returns an empty profile; whether it gets added to the user list is up to the caller.
		return new UserInfo();
	}

	//! Result values

	public String getResponseCode() {
		// Returns whatever was last set, or null on a fresh instance.
		return myResponseCode;
	}

	/**
	 * Overwrites any earlier code; there is no history of previous calls.
	 */
	public void setResponseCode(String aResponseCode) {
		myResponseCode = aResponseCode;
	}

	public String getResponseMsg() {
		return myResponseMsg;
	}

	public void setResponseMsg(String aResponseMsg) {
		// Stores the message as given, so a null here makes getResponseMsg return null again.
		myResponseMsg = aResponseMsg;
	}

	public String getImageURL() {
		return myImageURL;
	}

	public void setImageURL(String aImageURL) {
		myImageURL = aImageURL;
	}

	public String getTotalPageCount() {
		return myTotalPageCount;
	}

	public void setTotalPageCount(String aTotalPageCount) {
		// Stores the page count as text without checking that it parses as a number.
		myTotalPageCount = aTotalPageCount;
	}

	public CommentInfo getCommentInfo() {
		return myCommentInfo;
	}

	public void setCommentInfo(CommentInfo aCommentInfo) {
		// Replaces the single comment; earlier CommentInfo objects are not added anywhere.
		myCommentInfo = aCommentInfo;
	}

	public FeedInfo getLikeCommentInfo() {
		return myLikeCommentInfo;
	}

	public void setLikeCommentInfo(FeedInfo aLikeCommentInfo) {
		// Stores the post reference, so later changes through that FeedInfo also show here.
		myLikeCommentInfo = aLikeCommentInfo;
	}

	//! Result lists

	public ArrayList<DelegatesInfo> getDelegatesInfoList() {
		// Returns the live list: adding to it or clearing it changes this holder's contents
		// directly.
		return myDelegatesInfoList;
	}

	/**
	 * Stores the given list itself, not a copy. Later changes by the caller show through
	 * getDelegatesInfoList, and passing null makes that getter return null instead of an empty
	 * list.
	 */
	public void setDelegatesInfoList(ArrayList<DelegatesInfo> aDelegatesInfoList) {
		myDelegatesInfoList = aDelegatesInfoList;
	}

	public ArrayList<DineInfo> getDineInfoList() {
		return myDineInfoList;
	}

	public void setDineInfoList(ArrayList<DineInfo> aDineInfoList) {
		// The same reference rule applies as for the other list setters: the caller's list becomes
		// this holder's list.
		myDineInfoList = aDineInfoList;
	}

	public ArrayList<EOTWInfo> getEOTWInfoList() {
		return myEOTWInfoList;
	}

	public void setEOTWInfoList(ArrayList<EOTWInfo> aEOTWInfoList) {
		myEOTWInfoList = aEOTWInfoList;
	}

	public ArrayList<EventInfo> getEventInfoList() {
		return myEventInfoList;
	}

	public void setEventInfoList(ArrayList<EventInfo> aEventInfoList) {
		// Replacing the list drops this holder's reference to the old list; rows already read from
		// it stay valid objects.
		myEventInfoList = aEventInfoList;
	}

	public ArrayList<EventMenuInfo> getEventMenuInfoList() {
		return myEventMenuInfoList;
	}

	public void setEventMenuInfoList(ArrayList<EventMenuInfo> aEventMenuInfoList) {
		myEventMenuInfoList = aEventMenuInfoList;
	}

	public ArrayList<FacilitatorInfo> getFacilitatorInfoList() {
		return myFacilitatorInfoList;
	}

	public void setFacilitatorInfoList(ArrayList<FacilitatorInfo> aFacilitatorInfoList) {
		myFacilitatorInfoList = aFacilitatorInfoList;
	}

	public ArrayList<FeedInfo> getFeedInfoList() {
		return myFeedInfoList;
	}

	public void setFeedInfoList(ArrayList<FeedInfo> aFeedInfoList) {
		// The FeedInfo objects in the new list bring their nested comment and like lists with them
		// unchanged.
		myFeedInfoList = aFeedInfoList;
	}

	public ArrayList<FloorMapInfo> getFloorMapInfoList() {
		return myFloorMapInfoList;
	}

	public void setFloorMapInfoList(ArrayList<FloorMapInfo> aFloorMapInfoList) {
		myFloorMapInfoList = aFloorMapInfoList;
	}

	public ArrayList<GalleryInfo> getGalleryInfoList() {
		return myGalleryInfoList;
	}

	public void setGalleryInfoList(ArrayList<GalleryInfo> aGalleryInfoList) {
		myGalleryInfoList = aGalleryInfoList;
	}

	public ArrayList<HelpdeskInfo> getHelpdeskInfoList() {
		return myHelpdeskInfoList;
	}

	public void setHelpdeskInfoList(ArrayList<HelpdeskInfo> aHelpdeskInfoList) {
		myHelpdeskInfoList = aHelpdeskInfoList;
	}

	public ArrayList<KYCInfo> getKYCInfoList() {
		return myKYCInfoList;
	}

	public void setKYCInfoList(ArrayList<KYCInfo> aKYCInfoList) {
		myKYCInfoList = aKYCInfoList;
	}

	public ArrayList<MenuItem> getMenuItemsList() {
		// The getter and setter use the plural "MenuItems" while the element type is MenuItem.
		return myMenuItemsList;
	}

	public void setMenuItemsList(ArrayList<MenuItem> aMenuItemsList) {
		myMenuItemsList = aMenuItemsList;
	}

	public ArrayList<OrganisersInfo> getmyOrganisersInfoList() {
		// This getter and its setter carry a lower-case "my" inside the name; callers must use
		// them as spelled.
		return myOrganisersInfoList;
	}

	public void setmyOrganisersInfoList(ArrayList<OrganisersInfo> aOrganisersInfoList) {
		myOrganisersInfoList = aOrganisersInfoList;
	}

	public ArrayList<SpeakerInfo> getmySpeakerInfoList() {
		return mySpeakerInfoList;
	}

	public void setmySpeakerInfoList(ArrayList<SpeakerInfo> aSpeakerInfoList) {
		mySpeakerInfoList = aSpeakerInfoList;
	}

	public ArrayList<ContactInfo> getContactInfoList() {
		// This list, getContactUsList and getRotaryLinksList all return ContactInfo rows but are
		// stored in separate fields.
		return myContactInfoList;
	}

	public void setContactInfoList(ArrayList<ContactInfo> aContactInfoList) {
		myContactInfoList = aContactInfoList;
	}

	public ArrayList<ContactInfo> getContactUsList() {
		return myContactUsList;
	}

	public void setContactUsList(ArrayList<ContactInfo> aContactUsList) {
		myContactUsList = aContactUsList;
	}

	public ArrayList<ContactInfo> getRotaryLinksList() {
		return myRotaryLinksList;
	}

	public void setRotaryLinksList(ArrayList<ContactInfo> aRotaryLinksList) {
		myRotaryLinksList = aRotaryLinksList;
	}

	public ArrayList<NewsInfo> getNewsInfoList() {
		return myNewsInfoList;
	}

	public void setNewsInfoList(ArrayList<NewsInfo> aNewsInfoList) {
		myNewsInfoList = aNewsInfoList;
	}

	public ArrayList<NotificationHub> getNotificationList() {
		return myNotificationList;
	}

	public void setNotificationList(ArrayList<NotificationHub> aNotificationList) {
		// NotificationHub rows added here are held by reference, like every other list.
		myNotificationList = aNotificationList;
	}

	public ArrayList<OffsiteInfo> getOffsiteInfoList() {
		return myOffsiteInfoList;
	}

	public void setOffsiteInfoList(ArrayList<OffsiteInfo> aOffsiteInfoList) {
		myOffsiteInfoList = aOffsiteInfoList;
	}

	public ArrayList<PollingInfo> getPollingInfoList() {
		return myPollingInfoList;
	}

	public void setPollingInfoList(ArrayList<PollingInfo> aPollingInfoList) {
		myPollingInfoList = aPollingInfoList;
	}

	public ArrayList<ScheduleInfo> getScheduleInfoList() {
		return myScheduleInfoList;
	}

	public void setScheduleInfoList(ArrayList<ScheduleInfo> aScheduleInfoList) {
		myScheduleInfoList = aScheduleInfoList;
	}

	public ArrayList<SponsorInfo> getSponsorInfoList() {
		return mySponsorInfoList;
	}

	public void setSponsorInfoList(ArrayList<SponsorInfo> aSponsorInfoList) {
		mySponsorInfoList = aSponsorInfoList;
	}

	public ArrayList<UserInfo> getuserInfoList() {
		// The getter and setter spell "user" in lower case, unlike the other list accessors.
		return myUserInfoList;
	}

	public void setuserInfoList(ArrayList<UserInfo> aUserInfoList) {
		// A null here makes getuserInfoList return null, so readers that loop over it without a
		// check would throw.
		myUserInfoList = aUserInfoList;
	}

	/**
	 * A past meeting in the attendance history.
	 */
	public class AttendanceInfo {

		/**
		 * The class has getters but no setters, so its values can be read from outside but not
		 * written.
		 */
		private String myMeetingAttendanceStatusStr;
		/**
		 * The duration is kept as text; adding or comparing durations needs parsing by the caller.
		 */
		private String myMeetingDurationStr;
		private String myMeetingEndTimeStr;
		private String myMeetingStartTimeStr;
		private String myMeetingTitleStr;
		private String myMeetingVenueStr;

		public String getMeetingAttendanceStatusStr() {
			return myMeetingAttendanceStatusStr;
		}

		public String getMeetingDurationStr() {
			return myMeetingDurationStr;
		}

		public String getMeetingEndTimeStr() {
			return myMeetingEndTimeStr;
		}

		/**
		 * Start and end times are separate strings, and nothing here checks that the start comes
		 * before the end.
		 */
		public String getMeetingStartTimeStr() {
			return myMeetingStartTimeStr;
		}

		public String getMeetingTitleStr() {
			return myMeetingTitleStr;
		}

		public String getMeetingVenueStr() {
			return myMeetingVenueStr;
		}

	}

	/**
	 * A board member or meeting speaker.
	 */
	public class BoardMembersInfo {

		/**
		 * Like AttendanceInfo, this class has getters only.
		 */
		private String myMemberCompanyStr;
		private String myMemberDescripitionStr;
		private String myMemberDesignatonStr;
		private String myMemberImageUrlStr;
		private String myMemberIndustryStr;
		private String myMemberNameStr;
		/**
		 * This is the one field without the Str suffix; its getter is getMemberRole.
		 */
		private String myMemberRole;

		public String getMemberCompanyStr() {
			return myMemberCompanyStr;
		}

		public String getMemberDescripitionStr() {
			return myMemberDescripitionStr;
		}

		public String getMemberDesignatonStr() {
			return myMemberDesignatonStr;
		}

		public String getMemberImageUrlStr() {
			return myMemberImageUrlStr;
		}

		public String getMemberIndustryStr() {
			return myMemberIndustryStr;
		}

		public String getMemberNameStr() {
			return myMemberNameStr;
		}

		public String getMemberRole() {
			return myMemberRole;
		}

	}

	/**
	 * One comment on a feed post.
	 */
	public class CommentInfo {

		/**
		 * The comment text is held as given, with no length limit or escaping.
		 */
		private String myComments;
		/**
		 * Ordering rows by this string is lexical, which matches time order only when every value
		 * uses the same zero-padded format.
		 */
		private String myLastUpdatedTime;
		private String myName;
		/**
		 * Holds the commenter's picture reference as text; no image is loaded here.
		 */
		private String myPicture;

		public String getComments() {
			return myComments;
		}

		public void setComments(String aComments) {
			myComments = aComments;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getName() {
			return myName;
		}

		public void setName(String aName) {
			myName = aName;
		}

		public String getPicture() {
			return myPicture;
		}

		public void setPicture(String aPicture) {
			myPicture = aPicture;
		}
	}

	/**
	 * A title and description for the about, contact and links screens.
	 */
	public class ContactInfo {

		/**
		 * All three values are nullable strings. The getters come in a different order from the
		 * fields, but each getter pairs with the field of the same name.
		 */
		private String myDescriptionStr;
		private String myLastUpdatedTime;
		/**
		 * The title is independent of the description; either may be null on its own.
		 */
		private String myTitle;

		public String getDescriptionStr() {
			return myDescriptionStr;
		}

		public void setDescriptionStr(String aDescriptionStr) {
			myDescriptionStr = aDescriptionStr;
		}

		public String getTitle() {
			return myTitle;
		}

		public void setTitle(String aTitle) {
			myTitle = aTitle;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}
	}

	/**
	 * A delegate (table delegate_info).
	 */
	public class DelegatesInfo {

		private String myCompany;
		/**
		 * The field and its accessors keep the spelling "Delgates".
		 */
		private String myDelgatesType;
		private String myDescription;
		private String myDesignation;
		private String myEmail;
		private String myFacebookUrl;
		private String myHeader;
		/**
		 * The id is a String, so comparing ids needs equals rather than ==.
		 */
		private String myId;
		private String myImageUrl;
		private String myIndustry;
		private String myLastUpdatedTime;
		private String myLinkedinUrl;
		private String myMobile;
		private String myName;
		/**
		 * An int that defaults to 0, so an unset position cannot be told apart from an explicit 0.
		 */
		private int myPosition;
		private String myRole;
		private String myTwitterUrl;
		/**
		 * The user name is kept apart from myName; the two setters are independent.
		 */
		private String myUserName;

		public String getCompany() {
			return myCompany;
		}

		public void setCompany(String aCompany) {
			myCompany = aCompany;
		}

		public String getDelgatesType() {
			return myDelgatesType;
		}

		public void setDelgatesType(String aDelgatesType) {
			myDelgatesType = aDelgatesType;
		}

		public String getDescription() {
			return myDescription;
		}

		public void setDescription(String aDescription) {
			myDescription = aDescription;
		}

		public String getDesignation() {
			return myDesignation;
		}

		public void setDesignation(String aDesignation) {
			myDesignation = aDesignation;
		}

		public String getEmail() {
			return myEmail;
		}

		public void setEmail(String aEmail) {
			myEmail = aEmail;
		}

		public String getFacebookUrl() {
			return myFacebookUrl;
		}

		public void setFacebookUrl(String aFacebookUrl) {
			myFacebookUrl = aFacebookUrl;
		}

		public String getHeader() {
			return myHeader;
		}

		public void setHeader(String aHeader) {
			myHeader = aHeader;
		}

		public String getId() {
			return myId;
		}

		public void setId(String aId) {
			myId = aId;
		}

		public String getImageUrl() {
			return myImageUrl;
		}

		public void setImageUrl(String aImageUrl) {
			myImageUrl = aImageUrl;
		}

		public String getIndustry() {
			return myIndustry;
		}

		public void setIndustry(String aIndustry) {
			myIndustry = aIndustry;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getLinkedinUrl() {
			return myLinkedinUrl;
		}

		public void setLinkedinUrl(String aLinkedinUrl) {
			myLinkedinUrl = aLinkedinUrl;
		}

		public String getMobile() {
			return myMobile;
		}

		public void setMobile(String aMobile) {
			myMobile = aMobile;
		}

		public String getName() {
			return myName;
		}

		public void setName(String aName) {
			myName = aName;
		}

		public int getPosition() {
			return myPosition;
		}

		public void setPosition(int aPosition) {
			myPosition = aPosition;
		}

		public String getRole() {
			return myRole;
		}

		public void setRole(String aRole) {
			myRole = aRole;
		}

		public String getTwitterUrl() {
			return myTwitterUrl;
		}

		public void setTwitterUrl(String aTwitterUrl) {
			myTwitterUrl = aTwitterUrl;
		}

		public String getUserName() {
			return myUserName;
		}

		public void setUserName(String aUserName) {
			myUserName = aUserName;
		}
	}

	/**
	 * A dining entry (table dine_info) with its forms.
	 */
	public class DineInfo {

		private String myDineDescription;
		/**
		 * The accessors keep the spelling "Iamge" and must be called as getDineIamge and
		 * setDineIamge.
		 */
		private String myDineIamge;
		private String myDineId;
		private String myDineTitle;
		/**
		 * The from and to dates are plain strings with no range check between them.
		 */
		private String myFromDate;
		private String myLastUpdatedTime;
		/**
		 * Starts empty and non-null. setMyFormInfos swaps in the caller's list by reference, and
		 * passing null leaves getMyFormInfos returning null.
		 */
		private ArrayList<FormInfo> myFormInfos = new ArrayList<FormInfo>();
		private String myToDate;

		public String getDineDescription() {
			return myDineDescription;
		}

		public void setDineDescription(String aDineDescription) {
			myDineDescription = aDineDescription;
		}

		public String getDineIamge() {
			return myDineIamge;
		}

		public void setDineIamge(String aDineIamge) {
			myDineIamge = aDineIamge;
		}

		public String getDineId() {
			return myDineId;
		}

		public void setDineId(String aDineId) {
			myDineId = aDineId;
		}

		public String getDineTitle() {
			return myDineTitle;
		}

		public void setDineTitle(String aDineTitle) {
			myDineTitle = aDineTitle;
		}

		public String getFromDate() {
			return myFromDate;
		}

		public void setFromDate(String aFromDate) {
			myFromDate = aFromDate;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public ArrayList<FormInfo> getMyFormInfos() {
			return myFormInfos;
		}

		public void setMyFormInfos(ArrayList<FormInfo> aFormInfos) {
			myFormInfos = aFormInfos;
		}

		public String getToDate() {
			return myToDate;
		}

		public void setToDate(String aToDate) {
			myToDate = aToDate;
		}
	}

	/**
	 * An EOTW entry (table eotw_info).
	 */
	public class EOTWInfo {

		/**
		 * The date is kept as text, in whatever form it was set.
		 */
		private String myDate;
		private String myDescription;
		private String myEmail;
		private String myHeaderName;
		/**
		 * Header type and header name are separate fields; setting one leaves the other untouched.
		 */
		private String myHeaderType;
		private String myImage;
		private String myKovil;
		private String myName;
		private String myNative;
		private String myNatureOfBusiness;
		/**
		 * An int defaulting to 0, like DelegatesInfo's position.
		 */
		private int myPosition;
		private String mySpouseName;

		public String getDate() {
			return myDate;
		}

		public void setDate(String aDate) {
			myDate = aDate;
		}

		public String getDescription() {
			return myDescription;
		}

		public void setDescription(String aDescription) {
			myDescription = aDescription;
		}

		public String getEmail() {
			return myEmail;
		}

		public void setEmail(String aEmail) {
			myEmail = aEmail;
		}

		public String getHeaderName() {
			return myHeaderName;
		}

		public void setHeaderName(String aHeaderName) {
			myHeaderName = aHeaderName;
		}

		public String getHeaderType() {
			return myHeaderType;
		}

		public void setHeaderType(String aHeaderType) {
			myHeaderType = aHeaderType;
		}

		public String getImage() {
			return myImage;
		}

		public void setImage(String aImage) {
			myImage = aImage;
		}

		public String getKovil() {
			return myKovil;
		}

		public void setKovil(String aKovil) {
			myKovil = aKovil;
		}

		public String getName() {
			return myName;
		}

		public void setName(String aName) {
			myName = aName;
		}

		public String getNative() {
			return myNative;
		}

		public void setNative(String aNative) {
			myNative = aNative;
		}

		public String getNatureOfBusiness() {
			return myNatureOfBusiness;
		}

		public void setNatureOfBusiness(String aNatureOfBusiness) {
			myNatureOfBusiness = aNatureOfBusiness;
		}

		public int getPosition() {
			return myPosition;
		}

		public void setPosition(int aPosition) {
			myPosition = aPosition;
		}

		public String getSpouseName() {
			return mySpouseName;
		}

		public void setSpouseName(String aSpouseName) {
			mySpouseName = aSpouseName;
		}
	}

	/**
	 * The event record (table event_info).
	 */
	public class EventInfo {

		private String myEventFacebookUrl;
		private String myEventInfoDate;
		private String myEventInfoDesc;
		private String myEventInfoLogo;
		private String myEventInfoName;
		/**
		 * Latitude and longitude are strings. Double.parseDouble("11.0168") gives 11.0168 for
		 * building a LatLng, while a null value throws NullPointerException.
		 */
		private String myEventLatitude;
		private String myEventLinkedInUrl;
		private String myEventLongitude;
		private String myEventTwitterUrl;
		private String myEventVenue;
		private String myEventWebsiteUrl;
		private String myEventYouTubeUrl;
		/**
		 * The accessors are getLatUpdatedTime and setLatUpdatedTime; callers must use that
		 * spelling.
		 */
		private String myLatUpdatedTime;

		public String getEventFacebookUrl() {
			return myEventFacebookUrl;
		}

		public void setEventFacebookUrl(String aEventFacebookUrl) {
			myEventFacebookUrl = aEventFacebookUrl;
		}

		public String getEventInfoDate() {
			return myEventInfoDate;
		}

		public void setEventInfoDate(String aEventInfoDate) {
			myEventInfoDate = aEventInfoDate;
		}

		public String getEventInfoDesc() {
			return myEventInfoDesc;
		}

		public void setEventInfoDesc(String aEventInfoDesc) {
			myEventInfoDesc = aEventInfoDesc;
		}

		public String getEventInfoLogo() {
			return myEventInfoLogo;
		}

		public void setEventInfoLogo(String aEventInfoLogo) {
			myEventInfoLogo = aEventInfoLogo;
		}

		public String getEventInfoName() {
			return myEventInfoName;
		}

		public void setEventInfoName(String aEventInfoName) {
			myEventInfoName = aEventInfoName;
		}

		public String getEventLatitude() {
			return myEventLatitude;
		}

		public void setEventLatitude(String aEventLatitude) {
			myEventLatitude = aEventLatitude;
		}

		public String getEventLinkedInUrl() {
			return myEventLinkedInUrl;
		}

		public void setEventLinkedInUrl(String aEventLinkedInUrl) {
			myEventLinkedInUrl = aEventLinkedInUrl;
		}

		public String getEventLongitude() {
			return myEventLongitude;
		}

		public void setEventLongitude(String aEventLongitude) {
			myEventLongitude = aEventLongitude;
		}

		public String getEventTwitterUrl() {
			return myEventTwitterUrl;
		}

		public void setEventTwitterUrl(String aEventTwitterUrl) {
			myEventTwitterUrl = aEventTwitterUrl;
		}

		public String getEventVenue() {
			return myEventVenue;
		}

		public void setEventVenue(String aEventVenue) {
			myEventVenue = aEventVenue;
		}

		public String getEventWebsiteUrl() {
			return myEventWebsiteUrl;
		}

		public void setEventWebsiteUrl(String aEventWebsiteUrl) {
			myEventWebsiteUrl = aEventWebsiteUrl;
		}

		public String getEventYouTubeUrl() {
			return myEventYouTubeUrl;
		}

		public void setEventYouTubeUrl(String aEventYouTubeUrl) {
			myEventYouTubeUrl = aEventYouTubeUrl;
		}

		public String getLatUpdatedTime() {
			return myLatUpdatedTime;
		}

		public void setLatUpdatedTime(String aLatUpdatedTime) {
			myLatUpdatedTime = aLatUpdatedTime;
		}
	}

	/**
	 * An event menu entry (table event_menu_info).
	 */
	public class EventMenuInfo {

		/**
		 * All three are strings, including the id.
		 */
		private String myEventMenuDesc;
		private String myEventMenuId;
		private String myEventMenuName;

		public String getEventMenuDesc() {
			return myEventMenuDesc;
		}

		public void setEventMenuDesc(String aEventMenuDesc) {
			myEventMenuDesc = aEventMenuDesc;
		}

		public String getEventMenuId() {
			return myEventMenuId;
		}

		public void setEventMenuId(String aEventMenuId) {
			myEventMenuId = aEventMenuId;
		}

		public String getEventMenuName() {
			return myEventMenuName;
		}

		public void setEventMenuName(String aEventMenuName) {
			myEventMenuName = aEventMenuName;
		}
	}

	/**
	 * An exhibitor or exhibitor category (tables exhibitor_category, exhibitor_info).
	 */
	public class ExhibitorInfo {

		private String myExhibitorCategoryId;
		private String myExhibitorCategoryImage;
		private String myExhibitorCategoryName;
		private String myExhibitorDesc;
		private String myExhibitorDetailId;
		private String myExhibitorFacebookUrl;
		/**
		 * The favourite flag is text rather than a boolean, so callers compare it as a string.
		 */
		private String myExhibitorFavorite;
		private String myExhibitorHeader;
		private String myExhibitorId;
		private String myExhibitorImage;
		private String myExhibitorLinkedinUrl;
		private String myExhibitorName;
		/**
		 * The position here is a String, unlike the int positions in DelegatesInfo and EOTWInfo.
		 */
		private String myExhibitorPosition;
		private String myExhibitorTwitterUrl;
		private String myExhibitorVenue;
		private String myExhibitorWebsiteUrl;
		/**
		 * The accessors use the all-lower-case spelling getLastupdatedtime and setLastupdatedtime.
		 */
		private String myLastupdatedtime;
		private String myMeetingStatus;

		public String getExhibitorCategoryId() {
			return myExhibitorCategoryId;
		}

		public void setExhibitorCategoryId(String aExhibitorCategoryId) {
			myExhibitorCategoryId = aExhibitorCategoryId;
		}

		public String getExhibitorCategoryImage() {
			return myExhibitorCategoryImage;
		}

		public void setExhibitorCategoryImage(String aExhibitorCategoryImage) {
			myExhibitorCategoryImage = aExhibitorCategoryImage;
		}

		public String getExhibitorCategoryName() {
			return myExhibitorCategoryName;
		}

		public void setExhibitorCategoryName(String aExhibitorCategoryName) {
			myExhibitorCategoryName = aExhibitorCategoryName;
		}

		public String getExhibitorDesc() {
			return myExhibitorDesc;
		}

		public void setExhibitorDesc(String aExhibitorDesc) {
			myExhibitorDesc = aExhibitorDesc;
		}

		public void setExhibitorDetailId(String aExhibitorDetailId) {
			myExhibitorDetailId = aExhibitorDetailId;
		}

		public String getExhibitorFacebookUrl() {
			return myExhibitorFacebookUrl;
		}

		public void setExhibitorFacebookUrl(String aExhibitorFacebookUrl) {
			myExhibitorFacebookUrl = aExhibitorFacebookUrl;
		}

		public String getExhibitorFavorite() {
			return myExhibitorFavorite;
		}

		public void setExhibitorFavorite(String aExhibitorFavorite) {
			myExhibitorFavorite = aExhibitorFavorite;
		}

		public String getExhibitorHeader() {
			return myExhibitorHeader;
		}

		public void setExhibitorHeader(String aExhibitorHeader) {
			myExhibitorHeader = aExhibitorHeader;
		}

		public String getExhibitorId() {
			return myExhibitorId;
		}

		public void setExhibitorId(String aExhibitorId) {
			myExhibitorId = aExhibitorId;
		}

		public String getExhibitorImage() {
			return myExhibitorImage;
		}

		public void setExhibitorImage(String aExhibitorImage) {
			myExhibitorImage = aExhibitorImage;
		}

		public String getExhibitorLinkedinUrl() {
			return myExhibitorLinkedinUrl;
		}

		public void setExhibitorLinkedinUrl(String aExhibitorLinkedinUrl) {
			myExhibitorLinkedinUrl = aExhibitorLinkedinUrl;
		}

		public String getExhibitorName() {
			return myExhibitorName;
		}

		public void setExhibitorName(String aExhibitorName) {
			myExhibitorName = aExhibitorName;
		}

		public void setExhibitorPosition(String aExhibitorPosition) {
			myExhibitorPosition = aExhibitorPosition;
		}

		public String getExhibitorTwitterUrl() {
			return myExhibitorTwitterUrl;
		}

		public void setExhibitorTwitterUrl(String aExhibitorTwitterUrl) {
			myExhibitorTwitterUrl = aExhibitorTwitterUrl;
		}

		public String getExhibitorVenue() {
			return myExhibitorVenue;
		}

		public void setExhibitorVenue(String aExhibitorVenue) {
			myExhibitorVenue = aExhibitorVenue;
		}

		public String getExhibitorWebsiteUrl() {
			return myExhibitorWebsiteUrl;
		}

		public void setExhibitorWebsiteUrl(String aExhibitorWebsiteUrl) {
			myExhibitorWebsiteUrl = aExhibitorWebsiteUrl;
		}

		public String getLastupdatedtime() {
			return myLastupdatedtime;
		}

		public void setLastupdatedtime(String aLastupdatedtime) {
			myLastupdatedtime = aLastupdatedtime;
		}

		public void setMyMeetingStatus(String aMeetingStatus) {
			myMeetingStatus = aMeetingStatus;
		}
	}

	/**
	 * The facilitator record (table facilitator_info).
	 */
	public class FacilitatorInfo {

		/**
		 * All eight values are strings and start null.
		 */
		private String myFacilitatorDescription;
		private String myFacilitatorFacebookUrl;
		private String myFacilitatorId;
		private String myFacilitatorLastUpdateTime;
		private String myFacilitatorTitle;
		private String myFacilitatorTwitterUrl;
		/**
		 * The accessors keep the spelling "URl": getFacilitatorWebsiteURl and
		 * setFacilitatorWebsiteURl.
		 */
		private String myFacilitatorWebsiteURl;
		private String myFacilitatorYoutubeUrl;

		public String getFacilitatorDescription() {
			return myFacilitatorDescription;
		}

		public void setFacilitatorDescription(String aFacilitatorDescription) {
			myFacilitatorDescription = aFacilitatorDescription;
		}

		public String getFacilitatorFacebookUrl() {
			return myFacilitatorFacebookUrl;
		}

		public void setFacilitatorFacebookUrl(String aFacilitatorFacebookUrl) {
			myFacilitatorFacebookUrl = aFacilitatorFacebookUrl;
		}

		public String getFacilitatorId() {
			return myFacilitatorId;
		}

		public void setFacilitatorId(String aFacilitatorId) {
			myFacilitatorId = aFacilitatorId;
		}

		public String getFacilitatorLastUpdateTime() {
			return myFacilitatorLastUpdateTime;
		}

		public void setFacilitatorLastUpdateTime(String aFacilitatorLastUpdateTime) {
			myFacilitatorLastUpdateTime = aFacilitatorLastUpdateTime;
		}

		public String getFacilitatorTitle() {
			return myFacilitatorTitle;
		}

		public void setFacilitatorTitle(String aFacilitatorTitle) {
			myFacilitatorTitle = aFacilitatorTitle;
		}

		public String getFacilitatorTwitterUrl() {
			return myFacilitatorTwitterUrl;
		}

		public void setFacilitatorTwitterUrl(String aFacilitatorTwitterUrl) {
			myFacilitatorTwitterUrl = aFacilitatorTwitterUrl;
		}

		public String getFacilitatorWebsiteURl() {
			return myFacilitatorWebsiteURl;
		}

		public void setFacilitatorWebsiteURl(String aFacilitatorWebsiteURl) {
			myFacilitatorWebsiteURl = aFacilitatorWebsiteURl;
		}

		public String getFacilitatorYoutubeUrl() {
			return myFacilitatorYoutubeUrl;
		}

		public void setFacilitatorYoutubeUrl(String aFacilitatorYoutubeUrl) {
			myFacilitatorYoutubeUrl = aFacilitatorYoutubeUrl;
		}
	}

	/**
	 * A favourite exhibitor (category id, category name, exhibitor id).
	 */
	public class FavoriteExhibitorInfo {

		/**
		 * Shares three field names with ExhibitorInfo but is a separate type; converting between
		 * them means copying fields by hand.
		 */
		private String myExhibitorCategoryId;
		private String myExhibitorCategoryName;
		private String myExhibitorId;

		public String getExhibitorCategoryId() {
			return myExhibitorCategoryId;
		}

		public void setExhibitorCategoryId(String aExhibitorCategoryId) {
			myExhibitorCategoryId = aExhibitorCategoryId;
		}

		public String getExhibitorCategoryName() {
			return myExhibitorCategoryName;
		}

		public void setExhibitorCategoryName(String aExhibitorCategoryName) {
			myExhibitorCategoryName = aExhibitorCategoryName;
		}

		public String getExhibitorId() {
			return myExhibitorId;
		}

		public void setExhibitorId(String aExhibitorId) {
			myExhibitorId = aExhibitorId;
		}
	}

	/**
	 * A social-feed post with its likes and comments.
	 */
	public class FeedInfo {

		/**
		 * The counts are strings, so "12" must be parsed before it can be incremented. A null
		 * count throws NumberFormatException in Integer.parseInt.
		 */
		private String myCommentsCount;
		private String myDescription;
		/**
		 * The accessors keep the spelling "Desigination".
		 */
		private String myDesigination;
		private String myFeedId;
		private String myFeedImage;
		private String myFeedUserId;
		private String myLastUpdatedTime;
		private String myLikeCount;
		/**
		 * Both nested lists start empty and non-null, and each belongs to this post alone.
		 */
		private ArrayList<CommentInfo> myCommentInfos = new ArrayList<CommentInfo>();
		private ArrayList<LikeInfo> myLikeInfos = new ArrayList<LikeInfo>();
		private String myName;
		private String myProfileImage;
		/**
		 * Whether the current user liked the post is held as text, not a boolean.
		 */
		private String myUserLike;

		public String getCommentsCount() {
			return myCommentsCount;
		}

		public void setCommentsCount(String aCommentsCount) {
			myCommentsCount = aCommentsCount;
		}

		public String getDescription() {
			return myDescription;
		}

		public void setDescription(String aDescription) {
			myDescription = aDescription;
		}

		public String getDesigination() {
			return myDesigination;
		}

		public void setDesigination(String aDesigination) {
			myDesigination = aDesigination;
		}

		public String getFeedId() {
			return myFeedId;
		}

		public void setFeedId(String aFeedId) {
			myFeedId = aFeedId;
		}

		public String getFeedImage() {
			return myFeedImage;
		}

		public void setFeedImage(String aFeedImage) {
			myFeedImage = aFeedImage;
		}

		public String getFeedUserId() {
			return myFeedUserId;
		}

		public void setFeedUserId(String aFeedUserId) {
			myFeedUserId = aFeedUserId;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getLikeCount() {
			return myLikeCount;
		}

		public void setLikeCount(String aLikeCount) {
			myLikeCount = aLikeCount;
		}

		/**
		 * Returns the live comment list; adding a CommentInfo here shows up to anyone holding this
		 * post.
		 */
		public ArrayList<CommentInfo> getMyCommentInfos() {
			return myCommentInfos;
		}

		public void setMyCommentInfos(ArrayList<CommentInfo> aCommentInfos) {
			myCommentInfos = aCommentInfos;
		}

		public ArrayList<LikeInfo> getMyLikeInfos() {
			return myLikeInfos;
		}

		public void setMyLikeInfos(ArrayList<LikeInfo> aLikeInfos) {
			myLikeInfos = aLikeInfos;
		}

		public String getName() {
			return myName;
		}

		public void setName(String aName) {
			myName = aName;
		}

		public String getProfileImage() {
			return myProfileImage;
		}

		public void setProfileImage(String aProfileImage) {
			myProfileImage = aProfileImage;
		}

		public String getUserLike() {
			return myUserLike;
		}

		public void setUserLike(String aUserLike) {
			myUserLike = aUserLike;
		}
	}

	/**
	 * A floor map and its PDF URL (table floor_map_info).
	 */
	public class FloorMapInfo {

		/**
		 * The id, name, update time and PDF URL are all strings and start null.
		 */
		private String myFloorMapId;
		private String myFloorMapLastUpdateTime;
		private String myFloorMapName;
		private String myFloorMapPDFUrl;

		public String getFloorMapId() {
			return myFloorMapId;
		}

		public void setFloorMapId(String aFloorMapId) {
			myFloorMapId = aFloorMapId;
		}

		public String getFloorMapLastUpdateTime() {
			return myFloorMapLastUpdateTime;
		}

		public void setFloorMapLastUpdateTime(String aFloorMapLastUpdateTime) {
			myFloorMapLastUpdateTime = aFloorMapLastUpdateTime;
		}

		public String getFloorMapName() {
			return myFloorMapName;
		}

		public void setFloorMapName(String aFloorMapName) {
			myFloorMapName = aFloorMapName;
		}

		public String getFloorMapPDFUrl() {
			return myFloorMapPDFUrl;
		}

		public void setFloorMapPDFUrl(String aFloorMapPDFUrl) {
			myFloorMapPDFUrl = aFloorMapPDFUrl;
		}
	}

	/**
	 * A named form link of a dining entry (table form_info).
	 */
	public class FormInfo {

		/**
		 * Holds a name and URL pair; the URL is not checked or parsed.
		 */
		private String myName;
		private String myURL;

		public String getName() {
			return myName;
		}

		public void setName(String aName) {
			myName = aName;
		}

		public String getURL() {
			return myURL;
		}

		public void setURL(String aURL) {
			myURL = aURL;
		}
	}

	/**
	 * A gallery photo, video or category.
	 */
	public class GalleryInfo {

		/**
		 * The category name sits beside the gallery fields, so one type can carry both a category
		 * and an item.
		 */
		private String myCategoryName;
		/**
		 * The flag is text; callers decide its meaning by comparing strings.
		 */
		private String myGalleryFlagStr;
		private String myGalleryIdStr;
		private String myGalleryUrlStr;
		private String myLastUpdatedTime;
		private String myGalleryNameStr;

		public String getCategoryName() {
			return myCategoryName;
		}

		public void setCategoryName(String aCategoryName) {
			myCategoryName = aCategoryName;
		}

		public String getGalleryFlagStr() {
			return myGalleryFlagStr;
		}

		public void setGalleryFlagStr(String aGalleryFlagStr) {
			myGalleryFlagStr = aGalleryFlagStr;
		}

		public String getGalleryIdStr() {
			return myGalleryIdStr;
		}

		public void setGalleryIdStr(String aGalleryIdStr) {
			myGalleryIdStr = aGalleryIdStr;
		}

		public String getGalleryUrlStr() {
			return myGalleryUrlStr;
		}

		public void setGalleryUrlStr(String aGalleryUrlStr) {
			myGalleryUrlStr = aGalleryUrlStr;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		/**
		 * The accessor names carry a "My" prefix: getMyGalleryNameStr and setMyGalleryNameStr.
		 */
		public String getMyGalleryNameStr() {
			return myGalleryNameStr;
		}

		public void setMyGalleryNameStr(String aGalleryNameStr) {
			myGalleryNameStr = aGalleryNameStr;
		}
	}

	/**
	 * A help-desk contact (table helpdesk_info).
	 */
	public class HelpdeskInfo {

		/**
		 * All seven values are strings, including the id and mobile number.
		 */
		private String myEmail;
		private String myId;
		private String myLastUpdatedTime;
		private String myMobile;
		private String myNative;
		/**
		 * The purpose is free text with no fixed set of values here.
		 */
		private String myPurpose;
		private String myUserName;

		public String getEmail() {
			return myEmail;
		}

		public void setEmail(String aEmail) {
			myEmail = aEmail;
		}

		public String getId() {
			return myId;
		}

		public void setId(String aId) {
			myId = aId;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getMobile() {
			return myMobile;
		}

		public void setMobile(String aMobile) {
			myMobile = aMobile;
		}

		public String getNative() {
			return myNative;
		}

		public void setNative(String aNative) {
			myNative = aNative;
		}

		public String getPurpose() {
			return myPurpose;
		}

		public void setPurpose(String aPurpose) {
			myPurpose = aPurpose;
		}

		public String getUserName() {
			return myUserName;
		}

		public void setUserName(String aUserName) {
			myUserName = aUserName;
		}
	}

	/**
	 * A "Know Your City" entry (table kyc_info).
	 */
	public class KYCInfo {

		/**
		 * The two audio fields are separate strings; setting one leaves the other null.
		 */
		private String myEnglishAudio;
		private String myImageURL;
		private String myKYCDescription;
		private String myKYCId;
		private String myKYCLastUpdateTime;
		private String myKYCTitle;
		/**
		 * Latitude and longitude are text, parsed by the caller when a map position is needed.
		 */
		private String myLatitude;
		private String myLongitude;
		private String myTamilAudio;
		private String myVenue;

		public String getEnglishAudio() {
			return myEnglishAudio;
		}

		public void setEnglishAudio(String aEnglishAudio) {
			myEnglishAudio = aEnglishAudio;
		}

		public String getImageURL() {
			return myImageURL;
		}

		public void setImageURL(String aImageURL) {
			myImageURL = aImageURL;
		}

		public String getKYCDescription() {
			return myKYCDescription;
		}

		public void setKYCDescription(String aKYCDescription) {
			myKYCDescription = aKYCDescription;
		}

		public String getKYCId() {
			return myKYCId;
		}

		public void setKYCId(String aKYCId) {
			myKYCId = aKYCId;
		}

		public String getKYCLastUpdateTime() {
			return myKYCLastUpdateTime;
		}

		public void setKYCLastUpdateTime(String aKYCLastUpdateTime) {
			myKYCLastUpdateTime = aKYCLastUpdateTime;
		}

		public String getKYCTitle() {
			return myKYCTitle;
		}

		public void setKYCTitle(String aKYCTitle) {
			myKYCTitle = aKYCTitle;
		}

		public String getLatitude() {
			return myLatitude;
		}

		public void setLatitude(String aLatitude) {
			myLatitude = aLatitude;
		}

		public String getLongitude() {
			return myLongitude;
		}

		public void setLongitude(String aLongitude) {
			myLongitude = aLongitude;
		}

		public String getTamilAudio() {
			return myTamilAudio;
		}

		public void setTamilAudio(String aTamilAudio) {
			myTamilAudio = aTamilAudio;
		}

		public String getVenue() {
			return myVenue;
		}

		public void setVenue(String aVenue) {
			myVenue = aVenue;
		}
	}

	/**
	 * One like on a feed post.
	 */
	public class LikeInfo {

		/**
		 * The same shape as CommentInfo, except that it has a designation instead of comment text.
		 */
		private String myDesigination;
		private String myLastUpdatedTime;
		private String myName;
		private String myPicture;

		public String getDesigination() {
			return myDesigination;
		}

		public void setDesigination(String aDesigination) {
			myDesigination = aDesigination;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getName() {
			return myName;
		}

		public void setName(String aName) {
			myName = aName;
		}

		public String getPicture() {
			return myPicture;
		}

		public void setPicture(String aPicture) {
			myPicture = aPicture;
		}
	}

	/**
	 * Holds the upcoming meeting type.
	 */
	public class MeetingInfo {

		/**
		 * An upcoming meeting: title, start and end time.
		 */
		public class UpcomingMeeting {

			/**
			 * UpcomingMeeting is nested inside the inner class MeetingInfo, so making one needs a
			 * MeetingInfo first, which in turn needs an STReturnValues: holder.new MeetingInfo()
			 * and then meeting.new UpcomingMeeting().
			 */
			private String myMeetingEndTime;
			private String myMeetingStartTime;
			private String myMeetingTitle;

			/**
			 * The start and end times are independent strings with no ordering check.
			 */
			public String getMeetingEndTime() {
				return myMeetingEndTime;
			}

			public void setMeetingEndTime(String aMeetingEndTime) {
				myMeetingEndTime = aMeetingEndTime;
			}

			public String getMeetingStartTime() {
				return myMeetingStartTime;
			}

			public void setMeetingStartTime(String aMeetingStartTime) {
				myMeetingStartTime = aMeetingStartTime;
			}

			public String getMeetingTitle() {
				return myMeetingTitle;
			}

			public void setMeetingTitle(String aMeetingTitle) {
				myMeetingTitle = aMeetingTitle;
			}
		}
	}

	/**
	 * A drawer or settings menu entry (table menu_info).
	 */
	public class MenuItem {

		/**
		 * The accessors keep the spelling "Dispaly".
		 */
		private String myDispalyStr;
		private String myLastUpdateTime;
		private String myMenuIconsStr;
		/**
		 * The accessors are getmenuLinksStr and setmenuLinksStr, with a lower-case m.
		 */
		private String myMenuLinksStr;
		private String myMenuNameStr;
		private String myMenuStatusStr;
		/**
		 * The accessors carry a "My" prefix: getMyWebviewURL and setMyWebviewURL.
		 */
		private String myWebviewURL;
		private String myTitleStr;
		private String myTypeStr;

		public String getDispalyStr() {
			return myDispalyStr;
		}

		public void setDispalyStr(String aDispalyStr) {
			myDispalyStr = aDispalyStr;
		}

		public String getLastUpdateTime() {
			return myLastUpdateTime;
		}

		public void setLastUpdateTime(String aLastUpdateTime) {
			myLastUpdateTime = aLastUpdateTime;
		}

		public String getMenuIconsStr() {
			return myMenuIconsStr;
		}

		public void setMenuIconsStr(String aMenuIconsStr) {
			myMenuIconsStr = aMenuIconsStr;
		}

		public String getmenuLinksStr() {
			return myMenuLinksStr;
		}

		public void setmenuLinksStr(String aMenuLinksStr) {
			myMenuLinksStr = aMenuLinksStr;
		}

		public String getMenuNameStr() {
			return myMenuNameStr;
		}

		public void setMenuNameStr(String aMenuNameStr) {
			myMenuNameStr = aMenuNameStr;
		}

		public String getMenuStatusStr() {
			return myMenuStatusStr;
		}

		public void setMenuStatusStr(String aMenuStatusStr) {
			myMenuStatusStr = aMenuStatusStr;
		}

		public String getMyWebviewURL() {
			return myWebviewURL;
		}

		public void setMyWebviewURL(String aWebviewURL) {
			myWebviewURL = aWebviewURL;
		}

		public String getTitleStr() {
			return myTitleStr;
		}

		public void setTitleStr(String aTitleStr) {
			myTitleStr = aTitleStr;
		}

		public String getTypeStr() {
			return myTypeStr;
		}

		public void setTypeStr(String aTypeStr) {
			myTypeStr = aTypeStr;
		}
	}

	/**
	 * A meeting booked with an exhibitor (table my_meetings_info).
	 */
	public class MyMeetingsInfo {

		/**
		 * The exhibitor id is a plain String; nothing here links it to an ExhibitorInfo object.
		 */
		private String myExhibitorId;
		private String myMeetingsDateTime;
		private String myMeetingsHallNo;
		private String myMeetingsImageURL;
		private String myMeetingsLastUpdateTime;
		private String myMeetingsName;
		/**
		 * Notes are free text, and null until set.
		 */
		private String myMeetingsNotes;
		private String myMeetingsStatus;

		public String getExhibitorId() {
			return myExhibitorId;
		}

		public void setExhibitorId(String aExhibitorId) {
			myExhibitorId = aExhibitorId;
		}

		public String getMeetingsDateTime() {
			return myMeetingsDateTime;
		}

		public void setMeetingsDateTime(String aMeetingsDateTime) {
			myMeetingsDateTime = aMeetingsDateTime;
		}

		public String getMeetingsHallNo() {
			return myMeetingsHallNo;
		}

		public void setMeetingsHallNo(String aMeetingsHallNo) {
			myMeetingsHallNo = aMeetingsHallNo;
		}

		public String getMeetingsImageURL() {
			return myMeetingsImageURL;
		}

		public void setMeetingsImageURL(String aMeetingsImageURL) {
			myMeetingsImageURL = aMeetingsImageURL;
		}

		public String getMeetingsLastUpdateTime() {
			return myMeetingsLastUpdateTime;
		}

		public void setMeetingsLastUpdateTime(String aMeetingsLastUpdateTime) {
			myMeetingsLastUpdateTime = aMeetingsLastUpdateTime;
		}

		public String getMeetingsName() {
			return myMeetingsName;
		}

		public void setMeetingsName(String aMeetingsName) {
			myMeetingsName = aMeetingsName;
		}

		public String getMeetingsNotes() {
			return myMeetingsNotes;
		}

		public void setMeetingsNotes(String aMeetingsNotes) {
			myMeetingsNotes = aMeetingsNotes;
		}

		public String getMeetingsStatus() {
			return myMeetingsStatus;
		}

		public void setMeetingsStatus(String aMeetingsStatus) {
			myMeetingsStatus = aMeetingsStatus;
		}
	}

	/**
	 * A news item (table news_info).
	 */
	public class NewsInfo {

		/**
		 * The file name and file URL are set separately, so one can be present without the other.
		 */
		private String myFileName;
		private String myFileURL;
		private String myLastUpdatedTime;
		private String myNewsDesc;
		private String myNewsImageUrl;
		private String myNewsInfoId;
		private String myNewsTime;
		private String myNewsTitle;

		public String getFileName() {
			return myFileName;
		}

		public void setFileName(String aFileName) {
			myFileName = aFileName;
		}

		public String getFileURL() {
			return myFileURL;
		}

		public void setFileURL(String aFileURL) {
			myFileURL = aFileURL;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getNewsDesc() {
			return myNewsDesc;
		}

		public void setNewsDesc(String aNewsDesc) {
			myNewsDesc = aNewsDesc;
		}

		public String getNewsImageUrl() {
			return myNewsImageUrl;
		}

		public void setNewsImageUrl(String aNewsImageUrl) {
			myNewsImageUrl = aNewsImageUrl;
		}

		public String getNewsInfoId() {
			return myNewsInfoId;
		}

		public void setNewsInfoId(String aNewsInfoId) {
			myNewsInfoId = aNewsInfoId;
		}

		public String getNewsTime() {
			return myNewsTime;
		}

		public void setNewsTime(String aNewsTime) {
			myNewsTime = aNewsTime;
		}

		public String getNewsTitle() {
			return myNewsTitle;
		}

		public void setNewsTitle(String aNewsTitle) {
			myNewsTitle = aNewsTitle;
		}
	}

	/**
	 * A push notification (table notification_info).
	 */
	public class NotificationHub {

		/**
		 * All six values are strings, including the message id and event id.
		 */
		private String myDateTime;
		private String myEventId;
		/**
		 * This field says Date where most classes say Time; its accessors are getLastUpdatedDate
		 * and setLastUpdatedDate.
		 */
		private String myLastUpdatedDate;
		private String myMessage;
		private String myMessageId;
		private String myMessageType;

		public String getDateTime() {
			return myDateTime;
		}

		public void setDateTime(String aDateTime) {
			myDateTime = aDateTime;
		}

		public String getEventId() {
			return myEventId;
		}

		public void setEventId(String aEventId) {
			myEventId = aEventId;
		}

		public String getLastUpdatedDate() {
			return myLastUpdatedDate;
		}

		public void setLastUpdatedDate(String aLastUpdatedDate) {
			myLastUpdatedDate = aLastUpdatedDate;
		}

		public String getMessage() {
			return myMessage;
		}

		public void setMessage(String aMessage) {
			myMessage = aMessage;
		}

		public String getMessageId() {
			return myMessageId;
		}

		public void setMessageId(String aMessageId) {
			myMessageId = aMessageId;
		}

		public String getMessageType() {
			return myMessageType;
		}

		public void setMessageType(String aMessageType) {
			myMessageType = aMessageType;
		}
	}

	/**
	 * An offsite or group event (table offsite_info).
	 */
	public class OffsiteInfo {

		/**
		 * The agenda and description are separate free-text fields.
		 */
		private String myAgenda;
		private String myDescription;
		private String myFromDate;
		/**
		 * The group file and group title are independent of the offsite's own title and image.
		 */
		private String myGroupFile;
		private String myGroupTitle;
		private String myImage;
		private String myLastUpdatedTime;
		private String myOffsiteId;
		private String myTitle;
		private String myToDate;

		public String getAgenda() {
			return myAgenda;
		}

		public void setAgenda(String aAgenda) {
			myAgenda = aAgenda;
		}

		public String getDescription() {
			return myDescription;
		}

		public void setDescription(String aDescription) {
			myDescription = aDescription;
		}

		public String getFromDate() {
			return myFromDate;
		}

		public void setFromDate(String aFromDate) {
			myFromDate = aFromDate;
		}

		public String getGroupFile() {
			return myGroupFile;
		}

		public void setGroupFile(String aGroupFile) {
			myGroupFile = aGroupFile;
		}

		public String getGroupTitle() {
			return myGroupTitle;
		}

		public void setGroupTitle(String aGroupTitle) {
			myGroupTitle = aGroupTitle;
		}

		public String getImage() {
			return myImage;
		}

		public void setImage(String aImage) {
			myImage = aImage;
		}

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getOffsiteId() {
			return myOffsiteId;
		}

		public void setOffsiteId(String aOffsiteId) {
			myOffsiteId = aOffsiteId;
		}

		public String getTitle() {
			return myTitle;
		}

		public void setTitle(String aTitle) {
			myTitle = aTitle;
		}

		public String getToDate() {
			return myToDate;
		}

		public void setToDate(String aToDate) {
			myToDate = aToDate;
		}
	}

	/**
	 * An organiser (table organiser_info).
	 */
	public class OrganisersInfo {

		/**
		 * All nine values are strings; the id is spelled with a capital ID in its accessors.
		 */
		private String myOrganiserDescription;
		private String myOrganiserFacebookUrl;
		private String myOrganiserID;
		private String myOrganiserLastUpdatedTime;
		private String myOrganiserLinkedInUrl;
		private String myOrganiserLogo;
		private String myOrganiserName;
		/**
		 * The accessors are getorganiserTwitterUrl and setorganiserTwitterUrl, with a lower-case
		 * o.
		 */
		private String myOrganiserTwitterUrl;
		private String myOrganiserWebsiteUrl;

		public String getOrganiserDescription() {
			return myOrganiserDescription;
		}

		public void setOrganiserDescription(String aOrganiserDescription) {
			myOrganiserDescription = aOrganiserDescription;
		}

		public String getOrganiserFacebookUrl() {
			return myOrganiserFacebookUrl;
		}

		public void setOrganiserFacebookUrl(String aOrganiserFacebookUrl) {
			myOrganiserFacebookUrl = aOrganiserFacebookUrl;
		}

		public String getOrganiserID() {
			return myOrganiserID;
		}

		public void setOrganiserID(String aOrganiserID) {
			myOrganiserID = aOrganiserID;
		}

		public String getOrganiserLastUpdatedTime() {
			return myOrganiserLastUpdatedTime;
		}

		public void setOrganiserLastUpdatedTime(String aOrganiserLastUpdatedTime) {
			myOrganiserLastUpdatedTime = aOrganiserLastUpdatedTime;
		}

		public String getOrganiserLinkedInUrl() {
			return myOrganiserLinkedInUrl;
		}

		public void setOrganiserLinkedInUrl(String aOrganiserLinkedInUrl) {
			myOrganiserLinkedInUrl = aOrganiserLinkedInUrl;
		}

		public String getOrganiserLogo() {
			return myOrganiserLogo;
		}

		public void setOrganiserLogo(String aOrganiserLogo) {
			myOrganiserLogo = aOrganiserLogo;
		}

		public String getOrganiserName() {
			return myOrganiserName;
		}

		public void setOrganiserName(String aOrganiserName) {
			myOrganiserName = aOrganiserName;
		}

		public String getorganiserTwitterUrl() {
			return myOrganiserTwitterUrl;
		}

		public void setorganiserTwitterUrl(String aOrganiserTwitterUrl) {
			myOrganiserTwitterUrl = aOrganiserTwitterUrl;
		}

		public String getOrganiserWebsiteUrl() {
			return myOrganiserWebsiteUrl;
		}

		public void setOrganiserWebsiteUrl(String aOrganiserWebsiteUrl) {
			myOrganiserWebsiteUrl = aOrganiserWebsiteUrl;
		}
	}

	/**
	 * A poll (table polling_info).
	 */
	public class PollingInfo {

		/**
		 * The options are one string, not a list; splitting them into choices is left to the
		 * caller.
		 */
		private String myLastUpdateTime;
		private String myPollingId;
		private String myPollingOptions;
		/**
		 * The accessors keep the lower-case q: getPollingquestion and setPollingquestion.
		 */
		private String myPollingquestion;
		private String myPollingResult;

		public String getLastUpdateTime() {
			return myLastUpdateTime;
		}

		public void setLastUpdateTime(String aLastUpdateTime) {
			myLastUpdateTime = aLastUpdateTime;
		}

		public String getPollingId() {
			return myPollingId;
		}

		public void setPollingId(String aPollingId) {
			myPollingId = aPollingId;
		}

		public String getPollingOptions() {
			return myPollingOptions;
		}

		public void setPollingOptions(String aPollingOptions) {
			myPollingOptions = aPollingOptions;
		}

		public String getPollingquestion() {
			return myPollingquestion;
		}

		public void setPollingquestion(String aPollingquestion) {
			myPollingquestion = aPollingquestion;
		}

		public String getPollingResult() {
			return myPollingResult;
		}

		public void setPollingResult(String aPollingResult) {
			myPollingResult = aPollingResult;
		}
	}

	/**
	 * A user query.
	 */
	public class QueryInfo {

		/**
		 * The class has getters only, like AttendanceInfo and BoardMembersInfo.
		 */
		private String myQueryDateTimeStr;
		private String myQueryIdStr;
		private String myQueryStr;
		private String myUserIdStr;

		public String getQueryDateTimeStr() {
			return myQueryDateTimeStr;
		}

		public String getQueryIdStr() {
			return myQueryIdStr;
		}

		public String getQueryStr() {
			return myQueryStr;
		}

		public String getUserIdStr() {
			return myUserIdStr;
		}

	}

	/**
	 * A schedule session (table schedule_info) with its speakers.
	 */
	public class ScheduleInfo {

		/**
		 * A primitive boolean defaulting to false, read through isAlarmCancelled rather than a get
		 * method.
		 */
		private boolean myAlarmCancelled;
		private String myCategoryId;
		private String myCategoryName;
		/**
		 * The accessors are getLateUpdatedTime and setLateUpdatedTime; callers must use that
		 * spelling.
		 */
		private String myLateUpdatedTime;
		private String myScheduleDate;
		private String myScheduleDesc;
		/**
		 * The favourite and rating values are strings, so a rating needs parsing before any
		 * arithmetic.
		 */
		private String myScheduleFavorite;
		private String myScheduleId;
		private String myScheduleImage;
		private String myScheduleLatitude;
		private String myScheduleLongitude;
		private String myScheduleRating;
		/**
		 * Start time and time are two separate fields; setting one does not fill the other.
		 */
		private String myScheduleStartTime;
		private String myScheduleTime;
		private String myScheduleTitle;
		private String myScheduleVenue;
		private String mySpeakerId;
		/**
		 * Starts empty and non-null; setSpeakerListInfos replaces it by reference.
		 */
		private ArrayList<SpeakerInfo> mySpeakerListInfos = new ArrayList<SpeakerInfo>();

		public boolean isAlarmCancelled() {
			return myAlarmCancelled;
		}

		public void setAlarmCancelled(boolean aAlarmCancelled) {
			myAlarmCancelled = aAlarmCancelled;
		}

		public String getCategoryId() {
			return myCategoryId;
		}

		public void setCategoryId(String aCategoryId) {
			myCategoryId = aCategoryId;
		}

		public String getCategoryName() {
			return myCategoryName;
		}

		public void setCategoryName(String aCategoryName) {
			myCategoryName = aCategoryName;
		}

		public String getLateUpdatedTime() {
			return myLateUpdatedTime;
		}

		public void setLateUpdatedTime(String aLateUpdatedTime) {
			myLateUpdatedTime = aLateUpdatedTime;
		}

		public String getScheduleDate() {
			return myScheduleDate;
		}

		public void setScheduleDate(String aScheduleDate) {
			myScheduleDate = aScheduleDate;
		}

		public String getScheduleDesc() {
			return myScheduleDesc;
		}

		public void setScheduleDesc(String aScheduleDesc) {
			myScheduleDesc = aScheduleDesc;
		}

		public String getScheduleFavorite() {
			return myScheduleFavorite;
		}

		public void setScheduleFavorite(String aScheduleFavorite) {
			myScheduleFavorite = aScheduleFavorite;
		}

		public String getScheduleId() {
			return myScheduleId;
		}

		public void setScheduleId(String aScheduleId) {
			myScheduleId = aScheduleId;
		}

		public String getScheduleImage() {
			return myScheduleImage;
		}

		public void setScheduleImage(String aScheduleImage) {
			myScheduleImage = aScheduleImage;
		}

		public String getScheduleLatitude() {
			return myScheduleLatitude;
		}

		public void setScheduleLatitude(String aScheduleLatitude) {
			myScheduleLatitude = aScheduleLatitude;
		}

		public String getScheduleLongitude() {
			return myScheduleLongitude;
		}

		public void setScheduleLongitude(String aScheduleLongitude) {
			myScheduleLongitude = aScheduleLongitude;
		}

		public String getScheduleRating() {
			return myScheduleRating;
		}

		public void setScheduleRating(String aScheduleRating) {
			myScheduleRating = aScheduleRating;
		}

		public String getScheduleStartTime() {
			return myScheduleStartTime;
		}

		public void setScheduleStartTime(String aScheduleStartTime) {
			myScheduleStartTime = aScheduleStartTime;
		}

		public String getScheduleTime() {
			return myScheduleTime;
		}

		public void setScheduleTime(String aScheduleTime) {
			myScheduleTime = aScheduleTime;
		}

		public String getScheduleTitle() {
			return myScheduleTitle;
		}

		public void setScheduleTitle(String aScheduleTitle) {
			myScheduleTitle = aScheduleTitle;
		}

		public String getScheduleVenue() {
			return myScheduleVenue;
		}

		public void setScheduleVenue(String aScheduleVenue) {
			myScheduleVenue = aScheduleVenue;
		}

		public String getSpeakerId() {
			return mySpeakerId;
		}

		public void setSpeakerId(String aSpeakerId) {
			mySpeakerId = aSpeakerId;
		}

		public ArrayList<SpeakerInfo> getSpeakerListInfos() {
			return mySpeakerListInfos;
		}

		public void setSpeakerListInfos(ArrayList<SpeakerInfo> aSpeakerListInfos) {
			mySpeakerListInfos = aSpeakerListInfos;
		}
	}

	/**
	 * A service project (table rtc_service_details_info).
	 */
	public class ServiceInfoDetails {

		/**
		 * Only the event id, id and last updated date have setters; the other fields can only be
		 * read.
		 */
		private String myAccomplisment;
		private String myEventId;
		private String myFundingCost;
		private String myFundingName;
		private String myId;
		private String myLastUpdatedDate;
		private String myProjectDesc;
		private String myProjectName;
		private String myServiceDirector;
		private String myServiceDirectorDetails;
		/**
		 * The costs are text, so summing them requires parsing each one.
		 */
		private String myTotalCost;

		public String getAccomplisment() {
			return myAccomplisment;
		}

		public String getEventId() {
			return myEventId;
		}

		public void setEventId(String aEventId) {
			myEventId = aEventId;
		}

		public String getFundingCost() {
			return myFundingCost;
		}

		public String getFundingName() {
			return myFundingName;
		}

		public String getId() {
			return myId;
		}

		public void setId(String aId) {
			myId = aId;
		}

		public String getLastUpdatedDate() {
			return myLastUpdatedDate;
		}

		public void setLastUpdatedDate(String aLastUpdatedDate) {
			myLastUpdatedDate = aLastUpdatedDate;
		}

		public String getProjectDesc() {
			return myProjectDesc;
		}

		public String getProjectName() {
			return myProjectName;
		}

		public String getServiceDirector() {
			return myServiceDirector;
		}

		public String getServiceDirectorDetails() {
			return myServiceDirectorDetails;
		}

		public String getTotalCost() {
			return myTotalCost;
		}

	}

	/**
	 * A service type (table rtc_service_type).
	 */
	public class ServiceTypeInfo {

		/**
		 * All three values are strings and start null.
		 */
		private String myLastUpdatedTime;
		private String myServiceId;
		private String myServiceTypeDesc;

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getServiceId() {
			return myServiceId;
		}

		public void setServiceId(String aServiceId) {
			myServiceId = aServiceId;
		}

		public String getServiceTypeDesc() {
			return myServiceTypeDesc;
		}

		public void setServiceTypeDesc(String aServiceTypeDesc) {
			myServiceTypeDesc = aServiceTypeDesc;
		}
	}

	/**
	 * A social link (table social_info) with its icon resource id.
	 */
	public class SocialInfo {

		/**
		 * The accessors keep the spelling "Socail" throughout this class.
		 */
		private String mySocailDisplayName;
		private String mySocailfacebookUrl;
		/**
		 * An int defaulting to 0, unlike every other field in this class.
		 */
		private int mySocailImage;
		private String mySocailLinkedinUrl;
		private String mySocailTitle;
		private String mySocailtwitterUrl;
		private String mySocailUrl;
		private String mySocailWebsiteUrl;
		/**
		 * The accessors keep the spelling "Updted".
		 */
		private String mySocialLastUpdtedTime;

		public String getSocailDisplayName() {
			return mySocailDisplayName;
		}

		public void setSocailDisplayName(String aSocailDisplayName) {
			mySocailDisplayName = aSocailDisplayName;
		}

		public String getSocailfacebookUrl() {
			return mySocailfacebookUrl;
		}

		public void setSocailfacebookUrl(String aSocailfacebookUrl) {
			mySocailfacebookUrl = aSocailfacebookUrl;
		}

		public int getSocailImage() {
			return mySocailImage;
		}

		public void setSocailImage(int aSocailImage) {
			mySocailImage = aSocailImage;
		}

		public String getSocailLinkedinUrl() {
			return mySocailLinkedinUrl;
		}

		public void setSocailLinkedinUrl(String aSocailLinkedinUrl) {
			mySocailLinkedinUrl = aSocailLinkedinUrl;
		}

		public String getSocailTitle() {
			return mySocailTitle;
		}

		public void setSocailTitle(String aSocailTitle) {
			mySocailTitle = aSocailTitle;
		}

		public String getSocailtwitterUrl() {
			return mySocailtwitterUrl;
		}

		public void setSocailtwitterUrl(String aSocailtwitterUrl) {
			mySocailtwitterUrl = aSocailtwitterUrl;
		}

		public String getSocailUrl() {
			return mySocailUrl;
		}

		public void setSocailUrl(String aSocailUrl) {
			mySocailUrl = aSocailUrl;
		}

		public String getSocailWebsiteUrl() {
			return mySocailWebsiteUrl;
		}

		public void setSocailWebsiteUrl(String aSocailWebsiteUrl) {
			mySocailWebsiteUrl = aSocailWebsiteUrl;
		}

		public String getSocialLastUpdtedTime() {
			return mySocialLastUpdtedTime;
		}

		public void setSocialLastUpdtedTime(String aSocialLastUpdtedTime) {
			mySocialLastUpdtedTime = aSocialLastUpdtedTime;
		}
	}

	/**
	 * A speaker (table speaker_info) with their sessions.
	 */
	public class SpeakerInfo {

		/**
		 * Starts empty and non-null; each SpeakerInfo has its own session list.
		 */
		private ArrayList<SpeakerPanelDetailInfo> myPanelDetailInfos = new ArrayList<SpeakerPanelDetailInfo>();
		private String mySpeakerCompanyStr;
		private String mySpeakerDescripitionStr;
		private String mySpeakerDesignationStr;
		private String mySpeakerEmailStr;
		private String mySpeakerFaceBookStr;
		private String mySpeakerFavorite;
		private String mySpeakerIdStr;
		private String mySpeakerImageUrlStr;
		private String mySpeakerIndustryStr;
		/**
		 * The accessors keep the underscores: getSpeakerLast_updated_timeStr and
		 * setSpeakerLast_updated_timeStr.
		 */
		private String mySpeakerLast_updated_timeStr;
		private String mySpeakerLinkedinUrlStr;
		private String mySpeakerMobileStr;
		private String mySpeakerNameStr;
		private String mySpeakerRoleStr;
		private String mySpeakerTwitterUrlStr;
		/**
		 * This field has a setter but no getter.
		 */
		private String myUniqueIdStr;

		public ArrayList<SpeakerPanelDetailInfo> getPanelDetailInfos() {
			return myPanelDetailInfos;
		}

		public void setPanelDetailInfos(ArrayList<SpeakerPanelDetailInfo> aPanelDetailInfos) {
			myPanelDetailInfos = aPanelDetailInfos;
		}

		public String getSpeakerCompanyStr() {
			return mySpeakerCompanyStr;
		}

		public void setSpeakerCompanyStr(String aSpeakerCompanyStr) {
			mySpeakerCompanyStr = aSpeakerCompanyStr;
		}

		public String getSpeakerDescripitionStr() {
			return mySpeakerDescripitionStr;
		}

		public void setSpeakerDescripitionStr(String aSpeakerDescripitionStr) {
			mySpeakerDescripitionStr = aSpeakerDescripitionStr;
		}

		public String getSpeakerDesignationStr() {
			return mySpeakerDesignationStr;
		}

		public void setSpeakerDesignationStr(String aSpeakerDesignationStr) {
			mySpeakerDesignationStr = aSpeakerDesignationStr;
		}

		public String getSpeakerEmailStr() {
			return mySpeakerEmailStr;
		}

		public void setSpeakerEmailStr(String aSpeakerEmailStr) {
			mySpeakerEmailStr = aSpeakerEmailStr;
		}

		public String getSpeakerFaceBookStr() {
			return mySpeakerFaceBookStr;
		}

		public void setSpeakerFaceBookStr(String aSpeakerFaceBookStr) {
			mySpeakerFaceBookStr = aSpeakerFaceBookStr;
		}

		public String getSpeakerFavorite() {
			return mySpeakerFavorite;
		}

		public void setSpeakerFavorite(String aSpeakerFavorite) {
			mySpeakerFavorite = aSpeakerFavorite;
		}

		public String getSpeakerIdStr() {
			return mySpeakerIdStr;
		}

		public void setSpeakerIdStr(String aSpeakerIdStr) {
			mySpeakerIdStr = aSpeakerIdStr;
		}

		public String getSpeakerImageUrlStr() {
			return mySpeakerImageUrlStr;
		}

		public void setSpeakerImageUrlStr(String aSpeakerImageUrlStr) {
			mySpeakerImageUrlStr = aSpeakerImageUrlStr;
		}

		public String getSpeakerIndustryStr() {
			return mySpeakerIndustryStr;
		}

		public void setSpeakerIndustryStr(String aSpeakerIndustryStr) {
			mySpeakerIndustryStr = aSpeakerIndustryStr;
		}

		public String getSpeakerLast_updated_timeStr() {
			return mySpeakerLast_updated_timeStr;
		}

		public void setSpeakerLast_updated_timeStr(String aSpeakerLast_updated_timeStr) {
			mySpeakerLast_updated_timeStr = aSpeakerLast_updated_timeStr;
		}

		public String getSpeakerLinkedinUrlStr() {
			return mySpeakerLinkedinUrlStr;
		}

		public void setSpeakerLinkedinUrlStr(String aSpeakerLinkedinUrlStr) {
			mySpeakerLinkedinUrlStr = aSpeakerLinkedinUrlStr;
		}

		public String getSpeakerMobileStr() {
			return mySpeakerMobileStr;
		}

		public void setSpeakerMobileStr(String aSpeakerMobileStr) {
			mySpeakerMobileStr = aSpeakerMobileStr;
		}

		public String getSpeakerNameStr() {
			return mySpeakerNameStr;
		}

		public void setSpeakerNameStr(String aSpeakerNameStr) {
			mySpeakerNameStr = aSpeakerNameStr;
		}

		public String getSpeakerRoleStr() {
			return mySpeakerRoleStr;
		}

		public void setSpeakerRoleStr(String aSpeakerRoleStr) {
			mySpeakerRoleStr = aSpeakerRoleStr;
		}

		public String getSpeakerTwitterUrlStr() {
			return mySpeakerTwitterUrlStr;
		}

		public void setSpeakerTwitterUrlStr(String aSpeakerTwitterUrlStr) {
			mySpeakerTwitterUrlStr = aSpeakerTwitterUrlStr;
		}

		public void setUniqueIdStr(String aUniqueIdStr) {
			myUniqueIdStr = aUniqueIdStr;
		}
	}

	/**
	 * A session of a speaker.
	 */
	public class SpeakerPanelDetailInfo {

		/**
		 * The date accessors keep the spelling "Panele"; the other five use "PanelSession".
		 */
		private String myPaneleSessionDate;
		/**
		 * The favourite flag is a string, as in ScheduleInfo and SpeakerInfo.
		 */
		private String myPanelSessionFavorite;
		private String myPanelSessionId;
		private String myPanelSessionTime;
		private String myPanelSessionTitle;
		private String myPanelSessionVenue;

		public String getPaneleSessionDate() {
			return myPaneleSessionDate;
		}

		public void setPaneleSessionDate(String aPaneleSessionDate) {
			myPaneleSessionDate = aPaneleSessionDate;
		}

		public String getPanelSessionFavorite() {
			return myPanelSessionFavorite;
		}

		public void setPanelSessionFavorite(String aPanelSessionFavorite) {
			myPanelSessionFavorite = aPanelSessionFavorite;
		}

		public String getPanelSessionId() {
			return myPanelSessionId;
		}

		public void setPanelSessionId(String aPanelSessionId) {
			myPanelSessionId = aPanelSessionId;
		}

		public String getPanelSessionTime() {
			return myPanelSessionTime;
		}

		public void setPanelSessionTime(String aPanelSessionTime) {
			myPanelSessionTime = aPanelSessionTime;
		}

		public String getPanelSessionTitle() {
			return myPanelSessionTitle;
		}

		public void setPanelSessionTitle(String aPanelSessionTitle) {
			myPanelSessionTitle = aPanelSessionTitle;
		}

		public String getPanelSessionVenue() {
			return myPanelSessionVenue;
		}

		public void setPanelSessionVenue(String aPanelSessionVenue) {
			myPanelSessionVenue = aPanelSessionVenue;
		}
	}

	/**
	 * A sponsor, partner, exhibitor or brand.
	 */
	public class SponsorInfo {

		private String mySponsorDescription;
		private String mySponsorFacebookUrl;
		private String mySponsorId;
		private String mySponsorImageurl;
		/**
		 * The accessors use a lower-case l: getSponsorlastUpdatedTime and
		 * setSponsorlastUpdatedTime.
		 */
		private String mySponsorlastUpdatedTime;
		private String mySponsorLinkedUrl;
		private String mySponsorName;
		private String mySponsorTwitterUrl;
		private String mySponsorType;
		/**
		 * This field and the next are two separate fields whose names differ only in "Websites"
		 * against "website" and in case. Each has its own getter and setter, and setting one
		 * leaves the other unchanged.
		 */
		private String mySponsorWebsitesUrl;
		private String mySponsorwebsiteUrl;

		public String getSponsorDescription() {
			return mySponsorDescription;
		}

		public void setSponsorDescription(String aSponsorDescription) {
			mySponsorDescription = aSponsorDescription;
		}

		public String getSponsorFacebookUrl() {
			return mySponsorFacebookUrl;
		}

		public void setSponsorFacebookUrl(String aSponsorFacebookUrl) {
			mySponsorFacebookUrl = aSponsorFacebookUrl;
		}

		public String getSponsorId() {
			return mySponsorId;
		}

		public void setSponsorId(String aSponsorId) {
			mySponsorId = aSponsorId;
		}

		public String getSponsorImageurl() {
			return mySponsorImageurl;
		}

		public void setSponsorImageurl(String aSponsorImageurl) {
			mySponsorImageurl = aSponsorImageurl;
		}

		public String getSponsorlastUpdatedTime() {
			return mySponsorlastUpdatedTime;
		}

		public void setSponsorlastUpdatedTime(String aSponsorlastUpdatedTime) {
			mySponsorlastUpdatedTime = aSponsorlastUpdatedTime;
		}

		public String getSponsorLinkedUrl() {
			return mySponsorLinkedUrl;
		}

		public void setSponsorLinkedUrl(String aSponsorLinkedUrl) {
			mySponsorLinkedUrl = aSponsorLinkedUrl;
		}

		public String getSponsorName() {
			return mySponsorName;
		}

		public void setSponsorName(String aSponsorName) {
			mySponsorName = aSponsorName;
		}

		public String getSponsorTwitterUrl() {
			return mySponsorTwitterUrl;
		}

		public void setSponsorTwitterUrl(String aSponsorTwitterUrl) {
			mySponsorTwitterUrl = aSponsorTwitterUrl;
		}

		public String getSponsorType() {
			return mySponsorType;
		}

		public void setSponsorType(String aSponsorType) {
			mySponsorType = aSponsorType;
		}

		public String getSponsorWebsitesUrl() {
			return mySponsorWebsitesUrl;
		}

		public void setSponsorWebsitesUrl(String aSponsorWebsitesUrl) {
			mySponsorWebsitesUrl = aSponsorWebsitesUrl;
		}

		public String getSponsorwebsiteUrl() {
			return mySponsorwebsiteUrl;
		}

		public void setSponsorwebsiteUrl(String aSponsorwebsiteUrl) {
			mySponsorwebsiteUrl = aSponsorwebsiteUrl;
		}
	}

	/**
	 * A URL and its last-updated time.
	 */
	public class URLInfo {

		/**
		 * Holds a URL paired with its update time; both are nullable strings.
		 */
		private String myLastUpdatedTime;
		private String myURL;

		public String getLastUpdatedTime() {
			return myLastUpdatedTime;
		}

		public void setLastUpdatedTime(String aLastUpdatedTime) {
			myLastUpdatedTime = aLastUpdatedTime;
		}

		public String getURL() {
			return myURL;
		}

		public void setURL(String aURL) {
			myURL = aURL;
		}
	}

	/**
	 * The logged-in member profile (table user_details).
	 */
	public class UserInfo {

		/**
		 * All fourteen values are strings and start null.
		 */
		private String myDescription;
		private String myDesignation;
		private String myEmail;
		private String myFacebookUrl;
		private String myFirm;
		/**
		 * A last name is stored without a matching first-name field; the user name is set
		 * separately.
		 */
		private String myLastName;
		private String myLinkedinUrl;
		private String myMobile;
		private String myPicture;
		private String myRole;
		private String myTwitterUrl;
		/**
		 * The user id is a String, so compare ids with equals rather than ==.
		 */
		private String myUserId;
		private String myUserName;
		private String myWebsiteUrl;

		public String getDescription() {
			return myDescription;
		}

		public void setDescription(String aDescription) {
			myDescription = aDescription;
		}

		public String getDesignation() {
			return myDesignation;
		}

		public void setDesignation(String aDesignation) {
			myDesignation = aDesignation;
		}

		public String getEmail() {
			return myEmail;
		}

		public void setEmail(String aEmail) {
			myEmail = aEmail;
		}

		public String getFacebookUrl() {
			return myFacebookUrl;
		}

		public void setFacebookUrl(String aFacebookUrl) {
			myFacebookUrl = aFacebookUrl;
		}

		public String getFirm() {
			return myFirm;
		}

		public void setFirm(String aFirm) {
			myFirm = aFirm;
		}

		public String getLastName() {
			return myLastName;
		}

		public void setLastName(String aLastName) {
			myLastName = aLastName;
		}

		public String getLinkedinUrl() {
			return myLinkedinUrl;
		}

		public void setLinkedinUrl(String aLinkedinUrl) {
			myLinkedinUrl = aLinkedinUrl;
		}

		public String getMobile() {
			return myMobile;
		}

		public void setMobile(String aMobile) {
			myMobile = aMobile;
		}

		public String getPicture() {
			return myPicture;
		}

		public void setPicture(String aPicture) {
			myPicture = aPicture;
		}

		public String getRole() {
			return myRole;
		}

		public void setRole(String aRole) {
			myRole = aRole;
		}

		public String getTwitterUrl() {
			return myTwitterUrl;
		}

		public void setTwitterUrl(String aTwitterUrl) {
			myTwitterUrl = aTwitterUrl;
		}

		public String getUserId() {
			return myUserId;
		}

		public void setUserId(String aUserId) {
			myUserId = aUserId;
		}

		public String getUserName() {
			return myUserName;
		}

		public void setUserName(String aUserName) {
			myUserName = aUserName;
		}

		public String getWebsiteUrl() {
			return myWebsiteUrl;
		}

		public void setWebsiteUrl(String aWebsiteUrl) {
			myWebsiteUrl = aWebsiteUrl;
		}
	}
}
