/*
 * Stand-in for the event's web service: the HTTP backend that STWebservices calls and the socket
 * that pushes new feed posts, likes and comments to STFeedScreen. Plain JVM code (JDK HttpServer,
 * Java-WebSocket, Gson), so it runs on its own (main) or inside a test (start/stop). Every answer
 * comes from an in-memory store seeded from event-data.json beside this file.
 */
package com.soldedor.eotranscend.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The stand-in server. HTTP on 127.0.0.1:port ({@code POST /<method name>} with form fields,
 * {@code GET /directions}, {@code GET /files/<name>}, {@code GET /pages/<name>}), the feed
 * socket on port + 1.
 */
public class StubServer {

	private static final String DATA_FILE = "stubs/com/soldedor/eotranscend/stubserver/event-data.json";
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The plain list calls: method name → record list. */
	private static final Map<String, String> LISTS = new HashMap<String, String>();
	static {
		String[] aPairs = { "checkMasterInfo", "menus", "getSpeakerInfo", "speakers", "getDelegatesInfo", "delegates",
				"getSponsorsInfo", "sponsors", "getExhibitorsInfo", "exhibitors", "getPatnersInfo", "partners",
				"getBrandsInfo", "brands", "getOrganisersInfo", "organisers", "getFacilitatorInfo", "facilitator",
				"getEOTWInfo", "eotw", "getNewsInfo", "news", "getGalleryInfo", "gallery", "getGalleryCatInfo",
				"gallery_categories", "getPollingInfo", "polls", "getHelpdeskInfo", "helpdesk", "getFloorMapInfo",
				"floor_maps", "getkycInfo", "kyc", "getRegistrationBankDetails", "registration", "getOffsiteInfo",
				"offsites", "getDineInfo", "dines", "getNotificationHub", "notifications",
				"getRotaryLinks", "rotary_links", "getContactRotaryInfo", "contact", "getBirthdayInfo", "birthdays" };
		for (int i = 0; i < aPairs.length; i += 2)
			LISTS.put(aPairs[i], aPairs[i + 1]);
	}

	private static final Map<Integer, StubServer> theRunning = new HashMap<Integer, StubServer>();

	private final int myPort;
	private final String myBase;
	private final JsonObject myData;
	private final Map<String, byte[]> myUploads = new HashMap<String, byte[]>();
	private HttpServer myHttp;
	private FeedSocket mySocket;

	public static void main(String[] aArgs) throws Exception {
		StubServer aServer = start(Integer.getInteger("stub.port", 18080));
		System.out.println("Event web service stand-in on " + aServer.myBase + ", feed socket on ws://127.0.0.1:"
				+ (aServer.myPort + 1) + "/ (Ctrl-C to stop)");
	}

	/**
	 * Starts the server on aPort (socket on aPort + 1), or returns the one already running there.
	 * A stand-in already serving that port but started elsewhere (another class loader, such as a
	 * second Robolectric sandbox, or the README command) is reused through a handle whose data()
	 * is null and whose stop() leaves it running.
	 */
	public static synchronized StubServer start(int aPort) throws IOException {
		StubServer aServer = theRunning.get(aPort);
		if (aServer == null) {
			try {
				aServer = new StubServer(aPort, true);
			} catch (BindException e) {
				if (!serving(aPort))
					throw e;
				aServer = new StubServer(aPort, false);
			}
			theRunning.put(aPort, aServer);
		}
		return aServer;
	}

	/** True when a stand-in answers on aPort. */
	private static boolean serving(int aPort) {
		try {
			HttpURLConnection aConnection = (HttpURLConnection) new URL("http://127.0.0.1:" + aPort + "/getVersionInfo").openConnection();
			return new String(readAll(aConnection.getInputStream()), StandardCharsets.UTF_8).contains("response_code");
		} catch (IOException e) {
			return false;
		}
	}

