package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SponsorInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.URLInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;

/**
 * Reads and writes event data in myDataBase, one table per kind of entry. Every method expects
 * myDataBase to be open. The implemented interfaces add only constants; none of them is used in
 * the code here.
 */
public class STDBHelper implements STWebserviceValues,STDataBaseValues,STCommonValues {
	/**
	 * This handle must be open before any method is called. A null handle throws
	 * NullPointerException, which the SQLException handlers do not catch.
	 */
	private SQLiteDatabase myDataBase; 

	private String TAG = STDBHelper.class.getSimpleName();

	private STReturnValues myReturnValues;


	/**
	 * Returns null when accomodation_info has no rows, so callers must check for null before using
	 * the result.
	 */
	public URLInfo getAccomodationInfo() 
	{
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

	/**
	 * Each call adds a new row and never replaces earlier ones. The getter keeps only the last row
	 * it reads.
	 */
	public void storeAccomodation(URLInfo aUrlInfo) 
	{
		try 
		{
			Log.d(TAG,"Store Organisers Info in DB");

			ContentValues values = new ContentValues();

			values.put("reg_url", aUrlInfo.getURL());
			values.put("last_updated_time", aUrlInfo.getLastUpdatedTime());

			// insert reports a failed row by returning -1 rather than throwing, so a failed write
			// is silent here.
			myDataBase.insert("accomodation_info", null, values);

		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * The list must not be null; a NullPointerException is not an SQLException and would reach the
	 * caller. Each call appends one row per entry, so storing the same list twice stores every
	 * entry twice.
	 */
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



				// A failed insert returns -1 without throwing, so the loop goes on with the
				// remaining entries.
				myDataBase.insert("sponsor_info", null, values);
			}

		}catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Writes the same fields as storeSponsorInfo, but the id goes in exhibitor_id.
	 * getExhibitorsInfo reads from that same column.
	 */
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
	/**
	 * The table and id column are spelled patners_info and patners_id. getPatnersInfo must use the
	 * same spelling, or its reads find nothing.
	 */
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
	/**
	 * Always returns a list and never null. The list is empty when the table has no rows or the
	 * query fails. The SELECT has no ORDER BY, so row order is not guaranteed.
	 */
	public ArrayList<SponsorInfo> getSponsorInfo() 
	{
		ArrayList<SponsorInfo> aSponsorInfos = new ArrayList<>();
		try{
			Log.d(TAG,"Get Sponsors Info  from DB");

			String aQuery = "SELECT * FROM sponsor_info";

			Cursor aCursor = myDataBase.rawQuery(aQuery, null); 

			// On an empty cursor, moveToFirst leaves the position after the last row, so the count
			// check and the loop both skip.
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

	/**
	 * Reads the same columns that storePartnersInfo writes, including the patners_id spelling.
	 */
	public ArrayList<SponsorInfo> getPatnersInfo() 
	{
		ArrayList<SponsorInfo> aSponsorInfos = new ArrayList<>();
		try{
			Log.d(TAG,"Get Sponsors Info  from DB");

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

	/**
	 * brands_info uses brands_-prefixed columns for id, name, logo, description and type, and has
	 * no websites_url column. getBrandsInfo must keep to the same names.
	 */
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

	/**
	 * Websites URL is never set on these entries, because brands_info does not store it.
	 */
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
			// Each part is trimmed and one pair of enclosing single quotes is removed. Parts left
			// empty are dropped. For example, "'12', 7 ,''" gives ["12", "7"]. A lone "'" is kept
			// as it is, because stripping needs at least two characters.
			for (String aPart : aSpeakerId.split(",")) {
				String aId = aPart.trim();
				// Stripping the quotes here lets callers pass either a quoted or a plain list. The
				// ids are bound as parameters, so quotes left in place would be compared as part
				// of the id.
				if (aId.length() >= 2 && aId.startsWith("'") && aId.endsWith("'")) {
					aId = aId.substring(1, aId.length() - 1);
				}
				if (aId.length() > 0) {
					aIds.add(aId);
				}
			}

			// Builds one "?" per id, joined by commas. For example, two ids give "?,?", so the
			// placeholder count always equals the length of the bound-argument array.
			StringBuilder aPlaceholders = new StringBuilder();
			for (int i = 0; i < aIds.size(); i++) {
				if (i > 0) {
					aPlaceholders.append(",");
				}
				aPlaceholders.append("?");
			}

			String aQuery = "SELECT * FROM speaker_info WHERE speaker_id IN ("+aPlaceholders+")";

			// Only the placeholder text is logged, never the id values.
			Log.e("Query", aQuery);

			// The argument order follows aIds, which matches the left-to-right order of the
			// placeholders.
			Cursor aCursor = myDataBase.rawQuery(aQuery, aIds.toArray(new String[aIds.size()])); 

			aCursor.moveToFirst();

			if (aCursor.getCount() > 0) {

				while (!aCursor.isAfterLast()) {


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
			ex.printStackTrace();
		}
		return aSpeakersInfos;
	}


}
