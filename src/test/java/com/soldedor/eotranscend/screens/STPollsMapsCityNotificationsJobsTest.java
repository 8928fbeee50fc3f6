/*
 * Drives the logged-in main screen through its left drawer under Robolectric. Each test checks
 * both what the screens show and what reaches the server's JSON data, which the tests also edit
 * through myServer to set up cases. Small helpers open drawer entries, switch tabs, fake a GPS
 * fix, find a pager page by its title and read server records. The tests combine these with the
 * driver's click, advance and texts calls. Actions that load a screen are followed by advance
 * before any view is read.
 */
package com.soldedor.eotranscend.screens;

import static com.soldedor.eotranscend.STAppDriver.loginAsMember;
import static com.soldedor.eotranscend.STAppDriver.advance;
import static com.soldedor.eotranscend.STAppDriver.click;
import static com.soldedor.eotranscend.STAppDriver.clickItem;
import static com.soldedor.eotranscend.STAppDriver.dialogTexts;
import static com.soldedor.eotranscend.STAppDriver.launch;
import static com.soldedor.eotranscend.STAppDriver.online;
import static com.soldedor.eotranscend.STAppDriver.pull;
import static com.soldedor.eotranscend.STAppDriver.texts;
import static com.soldedor.eotranscend.STAppDriver.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.joanzapata.pdfview.PDFView;
import com.google.gson.JsonObject;
import com.soldedor.eotranscend.FirebaseMessageService;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STAppDriver;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.stubserver.StubServer;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Answering the poll and its results, floor maps, the route map tab,
 * Know Your City, offsites, dine arounds, the notification hub and push messages, from the
 * drawer of a logged-in member against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STPollsMapsCityNotificationsJobsTest {

    /**
     * Row indexes in the drawer list (R.id.list_slider_menu) that open clicks, so a change in the
     * menu order means changing these values.
     */
    private static final int POLLING = 15, MAP = 18, KNOW_YOUR_CITY = 19, OFFSITES = 20, DINE_AROUNDS = 21, NOTIFICATION_HUB = 22;

    /**
     * Server for the current test: record and the assertions read and change its JSON data
     * directly, so a property set before login changes what the app loads.
     */
    private StubServer myServer;

    @Before
    public void freshServer() throws Exception {
        // Reassigned before each test, so myServer always refers to the server the driver set up
        // for that test.
        myServer = STAppDriver.freshStart();
    }

    /** Opens the left-drawer entry at aPosition (menu order - 1) in the logged-in main screen. */
    private static void open(STScreenFragmentMain aMain, int aPosition) {
        // The drawer list is looked up on aMain itself rather than on the top fragment, so this
        // works from whatever screen is already open.
        clickItem((ListView) aMain.findViewById(R.id.list_slider_menu), aPosition);
        // Advances the driver's clock by 1000 so work posted by the tap runs before the caller
        // reads the new top fragment.
        advance(1000);
    }

    private static String alert(Activity aActivity) {
        // The string form of the text list under the shared alert layout, so callers can both run
        // contains on it and show it when an assertion fails.
        return texts(aActivity.findViewById(R.id.screen_common_LAY_alert)).toString();
    }

    /**
     * Selects the tab aTag as its tap does (Robolectric's TabHost keeps the indicators out of the
     * TabWidget, so they cannot be clicked there).
     */
    private static void selectTab(Fragment aTabController, int aTabHostId, String aTag) {
        ((FragmentTabHost) aTabController.getView().findViewById(aTabHostId)).setCurrentTabByTag(aTag);
        // Gives the newly selected tab's fragment time to attach and build its views before
        // callers look them up.
        advance(500);
    }

    /** The device has a location fix (GPS on) at aLat, aLng. */
    private static void locationFix(double aLat, double aLng) {
        // Tests call this before loginAsMember, so the fix is already in place when the map
        // screens first ask for a location.
        LocationManager aManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location aLocation = new Location(LocationManager.GPS_PROVIDER);
        aLocation.setLatitude(aLat);
        aLocation.setLongitude(aLng);
        aLocation.setTime(System.currentTimeMillis());
        // Enabling the provider matters as much as the location. With GPS off, the Route Map tab
        // shows its turn-location-on dialog, which the floor map tests dismiss and
        // routeMapTabRoutesToTheEvent asserts is absent.
        shadowOf(aManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(aManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, aLocation);
    }

    /** The page of aPager whose view aTitleId shows aTitle. */
    private static View page(ViewPager aPager, int aTitleId, String aTitle) {
        // Only pages that currently exist as child views of the pager are searched, not every
        // adapter item, so the page sought must be one the pager has built.
        for (int i = 0; i < aPager.getChildCount(); i++) {
            // Each page is expected to contain a TextView with aTitleId; a page without one would
            // fail here with a null view.
            TextView aTitleTXT = (TextView) aPager.getChildAt(i).findViewById(aTitleId);
            if (aTitle.equals(aTitleTXT.getText().toString())) {
                return aPager.getChildAt(i);
            }
        }
        // Fails with the pager's texts in the message instead of returning null, so a missing
        // title shows what was on screen.
        throw new AssertionError("no page shows " + aTitle + " in " + texts(aPager));
    }

    /**
     * Collects the direct RadioGroup children of the question layout in view order, one per
     * question. Other child views are skipped and nested layouts are not searched.
     */
    private static List<RadioGroup> radioGroups(ViewGroup aQuestions) {
        List<RadioGroup> aGroups = new ArrayList<RadioGroup>();
        for (int i = 0; i < aQuestions.getChildCount(); i++) {
            if (aQuestions.getChildAt(i) instanceof RadioGroup) {
                aGroups.add((RadioGroup) aQuestions.getChildAt(i));
            }
        }
        return aGroups;
    }

    /**
     * Expected file and page addresses are built from this resource, so they follow whatever base
     * URL the app is configured with.
     */
    private static String base() {
        return RuntimeEnvironment.getApplication().getString(R.string.base_url);
    }

    /**
     * Gson's get returns the stored element itself, so addProperty on the result changes what the
     * server serves from then on.
     */
    private JsonObject record(String aList, int aIndex) {
        return myServer.data().getAsJsonArray(aList).get(aIndex).getAsJsonObject();
    }

    // The member picks an answer and submits; the server counts the vote for the question
    // that the answer belongs to, the first as well as the last.
    @Test
    public void answeringThePollSendsTheVote() {
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, POLLING);
        // Root view of the polling screen; the radio groups and the submit button are both looked
        // up inside it.
        View aQuestion = topFragment(aMain).getView();
        assertTrue(texts(aQuestion).toString(), texts(aQuestion).containsAll(Arrays.asList(
                "1.Which topic matters most to you this year?", "Security", "Data", "2.How did you hear about the summit?", "Colleague")));
        List<RadioGroup> aGroups = radioGroups((ViewGroup) aQuestion.findViewById(R.id.screen_polling_question_LL));
        // One group per numbered question asserted above.
        assertEquals(2, aGroups.size());

        // Child index 2 is the third option of the first question. Its count goes from 6 to 7,
        // turning the stored 4,3,6,2 into 4,3,7,2.
        click(aGroups.get(0).getChildAt(2));
        click(aQuestion.findViewById(R.id.screen_pollingquestion_BTN_submit));
        assertTrue(alert(aMain), alert(aMain).contains("Thank you for your vote"));
        // The server keeps each question's counts as a comma-separated string in the poll record's
        // result field.
        assertEquals("4,3,7,2", record("polls", 0).get("result").getAsString());

        // Child index 1 picks the second option of the second question, whose counts 5,2,3,1 (as
        // the Result tab shows them) become 5,3,3,1.
        click(aGroups.get(1).getChildAt(1));
        click(aQuestion.findViewById(R.id.screen_pollingquestion_BTN_submit));
        // The first question stays at 4,3,7,2, so the second submit counts only for the question
        // its answer belongs to.
        assertEquals("4,3,7,2", record("polls", 0).get("result").getAsString());
        assertEquals("5,3,3,1", record("polls", 1).get("result").getAsString());
    }

    // The Result tab draws one bar chart per question from the stored counts.
    @Test
    public void resultTabChartsEachQuestion() {
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, POLLING);
        selectTab(topFragment(aMain), R.id.screen_pollingtab_tabhost, "Result");
        ViewGroup aCharts = (ViewGroup) topFragment(aMain).getView().findViewById(R.id.screen_polling_result_chart_container);
        List<String> aShown = new ArrayList<String>();
        for (int i = 0; i < aCharts.getChildCount(); i++) {
            View aChild = aCharts.getChildAt(i);
            // Charts are compared through their content description and titles through their text,
            // so the list alternates title and counts, one pair per question.
            aShown.add(aChild instanceof GraphicalView ? String.valueOf(aChild.getContentDescription()) : ((TextView) aChild).getText().toString());
        }
        // C: 6 matches the unvoted 4,3,6,2 that the last test asserts, so the chart shows the
        // stored counts unchanged.
        assertEquals(Arrays.asList("1.Which topic matters most to you this year?", "A: 4, B: 3, C: 6, D: 2",
                "2.How did you hear about the summit?", "A: 5, B: 2, C: 3, D: 1"), aShown);
    }

    // The Floor Map tab lists the maps; a tap downloads the PDF to /sdcard/ShowTime and opens
    // it in a PDF app.
    @Test
    public void floorMapTapDownloadsAndOpensThePdf() {
        // Without mounted storage, the tap only shows the no-SD-card toast, as
        // pollWithoutAnswerAndFloorMapWithoutSdCard checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers pdf with the shadow MimeTypeMap so the viewing intent gets the type asserted
        // below.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, MAP);
        ShadowDialog.getLatestDialog().dismiss(); // the Route Map tab asks to turn location on
        selectTab(topFragment(aMain), R.id.screen_maptab_tabhost, "Floor Map");
        ListView aMaps = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_floor_map_LV);
        assertTrue(texts(aMaps).toString(), texts(aMaps).containsAll(Arrays.asList("Hall A", "Hall B and workshop rooms")));

        // The file that the tap on row 1 downloads; it and its folder are removed in the finally
        // block.
        File aDownload = new File("/sdcard/ShowTime/floor1.pdf");
        // Remembered so the cleanup removes /sdcard only when this test created it.
        boolean aHadSdcard = new File("/sdcard").exists();
        try {
            clickItem(aMaps, 1);
            // The download runs under a progress dialog titled File Download, which is read from
            // the latest dialog.
            assertEquals("File Download", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getTitle());
            // Activity checking is off here, so Robolectric just records the started intent and no
            // PDF app needs to exist.
            Intent aView = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, aView.getAction());
            assertEquals("file:///sdcard/ShowTime/floor1.pdf", aView.getDataString());
            assertEquals("application/pdf", aView.getType());
        } finally {
            // Runs even when an assertion fails. File.delete removes a folder only once it is
            // empty, so the file goes first.
            aDownload.delete();
            new File("/sdcard/ShowTime").delete();
            if (!aHadSdcard) {
                new File("/sdcard").delete();
            }
        }
    }

    // A pull on the floor maps lists the map the server has added since.
    @Test
    public void floorMapPullListsANewMap() {
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, MAP);
        ShadowDialog.getLatestDialog().dismiss();
        selectTab(topFragment(aMain), R.id.screen_maptab_tabhost, "Floor Map");
        ListView aMaps = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_floor_map_LV);
        // A copy of the first map with a new id, name and later update time. It is added after the
        // screen has loaded, so only a refresh can show it.
        JsonObject aNew = myServer.data().getAsJsonArray("floor_maps").get(0).getAsJsonObject().deepCopy();
        aNew.addProperty("id", "3");
        aNew.addProperty("name", "Food court");
        aNew.addProperty("last_updated_time", "2026-12-01 10:00:00");
        myServer.data().getAsJsonArray("floor_maps").add(aNew);
        // After the pull, the texts hold the refresh header, an old map and the new one.
        pull(aMaps);
        assertTrue(texts(aMaps).toString(), texts(aMaps).containsAll(Arrays.asList("Pull to refresh", "Hall A", "Food court")));
    }

    // The floor map with no PDF app: the downloaded floor map opens in the app's own viewer, which shows
    // its pages and turns to the next one on a leftward swipe.
    @Test
    public void floorMapWithoutAPdfAppOpensInTheAppsViewer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With activity checking on, an intent that no installed app can handle fails to start;
        // this is the case in which the app falls back to its own viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, MAP);
        ShadowDialog.getLatestDialog().dismiss();
        selectTab(topFragment(aMain), R.id.screen_maptab_tabhost, "Floor Map");
        boolean aHadSdcard = new File("/sdcard").exists();
        try {
            clickItem((ListView) topFragment(aMain).getView().findViewById(R.id.screen_floor_map_LV), 2);
            // The activity reached after the tap; the first child of its content view is expected
            // to be the PDFView.
            Activity aViewer = STAppDriver.follow();
            PDFView aPdf = (PDFView) ((ViewGroup) aViewer.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("floor2.pdf", aPdf.getFileName());
            assertEquals(2, aPdf.getPageCount());
            // The viewer opens on 1 and the swipe gives 2, so page numbers read here start at 1.
            assertEquals(1, aPdf.getCurrentPage());
            // Gives the view a 480 by 800 size so the touch events below land inside it.
            aPdf.layout(0, 0, 480, 800);
            // Down at x 400 and up at x 10 on the same row, 100 ms later: a leftward swipe that
            // turns to page 2.
            aPdf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0));
            aPdf.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 100, 0));
            assertEquals(2, aPdf.getCurrentPage());
        } finally {
            // floor2.pdf is the file that row 2 downloads; it is removed along with the folder, as
            // in the other download test.
            new File("/sdcard/ShowTime/floor2.pdf").delete();
            new File("/sdcard/ShowTime").delete();
            if (!aHadSdcard) {
                new File("/sdcard").delete();
            }
        }
    }

    // With a location fix, the Route Map tab routes to the event's place, which Event Info
    // (the first screen) stored: a marker at each end, the route and its distance.
    @Test
    public void routeMapTabRoutesToTheEvent() {
        // A GPS fix before login, so the Route Map tab opens without the location dialog.
        locationFix(11.0168, 76.9558);
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, MAP);
        assertTrue(dialogTexts().isEmpty());
        // The Route Map tab's fragment is found by its tag in the tab controller's child fragment
        // manager.
        Fragment aRouteMap = topFragment(aMain).getChildFragmentManager().findFragmentByTag("Route Map");
        GoogleMap aMap = STAppDriver.map(aRouteMap);
        // Two markers, one at each end; marker 1 is the destination, whose latitude comes from the
        // place Event Info stored.
        assertEquals(2, aMap.getMarkers().size());
        assertEquals(11.0311, aMap.getMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(1, aMap.getPolylines().size());
        // The distance is shown with two decimals and a km unit.
        assertEquals("8.77 km", ((TextView) aRouteMap.getView().findViewById(R.id.screen_route_map_TXT_total_distance)).getText().toString());
    }

    // A place's page plays its audio in an audio app, and its map icon routes from the
    // device's location to the place.
    @Test
    public void knowYourCityPlacePlaysAudioAndRoutesThere() {
        // Sets an English audio URL on the first place before login so its page offers that
        // button; no Tamil audio is set, so that button is checked to be GONE.
        record("kyc", 0).addProperty("english_audio", base() + "files/marudhamalai-en.mp3");
        locationFix(11.0168, 76.9558);
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, KNOW_YOUR_CITY);
        ListView aPlaces = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_kyc_list_LV);
        assertTrue(texts(aPlaces).toString(), texts(aPlaces).containsAll(Arrays.asList("Marudhamalai Temple", "Gedee Car Museum")));

        clickItem(aPlaces, 1);
        assertEquals("STScreenKnowYourCityDetail", topFragment(aMain).getClass().getSimpleName());
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_kyc_details_VWPGR);
        // The detail pager starts at item 0, which is checked to show the first place.
        assertEquals(0, aPager.getCurrentItem());
        View aPlace = page(aPager, R.id.layout_inflate_kyc_pager_TXT_name, "Marudhamalai Temple");
        assertEquals(View.GONE, aPlace.findViewById(R.id.layout_inflate_kyc_pager_IMG_tamil_audio).getVisibility());

        click(aPlace.findViewById(R.id.layout_inflate_kyc_pager_IMG_english_audio));
        Intent aAudio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aAudio.getAction());
        assertEquals("audio/*", aAudio.getType());
        assertEquals(base() + "files/marudhamalai-en.mp3", aAudio.getDataString());

        // The map icon replaces the detail screen with STScreenRouteMap; advance lets the route
        // load before the map is read.
        click(aPlace.findViewById(R.id.layout_inflate_kyc_pager_IMG_map));
        advance(500);
        Fragment aRouteMap = topFragment(aMain);
        assertEquals("STScreenRouteMap", aRouteMap.getClass().getSimpleName());
        GoogleMap aMap = STAppDriver.map(aRouteMap);
        assertEquals(1, aMap.getPolylines().size());
        // The route line has five points here. The markers run from Current Location to the place.
        assertEquals(5, aMap.getPolylines().get(0).getPoints().size());
        assertEquals(2, aMap.getMarkers().size());
        assertEquals("Current Location", aMap.getMarkers().get(0).getTitle());
        assertEquals("Marudhamalai Temple", aMap.getMarkers().get(1).getTitle());
        assertEquals(11.0465, aMap.getMarkers().get(1).getPosition().latitude, 1e-9);
        // Only the unit is checked, unlike the fixed distance in routeMapTabRoutesToTheEvent.
        assertTrue(((TextView) aRouteMap.getView().findViewById(R.id.screen_route_map_TXT_total_distance)).getText().toString().endsWith(" km"));
    }

    // An offsite's page shows its dates, and its group link opens the file in the Google
    // Docs viewer inside the app.
    @Test
    public void offsitePageOpensItsGroupFile() {
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, OFFSITES);
        // Offsites reuse the Know Your City list and pager view ids.
        ListView aOffsites = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_kyc_list_LV);
        clickItem(aOffsites, 1);
        assertEquals("STScreenOffsiteDetail", topFragment(aMain).getClass().getSimpleName());
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_kyc_details_VWPGR);
        View aOffsite = page(aPager, R.id.layout_inflate_kyc_pager_TXT_name, "Factory visit: Kovai Pumps");
        assertTrue(texts(aOffsite).toString(), texts(aOffsite).containsAll(Arrays.asList(
                "Jan 22, 2027 09:00 AM - Jan 22, 2027 01:00 PM", "See a smart factory at work.")));

        // Taps the view inside the page that shows the text Group A.
        click(aOffsite, "Group A");
        assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
        // The file URL is encoded with Uri.encode and appended to the viewer address, and the
        // result reaches the web view screen in its call_url argument.
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(base() + "files/offsite1.pdf"),
                topFragment(aMain).getArguments().getString("call_url"));
    }

    // Offsites offline: the ones stored on the first visit are listed again with the network off.
    @Test
    public void offsitesStoredAreListedOffline() {
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, OFFSITES);
        // Leaving for Know Your City and coming back makes the offsite list load again, this time
        // with the network switched off by online.
        open(aMain, KNOW_YOUR_CITY);
        online(aMain, false);
        open(aMain, OFFSITES);
        ListView aOffsites = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_kyc_list_LV);
        // One stored title is enough to show the list was filled without the network.
        assertTrue(texts(aOffsites).toString(), texts(aOffsites).contains("Factory visit: Kovai Pumps"));
    }

    // Each dine around shows its dates and one sign-up link per form, opened in the viewer.
    @Test
    public void dineAroundFormOpensInTheViewer() {
        STScreenFragmentMain aMain = loginAsMember();
        // Dine arounds open straight into the pager, with no list first.
        open(aMain, DINE_AROUNDS);
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_kyc_details_VWPGR);
        assertEquals(2, aPager.getAdapter().getCount());
        View aDinner = page(aPager, R.id.layout_inflate_kyc_pager_TXT_name, "Dinner at Annapoorna");
        assertTrue(texts(aDinner).toString(), texts(aDinner).containsAll(Arrays.asList(
                "Jan 20, 2027 07:30 PM - Jan 20, 2027 09:30 PM", "Vegetarian", "Non vegetarian")));

        // A form link is shown through the same viewer address as offsite files, here for an HTML
        // page.
        click(aDinner, "Vegetarian");
        assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(base() + "pages/dine-form.html"),
                topFragment(aMain).getArguments().getString("call_url"));
    }

    // The hub lists the notifications newest first; a "News" one opens News, a "Gallery" one
    // the gallery that the drawer opens; swiping one and confirming the delete hides it on this
    // device only.
    @Test
    public void notificationHubOpensAndHidesNotifications() {
        // Message types are set before login. Since the hub lists newest first, the News record
        // shows as row 0 and the Gallery record as row 1, as the taps below rely on.
        record("notifications", 1).addProperty("message_type", "News");
        record("notifications", 0).addProperty("message_type", "Gallery");
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, NOTIFICATION_HUB);
        ListView aList = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_notification_hub_LV);
        assertEquals(2, aList.getAdapter().getCount());
        assertEquals("Badges can be collected from the event desk.", texts(aList).get(1));

        clickItem(aList, 0);
        assertEquals("STScreenNews", topFragment(aMain).getClass().getSimpleName());
        // Back returns to the hub, and the advance lets that finish before the next tap on the
        // same list.
        aMain.onBackPressed();
        advance(500);
        clickItem(aList, 1);
        assertEquals("STScreenGalleryCatTabController", topFragment(aMain).getClass().getSimpleName());
        aMain.onBackPressed();
        advance(500);

        // A 100-pixel leftward drag on the second row, sent as down, move and up with rising
        // times, reveals its Delete action.
        View aRow = aList.getChildAt(1);
        aRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 20, 0));
        aRow.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 20, 0));
        aRow.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 20, 0));
        advance(500);
        click(aRow, "Delete");
        assertTrue(dialogTexts().toString(), dialogTexts().get(0).startsWith("Are you sure want to delete this"));
        // Confirming with the positive button removes the row from the adapter, leaving one.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(1, aList.getAdapter().getCount());
        assertEquals("Badges can be collected from the event desk.", texts(aList).get(1));
        // The session keeps the hidden notification's id, here 1.
        assertEquals("1", new STSession(aMain).getDeleteNotificationId());
        // The server still holds both records, so the delete stays on this device.
        assertEquals(2, myServer.data().getAsJsonArray("notifications").size());
    }

    // A push message becomes the app's single notification; its tap opens the hub, which
    // drops the stored notifications and loads the server's list again.
    @Test
    public void pushMessageNotifiesAndItsTapOpensTheFreshHub() {
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, NOTIFICATION_HUB);
        // A third notification with a later update time is added after the hub has loaded, so the
        // hub reached from the push can only show it by fetching again.
        JsonObject aNew = record("notifications", 1).deepCopy();
        aNew.addProperty("id", "3");
        aNew.addProperty("message", "Lunch is served in Hall C.");
        aNew.addProperty("last_updated_time", "2026-12-16 12:00:00");
        myServer.data().getAsJsonArray("notifications").add(aNew);

        // Two pushes go to the messaging service in turn; the second replaces the first.
        for (String aMessage : new String[]{"Keynote starts in 10 minutes.", "Lunch is served in Hall C."}) {
            Intent aPush = new Intent(RuntimeEnvironment.getApplication(), FirebaseMessageService.class);
            aPush.putExtra("message", aMessage);
            STAppDriver.startService(aPush);
        }
        // The service holds a wake lock while it notifies.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager aManager = (NotificationManager) aMain.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes post under the id R.string.app_name, so the manager holds one notification
        // carrying the latest text.
        assertEquals(1, shadowOf(aManager).size());
        Notification aNotification = shadowOf(aManager).getNotification(R.string.app_name);
        assertEquals(aMain.getString(R.string.app_name), shadowOf(aNotification).getContentTitle().toString());
        assertEquals("Lunch is served in Hall C.", shadowOf(aNotification).getContentText().toString());
        // Auto-cancel removes it when tapped; defaults combine sound and vibration.
        assertTrue((aNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, aNotification.defaults);

        // The saved intent inside the pending intent carries the message; launching the main
        // screen with it must land on the hub.
        Intent aTap = shadowOf(aNotification.contentIntent).getSavedIntent();
        assertEquals("Lunch is served in Hall C.", aTap.getStringExtra("message"));
        STScreenFragmentMain aOpened = launch(STScreenFragmentMain.class, aTap);
        advance(1000);
        assertEquals("STScreenNotificationHub", topFragment(aOpened).getClass().getSimpleName());
        ListView aList = (ListView) topFragment(aOpened).getView().findViewById(R.id.screen_notification_hub_LV);
        // Three rows, so the hub reloaded from the server, including the added record.
        assertEquals(3, aList.getAdapter().getCount());
        assertEquals("Lunch is served in Hall C.", texts(aList).get(1));
        // The database holds three rather than the earlier two plus three, so the stored list was
        // dropped before the new one was saved.
        assertEquals(3, new STDBHelper(aOpened).getNotificationHubList().size());
    }

    // Error paths: a poll submitted with nothing answered asks for an option; a floor map
    // without an SD card only gets the toast.
    @Test
    public void pollWithoutAnswerAndFloorMapWithoutSdCard() {
        // Unmounted storage matters only for the floor map part below; the poll part does not
        // depend on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, POLLING);
        View aQuestion = topFragment(aMain).getView();
        // Submits with no radio option chosen.
        click(aQuestion.findViewById(R.id.screen_pollingquestion_BTN_submit));
        assertTrue(alert(aMain), alert(aMain).contains("Please Select the Option"));
        // The counts stay at 4,3,6,2, so no vote was sent.
        assertEquals("4,3,6,2", record("polls", 0).get("result").getAsString());

        open(aMain, MAP);
        ShadowDialog.getLatestDialog().dismiss();
        selectTab(topFragment(aMain), R.id.screen_maptab_tabhost, "Floor Map");
        clickItem((ListView) topFragment(aMain).getView().findViewById(R.id.screen_floor_map_LV), 2);
        assertEquals("No SD CARD Mounted", ShadowToast.getTextOfLatestToast());
        // The tap ends at the toast: no download and no started activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
