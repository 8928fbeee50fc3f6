package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;

// Database routines that read and write user, news, organiser, KYC, dine, offsite,
// form and registration records in the local SQLite store.
public class STDBHelper implements STWebserviceValues,
        STDataBaseValues, STCommonValues {

    private String TAG = STDBHelper.class.getSimpleName();

    /**
     * Every method uses this handle directly, so it must be open before any call. If it is null,
     * the first query throws a NullPointerException, which the SQLException catches in most
     * methods here do not take.
     */
    private SQLiteDatabase myDataBase;

    /**
     * This supplies the item objects for the list readers and store methods, so it must be set
     * before they run. getUserInfo and getRegistrationInfo build their own STReturnValues instead
     * and do not depend on it.
     */
    private STReturnValues myReturnValues;

    /**
     * Sets the name, last name, mobile, picture and designation of the user row with aUserInfo's
     * id. aImage is stored as the picture.
     */
    public void updateUserProfile(STReturnValues.UserInfo aUserInfo, String aImage) {

        try {
            String aQuery = "SELECT * FROM user_details WHERE user_id=?";

            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aUserInfo.getUserId())});
            aCursor.moveToFirst();
            // Only an existing row is changed. If no row matches the user_id, nothing is inserted
            // and the call returns without any signal.
            if(aCursor.getCount()>0){
                Log.d("store","update request status");
                String aUpdate = "UPDATE user_details SET user_name = ? , industry = ? , mobile = ? , picture = ? , designation = ? WHERE user_id = ?";
                // The last name goes into the industry column, which getUserInfo reads back into
                // the last name. The id is bound as its string form.
                myDataBase.execSQL(aUpdate, new Object[]{aUserInfo.getUserName(), aUserInfo.getLastName(), aUserInfo.getMobile(), aImage, aUserInfo.getDesignation(), String.valueOf(aUserInfo.getUserId())});
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed here, not only SQLException, so a failed
            // update looks the same to callers as a successful one.
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored user profile. Columns are looked up by name, so their order in the table
     * does not matter.
     */
    public STReturnValues.UserInfo getUserInfo() {

        STReturnValues.UserInfo aUserInfo = null;

        try {
            Log.d(TAG, "Get News Info  from DB");

            String aQuery = "SELECT * FROM user_details";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                // Each row replaces the object built from the previous one, so with several rows
                // the last one read is returned. An empty table or an SQLException returns null.
                while (!aCursor.isAfterLast()) {
                    aUserInfo =  new STReturnValues().getUserInfoInstance();
                    aUserInfo.setUserId(aCursor.getString(aCursor.getColumnIndex("user_id")));
                    aUserInfo.setUserName(aCursor.getString(aCursor.getColumnIndex("user_name")));
                    // The industry column holds the last name, the same mapping that
                    // updateUserProfile writes.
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

    /**
     * Appends each news item as a new news_info row, in list order. A null list throws a
     * NullPointerException, which the SQLException catch does not take.
     */
    public void storeNewsInfo(ArrayList<STReturnValues.NewsInfo> aNewsInfos) {

        try {
            Log.d(TAG, "Store News Info in DB");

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

                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // so one bad row does not stop the loop and the catch below is not reached for it.
                // Rows are only appended and nothing clears news_info first, so storing the same
                // list twice keeps both copies unless a table constraint rejects them.
                myDataBase.insert("news_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all news rows in cursor order. The list is empty, never null, when the table is
     * empty or the query throws SQLException.
     */
    public ArrayList<STReturnValues.NewsInfo> getNewsInfo() {

        ArrayList<STReturnValues.NewsInfo> aNewsInfos = new ArrayList<STReturnValues.NewsInfo>();
        STReturnValues.NewsInfo aNewsInfo = null;

        try {
            Log.d(TAG, "Get News Info  from DB");

            String aQuery = "SELECT * FROM news_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            // On an empty result moveToFirst returns false and the count check skips the loop, so
            // an empty list is returned.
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

    /**
     * Returns all organiser rows. The list is empty, never null, when there are none.
     */
    public ArrayList<STReturnValues.OrganisersInfo> getOrganisersInfos() {

        ArrayList<STReturnValues.OrganisersInfo> aOrganiserInfos = new ArrayList<STReturnValues.OrganisersInfo>();
        STReturnValues.OrganisersInfo aOrganiserInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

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

    /**
     * Returns all KYC rows. The last_updated_time column written by storeKYCInfo is not read back
     * here.
     */
    public ArrayList<STReturnValues.KYCInfo> getKYCInfos() {

        ArrayList<STReturnValues.KYCInfo> aKYCInfos = new ArrayList<STReturnValues.KYCInfo>();
        STReturnValues.KYCInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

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

    /**
     * Returns all dine rows, each with the form entries stored under its dine_id.
     */
    public ArrayList<STReturnValues.DineInfo> getDineInfos() {

        ArrayList<STReturnValues.DineInfo> aKYCInfos = new ArrayList<STReturnValues.DineInfo>();
        STReturnValues.DineInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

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
                    // This runs a second query on form_info for each dine row while the outer
                    // cursor is still open, so n dine rows cost n+1 queries. The forms are matched
                    // by the same dine_id that storeDineInfo passes to storeFormInfo.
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

    /**
     * Returns all offsite rows. The list is empty, never null, when the table is empty.
     */
    public ArrayList<STReturnValues.OffsiteInfo> getOffsiteInfos() {

        ArrayList<STReturnValues.OffsiteInfo> aKYCInfos = new ArrayList<STReturnValues.OffsiteInfo>();
        STReturnValues.OffsiteInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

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

    /**
     * Returns the form entries stored for one dine_id. The title column maps to the form name.
     */
    public ArrayList<STReturnValues.FormInfo> getDineInfos(String aDineId) {

        ArrayList<STReturnValues.FormInfo> aKYCInfos = new ArrayList<STReturnValues.FormInfo>();
        STReturnValues.FormInfo aKYCInfo = null;

        try {
            Log.d(TAG, "Get Organisers Info  from DB");

            String aQuery = "SELECT * FROM form_info WHERE dine_id = ?";

            // A null id becomes the text "null" here, so it never matches rows whose dine_id was
            // stored as NULL.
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

    /**
     * Appends one organiser_info row per item and leaves existing rows in place.
     */
    public void storeOrganisersInfo(ArrayList<STReturnValues.OrganisersInfo> aOrganiserInfos) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");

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

    /**
     * Appends one kyc_info row per item. last_updated_time comes from getKYCLastUpdateTime.
     */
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
                values.put("last_updated_time", aKYCInfo.getKYCLastUpdateTime());

                myDataBase.insert("kyc_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one dine_info row per item, plus that item's form rows through storeFormInfo.
     */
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

                // Form rows are written before their dine row, through a separate call with its
                // own catch, so a failed form insert never stops the dine insert. A null form list
                // throws a NullPointerException that neither catch takes. That ends the loop and
                // skips the remaining dine items.
                storeFormInfo(aKYCInfo.getDineId(), aKYCInfo.getMyFormInfos());

                myDataBase.insert("dine_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one offsite_info row per item and leaves existing rows in place.
     */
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

    /**
     * Inserts one form_info row per entry, each tagged with aDineId so that getDineInfos(String)
     * can find it later. Nothing is removed first.
     */
    public void storeFormInfo(String aDineId, ArrayList<STReturnValues.FormInfo> aKYCInfos) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");

            for (int i = 0; i < aKYCInfos.size(); i++) {
                STReturnValues.FormInfo aKYCInfo = myReturnValues.getFormInfoInstance();
                aKYCInfo = aKYCInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("dine_id",aDineId);
                values.put("title",aKYCInfo.getName());
                values.put("url", aKYCInfo.getURL());

                myDataBase.insert("form_info", null, values);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one registration_info row and keeps the earlier ones. getRegistrationInfo returns the
     * last row it reads.
     */
    public void storeRegistrationBankDetails(STReturnValues.URLInfo aUrlInfo) {

        try {
            Log.d(TAG, "Store Organisers Info in DB");


            ContentValues values = new ContentValues();

            values.put("reg_url",aUrlInfo.getURL());
            values.put("last_updated_time",aUrlInfo.getLastUpdatedTime());

            myDataBase.insert("registration_info", null, values);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public STReturnValues.URLInfo getRegistrationInfo() {

        STReturnValues.URLInfo aURLInfo = null;

        try {
            Log.d(TAG, "Get News Info  from DB");

            String aQuery = "SELECT * FROM registration_info";

            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if(aCursor.getCount()>0){
                // The last row wins, and only reg_url is copied, so the returned object has no
                // last-updated time. It stays null when the table is empty.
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


}
