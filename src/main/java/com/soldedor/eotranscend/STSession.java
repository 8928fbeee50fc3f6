/*
 * Wraps the app's default SharedPreferences as a store for profile, login, event, reminder and
 * push settings. Each instance opens the default preferences for the given context and keeps one
 * Editor. Every put or set method writes one key and commits at once, and each get or is method
 * reads that key with a fixed default when it is absent. setDelegateDelete and
 * setDeleteNotificationId append to a comma-separated list instead of replacing the stored value.
 */
package com.soldedor.eotranscend;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.soldedor.eotranscend.values.STCommonValues;

public class STSession implements STCommonValues {

	private SharedPreferences mySharedPreference;
	/**
	 * Created once in the constructor and reused by every setter; each commit writes to disk
	 * synchronously on the calling thread.
	 */
	private Editor mySharedEditor;

	/**
	 * Static, so one value is shared by all STSession instances, and it is never written to the
	 * preferences.
	 */
	public static String myUserNameStr = "";

	/**
	 * Every instance reads the same default preference file for the app, so a value put through
	 * one instance is visible through any other.
	 */
	public STSession(Context aCtx) {
		mySharedPreference = PreferenceManager.getDefaultSharedPreferences(aCtx);
		mySharedEditor = mySharedPreference.edit();
	}

	/**
	 * The Firebase token lives under key GCMRegisterId, and getGCMRegisterId returns an empty
	 * string until one is stored.
	 */
	public void putGCMRegisterId(String aGCMRegisterId) {
		mySharedEditor.putString("GCMRegisterId", aGCMRegisterId);
		mySharedEditor.commit();
	}

	public String getGCMRegisterId() {
		return mySharedPreference.getString("GCMRegisterId", "");
	}

	/**
	 * Stores its argument unchanged under WebsocketUpdatedTime; no time format is checked.
	 */
	public void putWebsocketUpdatedTime(String aGCMRegisterId) {
		mySharedEditor.putString("WebsocketUpdatedTime", aGCMRegisterId);
		mySharedEditor.commit();
	}

	public String getWebsocketUpdatedTime() {
		return mySharedPreference.getString("WebsocketUpdatedTime", "");
	}

	public void putProfileName(String aAskRegName) {
		mySharedEditor.putString("Name", aAskRegName);
		mySharedEditor.commit();
	}

	public String getProfileName() {
		return mySharedPreference.getString("Name", "");
	}

	public void putProfileOrganizationName(String aOrganizationName) {
		mySharedEditor.putString("OrganizationName", aOrganizationName);
		mySharedEditor.commit();
	}

	public String getProfileOrganizationName() {
		return mySharedPreference.getString("OrganizationName", "");
	}

	public void putProfileEmailAddress(String aAskRegEmailAddress) {
		mySharedEditor.putString("EmailAddress", aAskRegEmailAddress);
		mySharedEditor.commit();
	}

	public String getProfileEmailAddress() {
		return mySharedPreference.getString("EmailAddress", "");
	}

	public void setPresidentMsg(String aUserNameStr) {
		mySharedEditor.putString("PresidentMsg", aUserNameStr);
		mySharedEditor.commit();
	}

	/**
	 * Unlike the other string getters, this falls back to a fixed sample sentence rather than an
	 * empty string when nothing is stored.
	 */
	public String getPresidentMsg() {
		return mySharedPreference.getString("PresidentMsg",
				"We have join meeting on 1st july");
	}

	public void putMeetingInfo(String aMeetingInfo) {
		mySharedEditor.putString("RTCMeetingInfo", aMeetingInfo);
		mySharedEditor.commit();
	}

	public String GetMeetingInfo() {
		return mySharedPreference.getString("RTCMeetingInfo", "");
	}

