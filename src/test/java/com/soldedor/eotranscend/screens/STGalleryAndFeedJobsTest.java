package com.soldedor.eotranscend.screens;

import static com.soldedor.eotranscend.STAppDriver.loginAsMember;
import static com.soldedor.eotranscend.STAppDriver.advance;
import static com.soldedor.eotranscend.STAppDriver.click;
import static com.soldedor.eotranscend.STAppDriver.clickItem;
import static com.soldedor.eotranscend.STAppDriver.follow;
import static com.soldedor.eotranscend.STAppDriver.idle;
import static com.soldedor.eotranscend.STAppDriver.texts;
import static com.soldedor.eotranscend.STAppDriver.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STAppDriver;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The photo and video gallery, and the activity feed (reading with its live socket
 * updates, posting, liking, commenting, the likers, deleting and sharing), logged in as the seeded
 * member against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class STGalleryAndFeedJobsTest {

    /** Left-menu positions (the lead's menu list). */
    private static final int GALLERY = 13, ACTIVITY_FEED = 14;

    private StubServer myServer;

    @Before
    public void freshServer() throws Exception {
        myServer = STAppDriver.freshStart();
    }

    private static void openMenu(STScreenFragmentMain aMain, int aPosition) {
        clickItem((ListView) aMain.findViewById(R.id.list_slider_menu), aPosition);
        advance(1000);
    }

    /** Opens the feed and waits until its socket is open (the app logs "Opened"). */
    private static ListView openFeed(STScreenFragmentMain aMain) throws Exception {
        openMenu(aMain, ACTIVITY_FEED);
        for (int i = 0; i < 100 && !ShadowLog.getLogsForTag("Websocket").toString().contains("Opened"); i++) {
            Thread.sleep(50);
        }
        return (ListView) aMain.findViewById(R.id.screen_allreview_LV);
    }

    /** The row at aPosition of the feed list, scrolled onto the screen. */
    private static View row(ListView aList, int aPosition) {
        aList.setSelection(aPosition);
        advance(100);
        return aList.getChildAt(aPosition - aList.getFirstVisiblePosition());
    }

    /** What another attendee does through the server: POST /aMethod with the form aForm. */
    private static JsonObject serverCall(String aMethod, String aForm) throws Exception {
        HttpURLConnection aConnection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("stub.port", 18080) + "/" + aMethod).openConnection();
        aConnection.setDoOutput(true);
        OutputStream aOut = aConnection.getOutputStream();
        aOut.write(aForm.getBytes(StandardCharsets.UTF_8));
        aOut.close();
        java.util.Scanner aIn = new java.util.Scanner(aConnection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return new JsonParser().parse(aIn.next()).getAsJsonObject();
    }

    /** Lets the socket's messages reach the screen until aView shows aText (at most 5 s). */
    private static void waitForText(View aView, String aText) throws Exception {
        for (int i = 0; i < 100 && !texts(aView).contains(aText); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Taps the item titled aTitle in the bottom sheet on top. */
    private static void chooseInSheet(String aTitle) {
        Dialog aSheet = ShadowDialog.getLatestDialog();
        AdapterView<?> aItems = adapterView(aSheet.getWindow().getDecorView());
        for (int i = 0; i < aItems.getAdapter().getCount(); i++) {
            if (texts(aItems.getAdapter().getView(i, null, aItems)).contains(aTitle)) {
                clickItem(aItems, i);
                return;
            }
        }
        throw new AssertionError(aTitle + " not in " + texts(aSheet.getWindow().getDecorView()));
    }

    private static AdapterView<?> adapterView(View aView) {
        if (aView instanceof AdapterView) {
            return (AdapterView<?>) aView;
        }
        for (int i = 0; aView instanceof ViewGroup && i < ((ViewGroup) aView).getChildCount(); i++) {
            AdapterView<?> aFound = adapterView(((ViewGroup) aView).getChildAt(i));
            if (aFound != null) {
                return aFound;
            }
        }
        return null;
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(ListView aList) {
        long aTime = android.os.SystemClock.uptimeMillis();
        float[] aYs = {10, 60, 400};
        aList.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, MotionEvent.ACTION_DOWN, 50, aYs[0], 0));
        for (float aY : aYs) {
            aList.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, MotionEvent.ACTION_MOVE, 50, aY, 0));
        }
        aList.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, MotionEvent.ACTION_UP, 50, aYs[2], 0));
        idle();
    }

    private JsonObject feed(String aId) {
        for (JsonElement aFeed : myServer.data().getAsJsonArray("feeds")) {
            if (aFeed.getAsJsonObject().get("id").getAsString().equals(aId)) {
                return aFeed.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasUser(JsonArray aEntries, String aUserId) {
        return aEntries.toString().contains("\"user_id\":\"" + aUserId + "\"");
    }

    // Photos tab → category → its photo grid (stored by category) → the tapped photo full screen.
    @Test
    public void photoGalleryShowsACategoryThenThePhotoFullScreen() {
        STScreenFragmentMain aMain = loginAsMember();
        openMenu(aMain, GALLERY);
        GridView aCategories = (GridView) aMain.findViewById(R.id.screen_gallery_photo_category_GV);
        assertTrue(texts(aCategories).toString(), texts(aCategories).contains("Summit 2026"));

        clickItem(aCategories, 0);
        advance(1000);
        assertEquals("STScreenGalleryCatPhotos", topFragment(aMain).getClass().getSimpleName());
        GridView aPhotos = (GridView) aMain.findViewById(R.id.screen_gallery_cat_photos_grid_gridView);
        assertEquals(2, aPhotos.getAdapter().getCount());
        assertEquals(2, new STDBHelper(aMain).getGalleryImageListInfoAccCat("Summit 2026").size());

        clickItem(aPhotos, 1);
        advance(1000);
        assertEquals("STScreenGalleryCatPhotoView", topFragment(aMain).getClass().getSimpleName());
        ViewPager aPager = (ViewPager) aMain.findViewById(R.id.screen_gallery_view_VWPGR);
        assertEquals(2, aPager.getAdapter().getCount());
        assertEquals(1, aPager.getCurrentItem());
    }

    // Videos tab → category → its videos → the tapped one plays in the YouTube player screen.
    @Test
    public void videoGalleryPlaysTheTappedVideo() {
        STScreenFragmentMain aMain = loginAsMember();
        openMenu(aMain, GALLERY);
        // Robolectric's TabHost keeps the tab labels outside the TabWidget, so the tab tap is the host's switch.
        ((TabHost) aMain.findViewById(R.id.screen_gallerytab_tabhost)).setCurrentTabByTag("Videos");
        advance(1000);
        GridView aCategories = (GridView) aMain.findViewById(R.id.screen_gallery_video_category_GV);
        assertTrue(texts(aCategories).toString(), texts(aCategories).contains("Talks"));

        clickItem(aCategories, 0);
        advance(1000);
        ListView aVideos = (ListView) aMain.findViewById(R.id.screen_gallery_video_list_LV);
        assertEquals(2, aVideos.getAdapter().getCount());

        clickItem(aVideos, 1);
        Activity aPlayer = follow();
        advance(500);
        assertEquals("STScreenGalleryVideoView", aPlayer.getClass().getSimpleName());
        assertEquals("ccccccccccc", ((YouTubePlayerView) aPlayer.findViewById(R.id.screen_gallery_videos_view_YTPV)).getVideoId());
    }

    // The feed shows the posts newest first; the socket brings another attendee's post and a new comment count.
    @Test
    public void feedShowsPostsAndLiveUpdates() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        ListView aList = openFeed(aMain);
        assertTrue(texts(row(aList, 0)).toString(), texts(row(aList, 0)).contains("Our stall is ready."));
        assertTrue(texts(row(aList, 0)).contains("2 Likes"));
        assertTrue(texts(row(aList, 1)).toString(), texts(row(aList, 1)).contains("Looking forward to the security panel!"));
        assertTrue(texts(row(aList, 1)).contains("1 Comment"));

        aList.setSelection(1);
        advance(100);
        serverCall("addPost", "event_id=1&user_id=3&feed_description=Come+to+stall+12");
        serverCall("commnetFeed", "event_id=1&user_id=3&feed_id=2&comment=Great");
        waitForText(aList, "Come to stall 12");
        waitForText(aList, "1 Comment");
        View aBanner = aMain.findViewById(R.id.screen_allreview_TXT_loading);
        assertEquals(View.VISIBLE, aBanner.getVisibility());
        click(aBanner);
        advance(100);
        assertEquals(View.GONE, aBanner.getVisibility());
        assertEquals(0, aList.getFirstVisiblePosition());
        assertTrue(texts(row(aList, 0)).toString(), texts(row(aList, 0)).contains("Come to stall 12"));
        assertTrue(texts(row(aList, 1)).toString(), texts(row(aList, 1)).contains("1 Comment"));
    }

    // Add Post with a text and a picked, cropped image; the server stores both and the feed shows the post.
    @Test
    public void postWithTextAndImage() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        openFeed(aMain);
        click(aMain.findViewById(R.id.screen_allreview_FB_no_data_found));
        advance(500);
        assertEquals("STScreenPostFeed", topFragment(aMain).getClass().getSimpleName());
        ((EditText) aMain.findViewById(R.id.screen_post_data_EDT_data)).setText("Day one was great");

        click(aMain.findViewById(R.id.screen_post_data_IMG_camera));
        chooseInSheet("Gallery");
        Intent aPick = shadowOf(aMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, aPick.getAction());
        shadowOf(aMain).receiveResult(aPick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        // The crop library's screen: it writes the square crop to the file it was given, then answers OK.
        Intent aCrop = shadowOf(aMain).getNextStartedActivity();
        File aCropped = new File(aMain.getCacheDir(), "cropped");
        assertEquals(Uri.fromFile(aCropped), aCrop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        FileOutputStream aOut = new FileOutputStream(aCropped);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, aOut);
        aOut.close();
        shadowOf(aMain).receiveResult(aCrop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(aCropped)));
        idle();

        click(aMain.findViewById(R.id.layout_title_bar_wit_back_and_done_btn_TXT));
        advance(1000);
        JsonObject aPost = feed("3");
        assertEquals("2", aPost.get("user_id").getAsString());
        assertEquals("Day one was great", aPost.get("feed_description").getAsString());
        assertTrue(aPost.get("feed_image").getAsString().endsWith("/files/uploads/feed3.jpg"));
        assertEquals("STFeedScreen", topFragment(aMain).getClass().getSimpleName());
        ListView aList = (ListView) aMain.findViewById(R.id.screen_allreview_LV);
        assertTrue(texts(row(aList, 0)).toString(), texts(row(aList, 0)).contains("Day one was great"));
    }

    // The heart likes a post the member has not liked, and takes back the like of one they have (same call).
    @Test
    public void likeAndUnlike() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        ListView aList = openFeed(aMain);
        click(row(aList, 1).findViewById(R.id.layout_inflate_feed_details_LB_like));
        advance(100);
        assertTrue(texts(row(aList, 1)).toString(), texts(row(aList, 1)).contains("2 Likes"));
        assertTrue(hasUser(feed("1").getAsJsonArray("likes"), "2"));

        click(row(aList, 0).findViewById(R.id.layout_inflate_feed_details_LB_like));
        advance(100);
        assertTrue(texts(row(aList, 0)).toString(), texts(row(aList, 0)).contains("1 Like"));
        assertFalse(hasUser(feed("2").getAsJsonArray("likes"), "2"));
    }

    // "Comment" on a post without comments opens its comments; Send adds the comment there, on the server and to the count.
    @Test
    public void commentOnAPost() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        ListView aList = openFeed(aMain);
        assertTrue(texts(row(aList, 0)).toString(), texts(row(aList, 0)).contains("Comment"));
        click(row(aList, 0).findViewById(R.id.layout_inflate_feed_details_LAY_comments));
        advance(500);
        assertEquals("STScreenCommentsList", topFragment(aMain).getClass().getSimpleName());

        EditText aComment = (EditText) aMain.findViewById(R.id.screen_kyc_list_EDT_send);
        aComment.setText("See you there");
        click(aMain.findViewById(R.id.screen_kyc_list_TXT_send));
        ListView aComments = (ListView) aMain.findViewById(R.id.screen_kyc_list_LV);
        assertTrue(texts(aComments).toString(), texts(aComments).contains("See you there"));
        assertTrue(texts(aComments).contains("Meera Raman"));
        assertEquals("", aComment.getText().toString());
        assertEquals("See you there", feed("2").getAsJsonArray("comments").get(0).getAsJsonObject().get("comments").getAsString());

        aMain.onBackPressed();
        advance(500);
        assertTrue(texts(row(aList, 0)).toString(), texts(row(aList, 0)).contains("1 Comment"));
    }

    // The like count in the comments opens who liked; a refresh there shows the opened post's likers as the server has them.
    @Test
    public void seeWhoLiked() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        ListView aList = openFeed(aMain);
        click(row(aList, 0).findViewById(R.id.layout_inflate_feed_details_LAY_comments));
        advance(500);
        click(aMain.findViewById(R.id.screen_kyc_list_TXT_like_count));
        advance(500);
        assertEquals("STScreenLikeList", topFragment(aMain).getClass().getSimpleName());
        ListView aLikers = (ListView) topFragment(aMain).getView().findViewById(R.id.screen_kyc_list_LV);
        assertTrue(texts(aLikers).toString(), texts(aLikers).contains("Meera Raman"));
        assertTrue(texts(aLikers).contains("Arun Kumar"));

        serverCall("likeFeed", "event_id=1&feed_id=2&user_id=4");
        pullDown(aLikers);
        assertTrue(texts(aLikers).toString(), texts(aLikers).containsAll(Arrays.asList("Meera Raman", "Arun Kumar", "Lata Iyer")));
    }

    // Only my own post has the "More" arrow; its Delete removes the post on the server and from the list.
    @Test
    public void deleteMyPost() throws Exception {
        serverCall("addPost", "event_id=1&user_id=2&feed_description=Typo+post");
        STScreenFragmentMain aMain = loginAsMember();
        ListView aList = openFeed(aMain);
        assertTrue(texts(row(aList, 0)).toString(), texts(row(aList, 0)).contains("Typo post"));
        assertEquals(View.GONE, row(aList, 1).findViewById(R.id.layout_inflate_feed_details_IMG_down_arrow).getVisibility());

        click(row(aList, 0).findViewById(R.id.layout_inflate_feed_details_IMG_down_arrow));
        chooseInSheet("Delete");
        advance(100);
        assertNull(feed("3"));
        assertFalse(texts(aList).toString(), texts(aList).contains("Typo post"));
        assertEquals(3, aList.getAdapter().getCount()); // the two seeded posts and the loading footer
    }

    // Share → Twitter tweets the text (web intent, no Twitter app); Share → Facebook starts the Facebook SDK's login.
    @Test
    public void sharePost() throws Exception {
        STScreenFragmentMain aMain = loginAsMember();
        ListView aList = openFeed(aMain);
        click(row(aList, 1).findViewById(R.id.layout_inflate_feed_details_LAY_share));
        chooseInSheet("Twitter");
        Intent aTweet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aTweet.getAction());
        assertEquals("Looking forward to the security panel!", aTweet.getData().getQueryParameter("text"));

        click(row(aList, 1).findViewById(R.id.layout_inflate_feed_details_LAY_share));
        chooseInSheet("Facebook");
        Intent aFacebook = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.facebook.LoginActivity", aFacebook.getComponent().getClassName());
    }

    // Feed rules: an empty post is refused; the feed loads its next page at the end of the list; no posts shows "No posts yet".
    @Test
    public void feedRules() throws Exception {
        myServer.data().getAsJsonObject("settings").addProperty("page_size", "1");
        STScreenFragmentMain aMain = loginAsMember();
        ListView aList = openFeed(aMain);
        assertTrue(texts(aList).toString(), texts(aList).contains("Our stall is ready."));
        assertTrue(texts(aList).toString(), texts(aList).contains("Looking forward to the security panel!"));

        click(aMain.findViewById(R.id.screen_allreview_FB_no_data_found));
        advance(500);
        click(aMain.findViewById(R.id.layout_title_bar_wit_back_and_done_btn_TXT));
        String aAlert = texts(aMain.findViewById(R.id.screen_common_LAY_alert)).toString();
        assertTrue(aAlert, aAlert.contains("Please enter description"));
        assertEquals(2, myServer.data().getAsJsonArray("feeds").size());

        myServer.data().getAsJsonArray("feeds").remove(1);
        myServer.data().getAsJsonArray("feeds").remove(0);
        openMenu(aMain, ACTIVITY_FEED);
        assertTrue(texts(aMain.findViewById(R.id.screen_allreview_TXT_no_data_found)).contains("No posts yet"));
    }
}