	private StubServer(int aPort, boolean aOwn) throws IOException {
		myPort = aPort;
		myBase = "http://127.0.0.1:" + aPort + "/";
		myData = aOwn ? load(myBase) : null;
		if (!aOwn)
			return;
		myHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", aPort), 0);
		myHttp.createContext("/", new HttpHandler() {
			public void handle(HttpExchange aExchange) throws IOException {
				serve(aExchange);
			}
		});
		myHttp.start();
		mySocket = new FeedSocket(aPort + 1);
		mySocket.start();
		boolean aStarted = false;
		try {
			aStarted = mySocket.myStarted.await(10, TimeUnit.SECONDS) && mySocket.myFailure == null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (!aStarted) {
			myHttp.stop(0);
			throw new IOException("feed socket did not start on port " + (aPort + 1), mySocket.myFailure);
		}
	}

	/** Stops both listeners (a handle only forgets the server); a later start(port) begins again from the data file. */
	public void stop() {
		synchronized (StubServer.class) {
			theRunning.remove(myPort);
		}
		if (myHttp == null)
			return;
		myHttp.stop(0);
		try {
			mySocket.stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The live store (settings and record lists), for tests that want to change a setting; null for a handle. */
	public JsonObject data() {
		return myData;
	}

	private static JsonObject load(String aBase) throws IOException {
		InputStream aIn = StubServer.class.getResourceAsStream("event-data.json");
		if (aIn == null)
			aIn = new FileInputStream(DATA_FILE);
		String aText = new String(readAll(aIn), StandardCharsets.UTF_8).replace("{base}", aBase);
		return new JsonParser().parse(aText).getAsJsonObject();
	}

	//! HTTP

	private void serve(HttpExchange aExchange) throws IOException {
		try {
			String aPath = aExchange.getRequestURI().getPath().substring(1);
			Map<String, String> aParams = form(aExchange.getRequestURI().getRawQuery());
			aParams.putAll(form(new String(readAll(aExchange.getRequestBody()), StandardCharsets.UTF_8)));
			if (aPath.startsWith("files/"))
				file(aExchange, aPath.substring(6));
			else if (aPath.startsWith("pages/")) {
				JsonElement aPage = myData.getAsJsonObject("pages").get(aPath.substring(6));
				send(aExchange, aPage == null ? 404 : 200, "text/html; charset=utf-8",
						aPage == null ? "<html><body>Not found</body></html>" : aPage.getAsString());
			} else if (aPath.equals("directions"))
				send(aExchange, 200, "application/json; charset=utf-8", directions(aParams).toString());
			else {
				JsonObject aAnswer = answer(aPath, aParams);
				send(aExchange, aAnswer == null ? 404 : 200, "application/json; charset=utf-8",
						(aAnswer == null ? reply("0", "Unknown request " + aPath) : aAnswer).toString());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(aExchange, 500, "application/json; charset=utf-8", reply("0", "Server error: " + e).toString());
		}
	}

	private static void send(HttpExchange aExchange, int aStatus, String aType, Object aBody) throws IOException {
		byte[] aBytes = aBody instanceof byte[] ? (byte[]) aBody : ((String) aBody).getBytes(StandardCharsets.UTF_8);
		aExchange.getResponseHeaders().set("Content-Type", aType);
		aExchange.sendResponseHeaders(aStatus, aBytes.length);
		OutputStream aOut = aExchange.getResponseBody();
		aOut.write(aBytes);
		aOut.close();
	}

	private static Map<String, String> form(String aText) throws IOException {
		Map<String, String> aParams = new HashMap<String, String>();
		if (aText != null && aText.length() > 0)
			for (String aPair : aText.split("&")) {
				int aEq = aPair.indexOf('=');
				if (aEq > 0)
					aParams.put(URLDecoder.decode(aPair.substring(0, aEq), "UTF-8"),
							URLDecoder.decode(aPair.substring(aEq + 1), "UTF-8"));
			}
		return aParams;
	}

	//! The web service methods

	private synchronized JsonObject answer(String aMethod, Map<String, String> aParams) {
		String aEventId = aParams.get("event_id");
		if (aEventId != null && !aEventId.equals(str(myData.getAsJsonObject("settings"), "event_id")))
			return reply("0", "Unknown event");
		String aTime = aParams.get("last_updated_time");
		String aUserId = param(aParams, "user_id");
		JsonObject aUser = find("users", "user_id", aUserId);
		JsonObject aFeed = find("feeds", "id", param(aParams, "feed_id"));
		JsonObject aReply;
		if (LISTS.containsKey(aMethod))
			return lists(aTime, LISTS.get(aMethod), rows(LISTS.get(aMethod)));
		switch (aMethod) {
		case "getRotaryInfo": // the about, contact and links screens share one answer
			return lists(aTime, "about", rows("about"), "contact", rows("contact"), "rotary_links", rows("rotary_links"));
		case "memberLogin":
			for (JsonElement aRow : rows("users")) {
				JsonObject aLogin = aRow.getAsJsonObject();
				if (str(aLogin, "email").equalsIgnoreCase(param(aParams, "login_id"))
						&& str(aLogin, "password").equals(param(aParams, "password"))) {
					aReply = reply("1", "Login successful");
					aReply.add("user", one(aLogin.deepCopy()));
					aReply.getAsJsonArray("user").get(0).getAsJsonObject().remove("password");
					aReply.add("menus", rows("menus"));
					return aReply;
				}
			}
			return reply("0", "Invalid login id or password");
		case "forgetPassword":
			JsonObject aKnown = find("users", "email", param(aParams, "email"));
			return aKnown == null || !param(aParams, "email").contains("@")
					? reply("0", "This email id is not registered")
					: reply("1", "Password sent to " + str(aKnown, "email"));
		case "getVersionInfo":
			return toInt(param(aParams, "version_code")) < toInt(str(myData.getAsJsonObject("settings"), "latest_version_code"))
					? reply("1", "A new version of the app is available. Please update to continue.")
					: reply("2", "You have the latest version");
		case "getEventInfo":
			return lists(aTime, "event", rows("event"), "event_menu", rows("event_menu"), "schedule", rows("schedule"));
		case "getGalleryInfoAccCat":
			JsonArray aPicked = new JsonArray();
			for (JsonElement aRow : rows("gallery"))
				if (str(aRow.getAsJsonObject(), "flag").equals(param(aParams, "flag"))
						&& str(aRow.getAsJsonObject(), "category").equals(param(aParams, "category")))
					aPicked.add(aRow);
			return lists(aTime, "gallery", aPicked);
		case "getFeeedInfo":
			JsonArray aFeeds = rows("feeds");
			int aSize = Math.max(1, toInt(str(myData.getAsJsonObject("settings"), "page_size")));
			int aPages = (aFeeds.size() + aSize - 1) / aSize, aPage = Math.max(1, toInt(param(aParams, "page")));
			if (aFeeds.size() == 0)
				return reply("0", "No data found");
			if (aPage > aPages)
				return reply("0", "No more posts");
			JsonArray aPageRows = new JsonArray();
			for (int i = aFeeds.size() - 1 - (aPage - 1) * aSize; i >= 0 && aPageRows.size() < aSize; i--)
				aPageRows.add(feedRow(aFeeds.get(i).getAsJsonObject(), aUserId));
			aReply = reply("1", "Data found");
			aReply.add("feeds", aPageRows);
			aReply.addProperty("total_page_count", String.valueOf(aPages));
			return aReply;
		case "getCommentAndLikeInfo":
			if (aFeed == null)
				return reply("0", "Post not found");
			JsonObject aDetail = feedRow(aFeed, "");
			JsonArray aComments = new JsonArray(), aLikes = new JsonArray();
			for (JsonElement aRow : aFeed.getAsJsonArray("comments"))
				aComments.add(commentRow(aRow.getAsJsonObject()));
			for (JsonElement aRow : aFeed.getAsJsonArray("likes")) {
				JsonObject aLike = person(str(aRow.getAsJsonObject(), "user_id"));
				aLike.addProperty("last_updated_time", str(aRow.getAsJsonObject(), "last_updated_time"));
				aLikes.add(aLike);
			}
			aDetail.add("comments", aComments);
			aDetail.add("likes", aLikes);
			aReply = reply("1", "Data found");
			aReply.add("feed", one(aDetail));
			return aReply;
		case "addPost":
			if (aUser == null)
				return reply("0", "Unknown user");
			aFeed = new JsonObject();
			aFeed.addProperty("id", String.valueOf(nextId("feeds", "id")));
			aFeed.addProperty("user_id", aUserId);
			aFeed.addProperty("feed_description", param(aParams, "feed_description"));
			aFeed.addProperty("feed_image", upload("feed" + str(aFeed, "id"), param(aParams, "feed_image")));
			aFeed.addProperty("last_updated_time", now());
			aFeed.add("likes", new JsonArray());
			aFeed.add("comments", new JsonArray());
			rows("feeds").add(aFeed);
			push("feed_list", feedRow(aFeed, ""));
			return reply("1", "Posted successfully");
		case "likeFeed":
		case "commnetFeed":
			if (aFeed == null || aUser == null)
				return reply("0", aFeed == null ? "Post not found" : "Unknown user");
			JsonObject aEntry = new JsonObject();
			aEntry.addProperty("user_id", aUserId);
			aEntry.addProperty("last_updated_time", now());
			if (aMethod.equals("likeFeed")) {
				JsonObject aOld = find(aFeed.getAsJsonArray("likes"), "user_id", aUserId);
				if (aOld != null)
					aFeed.getAsJsonArray("likes").remove(aOld);
				else
					aFeed.getAsJsonArray("likes").add(aEntry);
				aReply = reply("1", aOld != null ? "Unliked" : "Liked");
			} else {
				aEntry.addProperty("comments", param(aParams, "comment"));
				aFeed.getAsJsonArray("comments").add(aEntry);
				aReply = reply("1", "Comment added");
				aReply.add("comment", one(commentRow(aEntry)));
			}
			JsonObject aCounts = new JsonObject();
			aCounts.addProperty("feed_id", str(aFeed, "id"));
			aCounts.addProperty("likes_count", String.valueOf(aFeed.getAsJsonArray("likes").size()));
			aCounts.addProperty("comments_count", String.valueOf(aFeed.getAsJsonArray("comments").size()));
			push("feed_history", aCounts);
			return aReply;
		case "deleteFeed":
			if (aFeed == null)
				return reply("0", "Post not found");
			if (!str(aFeed, "user_id").equals(aUserId))
				return reply("0", "You can delete only your own posts");
			rows("feeds").remove(aFeed);
			return reply("1", "Post deleted");
		case "updatePollingInfo":
			JsonObject aPoll = find("polls", "id", param(aParams, "polling_id"));
			int aOption = toInt(param(aParams, "option"));
			if (aPoll == null || aOption < 1 || aOption > str(aPoll, "options").split(",").length)
				return reply("0", "Invalid poll or option");
			String[] aVotes = str(aPoll, "result").split(",");
			StringBuilder aResult = new StringBuilder();
			for (int i = 0; i < Math.max(4, str(aPoll, "options").split(",").length); i++)
				aResult.append(i == 0 ? "" : ",").append(
						(i < aVotes.length ? toInt(aVotes[i]) : 0) + (i == aOption - 1 ? 1 : 0));
			aPoll.addProperty("result", aResult.toString());
			aPoll.addProperty("last_updated_time", now());
			return reply("1", "Thank you for your vote");
		case "sendSubmit":
			return add("questions", aParams, "Thank you for your question");
		case "sendFeedback":
			JsonObject aSession = find("schedule", "id", param(aParams, "schedule_id"));
			if (aSession == null)
				return reply("0", "Unknown session");
			add("feedback", aParams, null);
			double aSum = 0;
			int aCount = 0;
			for (JsonElement aRow : rows("feedback"))
				if (str(aRow.getAsJsonObject(), "schedule_id").equals(str(aSession, "id"))) {
					aSum += Double.parseDouble("0" + str(aRow.getAsJsonObject(), "rating").trim());
					aCount++;
				}
			aSession.addProperty("rating", String.format(java.util.Locale.US, "%.1f", aSum / aCount));
			aSession.addProperty("last_updated_time", now());
			rows("event").get(0).getAsJsonObject().addProperty("last_updated_time", now());
			return reply("1", "Thank you for your feedback");
		case "updateUserInfo":
			if (aUser == null)
				return reply("0", "Unknown user");
			for (String aKey : new String[] { "user_name", "last_name", "designation", "firm", "mobile" })
				if (aParams.containsKey(aKey))
					aUser.addProperty(aKey, aParams.get(aKey));
			if (param(aParams, "picture").length() > 0)
				aUser.addProperty("picture", upload("user" + aUserId + "_" + System.currentTimeMillis(), aParams.get("picture")));
			aUser.addProperty("last_updated_time", now());
			aReply = reply("1", "Profile updated successfully");
			aReply.addProperty("image_url", str(aUser, "picture"));
			return aReply;
		case "sendNotificationStatus":
			myData.getAsJsonObject("settings").addProperty("push_notification", param(aParams, "status"));
			return reply("1", "1".equals(aParams.get("status")) ? "Notifications turned on" : "Notifications turned off");
		case "sendRegisterId":
			if (find("devices", "register_id", param(aParams, "register_id")) == null)
				add("devices", aParams, null);
			return reply("1", "Device registered");
		default:
			return null;
		}
	}

	/**
	 * A list answer over the named lists (name, rows, name, rows...): "0" when all are empty, "2"
	 * when no row changed after aTime, else "1" with every row (the app replaces its table on "1").
	 */
	private JsonObject lists(String aTime, Object... aNamesAndRows) {
		JsonObject aReply = reply("1", "Data found");
		boolean aEmpty = true, aNewer = false;
		for (int i = 0; i < aNamesAndRows.length; i += 2) {
			JsonArray aRows = (JsonArray) aNamesAndRows[i + 1];
			for (JsonElement aRow : aRows) {
				aEmpty = false;
				String aRowTime = "";
				for (Map.Entry<String, JsonElement> aField : aRow.getAsJsonObject().entrySet())
					if (aField.getKey().endsWith("last_updated_time")) // speakers: speaker_last_updated_time
						aRowTime = aField.getValue().getAsString();
				aNewer |= after(aRowTime, aTime);
			}
			aReply.add((String) aNamesAndRows[i], aRows);
		}
		return aEmpty ? reply("0", "No data found") : aNewer ? aReply : reply("2", "No new data");
	}

	/** True when aRowTime is later than aSent; a missing, zero ("0000-00-00 ...") or odd time means "everything". */
	private static boolean after(String aRowTime, String aSent) {
		if (aSent == null || aSent.trim().length() == 0 || aSent.startsWith("0000") || aRowTime.length() == 0)
			return true;
		try {
			// kk: the app writes the times it stores back with the 1-24 hour pattern
			SimpleDateFormat aFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
			return aFormat.parse(aRowTime.replace('T', ' ')).after(aFormat.parse(aSent.replace('T', ' ')));
		} catch (ParseException e) {
			return true;
		}
	}

	private JsonObject feedRow(JsonObject aFeed, String aUserId) {
		JsonObject aRow = person(str(aFeed, "user_id"));
		for (String aKey : new String[] { "id", "user_id", "feed_description", "feed_image", "last_updated_time" })
			aRow.addProperty(aKey, str(aFeed, aKey));
		aRow.addProperty("user_like", find(aFeed.getAsJsonArray("likes"), "user_id", aUserId) != null ? "1" : "0");
		aRow.addProperty("likes_count", String.valueOf(aFeed.getAsJsonArray("likes").size()));
		aRow.addProperty("comments_count", String.valueOf(aFeed.getAsJsonArray("comments").size()));
		return aRow;
	}

	private JsonObject commentRow(JsonObject aComment) {
		JsonObject aRow = person(str(aComment, "user_id"));
		aRow.addProperty("comments", str(aComment, "comments"));
		aRow.addProperty("last_updated_time", str(aComment, "last_updated_time"));
		return aRow;
	}

	/** Who wrote a post, comment or like: name, designation and picture of user aUserId. */
	private JsonObject person(String aUserId) {
		JsonObject aUser = find("users", "user_id", aUserId), aRow = new JsonObject();
		aRow.addProperty("name", (str(aUser, "user_name") + " " + str(aUser, "last_name")).trim());
		aRow.addProperty("designation", str(aUser, "designation"));
		aRow.addProperty("picture", str(aUser, "picture"));
		return aRow;
	}

	/** Appends the request's fields (minus the image data) as a record of aList. */
	private JsonObject add(String aList, Map<String, String> aParams, String aMessage) {
		JsonObject aRecord = new JsonObject();
		aRecord.addProperty("id", String.valueOf(nextId(aList, "id")));
		for (Map.Entry<String, String> aField : aParams.entrySet())
			aRecord.addProperty(aField.getKey(), aField.getValue());
		aRecord.addProperty("last_updated_time", now());
		rows(aList).add(aRecord);
		return reply("1", aMessage);
	}

	/** Keeps a base64 upload and returns its URL, or "" when there is none. */
	private String upload(String aName, String aBase64) {
		if (aBase64.length() == 0)
			return "";
		myUploads.put(aName + ".jpg", Base64.getMimeDecoder().decode(aBase64));
		return myBase + "files/uploads/" + aName + ".jpg";
	}

	private void push(String aKey, JsonObject aRow) {
		JsonObject aMessage = new JsonObject();
		aMessage.addProperty("time", now());
		aMessage.add(aKey, one(aRow));
		mySocket.broadcast(aMessage.toString());
	}

	//! Files, pages and directions

	private void file(HttpExchange aExchange, String aName) throws IOException {
		byte[] aUpload = aName.startsWith("uploads/") ? myUploads.get(aName.substring(8)) : null;
		if (aName.startsWith("uploads/"))
			send(aExchange, aUpload == null ? 404 : 200, "image/jpeg", aUpload == null ? new byte[0] : aUpload);
		else if (aName.endsWith(".pdf"))
			send(aExchange, 200, "application/pdf", pdf(aName.replaceAll("\\.pdf$", "")));
		else {
			BufferedImage aImage = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
			Graphics2D aGraphics = aImage.createGraphics();
			aGraphics.setColor(new Color(0x404040 | (aName.hashCode() & 0xbfbfbf)));
			aGraphics.fillRect(0, 0, 120, 120);
			aGraphics.setColor(Color.WHITE);
			aGraphics.drawString(aName, 6, 64);
			aGraphics.dispose();
			ByteArrayOutputStream aOut = new ByteArrayOutputStream();
			ImageIO.write(aImage, "png", aOut);
			send(aExchange, 200, "image/png", aOut.toByteArray());
		}
	}

	/** A two-page PDF: aTitle, then "aTitle, page 2". */
	private static byte[] pdf(String aTitle) {
		String aName = aTitle.replaceAll("[()\\\\]", "");
		List<String> aObjects = new ArrayList<String>(Arrays.asList("<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [4 0 R 6 0 R] /Count 2 >>", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"));
		for (int aPage = 1; aPage <= 2; aPage++) {
			String aText = "BT /F1 24 Tf 72 760 Td (" + aName + (aPage > 1 ? ", page " + aPage : "") + ") Tj ET";
			aObjects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents " + (aObjects.size() + 2)
					+ " 0 R /Resources << /Font << /F1 3 0 R >> >> >>");
			aObjects.add("<< /Length " + aText.length() + " >>\nstream\n" + aText + "\nendstream");
		}
		StringBuilder aPdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder aXref = new StringBuilder("xref\n0 " + (aObjects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < aObjects.size(); i++) {
			aXref.append(String.format("%010d 00000 n \n", aPdf.length()));
			aPdf.append(i + 1).append(" 0 obj\n").append(aObjects.get(i)).append("\nendobj\n");
		}
		int aStart = aPdf.length();
		aPdf.append(aXref).append("trailer\n<< /Size " + (aObjects.size() + 1) + " /Root 1 0 R >>\nstartxref\n").append(aStart).append("\n%%EOF\n");
		return aPdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** A plain route: the origin, three points evenly between, the destination. */
	private static JsonObject directions(Map<String, String> aParams) {
		String[] aFrom = param(aParams, "origin").split(","), aTo = param(aParams, "destination").split(",");
		if (aFrom.length != 2 || aTo.length != 2)
			return reply("0", "origin and destination must be LAT,LNG");
		JsonArray aPoints = new JsonArray();
		for (int i = 0; i <= 4; i++) {
			JsonObject aPoint = new JsonObject();
			double aLat0 = Double.parseDouble(aFrom[0].trim()), aLng0 = Double.parseDouble(aFrom[1].trim());
			aPoint.addProperty("lat", aLat0 + (Double.parseDouble(aTo[0].trim()) - aLat0) * i / 4);
			aPoint.addProperty("lng", aLng0 + (Double.parseDouble(aTo[1].trim()) - aLng0) * i / 4);
			aPoints.add(aPoint);
		}
		JsonObject aReply = reply("1", "OK");
		aReply.add("points", aPoints);
		return aReply;
	}

	//! Store helpers

	private JsonArray rows(String aList) {
		if (!myData.has(aList))
			myData.add(aList, new JsonArray());
		return myData.getAsJsonArray(aList);
	}

	private JsonObject find(String aList, String aKey, String aValue) {
		return find(rows(aList), aKey, aValue);
	}

	private static JsonObject find(JsonArray aRows, String aKey, String aValue) {
		for (JsonElement aRow : aRows)
			if (str(aRow.getAsJsonObject(), aKey).equalsIgnoreCase(aValue))
				return aRow.getAsJsonObject();
		return null;
	}

	private int nextId(String aList, String aKey) {
		int aMax = 0;
		for (JsonElement aRow : rows(aList))
			aMax = Math.max(aMax, toInt(str(aRow.getAsJsonObject(), aKey)));
		return aMax + 1;
	}

	private static JsonObject reply(String aCode, String aMessage) {
		JsonObject aReply = new JsonObject();
		aReply.addProperty("response_code", aCode);
		aReply.addProperty("response", aMessage);
		return aReply;
	}

	private static JsonArray one(JsonObject aRow) {
		JsonArray aArray = new JsonArray();
		aArray.add(aRow);
		return aArray;
	}

	private static String str(JsonObject aObject, String aKey) {
		JsonElement aValue = aObject == null ? null : aObject.get(aKey);
		return aValue == null || aValue.isJsonNull() ? "" : aValue.getAsString();
	}

	private static String param(Map<String, String> aParams, String aKey) {
		return aParams.containsKey(aKey) ? aParams.get(aKey) : "";
	}

	private static int toInt(String aText) {
		try {
			return Integer.parseInt(aText.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	private static byte[] readAll(InputStream aIn) throws IOException {
		ByteArrayOutputStream aOut = new ByteArrayOutputStream();
		byte[] aBuffer = new byte[8192];
		for (int n; (n = aIn.read(aBuffer)) > 0;)
			aOut.write(aBuffer, 0, n);
		aIn.close();
		return aOut.toByteArray();
	}

	//! Feed socket

	/** The activity-feed socket: it only broadcasts; what clients send is ignored. */
	private static class FeedSocket extends WebSocketServer {
		final CountDownLatch myStarted = new CountDownLatch(1);
		volatile Exception myFailure;

		FeedSocket(int aPort) {
			super(new InetSocketAddress("127.0.0.1", aPort));
			setReuseAddr(true);
		}

		@Override
		public void onStart() {
			myStarted.countDown();
		}

		@Override
		public void onError(WebSocket aConnection, Exception aError) {
			if (aConnection == null) {
				myFailure = aError;
				myStarted.countDown();
			}
		}

		@Override
		public void onOpen(WebSocket aConnection, ClientHandshake aHandshake) {
		}

		@Override
		public void onClose(WebSocket aConnection, int aCode, String aReason, boolean aRemote) {
		}

		@Override
		public void onMessage(WebSocket aConnection, String aMessage) {
		}
	}
}