	/**
	 * Percentages are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	public void putMeetingPercentage(String aMeetingPercentage) {
		mySharedEditor.putString("MeetingPercentage", aMeetingPercentage);
		mySharedEditor.commit();
	}

	public String getMeetingPercentage() {
		return mySharedPreference.getString("MeetingPercentage", "");
	}

	public void putDurationPercentage(String aDurationPercentage) {
		mySharedEditor.putString("DurationPercentage", aDurationPercentage);
		mySharedEditor.commit();
	}

	public String getDurationPercentage() {
		return mySharedPreference.getString("DurationPercentage", "");
	}

	public void putAttendanceCriticality(String aAttendanceCriticality) {
		mySharedEditor
				.putString("AttendanceCriticality", aAttendanceCriticality);
		mySharedEditor.commit();
	}

	public String getAttendanceCriticality() {
		return mySharedPreference.getString("AttendanceCriticality", "");
	}

	public void putDaysToRemind(int aAttendanceCriticality) {
		mySharedEditor.putInt("DaysToRemind", aAttendanceCriticality);
		mySharedEditor.commit();
	}

	/**
	 * Returns 3 until putDaysToRemind is first called.
	 */
	public int getDaysToRemind() {
		return mySharedPreference.getInt("DaysToRemind", 3);
	}

	/**
	 * Key Login is separate from the isLogin key used by putLogin and isLogin; both default to
	 * false but hold independent values.
	 */
	public void putLoginStatus(boolean aStatus) {
		mySharedEditor.putBoolean("Login", aStatus);
		mySharedEditor.commit();
	}

	public boolean getLoginStatus() {
		return mySharedPreference.getBoolean("Login", false);
	}

	public void putBirthdayNotificationstatus(boolean aAttendanceCriticality) {
		mySharedEditor.putBoolean("BirthdayNotificationstatus", aAttendanceCriticality);
		mySharedEditor.commit();
	}

	public boolean getBirthdayNotificationstatus() {
		// Defaults to true, so birthday notifications count as enabled until they are switched
		// off.
		return mySharedPreference.getBoolean("BirthdayNotificationstatus", true);
	}

	public void putAddedRemider(String aAttendanceCriticality) {
		mySharedEditor.putString("AddedRemider", aAttendanceCriticality);
		mySharedEditor.commit();
	}

	public String getAddedRemider() {
		return mySharedPreference.getString("AddedRemider", "");
	}

	public void putSpouseFlag(String aSpouseFlag) {
		mySharedEditor.putString("Flag", aSpouseFlag);
		mySharedEditor.commit();
	}

	public String getSpouseFlag() {
		return mySharedPreference.getString("Flag", "");
	}

	/**
	 * Takes a Boolean object, so passing null throws NullPointerException when it is unboxed for
	 * putBoolean; putMemberLogin and putLogin behave the same way.
	 */
	public void putNotificationStatus(Boolean aStatus) {
		mySharedEditor.putBoolean("PushNotification", aStatus);
		mySharedEditor.commit();
	}

	public boolean getNotificationStatus() {
		Boolean aStatus = true;
		return mySharedPreference.getBoolean("PushNotification", aStatus);
	}

	public void putMemberLogin(Boolean aStatus) {
		mySharedEditor.putBoolean("isMemberLogin", aStatus);
		mySharedEditor.commit();
	}

	public boolean isMemberLogin() {
		// Defaults to true, unlike isLogin, which defaults to false.
		return mySharedPreference.getBoolean("isMemberLogin", true);
	}

	public void putLogin(Boolean aStatus) {
		mySharedEditor.putBoolean("isLogin", aStatus);
		mySharedEditor.commit();
	}

	public boolean isLogin() {
		return mySharedPreference.getBoolean("isLogin", false);
	}

	public void putEventDate(String aEventDate) {
		mySharedEditor.putString("EventDate", aEventDate);
		mySharedEditor.commit();
	}

	public String getEventDate() {
		return mySharedPreference.getString("EventDate", "");
	}

	public void putEventLocation(String aEventLocation) {
		mySharedEditor.putString("EventLocation", aEventLocation);
		mySharedEditor.commit();
	}

