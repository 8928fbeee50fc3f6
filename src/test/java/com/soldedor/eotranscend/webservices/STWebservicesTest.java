/*
 * Tests that call STWebservices directly against a StubServer, which is started once for the class
 * and shared by all its tests. Each test gets a new STWebservices built on the Robolectric
 * application. Judged by the assertions, a response code of "1" means success, "0" a refusal, "2"
 * that nothing is newer than the given time, and "-1" a request that failed. Writes such as
 * comments, likes and posts change the shared server's data for the tests that run later, and
 * likeToggles likes twice so that the like state ends as it began.
 */
package com.soldedor.eotranscend.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.stubserver.StubServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * STWebservices against the in-process stand-in server: the rules the app's jobs rest on (login,
 * "last updated" lists, writes shown in later reads, the feed socket, the version check, and the
 * code of a failed request).
 */
@RunWith(RobolectricTestRunner.class)
public class STWebservicesTest {

	/**
	 * Event and member ids sent with every request; "2" is the id that a login by the seeded
	 * member returns.
	 */
	private static final String EVENT_ID = "1";
	private static final String MEMBER_ID = "2";
	private static StubServer theServer;

	private Context myContext;
	private STWebservices myWebservices;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger reads the system property stub.port and falls back to 18080 when it
		// is unset or not a number.
		theServer = StubServer.start(Integer.getInteger("stub.port", 18080));
	}

	@AfterClass
	public static void stopServer() {
		// theServer is null if start threw in startServer.
		if (theServer != null)
			theServer.stop();
	}

	@Before
	public void setUp() {
		myContext = RuntimeEnvironment.getApplication();
		myWebservices = new STWebservices(myContext);
	}

	@Test
	public void memberLoginAcceptsStoredUser() {
		STReturnValues aValues = myWebservices.memberLogin(EVENT_ID, "member@example.com", "secret123");
		assertEquals("1", aValues.getResponseCode());
		assertEquals(MEMBER_ID, aValues.getuserInfoList().get(0).getUserId());
		assertEquals("Event Info", aValues.getMenuItemsList().get(0).getTitleStr());
	}

	@Test
	public void memberLoginRefusesWrongPassword() {
		STReturnValues aValues = myWebservices.memberLogin(EVENT_ID, "member@example.com", "wrong");
		assertEquals("0", aValues.getResponseCode());
		assertTrue(aValues.getResponseMsg().contains("Invalid"));
		// A refused login carries an empty user list rather than a missing one.
		assertEquals(0, aValues.getuserInfoList().size());
	}

	@Test
	public void listHonoursLastUpdatedTime() {
		// An all-zero time asks for the whole list; the next request shows that the "T" separator
		// is accepted too.
		STReturnValues aAll = myWebservices.getSpeakerInfo(EVENT_ID, "0000-00-00 00:00:00");
		assertEquals("1", aAll.getResponseCode());
		assertTrue(aAll.getmySpeakerInfoList().size() >= 2);
		assertEquals("1", myWebservices.getSpeakerInfo(EVENT_ID, "0000-00-00T00:00:00").getResponseCode());
		String aNewest = "0000-00-00 00:00:00";
		// Timestamps of this fixed-width form sort by time when compared as strings, so compareTo
		// finds the newest one.
		for (STReturnValues.SpeakerInfo aSpeaker : aAll.getmySpeakerInfoList())
			if (aSpeaker.getSpeakerLast_updated_timeStr().compareTo(aNewest) > 0)
				aNewest = aSpeaker.getSpeakerLast_updated_timeStr();
		// Asking with the newest time gives "2", so only items strictly newer than the given time
		// are returned.
		assertEquals("2", myWebservices.getSpeakerInfo(EVENT_ID, aNewest).getResponseCode());
	}

	@Test
	public void commentShowsInLaterRead() {
		String aFeedId = firstFeed().getFeedId();
		STReturnValues aValues = myWebservices.commnetFeed(aFeedId, MEMBER_ID, EVENT_ID, "Comment from the test");
		assertEquals("1", aValues.getResponseCode());
		assertEquals("Comment from the test", aValues.getCommentInfo().getComments());
		STReturnValues aRead = myWebservices.getCommentAndLikeInfo(EVENT_ID, aFeedId, "0000-00-00T00:00:00");
		assertEquals("1", aRead.getResponseCode());
		boolean aFound = false;
		for (STReturnValues.CommentInfo aComment : aRead.getLikeCommentInfo().getMyCommentInfos())
			aFound |= aComment.getComments().equals("Comment from the test");
		assertTrue(aFound);
	}

	@Test
	public void likeToggles() {
		STReturnValues.FeedInfo aBefore = firstFeed();
		assertEquals("1", myWebservices.likeFeed(aBefore.getFeedId(), MEMBER_ID, EVENT_ID).getResponseCode());
		STReturnValues.FeedInfo aAfter = firstFeed();
		// A first value of "1" must become "0", and any other value must become "1".
		assertEquals(aBefore.getUserLike().equals("1") ? "0" : "1", aAfter.getUserLike());
		// A second like restores the first value, leaving the shared server as it was.
		myWebservices.likeFeed(aBefore.getFeedId(), MEMBER_ID, EVENT_ID);
		assertEquals(aBefore.getUserLike(), firstFeed().getUserLike());
	}

	@Test
	public void socketPushesNewPost() throws Exception {
		final BlockingQueue<String> aMessages = new LinkedBlockingQueue<String>();
		// Only onMessage does anything: it queues every message so the test thread can wait for
		// one.
		WebSocketClient aClient = new WebSocketClient(new URI(myContext.getString(R.string.socket_url))) {
			@Override
			public void onOpen(ServerHandshake aHandshake) {
			}

			@Override
			public void onMessage(String aMessage) {
				aMessages.add(aMessage);
			}

			@Override
			public void onClose(int aCode, String aReason, boolean aRemote) {
			}

			@Override
			public void onError(Exception aError) {
			}
		};
		// Waits up to 10 s for the socket to open, before the post is made, so that the push is
		// not missed.
		assertTrue(aClient.connectBlocking(10, TimeUnit.SECONDS));
		try {
			assertEquals("1", myWebservices.addPost(EVENT_ID, MEMBER_ID, null, "Post from the test", false).getResponseCode());
			String aMessage;
			// poll gives null after 10 s with no message, which ends the loop; messages that do
			// not contain "feed_list" are skipped.
			do
				aMessage = aMessages.poll(10, TimeUnit.SECONDS);
			while (aMessage != null && !aMessage.contains("feed_list"));
			// A null here means no feed message arrived within the wait.
			assertNotNull(aMessage);
			assertTrue(aMessage.contains("Post from the test"));
		} finally {
			aClient.closeBlocking();
		}
	}

	@Test
	public void failedRequestGivesRetryCode() throws Exception {
		// With the server stopped, the request cannot connect and must come back with code "-1"
		// and a message.
		theServer.stop();
		try {
			STReturnValues aValues = myWebservices.getNewsInfo(EVENT_ID, "0000-00-00 00:00:00");
			assertEquals("-1", aValues.getResponseCode());
			assertNotNull(aValues.getResponseMsg());
		} finally {
			// Starts the server again on the same port so that tests running after this one still
			// reach it.
			theServer = StubServer.start(Integer.getInteger("stub.port", 18080));
		}
	}

	/** The newest post as the member sees it. */
	private STReturnValues.FeedInfo firstFeed() {
		STReturnValues aValues = myWebservices.getFeeedInfo(EVENT_ID, MEMBER_ID, "1");
		assertEquals("1", aValues.getResponseCode());
		// Fails with an exception if the server returns no posts.
		return aValues.getFeedInfoList().get(0);
	}
}
