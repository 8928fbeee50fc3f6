package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.DelegatesInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EOTWInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.FacilitatorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.HelpdeskInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerPanelDetailInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;

/**
 * Reads and writes conference tables through myDataBase. Each method uses myDataBase or
 * myReturnValues, so both must be set before any call. Readers return an empty list, or null for
 * the facilitator, when a table has no rows.
 */
public class STDBHelper implements STWebserviceValues, STDataBaseValues, STCommonValues {

	private SQLiteDatabase myDataBase;
	private STReturnValues myReturnValues;
	/**
	 * Raising this makes DataBaseHelper call onUpgrade on an existing database file with a lower
	 * version. DataBaseHelper reads it because it is a non-static inner class.
	 */
	private int DATABASE_VERSION = 2;

	public ArrayList<SpeakerPanelDetailInfo> getSpeakerPanelDetail(String aSpeakerIdStr) {
		ArrayList<SpeakerPanelDetailInfo> aPanelInfos = new ArrayList<SpeakerPanelDetailInfo>();
		try {
			// speaker_id holds a comma separated list of ids
			String aQuery = "SELECT * FROM schedule_info WHERE speaker_id = ?"
					+ " OR " + "speaker_id" + " LIKE ?"
					+ " OR " + "speaker_id" + " LIKE ?"
					+ " OR " + "speaker_id" + " LIKE ?";
			// The four patterns match the id as the whole list, first, middle or last entry. For
			// id "7" they match "7", "7,12", "3,7,12" and "3,7", but not "17" or "3,17". Entries
			// must be joined by a bare comma, since "3, 7" has a space before 7 and is not
			// matched.
			String[] aArgs = new String[] { String.valueOf(aSpeakerIdStr), aSpeakerIdStr + ",%",
					"%," + aSpeakerIdStr + ",%", "%," + aSpeakerIdStr };
			Cursor aCursor = myDataBase.rawQuery(aQuery, aArgs);
			aCursor.moveToFirst();
			// moveToFirst on an empty result leaves the cursor after the last row, and the count
			// check then skips the loop and returns an empty list.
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

	/**
	 * Rows are only appended and nothing is cleared first. Storing the same list twice adds it
	 * twice unless the table's constraints reject the copies.
	 */
	public void storeFacilitatorInfo(ArrayList<FacilitatorInfo> aFacilitatorInfos) {
		FacilitatorInfo aFacilitatorInfo;
		try {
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
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
				// so a bad row is skipped and later rows are still stored. There is no
				// transaction, so each row is committed on its own.
				myDataBase.insert("facilitator_info", null, aValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public FacilitatorInfo getFacilitatorInfo() {
		FacilitatorInfo aFacilitatorInfo = null;
		try {	
			String aQuery = "SELECT * FROM facilitator_info";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				// Each row overwrites the previous one, so this returns the last row read. It
				// returns null when the table is empty.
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

	/**
	 * Rows are only appended here, and each insert stands alone, as in storeFacilitatorInfo.
	 */
	public void storeDelegatesList(ArrayList<DelegatesInfo> aDelegatesInfos) {
		DelegatesInfo aDelegatesInfo;
		try {
			for (int i = 0; i < aDelegatesInfos.size(); i++) {
				aDelegatesInfo = myReturnValues.getDelegatesInfoInstance();
				aDelegatesInfo = aDelegatesInfos.get(i);	
				ContentValues aValues = new ContentValues();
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
			// String.valueOf turns a null type into the text "null", so null matches only rows
			// storing that text.
			Cursor aCursor = myDataBase.rawQuery(aQuery, new String[] { String.valueOf(aDelegatesTypeStr) });
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					aDelegatesInfo = myReturnValues.getDelegatesInfoInstance();
					// Position is the row index within this filtered result, starting at 0.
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
			// Sorting by delegate_type keeps rows with the same header label next to each other.
			String aQuery = "SELECT * FROM delegate_info ORDER BY delegate_type ASC";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if (aCursor.getCount() > 0) {
				while (aCursor.isAfterLast() == false) {
					aDelegatesInfo = myReturnValues.getDelegatesInfoInstance();
					String aDelegatesTypeSTR = aCursor.getString(aCursor.getColumnIndex("delegate_type"));
					// Only "1", "2" and "3" have their own labels, and every other value falls to
					// "Int'l". A null delegate_type throws NullPointerException here, which the
					// SQLException handler below does not catch.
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

	/**
	 * Rows are only appended here, and each insert stands alone, as in storeFacilitatorInfo.
	 */
	public void storeEOTWList(ArrayList<EOTWInfo> aEOTWInfos) {
		EOTWInfo aEOTWInfo;
		try {
			for (int i = 0; i < aEOTWInfos.size(); i++) {
				aEOTWInfo = myReturnValues.getEOTWInfoInstance();
				aEOTWInfo = aEOTWInfos.get(i);
				ContentValues aValues = new ContentValues();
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
					// The result is a flat list for a sectioned view. Items with header type "0"
					// are section titles and items with header type "1" are entries. A title goes
					// before row 0 and another before row 1, so 3 rows give 5 items: title, row 0,
					// title, row 1, row 2. A single row gives 2 items with no past-weeks title.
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
					// Position is the cursor row, not the list index. Row 1 sits at list index 3
					// but has position 1, which matches its index in getEOTWDetailInfo.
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
	/**
	 * This returns the same rows as getEOTWInfo without title items, so index i here is the entry
	 * whose position is i there.
	 */
	public ArrayList<EOTWInfo> getEOTWDetailInfo() {
		ArrayList<EOTWInfo> aEOTWInfos = new ArrayList<EOTWInfo>();
		try {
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
	public class DataBaseHelper extends SQLiteOpenHelper {
		public DataBaseHelper(Context context) {
			super(context, "ang_showtime_conference.db", null, DATABASE_VERSION);
		}

		/**
		 * This runs no statements, so a newly created database file has none of the tables the
		 * methods above query.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		/**
		 * This runs for any upgrade to DATABASE_VERSION, whatever oldVersion is. A SQLException is
		 * caught rather than rethrown, so opening still succeeds and the new version is recorded.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase aDB, int oldVersion, int newVersion) {
			String aAlter;
			try {
				aAlter = "ALTER TABLE menu_info ADD url TEXT";
				aDB.execSQL(aAlter);
				aDB.execSQL(aAlter);
				
			} catch (SQLException e) {			
				e.printStackTrace();
			}
		}		
	}
	/**
	 * Rows are only appended here, and each insert stands alone, as in storeFacilitatorInfo.
	 */
	public void storeHelpdeskList(ArrayList<HelpdeskInfo> aHelpdeskInfos) {
		HelpdeskInfo aHelpdeskInfo;
		try {
			for (int i = 0; i < aHelpdeskInfos.size(); i++) {
				aHelpdeskInfo = myReturnValues.getHelpdeskInfoInstance();
				aHelpdeskInfo = aHelpdeskInfos.get(i);	
				ContentValues aValues = new ContentValues();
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
}