	public String getEventLocation() {
		return mySharedPreference.getString("EventLocation", "");
	}

	public void putEventVenue(String aEventVenue) {
		mySharedEditor.putString("EventVenue", aEventVenue);
		mySharedEditor.commit();
	}

	public String getEventVenue() {
		return mySharedPreference.getString("EventVenue", "");
	}

	/**
	 * Latitude and longitude share one string under EventLatitudeLongitude; splitting it is left
	 * to callers.
	 */
	public void putEventLatLng(String aEventLatitude) {
		mySharedEditor.putString("EventLatitudeLongitude", aEventLatitude);
		mySharedEditor.commit();
	}

	public String getEventLatLng() {
		return mySharedPreference.getString("EventLatitudeLongitude", "");
	}

	public void putScheduleNotificationstatus(boolean aAttendanceCriticality) {
		mySharedEditor.putBoolean("ScheduleNotificationstatus",
				aAttendanceCriticality);
		mySharedEditor.commit();
	}

	public boolean getScheduleNotificationstatus() {
		// Defaults to true, like the birthday status.
		return mySharedPreference.getBoolean("ScheduleNotificationstatus", true);
	}

	public void putRegisterIdStatus(boolean aStatus) {
		mySharedEditor.putBoolean("RegisterIdStatus", aStatus);
		mySharedEditor.commit();
	}

	public boolean getRegisterIdStatus() {
		// Defaults to false until putRegisterIdStatus(true) is called.
		return mySharedPreference.getBoolean("RegisterIdStatus", false);
	}

	public void putScheduleDaysToRemind(int aAttendanceCriticality) {
		mySharedEditor.putInt("ScheduleDaysToRemind", aAttendanceCriticality);
		mySharedEditor.commit();
	}

	public int getScheduleDaysToRemind() {
		// Returns 5 until putScheduleDaysToRemind is first called.
		return mySharedPreference.getInt("ScheduleDaysToRemind", 5);
	}

	public void putExhibitorsId(String aExhibitors) {
		mySharedEditor.putString("ExhibitorsId", aExhibitors);
		mySharedEditor.commit();
	}

	public String getExhibitorsId() {
		return mySharedPreference.getString("ExhibitorsId", "");
	}

	public void putGalleryStatus(String aExhibitors) {
		mySharedEditor.putString("GalleryStatus", aExhibitors);
		mySharedEditor.commit();
	}

	public String getGalleryStatus() {
		return mySharedPreference.getString("GalleryStatus", "");
	}

	/**
	 * Appends the item to the comma-separated list under DelegateId: with nothing stored, "7"
	 * gives "7"; with "7" stored, adding "9" gives "7,9". Repeated items are appended again, since
	 * nothing checks for duplicates.
	 */
	public void setDelegateDelete(String aSelecteditem) {
		String aSelectedId = getDelegateDelete();
		// An empty stored value means the list has not started, so the first item is written
		// without a leading comma.
		if (aSelectedId.length() == 0)
			aSelectedId = aSelecteditem;
		else
			aSelectedId = aSelectedId + "," + aSelecteditem;
		mySharedEditor.putString("DelegateId", aSelectedId);
		mySharedEditor.commit();
	}

	public String getDelegateDelete() {
		return mySharedPreference.getString("DelegateId", "");
	}

	/**
	 * Builds the NotificationId list the same way as setDelegateDelete, including duplicates.
	 */
	public void setDeleteNotificationId(String aSelecteditem) {
		String aSelectedId = getDeleteNotificationId();
		if (aSelectedId.length() == 0)
			aSelectedId = aSelecteditem;
		else
			aSelectedId = aSelectedId + "," + aSelecteditem;
		mySharedEditor.putString("NotificationId", aSelectedId);
		mySharedEditor.commit();
	}

	public String getDeleteNotificationId() {
		// Returns the joined string as stored, so callers must split it on commas to get
		// individual ids.
		return mySharedPreference.getString("NotificationId", "");
	}

}
