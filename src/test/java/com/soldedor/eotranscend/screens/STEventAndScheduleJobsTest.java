package com.soldedor.eotranscend.screens;

import static com.soldedor.eotranscend.STAppDriver.advance;
import static com.soldedor.eotranscend.STAppDriver.click;
import static com.soldedor.eotranscend.STAppDriver.clickItem;
import static com.soldedor.eotranscend.STAppDriver.describe;
import static com.soldedor.eotranscend.STAppDriver.dialogTexts;
import static com.soldedor.eotranscend.STAppDriver.follow;
import static com.soldedor.eotranscend.STAppDriver.texts;
import static com.soldedor.eotranscend.STAppDriver.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STAppDriver;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Event information, its sub-pages and directions, and the schedule (days, filter,
 * details, favourites, reminders and their notification, rating, sharing, venue map), from the
 * launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STEventAndScheduleJobsTest {

    private static final String KEYNOTE = "Opening keynote: the connected enterprise";
    private static final String PANEL = "Panel: security on a budget";

    private com.soldedor.eotranscend.stubserver.StubServer myServer;

    @Before
    public void freshServer() throws Exception {
        myServer = STAppDriver.freshStart();
        // The day shown is an app static that the date taps set; a new process starts at 0.
        STScreenScheduleList.myScheduleDatePositionInt = 0;
    }

    private STScreenFragmentMain login(boolean aMember) {
        STScreenFragmentMain aMain;
        if (aMember) {
            aMain = STAppDriver.loginAsMember();
        } else {
            click(STAppDriver.splashToLogin().getWindow().getDecorView(), "Continue as guest");
            aMain = (STScreenFragmentMain) follow();
        }
        advance(1000);
        return aMain;
    }

    /** Schedule menu, then the first date: the day list of 20 January 2027. */
    private STScreenFragmentMain openFirstDay(boolean aMember) {
        STScreenFragmentMain aMain = login(aMember);
        clickItem((ListView) aMain.findViewById(R.id.list_slider_menu), 1);
        advance(1000);
        clickItem((ListView) aMain.findViewById(R.id.screen_schedule_LSTVW_schedule), 1);
        advance(1000);
        return aMain;
    }

    /** The day list's row of the session at aIndex (the refresh header is row 0). */
    private static View sessionRow(STScreenFragmentMain aMain, int aIndex) {
        return ((ListView) aMain.findViewById(R.id.screen_schedulefilter_LSTVW)).getChildAt(aIndex + 1);
    }

    /** From the first day, the details pager opened on the session at aIndex. */
    private static ViewPager openSession(STScreenFragmentMain aMain, int aIndex) {
        clickItem((ListView) aMain.findViewById(R.id.screen_schedulefilter_LSTVW), aIndex + 1);
        advance(1000);
        assertEquals(describe(aMain), "STScreenScheduleDetails", topName(aMain));
        return (ViewPager) top(aMain).findViewById(R.id.screen_schedule_details_VWPGR);
    }

    /** The pager page that shows aTitle. */
    private static View page(ViewPager aPager, String aTitle) {
        for (int i = 0; i < aPager.getChildCount(); i++) {
            if (texts(aPager.getChildAt(i)).contains(aTitle)) {
                return aPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + aTitle);
    }

    private static View top(STScreenFragmentMain aMain) {
        return topFragment(aMain).getView();
    }

    private static String topName(STScreenFragmentMain aMain) {
        return topFragment(aMain).getClass().getSimpleName();
    }

    /** What the title bar shows. */
    private static List<String> header(STScreenFragmentMain aMain) {
        List<String> aTexts = new ArrayList<String>();
        for (int aId : new int[]{R.id.layout_title_bar_with_menu_and_settings_btn_LAY, R.id.layout_title_bar_with_back_btn_LAY,
                R.id.layout_title_bar_with_back_and_done_btn_LAY, R.id.layout_title_bar_with_back_and_refersh_btn_LAY}) {
            aTexts.addAll(texts(aMain.findViewById(aId)));
        }
        return aTexts;
    }

    private static String alert(Activity aActivity) {
        return texts(aActivity.findViewById(R.id.screen_common_LAY_alert)).toString();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS on with an old known position (not fresh enough to count as the current fix). */
    private static void gpsOnAt(double aLat, double aLng) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(aLat, aLng, 0));
    }

    private static Location location(double aLat, double aLng, long aTime) {
        Location aLocation = new Location(LocationManager.GPS_PROVIDER);
        aLocation.setLatitude(aLat);
        aLocation.setLongitude(aLng);
        aLocation.setTime(aTime);
        return aLocation;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowAlarmManager.ScheduledAlarm alarmFor(String aScheduleId) {
        for (ShadowAlarmManager.ScheduledAlarm aAlarm : alarms().getScheduledAlarms()) {
            if (aScheduleId.equals(shadowOf(aAlarm.operation).getSavedIntent().getStringExtra("MeetingNotificationId"))) {
                return aAlarm;
            }
        }
        return null;
    }

    private static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // The default screen shows the fetched event, its description and dates; a link opens
    // the in-app web view and a date opens that day's schedule.
    @Test
    public void eventInfoShowsTheEventItsLinksAndDays() {
        STScreenFragmentMain aMain = login(true);
        assertEquals("STScreenEventInfo", topName(aMain));
        List<String> aShown = texts(top(aMain));
        assertTrue(aShown.toString(), aShown.containsAll(java.util.Arrays.asList("Transcend CIO Summit 2027",
                "Codissia Trade Fair Complex, Coimbatore", "20 January 2027", "21 January 2027")));
        WebView aDescription = (WebView) aMain.findViewById(R.id.screen_event_WV_descripition);
        assertTrue(shadowOf(aDescription).getLastLoadDataWithBaseURL().data.contains("Two days of talks, panels and networking"));

        click(aMain.findViewById(R.id.screen_event_BTN_visit_website));
        assertEquals("STScreenWebView", topName(aMain));
        assertEquals("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/pages/event.html",
                topFragment(aMain).getArguments().getString("call_url"));
        aMain.onBackPressed();
        advance(500);

        clickItem((ListView) aMain.findViewById(R.id.screen_event_LV_schedule), 1);
        advance(1000);
        assertEquals("STScreenScheduleList", topName(aMain));
        aShown = texts(top(aMain));
        assertTrue(aShown.toString(), aShown.contains("21 January 2027") && aShown.contains("Day two keynote: AI on the shop floor")
                && !aShown.contains(KEYNOTE));
    }

    // The event menu lists "Event Info" and the event's pages; a page opens with its HTML,
    // its own menu switches page, and "Event Info" goes back.
    @Test
    public void eventMenuOpensItsPages() {
        STScreenFragmentMain aMain = login(true);
        click(aMain.findViewById(R.id.fab));
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(java.util.Arrays.asList("Event Info", "About the Summit", "Venue")));
        clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2);
        advance(500);
        assertEquals("STScreenTextWebView", topName(aMain));
        assertTrue(header(aMain).toString(), header(aMain).contains("Venue"));
        WebView aPage = (WebView) top(aMain).findViewById(R.id.screen_text_webview_WV);
        assertTrue(shadowOf(aPage).getLastLoadDataWithBaseURL().data.contains("Hall A, Codissia Trade Fair Complex"));

        click(top(aMain).findViewById(R.id.fab));
        clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        advance(500);
        assertTrue(header(aMain).toString(), header(aMain).contains("About the Summit"));
        assertTrue(shadowOf(aPage).getLastLoadDataWithBaseURL().data.contains("The summit brings together CIOs"));

        click(top(aMain).findViewById(R.id.fab));
        clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        advance(500);
        assertEquals("STScreenEventInfo", topName(aMain));
    }

    // Event Info keeps the event's place, so once the location fix arrives "Get direction"
    // opens the route from there to the venue.
    @Test
    public void getDirectionRoutesToTheVenue() {
        STScreenFragmentMain aMain = login(true);
        gpsOnAt(11.0, 76.9);
        click(aMain.findViewById(R.id.screen_event_BTN_get_direction));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Getting your current location"));

        shadowOf(locationManager()).simulateLocation(location(11.01, 76.95, System.currentTimeMillis()));
        advance(1000);
        assertEquals("STScreenRouteMap", topName(aMain));
        GoogleMap aMap = STAppDriver.map(topFragment(aMain));
        assertEquals(1, aMap.getPolylines().size());
        assertEquals(11.01, aMap.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(11.0311, aMap.getMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(77.0347, aMap.getMarkers().get(1).getPosition().longitude, 1e-9);
    }

    // The day list shows the sessions of the tapped date; Next and Previous step through the
    // days (each disabled at its end) and the calendar button goes back to the dates.
    @Test
    public void scheduleShowsOneDayAtATime() {
        STScreenFragmentMain aMain = openFirstDay(true);
        assertEquals("STScreenScheduleList", topName(aMain));
        List<String> aShown = texts(top(aMain));
        assertTrue(aShown.toString(), aShown.containsAll(java.util.Arrays.asList("20 January 2027",
                "09:30 AM - 10:30 AM", KEYNOTE, "Hall A", "11:00 AM - 12:00 PM", PANEL, "Hall B")));
        View aPrevious = aMain.findViewById(R.id.screen_schedulefilter_previous_datebtn);
        View aNext = aMain.findViewById(R.id.screen_schedulefilter_next_datebtn);
        assertFalse(aPrevious.isEnabled());

        click(aNext);
        aShown = texts(top(aMain));
        assertTrue(aShown.toString(), aShown.containsAll(java.util.Arrays.asList("21 January 2027",
                "Day two keynote: AI on the shop floor", "Workshop: running a cloud migration", "Room 3")));
        assertFalse(aShown.contains(KEYNOTE));
        assertFalse(aNext.isEnabled());
        click(aPrevious);
        assertTrue(texts(top(aMain)).contains(KEYNOTE));

        click(aMain.findViewById(R.id.screen_schedulefilter_calendarbtn));
        advance(500);
        assertEquals("STScreenScheduleDateList", topName(aMain));
    }

    // The filter lists the categories; ticking "Keynote" and Done lists the keynote sessions
    // of both days, and a row opens its details.
    @Test
    public void filterByCategory() {
        STScreenFragmentMain aMain = openFirstDay(true);
        click(aMain.findViewById(R.id.screen_schedulefilter_filterbtn));
        advance(500);
        assertEquals("STScreenScheduleFilter", topName(aMain));
        ListView aCategories = (ListView) top(aMain).findViewById(R.id.screen_filter_LV_category);
        assertEquals("[Categories, Keynote, Panel, Workshop]", texts(top(aMain)).toString());

        click(aCategories.getChildAt(0).findViewById(R.id.layout_inflate_screen_filter_list_item_CHKBOX));
        click(aMain.findViewById(R.id.layout_title_bar_wit_back_and_done_btn_TXT));
        advance(500);
        assertEquals("STScreenScheduleFilterList", topName(aMain));
        List<String> aShown = texts(top(aMain));
        assertTrue(aShown.toString(), aShown.contains(KEYNOTE) && aShown.contains("Day two keynote: AI on the shop floor"));
        assertFalse(aShown.contains(PANEL));

        clickItem((ListView) top(aMain).findViewById(R.id.screen_filter_LV_item), 1);
        advance(500);
        assertEquals("STScreenScheduleDetails", topName(aMain));
        ViewPager aPager = (ViewPager) top(aMain).findViewById(R.id.screen_schedule_details_VWPGR);
        assertEquals(1, aPager.getCurrentItem());
        assertTrue(texts(page(aPager, "Day two keynote: AI on the shop floor")).contains("21-Jan-27, 09:30 AM - 10:30 AM"));
    }

    // A tapped session opens on its own page with date and time, venue, category, its
    // description and speakers; a speaker opens the speaker's details.
    @Test
    public void sessionDetailsShowTheSession() {
        STScreenFragmentMain aMain = openFirstDay(true);
        ViewPager aPager = openSession(aMain, 1);
        assertEquals(1, aPager.getCurrentItem());
        View aPage = page(aPager, PANEL);
        assertEquals("[" + PANEL + ", Panel, 20-Jan-27, 11:00 AM - 12:00 PM, Hall B, Speakers, Priya Natarajan, Chief Digital Officer, "
                + "Southern Looms, Rahul Menon, CISO, Kovai Bank, Feedback, Send feedback]", texts(aPage).toString());
        WebView aDescription = (WebView) aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_WV_desc);
        assertTrue(shadowOf(aDescription).getLastLoadDataWithBaseURL().data.contains("Practical security for mid-sized firms."));

        clickItem((ListView) aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_LSTVW_speaker), 1);
        advance(500);
        assertEquals("STScreenSpeakerDetails", topName(aMain));
        assertTrue(texts(top(aMain)).toString(), texts(top(aMain)).contains("Rahul Menon"));
    }

    // The favourite box of a day-list row stores the session as a favourite, the details
    // page shows it ticked, and unticking it there stores it back.
    @Test
    public void favouriteASession() {
        STScreenFragmentMain aMain = openFirstDay(true);
        STDBHelper aDB = new STDBHelper(aMain);
        click(sessionRow(aMain, 0).findViewById(R.id.layout_inflate_schedulefilter_CB));
        assertEquals(1, aDB.getFavoriteSchedule().size());
        assertEquals(KEYNOTE, aDB.getFavoriteSchedule().get(0).getScheduleTitle());

        CheckBox aBox = (CheckBox) page(openSession(aMain, 0), KEYNOTE).findViewById(R.id.layout_inflate_schedule_detail_pager_item_CB_favorite);
        assertTrue(aBox.isChecked());
        click(aBox);
        assertEquals(0, aDB.getFavoriteSchedule().size());
    }

    // A favourite survives the next start, when Event Info and the day list's background
    // refresh ask the server for the schedule again.
    @Test
    public void favouriteSurvivesTheNextStart() {
        STScreenFragmentMain aMain = openFirstDay(true);
        click(sessionRow(aMain, 1).findViewById(R.id.layout_inflate_schedulefilter_CB));
        follow();
        STScreenFragmentMain aRestarted = (STScreenFragmentMain) STAppDriver.splashToLogin();
        advance(1000);
        follow();
        assertEquals(PANEL, new STDBHelper(aRestarted).getFavoriteSchedule().get(0).getScheduleTitle());
    }

    // Opening a day sets one alarm per session, two hours (the default) before its start.
    // Unticking a reminder cancels that session's alarm; ticking it again sets it again.
    @Test
    public void sessionRemindersAreAlarms() throws Exception {
        STScreenFragmentMain aMain = openFirstDay(true);
        assertEquals(4, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm aAlarm = alarmFor("1");
        assertEquals(AlarmManager.RTC, aAlarm.type);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2027-01-20 09:30:00").getTime() - 2 * 3600 * 1000,
                aAlarm.triggerAtTime);
        assertEquals("You have " + KEYNOTE + " on 20-Jan-2027 at 09:30 AM",
                shadowOf(aAlarm.operation).getSavedIntent().getStringExtra("MeetingNotificationContent"));

        CheckBox aRemind = (CheckBox) sessionRow(aMain, 0).findViewById(R.id.layout_inflate_schedulelist_CHBX_alarm);
        assertTrue(aRemind.isChecked());
        click(aRemind);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Reminder Cancelled"));
        assertEquals("[1]", new STDBHelper(aMain).getCancelledAlarmSchedule().toString());
        assertTrue(alarmFor("1") == null);
        assertEquals(3, alarms().getScheduledAlarms().size());
        ShadowDialog.getLatestDialog().dismiss();

        click(sessionRow(aMain, 0).findViewById(R.id.layout_inflate_schedulelist_CHBX_alarm));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Reminder Added"));
        assertTrue(new STDBHelper(aMain).getCancelledAlarmSchedule().isEmpty());
        assertEquals(aAlarm.triggerAtTime, alarmFor("1").triggerAtTime);
        assertEquals(4, alarms().getScheduledAlarms().size());
    }

    // The fired alarm posts the notification (id = session id); tapping it, with the app
    // closed, opens the main screen on the schedule at the reminded session's day, not the last
    // day shown.
    @Test
    public void firedReminderNotifiesAndOpensTheSchedule() throws Exception {
        STScreenFragmentMain aMain = openFirstDay(true);
        click(aMain.findViewById(R.id.screen_schedulefilter_next_datebtn));
        aMain.finish();
        alarmFor("1").operation.send();
        advance(100);
        follow();
        NotificationManager aManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aNotification = shadowOf(aManager).getNotification(1);
        assertEquals("EO Transcend", String.valueOf(shadowOf(aNotification).getContentTitle()));
        assertEquals("You have " + KEYNOTE + " on 20-Jan-2027 at 09:30 AM", String.valueOf(shadowOf(aNotification).getContentText()));

        aNotification.contentIntent.send();
        STScreenFragmentMain aOpened = (STScreenFragmentMain) follow();
        advance(1000);
        assertEquals("STScreenScheduleList", topName(aOpened));
        assertTrue(header(aOpened).toString(), header(aOpened).contains("Schedule"));
        assertTrue(texts(top(aOpened)).toString(), texts(top(aOpened)).containsAll(java.util.Arrays.asList("20 January 2027", KEYNOTE)));
    }

    // Without a rating the member is asked for one; a rating goes to the server with the
    // member's login email, is stored, and the server's thanks show.
    @Test
    public void rateASessionSendsTheFeedback() {
        STScreenFragmentMain aMain = openFirstDay(true);
        View aPage = page(openSession(aMain, 0), KEYNOTE);
        click(aPage, "Send feedback");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please share your rating"));
        ShadowDialog.getLatestDialog().dismiss();

        ((RatingBar) aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_RTBR)).setRating(4);
        click(aPage, "Send feedback");
        assertTrue(alert(aMain), alert(aMain).contains("Thank you for your feedback"));
        com.google.gson.JsonObject aSent = myServer.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("member@example.com", aSent.get("email").getAsString());
        assertEquals("1", aSent.get("schedule_id").getAsString());
        assertEquals("4.0", new STDBHelper(aMain).getSingleScheduleDetails("1").getScheduleRating());
    }

    // WhatsApp gets the share text through a chooser, Twitter (app not installed) its tweet
    // page, and Facebook (app not installed, no session) starts the Facebook login.
    @Test
    public void shareASession() throws Exception {
        PackageInfo aWhatsApp = new PackageInfo();
        aWhatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(aWhatsApp);
        STScreenFragmentMain aMain = openFirstDay(true);
        View aPage = page(openSession(aMain, 0), KEYNOTE);
        String aText = "I'm participating in \"" + KEYNOTE + "\" in EO Transcend on 20 January 2027";

        click(aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMG_whatsapp));
        Intent aChooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, aChooser.getAction());
        Intent aShare = aChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", aShare.getPackage());
        assertEquals(aText, aShare.getStringExtra(Intent.EXTRA_TEXT));

        click(aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMG_twitter));
        Intent aTweet = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aTweet.getAction());
        assertEquals("https://twitter.com/intent/tweet?text=" + java.net.URLEncoder.encode(aText, "UTF-8"), aTweet.getDataString());

        click(aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMG_facebook));
        assertEquals("com.facebook.LoginActivity", nextStartedActivity().getComponent().getClassName());
    }

    // A row's map icon opens the route map: a route from the current position to the
    // session's place, a marker at each end, and the distance.
    @Test
    public void mapToASessionVenue() {
        gpsOnAt(11.0, 76.9);
        STScreenFragmentMain aMain = openFirstDay(true);
        click(sessionRow(aMain, 0).findViewById(R.id.layout_inflate_schedulelist_IMBT_map));
        advance(1000);
        assertEquals("STScreenRouteMap", topName(aMain));
        assertTrue(header(aMain).toString(), header(aMain).contains(KEYNOTE));
        assertTrue(texts(top(aMain)).toString(), texts(top(aMain)).contains("15.12 km"));

        GoogleMap aMap = STAppDriver.map(topFragment(aMain));
        assertEquals(1, aMap.getPolylines().size());
        List<Marker> aMarkers = aMap.getMarkers();
        assertEquals(2, aMarkers.size());
        assertEquals("Current Location", aMarkers.get(0).getTitle());
        assertEquals(11.0, aMarkers.get(0).getPosition().latitude, 1e-9);
        assertEquals(KEYNOTE, aMarkers.get(1).getTitle());
        assertEquals(11.0311, aMarkers.get(1).getPosition().latitude, 1e-9);
        assertEquals(77.0347, aMarkers.get(1).getPosition().longitude, 1e-9);
    }

    // Rules and error paths: empty event links hide their buttons; no location gives the
    // settings prompt; Done with nothing ticked alerts; a guest gets no feedback block;
    // sharing without WhatsApp alerts.
    @Test
    public void rulesAndErrorPaths() {
        myServer.data().getAsJsonArray("event").get(0).getAsJsonObject().addProperty("facebook_url", "");
        STScreenFragmentMain aMain = login(false);
        assertEquals(View.GONE, aMain.findViewById(R.id.screen_event_BTN_facebook).getVisibility());
        assertEquals(View.VISIBLE, aMain.findViewById(R.id.screen_event_BTN_twitter).getVisibility());

        click(aMain.findViewById(R.id.screen_event_BTN_get_direction));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Location is not enabled. Do you want to go to the settings menu?"));
        ShadowDialog.getLatestDialog().dismiss();

        clickItem((ListView) aMain.findViewById(R.id.screen_event_LV_schedule), 0);
        advance(1000);
        click(aMain.findViewById(R.id.screen_schedulefilter_filterbtn));
        advance(500);
        click(aMain.findViewById(R.id.layout_title_bar_wit_back_and_done_btn_TXT));
        assertTrue(alert(aMain), alert(aMain).contains("Please select an category"));
        assertEquals("STScreenScheduleFilter", topName(aMain));
        aMain.onBackPressed();
        advance(6000);

        View aPage = page(openSession(aMain, 0), KEYNOTE);
        assertEquals(View.GONE, aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_LAY_feedback).getVisibility());
        click(aPage.findViewById(R.id.layout_inflate_schedule_detail_pager_item_IMG_whatsapp));
        assertTrue(alert(aMain), alert(aMain).contains("WhatsApp is not installed in your device"));
    }
}
