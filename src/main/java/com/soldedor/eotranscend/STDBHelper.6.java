package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.EventInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.EventMenuInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.GalleryInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.PollingInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads and writes the event, schedule, gallery, menu and polling tables through myDataBase. Every
 * method needs myDataBase open and, except getCategory, getEventInfo, getScheduleDates and
 * storeEventInfo, needs myReturnValues set, since both are used without null checks. The list
 * readers return an empty list when nothing matches or a SQLException occurs. getEventInfo returns
 * null in that case.
 */
public class STDBHelper implements STWebserviceValues, STDataBaseValues, STCommonValues {

    private String TAG = STDBHelper.class.getSimpleName();
    private SQLiteDatabase myDataBase;
    private STReturnValues myReturnValues;


    /**
     * This method will get schedule information which have speaker id's
     *
     * @return list of schedules with a speaker id
     */
    public ArrayList<ScheduleInfo> getScheduleListForAsk() {

        ArrayList<ScheduleInfo> aScheduleInfos = new ArrayList<>();
        // Catches every Exception, including failures from the per-row lookups, so an error
        // returns the rows built so far instead of reaching the caller.
        try {
            Log.d(TAG, "Get Speaker Info  from DB");

            // The != test also drops rows whose speaker_id is NULL, since comparing NULL yields
            // NULL rather than true.
            String aQuery = "SELECT * FROM schedule_info WHERE speaker_id != ''";
            Log.e("query", aQuery);
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            // moveToFirst returns false on an empty cursor. The count check then skips the loop
            // and the list stays empty.
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                    aScheduleInfo.setScheduleId(aScheduleIdStr);
                    // This lookup and getScheduleFeedback run once per row with the schedule id,
                    // so their cost grows with the row count.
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

        // The list is returned even after an exception, so an empty result does not tell "no rows"
        // apart from "query failed".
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

            // SQLite returns one row per distinct category_name and takes category_id from one
            // arbitrary row of each group. Categories whose rows disagree on id yield just one of
            // those ids. Rows with a NULL category_name all fall into a single group.
            String aQuery = "SELECT  * FROM schedule_info" + " GROUP BY "
                    + "category_name";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    // Uses a new STReturnValues rather than myReturnValues, so this method works
                    // even when that field is unset.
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
            String aQuery = "SELECT  * FROM gallery_info WHERE flag = ?";
            // String.valueOf turns a null flag into the text "null". A null argument then matches
            // rows whose flag is that text, never rows where flag is NULL.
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
                values.put("gallery_id", aGalleryInfo
                        .getGalleryIdStr());
                values.put("url", aGalleryInfo.getGalleryUrlStr());
                values.put("flag", aGalleryInfo.getGalleryFlagStr());
                values.put("name", aGalleryInfo.getMyGalleryNameStr());
                values.put("last_updated_time", aGalleryInfo.getLastUpdatedTime());

                // insert reports failure by returning -1 rather than throwing, so a rejected row
                // is skipped and the loop continues. Each row is its own statement, so rows
                // inserted earlier stay stored if a later one fails.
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
                // The gallery id is stored as category_id and the name as category_type.
                // getGalleryCategoryList reads these columns back into the same fields, so both
                // sides must change together.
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
            String aQuery = "SELECT  * FROM gallery_cat_info WHERE "
                    + "flag" + "" + " = ?";
            // As in getGalleryInfoList, a null aFlagId becomes the text "null" and never matches
            // NULL flags.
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

                // image_id is written but getGalleryImageListInfoAccCat does not read it back, so
                // returned images carry no id.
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

            // Matches on category_type, the name written by storeGalleryImageList, not on an id.
            // String.valueOf makes a null name match the text "null".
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

                // video_id is written but getGalleryVideoListInfoAccCat does not read it back, so
                // returned videos carry no id.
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

            // Same matching rule as the image query, against the category_type written by
            // storeGalleryVideoList.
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
        EventInfo aEventInfo = null;
        try {
            Log.d(TAG, "Get EventInfo Dates from DB");
            String aQuery = "SELECT  * FROM event_info";
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);

            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {

                    // A fresh instance per row means the returned object holds only the last row
                    // read. With an empty table the method returns null, so callers must check for
                    // it.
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
                    // Only the last event_info row survives, because each pass replaces
                    // aScheduleDates. String.split drops trailing empty pieces, so "d1,d2," gives
                    // two dates. Spaces after commas are kept, so "d1, d2" yields " d2". A NULL
                    // column makes split throw NullPointerException, which the SQLException
                    // handler does not catch.
                    String[] splitString = (aCursor.getString(aCursor.getColumnIndex("event_schedule_dates"))).split(",");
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
            // Each call adds a row rather than replacing one. getEventInfo and getScheduleDates
            // then read whichever row the cursor returns last.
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

            for (int i = 0; i < aEventMenuInfos.size(); i++) {

                EventMenuInfo aEventMenuInfo = aEventMenuInfos.get(i);

                ContentValues values = new ContentValues();

                values.put("event_menu_id", aEventMenuInfo.getEventMenuId());
                values.put("event_menu_name", aEventMenuInfo.getEventMenuName());
                values.put("event_menu_desc", aEventMenuInfo.getEventMenuDesc());

                // Rows are appended, so calling again with the same entries adds them again unless
                // the table rejects them. In that case insert returns -1 and the row is skipped.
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

        // There is no try/catch here, so any exception from the loop reaches the caller. Rows
        // inserted before it stay stored.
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


}
