/*
 * Copies the bundled raw database into the app's database path before each test, opens it through
 * STDBHelper, and checks three things: a user stored twice reads back with its values and makes
 * user_details available, menus from the server replace the bundled menus and gain links and
 * icons, and the last-updated time stays a sentinel until news rows arrive.
 */
package com.soldedor.eotranscend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soldedor.eotranscend.pojo.STReturnValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The bundled database, put in place as the splash copies it, opened through STDBHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class STDBHelperTest {

    private STDBHelper myDBHelper;

    @Before
    public void copyBundledDatabase() throws Exception {
        Context aContext = RuntimeEnvironment.getApplication();
        File aFile = aContext.getDatabasePath("ang_showtime_conference.db");
        // A fresh test environment may lack the databases folder, and FileOutputStream cannot
        // create missing parent folders.
        aFile.getParentFile().mkdirs();
        try (InputStream aIn = aContext.getResources().openRawResource(R.raw.ang_showtime_conference);
             OutputStream aOut = new FileOutputStream(aFile)) {
            byte[] aBuffer = new byte[4096];
            int aLength;
            // The loop copies in chunks of up to 4096 bytes and writes only aLength bytes, so the
            // last, partly filled chunk adds no stale bytes; it stops when read returns -1 at the
            // end of the resource.
            while ((aLength = aIn.read(aBuffer)) > 0) {
                aOut.write(aBuffer, 0, aLength);
            }
        }
        // The helper is built only after the copy, as the splash copies the file before the app
        // opens it.
        myDBHelper = new STDBHelper(aContext);
    }

    @Test
    public void storedUserReadsBackWithLastNameInIndustry() {
        // The bundled data must hold no stored user, so availability starts false.
        assertTrue(!myDBHelper.checkAvailability("user_details"));
        STReturnValues.UserInfo aUser = new STReturnValues().getUserInfoInstance();
        aUser.setUserId("7");
        aUser.setUserName("Asha");
        aUser.setLastName("Rao");
        aUser.setEmail("asha@example.com");
        myDBHelper.storeUserInfo(aUser);
        // Storing the same user a second time must still leave one readable user with the same
        // values.
        myDBHelper.storeUserInfo(aUser);

        STReturnValues.UserInfo aRead = myDBHelper.getUserInfo();
        assertEquals("7", aRead.getUserId());
        assertEquals("Rao", aRead.getLastName());
        assertEquals("asha@example.com", aRead.getEmail());
        assertTrue(myDBHelper.checkAvailability("user_details"));
    }

    @Test
    public void storedMenusReplaceTheBundledOnesAndGetLinks() {
        // The bundled menus of type "1" plus the setting menus of type "2" must add up to 35 here.
        myDBHelper.updateUrlIconDB();
        assertEquals(35, myDBHelper.getMenuItems("1").size() + myDBHelper.getSettingMenuItems("2").size());

        ArrayList<STReturnValues.MenuItem> aServerMenus = new ArrayList<STReturnValues.MenuItem>();
        STReturnValues.MenuItem aNews = new STReturnValues().getMenuItemsInstance();
        aNews.setTitleStr("News");
        aNews.setDispalyStr("Latest News");
        aNews.setTypeStr("1");
        aNews.setMenuStatusStr("1");
        aServerMenus.add(aNews);
        // Storing one server menu leaves getMenuItems("1") with exactly that item, so the bundled
        // rows are replaced.
        myDBHelper.storeMenuItems(aServerMenus);

        ArrayList<STReturnValues.MenuItem> aMenus = myDBHelper.getMenuItems("1");
        assertEquals(1, aMenus.size());
        assertEquals("Latest News", aMenus.get(0).getTitleStr());
        assertEquals("menu://News", aMenus.get(0).getmenuLinksStr());
        // The icon comes back as a number in text form, and it must not be 0.
        assertTrue(Integer.parseInt(aMenus.get(0).getMenuIconsStr()) != 0);
        assertEquals("Latest News", myDBHelper.getSuggestionName("News"));
        // After the store, no setting menus of type "2" are left.
        assertEquals(0, myDBHelper.getSettingMenuItems("2").size());
    }

    @Test
    public void lastUpdatedTimeIsTheSentinelUntilRowsArrive() {
        // With no news rows stored, the table reports the all-zero time string.
        assertEquals("0000-00-00 00:00:00", myDBHelper.getLastUpdatedTime("news_info"));
        ArrayList<STReturnValues.NewsInfo> aNews = new ArrayList<STReturnValues.NewsInfo>();
        for (String aTime : new String[]{"2026-03-01 10:00:00", "2026-03-02 09:30:00"}) {
            STReturnValues.NewsInfo aItem = new STReturnValues().getNewsInfoInstance();
            aItem.setNewsTitle("t");
            aItem.setLastUpdatedTime(aTime);
            aNews.add(aItem);
        }
        myDBHelper.storeNewsInfo(aNews);
        // Of the two stored times, the later one is returned; in this format, text order matches
        // time order.
        assertEquals("2026-03-02 09:30:00", myDBHelper.getLastUpdatedTime("news_info"));
    }
}
