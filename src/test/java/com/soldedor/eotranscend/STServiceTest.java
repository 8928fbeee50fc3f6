/*
 * Checks that STService's background tasks copy what the server holds into the app's stored
 * session and local database. Each test gets its server from STAppDriver.freshStart. It edits that
 * server's data() JSON before a task runs, so the next fetch returns the added rows. Tasks start
 * through app flow (token service, screen navigation, splash relaunch) or through an explicit
 * STService Intent whose "Webservice" extra is a screen tag. Results are read back through
 * STSession and STDBHelper.
 */
package com.soldedor.eotranscend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.screens.Dines.STScreenDineHub;
import com.soldedor.eotranscend.screens.STScreenSplash;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenContactRotary;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakers;
import com.soldedor.eotranscend.screens.sponsors.STScreenSponsors;
import com.soldedor.eotranscend.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background service's tasks as the app starts them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STServiceTest {

    private StubServer myServer;

    @Before
    public void freshStart() throws Exception {
        // Taken anew before each test; the tests edit this server's data() directly.
        myServer = STAppDriver.freshStart();
    }

    // A new push token is handed to STService, which registers it with the server.
    @Test
    public void refreshedTokenIsRegistered() {
        STAppDriver.startService(new Intent(RuntimeEnvironment.getApplication(), FirebaseInstanceIdService.class));
        // Drives the started work on before the stored session is read back.
        STAppDriver.follow();
        STSession aSession = new STSession(RuntimeEnvironment.getApplication());
        assertTrue(aSession.getRegisterIdStatus());
        // get(0) reads the first entry of the server's "devices" array, so the check expects the
        // app's registration to be that first entry.
        assertEquals(aSession.getGCMRegisterId(), myServer.data().getAsJsonArray("devices").get(0).getAsJsonObject().get("register_id").getAsString());
    }

    // A logged-in start refreshes the menus in the background; the Ask screen refreshes the speakers.
    @Test
    public void backgroundRefreshStoresWhatTheServerSends() {
        STScreenFragmentMain aMain = STAppDriver.loginAsMember();
        STDBHelper aDBHelper = new STDBHelper(aMain);
        aMain.loadSelectedFragment(android.net.Uri.parse("menu://Speakers"), "Speakers", null, null);
        STAppDriver.idle();
        // Baseline taken after the Speakers screen has loaded, so the later check only asks for
        // one more row.
        int aSpeakers = aDBHelper.getSpeakersList().size();

        JsonObject aNewSpeaker = myServer.data().getAsJsonArray("speakers").get(0).getAsJsonObject().deepCopy();
        aNewSpeaker.addProperty("id", "99");
        // The copy differs from its source only by id "99" and this update time, and exactly one
        // more stored speaker is expected.
        aNewSpeaker.addProperty("speaker_last_updated_time", "2099-01-01 10:00:00");
        myServer.data().getAsJsonArray("speakers").add(aNewSpeaker);
        // Menu entry 12 is renamed here; the final check reads it back through the suggestion key
        // "News".
        myServer.data().getAsJsonArray("menus").get(12).getAsJsonObject().addProperty("display_name", "Latest News");

        aMain.loadSelectedFragment(android.net.Uri.parse("menu://Ask"), "Ask", null, null);
        STAppDriver.idle();
        STAppDriver.follow();
        assertEquals(aSpeakers + 1, aDBHelper.getSpeakersList().size());

        // Relaunching from the splash screen is the step after which the renamed menu is checked.
        STAppDriver.launch(STScreenSplash.class, null);
        STAppDriver.follow();
        assertEquals("Latest News", aDBHelper.getSuggestionName("News"));
    }

    // A screen's tag starts the task that stores what that screen shows.
    @Test
    public void screenTagsRefreshTheirOwnTables() {
        STScreenFragmentMain aMain = STAppDriver.loginAsMember();
        STDBHelper aDBHelper = new STDBHelper(aMain);
        // Each row holds a screen tag for the "Webservice" extra, the server array that tag's task
        // reads, and that array's update-time field; speakers use their own field name.
        String[][] aTags = {{STScreenSpeakers.TAG, "speakers", "speaker_last_updated_time"}, {STScreenSponsors.TAG, "sponsors", "last_updated_time"},
                {STScreenDineHub.TAG, "dines", "last_updated_time"}, {STScreenContactRotary.TAG, "contact", "last_updated_time"}};
        for (String[] aTag : aTags) {
            JsonObject aNew = myServer.data().getAsJsonArray(aTag[1]).get(0).getAsJsonObject().deepCopy();
            aNew.addProperty("id", "99");
            aNew.addProperty(aTag[2], "2099-01-01 10:00:00");
            myServer.data().getAsJsonArray(aTag[1]).add(aNew);
            STAppDriver.startService(new Intent(aMain, STService.class).putExtra("Webservice", aTag[0]));
        }
        // Each count includes the one row added in the loop; contact rows are read back under
        // "rtc_contact_us".
        assertEquals(4, aDBHelper.getSpeakersList().size());
        assertEquals(3, aDBHelper.getSponsorInfo().size());
        assertEquals(3, aDBHelper.getDineInfos().size());
        assertEquals(2, aDBHelper.getRotaryInfo("rtc_contact_us").size());
    }
}
