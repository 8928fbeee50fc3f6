/*
 * Local SQLite storage for an event app: store methods write lists fetched elsewhere into tables
 * of a prebuilt database file, and get methods read them back, copying each cursor row into a
 * fresh object obtained from STReturnValues. Most readers follow one shape: query, walk the cursor
 * from moveToFirst until isAfterLast, copy columns by name, close the cursor, and on an
 * SQLException print the trace and return whatever was built so far. Several readers call other
 * readers for every row, so schedule lists pull in speakers, feedback and cancelled-alarm flags,
 * and speaker lists pull in panel sessions, through nested cursors on the same handle. Most store
 * methods only append rows with insert, so callers that want a clean copy first empty a table with
 * one of the truncate methods. getLastUpdatedTime and getLastUpdatedTimeAccCat share the
 * myLastUpdatedDateStr field with CompareDate, which updates it in place while they scan.
 */
package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.DelegatesInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EOTWInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EventInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EventMenuInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.ExhibitorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FacilitatorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FavoriteExhibitorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.GalleryInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.HelpdeskInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.MyMeetingsInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.NotificationHub;
import com.soldedor.eotranscend.pojo.STReturnValues.PollingInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerPanelDetailInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SponsorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.URLInfo;
import java.util.Arrays;

/**
 * Implements three value interfaces, so any constants they declare can be used here without a
 * prefix; the table and column names in this class are still written out as string literals in
 * each query.
 */
