/*
 * Robolectric tests that drive the app screen by screen through the static STAppDriver helpers:
 * launch or splashToLogin opens a screen, click and clickItem act on views by label or position,
 * advance moves the clock, and follow() hands over whichever screen opened next. Before each test,
 * STAppDriver.freshStart supplies the StubServer the test runs against, and some tests change that
 * server's settings data or stop it. The private helpers build on one another: login fills and
 * submits the login form, loginAsMember adds follow() to reach the main screen, and alert reads
 * the shared alert layout so a test can check messages.
 */
package com.soldedor.eotranscend.screens;

import static com.soldedor.eotranscend.STAppDriver.advance;
import static com.soldedor.eotranscend.STAppDriver.click;
import static com.soldedor.eotranscend.STAppDriver.clickItem;
import static com.soldedor.eotranscend.STAppDriver.dialogTexts;
import static com.soldedor.eotranscend.STAppDriver.follow;
import static com.soldedor.eotranscend.STAppDriver.launch;
import static com.soldedor.eotranscend.STAppDriver.texts;
import static com.soldedor.eotranscend.STAppDriver.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STAppDriver;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.stubserver.StubServer;
import com.soldedor.eotranscend.utilities.STGlobalConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Launch, version check, member and guest login, forgot password, exit, logout, the
 * two drawers and the "powered by" links, from the launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STStartJobsTest {

    /**
     * Server returned by freshStart for the current test; unreachableServerEndsInAnAlert reassigns
     * it from STAppDriver.server() after stopping it.
     */
    private StubServer myServer;

    @Before
    public void freshServer() throws Exception {
        // Runs before every test, so each test keeps the server handed out by
        // STAppDriver.freshStart instead of reusing one that an earlier test stopped or edited.
        myServer = STAppDriver.freshStart();
    }

    /** Logs in from the launcher; returns the login screen (its alerts), leaving the next screen to follow(). */
    private Activity login(String aEmail, String aPassword) {
        // The login screen is returned rather than the next screen, so a caller can still read
        // that screen's alerts when login fails, or call follow() when it succeeds.
        Activity aLogin = STAppDriver.splashToLogin();
        ((EditText) aLogin.findViewById(R.id.screen_login_EDT_username)).setText(aEmail);
        ((EditText) aLogin.findViewById(R.id.screen_login_EDT_password)).setText(aPassword);
        // click is given the whole window's root view and the button's label, not a view id.
        click(aLogin.getWindow().getDecorView(), "Login");
        return aLogin;
    }

    private static String alert(Activity aActivity) {
        // Gathers every text inside the common alert layout into one string, which the tests use
        // both for contains() checks and as the assertion message.
        return texts(aActivity.findViewById(R.id.screen_common_LAY_alert)).toString();
    }

    private STScreenFragmentMain loginAsMember() {
        // The seeded member's credentials; memberLoginOpensTheMainScreen checks that this email
        // ends up in the stored user.
        login("member@example.com", "secret123");
        // The cast makes the test fail at once if follow() yields a different screen type, but a
        // null result passes the cast unchanged.
        return (STScreenFragmentMain) follow();
    }

    // The first start copies the bundled database to the path STDBHelper opens.
    @Test
    public void launchCopiesTheBundledDatabaseThenShowsLogin() {
        File aDB = RuntimeEnvironment.getApplication().getDatabasePath("ang_showtime_conference.db");
        // This precondition only holds because the test starts with no database file at the path
        // that launch is expected to create.
        assertFalse(aDB.exists());
        Activity aNext = STAppDriver.splashToLogin();
        assertTrue(aNext instanceof STScreenLogin);
        SQLiteDatabase aDatabase = SQLiteDatabase.openDatabase(aDB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Version 2 is the user_version the copied file must carry when it is opened read-only
        // straight from disk.
        assertEquals(2, aDatabase.getVersion());
        aDatabase.close();
    }

    // Version check: "1" shows the update dialog and goes no further; "2" with a stored user opens the main screen.
    @Test
    public void versionCheckRoutes() {
        // While the server reports latest_version_code "5", the splash stops at a dialog, so
        // splashToLogin yields no next screen.
        myServer.data().getAsJsonObject("settings").addProperty("latest_version_code", "5");
        assertNull(STAppDriver.splashToLogin());
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Update"));
        // The update dialog cannot be cancelled, so neither back nor a tap outside it gets past
        // it.
        assertFalse(org.robolectric.Shadows.shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // With "1" the splash goes on; loginAsMember stores the member, so a second launch skips
        // login and opens the main screen directly.
        myServer.data().getAsJsonObject("settings").addProperty("latest_version_code", "1");
        loginAsMember();
        assertTrue(STAppDriver.splashToLogin() instanceof STScreenFragmentMain);
    }

    // An unreachable server is retried, then "Server not reachable" shows.
    @Test
    public void unreachableServerEndsInAnAlert() throws Exception {
        // The server is stopped before launch, and the finally block puts STAppDriver.server()
        // back into myServer whether or not the assertions pass.
        myServer.stop();
        try {
            Activity aSplash = launch(STScreenSplash.class, null);
            // 6.5 s of simulated time lets the splash use up its retries before the checks run.
            advance(6500);
            assertNull(follow());
            assertTrue(alert(aSplash), alert(aSplash).contains("Server not reachable"));
            // The shared retry counter is expected to be back at 0 after the retries have ended.
            assertEquals(0, STGlobalConstant.myNoOfLoopExecutedCount);
        } finally {
            myServer = STAppDriver.server();
        }
    }

    // The seeded member logs in; the user and the server's menus are stored.
    @Test
    public void memberLoginOpensTheMainScreen() {
        STScreenFragmentMain aMain = loginAsMember();
        assertTrue(new STSession(aMain).isLogin());
        assertEquals("member@example.com", new STDBHelper(aMain).getUserInfo().getEmail());
        ListView aMenu = (ListView) aMain.findViewById(R.id.list_slider_menu);
        // 30 is the number of main-menu entries the server hands out for the seeded member.
        assertEquals(30, aMenu.getAdapter().getCount());
    }

    // The field checks and a wrong password each give their alert.
    @Test
    public void loginErrorsShowTheirAlerts() {
        // Each step fixes one field and submits again, so the expected order of checks is empty
        // id, then badly formed id, then empty password, then the server's refusal.
        Activity aLogin = login("", "");
        assertTrue(alert(aLogin), alert(aLogin).contains("Please enter your login id"));
        advance(6000);
        ((EditText) aLogin.findViewById(R.id.screen_login_EDT_username)).setText("member");
        click(aLogin.getWindow().getDecorView(), "Login");
        // "member" has no domain part, so it passes the empty check and fails the format check
        // while the password is still empty.
        assertTrue(alert(aLogin), alert(aLogin).contains("Please enter valid login id"));
        advance(6000);
        ((EditText) aLogin.findViewById(R.id.screen_login_EDT_username)).setText("member@example.com");
        click(aLogin.getWindow().getDecorView(), "Login");
        assertTrue(alert(aLogin), alert(aLogin).contains("Please enter your password"));
        advance(6000);
        ((EditText) aLogin.findViewById(R.id.screen_login_EDT_password)).setText("wrong");
        click(aLogin.getWindow().getDecorView(), "Login");
        assertTrue(alert(aLogin), alert(aLogin).contains("Invalid login id or password"));
        // A refused login opens no further screen.
        assertNull(follow());
    }

    // The guest goes in without a member session.
    @Test
    public void guestLoginOpensTheMainScreen() {
        Activity aLogin = STAppDriver.splashToLogin();
        click(aLogin.getWindow().getDecorView(), "Continue as guest");
        Activity aMain = follow();
        assertTrue(aMain instanceof STScreenFragmentMain);
        // The guest path makes no member login, as isMemberLogin() reports.
        assertFalse(new STSession(aMain).isMemberLogin());
    }

    // A known email gets the server's message and back to login; an unknown one an alert.
    @Test
    public void forgotPassword() {
        Activity aLogin = STAppDriver.splashToLogin();
        click(aLogin.getWindow().getDecorView(), "Forgot password?");
        Activity aForgot = follow();
        assertTrue(aForgot instanceof STScreenForgotPassword);
        // A touch while nothing has focus is passed on, not a crash.
        assertNull(aForgot.getCurrentFocus());
        // MotionEvent.obtain takes downTime 0, eventTime 0, ACTION_DOWN, x 10, y 10 and metaState
        // 0.
        aForgot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        EditText aEmail = (EditText) aForgot.findViewById(R.id.screen_forgetpassword_EDT_username);
        aEmail.setText("nobody@example.com");
        click(aForgot.getWindow().getDecorView(), "Submit");
        // An unknown email produces some non-trivial alert text, and no dialog opens (next line).
        assertTrue(alert(aForgot), alert(aForgot).length() > 2);
        assertTrue(dialogTexts().isEmpty());
        advance(6000);
        aEmail.setText("member@example.com");
        click(aForgot.getWindow().getDecorView(), "Submit");
        // For a known email, the server's message appears in a dialog that names the address.
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("member@example.com"));
        // Only confirming that dialog takes the app back to the login screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(follow() instanceof STScreenLogin);
    }

    // Back on login asks to quit; on the main screen's root it opens the drawer, then asks to exit.
    @Test
    public void backAtTheRootAsksToExit() {
        Activity aLogin = STAppDriver.splashToLogin();
        aLogin.onBackPressed();
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("Are you sure want to quit?"));
        // The quit prompt is dismissed so that its text does not mix with the dialogs checked
        // later in the test.
        ShadowDialog.getLatestDialog().dismiss();

        STScreenFragmentMain aMain = loginAsMember();
        DrawerLayout aDrawer = (DrawerLayout) aMain.findViewById(R.id.drawer_layout);
        // On the main screen's root, the first back opens the drawer; 1 s of simulated time lets
        // that settle before isDrawerOpen is checked.
        aMain.onBackPressed();
        advance(1000);
        assertTrue(aDrawer.isDrawerOpen(aMain.findViewById(R.id.drawer_LAY)));
        // With the drawer open, a second back asks to exit instead.
        aMain.onBackPressed();
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("Are you sure want to exit ?"));
    }

    // Logout from the settings drawer empties user_details and shows login.
    @Test
    public void logoutFromTheSettingsDrawer() {
        STScreenFragmentMain aMain = loginAsMember();
        click(aMain.getWindow().getDecorView(), "Settings");
        ListView aSettings = (ListView) aMain.findViewById(R.id.list_slider_settings);
        // The test relies on logout being the last entry of the settings list; the confirmation
        // text checked below confirms it.
        clickItem(aSettings, aSettings.getAdapter().getCount() - 1);
        Dialog aConfirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("Are you sure want to logout ?"));
        click(((AlertDialog) aConfirm).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(follow() instanceof STScreenLogin);
        // Once logout is confirmed, the user_details table no longer holds a row.
        assertFalse(new STDBHelper(aMain).checkAvailability("user_details"));
    }

    // Every entry of both drawers opens its screen.
    @Test
    public void everyDrawerEntryOpensItsScreen() {
        Map<String, String> aScreens = new LinkedHashMap<String, String>();
        // Flat pairs: an even index holds a route and the odd index after it holds its class, for
        // example "Speakers" followed by "STScreenSpeakers".
        String[] aRoutes = {"EventInfo", "STScreenEventInfo", "Schedule", "STScreenScheduleDateList", "Speakers", "STScreenSpeakers",
                "Delegates", "STScreenDelegatesTabController", "Sponsors", "STScreenSponsors", "Exhibitors", "STScreenExhibitors",
                "Partners", "STScreenPatners", "BrandsofCbe", "STScreenBrands", "SponsorsExhibitors", "STScreenSponsorsExhibitors",
                "Organisers", "STScreenOrganisers", "Facilitator", "STScreenFacilitator", "EOTW", "STScreenEOTW",
                "News", "STScreenNews", "Gallery", "STScreenGalleryCatTabController", "Activityfeed", "STFeedScreen",
                "Polling", "STScreenPollingTabController", "Ask", "STScreenAsk", "HelpDesk", "STScreenHelpDesk",
                "Map", "STScreenMapTabController", "knowYourCity", "STScreenKnowYourCityList", "Offsites", "STScreenOffsiteList",
                "DineArounds", "STScreenDineHub", "NotificationHub", "STScreenNotificationHub", "Favourites", "STScreenFavorites",
                "Social", "STScreenSocial", "AboutUs", "STScreenAboutRotary", "Registration", "STScreenRegWebView",
                "RegistrationBankDetails", "STScreenRegBankDetailsWebView", "CIOCaseStudy", "STScreenCaseStudyWebView",
                "Accomodation", "STScreenAccomodationDetailsWebView", "MyProfile", "STScreenMyProfile",
                "NotificationCenter", "STScreenNotificationCenter", "Settings", "STScreenSettings", "AboutShowtime", "STScreenAboutShowTime"};
        // Steps by two so that index i is a route and i + 1 is its class.
        for (int i = 0; i < aRoutes.length; i += 2) {
            aScreens.put("menu://" + aRoutes[i], aRoutes[i + 1]);
        }
        STScreenFragmentMain aMain = loginAsMember();
        for (int aListId : new int[]{R.id.list_slider_menu, R.id.list_slider_settings}) {
            ListView aList = (ListView) aMain.findViewById(aListId);
            for (int i = 0; i < aList.getAdapter().getCount(); i++) {
                String aLink = ((com.soldedor.eotranscend.pojo.STReturnValues.MenuItem) aList.getAdapter().getItem(i)).getmenuLinksStr();
                // Logout is skipped here because it opens a confirmation dialog rather than a
                // screen.
                if (aLink.contains("Logout")) {
                    continue;
                }
                clickItem(aList, i);
                advance(1000);
                // A link missing from the map gives null, so the assertion fails with the link
                // itself as the message.
                assertEquals(aLink, aScreens.get(aLink), topFragment(aMain).getClass().getSimpleName());
            }
        }
    }

    // The footer logos open the in-app web view on their pages, which the server serves.
    @Test
    public void poweredByLinksOpenTheWebView() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        // Pairs each footer label with the URL from resources that its web view should load.
        String[][] aLinks = {{"Developer", aMain.getString(R.string.angler_image_url)}, {"About the app", aMain.getString(R.string.showtime_image_url)}};
        // The footer links are clicked inside drawer_LAY, so the drawer is opened first.
        click(aMain.getWindow().getDecorView(), "Menu");
        advance(1000);
        for (String[] aLink : aLinks) {
            click(aMain.findViewById(R.id.drawer_LAY), aLink[0]);
            assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
            assertEquals(aLink[1], topFragment(aMain).getArguments().getString("call_url"));
            // A real HTTP request to the same URL must get 200, so the pages have to be served by
            // the running server.
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(aLink[1]).openConnection()).getResponseCode());
            // Back pops the web view before the next link is tried.
            aMain.onBackPressed();
            advance(1000);
        }
    }
}
