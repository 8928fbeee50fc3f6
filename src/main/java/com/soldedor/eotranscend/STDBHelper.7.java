package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;

/**
 * Reads and writes the locally cached event tables. Every read builds and returns a new list. That
 * list is empty when the table has no rows or when the query throws a SQLException.
 */
public class STDBHelper implements STWebserviceValues,STDataBaseValues,STCommonValues {
	
	private String TAG = STDBHelper.class.getSimpleName();
	
	private SQLiteDatabase myDataBase;
	private STReturnValues myReturnValues;
	
	/**
	 * Returns one PollingInfo per row of polling_info, with every column read as a string.
	 */
	public ArrayList<STReturnValues.PollingInfo> getPollingInfo() {
		
		ArrayList<STReturnValues.PollingInfo> aPollingInfos = new ArrayList<STReturnValues.PollingInfo>();
		try {
			Log.d(TAG, "Get Polling Info  from DB");
			
			String aQuery = "SELECT * FROM polling_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery ,null);
			aCursor.moveToFirst();
			// The count check keeps an empty table from entering the loop. The caller then gets an
			// empty list, not null.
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
	
	/**
	 * Appends one floor_map_info row per list entry. Nothing here deletes earlier rows, so storing
	 * the same list twice keeps both copies unless the table's constraints reject them.
	 */
	public void storeFloorMapInfo(ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfoList){
		
		ContentValues values;
		for (int i = 0; i < aFloorMapInfoList.size(); i++) {
			myReturnValues.getFloorMapInfoInstance();
			STReturnValues.FloorMapInfo aFloorMapInfo = aFloorMapInfoList.get(i);
			
			values = new ContentValues();

			values.put("floor_map_id", aFloorMapInfo.getFloorMapId());
			values.put("name", aFloorMapInfo.getFloorMapName());
			values.put("url", aFloorMapInfo.getFloorMapPDFUrl());
			values.put("last_updated_time", aFloorMapInfo.getFloorMapLastUpdateTime());
			
			// insert reports failure by returning -1 instead of throwing, so a rejected row is
			// passed over and the loop goes on.
			myDataBase.insert("floor_map_info", null, values);
		}
	}
	
	public ArrayList<STReturnValues.FloorMapInfo> getFloorMapInfo() {
		
		ArrayList<STReturnValues.FloorMapInfo> aFloorMapInfos = new ArrayList<STReturnValues.FloorMapInfo>();
		try {
			Log.d(TAG, "Get Floor Map Info  from DB");
			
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

	

	
	/**
	 * Appends one exhibitor_category row per entry. Any exception stops the loop, and rows already
	 * inserted stay in place.
	 */
	public void storeExhibitorCategoryInfo(ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos) {
	
		ContentValues values;

		try {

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
	
	/**
	 * Inserts every exhibitor and then applies the favorite list as flags. The incoming
	 * exhibitor_favorite value is overwritten with 1 for any exhibitor and category pair found in
	 * aFavoriteExhibitor. Nothing here clears a flag.
	 */
	public void storeExhibitorInfo(ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos,ArrayList<STReturnValues.FavoriteExhibitorInfo> aFavoriteExhibitor) {
		
		ContentValues values;

		try 
		{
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
				  myDataBase.execSQL(aUpdateDetail, new Object[] { aFavInfo.getExhibitorId(), aFavInfo.getExhibitorCategoryId() });

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Exhibitors of one category sorted case-insensitively by name. Each also carries a status for
	 * its upcoming meeting. Only aExhibitorCategorylId filters the rows.
	 */
	public ArrayList<STReturnValues.ExhibitorInfo> getExhibitorDetailInfo(
			String aExhibitorCategorylId,String aExhibitorIdStr) {
		
		ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos = new ArrayList<STReturnValues.ExhibitorInfo>();
		
		try {
			
			// The status alias holds status, notes and date_time joined by '1#1', taken from a
			// meeting in my_meetings_info later than local now. It is -1 when there is no such
			// meeting. If any of the three joined fields is NULL the whole string is NULL, so it
			// also falls back to -1. With several future meetings the scalar subquery yields only
			// its first row. The time test compares text, so date_time has to be stored in the
			// same 'YYYY-MM-DD HH:MM:SS' form as DATETIME for the ordering to hold.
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

		int aPosition = 0;
		// The sentinel "*" differs from any normal first letter, so the first row always gets a
		// header.
		String myExhibitorNameStr = "*";

		try {
			String aQuery = "SELECT * FROM exhibitor_info WHERE exhibitor_category_id =?"
					+ " ORDER BY exhibitor_name COLLATE NOCASE ASC";
			

			// The sort uses COLLATE NOCASE so that names sharing a letter in either case are
			// adjacent. That lets one header cover them all.
			Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { String.valueOf(aCategoryId) });

			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (!aCursor.isAfterLast()) {

					myReturnValues.getExhibitorInfoInstance();
					
					// An empty name makes charAt(0) throw StringIndexOutOfBoundsException, and a
					// NULL name throws NullPointerException. The catch does not handle either one,
					// so both leave the method.
					String aExhibitorNameStr = aCursor.getString(aCursor.getColumnIndex("exhibitor_name"));
					
					// Example: apple, Avocado, Banana gives [header A, apple(0), Avocado(1),
					// header B, Banana(2)]. The header is the upper-cased first letter.
					if (!(String.valueOf(aExhibitorNameStr.charAt(0))).equalsIgnoreCase((String.valueOf(myExhibitorNameStr.charAt(0))))) {

						// A header entry is a fresh instance with only the header text set. Code
						// reading the list has to tell headers apart by a non-empty header.
						STReturnValues.ExhibitorInfo aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
						
						aExhibitorInfo.setExhibitorHeader(String.valueOf(aExhibitorNameStr.charAt(0)).toUpperCase());
						aExhibitorInfos.add(aExhibitorInfo);
						myExhibitorNameStr = aExhibitorNameStr;

					}

						STReturnValues.ExhibitorInfo aExhibitorInfo = myReturnValues.getExhibitorInfoInstance();
						
						// An empty header marks a real exhibitor row.
						aExhibitorInfo.setExhibitorHeader("");
						// The position counts exhibitor rows only, not headers, so it runs 0..n-1
						// in sorted order.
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
	
	/**
	 * Sets or clears the favorite flag of every exhibitor_info row with this exhibitor_id,
	 * whatever its category. The flag is written as the text "1" or "0". getFavoriteExhibitor
	 * selects on '1'.
	 */
	public void storeExhibitorFavorite(boolean isChecked ,String aExhibitorId) {
		 String aFavoriteStr = "";
		 
		 Log.e("Exhibitor", aExhibitorId+"Added "+isChecked);

		try {
			if(isChecked){
				aFavoriteStr = "1";
			}else{
				aFavoriteStr = "0";
			}
			// The values are bound as parameters, so the id string reaches SQLite as data, not as
			// SQL text.
			String aUpadte = "UPDATE exhibitor_info SET exhibitor_favorite = ? WHERE exhibitor_id = ?";
			myDataBase.execSQL(aUpadte, new Object[] { aFavoriteStr, String.valueOf(aExhibitorId) });
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage().toString());
		}
		
	}
	
	/**
	 * Every exhibitor whose flag equals '1', in table order, without headers. This catch handles
	 * any Exception, unlike the SQLException-only reads.
	 */
	public ArrayList<STReturnValues.ExhibitorInfo> getFavoriteExhibitor() {
		
		ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos = new ArrayList<STReturnValues.ExhibitorInfo>();

		try 
		{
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

	/**
	 * Appends one social_info row per entry. The column key "linked_in " keeps its trailing space
	 * as written, while getSocialData reads the column "linked_in".
	 */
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
	
	/**
	 * Returns all social_info rows, with every column read as a string.
	 */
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

}
