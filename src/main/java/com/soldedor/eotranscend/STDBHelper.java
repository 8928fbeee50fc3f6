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

/**
 * Wraps the app database "ang_showtime_conference.db". Each method catches and prints its own
 * errors and then returns its default ("", an empty list or false) instead of throwing.
 */
public class STDBHelper implements STWebserviceValues,
		STDataBaseValues, STCommonValues {

	public ArrayList<String> myCountryListId;

	private SQLiteDatabase myDataBase;

	private DataBaseHelper myDBHelper;

	private STReturnValues myReturnValues;

	private Context myContext;

	private String TAG = STDBHelper.class.getSimpleName();

	/**
	 * Sentinel returned when no row holds a later parsable time.
	 */
	private String myLastUpdatedDateStr = "0000-00-00 00:00:00";

    /**
     * Read by DataBaseHelper when it is built. Raising it makes SQLiteOpenHelper run onUpgrade on
     * a database stored at an older version.
     */
    private int DATABASE_VERSION = 2;


	private STSession mySession;

	/**
	 * The database is opened here; callers use the instance directly and call close() when done.
	 */
	public STDBHelper(Context context) {
		myDBHelper = new DataBaseHelper(context);
		myDataBase = myDBHelper.getReadableDatabase();
		mySession = new STSession(context);
		myReturnValues = new STReturnValues();
		myContext = context;
		this.open();
	}

	/**
	 * Inner and non-static so that the version comes from the outer instance's DATABASE_VERSION.
	 */
	public class DataBaseHelper extends SQLiteOpenHelper {

		public DataBaseHelper(Context context) {
			super(context, "ang_showtime_conference.db", null, STDBHelper.this.DATABASE_VERSION);
		}

		/**
		 * No tables are created here; every query in this class expects its tables to exist in the
		 * file already.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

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

	/**
	 * The row gets status "2", so getMenuItems, which lists only status 1, leaves it out until
	 * storeMenuItems gives it another status.
	 */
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
		try {
			// The constructor has already assigned a readable database, so a writable one is
			// requested only when that came back null.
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
		try {
			Log.d(TAG, "mySQLiteDatabase Closed");
			// myDataBase still refers to the database closed here, so this object cannot be used
			// after close.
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
		boolean isDataAvailable = false;
		try {
			Log.e(TAG, "Get Count Info from DB " + aTableName);

			// aTableName goes into the SQL text, because table names cannot be bound as
			// parameters, so it must be a literal table name. Any failure, including a missing
			// table, yields false.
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

	public void storeModuleLastUpdatedTime(String name, String aCurrentTime) {

		try {
			// Delete then insert keeps one row per name. The two steps run without a transaction;
			// a failed delete is only logged and the insert still runs.
			String aQuery = "DELETE FROM last_updated_info WHERE name = ?";
			// String.valueOf turns a null name into the text "null", which is bound as that
			// string, not as SQL NULL.
			myDataBase.execSQL(aQuery, new Object[] { String.valueOf(name) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}

		try {

			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("last_updated_time", aCurrentTime);

			myDataBase.insert("last_updated_info", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getModuleLastUpdatedTime(String name) {
		String aLastUpdatedTime = "";
		try {
			Log.d(TAG, "get Last update time in DB");
			String aQuery = "SELECT * FROM last_updated_info where name = ?";

			Cursor aCursor = myDataBase.rawQuery(aQuery,
					new String[] { String.valueOf(name) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				// If several rows share the name, the last one read wins; with no row the result
				// is "".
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
		try {
			Log.d(TAG, "Store Service type in DB");
			// Rows are only appended; nothing here removes earlier service types. An SQLException
			// stops the loop, and rows inserted before it stay.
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
				myDataBase.insert("rtc_service_type", null, values);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<STReturnValues.ServiceTypeInfo> getServiceTypeInfoList() {
		ArrayList<STReturnValues.ServiceTypeInfo> aServiceTypeInfoList = new ArrayList<STReturnValues.ServiceTypeInfo>();
		try {
			// Sorting is on the stored text, which follows time order for zero-padded "yyyy-MM-dd
			// ..." values.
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
			myDataBase.rawQuery("UPDATE rtc_menu_list SET menu_status = 2", null);
			try {
				Log.d(TAG, "Store Service details info in DB");
				for (int i = 0; i < aServiceDetailsInfo.size(); i++) {
					STReturnValues.ServiceInfoDetails aServiceTypeInfoList = aServiceDetailsInfo
							.get(i);
					ContentValues values = new ContentValues();
					values.put("service_id", aServiceTypeInfoList.getId());
					values.put("event_id", aServiceTypeInfoList.getEventId());
					// service_type_desc receives the item's position in the list (0, 1, 2, ...),
					// not a value from the item.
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
		try {
			Log.e(TAG, "Store  menus Info in DB");
			// Every menu row is set to status 2 before the received items are written. A menu
			// missing from aMenuItems keeps status 2 and so drops out of getMenuItems, which lists
			// only status 1.
			String aSetQuery = "UPDATE menu_info SET status = 2";
			myDataBase.execSQL(aSetQuery);
			for (int i = 0; i < aMenuItems.size(); i++) {
				myReturnValues.getMenuItemsInstance();
				STReturnValues.MenuItem aMenuItem = aMenuItems.get(i);
				ContentValues values = new ContentValues();
				values.put("type", aMenuItem.getTypeStr());
				values.put("status", aMenuItem.getMenuStatusStr());
				// The position in aMenuItems becomes menu_order, which getMenuItems sorts by, so
				// list order is display order.
				values.put("menu_order", i);
				values.put("display_name", aMenuItem.getDispalyStr());
				values.put("last_updated_time", aMenuItem.getLastUpdateTime());
				values.put("url", aMenuItem.getMyWebviewURL());
				// Rows are matched on menu_name against the item title and are only updated. An
				// item whose title has no row in menu_info yet is not added.
				myDataBase.update("menu_info", values, "menu_name=?",
						new String[] { aMenuItem.getTitleStr() });
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns display_name of the last matching row, or "" when none matches.
	 */
	public String getSuggestionName(String aMenuName) {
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
	
	
	/**
	 * Same lookup as getSuggestionName but reads url, the column added in onUpgrade.
	 */
	public String getWebviewUrl(String aMenuName) {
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
		ArrayList<STReturnValues.MenuItem> aMenuItems = new ArrayList<STReturnValues.MenuItem>();
		try {
			Log.d(TAG, "Get Disable menus Info in DB");
			// Returns only status 1 rows of the given type, in menu_order. Title and display
			// string both come from display_name.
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

	/**
	 * Same query and mapping as getMenuItems.
	 */
	public ArrayList<STReturnValues.MenuItem> getSettingMenuItems(String asettingsMenuType) {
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
		Resources res = myContext.getResources();
		String[] aTitles = res
				.getStringArray(com.soldedor.eotranscend.R.array.action_members_names);
		String[] aUrls = res
				.getStringArray(com.soldedor.eotranscend.R.array.action_members_links);
		TypedArray aTypedArray = res
				.obtainTypedArray(com.soldedor.eotranscend.R.array.action_members_icons);
		// The three resource arrays are parallel by index. The loop runs over the links, so names
		// and icons need at least as many entries. An icon entry that is not a resource stores 0.
		for (int i = 0; i < aUrls.length; i++) {
			ContentValues values = new ContentValues();
			values.put("menu_icons", aTypedArray.getResourceId(i, 0));
			values.put("menu_links", aUrls[i]);
			myDataBase.update("menu_info", values, "menu_name= ?",
					new String[] { String.valueOf(aTitles[i]) });
		}

	}

	public String getLastUpdatedTime(String aTableName) {
		// The field is reset on each call because CompareDate only ever raises it. The sentinel
		// parses leniently to a date before any real timestamp, so the first parsable row replaces
		// it, and a table with no rows returns the sentinel.
		myLastUpdatedDateStr = "0000-00-00 00:00:00";
		try {
			Log.d(TAG, "Get Scheduled Dates from DB");
			String aQuery = "SELECT * FROM " + aTableName;
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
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
			myLastUpdatedDateStr = "0000-00-00 00:00:00";
			e.printStackTrace();
		}
		return myLastUpdatedDateStr;
	}

	/**
	 * Same scan as getLastUpdatedTime, limited to rows whose category equals aCategoryNameStr.
	 */
	public String getLastUpdatedTimeAccCat(String aTableName,
			String aCategoryNameStr) {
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

	/**
	 * Writes rather than returns. If aFromDate is later than aSelectDate, myLastUpdatedDateStr
	 * becomes aFromDate re-formatted in the same pattern. Callers pass that field as aSelectDate,
	 * so repeated calls keep the latest value. An unparsable aFromDate is logged and leaves the
	 * field unchanged.
	 */
	protected void CompareDate(String aFromDate, String aSelectDate)

	{
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
			Date date1 = sdf.parse(aFromDate);
			Date date2 = sdf.parse(aSelectDate);
			if (date1.after(date2)) {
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
		// Only rows are deleted; the tables stay. user_details, menu_info and last_updated_info
		// are not touched. Each truncateDataBase call logs its own SQLiteException, so one failing
		// table does not stop the rest.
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
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
			String aQuery = "DELETE  FROM " + aTableName;
			myDataBase.execSQL(aQuery);
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
	}

	public void truncateDataBaseAccQues(String aTableName, String aQueryIdStr) {
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
			String aQuery = "DELETE FROM " + aTableName + " WHERE question_id = ?";
			myDataBase.execSQL(aQuery, new Object[] { String.valueOf(aQueryIdStr) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
	}

	/**
	 * This overload deletes only the rows of one exhibitor_category_id.
	 */
	public void truncateDataBase(String aTableName, String aCategoryId) {
		try {
			Log.d(TAG, "Delete Data base of " + aTableName);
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
			// Clearing first leaves user_details with a single row, the user stored last.
			truncateDataBase("user_details");
			Log.d(TAG, "Store News Info in DB");

			ContentValues values = new ContentValues();
			values.put("user_id", aUserInfo.getUserId());
			values.put("user_name", aUserInfo.getUserName());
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
			
			myDataBase.insert("user_details", null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
