/*
 * Robolectric tests that drive the logged-in main screen through STAppDriver for speakers,
 * favourites, the ask-a-speaker form and delegates. Before each test, freshStart returns the
 * StubServer. Tests that change its JSON data do so before logging in, so the screens fetch the
 * changed data, and some tests read what the server received afterwards. Helpers open drawer
 * entries by position, find laid-out rows or pager pages by their text, and count rows in the
 * app's database through STDBHelper. Contact actions are checked through Robolectric shadows: a
 * registered mail app, an installed com.whatsapp package, recorded contact operations and the
 * queue of started intents.
 */
package com.soldedor.eotranscend.screens;

import static com.soldedor.eotranscend.STAppDriver.loginAsMember;
import static com.soldedor.eotranscend.STAppDriver.advance;
import static com.soldedor.eotranscend.STAppDriver.click;
import static com.soldedor.eotranscend.STAppDriver.clickItem;
import static com.soldedor.eotranscend.STAppDriver.dialogTexts;
import static com.soldedor.eotranscend.STAppDriver.texts;
import static com.soldedor.eotranscend.STAppDriver.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STAppDriver;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.delegates.STScreenIndianDelegates;
import com.soldedor.eotranscend.screens.delegates.STScreenNonMemberDelegates;
import com.soldedor.eotranscend.screens.delegates.STScreenOverseasDelegates;
import com.soldedor.eotranscend.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browse and search speakers, a speaker's profile and contacts, my favourites, ask a
 * speaker a question, browse and search delegates, a delegate's profile and contacts; from the
 * main screen's menu against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STSpeakersAndDelegatesJobsTest {

    /** Left-menu positions (the menu list in the bundled DB and the server). */
    private static final int SPEAKERS = 2, DELEGATES = 3, ASK = 16, FAVOURITES = 23;

    /**
     * The server handle for the running test; tests edit or read its data() JSON object.
     */
    private StubServer myServer;

    @Before
    public void freshServer() throws Exception {
        // Runs before each test, so every test starts with the handle returned by a fresh start.
        myServer = STAppDriver.freshStart();
    }

    /** Opens a left-menu entry and returns the screen's view. */
    private static View open(STScreenFragmentMain aMain, int aPosition) {
        // Positions are drawer rows, so the constants above must follow the menu order.
        clickItem((ListView) aMain.findViewById(R.id.list_slider_menu), aPosition);
        // Moves the driver's clock 1000 ms so work posted after the click runs before the top
        // fragment is read.
        advance(1000);
        return topFragment(aMain).getView();
    }

    /** The laid-out child of aGroup (a list row or a pager page) that shows aText. */
    private static View child(ViewGroup aGroup, String aText) {
        // Only children that are currently laid out are scanned, so a row scrolled out of view is
        // reported as missing.
        for (int i = 0; i < aGroup.getChildCount(); i++) {
            if (texts(aGroup.getChildAt(i)).contains(aText)) {
                return aGroup.getChildAt(i);
            }
        }
        // The failure message lists every text in the group, showing which rows were actually on
        // screen.
        throw new AssertionError("no row shows \"" + aText + "\" in " + texts(aGroup));
    }

    /** The pager page on show (the one at the pager's scroll position); it must show aName first. */
    private static View currentPage(ViewPager aPager, String aName) {
        for (int i = 0; i < aPager.getChildCount(); i++) {
            View aPage = aPager.getChildAt(i);
            // A ViewPager also lays out neighbouring pages, so the page on show is the child whose
            // left edge equals the scroll offset; for example, with 480-pixel pages and scrollX
            // 960 it is the child at left 960, item 2.
            if (aPage.getLeft() == aPager.getScrollX()) {
                // The page's first text must be the expected name, so landing on the wrong item
                // fails here rather than in a later check.
                assertEquals(aName, texts(aPage).get(0));
                return aPage;
            }
        }
        throw new AssertionError("no page on show");
    }

    private static String title(Activity aActivity) {
        // Reads the title bar that the detail and web view screens share.
        return ((TextView) aActivity.findViewById(R.id.layout_title_bar_wit_back_btn_TXT_title)).getText().toString();
    }

    private static Intent nextStarted() {
        // Each call takes the next intent from the queue Robolectric records, so calls must follow
        // the same order as the actions that started them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the app's database holds: speakers (all, then favourites) or delegates. */
    private static int stored(Activity aActivity, String aWhat) {
        // The helper is opened on the activity and closed in the finally block, so it is closed
        // even when a query throws.
        STDBHelper aDB = new STDBHelper(aActivity);
        try {
            // "speakers" counts all speakers, "favourite speakers" counts favourites, and any
            // other string, such as "delegates", counts delegates.
            return aWhat.equals("speakers") ? aDB.getSpeakersList().size()
                    : aWhat.equals("favourite speakers") ? aDB.getSpeakerFavorite().size() : aDB.getDelegatesList().size();
        } finally {
            aDB.close();
        }
    }

    private static String alert(Activity aActivity) {
        // Joins every text in the common alert layout into one string, so contains matches a
        // phrase anywhere in it.
        return texts(aActivity.findViewById(R.id.screen_common_LAY_alert)).toString();
    }

    /** A mail app and WhatsApp on the device, as the contact actions look for them. */
    private static void installMailAndWhatsApp(Activity aActivity) {
        // Without a match for ACTION_SEND with type text/plain, the email action would find no app
        // to target.
        ResolveInfo aMail = new ResolveInfo();
        aMail.activityInfo = new ActivityInfo();
        aMail.activityInfo.packageName = "com.example.mail";
        aMail.activityInfo.name = "com.example.mail.ComposeMailActivity";
        // The registered intent must match the app's query exactly: ACTION_SEND with MIME type
        // text/plain.
        shadowOf(aActivity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), aMail);
        PackageInfo aWhatsApp = new PackageInfo();
        aWhatsApp.packageName = "com.whatsapp";
        // Installing the com.whatsapp package makes the WhatsApp action take its chat path.
        shadowOf(aActivity.getPackageManager()).installPackage(aWhatsApp);
    }

    /** WhatsApp: a phone contact (name, mobile) is written, then after 1 s a WhatsApp chat opens on the number. */
    private static void assertWhatsAppContact(Activity aActivity, String aName, String aMobile) {
        // 1500 ms covers the one-second delay before the chat opens, with time to spare.
        advance(1500);
        // Reads the batch recorded for the contacts authority: three operations, where the second
        // holds the name and the third holds the mobile number. The first is not checked.
        List<ContentProviderOperation> aOps = shadowOf(aActivity.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(3, aOps.size());
        assertTrue(aOps.get(1).toString(), aOps.get(1).toString().contains(aName));
        assertTrue(aOps.get(2).toString(), aOps.get(2).toString().contains(aMobile));
        // The started intent wraps the chat, and the real chat intent is carried in EXTRA_INTENT.
        Intent aChat = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, aChat.getAction());
        assertEquals("com.whatsapp", aChat.getPackage());
        // The chat targets the number as an smsto: URI, for example "smsto:9000000101".
        assertEquals("smsto:" + aMobile, aChat.getDataString());
    }

    // The list comes from the server; the search narrows it; the star stores a favourite; a tap opens that speaker.
    @Test
    public void browseSearchAndFavouriteSpeakers() {
        STScreenFragmentMain aMain = loginAsMember();
        View aScreen = open(aMain, SPEAKERS);
        ListView aList = (ListView) aScreen.findViewById(R.id.screen_speaker_LV);
        List<String> aShown = texts(aList);
        // Each row shows a speaker's name and title; all three server speakers are expected.
        assertTrue(aShown.toString(), aShown.containsAll(Arrays.asList("Priya Natarajan", "Chief Digital Officer, Southern Looms",
                "Rahul Menon", "CISO, Kovai Bank", "Sara Thomas", "Cloud Architect, Nimbus Works")));
        // Besides being listed, the fetched speakers are stored: three rows in the database.
        assertEquals(3, stored(aMain, "speakers"));

        ((EditText) aScreen.findViewById(R.id.screen_speaker_EDT_search)).setText("THO");
        // Gives the search 500 ms to filter the list before it is read.
        advance(500);
        assertFalse(texts(aList).contains("Priya Natarajan"));
        View aRow = child(aList, "Sara Thomas");
        // The star writes to the database at once; the favourite is read back below without
        // advancing time.
        click(aRow.findViewById(R.id.layout_speakers_CB_star));
        STDBHelper aDB = new STDBHelper(aMain);
        ArrayList<STReturnValues.SpeakerInfo> aFavourites = aDB.getSpeakerFavorite();
        aDB.close();
        assertEquals(1, aFavourites.size());
        // The stored favourite keeps the server's speaker id, "3".
        assertEquals("3", aFavourites.get(0).getSpeakerIdStr());

        // The position comes from the row view itself, because the filtered list no longer matches
        // the server's order.
        aList.performItemClick(aRow, aList.getPositionForView(aRow), 0);
        advance(1000);
        assertEquals("STScreenSpeakerDetails", topFragment(aMain).getClass().getSimpleName());
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_speaker_details_VWPGR);
        // The detail pager opens at item 2, the speaker's place among all three speakers, not the
        // row's place in the filtered list.
        assertEquals(2, aPager.getCurrentItem());
        currentPage(aPager, "Sara Thomas");
    }

    // With no speakers on the server the screen shows the server's message instead of the list.
    @Test
    public void noSpeakersShowsTheServerMessage() {
        // Replacing the speaker array before login means the screen fetches an empty list.
        myServer.data().add("speakers", new JsonArray());
        STScreenFragmentMain aMain = loginAsMember();
        View aScreen = open(aMain, SPEAKERS);
        assertEquals(0, stored(aMain, "speakers"));
        // With nothing to list, the loading layout is hidden and the server's message shows
        // instead.
        assertEquals(View.GONE, aScreen.findViewById(R.id.screen_content_load_LAY).getVisibility());
        assertTrue(texts(aScreen).toString(), texts(aScreen).contains("No data found"));
    }

    // The profile shows the speaker, the bio and sessions; links open the web view; email, WhatsApp, call and SMS reach their apps.
    @Test
    public void speakerProfileLinksAndContacts() {
        STScreenFragmentMain aMain = loginAsMember();
        installMailAndWhatsApp(aMain);
        ListView aList = (ListView) open(aMain, SPEAKERS).findViewById(R.id.screen_speaker_LV);
        // Item 1 opens the first listed speaker, as the page check below confirms.
        clickItem(aList, 1);
        advance(1000);
        assertEquals("Speaker", title(aMain));
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_speaker_details_VWPGR);
        View aPage = currentPage(aPager, "Priya Natarajan");
        List<String> aShown = texts(aPage);
        assertTrue(aShown.toString(), aShown.containsAll(Arrays.asList("Chief Digital Officer, Southern Looms",
                "Opening keynote: the connected enterprise", "Panel: security on a budget")));
        WebView aBio = (WebView) aPage.findViewById(R.id.layout_inflate_speaker_details_description_webview);
        // The bio is loaded through loadDataWithBaseURL, which the WebView shadow records.
        assertTrue(shadowOf(aBio).getLastLoadDataWithBaseURL().data.contains("Leads the digital programme"));
        // This speaker's facebook icon is expected to be hidden.
        assertEquals(View.GONE, aPage.findViewById(R.id.layout_inflate_speaker_details_IMG_facebook).getVisibility());

        click(aPage.findViewById(R.id.layout_inflate_speaker_details_IMG_email));
        Intent aMail = nextStarted();
        assertEquals(Intent.ACTION_SEND, aMail.getAction());
        // The intent names the mail activity registered above, so the app targets the resolved app
        // directly.
        assertEquals("com.example.mail.ComposeMailActivity", aMail.getComponent().getClassName());
        assertEquals("priya@example.com", aMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(aPage.findViewById(R.id.layout_inflate_speaker_details_IMG_whatsapp));
        assertWhatsAppContact(aMain, "Priya Natarajan", "9000000101");

        click(aPage.findViewById(R.id.layout_inflate_speaker_details_IMG_more));
        // The contact dialog's first text is "Contact " followed by the speaker's name.
        assertEquals("Contact Priya Natarajan", dialogTexts().get(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_more_TXT_phone));
        Intent aCall = nextStarted();
        // The phone entry dials directly with ACTION_CALL and a tel: URI.
        assertEquals(Intent.ACTION_CALL, aCall.getAction());
        assertEquals("tel:9000000101", aCall.getDataString());
        // The dialog is opened again for the SMS entry, and getLatestDialog then returns the new
        // dialog.
        click(aPage.findViewById(R.id.layout_inflate_speaker_details_IMG_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_more_TXT_msg));
        Intent aSms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, aSms.getAction());
        assertEquals("sms:9000000101", aSms.getDataString());

        // Link icons open the in-app web view, which receives the address in its "call_url"
        // argument.
        click(aPage.findViewById(R.id.layout_inflate_speaker_details_IMG_twitter));
        assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
        assertEquals("Twitter", title(aMain));
        assertEquals("https://twitter.com/priya_example", topFragment(aMain).getArguments().getString("call_url"));
    }

    // None yet gives the alert; a speaker and a session starred on the profile are listed; a tap opens the speaker; unstarring removes the row.
    @Test
    public void myFavourites() {
        STScreenFragmentMain aMain = loginAsMember();
        open(aMain, FAVOURITES);
        // With no favourites stored, the screen shows an alert instead of lists.
        assertTrue(alert(aMain), alert(aMain).contains("Sorry no favorites added till now"));
        // Moves time 6000 ms after the alert before going on, as the other alert checks in this
        // class also do.
        advance(6000);

        ListView aList = (ListView) open(aMain, SPEAKERS).findViewById(R.id.screen_speaker_LV);
        clickItem(aList, 1);
        advance(1000);
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_speaker_details_VWPGR);
        View aPage = currentPage(aPager, "Priya Natarajan");
        // Stars the speaker from the profile page.
        click(aPage.findViewById(R.id.screen_speaker_details_CB_add_to_favorite));
        ListView aSessions = (ListView) aPage.findViewById(R.id.layout_inflate_speaker_detail_LV_panel);
        // Stars one session from the speaker's session list on the same page.
        click(child(aSessions, "Opening keynote: the connected enterprise").findViewById(R.id.layout_inflate_panel_list_item_CHKBOX));

        View aScreen = open(aMain, FAVOURITES);
        assertEquals("STScreenFavorites", topFragment(aMain).getClass().getSimpleName());
        ListView aSchedule = (ListView) aScreen.findViewById(R.id.screen_favourites_LV_schedule);
        ListView aSpeakers = (ListView) aScreen.findViewById(R.id.screen_favourites_LV_speaker);
        // Only the starred session and the starred speaker are listed, one row in each list.
        assertEquals(1, aSchedule.getAdapter().getCount());
        child(aSchedule, "Opening keynote: the connected enterprise");
        assertEquals(1, aSpeakers.getAdapter().getCount());
        assertEquals(Arrays.asList("Priya Natarajan", "Chief Digital Officer, Southern Looms"), texts(child(aSpeakers, "Priya Natarajan")));

        // Position 0 is the only favourite speaker.
        aSpeakers.performItemClick(child(aSpeakers, "Priya Natarajan"), 0, 0);
        advance(1000);
        assertEquals("STScreenSpeakerDetails", topFragment(aMain).getClass().getSimpleName());
        ViewPager aFavouritePager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_speaker_details_VWPGR);
        // A pager opened from favourites holds only the favourite speakers, here one page.
        assertEquals(1, aFavouritePager.getAdapter().getCount());
        currentPage(aFavouritePager, "Priya Natarajan");
        // aScreen and aSpeakers are used again after going back, so this relies on the favourites
        // screen keeping the same views.
        aMain.onBackPressed();
        advance(1000);

        // Unstarring the last favourite hides both the speaker list and its heading, and empties
        // the stored favourites.
        click(child(aSpeakers, "Priya Natarajan").findViewById(R.id.layout_speakers_CB_star));
        assertEquals(View.GONE, aSpeakers.getVisibility());
        assertEquals(View.GONE, aScreen.findViewById(R.id.screen_favourite_TXT_speakertitle).getVisibility());
        assertEquals(0, stored(aMain, "favourite speakers"));
    }

    /** Picks spinner row aPosition (0 is the "Select..." row) as a user does. */
    private static void select(Spinner aSpinner, int aPosition) {
        // Row 0 is the "Select..." prompt, so real choices start at 1.
        aSpinner.setSelection(aPosition);
        // The spinner reports the selection in a posted message, so time is advanced 200 ms for
        // the listener to run.
        advance(200);
    }

    // A session, then one of its speakers, then the question; the server stores it with the user's details and the form resets.
    @Test
    public void askASpeakerAQuestion() {
        STScreenFragmentMain aMain = loginAsMember();
        View aScreen = open(aMain, ASK);
        Spinner aSessions = (Spinner) aScreen.findViewById(R.id.screen_ask_SPN_category);
        Spinner aSpeakers = (Spinner) aScreen.findViewById(R.id.screen_ask_SPN_sub_category);
        // The speaker spinner stays disabled until a session is chosen.
        assertFalse(aSpeakers.isEnabled());
        select(aSessions, 2);
        assertTrue(aSpeakers.isEnabled());
        // Only the chosen session's speakers are offered; the third speaker is not among them.
        assertTrue(texts(aSpeakers).toString(), texts(aSpeakers).containsAll(Arrays.asList("Priya Natarajan", "Rahul Menon")));
        assertFalse(texts(aSpeakers).contains("Sara Thomas"));
        // Row 2 is the second speaker, so the server receives speaker_id "2".
        select(aSpeakers, 2);
        EditText aQuestion = (EditText) aScreen.findViewById(R.id.screen_ask_EDT_suggestion);
        aQuestion.setText("How do you budget for security?");
        click(aScreen.findViewById(R.id.screen_ask_BTN_suggestion));

        assertTrue(alert(aMain), alert(aMain).contains("Thank you for your question"));
        JsonArray aQuestions = myServer.data().getAsJsonArray("questions");
        assertEquals(1, aQuestions.size());
        JsonObject aSent = aQuestions.get(0).getAsJsonObject();
        assertEquals("2", aSent.get("session_id").getAsString());
        assertEquals("2", aSent.get("speaker_id").getAsString());
        assertEquals("How do you budget for security?", aSent.get("question").getAsString());
        // Name, firm and email are not typed into the form; they come from the logged-in member.
        assertEquals("Meera", aSent.get("name").getAsString());
        assertEquals("Example Textiles", aSent.get("firm").getAsString());
        assertEquals("member@example.com", aSent.get("email").getAsString());
        // After a successful send the question is cleared and the speaker spinner is disabled
        // again.
        assertEquals("", aQuestion.getText().toString());
        assertFalse(aSpeakers.isEnabled());

        // The reset form asks for a session again rather than sending the last one's.
        advance(6000);
        aQuestion.setText("And for training?");
        click(aScreen.findViewById(R.id.screen_ask_BTN_suggestion));
        assertTrue(alert(aMain), alert(aMain).contains("Please select session"));
        // The rejected submit sends nothing, so the server still holds one question.
        assertEquals(1, myServer.data().getAsJsonArray("questions").size());
    }

    // Submit names the first missing field: session, speaker, question.
    @Test
    public void askChecksEachField() {
        STScreenFragmentMain aMain = loginAsMember();
        View aScreen = open(aMain, ASK);
        View aSubmit = aScreen.findViewById(R.id.screen_ask_BTN_suggestion);
        click(aSubmit);
        assertTrue(alert(aMain), alert(aMain).contains("Please select session"));
        advance(6000);
        select((Spinner) aScreen.findViewById(R.id.screen_ask_SPN_category), 1);
        click(aSubmit);
        assertTrue(alert(aMain), alert(aMain).contains("Please select speaker"));
        advance(6000);
        select((Spinner) aScreen.findViewById(R.id.screen_ask_SPN_sub_category), 1);
        ((EditText) aScreen.findViewById(R.id.screen_ask_EDT_suggestion)).setText("   ");
        click(aSubmit);
        assertTrue(alert(aMain), alert(aMain).contains("Please enter your question"));
        // None of the three rejected submits reached the server.
        assertEquals(0, myServer.data().getAsJsonArray("questions").size());
    }

    /**
     * The order matches the tab index: 0 is CBE, 1 is Perth, 2 is S Asia.
     */
    private static final Class<?>[] TABS = {STScreenIndianDelegates.class, STScreenOverseasDelegates.class, STScreenNonMemberDelegates.class};

    /** The list of delegate tab aTab ("CBE", "Perth", "S Asia"). */
    private static ListView tabList(STScreenFragmentMain aMain, int aTab) {
        // Tabs are child fragments of the delegates screen, found by class rather than by pager
        // position.
        for (Fragment aFragment : topFragment(aMain).getChildFragmentManager().getFragments()) {
            if (TABS[aTab].isInstance(aFragment)) {
                // The tab's list may be nested in its layout, so it is searched for from the tab's
                // root view.
                return firstList(aFragment.getView());
            }
        }
        throw new AssertionError("no tab " + aTab);
    }

    private static ListView firstList(View aView) {
        // Searches depth first and returns the first ListView found; it returns null when the tree
        // holds none.
        if (aView instanceof ListView) {
            return (ListView) aView;
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                ListView aList = firstList(((ViewGroup) aView).getChildAt(i));
                if (aList != null) {
                    return aList;
                }
            }
        }
        return null;
    }

    // Each tab lists its delegate type; typing swaps the tabs for a search over all of them; a tap opens the delegate.
    @Test
    public void browseAndSearchDelegates() {
        STScreenFragmentMain aMain = loginAsMember();
        View aScreen = open(aMain, DELEGATES);
        // Opening the screen stores all six server delegates, two for each tab.
        assertEquals(6, stored(aMain, "delegates"));
        ViewPager aTabs = (ViewPager) aScreen.findViewById(R.id.screen_task_list_VIEWPAGER_lis);
        String[][] aExpected = {{"Anand Krishnan", "Bhavani Sekar"}, {"Chris Walker", "Dana Lee"}, {"Farhan Ali", "Gayan Perera"}};
        for (int aTab = 0; aTab < 3; aTab++) {
            aTabs.setCurrentItem(aTab);
            advance(1000);
            ListView aList = tabList(aMain, aTab);
            // Header rows are subtracted, so only the delegate rows are counted.
            assertEquals(2, aList.getAdapter().getCount() - aList.getHeaderViewsCount());
            assertTrue(texts(aList).toString(), texts(aList).containsAll(Arrays.asList(aExpected[aTab])));
        }
        assertTrue(texts(aScreen).containsAll(Arrays.asList("CBE", "Perth", "S Asia")));

        EditText aSearch = (EditText) aScreen.findViewById(R.id.screen_delegates_tab_EDT_search);
        // Lowercase "perth" still finds the match, so this search also ignores case.
        aSearch.setText("perth");
        advance(500);
        // While a search term is present, the tabbed layout is hidden and a results container
        // shows instead.
        assertEquals(View.GONE, aScreen.findViewById(R.id.screen_delegates_tab_LAY_main).getVisibility());
        ViewGroup aFound = (ViewGroup) aScreen.findViewById(R.id.screen_delegates_tab_LV_indian);
        // The results list is the container's first child.
        ListView aFoundList = (ListView) aFound.getChildAt(0);
        // Results are grouped under a heading named after the tab, here "Perth", followed by the
        // matching delegate's name, type and company.
        assertEquals(Arrays.asList("Perth", "Dana Lee", "Delegate", "IT Director - Perth Freight, Logistics"), texts(aFoundList));
        // Item 1 is the first delegate below the heading.
        clickItem(aFoundList, 1);
        advance(1000);
        assertEquals("STScreenDelegatesDetails", topFragment(aMain).getClass().getSimpleName());
        // A Perth delegate tapped in the search results is titled as the Perth tab.
        assertEquals("Perth", title(aMain));
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_board_member_details_VWPGR);
        // The pager holds the Perth tab's two delegates, not just the search result, and opens on
        // the one tapped.
        assertEquals(2, aPager.getAdapter().getCount());
        currentPage(aPager, "Dana Lee");
    }

    // A tab row opens the delegate's profile; email, WhatsApp, call and the links reach their apps or the web view.
    @Test
    public void delegateProfileAndContact() {
        // Index 3 is the second Perth delegate, since the two CBE delegates come first. The extra
        // fields are added before login so that the fetch includes them.
        JsonObject aDana = myServer.data().getAsJsonArray("delegates").get(3).getAsJsonObject();
        aDana.addProperty("linkedin_url", "https://www.linkedin.com/in/dana-example");
        aDana.addProperty("description", "Runs IT for a freight firm.");
        STScreenFragmentMain aMain = loginAsMember();
        installMailAndWhatsApp(aMain);
        ViewPager aTabs = (ViewPager) open(aMain, DELEGATES).findViewById(R.id.screen_task_list_VIEWPAGER_lis);
        aTabs.setCurrentItem(1);
        advance(1000);
        ListView aList = tabList(aMain, 1);
        View aRow = child(aList, "Dana Lee");
        aList.performItemClick(aRow, aList.getPositionForView(aRow), 0);
        advance(1000);
        assertEquals("STScreenDelegatesDetails", topFragment(aMain).getClass().getSimpleName());
        assertEquals("Perth", title(aMain));
        ViewPager aPager = (ViewPager) topFragment(aMain).getView().findViewById(R.id.screen_board_member_details_VWPGR);
        // Item 1 is the row's place in the Perth tab's list of two.
        assertEquals(1, aPager.getCurrentItem());
        View aPage = currentPage(aPager, "Dana Lee");
        assertTrue(texts(aPage).toString(), texts(aPage).containsAll(Arrays.asList("Delegate", "IT Director - Perth Freight", "Logistics")));
        WebView aAbout = (WebView) aPage.findViewById(R.id.layout_inflate_board_member_WV_descripition);
        assertTrue(shadowOf(aAbout).getLastLoadDataWithBaseURL().data.contains("Runs IT for a freight firm."));
        // This delegate's twitter icon is expected to be hidden.
        assertEquals(View.GONE, aPage.findViewById(R.id.layout_inflate_board_member_IMG_twitter).getVisibility());

        click(aPage.findViewById(R.id.layout_inflate_board_member_IMG_email));
        Intent aMail = nextStarted();
        assertEquals(Intent.ACTION_SEND, aMail.getAction());
        assertEquals("dana@example.com", aMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(aPage.findViewById(R.id.layout_inflate_board_member_IMG_whatsapp));
        assertWhatsAppContact(aMain, "Dana Lee", "9000000204");

        click(aPage.findViewById(R.id.layout_inflate_board_member_IMG_more));
        assertEquals("Contact Dana Lee", dialogTexts().get(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contact_more_TXT_phone));
        assertEquals("tel:9000000204", nextStarted().getDataString());

        // The LinkedIn address added to the server data above is what the web view receives.
        click(aPage.findViewById(R.id.layout_inflate_board_member_IMG_linker_in));
        assertEquals("STScreenWebView", topFragment(aMain).getClass().getSimpleName());
        assertEquals("https://www.linkedin.com/in/dana-example", topFragment(aMain).getArguments().getString("call_url"));
    }
}
