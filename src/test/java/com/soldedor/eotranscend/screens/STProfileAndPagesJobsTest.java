/*
 * Robolectric tests that log in as the member, open screens from the main screen's two drawer
 * lists, and check what each screen shows, what it sends to the StubServer, what it keeps through
 * STDBHelper or STSession, and which intents it starts. Before each test freshServer replaces
 * myServer with the server returned by STAppDriver.freshStart. The open helper clicks the drawer
 * button, taps a row by position, lets one second pass and returns the fragment now on top.
 * Assertions then read the server's JSON through myServer.data(), the device store, or the shadows
 * of views, dialogs and system services.
 */
package com.soldedor.eotranscend.screens;

import static com.soldedor.eotranscend.STAppDriver.loginAsMember;
import static com.soldedor.eotranscend.STAppDriver.online;
import static com.soldedor.eotranscend.STAppDriver.advance;
import static com.soldedor.eotranscend.STAppDriver.click;
import static com.soldedor.eotranscend.STAppDriver.clickItem;
import static com.soldedor.eotranscend.STAppDriver.dialogTexts;
import static com.soldedor.eotranscend.STAppDriver.texts;
import static com.soldedor.eotranscend.STAppDriver.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.joanzapata.pdfview.PDFView;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STAppDriver;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * My profile, notification center, settings, about the app, social
 * links, about rotary and the registration, case-study and accommodation pages, opened from the
 * drawers of the main screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STProfileAndPagesJobsTest {

    /**
     * Server for the running test. Assertions read and change its JSON through data(). Tests that
     * stop it take the running one back from STAppDriver.server(), so reads made afterwards do not
     * go to the stopped instance.
     */
    private StubServer myServer;

    @Before
    public void freshServer() throws Exception {
        // Runs before every test, so edits a test makes to myServer.data(), such as the removed
        // contact rows or the added link, never reach another test.
        myServer = STAppDriver.freshStart();
    }

    /** Opens entry aPosition of a drawer (menu order in BRIEF.md) and returns the screen shown. */
    private static Fragment open(STScreenFragmentMain aMain, int aListId, int aPosition) {
        // The drawer is picked by list id: list_slider_menu clicks the view labelled "Menu", and
        // any other id clicks "Settings". The positions the tests pass are 0 to 3 on the settings
        // list (profile, notification center, settings, about the app) and 24 to 29 on the menu
        // list.
        click(aMain.getWindow().getDecorView(), aListId == R.id.list_slider_menu ? "Menu" : "Settings");
        clickItem((ListView) aMain.findViewById(aListId), aPosition);
        // The top fragment is read only after the clock has moved one second, so that work the row
        // click posts for later has had its turn before the returned screen is checked.
        advance(1000);
        return topFragment(aMain);
    }

    private static String alert(Activity aActivity) {
        // Joins every text found under the common alert layout into one string. Callers test it
        // with contains, so a message passes as a substring, and on failure the whole string is
        // printed.
        return texts(aActivity.findViewById(R.id.screen_common_LAY_alert)).toString();
    }

    /**
     * Scans the server's "users" array for the first entry whose user_id equals the argument as a
     * string. It returns null when there is no match, so a missing user makes the caller's
     * get(...) throw rather than fail an assertion.
     */
    private JsonObject serverUser(String aUserId) {
        for (JsonElement aUser : myServer.data().getAsJsonArray("users")) {
            if (aUser.getAsJsonObject().get("user_id").getAsString().equals(aUserId)) {
                return aUser.getAsJsonObject();
            }
        }
        return null;
    }

    /** Connects or disconnects both of the device's networks. */
    private static String loadedUrl(Fragment aScreen, int aWebViewId) {
        // Reads the last URL loaded into the WebView with the given id from its Robolectric
        // shadow. The result is null when nothing was loaded, which webPageOfflineThenRetry
        // asserts while offline.
        return shadowOf((WebView) aScreen.getView().findViewById(aWebViewId)).getLastLoadedUrl();
    }

    // The stored profile is shown; the edited one is sent, stored on the server and in user_details.
    @Test
    public void editMyProfile() {
        STScreenFragmentMain aMain = loginAsMember();
        // Row 0 of the settings list opens the profile screen.
        Fragment aProfile = open(aMain, R.id.list_slider_settings, 0);
        assertEquals("STScreenMyProfile", aProfile.getClass().getSimpleName());
        View aView = aProfile.getView();
        // The expected strings come from the stored member record shown in the profile's fields.
        // Passing the collected texts as the message shows everything that was on screen when an
        // item is missing.
        assertTrue(texts(aView).toString(), texts(aView).containsAll(Arrays.asList("Meera", "Raman", "Example Textiles", "member@example.com", "CIO")));
        ((EditText) aView.findViewById(R.id.screen_my_profile_EDT_last_name)).setText("Raman-Iyer");
        ((EditText) aView.findViewById(R.id.screen_my_profile_EDT_mobile_number)).setText("9000000999");
        ((EditText) aView.findViewById(R.id.screen_my_profile_EDT_organization)).setText("Example Looms");
        // Only three fields are edited before Update, so the checks below show that each edit
        // travels to both the server and the device.
        click(aView, "Update");
        assertTrue(alert(aMain), alert(aMain).contains("Profile updated successfully"));
        assertEquals("Raman-Iyer", serverUser("2").get("last_name").getAsString());
        assertEquals("9000000999", serverUser("2").get("mobile").getAsString());
        // The server keeps the screen's organization field under the key firm and the mobile field
        // under mobile.
        assertEquals("Example Looms", serverUser("2").get("firm").getAsString());
        // A new STDBHelper reads the user_details copy kept on the device, which must match the
        // server after the update.
        STReturnValues.UserInfo aStored = new STDBHelper(aMain).getUserInfo();
        assertEquals("Raman-Iyer", aStored.getLastName());
        assertEquals("9000000999", aStored.getMobile());
        assertEquals("Example Looms", aStored.getFirm());
    }

    // Profile branches: the first missing field is named; a gallery photo is uploaded with the update
    // and its server URL stored; without a camera the camera choice only alerts; a picked birth
    // date is written into its field.
    @Test
    public void profileChecksAndPhoto() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        View aView = open(aMain, R.id.list_slider_settings, 0).getView();
        TextView aBirthDate = (TextView) aView.findViewById(R.id.screen_my_profile_EDT_date_of_birth);
        click(aBirthDate);
        DatePickerDialog aPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 2 appears as Mar in the formatted
        // field.
        aPicker.updateDate(1980, 2, 5);
        click(aPicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Mar 05, 1980", aBirthDate.getText().toString());
        EditText aMobile = (EditText) aView.findViewById(R.id.screen_my_profile_EDT_mobile_number);
        // Two spaces count as a missing mobile number, so the check must trim before testing for
        // empty; the alert names this field because it is the first missing one.
        aMobile.setText("  ");
        click(aView, "Update");
        assertTrue(alert(aMain), alert(aMain).contains("Please enter your mobile number"));
        // Moves the clock past the alert before the next step that raises its own alert, as after
        // every alert in these tests.
        advance(6000);
        aMobile.setText("9000000002");

        click(aView.findViewById(R.id.screen_my_profile_IMG_user));
        // Robolectric reports no camera, so choosing Take photo only alerts and starts no capture.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Take photo");
        assertTrue(alert(aMain), alert(aMain).contains("Sorry! Your device doesn't support camera"));
        advance(6000);

        // An 8 by 8 JPEG is written to the cache directory so that the path the provider returns
        // names a real, decodable file for the upload.
        final File aPhoto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        FileOutputStream aOut = new FileOutputStream(aPhoto);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, aOut);
        aOut.close();
        // The provider registered under the MediaStore authority answers any query with one row
        // whose DATA column is the photo's path. Its other methods return null or 0 and are not
        // used by this flow.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri aUri, String[] aColumns, String aWhere, String[] aArgs, String aOrder) {
                MatrixCursor aCursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                aCursor.addRow(new Object[]{aPhoto.getPath()});
                return aCursor;
            }
            public String getType(Uri aUri) { return null; }
            public Uri insert(Uri aUri, ContentValues aValues) { return null; }
            public int delete(Uri aUri, String aWhere, String[] aArgs) { return 0; }
            public int update(Uri aUri, ContentValues aValues, String aWhere, String[] aArgs) { return 0; }
        });
        click(aView.findViewById(R.id.screen_my_profile_IMG_user));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose from gallery");
        // Taking the pending start-for-result both checks that the gallery choice asked for
        // ACTION_PICK and gives the request intent that receiveResult needs.
        ShadowActivity.IntentForResult aPick = shadowOf(aMain).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, aPick.intent.getAction());
        // Image id 7 is arbitrary: the provider ignores the URI, so any id resolves to the same
        // file path.
        shadowOf(aMain).receiveResult(aPick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        click(aView, "Update");
        assertTrue(alert(aMain), alert(aMain).contains("Profile updated successfully"));
        String aPicture = serverUser("2").get("picture").getAsString();
        // The server names the upload with a prefix built from user id 2, so only the prefix is
        // checked.
        assertTrue(aPicture, aPicture.contains("files/uploads/user2_"));
        assertEquals(aPicture, new STDBHelper(aMain).getUserInfo().getPicture());
    }

    // Push off is sent to the server and kept; the reminder lead time is chosen; schedule
    // notifications off cancels the session alarms and disables the remind-me row.
    @Test
    public void notificationCenter() {
        STScreenFragmentMain aMain = loginAsMember();
        // Row 1 of the settings list is the notification center.
        View aView = open(aMain, R.id.list_slider_settings, 1).getView();
        STSession aSession = new STSession(aMain);
        AlarmManager aAlarms = (AlarmManager) aMain.getSystemService(Context.ALARM_SERVICE);
        click(aView.findViewById(R.id.screen_notification_center_TGB_push_notification));
        assertTrue(alert(aMain), alert(aMain).contains("Notifications turned off"));
        // Turning push off here is sent to the server's settings as the string "0" and is also
        // kept in STSession.
        assertEquals("0", myServer.data().getAsJsonObject("settings").get("push_notification").getAsString());
        assertFalse(aSession.getNotificationStatus());
        advance(6000);

        TextView aRemind = (TextView) aView.findViewById(R.id.screen_notification_center_TXT_schedule_remindme);
        click(aRemind);
        AlertDialog aChoice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The session stores the chosen row index, 6 here, rather than a day count; that row's
        // label reads "Remind me 1 day before".
        clickItem(aChoice.getListView(), 6);
        assertEquals(6, aSession.getScheduleDaysToRemind());
        assertEquals("Remind me 1 day before", aRemind.getText().toString());
        // Choosing a lead time leaves four alarms scheduled. The expected trigger time is built
        // with GregorianCalendar, whose month is zero-based and which uses the default time zone.
        assertEquals(4, shadowOf(aAlarms).getScheduledAlarms().size());
        assertEquals(new GregorianCalendar(2027, 0, 19, 9, 30).getTimeInMillis(), shadowOf(aAlarms).getNextScheduledAlarm().getTriggerAtMs());
        advance(6000);

        // Switching schedule notifications off cancels every scheduled alarm, bringing the count
        // from 4 to 0, and disables the remind-me row.
        click(aView.findViewById(R.id.screen_notification_center_TGB_schedule_notification));
        assertTrue(alert(aMain), alert(aMain).contains("All schedule notifications are cancelled"));
        assertFalse(aSession.getScheduleNotificationstatus());
        assertFalse(aRemind.isEnabled());
        assertEquals(0, shadowOf(aAlarms).getScheduledAlarms().size());
    }

    // The settings switch is kept on the device only: Notification Center shows it, the server is not told.
    @Test
    public void settingsPushSwitch() {
        STScreenFragmentMain aMain = loginAsMember();
        ToggleButton aSwitch = (ToggleButton) open(aMain, R.id.list_slider_settings, 2).getView()
                .findViewById(R.id.screen_settings_push_notification_ON_OFF_Btn);
        assertTrue(aSwitch.isChecked());
        click(aSwitch);
        assertFalse(new STSession(aMain).getNotificationStatus());
        // The server's setting is still "1", so this switch changes only the value STSession
        // keeps.
        assertEquals("1", myServer.data().getAsJsonObject("settings").get("push_notification").getAsString());
        // Reopening the notification center shows its push toggle off, which it reads from the
        // session value the settings switch changed.
        ToggleButton aCenter = (ToggleButton) open(aMain, R.id.list_slider_settings, 1).getView()
                .findViewById(R.id.screen_notification_center_TGB_push_notification);
        assertFalse(aCenter.isChecked());
    }

    // The local about page; rate opens the store, feedback a mail app, the last row the vendor site.
    @Test
    public void aboutTheApp() {
        STScreenFragmentMain aMain = loginAsMember();
        ResolveInfo aMail = new ResolveInfo();
        aMail.activityInfo = new ActivityInfo();
        aMail.activityInfo.packageName = "com.example.mail";
        aMail.activityInfo.name = "com.example.mail.ComposeMailActivity";
        Intent aSend = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // A mail app is registered for ACTION_SEND with text/plain before the screen opens, so the
        // feedback row has an activity to target; the started intent names that app's component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(aSend, aMail);
        Fragment aAbout = open(aMain, R.id.list_slider_settings, 3);
        // The about text is a bundled asset page, so it loads without the server.
        assertEquals("file:///android_asset/responsive/about_conference.html", loadedUrl(aAbout, R.id.screen_social_about_us_WV_description));
        ListView aRows = (ListView) aAbout.getView().findViewById(R.id.screen_social_about_us_LV);
        // Row 0 opens the store page for the app's own package through ACTION_VIEW.
        clickItem(aRows, 0);
        Intent aStore = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aStore.getAction());
        assertEquals("market://details?id=com.soldedor.eotranscend", aStore.getDataString());
        clickItem(aRows, 1);
        Intent aFeedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.mail.ComposeMailActivity", aFeedback.getComponent().getClassName());
        assertEquals("feedback@contact.example", aFeedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(aFeedback.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("REG | Feedback | EO Transcend | "));
        // Row 3 opens the vendor page inside the app's web view screen, passing the address as the
        // call_url argument.
        clickItem(aRows, 3);
        assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
        assertEquals("http://www.vendor.example/index.php", topFragment(aMain).getArguments().getString("call_url"));
    }

    // One row per link of the event (each opens the in-app web view) and "Tell a Friend"
    // shares the store links. The list refreshes as it opens, so the server's newer event (its
    // Twitter link dropped) shows and the refresh header closes.
    @Test
    public void socialLinksAndTellAFriend() {
        STScreenFragmentMain aMain = loginAsMember();
        // A later last_updated_time makes the server's event count as newer than the stored copy,
        // so the refresh run when the list opens replaces it.
        myServer.data().getAsJsonArray("event").get(0).getAsJsonObject().addProperty("last_updated_time", "2026-12-20 10:00:00");
        // An empty twitter_url makes the list leave out its row, which is why no Twitter entry
        // appears.
        myServer.data().getAsJsonArray("event").get(0).getAsJsonObject().addProperty("twitter_url", "");
        Fragment aSocial = open(aMain, R.id.list_slider_menu, 24);
        ListView aRows = (ListView) aSocial.getView().findViewById(R.id.screen_social_LV);
        // The first two texts belong to the refresh header, which takes position 0. The rows then
        // follow from 1 (Visit Website, Facebook, Youtube, LinkedIn, Tell a Friend), so position 5
        // is Tell a Friend and position 2 is Facebook.
        assertEquals(Arrays.asList("Pull to refresh", "Last updated:", "Visit Website", "Facebook", "Youtube",
                "LinkedIn", "Tell a Friend"), texts(aRows));
        clickItem(aRows, 5);
        Intent aChooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, aChooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, which carries the subject and
        // the store links.
        Intent aShare = aChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, aShare.getAction());
        assertEquals("REG - Get EO Transcend App for Android & iOS ", aShare.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(aShare.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.soldedor.eotranscend"));
        clickItem(aRows, 2);
        assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
        assertEquals("https://www.facebook.com/transcend.example", topFragment(aMain).getArguments().getString("call_url"));
    }

    // About Us fetches the server's about text when none is stored and shows it; the next
    // visit shows the stored text even with the server down.
    @Test
    public void aboutUsShowsTheServersText() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        // Row 25 of the menu list is the About screen, which keeps the class name
        // STScreenAboutRotary.
        Fragment aRotary = open(aMain, R.id.list_slider_menu, 25);
        assertEquals("STScreenAboutRotary", aRotary.getClass().getSimpleName());
        WebView aDescription = (WebView) aRotary.getView().findViewById(R.id.screen_about_rotary_WV);
        // The text arrives through loadDataWithBaseURL, not a URL, so it is checked through the
        // shadow's last loaded data.
        assertEquals("The Coimbatore CIO Forum meets monthly.", shadowOf(aDescription).getLastLoadDataWithBaseURL().data);

        // With the server stopped, the second visit can only show the text stored on the first
        // one.
        myServer.stop();
        aRotary = open(aMain, R.id.list_slider_menu, 25);
        aDescription = (WebView) aRotary.getView().findViewById(R.id.screen_about_rotary_WV);
        assertEquals("The Coimbatore CIO Forum meets monthly.", shadowOf(aDescription).getLastLoadDataWithBaseURL().data);
    }

    // Contact us and Links open their screens under their titles, back returns to About;
    // the icons open the event's website, Facebook and Twitter pages.
    @Test
    public void aboutUsTapsOpenContactLinksAndTheEventsPages() {
        STScreenFragmentMain aMain = loginAsMember();
        Fragment aRotary = open(aMain, R.id.list_slider_menu, 25);
        // Each entry holds the label to tap, the screen class expected on top, and the title
        // expected in the back-button title bar.
        String[][] aTaps = {{"Contact us", "STScreenContactRotary", "Contact Us"}, {"Links", "STScreenRotaryLinks", "Links"}};
        for (String[] aTap : aTaps) {
            click(aRotary.getView(), aTap[0]);
            assertEquals(aTap[1], topFragment(aMain).getClass().getSimpleName());
            assertTrue(texts(aMain.findViewById(R.id.layout_title_bar_with_back_btn_LAY)).contains(aTap[2]));
            // After back and half a second, the same About fragment instance must be on top again,
            // so the loop can tap its next label on a live view.
            aMain.onBackPressed();
            advance(500);
            assertEquals(aRotary, topFragment(aMain));
        }
        int[] aIcons = {R.id.screen_about_rotary_IMG_website, R.id.screen_about_rotary_IMG_facebook, R.id.screen_about_rotary_IMG_twitter};
        // The website address is built from the base_url resource; the other two are the event's
        // social addresses kept by the server.
        String[] aUrls = {aMain.getString(R.string.base_url) + "pages/event.html", "https://www.facebook.com/transcend.example",
                "https://twitter.com/transcend_example"};
        for (int i = 0; i < aIcons.length; i++) {
            click(aRotary.getView().findViewById(aIcons[i]));
            assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
            assertEquals(aUrls[i], topFragment(aMain).getArguments().getString("call_url"));
            // Back after each icon returns to About, so the next icon is clicked on the About
            // view.
            aMain.onBackPressed();
            advance(500);
        }
    }

    // Contact us: offline with no contact text stored (the server had none when About was
    // fetched) it shows the no-internet view; a tap once online fetches and shows the server's text.
    @Test
    public void contactUsOfflineThenTheServersText() {
        STScreenFragmentMain aMain = loginAsMember();
        // The contact rows are removed before About is fetched, so nothing is stored for Contact
        // us. They are put back right after, so that the later online retry finds them on the
        // server.
        JsonElement aContactRows = myServer.data().remove("contact");
        Fragment aRotary = open(aMain, R.id.list_slider_menu, 25);
        myServer.data().add("contact", aContactRows);
        // Going offline before the tap means Contact us has neither stored text nor a network, so
        // it shows the no-internet view.
        online(aMain, false);
        click(aRotary.getView(), "Contact us");
        Fragment aContact = topFragment(aMain);
        View aNoInternet = aContact.getView().findViewById(R.id.screen_inflate_no_internet_connection_LAY);
        assertEquals(View.VISIBLE, aNoInternet.getVisibility());
        online(aMain, true);
        // The retry is a tap on the inner layout of the no-internet view, made after going back
        // online.
        click(aNoInternet.findViewById(R.id.layout_inflate_no_internrt_main_LAY));
        WebView aText = (WebView) aContact.getView().findViewById(R.id.screen_contact_rotary_WV);
        assertEquals("Forum office, Race Course Road, Coimbatore. forum@example.com", shadowOf(aText).getLastLoadDataWithBaseURL().data);
    }

    // Links: the server's links are listed and a row opens its address; the next visit lists
    // the stored links, and the service's refresh stores the server's newer list in their place.
    @Test
    public void rotaryLinksListOpenAndRevisit() {
        STScreenFragmentMain aMain = loginAsMember();
        Fragment aRotary = open(aMain, R.id.list_slider_menu, 25);
        click(aRotary.getView(), "Links");
        advance(500);
        ListView aList = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_rotary_links_no_LV);
        String aBase = aMain.getString(R.string.base_url);
        // Each row shows a title with its address, and the addresses are built from the base_url
        // resource.
        assertTrue(texts(aList).toString(), texts(aList).containsAll(Arrays.asList("Forum website", aBase + "pages/event.html",
                "Summit registration", aBase + "pages/registration.html")));
        // Position 2 is the registration link's row; its address is passed to the web view as
        // call_url.
        clickItem(aList, 2);
        assertEquals(aBase + "pages/registration.html", topFragment(aMain).getArguments().getString("call_url"));
        // Two backs leave the web view and then the Links screen, returning to About for the
        // second visit.
        aMain.onBackPressed();
        aMain.onBackPressed();
        advance(500);

        // A third link with a later last_updated_time is added on the server only.
        JsonObject aLink = new JsonObject();
        aLink.addProperty("title", "Forum blog");
        aLink.addProperty("description", aBase + "pages/blog.html");
        aLink.addProperty("last_updated_time", "2026-12-10 10:00:00");
        myServer.data().getAsJsonArray("rotary_links").add(aLink);
        click(aRotary.getView(), "Links");
        advance(500);
        aList = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_rotary_links_no_LV);
        // The second visit lists the two stored links and not the new one, so it reads the device
        // store instead of fetching again.
        assertTrue(texts(aList).toString(), texts(aList).containsAll(Arrays.asList("Forum website", "Summit registration")));
        assertFalse(texts(aList).contains("Forum blog"));
        // Running the service's refresh stores the server's three links in place of the two, which
        // the count in rtc_rotary_links shows.
        STAppDriver.follow();
        STDBHelper aDB = new STDBHelper(aMain);
        assertEquals(3, aDB.getRotaryInfo("rtc_rotary_links").size());
        aDB.close();
    }

    // The registration page named by the server's menu url.
    @Test
    public void registrationPage() {
        STScreenFragmentMain aMain = loginAsMember();
        // Rows 26, 27 and 28 of the menu list open the registration, bank-details and case-study
        // pages; each loads base_url joined with its page path.
        Fragment aPage = open(aMain, R.id.list_slider_menu, 26);
        assertEquals("STScreenRegWebView", aPage.getClass().getSimpleName());
        assertEquals(aMain.getString(R.string.base_url) + "pages/registration.html", loadedUrl(aPage, R.id.screen_webview_WV));
    }

    // The bank-details page named by the server's menu url.
    @Test
    public void registrationBankDetailsPage() {
        STScreenFragmentMain aMain = loginAsMember();
        Fragment aPage = open(aMain, R.id.list_slider_menu, 27);
        assertEquals("STScreenRegBankDetailsWebView", aPage.getClass().getSimpleName());
        assertEquals(aMain.getString(R.string.base_url) + "pages/bank-details.html", loadedUrl(aPage, R.id.screen_webview_WV));
    }

    // The case-study page named by the server's menu url.
    @Test
    public void caseStudyPage() {
        STScreenFragmentMain aMain = loginAsMember();
        Fragment aPage = open(aMain, R.id.list_slider_menu, 28);
        assertEquals("STScreenCaseStudyWebView", aPage.getClass().getSimpleName());
        assertEquals(aMain.getString(R.string.base_url) + "pages/case-study.html", loadedUrl(aPage, R.id.screen_webview_WV));
    }

    // The bundled accommodation PDF opens at page 2; an upward swipe turns to the next page.
    @Test
    public void accommodationDocument() {
        STScreenFragmentMain aMain = loginAsMember();
        PDFView aPdf = (PDFView) open(aMain, R.id.list_slider_menu, 29).getView().findViewById(R.id.screen_pdf_view);
        // The file name is checked exactly as spelled in the bundled asset.
        assertEquals("accomadation.pdf", aPdf.getFileName());
        assertEquals(2, aPdf.getCurrentPage());
        // A press near the bottom edge followed 100 ms later by a release near the top is an
        // upward swipe, which turns from page 2 to page 3.
        aPdf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, aPdf.getHeight() - 10, 0));
        aPdf.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(3, aPdf.getCurrentPage());
    }

    // Push switch with the server down: it is retried, then TryAgain is offered and the switch stays on.
    @Test
    public void pushSwitchWithTheServerDown() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        ToggleButton aPush = (ToggleButton) open(aMain, R.id.list_slider_settings, 1).getView()
                .findViewById(R.id.screen_notification_center_TGB_push_notification);
        // The server is stopped before the tap, so the push change cannot reach it.
        myServer.stop();
        // The finally block sets myServer back to the running server even when an assertion fails
        // partway.
        try {
            click(aPush);
            assertTrue(dialogTexts().toString(), dialogTexts().contains("Server not reachable. Please try again later"));
            // After the failed request the switch and the session both stay on, so the device and
            // the server still agree.
            assertTrue(aPush.isChecked());
            assertTrue(new STSession(aMain).getNotificationStatus());
            // The server is running again before the positive button is pressed, so the retry it
            // starts reaches the server and the switch turns off.
            myServer = STAppDriver.server();
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals("0", myServer.data().getAsJsonObject("settings").get("push_notification").getAsString());
            assertFalse(aPush.isChecked());
        } finally {
            myServer = STAppDriver.server();
        }
    }

    // Web pages offline: the page shows the no-internet view; a tap once online loads it.
    @Test
    public void webPageOfflineThenRetry() {
        STScreenFragmentMain aMain = loginAsMember();
        // Going offline before the page opens means its first load finds no network, so no URL is
        // loaded and the no-internet view is shown.
        online(aMain, false);
        Fragment aPage = open(aMain, R.id.list_slider_menu, 28);
        View aNoInternet = aPage.getView().findViewById(R.id.screen_inflate_no_internet_connection_LAY);
        assertEquals(View.VISIBLE, aNoInternet.getVisibility());
        assertNull(loadedUrl(aPage, R.id.screen_webview_WV));
        online(aMain, true);
        // A tap once online hides the no-internet view and loads the page's address.
        click(aNoInternet.findViewById(R.id.layout_inflate_no_internrt_main_LAY));
        assertEquals(View.GONE, aNoInternet.getVisibility());
        assertEquals(aMain.getString(R.string.base_url) + "pages/case-study.html", loadedUrl(aPage, R.id.screen_webview_WV));
    }
}
