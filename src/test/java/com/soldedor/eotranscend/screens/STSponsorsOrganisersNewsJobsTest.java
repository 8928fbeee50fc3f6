/*
 * Robolectric tests that log in as a member and open drawer entries for sponsors, exhibitors,
 * partners, brands, organisers, the facilitator, entrepreneur of the week, news and the help desk.
 * They check what each list shows, what the database stores and where a detail's links lead. Some
 * tests change the server's JSON data before opening a screen, or change it between visits to
 * exercise refresh paths. Expected web view addresses are built from a base URL on the local port
 * the stub server uses. Started intents are read from Robolectric's queue in the order the actions
 * fire.
 */
package com.soldedor.eotranscend.screens;

import static com.soldedor.eotranscend.STAppDriver.advance;
import static com.soldedor.eotranscend.STAppDriver.click;
import static com.soldedor.eotranscend.STAppDriver.clickItem;
import static com.soldedor.eotranscend.STAppDriver.pull;
import static com.soldedor.eotranscend.STAppDriver.texts;
import static com.soldedor.eotranscend.STAppDriver.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STAppDriver;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Sponsors, exhibitors, partners, brands, the sponsors/exhibitors pages,
 * organisers, facilitator, entrepreneur of the week, news and the help desk, opened from the left
 * drawer against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STSponsorsOrganisersNewsJobsTest {

    private StubServer myServer;
    /**
     * The root address, with a trailing slash, of the pages and files that the detail screens are
     * expected to open.
     */
    private String myBase;

    @Before
    public void freshServer() throws Exception {
        myServer = STAppDriver.freshStart();
        myBase = "http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/";
    }

    /** Logs the member in and opens the left-drawer entry at aPosition (BRIEF.md's menu order). */
    private STScreenFragmentMain open(int aPosition) {
        // Each call logs in again, so a test that needs a second screen clicks the drawer itself
        // instead of calling open twice.
        STScreenFragmentMain aMain = STAppDriver.loginAsMember();
        clickItem((ListView) aMain.findViewById(R.id.list_slider_menu), aPosition);
        advance(1000);
        return aMain;
    }

    private static View screen(STScreenFragmentMain aMain) {
        return topFragment(aMain).getView();
    }

    /** The page the pager shows (the child laid out where the pager is scrolled to). */
    private static View page(ViewPager aPager) {
        for (int i = 0; i < aPager.getChildCount(); i++) {
            // The page on show is the child whose left edge equals the pager's scroll offset.
            if (aPager.getChildAt(i).getLeft() == aPager.getScrollX()) {
                return aPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + aPager.getScrollX());
    }

    /** The web view screen on top: asserts its url and the title bar text. */
    private static void assertWebView(STScreenFragmentMain aMain, String aUrl, String aTitle) {
        Fragment aTop = topFragment(aMain);
        assertEquals("STScreenWebView", aTop.getClass().getSimpleName());
        // The web view receives its address in the "call_url" argument.
        assertEquals(aUrl, aTop.getArguments().getString("call_url"));
        assertEquals(aTitle, ((TextView) aMain.findViewById(R.id.layout_title_bar_wit_back_btn_TXT_title)).getText().toString());
    }

    // Sponsors are fetched and listed; a tap opens that sponsor's page, whose websites icon lists its sites.
    @Test
    public void sponsorsListDetailAndWebsites() {
        STScreenFragmentMain aMain = open(4);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_sponsors_LV);
        // Text 0 is the list header ("Pull to refresh" in the revisit test), so it is skipped;
        // each sponsor then shows a name and a level.
        assertEquals(Arrays.asList("Kovai Cloud", "Platinum Sponsor", "Spindle Software", "Gold Sponsor"), texts(aList).subList(1, 5));
        assertEquals(2, new STDBHelper(aMain).getSponsorInfo().size());

        // With the header at 0, item 2 is the second sponsor, and the pager opens at item 1.
        clickItem(aList, 2);
        advance(500);
        assertEquals("STScreenSponsorsDetail", topFragment(aMain).getClass().getSimpleName());
        ViewPager aPager = (ViewPager) aMain.findViewById(R.id.screen_sponsor_details_VWPGR);
        assertEquals(1, aPager.getCurrentItem());
        View aPage = page(aPager);
        assertTrue(texts(aPage).toString(), texts(aPage).containsAll(Arrays.asList("Spindle Software", "Gold Sponsor")));
        assertTrue(shadowOf((WebView) aPage.findViewById(R.id.layout_inflate_sponsor_pager_WV_descripition))
                .getLastLoadDataWithBaseURL().data.contains("ERP for textile mills."));

        // The multi-site icon opens a dialog listing the sponsor's websites.
        click(aPage.findViewById(R.id.layout_inflate_sponsor_pager_IMG_webites));
        Dialog aDialog = ShadowDialog.getLatestDialog();
        ListView aSites = (ListView) aDialog.findViewById(R.id.dialog_website_more_LV);
        assertEquals(2, aSites.getAdapter().getCount());
        clickItem(aSites, 1);
        // Choosing a site closes the dialog before the web view opens, titled with the sponsor's
        // name.
        assertFalse(aDialog.isShowing());
        assertWebView(aMain, myBase + "pages/exhibitors.html", "Spindle Software");
    }

    // Sponsors branches: a "0" answer shows the server's message; a freshly fetched list refreshes on
    // a pull. A revisit shows the stored rows and refreshes them at once: the header closes, a
    // sponsor added on the server meanwhile appears, and a pull fetches again.
    @Test
    public void sponsorsNoDataPullToRefreshAndRevisit() {
        // The original array is kept so it can be put back after the empty-list visit.
        JsonArray aSponsors = myServer.data().getAsJsonArray("sponsors");
        myServer.data().add("sponsors", new JsonArray());
        STScreenFragmentMain aMain = open(4);
        assertTrue(texts(screen(aMain)).toString(), texts(screen(aMain)).contains("No data found"));

        // The same array object is put back, so sponsors added to aSponsors later are seen by the
        // server without re-adding it.
        myServer.data().add("sponsors", aSponsors);
        ListView aMenu = (ListView) aMain.findViewById(R.id.list_slider_menu);
        clickItem(aMenu, 4);
        advance(1000);
        ListView aList = (ListView) screen(aMain).findViewById(R.id.screen_sponsors_LV);
        // Three adapter rows: the header and the two sponsors.
        assertEquals(3, aList.getAdapter().getCount());
        aSponsors.add(sponsor(aSponsors, "3", "Loom Labs"));
        // The pull fetches again, so the sponsor added just before it appears.
        pull(aList);
        assertTrue(texts(aList).toString(), texts(aList).containsAll(Arrays.asList("Pull to refresh", "Loom Labs")));

        // Added before the revisit, which refreshes at once, so this sponsor shows without a pull.
        aSponsors.add(sponsor(aSponsors, "4", "Weft Works"));
        clickItem(aMenu, 4);
        advance(1000);
        aList = (ListView) screen(aMain).findViewById(R.id.screen_sponsors_LV);
        assertEquals("Pull to refresh", texts(aList).get(0));
        assertTrue(texts(aList).toString(), texts(aList).contains("Weft Works"));
        aSponsors.add(sponsor(aSponsors, "5", "Satin Soft"));
        pull(aList);
        assertTrue(texts(aList).toString(), texts(aList).containsAll(Arrays.asList("Pull to refresh", "Satin Soft")));
        // Both original sponsors plus the three added ones, five in all, end up stored.
        assertEquals(5, new STDBHelper(aMain).getSponsorInfo().size());
    }

    /** A copy of the first sponsor under a new id and name, newer than the others. */
    private static JsonObject sponsor(JsonArray aSponsors, String aId, String aName) {
        // A deep copy, so changing the new sponsor leaves the first one as it was.
        JsonObject aNew = aSponsors.get(0).getAsJsonObject().deepCopy();
        aNew.addProperty("id", aId);
        aNew.addProperty("name", aName);
        // The id becomes the last digit of the day, so ids 3, 4 and 5 give three successive times,
        // each later than the one before.
        aNew.addProperty("last_updated_time", "2026-12-2" + aId + " 10:00:00");
        return aNew;
    }

    // Exhibitors are fetched and listed; a tap opens that exhibitor's page, whose website icon opens the web view.
    @Test
    public void exhibitorsListDetailAndWebsite() {
        STScreenFragmentMain aMain = open(5);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_sponsors_LV);
        // The header text is skipped again; each exhibitor shows a name and a stall.
        assertEquals(Arrays.asList("Pump Analytics", "Stall 12", "SecureLoom", "Stall 14"), texts(aList).subList(1, 5));
        assertEquals(2, new STDBHelper(aMain).getExhibitorsInfo().size());

        clickItem(aList, 1);
        advance(500);
        assertEquals("STScreenExhibitorsDetail", topFragment(aMain).getClass().getSimpleName());
        View aPage = page((ViewPager) aMain.findViewById(R.id.screen_sponsor_details_VWPGR));
        assertTrue(texts(aPage).toString(), texts(aPage).containsAll(Arrays.asList("Pump Analytics", "Stall 12")));
        // Exhibitors use the single-website icon, which opens the web view directly.
        click(aPage.findViewById(R.id.layout_inflate_sponsor_pager_IMG_website));
        assertWebView(aMain, myBase + "pages/exhibitors.html", "Pump Analytics");
    }

    // The exhibitors fetch sends the exhibitors' own last update time, so exhibitors older
    // than the stored sponsors are still fetched and listed.
    @Test
    public void exhibitorsOlderThanStoredSponsorsAreFetched() {
        for (JsonElement aRow : myServer.data().getAsJsonArray("exhibitors")) {
            // All exhibitors are given an update time earlier than the sponsors.
            aRow.getAsJsonObject().addProperty("last_updated_time", "2026-11-01 10:00:00");
        }
        // Opening sponsors first stores sponsors with later times before the exhibitors are
        // fetched.
        STScreenFragmentMain aMain = open(4);
        clickItem((ListView) aMain.findViewById(R.id.list_slider_menu), 5);
        advance(1000);
        assertEquals("STScreenExhibitors", topFragment(aMain).getClass().getSimpleName());
        assertEquals(2, new STDBHelper(aMain).getExhibitorsInfo().size());
        // Both exhibitors are listed below the header, three rows in all.
        assertEquals(3, ((ListView) screen(aMain).findViewById(R.id.screen_sponsors_LV)).getAdapter().getCount());
    }

    // Partners are fetched and listed; a tap opens that partner's page and its website.
    @Test
    public void partnersListDetailAndWebsite() {
        STScreenFragmentMain aMain = open(6);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_sponsors_LV);
        assertEquals(Arrays.asList("Regional IT Association", "Association Partner", "Tech Daily", "Media Partner"), texts(aList).subList(1, 5));

        clickItem(aList, 2);
        advance(500);
        assertEquals("STScreenPatnersDetail", topFragment(aMain).getClass().getSimpleName());
        View aPage = page((ViewPager) aMain.findViewById(R.id.screen_sponsor_details_VWPGR));
        assertTrue(texts(aPage).toString(), texts(aPage).containsAll(Arrays.asList("Tech Daily", "Media Partner")));
        // Partners hide the multi-site icon and keep only the single website.
        assertEquals(View.GONE, aPage.findViewById(R.id.layout_inflate_sponsor_pager_IMG_webites).getVisibility());
        click(aPage.findViewById(R.id.layout_inflate_sponsor_pager_IMG_website));
        assertWebView(aMain, myBase + "pages/event.html", "Tech Daily");
    }

    // Brands are fetched and listed; a tap opens that brand's page and its website.
    @Test
    public void brandsListDetailAndWebsite() {
        STScreenFragmentMain aMain = open(7);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_brands_LV);
        assertTrue(texts(aList).toString(), texts(aList).containsAll(Arrays.asList("Kovai Pumps", "Siruvani Textiles")));
        assertEquals(2, new STDBHelper(aMain).getBrandsInfo().size());

        // The brand list has no skipped header in this check; item 2 opens the second brand.
        clickItem(aList, 2);
        advance(500);
        assertEquals("STScreenBrandsDetail", topFragment(aMain).getClass().getSimpleName());
        View aPage = page((ViewPager) aMain.findViewById(R.id.screen_brands_detail_VWPGR));
        assertTrue(texts(aPage).toString(), texts(aPage).containsAll(Arrays.asList("Siruvani Textiles", "Textiles")));
        click(aPage.findViewById(R.id.layout_inflate_brands_pager_IMG_website));
        assertWebView(aMain, myBase + "pages/event.html", "Siruvani Textiles");
    }

    // The two labels open the two pages stored with the "Sponsors/Exhibitors" menu.
    @Test
    public void sponsorsExhibitorsPagesOpenTheirUrls() {
        STScreenFragmentMain aMain = open(8);
        // The driver clicks the view that shows the given text.
        click(screen(aMain), "Sponsors");
        assertWebView(aMain, myBase + "pages/sponsors.html", "Sponsors");
        // Going back returns to the two labels so that the second one can be clicked.
        aMain.onBackPressed();
        advance(500);
        click(screen(aMain), "Exhibitors");
        assertWebView(aMain, myBase + "pages/exhibitors.html", "Exhibitors");
    }

    // Organisers are listed; the detail takes its title from the menu's display name.
    @Test
    public void organisersListDetailAndWebsite() {
        // The organisers menu's display name is changed before login, so the detail title uses the
        // new name.
        for (JsonElement aMenu : myServer.data().getAsJsonArray("menus")) {
            if (aMenu.getAsJsonObject().get("menu_name").getAsString().equals("Organisers")) {
                aMenu.getAsJsonObject().addProperty("display_name", "Summit Organisers");
            }
        }
        STScreenFragmentMain aMain = open(9);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_organisers_LV);
        // Texts 1 and 2 are the two organiser names, one text per row.
        assertEquals(Arrays.asList("Coimbatore CIO Forum", "Codissia"), texts(aList).subList(1, 3));

        clickItem(aList, 2);
        advance(500);
        assertEquals("STScreenOrganiserDetail", topFragment(aMain).getClass().getSimpleName());
        assertEquals("Summit Organisers", ((TextView) aMain.findViewById(R.id.layout_title_bar_wit_back_btn_TXT_title)).getText().toString());
        View aPage = page((ViewPager) aMain.findViewById(R.id.screen_organiser_details_VWPGR));
        assertTrue(texts(aPage).toString(), texts(aPage).contains("Codissia"));
        click(aPage.findViewById(R.id.layout_inflate_organiser_pager_IMG_website));
        assertWebView(aMain, myBase + "pages/event.html", "Codissia");
    }

    // The facilitator's title and description show, only the links it has get an icon.
    @Test
    public void facilitatorPageAndWebsite() {
        STScreenFragmentMain aMain = open(10);
        View aScreen = screen(aMain);
        assertEquals("Event Desk Services", ((TextView) aScreen.findViewById(R.id.screen_facilitator_TXT_title)).getText().toString());
        assertTrue(shadowOf((WebView) aScreen.findViewById(R.id.screen_facilitator_WV))
                .getLastLoadDataWithBaseURL().data.contains("Registration, badges and help for all delegates."));
        assertEquals(View.GONE, aScreen.findViewById(R.id.screen_facilitator_IMG_facebook).getVisibility());
        click(aScreen.findViewById(R.id.screen_facilitator_IMG_website));
        // The facilitator's web view is titled with the app's name, not with a page title.
        assertWebView(aMain, myBase + "pages/event.html", STHelper.getAppName(aMain));
    }

    // The list has a "this week" and a "past weeks" section; a past entry opens on its own page.
    @Test
    public void entrepreneurOfTheWeekSectionsAndDetail() {
        STScreenFragmentMain aMain = open(11);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_eotw_LV);
        // The list holds two sections, each with a heading followed by one entry's name, place and
        // date.
        assertEquals(Arrays.asList("Entrepreneur of the week", "Karthik Subramanian", "Pollachi", "Dec 14, 2026",
                "Entrepreneur of past weeks", "Nithya Raj", "Tiruppur", "Dec 07, 2026"), texts(aList).subList(1, 9));

        // Counting the skipped first row as 0, positions run: 1 for this week's heading, 2 for its
        // entry, 3 for the past heading, 4 for the past entry.
        clickItem(aList, 4);
        advance(500);
        assertEquals("STScreenEOTWDetail", topFragment(aMain).getClass().getSimpleName());
        // The detail is titled with the section the entry came from.
        assertEquals("Entrepreneur of past weeks", ((TextView) aMain.findViewById(R.id.screen_eotw_detail_title)).getText().toString());
        View aPage = page((ViewPager) aMain.findViewById(R.id.screen_eotw_detail_VWPGR));
        assertTrue(texts(aPage).toString(), texts(aPage).containsAll(Arrays.asList("Nithya Raj", "Vignesh", "nithya@example.com",
                "Dec 07, 2026", "About Nithya Raj")));
    }

    // News is listed; the detail shows the item and its attachment opens in the Google Docs viewer.
    @Test
    public void newsListDetailAndAttachment() {
        STScreenFragmentMain aMain = open(12);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_news_LV);
        assertTrue(texts(aList).toString(), texts(aList).containsAll(Arrays.asList("Registrations open", "Agenda published")));

        clickItem(aList, 2);
        advance(500);
        assertEquals("STScreenNewsDetail", topFragment(aMain).getClass().getSimpleName());
        assertEquals("News", ((TextView) aMain.findViewById(R.id.screen_news_details_title)).getText().toString());
        View aPage = page((ViewPager) aMain.findViewById(R.id.screen_news_details_VWPGR));
        assertTrue(texts(aPage).toString(), texts(aPage).containsAll(Arrays.asList("Agenda published", "Agenda")));
        // The attachment is opened by clicking its label on the news page.
        click(aPage, "Agenda");
        // Uri.encode escapes ":" and "/", so the whole file address becomes a single url parameter
        // of the viewer address.
        assertWebView(aMain, "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(myBase + "files/agenda.pdf"), "Agenda");
    }

    // The help desk lists its contacts; a row tap opens the contact dialog and "call" dials.
    @Test
    public void helpDeskContactCall() {
        STScreenFragmentMain aMain = open(17);
        ListView aList = (ListView) aMain.findViewById(R.id.screen_helpdesk_LV);
        assertEquals(Arrays.asList("Ramesh, Coimbatore", "Registration", "Shalini, Chennai", "Travel and stay"), texts(aList).subList(1, 5));

        // Item 1 is the first contact below the header.
        clickItem(aList, 1);
        Dialog aDialog = ShadowDialog.getLatestDialog();
        assertTrue(aDialog.isShowing());
        // The dialog title is "Contact " followed by the part of the row before the comma.
        assertEquals("Contact Ramesh", ((TextView) aDialog.findViewById(R.id.dialog_contact_helpdesk_TXT_title)).getText().toString());
        click(aDialog.findViewById(R.id.dialog_contact_helpdesk_TXT_phone));
        Intent aCall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, aCall.getAction());
        assertEquals("tel:9000000301", aCall.getDataString());
        // Calling also closes the dialog.
        assertFalse(aDialog.isShowing());
    }

    // Help desk branches: the row's "more" icon opens the same dialog; SMS, e-mail (to a mail app) and
    // WhatsApp (after the contact insert, when WhatsApp is installed) each fire their intent.
    @Test
    public void helpDeskSmsEmailAndWhatsApp() {
        ResolveInfo aMailApp = new ResolveInfo();
        aMailApp.activityInfo = new ActivityInfo();
        aMailApp.activityInfo.packageName = "com.example.mail";
        aMailApp.activityInfo.name = "com.example.mail.ComposeMail";
        // The mail app is registered on the application's package manager, which the help desk
        // action queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), aMailApp);
        PackageInfo aWhatsApp = new PackageInfo();
        aWhatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(aWhatsApp);
        STScreenFragmentMain aMain = open(17);
        // Child 2 is the second laid-out contact row, counting the header as child 0.
        View aRow = ((ListView) aMain.findViewById(R.id.screen_helpdesk_LV)).getChildAt(2);
        ShadowApplication aApp = shadowOf(RuntimeEnvironment.getApplication());

        // Each action closes the dialog, so the "more" icon is clicked again before each one.
        click(aRow.findViewById(R.id.layout_inflate_helpdesk_list_item_IMG_more));
        assertEquals("Contact Shalini", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_helpdesk_TXT_title)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_helpdesk_TXT_msg));
        Intent aSms = aApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aSms.getAction());
        assertEquals("sms:9000000302", aSms.getDataString());

        click(aRow.findViewById(R.id.layout_inflate_helpdesk_list_item_IMG_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_helpdesk_TXT_mail));
        Intent aMail = aApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, aMail.getAction());
        assertEquals("com.example.mail.ComposeMail", aMail.getComponent().getClassName());
        assertEquals(Arrays.asList("travel@example.com"), Arrays.asList(aMail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        click(aRow.findViewById(R.id.layout_inflate_helpdesk_list_item_IMG_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_helpdesk_TXT_whatsapp));
        // 1100 ms covers the one-second delay between the contact insert and the chat opening.
        advance(1100);
        // The chat intent is wrapped in the started intent's EXTRA_INTENT.
        Intent aChat = aApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, aChat.getAction());
        assertEquals("com.whatsapp", aChat.getPackage());
        assertEquals("smsto:9000000302", aChat.getDataString());
    }
}
