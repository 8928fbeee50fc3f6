package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.ExhibitorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FavoriteExhibitorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.MyMeetingsInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;

/**
 * Reads and writes the event's local SQLite tables through myDataBase, which must be open before
 * any method here runs. Row objects come from myReturnValues, so it must be set as well.
 */
public class STDBHelper implements STWebserviceValues, STDataBaseValues, STCommonValues {
	// Error TAG
	private String TAG = STDBHelper.class.getSimpleName();
	private SQLiteDatabase myDataBase;
	private STReturnValues myReturnValues;
	/**
	 * To Store Favorite Speaker
	 * 
	 * @param aCheck
	 * @param aSpeakerId
	 */
	public void storeSpeakerFavorite(boolean aCheck, String aSpeakerId) {
		// Favourite flags are stored as the text "1" or "0". getSpeakerFavorite matches only '1',
		// so any other value drops a speaker from the favourites list.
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
			
			// Updates every row with this speaker_id. If the id matches no row, nothing changes
			// and no error is raised.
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

				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
				// A bad entry is skipped and the loop goes on with the next one.
				myDataBase
						.insert("my_meetings_info", null,
								values);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns meetings whose date_time is later than the device's current local time, earliest
	 * first. The list is empty, never null, when none match or the query fails.
	 */
	public ArrayList<MyMeetingsInfo> getMyMeetingsInfoData() {
		// date_time is compared as text, so stored values must use this same fixed-width,
		// largest-unit-first format. Only then does string order equal time order.
		String aFormatStr = STHelper.getCurrentDateAndTime("yyyy-MM-dd kk:mm:ss");
		ArrayList<MyMeetingsInfo> aMymeetingsInfos = new ArrayList<MyMeetingsInfo>();
		MyMeetingsInfo aMymeetingsInfo;
		try {
			String selectQuery = "SELECT * FROM my_meetings_info"
					+ " where date_time > '" + aFormatStr + "' ORDER BY "
					+ "date_time ASC";
			Cursor aCursor = myDataBase.rawQuery(selectQuery, null);
			// moveToFirst on an empty cursor leaves it after the last row. The count check then
			// skips the loop.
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

	/**
	 * A meeting is identified by exhibitor_id plus date_time, so both must match exactly.
	 * String.valueOf turns a null argument into the text "null", which then matches no real row.
	 */
	public void deleteMyMeetingsInfo(String aExhibitorIdStr,
			String aMeetingDateTimeStr) {
		// No try block here or in the update below, so an SQLException reaches the caller.
		String selectQuery = "DELETE FROM  my_meetings_info where exhibitor_id=?"
				+ " AND date_time=?";
		myDataBase.execSQL(selectQuery, new Object[] { String.valueOf(aExhibitorIdStr),
				String.valueOf(aMeetingDateTimeStr) });
	}

	/**
	 * The old date_time is needed to find the row, because date_time is part of how a meeting is
	 * identified. Every row with this exhibitor and old time gets the new time and notes.
	 */
	public void updatemyMeetingsDBAfterEdit(String aExhibitorIdStr,
			String aNotesStr, String aNewMeetingDateTime, String aOldDateTimeStr) {
		String aUpdateDetail = "UPDATE my_meetings_info"
				+ " SET date_time = ?, notes = ?"
				+ " WHERE exhibitor_id = ?"
				+ " AND date_time = ?";
		Log.e("update",aUpdateDetail);
		// Bind order must follow the placeholders: new time, notes, exhibitor id, then old time.
		myDataBase.execSQL(aUpdateDetail, new Object[] { String.valueOf(aNewMeetingDateTime),
				String.valueOf(aNotesStr), String.valueOf(aExhibitorIdStr), String.valueOf(aOldDateTimeStr) });
	}

	/**
	 * Meetings strictly earlier than now. With no ORDER BY, the row order is whatever SQLite
	 * returns.
	 */
	public ArrayList<MyMeetingsInfo> getPastMeetingsInfo() {
		String aFormatStr = STHelper.getCurrentDateAndTime("yyyy-MM-dd kk:mm:ss");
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

	
	
	/**
	 * Full rows for every exhibitor flagged '1'. Compare getFavoriteExhibitorInfolist, which fills
	 * only the category and id fields.
	 */
	public ArrayList<ExhibitorInfo> getFavoritesExhibitor() {
		ExhibitorInfo aExhibitorInfo;
		ArrayList<ExhibitorInfo> aExhibitorInfos = new ArrayList<ExhibitorInfo>();
		try {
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

	
	 /**
	  * Returns the exhibitor rows matching both category and exhibitor id. Each row carries its
	  * upcoming-meeting summary in the status column.
	  */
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
	     // DATETIME('now','localtime') yields 'YYYY-MM-DD HH:MM:SS', so it compares as text
	     // against stored date_time. If several future meetings exist, the scalar subquery uses
	     // just one row, with no order given. If status, notes or date_time is NULL, the whole
	     // concatenation is NULL and the column falls back to -1.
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
	       // Holds "-1" when no usable upcoming meeting exists. Otherwise it holds three parts to
	       // be split on the separator "1#1". Notes containing that sequence would split into
	       // extra parts.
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
	 
		/**
		 * Lightweight favourites list: only category id, category name and exhibitor id are read
		 * from each row.
		 */
		public ArrayList<FavoriteExhibitorInfo> getFavoriteExhibitorInfolist()

		{
			FavoriteExhibitorInfo aFavoriteInfo;

			ArrayList<FavoriteExhibitorInfo> aFavoriteExhibitorInfos = new ArrayList<FavoriteExhibitorInfo>();
			try {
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
		
		
			/**
			 * Speakers whose speaker_favourite is the text '1', as written by
			 * storeSpeakerFavorite.
			 */
			public ArrayList<SpeakerInfo> getSpeakerFavorite() {
				SpeakerInfo aSpeakerInfo;
				ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<SpeakerInfo>();
				try {
					Log.d(TAG, "Get Speaker Info  from DB");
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
							// Runs a panel lookup for each favourite speaker while this cursor is
							// still open. The cost grows with the number of favourites.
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


			/**
			 * Returns a list even though it filters on one speaker_id. The list is empty when the
			 * id is unknown, and has more than one entry only if speaker_id repeats in the table.
			 */
			public ArrayList<SpeakerInfo> getSpeakerFavoriteDetail(String  aSpeakerIdStr) {
				SpeakerInfo aSpeakerInfo;
				ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<SpeakerInfo>();
				try {
					Log.d(TAG, "Get Speaker Info  from DB");
					String selectQuery = "SELECT  * FROM speaker_info WHERE "
							+ "speaker_id = ?";

					// A null id becomes the text "null" through String.valueOf and matches
					// nothing.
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
			
}