public class STDBHelper implements STWebserviceValues,
		STDataBaseValues, STCommonValues {

	public ArrayList<String> myCountryListId;

	/**
	 * Every method uses this handle directly, so it must be open before any call. If it is null,
	 * the first query throws a NullPointerException, which the SQLException catches in most
	 * methods here do not take.
	 * myDataBase and myReturnValues must be set before any method runs. Where Exception is caught,
	 * a null one gives an empty result; where only SQLException is caught, it throws to the
	 * caller.
	 */
	private SQLiteDatabase myDataBase;

	/**
	 * Owns the database file and hands out the handle kept in myDataBase; close() goes through it,
	 * and SQLiteOpenHelper.close also closes any handle it opened.
	 */
	private DataBaseHelper myDBHelper;

	/**
	 * Factory whose get...Instance methods supply the row objects that readers fill and add to
	 * their lists; a few readers, such as getUserInfo, getEventInfo and getFacilitatorInfo, build
	 * a new STReturnValues for each row instead.
	 */
	private STReturnValues myReturnValues;

	/**
	 * Kept so updateUrlIconDB can reach the app resources; no other method in this class reads it.
	 */
	private Context myContext;

	private String TAG = STDBHelper.class.getSimpleName();

	/**
	 * Running maximum for getLastUpdatedTime and getLastUpdatedTimeAccCat: each resets it to the
	 * zero stamp before scanning, and CompareDate replaces it whenever a row's time parses later
	 * than the value it holds.
	 */
	private String myLastUpdatedDateStr = "0000-00-00 00:00:00";

    /**
     * Read by DataBaseHelper when it is built. Raising it makes SQLiteOpenHelper run onUpgrade on
     * a database stored at an older version.
	 * DataBaseHelper reads it because it is a non-static inner class.
     */
    private int DATABASE_VERSION = 2;


	/**
	 * Supplies the list of deleted notification ids that getNotificationHubList leaves out of its
	 * result.
	 */
	private STSession mySession;

	/**
	 * Sets up the helper, then the handle, then the session and factory; myDBHelper has to exist
	 * before any handle can be asked for, and open() at the end only acts if the earlier request
	 * left myDataBase null.
	 */
	public STDBHelper(Context context) {
		// Instance field initializers, DATABASE_VERSION among them, have already run when the
		// constructor body starts, so the helper is built with version 2 rather than the int
		// default of 0.
		myDBHelper = new DataBaseHelper(context);
		// The first handle request is what makes SQLiteOpenHelper create or upgrade the file, so
		// onCreate or onUpgrade runs here, inside the constructor, before any other method can be
		// called.
		myDataBase = myDBHelper.getReadableDatabase();
		mySession = new STSession(context);
		myReturnValues = new STReturnValues();
		myContext = context;
		this.open();
	}

	/**
	 * Opens the file named in its constructor inside the app's database directory; the null
	 * factory argument means plain default cursors are used for every query.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper {

		public DataBaseHelper(Context context) {
			// Version 2 means a file stored at version 1 triggers onUpgrade on the first handle
			// request, while a file without a stored version triggers onCreate instead.
			super(context, "ang_showtime_conference.db", null, STDBHelper.this.DATABASE_VERSION);
		}

		/**
		 * No tables are created here; every query in this class expects its tables to exist in the
		 * file already. This runs no statements, so a newly created database file has none of the tables the
		 * methods above query.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Runs whenever the stored version is below 2; neither oldVersion nor newVersion is looked
		 * at, so every upgrade path runs the same statements that add the url column used by
		 * storeMenuItems and getWebviewUrl.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase aDB, int oldVersion, int newVersion) {
			try {
				
				String aAlter = "ALTER TABLE menu_info ADD url TEXT";
				aDB.execSQL(aAlter);
				aDB.execSQL(aAlter);
		

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

	}

	private void addMenu(SQLiteDatabase db) {
		try {
			Log.d(TAG, "add menu Info in DB");
			ContentValues values = new ContentValues();
			values.put("status", "2");
			values.put("menu_name", "Know Your City");
			db.insert("menu_info", null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * open data base
	 */
	private void open() {
		// Only fetches a writable handle when none is held, so calling it again keeps the current
		// one; a failure is printed and leaves myDataBase as it was, null in that case.
		try {
			if (myDataBase == null) {
				myDataBase = myDBHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * close data base
	 */
	public void close() {
		// Nothing in this class reopens the database after this, and the field keeps the closed
		// handle, so this instance must not be used for queries once close() has run.
		try {
			Log.d(TAG, "mySQLiteDatabase Closed");
			myDBHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param aTableName table to check
	 * @return true if the table holds at least one row
	 */
	public boolean checkAvailability(String aTableName) {
		// Starts false and becomes true only when the query succeeds and finds at least one row; a
		// missing table throws inside the try and the catch also gives false.
		boolean isDataAvailable = false;
		try {
			Log.e(TAG, "Get Count Info from DB " + aTableName);

			// The table name is joined into the SQL text rather than bound, so it must be an exact
			// table name; for example checkAvailability("news_info") is true once storeNewsInfo
			// has inserted one row.
			String aQuery = "SELECT  * FROM " + aTableName;
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				isDataAvailable = true;
			}
			aCursor.close();

		} catch (Exception e) {
			isDataAvailable = false;
			e.printStackTrace();
		}
		Log.e("Status", isDataAvailable + "");
		return isDataAvailable;
	}

	/**
	 * Keeps a single stamp row per module name by deleting any earlier row before inserting the
	 * new one.
	 */
	public void storeModuleLastUpdatedTime(String name, String aCurrentTime) {

		// The delete and the insert sit in separate try blocks, so a failed delete still lets the
		// insert run; the two steps are not wrapped in a transaction, so a failed insert leaves
		// the name with no row at all.
		try {
			String aQuery = "DELETE FROM last_updated_info WHERE name = ?";
			myDataBase.execSQL(aQuery, new Object[] { String.valueOf(name) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}

		try {

			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("last_updated_time", aCurrentTime);

			// insert reports a failure by returning -1 rather than throwing, so a rejected row
			// simply leaves the table without a stamp for this name.
			myDataBase.insert("last_updated_info", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getModuleLastUpdatedTime(String name) {
		// Returns an empty string when no row carries the name; if several rows carry it, the loop
		// overwrites the value each time and the last row read wins.
		String aLastUpdatedTime = "";
		try {
			Log.d(TAG, "get Last update time in DB");
			String aQuery = "SELECT * FROM last_updated_info where name = ?";

			Cursor aCursor = myDataBase.rawQuery(aQuery,
					new String[] { String.valueOf(name) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {

					aLastUpdatedTime = aCursor.getString(aCursor
							.getColumnIndex("last_updated_time"));

					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aLastUpdatedTime;
	}

	public void storeServiceType(
			ArrayList<STReturnValues.ServiceTypeInfo> aServiceTypeInfo) {
		// Appends one rtc_service_type row per item without clearing the table, so storing the
		// same list twice leaves each service in the table twice.
		try {
			Log.d(TAG, "Store Service type in DB");
			for (int i = 0; i < aServiceTypeInfo.size(); i++) {
				STReturnValues.ServiceTypeInfo aServiceTypeInfoList = aServiceTypeInfo
						.get(i);
				ContentValues values = new ContentValues();
				values.put("service_id",
						aServiceTypeInfoList.getServiceId());
				values.put("service_type_desc",
						aServiceTypeInfoList.getServiceTypeDesc());
				values.put("last_updated_time",
						aServiceTypeInfoList.getLastUpdatedTime());
				// insert returns -1 on a constraint failure instead of throwing, so a rejected row
				// is dropped quietly and the loop carries on with the next item.
				myDataBase.insert("rtc_service_type", null, values);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<STReturnValues.ServiceTypeInfo> getServiceTypeInfoList() {
		ArrayList<STReturnValues.ServiceTypeInfo> aServiceTypeInfoList = new ArrayList<STReturnValues.ServiceTypeInfo>();
		try {
			// Rows are ordered by the text of last_updated_time, which matches time order only
			// while every stamp uses one zero-padded year-first format such as yyyy-MM-dd
			// HH:mm:ss.
			String aQuery = "SELECT  * FROM rtc_service_type order by last_updated_time  asc";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					STReturnValues.ServiceTypeInfo aServiceTypeInfo = myReturnValues
							.getServiceInfoInstance();
					aServiceTypeInfo.setServiceId(aCursor.getString(aCursor
							.getColumnIndex("service_id")));
					aServiceTypeInfo.setServiceTypeDesc(aCursor
							.getString(aCursor
									.getColumnIndex("service_type_desc")));
					aServiceTypeInfo.setLastUpdatedTime(aCursor
							.getString(aCursor
									.getColumnIndex("last_updated_time")));
					aServiceTypeInfoList.add(aServiceTypeInfo);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aServiceTypeInfoList;
	}

	public void storeServiceDetailsInfo(
			ArrayList<STReturnValues.ServiceInfoDetails> aServiceDetailsInfo) {
		try {
			// Marks every rtc_menu_list row with menu_status 2 before adding the detail rows; if
			// this update throws, the outer catch takes it and none of the inserts run.
			myDataBase.execSQL("UPDATE rtc_menu_list SET menu_status = 2");
			// The inner try is separate so a failure while inserting is caught here without
			// undoing the menu_status update that already ran.
			try {
				Log.d(TAG, "Store Service details info in DB");
				for (int i = 0; i < aServiceDetailsInfo.size(); i++) {
					STReturnValues.ServiceInfoDetails aServiceTypeInfoList = aServiceDetailsInfo
							.get(i);
					ContentValues values = new ContentValues();
					values.put("service_id", aServiceTypeInfoList.getId());
					values.put("event_id", aServiceTypeInfoList.getEventId());
					// service_type_desc gets the item's list position, so the first item is stored
					// with 0, the second with 1, and rows keep the order they arrived in.
					values.put("service_type_desc", i);
					values.put("service_director",
							aServiceTypeInfoList.getServiceDirector());
					values.put("service_director_details",
							aServiceTypeInfoList.getServiceDirectorDetails());
					values.put("project_name",
							aServiceTypeInfoList.getProjectName());
					values.put("project_description",
							aServiceTypeInfoList.getProjectDesc());
					values.put("funding_name",
							aServiceTypeInfoList.getFundingName());
					values.put("funding_cost",
							aServiceTypeInfoList.getFundingCost());
					values.put("total_cost",
							aServiceTypeInfoList.getTotalCost());
					values.put("accomplisment",
							aServiceTypeInfoList.getAccomplisment());
					values.put("last_updated_time",
							aServiceTypeInfoList.getLastUpdatedDate());
					myDataBase.insert("rtc_service_details_info", null,
							values);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void storeMenuItems(ArrayList<STReturnValues.MenuItem> aMenuItems) {
		// Hides every menu first by setting all rows to status 2, then rewrites the rows named in
		// aMenuItems, so a menu absent from the list stays at 2 and drops out of getMenuItems,
		// which only reads status 1.
		try {
			Log.e(TAG, "Store  menus Info in DB");
			String aSetQuery = "UPDATE menu_info SET status = 2";
			myDataBase.execSQL(aSetQuery);
			for (int i = 0; i < aMenuItems.size(); i++) {
				myReturnValues.getMenuItemsInstance();
				STReturnValues.MenuItem aMenuItem = aMenuItems.get(i);
				ContentValues values = new ContentValues();
				values.put("type", aMenuItem.getTypeStr());
				values.put("status", aMenuItem.getMenuStatusStr());
				// menu_order is the list index, and getMenuItems sorts by it, so the order of
				// aMenuItems becomes the order shown; for three items the stored orders are 0, 1
				// and 2.
				values.put("menu_order", i);
				values.put("display_name", aMenuItem.getDispalyStr());
				values.put("last_updated_time", aMenuItem.getLastUpdateTime());
				values.put("url", aMenuItem.getMyWebviewURL());
				// This is an update keyed on menu_name, not an insert, so an item whose title has
				// no existing menu_info row changes nothing; new menus must already be present in
				// the database file.
				myDataBase.update("menu_info", values, "menu_name=?",
						new String[] { aMenuItem.getTitleStr() });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public String getSuggestionName(String aMenuName) {
		// Returns the display_name of the row whose menu_name matches, or an empty string when
		// none does; with duplicate menu names the last row read wins.
		String aMenuNameStr = "";
		try {
			Log.d(TAG, "Get Disable menus Info in DB");
			String aQuery = "SELECT * FROM menu_info WHERE menu_name = ?";
			Cursor aCursor = myDataBase.rawQuery(aQuery,
					new String[] { String.valueOf(aMenuName) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					aMenuNameStr = aCursor.getString(aCursor
							.getColumnIndex("display_name"));
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aMenuNameStr;
	}
	
	
	public String getWebviewUrl(String aMenuName) {
		// Same lookup as getSuggestionName but reads the url column that onUpgrade added and
		// storeMenuItems fills; a row storeMenuItems never matched can hold NULL, and getString
		// then returns null.
		String aMenuNameStr = "";
		try {
			Log.d(TAG, "Get Disable menus Info in DB");
			String aQuery = "SELECT * FROM menu_info WHERE menu_name = ?";
			Cursor aCursor = myDataBase.rawQuery(aQuery,
					new String[] { String.valueOf(aMenuName) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					aMenuNameStr = aCursor.getString(aCursor
							.getColumnIndex("url"));
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aMenuNameStr;
	}

	public ArrayList<STReturnValues.MenuItem> getMenuItems(String aMenuType) {
		// Only visible rows, those at status 1, of the given type, in menu_order; titleStr and
		// dispalyStr both come from display_name, while menuNameStr keeps the menu_name key that
		// updates match on.
		ArrayList<STReturnValues.MenuItem> aMenuItems = new ArrayList<STReturnValues.MenuItem>();
		try {
			Log.d(TAG, "Get Disable menus Info in DB");
			String aQuery = "SELECT * FROM menu_info WHERE type = ?"
					+ " AND status = 1 order by menu_order asc";
			Cursor aCursor = myDataBase.rawQuery(aQuery,
					new String[] { String.valueOf(aMenuType) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					STReturnValues.MenuItem aMenuItem = myReturnValues.getMenuItemsInstance();
					aMenuItem.setTitleStr(aCursor.getString(aCursor
							.getColumnIndex("display_name")));
					aMenuItem.setTypeStr(aCursor.getString(aCursor
							.getColumnIndex("type")));
					aMenuItem.setDispalyStr(aCursor.getString(aCursor
							.getColumnIndex("display_name")));
					aMenuItem.setmenuLinksStr(aCursor.getString(aCursor
							.getColumnIndex("menu_links")));
					aMenuItem.setMenuIconsStr(aCursor.getString(aCursor
							.getColumnIndex("menu_icons")));
					aMenuItem.setMenuNameStr(aCursor.getString(aCursor
							.getColumnIndex("menu_name")));
					aMenuItems.add(aMenuItem);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aMenuItems;
	}

	public ArrayList<STReturnValues.MenuItem> getSettingMenuItems(String asettingsMenuType) {
		// Same query and column mapping as getMenuItems; only the parameter name differs, so the
		// settings menu is simply the rows whose type equals the value passed in.
		ArrayList<STReturnValues.MenuItem> aMenuItems = new ArrayList<STReturnValues.MenuItem>();
		try {
			Log.d(TAG, "Get Disable menus Info in DB");
			String aQuery = "SELECT * FROM menu_info WHERE type = ?"
					+ " AND status = 1 order by menu_order asc";
			Cursor aCursor = myDataBase.rawQuery(aQuery,
					new String[] { String.valueOf(asettingsMenuType) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					STReturnValues.MenuItem aMenuItem = myReturnValues.getMenuItemsInstance();
					aMenuItem.setTitleStr(aCursor.getString(aCursor
							.getColumnIndex("display_name")));
					aMenuItem.setTypeStr(aCursor.getString(aCursor
							.getColumnIndex("type")));
					aMenuItem.setDispalyStr(aCursor.getString(aCursor
							.getColumnIndex("display_name")));
					aMenuItem.setmenuLinksStr(aCursor.getString(aCursor
							.getColumnIndex("menu_links")));
					aMenuItem.setMenuIconsStr(aCursor.getString(aCursor
							.getColumnIndex("menu_icons")));
					aMenuItem.setMenuNameStr(aCursor.getString(aCursor
							.getColumnIndex("menu_name")));
					aMenuItems.add(aMenuItem);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return aMenuItems;
	}

	public void updateUrlIconDB() {
		// Pairs three resource arrays by index, so names[i], links[i] and icons[i] describe one
		// menu; the loop runs over the link array, so the name array must be at least that long or
		// aTitles[i] throws out of this method.
		Resources res = myContext.getResources();
		String[] aTitles = res
				.getStringArray(com.soldedor.eotranscend.R.array.action_members_names);
		String[] aUrls = res
				.getStringArray(com.soldedor.eotranscend.R.array.action_members_links);
		TypedArray aTypedArray = res
				.obtainTypedArray(com.soldedor.eotranscend.R.array.action_members_icons);
		for (int i = 0; i < aUrls.length; i++) {
			ContentValues values = new ContentValues();
			// getResourceId(i, 0) gives 0 when slot i of the icon array is missing or not a
			// resource, so such a menu row gets 0 as its icon.
			values.put("menu_icons", aTypedArray.getResourceId(i, 0));
			values.put("menu_links", aUrls[i]);
			// Keyed on menu_name like storeMenuItems, so a resource name with no matching row
			// changes nothing and raises no error.
			myDataBase.update("menu_info", values, "menu_name= ?",
					new String[] { String.valueOf(aTitles[i]) });
		}
		// recycle hands the TypedArray back to the system; it must not be read after this point.
		aTypedArray.recycle();

	}

	public String getLastUpdatedTime(String aTableName) {
		// Reset before the scan so a maximum left over from a previous call cannot leak into this
		// result.
		myLastUpdatedDateStr = "0000-00-00 00:00:00";
		try {
			Log.d(TAG, "Get Scheduled Dates from DB");
			// The table name is joined into the SQL text, so any table with a last_updated_time
			// column can be scanned, and the name must be exact.
			String aQuery = "SELECT * FROM " + aTableName;
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					String aLastUpdatedDate = aCursor.getString(aCursor
							.getColumnIndex("last_updated_time"));
					// CompareDate writes any later stamp straight into myLastUpdatedDateStr, and
					// its second argument is that same field, so each row is compared with the
					// latest stamp seen so far; rows stamped 10:00:00 then 09:00:00 on the same
					// day leave the 10:00:00 stamp.
					CompareDate(aLastUpdatedDate, myLastUpdatedDateStr);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			myLastUpdatedDateStr = "0000-00-00 00:00:00";
			e.printStackTrace();
		}
		// Returns the latest stamp found, reformatted as yyyy-MM-dd HH:mm:ss by CompareDate, or
		// the zero stamp when the table holds no rows or every stamp is NULL.
		return myLastUpdatedDateStr;
	}

	public String getLastUpdatedTimeAccCat(String aTableName,
			String aCategoryNameStr) {
		// Same running-maximum scan as getLastUpdatedTime, limited to rows whose category equals
		// aCategoryNameStr; a category with no rows returns the zero stamp set here.
		myLastUpdatedDateStr = "0000-00-00 00:00:00";
		try {
			Log.d(TAG, "Get Scheduled Dates from DB");
			String aQuery = "SELECT  * FROM " + aTableName + " WHERE category = ?";
			Cursor aCursor = myDataBase.rawQuery(aQuery,
					new String[] { String.valueOf(aCategoryNameStr) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					String aLastUpdatedDate = aCursor.getString(aCursor
							.getColumnIndex("last_updated_time"));
					CompareDate(aLastUpdatedDate, myLastUpdatedDateStr);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return myLastUpdatedDateStr;
	}

	protected void CompareDate(String aFromDate, String aSelectDate)

	{
		try {
			// The pattern fixes the stamp layout expected in every last_updated_time column, year
			// first and a 24-hour clock.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A NULL column reaches here as null and is skipped without touching the running
			// maximum.
			if (aFromDate == null) {
				return;
			}
			// parse reads from the start and may stop before the end, so trailing text after the
			// seconds is ignored; text that does not fit the pattern throws ParseException, which
			// is printed and leaves the maximum unchanged.
			Date date1 = sdf.parse(aFromDate);
			Date date2 = sdf.parse(aSelectDate);
			// Only a strictly later stamp replaces the maximum; two rows with equal stamps leave
			// it as it was.
			if (date1.after(date2)) {
				// Formatting the parsed date normalises the stored text; with the default lenient
				// parsing, an hour field of 24 rolls over to 00 of the following day.
				myLastUpdatedDateStr = sdf.format(date1);
				Log.e("myLastUpdatedDate", myLastUpdatedDateStr);
			}

		} catch (ParseException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * delete the rows of the app tables
	 */
	public void dropDatabase() {
		// Empties thirteen tables with DELETE, keeping their definitions; truncateDataBase catches
		// its own SQLiteException per table, so a missing table is logged and the remaining ones
		// are still cleared.
		try {
			Log.d(TAG, "Delete Data base");
			truncateDataBase("notification_info");
			truncateDataBase("rtc_meetings_attendance");
			truncateDataBase("rtc_mom");
			truncateDataBase("news_info");
			truncateDataBase("rtc_about_rotary");
			truncateDataBase("rtc_rotary_links");
			truncateDataBase("rtc_contact_us");
			truncateDataBase("rtc_birthday_anniversary");
			truncateDataBase("rtc_board_members");
			truncateDataBase("rtc_query");
			truncateDataBase("rtc_chat");
			truncateDataBase("rtc_news_letter");
			truncateDataBase("rtc_non_member_info");

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Truncate the data from a table
	 */

	public void truncateDataBase(String aTableName) {
		// Removes every row of the table but keeps its definition and columns, so later store
		// calls can insert into it again straight away.
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
			// The table name is joined into the SQL text rather than bound, so only exact table
			// names may be passed.
			String aQuery = "DELETE  FROM " + aTableName;
			myDataBase.execSQL(aQuery);
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
	}

	public void truncateDataBaseAccQues(String aTableName, String aQueryIdStr) {
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
			// Clears only the rows tied to one question, leaving other questions' rows in the same
			// table untouched.
			String aQuery = "DELETE FROM " + aTableName + " WHERE question_id = ?";
			myDataBase.execSQL(aQuery, new Object[] { String.valueOf(aQueryIdStr) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
	}

	public void truncateDataBase(String aTableName, String aCategoryId) {
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
			// Overload of truncateDataBase that clears a single exhibitor category, so one
			// category can be refreshed without touching the others.
			String aQuery = "DELETE FROM " + aTableName
					+ " WHERE exhibitor_category_id = ?";
			myDataBase.execSQL(aQuery, new Object[] { String.valueOf(aCategoryId) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
	}

	public void truncateDataBaseAccCat(String aTableName,
			String aCategoryNameStr) {
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
			// Clears the rows of one category only, the same subset getLastUpdatedTimeAccCat
			// scans.
			String aQuery = "DELETE FROM " + aTableName + " WHERE category = ?";
			myDataBase.execSQL(aQuery, new Object[] { String.valueOf(aCategoryNameStr) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
	}

	public void updateNotifiactionStatus(
			String aPushNotificationStatusStr, String aUserIdStr) {
		Log.d(TAG, "update " + "Update User Information in DB");
		try {
			// Changes only the row for aUserIdStr; a user id with no row in user_details updates
			// nothing and raises no error.
			String aInsert = "UPDATE user_details SET  push_notification_status = ?"
					+ "   WHERE user_id = ?";
			myDataBase.execSQL(aInsert, new Object[] {
					String.valueOf(aPushNotificationStatusStr),
					String.valueOf(aUserIdStr) });
		} catch (SQLiteException e) {
			Log.e("MYRUNTRACKER SQLiteException ::", e.getMessage().toString());
		}
	}

	public void updateRegisterIdStatus(String aRegisterIdStatus,
			String aUserIdStr) {
		Log.d(TAG, "update " + "Update User Information in DB");
		try {
			// Same single-row update as updateNotifiactionStatus but for register_id_status; both
			// values are bound as text through String.valueOf.
			String aInsert = "UPDATE user_details SET  register_id_status = ?"
					+ "   WHERE user_id = ?";
			myDataBase.execSQL(aInsert, new Object[] {
					String.valueOf(aRegisterIdStatus),
					String.valueOf(aUserIdStr) });
		} catch (SQLiteException e) {
			Log.e("MYRUNTRACKER SQLiteException ::", e.getMessage().toString());
		}
	}

	public void storeUserInfo(
			com.soldedor.eotranscend.pojo.STReturnValues.UserInfo aUserInfo) {

		try {
			// Empties user_details first so the table holds only the user stored last, which
			// getUserInfo relies on when it reads the whole table without a filter.
			truncateDataBase("user_details");
			Log.d(TAG, "Store News Info in DB");

			ContentValues values = new ContentValues();
			values.put("user_id", aUserInfo.getUserId());
			values.put("user_name", aUserInfo.getUserName());
			// industry is filled from getLastName, and getUserInfo reads it back into setLastName,
			// so the value round-trips through this column unchanged.
			values.put("industry", aUserInfo.getLastName());
			values.put("designation", aUserInfo.getDesignation());
			values.put("firm", aUserInfo.getFirm());
			values.put("description", aUserInfo.getDescription());
			values.put("twitter_url", aUserInfo.getTwitterUrl());
			values.put("linkedin_url", aUserInfo.getLinkedinUrl());
			values.put("website_url", aUserInfo.getWebsiteUrl());
			values.put("role", aUserInfo.getRole());
			values.put("mobile", aUserInfo.getMobile());
			values.put("email", aUserInfo.getEmail());
			values.put("facebook_url", aUserInfo.getFacebookUrl());
			values.put("picture", aUserInfo.getPicture());
			
			// insert reports a failure by returning -1 rather than throwing, so after a failed
			// insert the table is left empty, because the truncate above has already run.
			myDataBase.insert("user_details", null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}


	// Database routines that read and write user, news, organiser, KYC, dine, offsite,
	// form and registration records in the local SQLite store.




    public void updateUserProfile(STReturnValues.UserInfo aUserInfo, String aImage) {

        // Checks the row exists first; when it does not, nothing is written, so the profile must
        // already be stored through storeUserInfo.
        try {
            String aQuery = "SELECT * FROM user_details WHERE user_id=?";

            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aUserInfo.getUserId())});
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                Log.d("store","update request status");
                // Uses the same industry and last-name pairing as storeUserInfo; the picture
                // column takes aImage, not the picture held in aUserInfo.
                String aUpdate = "UPDATE user_details SET user_name = ? , industry = ? , mobile = ? , picture = ? , designation = ? WHERE user_id = ?";
                myDataBase.execSQL(aUpdate, new Object[]{aUserInfo.getUserName(), aUserInfo.getLastName(), aUserInfo.getMobile(), aImage, aUserInfo.getDesignation(), String.valueOf(aUserInfo.getUserId())});
                // The organisation goes into firm, the column storeUserInfo fills at login.
                myDataBase.execSQL("UPDATE user_details SET firm = ? WHERE user_id = ?", new Object[]{aUserInfo.getFirm(), String.valueOf(aUserInfo.getUserId())});
            }
            aCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public STReturnValues.UserInfo getUserInfo() {

        // Returns null when user_details is empty; with several rows each one replaces the
        // previous object, so only the last row read is returned.
        STReturnValues.UserInfo aUserInfo = null;

        try {
            Log.d(TAG, "Get News Info  from DB");

            String aQuery = "SELECT * FROM user_details";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    // A new STReturnValues is built for each row here instead of using the shared
                    // factory; the returned object comes from it.
                    aUserInfo =  new STReturnValues().getUserInfoInstance();
                    aUserInfo.setUserId(aCursor.getString(aCursor.getColumnIndex("user_id")));
                    aUserInfo.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));
                    aUserInfo.setLastName(aCursor.getString(aCursor.getColumnIndex("industry")));
                    aUserInfo.setDesignation(aCursor.getString(aCursor.getColumnIndex("designation")));
                    aUserInfo.setFirm(aCursor.getString(aCursor.getColumnIndex("firm")));
                    aUserInfo.setDescription(aCursor.getString(aCursor.getColumnIndex("description")));
                    aUserInfo.setTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
                    aUserInfo.setLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
                    aUserInfo.setWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));
                    aUserInfo.setRole(aCursor.getString(aCursor.getColumnIndex("role")));
                    aUserInfo.setMobile(aCursor.getString(aCursor.getColumnIndex("mobile")));
                    aUserInfo.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
                    aUserInfo.setFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
                    aUserInfo.setPicture(aCursor.getString(aCursor.getColumnIndex("picture")));
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aUserInfo;
    }

    public void storeNewsInfo(ArrayList<STReturnValues.NewsInfo> aNewsInfos) {

        try {
            Log.d(TAG, "Store News Info in DB");

            // Appends one news_info row per item without clearing, so a refresh that wants no
            // duplicates must truncate news_info first, as dropDatabase does.
            for (int i = 0; i < aNewsInfos.size(); i++) {
                STReturnValues.NewsInfo aNewsInfo = myReturnValues.getNewsInfoInstance();
                aNewsInfo = aNewsInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("news_id",aNewsInfo.getNewsInfoId());
                values.put("title",aNewsInfo.getNewsTitle());
                values.put("description", aNewsInfo.getNewsDesc());
                values.put("date_time",aNewsInfo.getNewsTime());
                values.put("image_url",aNewsInfo.getNewsImageUrl());
                values.put("last_updated_time",aNewsInfo.getLastUpdatedTime());
                values.put("file_name", aNewsInfo.getFileName());
                values.put("file_url",aNewsInfo.getFileURL());

                myDataBase.insert("news_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<STReturnValues.NewsInfo> getNewsInfo() {

        ArrayList<STReturnValues.NewsInfo> aNewsInfos = new ArrayList<STReturnValues.NewsInfo>();
        STReturnValues.NewsInfo aNewsInfo = null;

        try {
            Log.d(TAG, "Get News Info  from DB");

            // No ORDER BY, so callers get rows in no guaranteed order; sorting by date_time or
            // last_updated_time is left to them.
            String aQuery = "SELECT * FROM news_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    aNewsInfo = myReturnValues.getNewsInfoInstance();
                    aNewsInfo.setNewsInfoId(aCursor.getString(aCursor.getColumnIndex("news_id")));
                    aNewsInfo.setNewsTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aNewsInfo.setNewsDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                    aNewsInfo.setNewsTime(aCursor.getString(aCursor.getColumnIndex("date_time")));
                    aNewsInfo.setNewsImageUrl(aCursor.getString(aCursor.getColumnIndex("image_url")));
                    aNewsInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
                    aNewsInfo.setFileName(aCursor.getString(aCursor.getColumnIndex("file_name")));
                    aNewsInfo.setFileURL(aCursor.getString(aCursor.getColumnIndex("file_url")));
                    aNewsInfos.add(aNewsInfo);
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aNewsInfos;
    }

    public ArrayList<STReturnValues.OrganisersInfo> getOrganisersInfos() {

        ArrayList<STReturnValues.OrganisersInfo> aOrganiserInfos = new ArrayList<STReturnValues.OrganisersInfo>();
        STReturnValues.OrganisersInfo aOrganiserInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

            // Reads every organiser row; every column storeOrganisersInfo writes,
            // last_updated_time included, is copied back into the object.
            String aQuery = "SELECT * FROM organiser_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    aOrganiserInfo = myReturnValues.getmyOrganisersInfoInstance();
                    aOrganiserInfo.setOrganiserID(aCursor.getString(aCursor.getColumnIndex("organiser_id")));
                    aOrganiserInfo.setOrganiserName(aCursor.getString(aCursor.getColumnIndex("name")));
                    aOrganiserInfo.setOrganiserLogo(aCursor.getString(aCursor.getColumnIndex("logo")));
                    aOrganiserInfo.setOrganiserDescription(aCursor.getString(aCursor.getColumnIndex("description")));
                    aOrganiserInfo.setOrganiserWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));
                    aOrganiserInfo.setOrganiserFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
                    aOrganiserInfo.setorganiserTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
                    aOrganiserInfo.setOrganiserLinkedInUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
                    aOrganiserInfo.setOrganiserLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
                    aOrganiserInfos.add(aOrganiserInfo);
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aOrganiserInfos;
    }

    public ArrayList<STReturnValues.KYCInfo> getKYCInfos() {

        ArrayList<STReturnValues.KYCInfo> aKYCInfos = new ArrayList<STReturnValues.KYCInfo>();
        STReturnValues.KYCInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

            // Reads every place row into KYCInfo objects, including both audio columns and the
            // coordinates, which stay as text.
            String aQuery = "SELECT * FROM kyc_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    aKYCInfo = myReturnValues.getKYCInfoInstance();
                    aKYCInfo.setKYCId(aCursor.getString(aCursor.getColumnIndex("kyc_id")));
                    aKYCInfo.setKYCTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aKYCInfo.setImageURL(aCursor.getString(aCursor.getColumnIndex("image")));
                    aKYCInfo.setKYCDescription(aCursor.getString(aCursor.getColumnIndex("description")));
                    aKYCInfo.setVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                    aKYCInfo.setTamilAudio(aCursor.getString(aCursor.getColumnIndex("tamil_audio")));
                    aKYCInfo.setEnglishAudio(aCursor.getString(aCursor.getColumnIndex("english_audio")));
                    aKYCInfo.setLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                    aKYCInfo.setLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                    aKYCInfos.add(aKYCInfo);
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aKYCInfos;
    }

    public ArrayList<STReturnValues.DineInfo> getDineInfos() {

        ArrayList<STReturnValues.DineInfo> aKYCInfos = new ArrayList<STReturnValues.DineInfo>();
        STReturnValues.DineInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

            // Each dine entry is returned with its own list of forms, attached by the per-row
            // lookup below.
            String aQuery = "SELECT * FROM dine_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    aKYCInfo = myReturnValues.getDineInfoInstance();
                    aKYCInfo.setDineId(aCursor.getString(aCursor.getColumnIndex("dine_id")));
                    aKYCInfo.setDineTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aKYCInfo.setDineIamge(aCursor.getString(aCursor.getColumnIndex("image")));
                    aKYCInfo.setDineDescription(aCursor.getString(aCursor.getColumnIndex("description")));
                    aKYCInfo.setFromDate(aCursor.getString(aCursor.getColumnIndex("from_date")));
                    aKYCInfo.setToDate(aCursor.getString(aCursor.getColumnIndex("to_date")));
                    aKYCInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
                    // Calls the String overload of getDineInfos for each row, which opens a second
                    // cursor on form_info while this one is still open.
                    aKYCInfo.setMyFormInfos(getDineInfos(aKYCInfo.getDineId()));
                    aKYCInfos.add(aKYCInfo);
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aKYCInfos;
    }

    public ArrayList<STReturnValues.OffsiteInfo> getOffsiteInfos() {

        ArrayList<STReturnValues.OffsiteInfo> aKYCInfos = new ArrayList<STReturnValues.OffsiteInfo>();
        STReturnValues.OffsiteInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

            // The file column comes back through setGroupFile, matching what storeOffsiteInfo
            // writes from getGroupFile.
            String aQuery = "SELECT * FROM offsite_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    aKYCInfo = myReturnValues.getOffsiteInfoInstance();
                    aKYCInfo.setOffsiteId(aCursor.getString(aCursor.getColumnIndex("offsite_id")));
                    aKYCInfo.setTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aKYCInfo.setImage(aCursor.getString(aCursor.getColumnIndex("image")));
                    aKYCInfo.setFromDate(aCursor.getString(aCursor.getColumnIndex("from_date")));
                    aKYCInfo.setToDate(aCursor.getString(aCursor.getColumnIndex("to_date")));
                    aKYCInfo.setAgenda(aCursor.getString(aCursor.getColumnIndex("agenda")));
                    aKYCInfo.setGroupFile(aCursor.getString(aCursor.getColumnIndex("file")));
                    aKYCInfo.setGroupTitle(aCursor.getString(aCursor.getColumnIndex("group_title")));
                    aKYCInfo.setDescription(aCursor.getString(aCursor.getColumnIndex("description")));
                    aKYCInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
                    aKYCInfos.add(aKYCInfo);
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aKYCInfos;
    }

    public ArrayList<STReturnValues.FormInfo> getDineInfos(String aDineId) {

        ArrayList<STReturnValues.FormInfo> aKYCInfos = new ArrayList<STReturnValues.FormInfo>();
        STReturnValues.FormInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

            // Forms are linked to a dine entry only by dine_id, written by storeFormInfo; an id
            // with no forms gives an empty list, never null.
            String aQuery = "SELECT * FROM form_info WHERE dine_id = ?";

            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aDineId)});
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    aKYCInfo = myReturnValues.getFormInfoInstance();
                    aKYCInfo.setName(aCursor.getString(aCursor.getColumnIndex("title")));
                    aKYCInfo.setURL(aCursor.getString(aCursor.getColumnIndex("url")));
                    aKYCInfos.add(aKYCInfo);
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aKYCInfos;
    }

    public void storeOrganisersInfo(ArrayList<STReturnValues.OrganisersInfo> aOrganiserInfos) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");

            // Appends one organiser_info row per item without clearing the table first.
            for (int i = 0; i < aOrganiserInfos.size(); i++) {
                STReturnValues.OrganisersInfo aOrganiserInfo = myReturnValues.getmyOrganisersInfoInstance();
                aOrganiserInfo = aOrganiserInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("organiser_id",aOrganiserInfo.getOrganiserID());
                values.put("name",aOrganiserInfo.getOrganiserName());
                values.put("logo", aOrganiserInfo.getOrganiserLogo());
                values.put("description",aOrganiserInfo.getOrganiserDescription());
                values.put("facebook_url",aOrganiserInfo.getOrganiserFacebookUrl());
                values.put("linkedin_url",aOrganiserInfo.getOrganiserLinkedInUrl());
                values.put("website_url",aOrganiserInfo.getOrganiserWebsiteUrl());
                values.put("twitter_url", aOrganiserInfo.getorganiserTwitterUrl());
                values.put("last_updated_time", aOrganiserInfo.getOrganiserLastUpdatedTime());

                myDataBase.insert("organiser_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void storeKYCInfo(ArrayList<STReturnValues.KYCInfo> aKYCInfos) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");

            for (int i = 0; i < aKYCInfos.size(); i++) {
                STReturnValues.KYCInfo aKYCInfo = myReturnValues.getKYCInfoInstance();
                aKYCInfo = aKYCInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("kyc_id",aKYCInfo.getKYCId());
                values.put("title",aKYCInfo.getKYCTitle());
                values.put("image", aKYCInfo.getImageURL());
                values.put("description",aKYCInfo.getKYCDescription());
                values.put("english_audio",aKYCInfo.getEnglishAudio());
                values.put("tamil_audio",aKYCInfo.getTamilAudio());
                values.put("venue", aKYCInfo.getVenue());
                values.put("latitude", aKYCInfo.getLatitude());
                values.put("longitude", aKYCInfo.getLongitude());
                // last_updated_time comes from getKYCLastUpdateTime, and getKYCInfos does not read
                // this column back.
                values.put("last_updated_time", aKYCInfo.getKYCLastUpdateTime());

                myDataBase.insert("kyc_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void storeDineInfo(ArrayList<STReturnValues.DineInfo> aKYCInfos) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");

            for (int i = 0; i < aKYCInfos.size(); i++) {
                STReturnValues.DineInfo aKYCInfo = myReturnValues.getDineInfoInstance();
                aKYCInfo = aKYCInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("dine_id",aKYCInfo.getDineId());
                values.put("title",aKYCInfo.getDineTitle());
                values.put("image", aKYCInfo.getDineIamge());
                values.put("description",aKYCInfo.getDineDescription());
                values.put("from_date",aKYCInfo.getFromDate());
                values.put("to_date",aKYCInfo.getToDate());
                values.put("last_updated_time", aKYCInfo.getLastUpdatedTime());

                // Forms are inserted before their parent row; form_info rows carry only the
                // dine_id string, so getDineInfos finds them either way. storeFormInfo catches
                // only SQLException, so a null form list makes it throw a NullPointerException,
                // which the catch here does not take either.
                storeFormInfo(aKYCInfo.getDineId(), aKYCInfo.getMyFormInfos());

                myDataBase.insert("dine_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void storeOffsiteInfo(ArrayList<STReturnValues.OffsiteInfo> aKYCInfos) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");

            for (int i = 0; i < aKYCInfos.size(); i++) {
                STReturnValues.OffsiteInfo aKYCInfo = myReturnValues.getOffsiteInfoInstance();
                aKYCInfo = aKYCInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("offsite_id",aKYCInfo.getOffsiteId());
                values.put("title",aKYCInfo.getTitle());
                values.put("image", aKYCInfo.getImage());
                // The file column holds getGroupFile, and getOffsiteInfos reads it back into
                // setGroupFile.
                values.put("file",aKYCInfo.getGroupFile());
                values.put("group_title",aKYCInfo.getGroupTitle());
                values.put("agenda",aKYCInfo.getAgenda());
                values.put("description",aKYCInfo.getDescription());
                values.put("from_date",aKYCInfo.getFromDate());
                values.put("to_date",aKYCInfo.getToDate());
                values.put("last_updated_time", aKYCInfo.getLastUpdatedTime());

                myDataBase.insert("offsite_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void storeFormInfo(String aDineId, ArrayList<STReturnValues.FormInfo> aKYCInfos) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");

            for (int i = 0; i < aKYCInfos.size(); i++) {
                STReturnValues.FormInfo aKYCInfo = myReturnValues.getFormInfoInstance();
                aKYCInfo = aKYCInfos.get(i);

                ContentValues values = new ContentValues();

                // Every form row is tagged with the dine id passed in, which is how
                // getDineInfos(String) finds them again.
                values.put("dine_id",aDineId);
                values.put("title",aKYCInfo.getName());
                values.put("url", aKYCInfo.getURL());

                myDataBase.insert("form_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void storeRegistrationBankDetails(STReturnValues.URLInfo aUrlInfo) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");


            ContentValues values = new ContentValues();

            // Appends a row on every call, and getRegistrationInfo keeps only the last row it
            // reads, so repeated calls add rows without replacing the old ones.
            values.put("reg_url",aUrlInfo.getURL());
            values.put("last_updated_time",aUrlInfo.getLastUpdatedTime());

            myDataBase.insert("registration_info", null, values);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public STReturnValues.URLInfo getRegistrationInfo() {

        // Returns null when registration_info is empty; only reg_url is copied, and the object's
        // last-updated time is left unset.
        STReturnValues.URLInfo aURLInfo = null;

        try {
            Log.d(TAG, "Get News Info  from DB");

            String aQuery = "SELECT * FROM registration_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                while (!aCursor.isAfterLast()) {
                    aURLInfo = new STReturnValues().getURLInfoInstance();
                    aURLInfo.setURL(aCursor.getString(aCursor.getColumnIndex("reg_url")));
                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aURLInfo;
    }







	public URLInfo getAccomodationInfo() 
	{
		// Returns null when accomodation_info is empty, so callers must check before reading the
		// url.
		URLInfo aURLInfo = null;

		try{
			Log.d(TAG,"Get News Info  from DB");

			String aQuery = "SELECT * FROM accomodation_info";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null); 

			aCursor.moveToFirst();

			if (aCursor.getCount() > 0) {

				// Only the last row's URL is kept
				while (!aCursor.isAfterLast()) {

					aURLInfo = new STReturnValues().getURLInfoInstance();

					aURLInfo.setURL(aCursor.getString(aCursor.getColumnIndex("accomodation_url")));

					aCursor.moveToNext();

				}
			}
			aCursor.close();
		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
		return aURLInfo;
	}

	public void storeAccomodation(URLInfo aUrlInfo) 
	{
		try 
		{
			Log.d(TAG,"Store Organisers Info in DB");

			ContentValues values = new ContentValues();

			// Appends a row on every call; getAccomodationInfo returns the url of the last row its
			// cursor reads.
			values.put("accomodation_url", aUrlInfo.getURL());
			values.put("last_updated_time", aUrlInfo.getLastUpdatedTime());

			myDataBase.insert("accomodation_info", null, values);

		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}
	public void storeSponsorInfo(ArrayList<SponsorInfo> aSponsorInfos) 
	{
		try 
		{
			Log.d(TAG,"Store News Info in DB");

			for(int i=0;i<aSponsorInfos.size();i++)
			{
				myReturnValues.getSponsorInfoInstance();
				SponsorInfo aSponsorInfo = aSponsorInfos.get(i);

				ContentValues values = new ContentValues();

				// sponsor_info, exhibitors_info and patners_info share one column layout apart
				// from the id column, so SponsorInfo carries all three kinds through the same
				// getters.
				values.put("sponsor_id", aSponsorInfo.getSponsorId());
				values.put("name", aSponsorInfo.getSponsorName());
				values.put("logo", aSponsorInfo.getSponsorImageurl());
				values.put("description", aSponsorInfo.getSponsorDescription());
				values.put("type", aSponsorInfo.getSponsorType());
				values.put("website_url", aSponsorInfo.getSponsorwebsiteUrl());			
				values.put("facebook_url", aSponsorInfo.getSponsorFacebookUrl());
				values.put("twitter_url", aSponsorInfo.getSponsorTwitterUrl());
				values.put("linkedin_url", aSponsorInfo.getSponsorLinkedUrl());
				values.put("websites_url", aSponsorInfo.getSponsorWebsitesUrl());
				values.put("last_updated_time", aSponsorInfo.getSponsorlastUpdatedTime());



				myDataBase.insert("sponsor_info", null, values);
			}

		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}
	public void storeExhibitorsInfo(ArrayList<SponsorInfo> aSponsorInfos) 
	{
		try 
		{
			Log.d(TAG,"Store News Info in DB");

			for(int i=0;i<aSponsorInfos.size();i++)
			{
				myReturnValues.getSponsorInfoInstance();
				SponsorInfo aSponsorInfo = aSponsorInfos.get(i);

				ContentValues values = new ContentValues();

				// Goes into exhibitors_info, a different table from exhibitor_info used by the
				// category-based exhibitor methods further down.
				values.put("exhibitor_id", aSponsorInfo.getSponsorId());

				values.put("name", aSponsorInfo.getSponsorName());
				values.put("logo", aSponsorInfo.getSponsorImageurl());
				values.put("description", aSponsorInfo.getSponsorDescription());
				values.put("type", aSponsorInfo.getSponsorType());
				values.put("website_url", aSponsorInfo.getSponsorwebsiteUrl());			
				values.put("facebook_url", aSponsorInfo.getSponsorFacebookUrl());
				values.put("twitter_url", aSponsorInfo.getSponsorTwitterUrl());
				values.put("linkedin_url", aSponsorInfo.getSponsorLinkedUrl());
				values.put("websites_url", aSponsorInfo.getSponsorWebsitesUrl());
				values.put("last_updated_time", aSponsorInfo.getSponsorlastUpdatedTime());



				myDataBase.insert("exhibitors_info", null, values);
			}

		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}
	public void storePartnersInfo(ArrayList<SponsorInfo> aSponsorInfos) 
	{
		try 
		{
			Log.d(TAG,"Store News Info in DB");

			for(int i=0;i<aSponsorInfos.size();i++)
			{
				myReturnValues.getSponsorInfoInstance();
				SponsorInfo aSponsorInfo = aSponsorInfos.get(i);

				ContentValues values = new ContentValues();

				// patners_id and patners_info are spelled as the table defines them, and
				// getPatnersInfo reads the same names back.
				values.put("patners_id", aSponsorInfo.getSponsorId());

				values.put("name", aSponsorInfo.getSponsorName());
				values.put("logo", aSponsorInfo.getSponsorImageurl());
				values.put("description", aSponsorInfo.getSponsorDescription());
				values.put("type", aSponsorInfo.getSponsorType());
				values.put("website_url", aSponsorInfo.getSponsorwebsiteUrl());			
				values.put("facebook_url", aSponsorInfo.getSponsorFacebookUrl());
				values.put("twitter_url", aSponsorInfo.getSponsorTwitterUrl());
				values.put("linkedin_url", aSponsorInfo.getSponsorLinkedUrl());
				values.put("websites_url", aSponsorInfo.getSponsorWebsitesUrl());
				values.put("last_updated_time", aSponsorInfo.getSponsorlastUpdatedTime());



				myDataBase.insert("patners_info", null, values);
			}

		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}
	public ArrayList<SponsorInfo> getSponsorInfo() 
	{
		// Reads every sponsor row with every column storeSponsorInfo writes, in no guaranteed
		// order.
		ArrayList<SponsorInfo> aSponsorInfos = new ArrayList<>();
		try{
			Log.d(TAG,"Get Sponsors Info  from DB");

			String aQuery = "SELECT * FROM sponsor_info";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null); 

			aCursor.moveToFirst();

			if (aCursor.getCount() > 0) {

				while (!aCursor.isAfterLast()) {


					SponsorInfo aSponsorInfo = myReturnValues.getSponsorInfoInstance();

					aSponsorInfo.setSponsorId(aCursor.getString(aCursor.getColumnIndex("sponsor_id")));

					aSponsorInfo.setSponsorName(aCursor.getString(aCursor.getColumnIndex("name")));
					aSponsorInfo.setSponsorImageurl(aCursor.getString(aCursor.getColumnIndex("logo")));
					aSponsorInfo.setSponsorDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aSponsorInfo.setSponsorType(aCursor.getString(aCursor.getColumnIndex("type")));
					aSponsorInfo.setSponsorwebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));			
					aSponsorInfo.setSponsorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aSponsorInfo.setSponsorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aSponsorInfo.setSponsorLinkedUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
					aSponsorInfo.setSponsorWebsitesUrl(aCursor.getString(aCursor.getColumnIndex("websites_url")));
					aSponsorInfo.setSponsorlastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));


					aSponsorInfos.add(aSponsorInfo);
					aCursor.moveToNext();

				}
			}
			aCursor.close();
		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
		return aSponsorInfos;
	}
	public ArrayList<SponsorInfo> getExhibitorsInfo() 
	{
		ArrayList<SponsorInfo> aSponsorInfos = new ArrayList<>();
		try{
			Log.d(TAG,"Get Sponsors Info  from DB");

			// Reads exhibitors_info, not exhibitor_info; the id comes from exhibitor_id and lands
			// in setSponsorId.
			String aQuery = "SELECT * FROM exhibitors_info";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null); 

			aCursor.moveToFirst();

			if (aCursor.getCount() > 0) {

				while (!aCursor.isAfterLast()) {


					SponsorInfo aSponsorInfo= myReturnValues.getSponsorInfoInstance();

					aSponsorInfo.setSponsorId(aCursor.getString(aCursor.getColumnIndex("exhibitor_id")));

					aSponsorInfo.setSponsorName(aCursor.getString(aCursor.getColumnIndex("name")));
					aSponsorInfo.setSponsorImageurl(aCursor.getString(aCursor.getColumnIndex("logo")));
					aSponsorInfo.setSponsorDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aSponsorInfo.setSponsorType(aCursor.getString(aCursor.getColumnIndex("type")));
					aSponsorInfo.setSponsorwebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));			
					aSponsorInfo.setSponsorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aSponsorInfo.setSponsorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aSponsorInfo.setSponsorLinkedUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
					aSponsorInfo.setSponsorWebsitesUrl(aCursor.getString(aCursor.getColumnIndex("websites_url")));
					aSponsorInfo.setSponsorlastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));


					aSponsorInfos.add(aSponsorInfo);
					aCursor.moveToNext();

				}
			}
			aCursor.close();
		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
		return aSponsorInfos;
	}

	public ArrayList<SponsorInfo> getPatnersInfo() 
	{
		ArrayList<SponsorInfo> aSponsorInfos = new ArrayList<>();
		try{
			Log.d(TAG,"Get Sponsors Info  from DB");

			// Reads patners_info; the id comes from patners_id and lands in setSponsorId like the
			// other two tables.
			String aQuery = "SELECT * FROM patners_info";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null); 

			aCursor.moveToFirst();

			if (aCursor.getCount() > 0) {

				while (!aCursor.isAfterLast()) {


					SponsorInfo aSponsorInfo = myReturnValues.getSponsorInfoInstance();

					aSponsorInfo.setSponsorId(aCursor.getString(aCursor.getColumnIndex("patners_id")));

					aSponsorInfo.setSponsorName(aCursor.getString(aCursor.getColumnIndex("name")));
					aSponsorInfo.setSponsorImageurl(aCursor.getString(aCursor.getColumnIndex("logo")));
					aSponsorInfo.setSponsorDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aSponsorInfo.setSponsorType(aCursor.getString(aCursor.getColumnIndex("type")));
					aSponsorInfo.setSponsorwebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));			
					aSponsorInfo.setSponsorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aSponsorInfo.setSponsorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aSponsorInfo.setSponsorLinkedUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
					aSponsorInfo.setSponsorWebsitesUrl(aCursor.getString(aCursor.getColumnIndex("websites_url")));
					aSponsorInfo.setSponsorlastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));


					aSponsorInfos.add(aSponsorInfo);
					aCursor.moveToNext();

				}
			}
			aCursor.close();
		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
		return aSponsorInfos;
	}

	public void storeBrandsInfo(ArrayList<SponsorInfo> aSponsorInfos) 
	{
		try 
		{
			Log.d(TAG,"Store News Info in DB");

			for(int i=0;i<aSponsorInfos.size();i++)
			{
				myReturnValues.getSponsorInfoInstance();
				SponsorInfo aSponsorInfo = aSponsorInfos.get(i);

				ContentValues values = new ContentValues();

				// brands_info uses prefixed column names and has no websites_url column, so the
				// SponsorInfo websites field is not stored for brands.
				values.put("brands_id", aSponsorInfo.getSponsorId());

				values.put("brands_name", aSponsorInfo.getSponsorName());
				values.put("brands_logo", aSponsorInfo.getSponsorImageurl());
				values.put("brands_desc", aSponsorInfo.getSponsorDescription());
				values.put("brands_type", aSponsorInfo.getSponsorType());
				values.put("website_url", aSponsorInfo.getSponsorwebsiteUrl());			
				values.put("facebook_url", aSponsorInfo.getSponsorFacebookUrl());
				values.put("twitter_url", aSponsorInfo.getSponsorTwitterUrl());
				values.put("linkedin_url", aSponsorInfo.getSponsorLinkedUrl());			
				values.put("last_updated_time", aSponsorInfo.getSponsorlastUpdatedTime());



				myDataBase.insert("brands_info", null, values);
			}

		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}

	public ArrayList<SponsorInfo> getBrandsInfo() 
	{
		ArrayList<SponsorInfo> aSponsorInfos = new ArrayList<>();
		try{
			Log.d(TAG,"Get Sponsors Info  from DB");

			String aQuery = "SELECT * FROM brands_info";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null); 

			aCursor.moveToFirst();

			if (aCursor.getCount() > 0) {

				while (!aCursor.isAfterLast()) {


					SponsorInfo aSponsorInfo = myReturnValues.getSponsorInfoInstance();

					aSponsorInfo.setSponsorId(aCursor.getString(aCursor.getColumnIndex("brands_id")));

					// Reads the prefixed columns back into the SponsorInfo fields; the websites
					// field stays unset, since brands_info does not hold it.
					aSponsorInfo.setSponsorName(aCursor.getString(aCursor.getColumnIndex("brands_name")));
					aSponsorInfo.setSponsorImageurl(aCursor.getString(aCursor.getColumnIndex("brands_logo")));
					aSponsorInfo.setSponsorDescription(aCursor.getString(aCursor.getColumnIndex("brands_desc")));
					aSponsorInfo.setSponsorType(aCursor.getString(aCursor.getColumnIndex("brands_type")));
					aSponsorInfo.setSponsorwebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));			
					aSponsorInfo.setSponsorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aSponsorInfo.setSponsorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aSponsorInfo.setSponsorLinkedUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
					aSponsorInfo.setSponsorlastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));


					aSponsorInfos.add(aSponsorInfo);
					aCursor.moveToNext();

				}
			}
			aCursor.close();
		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
		return aSponsorInfos;
	}


	// aSpeakerId is a comma-separated list of speaker ids placed inside the IN clause
	public ArrayList<SpeakerInfo> getSpeakersList(String aSpeakerId) 
	{
		ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<>();

		try{
			Log.d(TAG,"Get Speaker Info  from DB");

			ArrayList<String> aIds = new ArrayList<>();
			// Splits on commas, trims each part and strips one pair of surrounding single quotes,
			// so "'7', '12'" and "7,12" both yield the ids 7 and 12; empty parts are dropped.
			for (String aPart : aSpeakerId.split(",")) {
				String aId = aPart.trim();
				if (aId.length() >= 2 && aId.startsWith("'") && aId.endsWith("'")) {
					aId = aId.substring(1, aId.length() - 1);
				}
				if (aId.length() > 0) {
					aIds.add(aId);
				}
			}

			// Builds one placeholder per id, so two ids give IN (?,?) and every id is bound rather
			// than joined into the SQL text.
			StringBuilder aPlaceholders = new StringBuilder();
			for (int i = 0; i < aIds.size(); i++) {
				if (i > 0) {
					aPlaceholders.append(",");
				}
				aPlaceholders.append("?");
			}

			// With no ids the text becomes IN (), which SQLite accepts and which matches no row,
			// so the method returns an empty list.
			String aQuery = "SELECT * FROM speaker_info WHERE speaker_id IN ("+aPlaceholders+")";

			Log.e("Query", aQuery);

			Cursor aCursor = myDataBase.rawQuery(aQuery, aIds.toArray(new String[aIds.size()])); 

			aCursor.moveToFirst();

			if (aCursor.getCount() > 0) {

				while (!aCursor.isAfterLast()) {


					// Unlike getSpeakerInfo and the no-argument getSpeakersList, this fills no
					// panel details, so each speaker's session list is left unset.
					SpeakerInfo aSpeakerInfo = myReturnValues.getmySpeakerInfoInstance();

					aSpeakerInfo.setUniqueIdStr(aCursor.getString(aCursor.getColumnIndex("id")));
					aSpeakerInfo.setSpeakerIdStr(aCursor.getString(aCursor.getColumnIndex("speaker_id")));
					aSpeakerInfo.setSpeakerNameStr(aCursor.getString(aCursor.getColumnIndex("name")));		
					aSpeakerInfo.setSpeakerDesignationStr(aCursor.getString(aCursor.getColumnIndex("designation")));
					aSpeakerInfo.setSpeakerDescripitionStr(aCursor.getString(aCursor.getColumnIndex("description")));
					aSpeakerInfo.setSpeakerTwitterUrlStr(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aSpeakerInfo.setSpeakerLinkedinUrlStr(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
					aSpeakerInfo.setSpeakerLast_updated_timeStr(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
					aSpeakerInfo.setSpeakerRoleStr(aCursor.getString(aCursor. getColumnIndex("role")));
					aSpeakerInfo.setSpeakerCompanyStr(aCursor.getString(aCursor.getColumnIndex("company")));
					aSpeakerInfo.setSpeakerIndustryStr(aCursor.getString(aCursor.getColumnIndex("industry")));
					aSpeakerInfo.setSpeakerMobileStr(aCursor.getString(aCursor.getColumnIndex("mobile")));	
					aSpeakerInfo.setSpeakerEmailStr(aCursor.getString(aCursor.getColumnIndex("email")));
					aSpeakerInfo.setSpeakerFavorite(aCursor.getString(aCursor.getColumnIndex("speaker_favourite")));
					aSpeakerInfo.setSpeakerFaceBookStr(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aSpeakerInfo.setSpeakerImageUrlStr(aCursor.getString(aCursor.getColumnIndex("image_url")));


					aSpeakersInfos.add(aSpeakerInfo);
					aCursor.moveToNext();

				}
			}

			aCursor.close();
		}catch(Exception ex)
		{
			// This catch takes any Exception, so a null aSpeakerId fails at split and the method
			// returns an empty list.
			ex.printStackTrace();
		}
		return aSpeakersInfos;
	}





	

	// Speaker ids come in as one comma-separated string
	public ArrayList<SpeakerInfo> getSpeakerInfo(String aSpeakersIds)
	{
		ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<SpeakerInfo>();
		Log.d(TAG, "Get Speaker Info According to session from DB");
		
		try 
			{
				// Each comma-separated part is bound as it stands, without trimming, so "7,12"
				// finds both ids while " 12" with a leading space matches only a speaker_id stored
				// with that space.
				String[] splitString = aSpeakersIds.split(",");
				ArrayList<String> aSpeakersIdList = new ArrayList<String>(Arrays.asList(splitString));
				
				// One query per id, so results follow the order of the ids given, and an id listed
				// twice yields that speaker twice.
				for (int i = 0; i < aSpeakersIdList.size(); i++) 
					{
						String aQuery = "SELECT  * FROM speaker_info WHERE speaker_id = ?";
						Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { aSpeakersIdList.get(i) });
						aCursor.moveToFirst();
						if(aCursor.getCount()>0)
						{
							while (!aCursor.isAfterLast()) 
							{
								SpeakerInfo aSpeakerInfo = myReturnValues.getmySpeakerInfoInstance();
								aSpeakerInfo.setUniqueIdStr(aCursor.getString(aCursor.getColumnIndex("id")));
								String aSpeakerId = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
								// Each speaker also runs getSpeakerPanelDetail, a further query on
								// schedule_info while this cursor is still open.
								aSpeakerInfo.setPanelDetailInfos(getSpeakerPanelDetail(aSpeakerId));
								aSpeakerInfo.setSpeakerIdStr(aSpeakerId);
								aSpeakerInfo.setSpeakerNameStr(aCursor.getString(aCursor.getColumnIndex("name")));
								aSpeakerInfo.setSpeakerDesignationStr(aCursor.getString(aCursor.getColumnIndex("designation")));
								aSpeakerInfo.setSpeakerDescripitionStr(aCursor.getString(aCursor.getColumnIndex("description")));
								aSpeakerInfo.setSpeakerTwitterUrlStr(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
								aSpeakerInfo.setSpeakerLinkedinUrlStr(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
								aSpeakerInfo.setSpeakerLast_updated_timeStr(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
								aSpeakerInfo.setSpeakerRoleStr(aCursor.getString(aCursor.getColumnIndex("role")));
								aSpeakerInfo.setSpeakerCompanyStr(aCursor.getString(aCursor.getColumnIndex("company")));
								aSpeakerInfo.setSpeakerIndustryStr(aCursor.getString(aCursor.getColumnIndex("industry")));
								aSpeakerInfo.setSpeakerMobileStr(aCursor.getString(aCursor.getColumnIndex("mobile")));
								aSpeakerInfo.setSpeakerFavorite(aCursor.getString(aCursor.getColumnIndex("speaker_favourite")));
								aSpeakerInfo.setSpeakerEmailStr(aCursor.getString(aCursor.getColumnIndex("email")));
								aSpeakerInfo.setSpeakerFaceBookStr(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
								aSpeakerInfo.setSpeakerImageUrlStr(aCursor.getString(aCursor.getColumnIndex("image_url")));
								aSpeakersInfos.add(aSpeakerInfo);
								aCursor.moveToNext();
							}
						}
						aCursor.close();
					}
			} 
		catch (Exception aError) 
			{
				// Any Exception lands here, so a null id string, as when a schedule row has NULL
				// speaker_id, gives an empty list.
				aError.printStackTrace();
			}
	
		return aSpeakersInfos;
	}

	public ArrayList<SpeakerInfo> getSpeakersList()
	{
		ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<SpeakerInfo>();
		
		try 
			{
				Log.d(TAG, "Get Speaker Info  from DB");
				
				// Every speaker row, each with its panel sessions from getSpeakerPanelDetail, so n
				// speakers run n extra queries.
				String aQuery = "SELECT * FROM speaker_info";
				Cursor aCursor = myDataBase.rawQuery(aQuery, null);
				aCursor.moveToFirst();
				if(aCursor.getCount()>0)
				{
					while (!aCursor.isAfterLast()) 
					{
						SpeakerInfo aSpeakerInfo = myReturnValues.getmySpeakerInfoInstance();
						aSpeakerInfo.setUniqueIdStr(aCursor.getString(aCursor.getColumnIndex("id")));
						String aSpeakerId = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
						aSpeakerInfo.setPanelDetailInfos(getSpeakerPanelDetail(aSpeakerId));
						aSpeakerInfo.setSpeakerIdStr(aSpeakerId);
						aSpeakerInfo.setSpeakerNameStr(aCursor.getString(aCursor.getColumnIndex("name")));
						aSpeakerInfo.setSpeakerDesignationStr(aCursor.getString(aCursor.getColumnIndex("designation")));
						aSpeakerInfo.setSpeakerDescripitionStr(aCursor.getString(aCursor.getColumnIndex("description")));
						aSpeakerInfo.setSpeakerTwitterUrlStr(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
						aSpeakerInfo.setSpeakerLinkedinUrlStr(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
						aSpeakerInfo.setSpeakerLast_updated_timeStr(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
						aSpeakerInfo.setSpeakerRoleStr(aCursor.getString(aCursor.getColumnIndex("role")));
						aSpeakerInfo.setSpeakerFavorite(aCursor.getString(aCursor.getColumnIndex("speaker_favourite")));
						aSpeakerInfo.setSpeakerCompanyStr(aCursor.getString(aCursor.getColumnIndex("company")));
						aSpeakerInfo.setSpeakerIndustryStr(aCursor.getString(aCursor.getColumnIndex("industry")));
						aSpeakerInfo.setSpeakerMobileStr(aCursor.getString(aCursor.getColumnIndex("mobile")));
						aSpeakerInfo.setSpeakerEmailStr(aCursor.getString(aCursor.getColumnIndex("email")));
						aSpeakerInfo.setSpeakerFaceBookStr(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
						aSpeakerInfo.setSpeakerImageUrlStr(aCursor.getString(aCursor.getColumnIndex("image_url")));
						aSpeakersInfos.add(aSpeakerInfo);
						aCursor.moveToNext();
					}
				  }
				aCursor.close();
			
			} 
		catch (Exception e) 
			{
				e.printStackTrace();
			}
	
		return aSpeakersInfos;
	}
	
	public void storeSpeakerList(ArrayList<SpeakerInfo> getmySpeakerInfoList)
	{
		try 
			{
				Log.d("TAG", "Store Speaker Info in DB");
				
				for (int i = 0; i < getmySpeakerInfoList.size(); i++) 
					{
						SpeakerInfo aSpeakerInfo = myReturnValues.getmySpeakerInfoInstance();
						aSpeakerInfo = getmySpeakerInfoList.get(i);
				
						ContentValues values = new ContentValues();
						
						// Appends one speaker_info row per item; speaker_favourite is taken from
						// the incoming object, so a refreshed list replaces local favorites only
						// if speaker_info was emptied first.
						values.put("speaker_id", aSpeakerInfo.getSpeakerIdStr());
						values.put("name", aSpeakerInfo.getSpeakerNameStr());
						values.put("designation", aSpeakerInfo.getSpeakerDesignationStr());
						values.put("description", aSpeakerInfo.getSpeakerDescripitionStr());
						values.put("twitter_url", aSpeakerInfo.getSpeakerTwitterUrlStr());
						values.put("linkedin_url", aSpeakerInfo.getSpeakerLinkedinUrlStr());
						values.put("last_updated_time", aSpeakerInfo.getSpeakerLast_updated_timeStr());
						values.put("role", aSpeakerInfo.getSpeakerRoleStr());
						values.put("company", aSpeakerInfo.getSpeakerCompanyStr());
						values.put("industry", aSpeakerInfo.getSpeakerIndustryStr());
						values.put("mobile", aSpeakerInfo.getSpeakerMobileStr());
						values.put("email", aSpeakerInfo.getSpeakerEmailStr());
						values.put("facebook_url", aSpeakerInfo.getSpeakerFaceBookStr());
						values.put("speaker_favourite", aSpeakerInfo.getSpeakerFavorite());
						values.put("image_url", aSpeakerInfo.getSpeakerImageUrlStr());
						myDataBase.insert("speaker_info", null, values);
						
					}
			
			} 
		catch (Exception e) 
			{
				e.printStackTrace();
			}
	}
	

	
	public ArrayList<NotificationHub> getNotificationHubList()
	{
		// The deleted ids from STSession go straight into the NOT IN clause, so the session value
		// must be a comma-separated list that forms a valid SQL list, such as 3,8,15.
		String aNotiificationID = mySession.getDeleteNotificationId();
		ArrayList<NotificationHub> aNotificationBubList = new ArrayList<NotificationHub>();
		try
		{
			// Newest first by the text of last_updated_time, which gives time order only for
			// zero-padded year-first stamps.
			String aQuery = "SELECT * FROM notification_info WHERE notification_id NOT IN ("+aNotiificationID+") order by last_updated_time desc";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				while (!aCursor.isAfterLast())
				{
					NotificationHub aNotificationHub = myReturnValues.getNotificationHubInstance();
					aNotificationHub.setMessageId(aCursor.getString(aCursor.getColumnIndex("notification_id")));
					aNotificationHub.setEventId(aCursor.getString(aCursor.getColumnIndex("ev_id")));
					aNotificationHub.setDateTime(aCursor.getString(aCursor.getColumnIndex("date_time")));
					aNotificationHub.setMessageType(aCursor.getString(aCursor.getColumnIndex("message_type")));
					aNotificationHub.setMessage(aCursor.getString(aCursor.getColumnIndex("message")));
					String aLastUpdatedTimeStr = aCursor.getString(aCursor.getColumnIndex("last_updated_time"));
					aNotificationHub.setLastUpdatedDate(aLastUpdatedTimeStr);
					aNotificationBubList.add(aNotificationHub);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		}
		catch(SQLException aError)
		{
			aError.printStackTrace();
		}
		return aNotificationBubList;
	
	}
	
	public void storeNotificationHub(ArrayList<NotificationHub> aNotificationHub)
	{
		try
		{
			Log.d(TAG, "Store Notification Info in DB");
			// Appends one notification_info row per item; dropDatabase empties this table.
			for (int i = 0; i < aNotificationHub.size(); i++) 
			{
				myReturnValues.getNotificationHubInstance();
				NotificationHub aNotificationHubList = aNotificationHub.get(i);
				ContentValues values = new ContentValues();
				values.put("notification_id", aNotificationHubList.getMessageId());
				values.put("ev_id", aNotificationHubList.getEventId());
				values.put("date_time", aNotificationHubList.getDateTime());
				values.put("message_type", aNotificationHubList.getMessageType());
				values.put("message", aNotificationHubList.getMessage());
				values.put("last_updated_time", aNotificationHubList.getLastUpdatedDate());
				myDataBase.insert("notification_info", null, values);
			}
		}
		catch(SQLException aError)
		{
			aError.printStackTrace();
		}
		
	}
	
	public void storeScheduleInfo(ArrayList<ScheduleInfo> aScheduleInfos)
	{
		try
		{
			Log.d(TAG, "Store Session Inforamtion Details in DB");
			
			for (int i = 0; i < aScheduleInfos.size(); i++)
			{
				ScheduleInfo aScheduleInfo = new STReturnValues().getScheduleInfoInstance();
				aScheduleInfo = aScheduleInfos.get(i);
				ContentValues values = new ContentValues();
				values.put("schedule_id",aScheduleInfo.getScheduleId());
				values.put("category_id", aScheduleInfo.getCategoryId());
				values.put("category_name", aScheduleInfo.getCategoryName());
				values.put("title", aScheduleInfo.getScheduleTitle());
				values.put("description", aScheduleInfo.getScheduleDesc());
				values.put("venue", aScheduleInfo.getScheduleVenue());
				values.put("date", aScheduleInfo.getScheduleDate());
				values.put("time", aScheduleInfo.getScheduleTime());
				// speaker_id holds all of a session's speakers as one comma-separated string,
				// which getSpeakerInfo splits and getSpeakerPanelDetail matches with LIKE
				// patterns.
				values.put("speaker_id", aScheduleInfo.getSpeakerId());
				values.put("start_time", aScheduleInfo.getScheduleStartTime());
				// The list readers do not return this rating column; they take the rating from
				// schedule_feedback_info through getScheduleFeedback.
				values.put("rating", aScheduleInfo.getScheduleRating());
				values.put("schedule_image", aScheduleInfo.getScheduleImage());
				values.put("favorite", aScheduleInfo.getScheduleFavorite());
				values.put("latitude", aScheduleInfo.getScheduleLatitude());
				values.put("longitude", aScheduleInfo.getScheduleLongitude());
				values.put("last_updated_time", aScheduleInfo.getLateUpdatedTime());
				myDataBase.insert("schedule_info", null, values);
			}
			
		}
		catch(SQLException aError)
		{
			aError.printStackTrace();
		}
		
	}
	
	
	public void storeScheduleRating(String aSelectedIdStr,String aRatingStr)
	{
		try
		{
			// Delete then insert keeps at most one feedback row per schedule, so
			// getScheduleFeedback reads a single value.
			String aQuery = "DELETE FROM schedule_feedback_info WHERE schedule_id = ?";
			myDataBase.execSQL(aQuery, new Object[] { aSelectedIdStr });
		}
		catch (SQLiteException aError)
		{
			Log.e(TAG,aError.getMessage().toString());
		}
		
		// Separate try, so the insert still runs after a failed delete; the old and new rows may
		// then both remain.
		try 
		{
			ContentValues values = new ContentValues();
			values.put("schedule_id"	,aSelectedIdStr);
			values.put("schedule_feedback",aRatingStr);
			myDataBase.insert("schedule_feedback_info", null, values);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	private String getScheduleFeedback(String aScheduleIdStr)
	{
		// Defaults to "0" when no feedback row exists; only the first matching row is read, and a
		// NULL column comes back as null.
		String aScheduleFeedback = "0";
		
		try 
		{
			String aQuery = "SELECT  * FROM schedule_feedback_info WHERE schedule_id = ?";
			Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { aScheduleIdStr });
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				aScheduleFeedback = aCursor.getString(aCursor.getColumnIndex("schedule_feedback"));
			}
			aCursor.close();
		}
		catch(Exception aError)
		{
			aError.printStackTrace();
		}
	
		return aScheduleFeedback;
	}
	
	public void updateRating(String aRatingStr,String aSessionIdStr)
	{
		Log.e("Rating", "value "+aRatingStr);
		try 
		{
			// Writes into schedule_info.rating, which the schedule readers do not return; their
			// rating comes from schedule_feedback_info instead.
			String aUpadte = "UPDATE schedule_info SET rating = ? WHERE schedule_id= ?";
			myDataBase.execSQL(aUpadte, new Object[] { aRatingStr, aSessionIdStr });
		} 
		catch (SQLiteException aError)
		{
			Log.e(TAG, aError.getMessage().toString());
		}
		
	}
	
	public boolean checkScheduleFavorite()
	{
		boolean isFavoriteAvailable = false;
		try 
		{
			// Compared with the text '1', which is what storeScheduleFavorite writes for a checked
			// session; true as soon as one such row exists.
			String aQuery = "SELECT  * FROM schedule_info WHERE favorite = '1'";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				isFavoriteAvailable = true;
			}
			aCursor.close();
		}
		catch(Exception aError)
		{
			isFavoriteAvailable = false;
			aError.printStackTrace();
		}
	
		
		return isFavoriteAvailable;
	}
	
	public boolean checkExhibitorFavorite()
	{
		boolean isFavoriteAvailable = false;
		try 
		{
			// True when any exhibitor_info row is flagged '1', in any category.
			String aQuery = "SELECT  * FROM exhibitor_info WHERE exhibitor_favorite = '1'";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				isFavoriteAvailable = true;
			}
			aCursor.close();
		}
		catch(Exception aError)
		{
			isFavoriteAvailable = false;
			aError.printStackTrace();
		}
	
		
		return isFavoriteAvailable;
	}
	
	
	public boolean checkSpeakerFavorite()
	{
		boolean isFavoriteAvailable = false;
		try 
		{
			// True when any speaker row has speaker_favourite '1', the value storeSpeakerFavorite
			// writes for a checked speaker.
			String aQuery = "SELECT  * FROM speaker_info WHERE speaker_favourite = '1'";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				isFavoriteAvailable = true;
			}
			aCursor.close();
		}
		catch(Exception aError)
		{
			isFavoriteAvailable = false;
			aError.printStackTrace();
		}
	
		
		return isFavoriteAvailable;
	}
	
	
	public void storeScheduleFavorite(boolean isChecked,String aSessionId)
	{
		Log.e("Session", aSessionId+"Added "+isChecked);
		try 
		{
			// isChecked true writes '1' and false writes '0'; the schedule id is bound as a
			// parameter.
			String aFavoriteStr = "0";
			if(isChecked)
			{
				aFavoriteStr = "1";
			}
			
			String aUpadte = "UPDATE schedule_info SET favorite = '"+aFavoriteStr+"' WHERE schedule_id= ?";
			myDataBase.execSQL(aUpadte, new Object[] { aSessionId });
		} 
		catch (SQLiteException aError)
		{
			Log.e(TAG, aError.getMessage().toString());
		}
		
		
	}
	
	
	public ArrayList<ScheduleInfo> getFavoriteSchedule()
	{
		
		ArrayList<ScheduleInfo> aScheduleInfos = new ArrayList<ScheduleInfo>();
		
		try 
			{
				Log.d(TAG, "Get Sesion Info from DB");

				// For each favorite session this runs getSpeakerInfo, one query per speaker id
				// plus one panel query per speaker found, then one cancelled-alarm and one
				// feedback query; five favorites with two speakers each cost 5 × 6 = 30 queries
				// after this one.
				String aQuery = "SELECT  * FROM schedule_info WHERE favorite = '1'";
				
				Cursor aCursor = myDataBase.rawQuery(aQuery, null);
				aCursor.moveToFirst();
				if(aCursor.getCount()>0)
				{
					while (!aCursor.isAfterLast()) 
					{
						ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
						String aSpeakerIds = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
						String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
						// A NULL speaker_id column reaches getSpeakerInfo as null, which its catch
						// turns into an empty speaker list for that session.
						aScheduleInfo.setSpeakerListInfos(getSpeakerInfo(aSpeakerIds));
						aScheduleInfo.setScheduleId(aScheduleIdStr);
						aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
						aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
						aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
						aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
						aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
						aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
						aScheduleInfo.setScheduleImage(aCursor.getString(aCursor.getColumnIndex("schedule_image")));
						aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
						aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
						aScheduleInfo.setSpeakerId(aSpeakerIds);
						aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
						aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
						aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
						aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
						aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
						aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
						aScheduleInfos.add(aScheduleInfo);
						aCursor.moveToNext();
					}
				}
				aCursor.close();
			
			} 
		catch (SQLException e) 
			{
				e.printStackTrace();
			}
	
		return aScheduleInfos;
	}
	
	




    /**
     * returns the schedule details
     * @param aSelectedDateStr date
     * @return schedle information
     */
    public ArrayList<STReturnValues.ScheduleInfo> getScheduleDetails(String aSelectedDateStr) {
        ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = new ArrayList<STReturnValues.ScheduleInfo>();
        try {

            Log.d(TAG, "Get Sesion Info from DB");
            // Exact text match on date, so aSelectedDateStr must be written in the same format the
            // date column holds.
            String aQuery = "SELECT  * FROM schedule_info WHERE date = ?";
            Log.e("query", aQuery);
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aSelectedDateStr)});
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    String aSpeakerIds = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
                    String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                    aScheduleInfo.setSpeakerListInfos(getSpeakerInfo(aSpeakerIds));
                    aScheduleInfo.setScheduleId(aScheduleIdStr);
                    aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                    aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
                    aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
                    aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                    aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                    aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
                    aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
                    aScheduleInfo.setScheduleImage(aCursor.getString(aCursor.getColumnIndex("schedule_image")));
                    aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
                    aScheduleInfo.setSpeakerId(aSpeakerIds);
                    aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
                    aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
                    aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                    aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                    aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                    aScheduleInfos.add(aScheduleInfo);
                    aCursor.moveToNext();
                }
            }
            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aScheduleInfos;
    }

    /**
     * returns the single schdeule details
     * @param aScheduleIdStr schedule id
     * @return schedule details
     */
    public STReturnValues.ScheduleInfo getSingleScheduleDetails(String aScheduleIdStr) {

        // An object is returned even when no row matches, with only its default fields; callers
        // cannot detect a miss by checking for null.
        STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
        try {
            Log.d(TAG, "Get Sesion Info from DB");
            String aQuery = "SELECT  * FROM schedule_info WHERE schedule_id = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aScheduleIdStr)});
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    aScheduleInfo.setScheduleId(aCursor.getString(aCursor.getColumnIndex("schedule_id")));
                    // Uses the id passed in, not the id read from the row; the two are equal for
                    // any row this query returns.
                    aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                    aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
                    aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
                    aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                    aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                    aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
                    aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
                    aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
                    // The raw speaker id string is stored, but no speaker list is built, unlike
                    // getScheduleDetails.
                    aScheduleInfo.setSpeakerId(aCursor.getString(aCursor.getColumnIndex("speaker_id")));
                    aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
                    aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
                    aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                    aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                    aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
                    aCursor.moveToNext();
                }
            }

            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aScheduleInfo;
    }
    /**
     * returns the filtered list
     * @param aCategorylist filter list
     * @return filtered list
     */
    public ArrayList<STReturnValues.ScheduleInfo> getFilteredSchedule(ArrayList<String> aCategorylist) {
        ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = new ArrayList<STReturnValues.ScheduleInfo>();
        try {

            // One query per category id, appended in the order given, so a category listed twice
            // returns its sessions twice and an empty list returns nothing.
            for (int i= 0; i< aCategorylist.size(); i++) {
                String aQuery = "SELECT  * FROM schedule_info WHERE category_id = ?";
                Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aCategorylist.get(i))});
                aCursor.moveToFirst();
                if (aCursor.getCount() > 0) {
                    while (!aCursor.isAfterLast()) {
                        STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                        String aSpeakerIds = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
                        String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                        aScheduleInfo.setSpeakerListInfos(getSpeakerInfo(aSpeakerIds));
                        aScheduleInfo.setScheduleId(aScheduleIdStr);
                        aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                        aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
                        aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
                        aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                        aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                        aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                        aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                        aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                        aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
                        aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
                        aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
                        aScheduleInfo.setScheduleImage(aCursor.getString(aCursor.getColumnIndex("schedule_image")));
                        aScheduleInfo.setSpeakerId(aSpeakerIds);
                        aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
                        aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
                        aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
                        aScheduleInfos.add(aScheduleInfo);
                        aCursor.moveToNext();
                    }
                }
                aCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aScheduleInfos;
    }
    /**
     * returns the filtered schedule details
     * @param aStartDateStr filter start date
     * @param aEndDateStr filter end date
     * @return filtered list
     */
    public ArrayList<STReturnValues.ScheduleInfo> getFilterScheduleList(String aStartDateStr,String aEndDateStr){
        ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = new ArrayList<STReturnValues.ScheduleInfo>();
        try {

            // Select Query
            Log.d(TAG, "Get Speaker Info  from DB");
            // BETWEEN on text compares strings and is inclusive at both ends; it works as a date
            // range only when both bounds and the column use a zero-padded year-first format, so
            // days 05 to 07 of one month include 05, 06 and 07.
            String aQuery = "SELECT * FROM schedule_info WHERE date BETWEEN ? AND ?";
            Log.e("querdfdsfgd",aQuery);

            Cursor aCursor = myDataBase.rawQuery(aQuery,
                    new String[]{String.valueOf(aStartDateStr), String.valueOf(aEndDateStr)});
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    String aSpeakerIds = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
                    String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                    aScheduleInfo.setSpeakerListInfos(getSpeakerInfo(aSpeakerIds));
                    aScheduleInfo.setScheduleId(aScheduleIdStr);
                    aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                    aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
                    aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
                    aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                    aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                    aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
                    aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
                    aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
                    aScheduleInfo.setSpeakerId(aSpeakerIds);
                    aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                    aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                    aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
                    aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
                    aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                    aScheduleInfos.add(aScheduleInfo);
                    aCursor.moveToNext();
                }
            }
            aCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return aScheduleInfos;
    }
    /**
     * returns the schedule info
     * @param aDateStr date
     * @return schedulelist
     */
    public ArrayList<STReturnValues.ScheduleInfo> getScheduleInfo(String aDateStr){
        ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = new ArrayList<STReturnValues.ScheduleInfo>();
        try {

            // Select Query
            Log.d(TAG, "Get Speaker Info  from DB");
            String aQuery = "SELECT * FROM schedule_info";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    // Scans every session and keeps those whose date, converted by
                    // STHelper.getDate with the yyyy-MM-dd pattern, equals the converted aDateStr;
                    // should a row's converted value be null, equals throws, the catch ends the
                    // scan, and only rows matched so far are returned.
                    if (STHelper.getDate(aCursor.getString(aCursor.getColumnIndex("date")),"yyyy-MM-dd").equals(STHelper.getDate(aDateStr,"yyyy-MM-dd"))) {
                        String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                        aScheduleInfo.setScheduleId(aScheduleIdStr);
                        aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                        aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
                        aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
                        aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                        aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                        aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                        aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
                        aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
                        aScheduleInfo.setScheduleImage(aCursor.getString(aCursor.getColumnIndex("schedule_image")));
                        aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
                        // This overload stores the raw speaker id string but builds no speaker
                        // list.
                        aScheduleInfo.setSpeakerId(aCursor.getString(aCursor.getColumnIndex("speaker_id")));
                        aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                        aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                        aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
                        aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
                        aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                        aScheduleInfos.add(aScheduleInfo);
                    }
                    aCursor.moveToNext();
                }
            }
            aCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return aScheduleInfos;
    }
    /**
     * returns the schedule list info
     * @return schedulelist
     */
    public ArrayList<STReturnValues.ScheduleInfo> getScheduleInfo(){
        ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = new ArrayList<STReturnValues.ScheduleInfo>();
        try {

            // Select Query
            Log.d(TAG, "Get Speaker Info  from DB");
            // Every session with the full nested lookups for speakers, alarm flag and feedback, so
            // it costs the most queries of the schedule readers.
            String aQuery = "SELECT * FROM schedule_info";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    String aSpeakerIds = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
                    String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                    aScheduleInfo.setSpeakerListInfos(getSpeakerInfo(aSpeakerIds));
                    aScheduleInfo.setScheduleId(aScheduleIdStr);
                    aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                    aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
                    aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
                    aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                    aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                    aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
                    aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
                    aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
                    aScheduleInfo.setSpeakerId(aSpeakerIds);
                    aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                    aScheduleInfo.setScheduleImage(aCursor.getString(aCursor.getColumnIndex("schedule_image")));
                    aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                    aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
                    aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
                    aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                    aScheduleInfos.add(aScheduleInfo);
                    aCursor.moveToNext();
                }
            }
            aCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return aScheduleInfos;
    }

    /*********************************************************************************************
     ************* CANCEL ALARM SCHEDULE *******************
     *********************************************************************************************/

    /**
     * stored the schdeule to database if alarm cancelled
     * @param aSchedulesIdSTR schedule id
     */
    public void storeCancelledAlarmSchedule(String aSchedulesIdSTR){
        try {
            // Appends without checking for an existing row, so storing the same id twice leaves
            // two rows; deleteCancelledAlarmSchedule removes both, since it deletes by id.
            ContentValues values = new ContentValues();
            values.put("schedule_id", aSchedulesIdSTR);

            myDataBase.insert("cancelled_alarm_info", null,values);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * delete from database when alarm reinitated
     * @param aSchedulesIdSTR schedule id
     */
    public void deleteCancelledAlarmSchedule(String aSchedulesIdSTR){

        // No try block, so an SQLException from this delete reaches the caller.
        String aQuery = "DELETE FROM  cancelled_alarm_info WHERE schedule_id = ?";
        myDataBase.execSQL(aQuery, new Object[]{String.valueOf(aSchedulesIdSTR)});
    }

    /**
     * returns the list of schedule cacelled alarms
     * @return list
     */
    public ArrayList<String> getCancelledAlarmSchedule (){
        // One entry per row, so an id stored twice appears twice in the list.
        ArrayList<String> aScheduleInfos = new ArrayList<String>();
        try {

            // Select Query
            Log.d(TAG, "Get Speaker Info  from DB");
            String aQuery = "SELECT * FROM cancelled_alarm_info";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {


                    String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));

                    aScheduleInfos.add(aScheduleIdStr);
                    aCursor.moveToNext();
                }
            }
            aCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return aScheduleInfos;
    }

    /**
     * check whether the schdeule alarm cancelled or not
     * @param aSchedulesIdSTR schedule id
     * @return cancelled or not
     */
    public boolean getCancelledAlarmSchedule (String aSchedulesIdSTR){
        // True when at least one row carries the id; each schedule reader in this class calls this
        // to set setAlarmCancelled for every session it returns.
        boolean isAlarmCancelled = false;
        try {


            Log.d(TAG, "Get Speaker Info  from DB");
            String aQuery = "SELECT  * FROM cancelled_alarm_info WHERE schedule_id = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aSchedulesIdSTR)});
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                isAlarmCancelled = true;
            }

            aCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAlarmCancelled;
    }





    /**
     * This method will get schedule information which have speaker id's
     *
     * @return list of schedules with a speaker id
     */
    public ArrayList<ScheduleInfo> getScheduleListForAsk() {

        ArrayList<ScheduleInfo> aScheduleInfos = new ArrayList<>();
        try {
            Log.d(TAG, "Get Speaker Info  from DB");

            // != '' leaves out empty strings and also NULL values, since a comparison with NULL is
            // never true in SQL, so only sessions with some speaker text are returned.
            String aQuery = "SELECT * FROM schedule_info WHERE speaker_id != ''";
            Log.e("query", aQuery);
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                    aScheduleInfo.setScheduleId(aScheduleIdStr);
                    aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                    aScheduleInfo.setCategoryId(aCursor.getString(aCursor
                            .getColumnIndex("category_id")));
                    aScheduleInfo.setCategoryName(aCursor.getString(aCursor
                            .getColumnIndex("category_name")));
                    aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor
                            .getColumnIndex("title")));
                    aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor
                            .getColumnIndex("description")));
                    aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor
                            .getColumnIndex("venue")));
                    aScheduleInfo.setScheduleDate(aCursor.getString(aCursor
                            .getColumnIndex("date")));
                    aScheduleInfo.setScheduleTime(aCursor.getString(aCursor
                            .getColumnIndex("time")));
                    aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor
                            .getColumnIndex("start_time")));
                    aScheduleInfo.setScheduleLatitude(aCursor.getString(aCursor
                            .getColumnIndex("latitude")));
                    aScheduleInfo.setScheduleImage(aCursor.getString(aCursor
                            .getColumnIndex("schedule_image")));
                    aScheduleInfo.setScheduleLongitude(aCursor.getString(aCursor
                            .getColumnIndex("longitude")));
                    aScheduleInfo.setSpeakerId(aCursor.getString(aCursor
                            .getColumnIndex("speaker_id")));
                    aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor
                            .getColumnIndex("favorite")));
                    aScheduleInfo.setScheduleRating(getScheduleFeedback(aScheduleIdStr));
                    aScheduleInfo.setLateUpdatedTime(aCursor.getString(aCursor
                            .getColumnIndex("last_updated_time")));

                    aScheduleInfos.add(aScheduleInfo);

                    aCursor.moveToNext();
                }
            }

            aCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return aScheduleInfos;
    }

    /**
     * This method will get the list of categories
     *
     * @return one entry per category name
     */
    public ArrayList<ScheduleInfo> getCategory() {

        ArrayList<ScheduleInfo> aScheduleInfos = new ArrayList<ScheduleInfo>();
        try {

            Log.d(TAG, "Get Session List Info from DB");

            // GROUP BY category_name with SELECT * gives one row per name; SQLite takes
            // category_id from one row of each group, so a name stored with two ids is reported
            // with only one of them.
            String aQuery = "SELECT  * FROM schedule_info" + " GROUP BY "
                    + "category_name";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    ScheduleInfo aScheduleInfo = new STReturnValues()
                            .getScheduleInfoInstance();
                    aScheduleInfo.setCategoryName(aCursor.getString(aCursor
                            .getColumnIndex("category_name")));
                    aScheduleInfo.setCategoryId(aCursor.getString(aCursor
                            .getColumnIndex("category_id")));

                    aScheduleInfos.add(aScheduleInfo);

                    aCursor.moveToNext();
                }
            }
            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aScheduleInfos;
    }

    /**
     * This method is use to get gallery information according to flag id
     *
     * @param photoflagid flag of the gallery entries
     * @return matching gallery entries
     */
    public ArrayList<GalleryInfo> getGalleryInfoList(String photoflagid) {
        ArrayList<GalleryInfo> aGalleryInfoList = new ArrayList<GalleryInfo>();

        try {
            // The flag value passed in selects one set of gallery entries and is bound as text.
            String aQuery = "SELECT  * FROM gallery_info WHERE flag = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(photoflagid)});
            Log.e("check", "count = " + aCursor.getCount());

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    GalleryInfo aGalleryInfo = myReturnValues
                            .getGalleryInfoInstance();

                    aGalleryInfo.setGalleryIdStr(aCursor.getString(aCursor
                            .getColumnIndex("gallery_id")));
                    aGalleryInfo.setGalleryUrlStr(aCursor.getString(aCursor.getColumnIndex("url")));
                    aGalleryInfo.setMyGalleryNameStr(aCursor.getString(aCursor.getColumnIndex("name")));
                    aGalleryInfo.setGalleryFlagStr(aCursor.getString(aCursor.getColumnIndex("flag")));
                    aGalleryInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                    aGalleryInfoList.add(aGalleryInfo);

                    aCursor.moveToNext();
                }
            }
            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aGalleryInfoList;
    }

    /**
     * This method will store all gallery information into database and parameter required is array
     *
     * @param aGalleryInfos gallery entries to store
     */
    public void storeGalleryInfo(ArrayList<GalleryInfo> aGalleryInfos) {
        try {
            Log.d(TAG, "Store GalleryStc Info in DB");
            for (int i = 0; i < aGalleryInfos.size(); i++) {
                GalleryInfo aGalleryInfo = myReturnValues
                        .getGalleryInfoInstance();
                aGalleryInfo = aGalleryInfos.get(i);
                ContentValues values = new ContentValues();
                // GalleryIdStr goes into gallery_id, and getGalleryInfoList maps it back into the
                // same field.
                values.put("gallery_id", aGalleryInfo
                        .getGalleryIdStr());
                values.put("url", aGalleryInfo.getGalleryUrlStr());
                values.put("flag", aGalleryInfo.getGalleryFlagStr());
                values.put("name", aGalleryInfo.getMyGalleryNameStr());
                values.put("last_updated_time", aGalleryInfo.getLastUpdatedTime());

                myDataBase.insert("gallery_info", null, values);

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is use for storing gallery category information into database
     *
     * @param aGalleryInfos gallery categories to store
     */
    public void storeGalleryCategoryList(ArrayList<GalleryInfo> aGalleryInfos) {
        try {
            Log.d(TAG, "Store GalleryStc Info in DB");
            for (int i = 0; i < aGalleryInfos.size(); i++) {
                GalleryInfo aGalleryInfo = myReturnValues.getGalleryInfoInstance();
                aGalleryInfo = aGalleryInfos.get(i);
                ContentValues values = new ContentValues();
                // GalleryIdStr goes into category_id and getCategoryName into category_type;
                // getGalleryCategoryList maps them back the same way.
                values.put("category_id",
                        aGalleryInfo.getGalleryIdStr());
                values.put("category_type", aGalleryInfo.getCategoryName());
                values.put("flag", aGalleryInfo.getGalleryFlagStr());
                values.put("category_url", aGalleryInfo.getGalleryUrlStr());
                values.put("last_updated_time", aGalleryInfo.getLastUpdatedTime());
                myDataBase.insert("gallery_cat_info", null, values);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is use to get gallery categories according to flag id
     *
     * @param aFlagId flag of the gallery categories
     * @return matching gallery categories
     */
    public ArrayList<GalleryInfo> getGalleryCategoryList(String aFlagId) {
        ArrayList<GalleryInfo> aGalleryInfoList = new ArrayList<GalleryInfo>();

        try {
            // Concatenates to WHERE flag = ?, the same filter shape getGalleryInfoList uses on
            // gallery_info.
            String aQuery = "SELECT  * FROM gallery_cat_info WHERE "
                    + "flag" + "" + " = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aFlagId)});
            Log.e("check", "count = " + aCursor.getCount());

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    GalleryInfo aGalleryInfo = myReturnValues.getGalleryInfoInstance();
                    aGalleryInfo.setGalleryIdStr(aCursor.getString(aCursor.getColumnIndex("category_id")));
                    aGalleryInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_type")));
                    aGalleryInfo.setGalleryUrlStr(aCursor.getString(aCursor.getColumnIndex("category_url")));
                    aGalleryInfo.setGalleryFlagStr(aCursor.getString(aCursor.getColumnIndex("flag")));
                    aGalleryInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                    aGalleryInfoList.add(aGalleryInfo);

                    aCursor.moveToNext();
                }
            }
            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aGalleryInfoList;
    }

    /**
     * This method is use to store gallery images
     *
     * @param aGalleryInfos gallery images to store
     */
    public void storeGalleryImageList(ArrayList<GalleryInfo> aGalleryInfos) {
        try {
            Log.d(TAG, "Store GalleryStc Info in DB");
            for (int i = 0; i < aGalleryInfos.size(); i++) {
                GalleryInfo aGalleryInfo = myReturnValues.getGalleryInfoInstance();
                aGalleryInfo = aGalleryInfos.get(i);
                ContentValues values = new ContentValues();

                // Images are tied to a category by category_type, the category's name text rather
                // than its id, so getGalleryImageListInfoAccCat must be passed that name.
                values.put("image_id",
                        aGalleryInfo.getGalleryIdStr());
                values.put("category_type", aGalleryInfo.getCategoryName());
                values.put("image_url", aGalleryInfo.getGalleryUrlStr());
                values.put("last_updated_time", aGalleryInfo.getLastUpdatedTime());

                myDataBase.insert("gallery_cat_image", null, values);

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is use to get images according to category name
     *
     * @param aCategoryNameStr category name
     * @return images of the category
     */
    public ArrayList<GalleryInfo> getGalleryImageListInfoAccCat(String aCategoryNameStr) {
        ArrayList<GalleryInfo> aGalleryInfos = new ArrayList<GalleryInfo>();
        try {
            Log.d(TAG, "Get Galler Info  from DB");

            // image_id is stored but not read back; each entry carries only the category name, the
            // url and the stamp.
            String aQuery = "SELECT  * FROM gallery_cat_image WHERE category_type = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aCategoryNameStr)});
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    GalleryInfo galleryInfo = myReturnValues.getGalleryInfoInstance();
                    galleryInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_type")));
                    galleryInfo.setGalleryUrlStr(aCursor.getString(aCursor.getColumnIndex("image_url")));
                    galleryInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                    aGalleryInfos.add(galleryInfo);
                    aCursor.moveToNext();
                }
            }
            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aGalleryInfos;
    }


    /**
     * This method is use to store gallery videos into db
     *
     * @param aGalleryInfos gallery videos to store
     */
    public void storeGalleryVideoList(ArrayList<GalleryInfo> aGalleryInfos) {
        try {
            Log.d(TAG, "Store GalleryStc Info in DB");
            for (int i = 0; i < aGalleryInfos.size(); i++) {
                GalleryInfo aGalleryInfo = myReturnValues.getGalleryInfoInstance();
                aGalleryInfo = aGalleryInfos.get(i);
                ContentValues values = new ContentValues();

                // Videos are tied to their category by name in category_type, the same way images
                // are.
                values.put("video_id", aGalleryInfo.getGalleryIdStr());
                values.put("category_type", aGalleryInfo.getCategoryName());
                values.put("video_url", aGalleryInfo.getGalleryUrlStr());
                values.put("last_updated_time", aGalleryInfo.getLastUpdatedTime());

                myDataBase.insert("gallery_cat_video", null, values);

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is use to get  list of Videos according to category name
     *
     * @param aCategoryNameStr category name
     * @return videos of the category
     */
    public ArrayList<GalleryInfo> getGalleryVideoListInfoAccCat(String aCategoryNameStr) {
        ArrayList<GalleryInfo> aGalleryInfos = new ArrayList<GalleryInfo>();
        try {
            Log.d(TAG, "Get Galler Info  from DB");

            // Mirrors the image lookup on gallery_cat_video; video_url lands in setGalleryUrlStr,
            // so callers read images and videos through the same field.
            String aQuery = "SELECT  * FROM gallery_cat_video WHERE category_type = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aCategoryNameStr)});
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    GalleryInfo galleryInfo = myReturnValues.getGalleryInfoInstance();
                    galleryInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_type")));
                    galleryInfo.setGalleryUrlStr(aCursor.getString(aCursor.getColumnIndex("video_url")));
                    galleryInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

                    aGalleryInfos.add(galleryInfo);
                    aCursor.moveToNext();
                }
            }
            aCursor.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return aGalleryInfos;
    }

    /**
     * @return EventInfo
     */
    public EventInfo getEventInfo() {
        // Returns null when event_info is empty; with several rows each replaces the last, so only
        // the final row read is returned.
        EventInfo aEventInfo = null;
        try {
            Log.d(TAG, "Get EventInfo Dates from DB");
            String aQuery = "SELECT  * FROM event_info";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    aEventInfo = new STReturnValues().getEventInfoInstance();
                    aEventInfo.setEventInfoName(aCursor.getString(aCursor.getColumnIndex("name")));
                    aEventInfo.setEventInfoLogo(aCursor.getString(aCursor.getColumnIndex("logo")));
                    aEventInfo.setEventInfoDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                    aEventInfo.setEventWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));
                    aEventInfo.setEventYouTubeUrl(aCursor.getString(aCursor.getColumnIndex("youtube_url")));
                    aEventInfo.setEventFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
                    aEventInfo.setEventTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
                    aEventInfo.setEventLinkedInUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
                    aEventInfo.setLatUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
                    aEventInfo.setEventVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                    aEventInfo.setEventLatitude(aCursor.getString(aCursor.getColumnIndex("latitude")));
                    aEventInfo.setEventLongitude(aCursor.getString(aCursor.getColumnIndex("longitude")));
                    // event_schedule_dates is the raw comma-separated text; getScheduleDates
                    // splits the same column into a list.
                    aEventInfo.setEventInfoDate(aCursor.getString(aCursor.getColumnIndex("event_schedule_dates")));

                    aCursor.moveToNext();
                }
            }
            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aEventInfo;
    }

    public ArrayList<String> getScheduleDates() {
        ArrayList<String> aScheduleDates = new ArrayList<>();
        try {
            Log.d(TAG, "Get Scheduled Dates from DB");
            String aQuery = "SELECT  * FROM event_info";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    // Splits without trimming, so "a,b,c" gives three entries and "a, b" keeps the
                    // space before b; a NULL column makes split throw a NullPointerException,
                    // which the SQLException catch does not take, so it reaches the caller.
                    String[] splitString = (aCursor.getString(aCursor.getColumnIndex("event_schedule_dates"))).split(",");
                    // The list is replaced for each row, so with several event rows only the last
                    // row's dates are returned.
                    aScheduleDates = new ArrayList<String>(Arrays.asList(splitString));

                    aCursor.moveToNext();
                }
            }
            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aScheduleDates;
    }

    /**
     * This method is use to store event information
     *
     * @param aEventInfo event information to store
     */
    public void storeEventInfo(EventInfo aEventInfo) {
        try {
            Log.d(TAG, "Store Event  Info in DB");

            ContentValues values = new ContentValues();
            // Appends a row each call; getEventInfo and getScheduleDates then use the last row
            // their cursors read.
            values.put("name", aEventInfo.getEventInfoName());
            values.put("logo", aEventInfo.getEventInfoLogo());
            values.put("description", aEventInfo.getEventInfoDesc());
            values.put("website_url", aEventInfo.getEventWebsiteUrl());
            values.put("youtube_url", aEventInfo.getEventYouTubeUrl());
            values.put("facebook_url", aEventInfo.getEventFacebookUrl());
            values.put("twitter_url", aEventInfo.getEventTwitterUrl());
            values.put("linkedin_url", aEventInfo.getEventLinkedInUrl());
            values.put("venue", aEventInfo.getEventVenue());
            values.put("latitude", aEventInfo.getEventLatitude());
            values.put("longitude", aEventInfo.getEventLongitude());
            values.put("last_updated_time", aEventInfo.getLatUpdatedTime());
            values.put("event_schedule_dates", aEventInfo.getEventInfoDate());
            myDataBase.insert("event_info", null, values);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*Event Menu Info*/

    /**
     * This method is use to store event menu information
     *
     * @param aEventMenuInfos event menu entries to store
     */
    public void storeEventMenuInfo(ArrayList<EventMenuInfo> aEventMenuInfos) {
        try {
            Log.d(TAG, "Store Event menu Info type in DB");

            // Appends one event_menu_info row per item, id, name and description only.
            for (int i = 0; i < aEventMenuInfos.size(); i++) {

                EventMenuInfo aEventMenuInfo = aEventMenuInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("event_menu_id", aEventMenuInfo.getEventMenuId());
                values.put("event_menu_name", aEventMenuInfo.getEventMenuName());
                values.put("event_menu_desc", aEventMenuInfo.getEventMenuDesc());

                myDataBase.insert("event_menu_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is use to Extract Menu Info from db
     *
     * @return stored event menu entries
     */
    public ArrayList<EventMenuInfo> getEventMenuInfo() {
        ArrayList<EventMenuInfo> aEventMenuInfos = new ArrayList<EventMenuInfo>();

        try {

            // Reads every menu entry in no guaranteed order.
            String aQuery = "SELECT  * FROM event_menu_info";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    EventMenuInfo aEventMenuInfo = myReturnValues.getEventMenuInfoInstance();

                    aEventMenuInfo.setEventMenuId(aCursor.getString(aCursor.getColumnIndex("event_menu_id")));
                    aEventMenuInfo.setEventMenuName(aCursor.getString(aCursor.getColumnIndex("event_menu_name")));
                    aEventMenuInfo.setEventMenuDesc(aCursor.getString(aCursor.getColumnIndex("event_menu_desc")));
                    aEventMenuInfos.add(aEventMenuInfo);
                    aCursor.moveToNext();

                }
            }
            aCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return aEventMenuInfos;
    }

    /**
     * This method is used to store polling information
     *
     * @param aPollingInfos polling entries to store
     */

    public void storePollingInfo(ArrayList<PollingInfo> aPollingInfos) {

        // No try block, unlike most store methods, so a null list or an exception thrown by a
        // getter reaches the caller; insert still reports a rejected row by returning -1.
        for (int i = 0; i < aPollingInfos.size(); i++) {
            PollingInfo aPollingInfo = myReturnValues.getPollingInfoInstance();
            aPollingInfo = aPollingInfos.get(i);
            ContentValues values = new ContentValues();
            values.put("polling_id", aPollingInfo.getPollingId());
            values.put("question", aPollingInfo.getPollingquestion());
            values.put("options", aPollingInfo.getPollingOptions());
            values.put("result", aPollingInfo.getPollingResult());
            values.put("last_updated_time", aPollingInfo.getLastUpdateTime());

            myDataBase.insert("polling_info", null, values);
        }
    }



	
	
	
	public ArrayList<STReturnValues.PollingInfo> getPollingInfo() {
		
		ArrayList<STReturnValues.PollingInfo> aPollingInfos = new ArrayList<STReturnValues.PollingInfo>();
		try {
			Log.d(TAG, "Get Polling Info  from DB");
			
			// options and result are returned as the raw text storePollingInfo wrote; any parsing
			// of them is left to callers.
			String aQuery = "SELECT * FROM polling_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery ,null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					
					STReturnValues.PollingInfo aPollingInfo = myReturnValues.getPollingInfoInstance();
					
				    aPollingInfo.setPollingId(aCursor.getString(aCursor.getColumnIndex("polling_id")));
				    aPollingInfo.setPollingquestion(aCursor.getString(aCursor.getColumnIndex("question")));
				    aPollingInfo.setPollingOptions(aCursor.getString(aCursor.getColumnIndex("options")));
				    aPollingInfo.setPollingResult(aCursor.getString(aCursor.getColumnIndex("result")));
					aPollingInfo.setLastUpdateTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
							
					aPollingInfos.add(aPollingInfo);
					aCursor.moveToNext();
				}

			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return aPollingInfos;
	}
	
	public void storeFloorMapInfo(ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfoList){
		
		ContentValues values;
		// No try block here either, so an exception from a getter reaches the caller, while a
		// rejected row is only signalled by insert returning -1.
		for (int i = 0; i < aFloorMapInfoList.size(); i++) {
			myReturnValues.getFloorMapInfoInstance();
			STReturnValues.FloorMapInfo aFloorMapInfo = aFloorMapInfoList.get(i);
			
			values = new ContentValues();

			values.put("floor_map_id", aFloorMapInfo.getFloorMapId());
			values.put("name", aFloorMapInfo.getFloorMapName());
			values.put("url", aFloorMapInfo.getFloorMapPDFUrl());
			values.put("last_updated_time", aFloorMapInfo.getFloorMapLastUpdateTime());
			
			myDataBase.insert("floor_map_info", null, values);
		}
	}
	
	public ArrayList<STReturnValues.FloorMapInfo> getFloorMapInfo() {
		
		ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfos = new ArrayList<STReturnValues.FloorMapInfo>();
		try {
			Log.d(TAG, "Get Floor Map Info  from DB");
			
			// Every floor map row, with the url column returned through setFloorMapPDFUrl.
			String aQuery = "SELECT * FROM floor_map_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery ,null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {
					
					STReturnValues.FloorMapInfo aFloorMapInfo = myReturnValues.getFloorMapInfoInstance();
					
					aFloorMapInfo.setFloorMapId(aCursor.getString(aCursor.getColumnIndex("floor_map_id")));
					aFloorMapInfo.setFloorMapName(aCursor.getString(aCursor.getColumnIndex("name")));
					aFloorMapInfo.setFloorMapPDFUrl(aCursor.getString(aCursor.getColumnIndex("url")));
					aFloorMapInfo.setFloorMapLastUpdateTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
							
					aFloorMapInfos.add(aFloorMapInfo);
					aCursor.moveToNext();
				}

			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return aFloorMapInfos;
	}

	

	
	public void storeExhibitorCategoryInfo(ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos) {
	
		ContentValues values;

		try {

			// Appends one exhibitor_category row per item, holding id, name, image and stamp.
			for (int i = 0; i < aExhibitorInfos.size(); i++) {
				myReturnValues.getExhibitorInfoInstance();
				STReturnValues.ExhibitorInfo aExhibitorInfo = aExhibitorInfos
						.get(i);

				values = new ContentValues();

				values.put("exhibitor_category_id",
						aExhibitorInfo.getExhibitorCategoryId());
				values.put("exhibitor_category_name",
						aExhibitorInfo.getExhibitorCategoryName());
				values.put("exhibitor_category_image",
						aExhibitorInfo.getExhibitorCategoryImage());
				values.put("last_updated_time",
						aExhibitorInfo.getLastupdatedtime());

				myDataBase.insert("exhibitor_category", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<STReturnValues.ExhibitorInfo> getExhibitorCategoryInfo() {
		
		ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos = new ArrayList<STReturnValues.ExhibitorInfo>();
		try {
			
			// Every category row in no guaranteed order; only category fields are set on each
			// ExhibitorInfo.
			String aQuery = "SELECT * FROM exhibitor_category";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null);

			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {

					
					STReturnValues.ExhibitorInfo aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();

					
					aExhibitorInfo.setExhibitorCategoryId(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_id")));
					aExhibitorInfo.setExhibitorCategoryName(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_name")));
					aExhibitorInfo.setExhibitorCategoryImage(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_image")));
					aExhibitorInfo.setLastupdatedtime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

					aExhibitorInfos.add(aExhibitorInfo);
					aCursor.moveToNext();
				}

			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return aExhibitorInfos;
	}
	
	public void storeExhibitorInfo(ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos,ArrayList<STReturnValues.FavoriteExhibitorInfo> aFavoriteExhibitor) {
		
		ContentValues values;

		try 
		{
			// After each exhibitor row is inserted, every favorite pair is applied across the
			// whole table, so n exhibitors and f favorites run n × f updates, for example 40 × 5 =
			// 200; the pass after the final insert covers every row.
			for (int i = 0; i < aExhibitorInfos.size(); i++) {
				myReturnValues.getExhibitorInfoInstance();
				STReturnValues.ExhibitorInfo aExhibitorInfo = aExhibitorInfos.get(i);

				values = new ContentValues();

				values.put("exhibitor_id", aExhibitorInfo.getExhibitorId());
				values.put("exhibitor_name", aExhibitorInfo.getExhibitorName());
				values.put("exhibitor_image", aExhibitorInfo.getExhibitorImage());
				values.put("exhibitor_desc",aExhibitorInfo.getExhibitorDesc());
				values.put("exhibitor_website_url",aExhibitorInfo.getExhibitorWebsiteUrl());
				values.put("exhibitor_facebook_url",aExhibitorInfo.getExhibitorFacebookUrl());
				values.put("exhibitor_twitter_url", aExhibitorInfo.getExhibitorTwitterUrl());
				values.put("exhibitor_linkedin_url", aExhibitorInfo.getExhibitorLinkedinUrl());
				values.put("exhibitor_venue",aExhibitorInfo.getExhibitorVenue());
				values.put("exhibitor_category_id",aExhibitorInfo.getExhibitorCategoryId());
				values.put("exhibitor_category_name",aExhibitorInfo.getExhibitorCategoryName());
				values.put("exhibitor_favorite", aExhibitorInfo.getExhibitorFavorite());
				values.put("last_updated_time",aExhibitorInfo.getLastupdatedtime());
				myDataBase.insert("exhibitor_info", null,values);
				//ExhibitorFavorite
				for (int j = 0; j < aFavoriteExhibitor.size(); j++) {
					myReturnValues.getFavoriteExhibitorInfoInstance();
					STReturnValues.FavoriteExhibitorInfo aFavInfo = aFavoriteExhibitor.get(j);
					
					  String aUpdateDetail = "UPDATE exhibitor_info SET exhibitor_favorite = 1 WHERE exhibitor_id = ? AND exhibitor_category_id = ?";
					  Log.e("date", aUpdateDetail);
				  // Matches on both exhibitor and category id, so a favorite in one category does
				  // not flag the same exhibitor listed under another.
				  myDataBase.execSQL(aUpdateDetail, new Object[] { aFavInfo.getExhibitorId(), aFavInfo.getExhibitorCategoryId() });

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public ArrayList<STReturnValues.ExhibitorInfo> getExhibitorDetailInfo(
			String aExhibitorCategorylId,String aExhibitorIdStr) {
		
		ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos = new ArrayList<STReturnValues.ExhibitorInfo>();
		
		try {
			
			// The COALESCE subquery packs each exhibitor's upcoming meeting into the status column
			// as status, notes and date_time joined by '1#1', or -1 when there is none; status 2
			// with notes Booth and time T gives "21#1Booth1#1T". The subquery is scalar, so with
			// several future meetings SQLite uses the first one it finds, and a NULL in any packed
			// field makes the whole chain NULL and gives -1.
			String aQuery = "SELECT *, COALESCE( (SELECT c.status||'1#1'||c.notes||'1#1'||c.date_time FROM my_meetings_info AS c WHERE c.exhibitor_id = p.exhibitor_id AND c.date_time > DATETIME('now','localtime') ),-1) AS status FROM exhibitor_info AS p WHERE exhibitor_category_id = ?"
					+ " ORDER BY exhibitor_name COLLATE NOCASE ASC";
			Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { String.valueOf(aExhibitorCategorylId) });

			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {

					myReturnValues.getExhibitorInfoInstance();
					
					STReturnValues.ExhibitorInfo aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
					
					aExhibitorInfo.setExhibitorCategoryId(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_id")));
					aExhibitorInfo.setExhibitorCategoryName(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_name")));
					aExhibitorInfo.setExhibitorId(aCursor.getString(aCursor.getColumnIndex("exhibitor_id")));
					aExhibitorInfo.setExhibitorName(aCursor.getString(aCursor.getColumnIndex("exhibitor_name")));
					aExhibitorInfo.setExhibitorDesc(aCursor.getString(aCursor.getColumnIndex("exhibitor_desc")));
					aExhibitorInfo.setExhibitorDetailId(aCursor.getString(aCursor.getColumnIndex("id")));
					aExhibitorInfo.setExhibitorWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_website_url")));
					aExhibitorInfo.setExhibitorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_facebook_url")));
					aExhibitorInfo.setExhibitorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_twitter_url")));
					aExhibitorInfo.setExhibitorLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_linkedin_url")));
					aExhibitorInfo.setExhibitorVenue(aCursor.getString(aCursor.getColumnIndex("exhibitor_venue")));
					aExhibitorInfo.setExhibitorImage(aCursor.getString(aCursor.getColumnIndex("exhibitor_image")));
					aExhibitorInfo.setLastupdatedtime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
					aExhibitorInfo.setExhibitorFavorite(aCursor.getString(aCursor.getColumnIndex("exhibitor_favorite")));
					aExhibitorInfo.setMyMeetingStatus(aCursor.getString(aCursor.getColumnIndex("status")));
					// A fallback of -1 comes back from getString as the text "-1".
					Log.e("status", aCursor.getString(aCursor.getColumnIndex("status")));
					aExhibitorInfos.add(aExhibitorInfo);
					aCursor.moveToNext();
				}

			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return aExhibitorInfos; 
	}
	
	/**
	 * Exhibitors of a category sorted by name, with a header entry before
	 * each new initial letter.
	 */
	public ArrayList<STReturnValues.ExhibitorInfo> getExhibitorInfo(String aCategoryId) {
		
		ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos = new ArrayList<STReturnValues.ExhibitorInfo>();

		// aPosition counts only exhibitor entries, never headers, and becomes each entry's
		// position.
		int aPosition = 0;
		// Starts as "*" so the first name's initial differs and opens the first header, unless
		// that name itself begins with '*'.
		String myExhibitorNameStr = "*";

		try {
			String aQuery = "SELECT * FROM exhibitor_info WHERE exhibitor_category_id =?"
					+ " ORDER BY exhibitor_name COLLATE NOCASE ASC";
			

			Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { String.valueOf(aCategoryId) });

			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {

					myReturnValues.getExhibitorInfoInstance();
					
					String aExhibitorNameStr = aCursor.getString(aCursor.getColumnIndex("exhibitor_name"));
					
					// Compares only first characters, ignoring case, so each run of names sharing
					// an initial gets one header; an empty or NULL exhibitor_name throws out of
					// the method, since only SQLException is caught.
					if (!(String.valueOf(aExhibitorNameStr.charAt(0))).equalsIgnoreCase((String.valueOf(myExhibitorNameStr.charAt(0))))) {

						STReturnValues.ExhibitorInfo aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
						
						// The header holds the initial in upper case, and its other fields are
						// left at their defaults.
						aExhibitorInfo.setExhibitorHeader(String.valueOf(aExhibitorNameStr.charAt(0)).toUpperCase());
						aExhibitorInfos.add(aExhibitorInfo);
						myExhibitorNameStr = aExhibitorNameStr;

					}

						STReturnValues.ExhibitorInfo aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
						
						aExhibitorInfo.setExhibitorHeader("");
						// Names Apple, Avocado and Banana give the list A, Apple (0), Avocado (1),
						// B, Banana (2), so positions skip over the headers.
						aExhibitorInfo.setExhibitorPosition(String.valueOf(aPosition));
						aExhibitorInfo.setExhibitorCategoryId(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_id")));
						aExhibitorInfo.setExhibitorDetailId(aCursor.getString(aCursor.getColumnIndex("id")));
						aExhibitorInfo.setExhibitorCategoryName(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_name")));
						aExhibitorInfo.setExhibitorId(aCursor.getString(aCursor.getColumnIndex("exhibitor_id")));
						aExhibitorInfo.setExhibitorName(aCursor.getString(aCursor.getColumnIndex("exhibitor_name")));
						aExhibitorInfo.setExhibitorDesc(aCursor.getString(aCursor.getColumnIndex("exhibitor_desc")));
						aExhibitorInfo.setExhibitorWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_website_url")));
						aExhibitorInfo.setExhibitorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_facebook_url")));
						aExhibitorInfo.setExhibitorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_twitter_url")));
						aExhibitorInfo.setExhibitorLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_linkedin_url")));
						aExhibitorInfo.setExhibitorVenue(aCursor.getString(aCursor.getColumnIndex("exhibitor_venue")));
						aExhibitorInfo.setExhibitorImage(aCursor.getString(aCursor.getColumnIndex("exhibitor_image")));
						aExhibitorInfo.setLastupdatedtime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
						aExhibitorInfo.setExhibitorFavorite(aCursor.getString(aCursor.getColumnIndex("exhibitor_favorite")));
						
						aExhibitorInfos .add(aExhibitorInfo);
						aPosition++;
						

					aCursor.moveToNext();
										
				}

			}
			
			aCursor.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}

		return aExhibitorInfos;
	}
	
	public void storeExhibitorFavorite(boolean isChecked ,String aExhibitorId) {
		 String aFavoriteStr = "";
		 
		 Log.e("Exhibitor", aExhibitorId+"Added "+isChecked);

		try {
			// Updates every row with this exhibitor_id in all categories, unlike the favorite pass
			// in storeExhibitorInfo, which also matches the category.
			if(isChecked){
				aFavoriteStr = "1";
			}else{
				aFavoriteStr = "0";
			}
			String aUpadte = "UPDATE exhibitor_info SET exhibitor_favorite = ? WHERE exhibitor_id = ?";
			myDataBase.execSQL(aUpadte, new Object[] { aFavoriteStr, String.valueOf(aExhibitorId) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
		
	}
	
	public ArrayList<STReturnValues.ExhibitorInfo> getFavoriteExhibitor() {
		
		ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos = new ArrayList<STReturnValues.ExhibitorInfo>();

		try 
		{
			// Favorites from every category, each a full exhibitor entry with no header rows and
			// no meeting status.
			String aQuery = "SELECT  * FROM exhibitor_info WHERE exhibitor_favorite = '1'";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null);

			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {

					myReturnValues.getExhibitorInfoInstance();
					
					STReturnValues.ExhibitorInfo aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
					
					aExhibitorInfo.setExhibitorCategoryId(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_id")));
					aExhibitorInfo.setExhibitorDetailId(aCursor.getString(aCursor.getColumnIndex("id")));
					aExhibitorInfo.setExhibitorCategoryName(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_name")));
					
					aExhibitorInfo.setExhibitorId(aCursor.getString(aCursor.getColumnIndex("exhibitor_id")));
					aExhibitorInfo.setExhibitorName(aCursor.getString(aCursor.getColumnIndex("exhibitor_name")));
					aExhibitorInfo.setExhibitorDesc(aCursor.getString(aCursor.getColumnIndex("exhibitor_desc")));
					aExhibitorInfo.setExhibitorWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_website_url")));
					aExhibitorInfo.setExhibitorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_facebook_url")));
					aExhibitorInfo.setExhibitorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_twitter_url")));
					aExhibitorInfo.setExhibitorLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_linkedin_url")));
					aExhibitorInfo.setExhibitorVenue(aCursor.getString(aCursor.getColumnIndex("exhibitor_venue")));
					aExhibitorInfo.setExhibitorImage(aCursor.getString(aCursor.getColumnIndex("exhibitor_image")));
					aExhibitorInfo.setLastupdatedtime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
					aExhibitorInfo.setExhibitorFavorite(aCursor.getString(aCursor.getColumnIndex("exhibitor_favorite")));
					
					aExhibitorInfos.add(aExhibitorInfo);
					aCursor.moveToNext();
				}

			}
			aCursor.close();
		} catch (Exception aError) {
			
			aError.printStackTrace();
		}

		return aExhibitorInfos;
	}

	public void storeSocialInfo(
			ArrayList<STReturnValues.SocialInfo> aSocialInfos) {
		
		ContentValues values;

		try {

			for (int i = 0; i < aSocialInfos.size(); i++) {
				myReturnValues.getSocialInfoInstance();
				STReturnValues.SocialInfo aSocialInfo = aSocialInfos.get(i);

				values = new ContentValues();

				values.put("website_url",aSocialInfo.getSocailWebsiteUrl());
				values.put("facebook_url",aSocialInfo.getSocailfacebookUrl());
				values.put("twitter_url",aSocialInfo.getSocailtwitterUrl());
				values.put("linked_in ",aSocialInfo.getSocailLinkedinUrl());
				values.put("last_updated_time",aSocialInfo.getSocialLastUpdtedTime());

				myDataBase.insert("social_info", null,	values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	public ArrayList<STReturnValues.SocialInfo> getSocialData() {
		
		ArrayList<STReturnValues.SocialInfo> aSocailInfos = new ArrayList<STReturnValues.SocialInfo>();
		try {
			
			String aQuery = "SELECT * FROM social_info";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null);

			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {

					
					STReturnValues.SocialInfo aSocailInfo = myReturnValues.getSocialInfoInstance();

					
					aSocailInfo.setSocailWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("website_url")));
					aSocailInfo.setSocailfacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aSocailInfo.setSocailtwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aSocailInfo.setSocailLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("linked_in")));
					aSocailInfo.setSocialLastUpdtedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));

					aSocailInfos.add(aSocailInfo);
					aCursor.moveToNext();
				}

			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return aSocailInfos;
	}


	/**
	* Reads and writes the event's local SQLite tables through myDataBase, which must be open before
	* any method here runs. Row objects come from myReturnValues, so it must be set as well.
	*/
	// Error TAG
	/**
	 * To Store Favorite Speaker
	 * 
	 * @param aCheck
	 * @param aSpeakerId
	 */
	public void storeSpeakerFavorite(boolean aCheck, String aSpeakerId) {
		Log.e("Speaker", "Added "+aCheck);
		try {
			String aFavoriteStr = null;
			if  (aCheck == true){
				aFavoriteStr = "1";
				Log.e("SpeakerId", aSpeakerId + aCheck);
			
			} else {
				aFavoriteStr = "0";
				Log.e("SpeakerId", aSpeakerId + aCheck);
			}
			
			String aUpadte = "UPDATE speaker_info SET speaker_favourite = ? WHERE speaker_id= ?";
					
			myDataBase.execSQL(aUpadte, new Object[] { aFavoriteStr, String.valueOf(aSpeakerId) });

		} catch (SQLiteException e1) {
			Log.e(TAG, e1.getMessage().toString());
		}
	}

	/**
	 * Store User's Meeting details
	 * 
	 * @param aMyMeetingsInfos
	 */
	public void storeMyMeetingsInfo(ArrayList<MyMeetingsInfo> aMyMeetingsInfos) {
		try {
			MyMeetingsInfo aMymeetingsInfo;
			for (int i = 0; i < aMyMeetingsInfos.size(); i++) {
				aMymeetingsInfo = myReturnValues.getmyMeetingsInfoInstance();
				aMymeetingsInfo = aMyMeetingsInfos.get(i);
				ContentValues values = new ContentValues();
				values.put("exhibitor_id",
						aMymeetingsInfo.getExhibitorId());
				values.put("name",
						aMymeetingsInfo.getMeetingsName());
				values.put("img_url",
						aMymeetingsInfo.getMeetingsImageURL());
				values.put("notes",
						aMymeetingsInfo.getMeetingsNotes());
				values.put("status",
						aMymeetingsInfo.getMeetingsStatus());
				values.put("date_time",
						aMymeetingsInfo.getMeetingsDateTime());
				values.put("hall_no",
						aMymeetingsInfo.getMeetingsHallNo());
				values.put("last_updated_time",
						aMymeetingsInfo.getMeetingsLastUpdateTime());

				myDataBase
						.insert("my_meetings_info", null,
								values);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<MyMeetingsInfo> getMyMeetingsInfoData() {
		String aFormatStr = STHelper.getCurrentDateAndTime("yyyy-MM-dd HH:mm:ss");
		ArrayList<MyMeetingsInfo> aMymeetingsInfos = new ArrayList<MyMeetingsInfo>();
		MyMeetingsInfo aMymeetingsInfo;
		try {
			String selectQuery = "SELECT * FROM my_meetings_info"
					+ " where date_time > '" + aFormatStr + "' ORDER BY "
					+ "date_time ASC";
			Cursor aCursor = myDataBase.rawQuery(selectQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					aMymeetingsInfo = myReturnValues
							.getmyMeetingsInfoInstance();
					aMymeetingsInfo
							.setExhibitorId(aCursor.getString(aCursor
									.getColumnIndex("exhibitor_id")));
					aMymeetingsInfo
							.setMeetingsName(aCursor.getString(aCursor
									.getColumnIndex("name")));
					aMymeetingsInfo
							.setMeetingsImageURL(aCursor.getString(aCursor
									.getColumnIndex("img_url")));
					aMymeetingsInfo
							.setMeetingsNotes(aCursor.getString(aCursor
									.getColumnIndex("notes")));
					aMymeetingsInfo
							.setMeetingsStatus(aCursor.getString(aCursor
									.getColumnIndex("status")));
					aMymeetingsInfo
							.setMeetingsHallNo(aCursor.getString(aCursor
									.getColumnIndex("hall_no")));
					aMymeetingsInfo
							.setMeetingsDateTime(aCursor.getString(aCursor
									.getColumnIndex("date_time")));
					aMymeetingsInfo
							.setMeetingsLastUpdateTime(aCursor.getString(aCursor
									.getColumnIndex("last_updated_time")));
					aMymeetingsInfos.add(aMymeetingsInfo);

					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aMymeetingsInfos;
	}

	public void deleteMyMeetingsInfo(String aExhibitorIdStr,
			String aMeetingDateTimeStr) {
		String selectQuery = "DELETE FROM  my_meetings_info where exhibitor_id=?"
				+ " AND date_time=?";
		myDataBase.execSQL(selectQuery, new Object[] { String.valueOf(aExhibitorIdStr),
				String.valueOf(aMeetingDateTimeStr) });
	}

	public void updatemyMeetingsDBAfterEdit(String aExhibitorIdStr,
			String aNotesStr, String aNewMeetingDateTime, String aOldDateTimeStr) {
		String aUpdateDetail = "UPDATE my_meetings_info"
				+ " SET date_time = ?, notes = ?"
				+ " WHERE exhibitor_id = ?"
				+ " AND date_time = ?";
		Log.e("update",aUpdateDetail);
		myDataBase.execSQL(aUpdateDetail, new Object[] { String.valueOf(aNewMeetingDateTime),
				String.valueOf(aNotesStr), String.valueOf(aExhibitorIdStr), String.valueOf(aOldDateTimeStr) });
	}

	public ArrayList<MyMeetingsInfo> getPastMeetingsInfo() {
		String aFormatStr = STHelper.getCurrentDateAndTime("yyyy-MM-dd HH:mm:ss");
		ArrayList<MyMeetingsInfo> aMymeetingsInfos = new ArrayList<MyMeetingsInfo>();
		MyMeetingsInfo aMymeetingsInfo;
		try {
			String selectQuery = "SELECT * FROM my_meetings_info"
					+ " where date_time < '" + aFormatStr + "'";
					
			Log.e("query", selectQuery);			
			Cursor aCursor = myDataBase.rawQuery(selectQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					aMymeetingsInfo = myReturnValues
							.getmyMeetingsInfoInstance();
					aMymeetingsInfo
							.setExhibitorId(aCursor.getString(aCursor
									.getColumnIndex("exhibitor_id")));
					aMymeetingsInfo
							.setMeetingsName(aCursor.getString(aCursor
									.getColumnIndex("name")));
					aMymeetingsInfo
							.setMeetingsImageURL(aCursor.getString(aCursor
									.getColumnIndex("img_url")));
					aMymeetingsInfo
							.setMeetingsNotes(aCursor.getString(aCursor
									.getColumnIndex("notes")));
					aMymeetingsInfo
							.setMeetingsStatus(aCursor.getString(aCursor
									.getColumnIndex("status")));
					aMymeetingsInfo
							.setMeetingsHallNo(aCursor.getString(aCursor
									.getColumnIndex("hall_no")));
					aMymeetingsInfo
							.setMeetingsDateTime(aCursor.getString(aCursor
									.getColumnIndex("date_time")));
					aMymeetingsInfo
							.setMeetingsLastUpdateTime(aCursor.getString(aCursor
									.getColumnIndex("last_updated_time")));

					aMymeetingsInfos.add(aMymeetingsInfo);

					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aMymeetingsInfos;
	}

	
	
	public ArrayList<ExhibitorInfo> getFavoritesExhibitor() {
		ExhibitorInfo aExhibitorInfo;
		ArrayList<ExhibitorInfo> aExhibitorInfos = new ArrayList<ExhibitorInfo>();
		try {
			// Same filter and fields as getFavoriteExhibitor, but this catch takes only
			// SQLException.
			String selectQuery = "SELECT  * FROM exhibitor_info WHERE "
					+ "exhibitor_favorite = '1'";

			Cursor aCursor = myDataBase.rawQuery(selectQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
					aExhibitorInfo.setExhibitorCategoryId(aCursor
							.getString(aCursor
									.getColumnIndex("exhibitor_category_id")));
					aExhibitorInfo.setExhibitorDetailId( aCursor.getString(aCursor
									.getColumnIndex("id"))); 
					aExhibitorInfo
							.setExhibitorCategoryName(aCursor
									.getString(aCursor
											.getColumnIndex("exhibitor_category_name")));
					aExhibitorInfo.setExhibitorId(aCursor.getString(aCursor
							.getColumnIndex("exhibitor_id")));
					aExhibitorInfo.setExhibitorName(aCursor.getString(aCursor
							.getColumnIndex("exhibitor_name")));
					aExhibitorInfo.setExhibitorDesc(aCursor.getString(aCursor
							.getColumnIndex("exhibitor_desc")));
					aExhibitorInfo
							.setExhibitorWebsiteUrl(aCursor.getString(aCursor
									.getColumnIndex("exhibitor_website_url")));
					aExhibitorInfo
							.setExhibitorFacebookUrl(aCursor.getString(aCursor
									.getColumnIndex("exhibitor_facebook_url")));
					aExhibitorInfo
							.setExhibitorTwitterUrl(aCursor.getString(aCursor
									.getColumnIndex("exhibitor_twitter_url")));
					aExhibitorInfo
							.setExhibitorLinkedinUrl(aCursor.getString(aCursor
									.getColumnIndex("exhibitor_linkedin_url")));
					aExhibitorInfo.setExhibitorVenue(aCursor.getString(aCursor
							.getColumnIndex("exhibitor_venue")));
					aExhibitorInfo.setExhibitorImage(aCursor.getString(aCursor
							.getColumnIndex("exhibitor_image")));
					aExhibitorInfo.setLastupdatedtime(aCursor
							.getString(aCursor
									.getColumnIndex("last_updated_time")));
					aExhibitorInfo.setExhibitorFavorite(aCursor
							.getString(aCursor
									.getColumnIndex("exhibitor_favorite")));

					aExhibitorInfos.add(aExhibitorInfo);
					aCursor.moveToNext();
				}

			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aExhibitorInfos;
	}

	
	 public ArrayList<ExhibitorInfo> getFavoriteExhibitorDetail(String aExhibitorCategoryIdStr, String aExhibitorStr) {
	    ExhibitorInfo aExhibitorInfo;
	    ArrayList<ExhibitorInfo> aExhibitorInfos = new ArrayList<ExhibitorInfo>();
	    try {
	     // The upcoming meeting, if any, is packed as status, notes and date_time joined by '1#1', or -1
	     String selectQuery = "SELECT *, COALESCE( " +		     		
	              "(SELECT c.status||'1#1'||c.notes||'1#1'||c.date_time" +
	              " FROM my_meetings_info AS c WHERE c.exhibitor_id = p.exhibitor_id AND c.date_time" +
	              " > DATETIME('now','localtime') )"+
	              ",-1) AS status FROM exhibitor_info AS p " +
	              " WHERE exhibitor_category_id = ?"+" AND "
	              +"exhibitor_id = ?";
	     // Filters on both category and exhibitor id, so normally one row comes back; status holds
	     // the packed meeting text or -1, exactly as in getExhibitorDetailInfo.
	     Cursor aCursor = myDataBase.rawQuery(selectQuery, new String[] { String.valueOf(aExhibitorCategoryIdStr),
	              String.valueOf(aExhibitorStr) });
	     aCursor.moveToFirst();
	     if (aCursor.getCount() > 0) {
	      while (aCursor.isAfterLast() == false) {

	       aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
	       aExhibitorInfo.setExhibitorCategoryId(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_id")));
	       aExhibitorInfo.setExhibitorCategoryName(aCursor.getString(aCursor.getColumnIndex("exhibitor_category_name")));
	       aExhibitorInfo.setExhibitorId(aCursor.getString(aCursor.getColumnIndex("exhibitor_id")));
	       aExhibitorInfo.setExhibitorName(aCursor.getString(aCursor.getColumnIndex("exhibitor_name")));
	       
	       
	       aExhibitorInfo.setExhibitorDesc(aCursor.getString(aCursor.getColumnIndex("exhibitor_desc")));
	       aExhibitorInfo.setExhibitorDetailId( aCursor.getString(aCursor.getColumnIndex("id"))); 
	       aExhibitorInfo.setExhibitorWebsiteUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_website_url")));
	       aExhibitorInfo.setExhibitorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_facebook_url")));
	       aExhibitorInfo.setExhibitorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_twitter_url")));
	       aExhibitorInfo.setExhibitorLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("exhibitor_linkedin_url")));
	       aExhibitorInfo.setExhibitorVenue(aCursor.getString(aCursor.getColumnIndex("exhibitor_venue")));
	       aExhibitorInfo.setExhibitorImage(aCursor.getString(aCursor.getColumnIndex("exhibitor_image")));
	       aExhibitorInfo.setLastupdatedtime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));
	       aExhibitorInfo.setExhibitorFavorite(aCursor.getString(aCursor.getColumnIndex("exhibitor_favorite")));
	       aExhibitorInfo.setMyMeetingStatus(aCursor.getString(aCursor.getColumnIndex("status")));

	  
	       aExhibitorInfos.add(aExhibitorInfo);
	       aCursor.moveToNext();
	      }

	     }
	     aCursor.close();
	    } catch (SQLException e) {
	     e.printStackTrace();
	    }
	          return aExhibitorInfos;
	   }
	 
		public ArrayList<FavoriteExhibitorInfo> getFavoriteExhibitorInfolist()

		{
			FavoriteExhibitorInfo aFavoriteInfo;

			ArrayList<FavoriteExhibitorInfo> aFavoriteExhibitorInfos = new ArrayList<FavoriteExhibitorInfo>();
			try {
				// Only the three fields storeExhibitorInfo's favorite pass reads are copied, so
				// this list fits that method's favorites parameter.
				String selectQuery = "SELECT  * FROM exhibitor_info WHERE "
						+ "exhibitor_favorite = '1'";

				Cursor aCursor = myDataBase.rawQuery(selectQuery, null);

				aCursor.moveToFirst();

				if (aCursor.getCount() > 0) {
					while (aCursor.isAfterLast() == false) {
						aFavoriteInfo = myReturnValues.getFavoriteExhibitorInfoInstance();
						aFavoriteInfo.setExhibitorCategoryId(aCursor
								.getString(aCursor
										.getColumnIndex("exhibitor_category_id")));
						aFavoriteInfo
								.setExhibitorCategoryName(aCursor
										.getString(aCursor
												.getColumnIndex("exhibitor_category_name")));
						aFavoriteInfo.setExhibitorId(aCursor
								.getString(aCursor
										.getColumnIndex("exhibitor_id")));

						aFavoriteExhibitorInfos.add(aFavoriteInfo);
						aCursor.moveToNext();
					}

				}
				aCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return aFavoriteExhibitorInfos;
		}
		
		
			public ArrayList<SpeakerInfo> getSpeakerFavorite() {
				SpeakerInfo aSpeakerInfo;
				ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<SpeakerInfo>();
				try {
					Log.d(TAG, "Get Speaker Info  from DB");
					// Every speaker flagged '1', each with its panel sessions, so n favorites run
					// n extra queries.
					String selectQuery = "SELECT  * FROM speaker_info WHERE "
							+ "speaker_favourite = '1'";

					Cursor aCursor = myDataBase.rawQuery(selectQuery, null);
							Log.e("query",selectQuery);
					aCursor.moveToFirst();
					if (aCursor.getCount() > 0) {
						
						while (aCursor.isAfterLast() == false) {
							aSpeakerInfo = myReturnValues
									.getmySpeakerInfoInstance();
							aSpeakerInfo.setUniqueIdStr(aCursor.getString(aCursor
									.getColumnIndex("id")));
							String aSpeakerId = aCursor.getString(aCursor
									.getColumnIndex("speaker_id"));
							aSpeakerInfo.setPanelDetailInfos(getSpeakerPanelDetail(aSpeakerId));
							aSpeakerInfo
									.setSpeakerIdStr(aSpeakerId);
							aSpeakerInfo
									.setSpeakerNameStr(aCursor.getString(aCursor
											.getColumnIndex("name")));
							
							
							aSpeakerInfo.setSpeakerDesignationStr(aCursor
									.getString(aCursor
											.getColumnIndex("designation")));
							aSpeakerInfo
									.setSpeakerDescripitionStr(aCursor
											.getString(aCursor
													.getColumnIndex("description")));
							aSpeakerInfo
									.setSpeakerTwitterUrlStr(aCursor.getString(aCursor
											.getColumnIndex("twitter_url")));
							aSpeakerInfo
									.setSpeakerLinkedinUrlStr(aCursor.getString(aCursor
											.getColumnIndex("linkedin_url")));
							aSpeakerInfo
									.setSpeakerLast_updated_timeStr(aCursor
											.getString(aCursor
													.getColumnIndex("last_updated_time")));
							aSpeakerInfo.setSpeakerRoleStr(aCursor.getString(aCursor
									.getColumnIndex("role")));
							aSpeakerInfo.setSpeakerFavorite(aCursor
									.getString(aCursor
											.getColumnIndex("speaker_favourite")));
							aSpeakerInfo.setSpeakerCompanyStr(aCursor
									.getString(aCursor
											.getColumnIndex("company")));
							aSpeakerInfo.setSpeakerIndustryStr(aCursor
									.getString(aCursor
											.getColumnIndex("industry")));
							aSpeakerInfo.setSpeakerMobileStr(aCursor
									.getString(aCursor
											.getColumnIndex("mobile")));
							aSpeakerInfo.setSpeakerEmailStr(aCursor.getString(aCursor
									.getColumnIndex("email")));
							aSpeakerInfo.setSpeakerFaceBookStr(aCursor
									.getString(aCursor
											.getColumnIndex("facebook_url")));
							aSpeakerInfo.setSpeakerImageUrlStr(aCursor
									.getString(aCursor
											.getColumnIndex("image_url")));
							aSpeakersInfos.add(aSpeakerInfo);
							aCursor.moveToNext();
						}

					}
					aCursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return aSpeakersInfos;
			}


			public ArrayList<SpeakerInfo> getSpeakerFavoriteDetail(String  aSpeakerIdStr) {
				SpeakerInfo aSpeakerInfo;
				ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<SpeakerInfo>();
				try {
					Log.d(TAG, "Get Speaker Info  from DB");
					// All speakers with this id, whatever their favorite flag, each with panel
					// sessions attached.
					String selectQuery = "SELECT  * FROM speaker_info WHERE "
							+ "speaker_id = ?";

					Cursor aCursor = myDataBase.rawQuery(selectQuery, new String[] { String.valueOf(aSpeakerIdStr) });
							Log.e("query",selectQuery);
					aCursor.moveToFirst();
					if (aCursor.getCount() > 0) {
						while (aCursor.isAfterLast() == false) {
							aSpeakerInfo = myReturnValues.getmySpeakerInfoInstance();
							aSpeakerInfo.setUniqueIdStr(aCursor.getString(aCursor
									.getColumnIndex("id")));
							String aSpeakerId = aCursor.getString(aCursor
									.getColumnIndex("speaker_id"));
							aSpeakerInfo.setPanelDetailInfos(getSpeakerPanelDetail(aSpeakerId));
							aSpeakerInfo
									.setSpeakerIdStr(aSpeakerId);
							aSpeakerInfo
									.setSpeakerNameStr(aCursor.getString(aCursor
											.getColumnIndex("name")));
							aSpeakerInfo.setSpeakerDesignationStr(aCursor
									.getString(aCursor
											.getColumnIndex("designation")));
							aSpeakerInfo
									.setSpeakerDescripitionStr(aCursor
											.getString(aCursor
													.getColumnIndex("description")));
							aSpeakerInfo
									.setSpeakerTwitterUrlStr(aCursor.getString(aCursor
											.getColumnIndex("twitter_url")));
							aSpeakerInfo
									.setSpeakerLinkedinUrlStr(aCursor.getString(aCursor
											.getColumnIndex("linkedin_url")));
							aSpeakerInfo
									.setSpeakerLast_updated_timeStr(aCursor
											.getString(aCursor
													.getColumnIndex("last_updated_time")));
							aSpeakerInfo.setSpeakerRoleStr(aCursor.getString(aCursor
									.getColumnIndex("role")));
							aSpeakerInfo.setSpeakerFavorite(aCursor
									.getString(aCursor
											.getColumnIndex("speaker_favourite")));
							aSpeakerInfo.setSpeakerCompanyStr(aCursor
									.getString(aCursor
											.getColumnIndex("company")));
							aSpeakerInfo.setSpeakerIndustryStr(aCursor
									.getString(aCursor
											.getColumnIndex("industry")));
							aSpeakerInfo.setSpeakerMobileStr(aCursor
									.getString(aCursor
											.getColumnIndex("mobile")));
							aSpeakerInfo.setSpeakerEmailStr(aCursor.getString(aCursor
									.getColumnIndex("email")));
							aSpeakerInfo.setSpeakerFaceBookStr(aCursor
									.getString(aCursor
											.getColumnIndex("facebook_url")));
							aSpeakerInfo.setSpeakerImageUrlStr(aCursor
									.getString(aCursor
											.getColumnIndex("image_url")));
							aSpeakersInfos.add(aSpeakerInfo);
							aCursor.moveToNext();
						}

					}
					aCursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return aSpeakersInfos;
			}
			



	public ArrayList<SpeakerPanelDetailInfo> getSpeakerPanelDetail(String aSpeakerIdStr) {
		ArrayList<SpeakerPanelDetailInfo> aPanelInfos = new ArrayList<SpeakerPanelDetailInfo>();
		try {
			// speaker_id holds a comma separated list of ids
			String aQuery = "SELECT * FROM schedule_info WHERE speaker_id = ?"
					+ " OR " + "speaker_id" + " LIKE ?"
					+ " OR " + "speaker_id" + " LIKE ?"
					+ " OR " + "speaker_id" + " LIKE ?";
			// The four patterns match the id alone, first, in the middle or last in the list; for
			// id 7 they are "7", "7,%", "%,7,%" and "%,7", so 7 never matches 17 or 71. Lists
			// written with spaces after commas, such as "3, 7", are missed by the middle and last
			// forms.
			String[] aArgs = new String[] { String.valueOf(aSpeakerIdStr), aSpeakerIdStr + ",%",
					"%," + aSpeakerIdStr + ",%", "%," + aSpeakerIdStr };
			Cursor aCursor = myDataBase.rawQuery(aQuery, aArgs);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					SpeakerPanelDetailInfo aPanelInfo  = myReturnValues.getSpeakerPanelDetailInfoInstance();
					aPanelInfo.setPanelSessionTitle(aCursor.getString(aCursor.getColumnIndex("title")));
					aPanelInfo.setPanelSessionId(aCursor.getString(aCursor.getColumnIndex("schedule_id")));
					aPanelInfo.setPaneleSessionDate(aCursor.getString(aCursor.getColumnIndex("date")));
					aPanelInfo.setPanelSessionTime(aCursor.getString(aCursor.getColumnIndex("time")));
					aPanelInfo.setPanelSessionVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
					aPanelInfo.setPanelSessionFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
					aPanelInfos.add(aPanelInfo);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aPanelInfos;
	}

	public void storeFacilitatorInfo(ArrayList<FacilitatorInfo> aFacilitatorInfos) {
		FacilitatorInfo aFacilitatorInfo;
		try {
			// Appends one facilitator_info row per item; getFacilitatorInfo later returns only the
			// last row it reads.
			for (int i = 0; i < aFacilitatorInfos.size(); i++) {
				aFacilitatorInfo = myReturnValues.getFacilitatorInfoInstance();
				aFacilitatorInfo = aFacilitatorInfos.get(i);	
				ContentValues aValues = new ContentValues();
				aValues.put("facilitator_id", aFacilitatorInfo.getFacilitatorId());
				aValues.put("title", aFacilitatorInfo.getFacilitatorTitle());				
				aValues.put("description", aFacilitatorInfo.getFacilitatorDescription());
				aValues.put("website_url", aFacilitatorInfo.getFacilitatorWebsiteURl());
				aValues.put("facebook_url", aFacilitatorInfo.getFacilitatorFacebookUrl());
				aValues.put("twitter_url", aFacilitatorInfo.getFacilitatorTwitterUrl());
				aValues.put("youtube_url", aFacilitatorInfo.getFacilitatorYoutubeUrl());
				aValues.put("last_updated_time", aFacilitatorInfo.getFacilitatorLastUpdateTime());
				myDataBase.insert("facilitator_info", null, aValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public FacilitatorInfo getFacilitatorInfo() {
		// Returns null when facilitator_info is empty; with several rows the last one read wins.
		FacilitatorInfo aFacilitatorInfo = null;
		try {	
			String aQuery = "SELECT * FROM facilitator_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {										
					aFacilitatorInfo = new STReturnValues().getFacilitatorInfoInstance();
					aFacilitatorInfo.setFacilitatorId(aCursor.getString(aCursor.getColumnIndex("facilitator_id")));
					aFacilitatorInfo.setFacilitatorTitle(aCursor.getString(aCursor.getColumnIndex("title")));
					aFacilitatorInfo.setFacilitatorDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aFacilitatorInfo.setFacilitatorWebsiteURl(aCursor.getString(aCursor.getColumnIndex("website_url")));
					aFacilitatorInfo.setFacilitatorFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aFacilitatorInfo.setFacilitatorTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aFacilitatorInfo.setFacilitatorYoutubeUrl(aCursor.getString(aCursor.getColumnIndex("youtube_url")));
					aFacilitatorInfo.setFacilitatorLastUpdateTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));					
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} 
		catch (SQLException sqle) {		
			sqle.printStackTrace();
		}
		return aFacilitatorInfo;
	}

	public void storeDelegatesList(ArrayList<DelegatesInfo> aDelegatesInfos) {
		DelegatesInfo aDelegatesInfo;
		try {
			for (int i = 0; i < aDelegatesInfos.size(); i++) {
				aDelegatesInfo = myReturnValues.getDelegatesInfoInstance();
				aDelegatesInfo = aDelegatesInfos.get(i);	
				ContentValues aValues = new ContentValues();
				// delegate_type is what both getDelegatesList overloads filter or group on.
				aValues.put("delegate_id", aDelegatesInfo.getId());
				aValues.put("user_name", aDelegatesInfo.getUserName());
				aValues.put("delegate_type", aDelegatesInfo.getDelgatesType());
				aValues.put("name", aDelegatesInfo.getName());
				aValues.put("designation", aDelegatesInfo.getDesignation());
				aValues.put("description", aDelegatesInfo.getDescription());
				aValues.put("twitter_url", aDelegatesInfo.getTwitterUrl());
				aValues.put("linkedin_url", aDelegatesInfo.getLinkedinUrl());
				aValues.put("last_updated_time", aDelegatesInfo.getLastUpdatedTime());	
				aValues.put("role", aDelegatesInfo.getRole());
				aValues.put("company", aDelegatesInfo.getCompany());
				aValues.put("industry", aDelegatesInfo.getIndustry());
				aValues.put("mobile", aDelegatesInfo.getMobile());
				aValues.put("email", aDelegatesInfo.getEmail());
				aValues.put("facebook_url", aDelegatesInfo.getFacebookUrl());
				aValues.put("image_url", aDelegatesInfo.getImageUrl());			
				myDataBase.insert("delegate_info", null, aValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public ArrayList<DelegatesInfo> getDelegatesList(String aDelegatesTypeStr) {
		DelegatesInfo aDelegatesInfo;
		ArrayList<DelegatesInfo> aDelegatesInfos = new ArrayList<DelegatesInfo>();
		try {
			String aQuery = "SELECT * FROM delegate_info WHERE delegate_type = ?";
			Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { String.valueOf(aDelegatesTypeStr) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					aDelegatesInfo = myReturnValues.getDelegatesInfoInstance();
					// setPosition takes the cursor position, so the first matching row is 0 within
					// this filtered result, not within the whole table.
					aDelegatesInfo.setPosition(aCursor.getPosition());
					aDelegatesInfo.setId(aCursor.getString(aCursor.getColumnIndex("delegate_id")));
					aDelegatesInfo.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));
					aDelegatesInfo.setDelgatesType(aCursor.getString(aCursor.getColumnIndex("delegate_type")));
					aDelegatesInfo.setName(aCursor.getString(aCursor.getColumnIndex("name")));
					aDelegatesInfo.setDesignation(aCursor.getString(aCursor.getColumnIndex("designation")));
					aDelegatesInfo.setDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aDelegatesInfo.setTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aDelegatesInfo.setLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
					aDelegatesInfo.setRole(aCursor.getString(aCursor.getColumnIndex("role")));
					aDelegatesInfo.setCompany(aCursor.getString(aCursor.getColumnIndex("company")));
					aDelegatesInfo.setIndustry(aCursor.getString(aCursor.getColumnIndex("industry")));
					aDelegatesInfo.setMobile(aCursor.getString(aCursor.getColumnIndex("mobile")));
					aDelegatesInfo.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
					aDelegatesInfo.setImageUrl(aCursor.getString(aCursor.getColumnIndex("image_url")));
					aDelegatesInfo.setFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aDelegatesInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));					
					aDelegatesInfos.add(aDelegatesInfo);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} 
		catch (SQLException sqle) {		
			sqle.printStackTrace();
		}
		return aDelegatesInfos;
	}

	public ArrayList<DelegatesInfo> getDelegatesList() {
		DelegatesInfo aDelegatesInfo;
		ArrayList<DelegatesInfo> aDelegatesInfos = new ArrayList<DelegatesInfo>();
		try {
			// Ordering by delegate_type keeps delegates with the same header label together in the
			// returned list.
			String aQuery = "SELECT * FROM delegate_info ORDER BY delegate_type ASC";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					aDelegatesInfo = myReturnValues.getDelegatesInfoInstance();
					String aDelegatesTypeSTR = aCursor.getString(aCursor.getColumnIndex("delegate_type"));
					// Types "1", "2" and "3" get fixed labels and any other value gets the fourth;
					// a NULL delegate_type makes equals throw a NullPointerException, which the
					// SQLException catch does not take.
					if(aDelegatesTypeSTR.equals("1")){
						aDelegatesInfo.setHeader("CBE");						
					}
					else if(aDelegatesTypeSTR.equals("2")){
						aDelegatesInfo.setHeader("Perth");						
					}
					else if(aDelegatesTypeSTR.equals("3")){
						aDelegatesInfo.setHeader("S Asia");						
					}
					else{
						aDelegatesInfo.setHeader("Int'l");	
					}
					aDelegatesInfo.setDelgatesType(aDelegatesTypeSTR);
					// Positions run over the whole ordered table here, so they keep counting
					// across label groups.
					aDelegatesInfo.setPosition(aCursor.getPosition());
					aDelegatesInfo.setId(aCursor.getString(aCursor.getColumnIndex("delegate_id")));
					aDelegatesInfo.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));	
					aDelegatesInfo.setName(aCursor.getString(aCursor.getColumnIndex("name")));
					aDelegatesInfo.setDesignation(aCursor.getString(aCursor.getColumnIndex("designation")));
					aDelegatesInfo.setDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aDelegatesInfo.setTwitterUrl(aCursor.getString(aCursor.getColumnIndex("twitter_url")));
					aDelegatesInfo.setLinkedinUrl(aCursor.getString(aCursor.getColumnIndex("linkedin_url")));
					aDelegatesInfo.setRole(aCursor.getString(aCursor.getColumnIndex("role")));
					aDelegatesInfo.setCompany(aCursor.getString(aCursor.getColumnIndex("company")));
					aDelegatesInfo.setIndustry(aCursor.getString(aCursor.getColumnIndex("industry")));
					aDelegatesInfo.setMobile(aCursor.getString(aCursor.getColumnIndex("mobile")));
					aDelegatesInfo.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
					aDelegatesInfo.setImageUrl(aCursor.getString(aCursor.getColumnIndex("image_url")));
					aDelegatesInfo.setFacebookUrl(aCursor.getString(aCursor.getColumnIndex("facebook_url")));
					aDelegatesInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));					
					aDelegatesInfos.add(aDelegatesInfo);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} 
		catch (SQLException sqle) {		
			sqle.printStackTrace();
		}
		return aDelegatesInfos;
	}

	public void storeEOTWList(ArrayList<EOTWInfo> aEOTWInfos) {
		EOTWInfo aEOTWInfo;
		try {
			for (int i = 0; i < aEOTWInfos.size(); i++) {
				aEOTWInfo = myReturnValues.getEOTWInfoInstance();
				aEOTWInfo = aEOTWInfos.get(i);
				ContentValues aValues = new ContentValues();
				// Appends one eotw_info row per item; getEOTWInfo later treats whichever row its
				// cursor reads first as the current entry.
				aValues.put("name", aEOTWInfo.getName());
				aValues.put("spouse_name", aEOTWInfo.getSpouseName());
				aValues.put("email", aEOTWInfo.getEmail());
				aValues.put("date", aEOTWInfo.getDate());
				aValues.put("kovil", aEOTWInfo.getKovil());
				aValues.put("native", aEOTWInfo.getNative());
				aValues.put("image", aEOTWInfo.getImage());
				aValues.put("description", aEOTWInfo.getDescription());
				aValues.put("nature_of_business", aEOTWInfo.getNatureOfBusiness());
				myDataBase.insert("eotw_info", null, aValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public ArrayList<EOTWInfo> getEOTWInfo() {
		ArrayList<EOTWInfo> aEOTWInfos = new ArrayList<EOTWInfo>();
		try {
			String aQuery = "SELECT * FROM eotw_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					EOTWInfo aEOTWInfo = myReturnValues.getEOTWInfoInstance();
					// Before row 0 a header for the current entry is added, and before row 1 a
					// header for past entries, so three rows give header, row 0, header, row 1,
					// row 2; header type 0 marks headers and 1 marks data.
					if(aCursor.getPosition() == 0){
						aEOTWInfo = myReturnValues.getEOTWInfoInstance();
						aEOTWInfo.setHeaderName("Entrepreneur of the week");
						aEOTWInfo.setHeaderType(String.valueOf(0));
						aEOTWInfos.add(aEOTWInfo);
					}
					if(aCursor.getPosition() == 1){
						aEOTWInfo = myReturnValues.getEOTWInfoInstance();
						aEOTWInfo.setHeaderName("Entrepreneur of past weeks");
						aEOTWInfo.setHeaderType(String.valueOf(0));
						aEOTWInfos.add(aEOTWInfo);
					}
					aEOTWInfo = myReturnValues.getEOTWInfoInstance();
					aEOTWInfo.setHeaderType(String.valueOf(1));					
					// Position is the cursor row, not the index in the returned list, so it
					// matches the index of the same entry in getEOTWDetailInfo.
					aEOTWInfo.setPosition(aCursor.getPosition());
					aEOTWInfo.setName(aCursor.getString(aCursor.getColumnIndex("name")));
					aEOTWInfo.setSpouseName(aCursor.getString(aCursor.getColumnIndex("spouse_name")));
					aEOTWInfo.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
					aEOTWInfo.setDate(aCursor.getString(aCursor.getColumnIndex("date")));
					aEOTWInfo.setKovil(aCursor.getString(aCursor.getColumnIndex("kovil")));
					aEOTWInfo.setNative(aCursor.getString(aCursor.getColumnIndex("native")));
					aEOTWInfo.setImage(aCursor.getString(aCursor.getColumnIndex("image")));
					aEOTWInfo.setDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aEOTWInfo.setNatureOfBusiness(aCursor.getString(aCursor.getColumnIndex("nature_of_business")));				
					aEOTWInfos.add(aEOTWInfo);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} 
		catch (SQLException sqle) {		
			sqle.printStackTrace();
		}
		return aEOTWInfos;
	}
	public ArrayList<EOTWInfo> getEOTWDetailInfo() {
		ArrayList<EOTWInfo> aEOTWInfos = new ArrayList<EOTWInfo>();
		try {
			// The same rows without any headers, so index i here is the entry whose position is i
			// in getEOTWInfo.
			String aQuery = "SELECT * FROM eotw_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					EOTWInfo aEOTWInfo = myReturnValues.getEOTWInfoInstance();
					aEOTWInfo.setName(aCursor.getString(aCursor.getColumnIndex("name")));
					aEOTWInfo.setSpouseName(aCursor.getString(aCursor.getColumnIndex("spouse_name")));
					aEOTWInfo.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
					aEOTWInfo.setDate(aCursor.getString(aCursor.getColumnIndex("date")));
					aEOTWInfo.setKovil(aCursor.getString(aCursor.getColumnIndex("kovil")));
					aEOTWInfo.setNative(aCursor.getString(aCursor.getColumnIndex("native")));
					aEOTWInfo.setImage(aCursor.getString(aCursor.getColumnIndex("image")));
					aEOTWInfo.setDescription(aCursor.getString(aCursor.getColumnIndex("description")));
					aEOTWInfo.setNatureOfBusiness(aCursor.getString(aCursor.getColumnIndex("nature_of_business")));				
					aEOTWInfos.add(aEOTWInfo);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} 
		catch (SQLException sqle) {		
			sqle.printStackTrace();
		}
		return aEOTWInfos;
	}
	public void storeHelpdeskList(ArrayList<HelpdeskInfo> aHelpdeskInfos) {
		HelpdeskInfo aHelpdeskInfo;
		try {
			for (int i = 0; i < aHelpdeskInfos.size(); i++) {
				aHelpdeskInfo = myReturnValues.getHelpdeskInfoInstance();
				aHelpdeskInfo = aHelpdeskInfos.get(i);	
				ContentValues aValues = new ContentValues();
				// Appends one helpdesk_info row per item without clearing the table.
				aValues.put("helpdesk_id", aHelpdeskInfo.getId());
				aValues.put("user_name", aHelpdeskInfo.getUserName());
				aValues.put("purpose", aHelpdeskInfo.getPurpose());
				aValues.put("mobile", aHelpdeskInfo.getMobile());
				aValues.put("email", aHelpdeskInfo.getEmail());
				aValues.put("native", aHelpdeskInfo.getNative());
				aValues.put("last_updated_time", aHelpdeskInfo.getLastUpdatedTime());	
				myDataBase.insert("helpdesk_info", null, aValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public ArrayList<HelpdeskInfo> getHelpdeskInfo() {
		ArrayList<HelpdeskInfo> aHelpdeskInfos = new ArrayList<HelpdeskInfo>();
		try {
			// Every helpdesk row in no guaranteed order, each with the same fields
			// storeHelpdeskList writes.
			String aQuery = "SELECT * FROM helpdesk_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					HelpdeskInfo aHelpdeskInfo = myReturnValues.getHelpdeskInfoInstance();
					aHelpdeskInfo.setId(aCursor.getString(aCursor.getColumnIndex("helpdesk_id")));
					aHelpdeskInfo.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));
					aHelpdeskInfo.setPurpose(aCursor.getString(aCursor.getColumnIndex("purpose")));
					aHelpdeskInfo.setMobile(aCursor.getString(aCursor.getColumnIndex("mobile")));
					aHelpdeskInfo.setEmail(aCursor.getString(aCursor.getColumnIndex("email")));
					aHelpdeskInfo.setNative(aCursor.getString(aCursor.getColumnIndex("native")));
					aHelpdeskInfo.setLastUpdatedTime(aCursor.getString(aCursor.getColumnIndex("last_updated_time")));					
					aHelpdeskInfos.add(aHelpdeskInfo);
					aCursor.moveToNext();
				}
			}
			aCursor.close();
		} 
		catch (SQLException sqle) {		
			sqle.printStackTrace();
		}
		return aHelpdeskInfos;
	}

	/**
	 * Stores title and description rows in aTableName (rtc_about_rotary, rtc_contact_us or
	 * rtc_rotary_links)
	 */
	public void storeRotaryInfo(String aTableName, ArrayList<STReturnValues.ContactInfo> aContactInfos) {
		try {
			// The enhanced for needs a non-null list; a null one throws a NullPointerException,
			// which the SQLException catch does not take.
			for (STReturnValues.ContactInfo aContactInfo : aContactInfos) {
				ContentValues values = new ContentValues();
				values.put("title", aContactInfo.getTitle());
				values.put("description", aContactInfo.getDescriptionStr());
				values.put("last_updated_time", aContactInfo.getLastUpdatedTime());
				myDataBase.insert(aTableName, null, values);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The rows stored in aTableName (rtc_about_rotary, rtc_contact_us or rtc_rotary_links)
	 */
	public ArrayList<STReturnValues.ContactInfo> getRotaryInfo(String aTableName) {
		ArrayList<STReturnValues.ContactInfo> aContactInfos = new ArrayList<STReturnValues.ContactInfo>();
		try {
			// moveToNext from the position before the first row visits every row and returns false
			// at the end, so an empty table needs no count check.
			Cursor aCursor = myDataBase.rawQuery("SELECT * FROM " + aTableName, null);
			while (aCursor.moveToNext()) {
				STReturnValues.ContactInfo aContactInfo = myReturnValues.getContactInfoInstance();
				aContactInfo.setTitle(aCursor.getString(aCursor.getColumnIndex("title")));
				aContactInfo.setDescriptionStr(aCursor.getString(aCursor.getColumnIndex("description")));
				aContactInfos.add(aContactInfo);
			}
			aCursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return aContactInfos;
	}

	/**
	 * The row of aTableName stored last; its description is "" when none is stored
	 */
	public STReturnValues.ContactInfo getAboutRotary(String aTableName) {
		ArrayList<STReturnValues.ContactInfo> aContactInfos = getRotaryInfo(aTableName);
		// Last in the cursor's scan order; an empty table falls through to the blank object built
		// below.
		if (aContactInfos.size() > 0)
			return aContactInfos.get(aContactInfos.size() - 1);
		STReturnValues.ContactInfo aContactInfo = myReturnValues.getContactInfoInstance();
		aContactInfo.setDescriptionStr("");
		return aContactInfo;
	}
}
