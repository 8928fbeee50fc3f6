package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;

/**
 * Reads and writes the schedule_info and cancelled_alarm_info tables. Read methods return an empty
 * list, or false, when a query fails, never null, and copy each row column by column by name.
 */
public class STDBHelper implements STWebserviceValues, STDataBaseValues ,STCommonValues  {


    private String TAG = STDBHelper.class.getSimpleName();
    /**
     * myDataBase and myReturnValues must be set before any method runs. Where Exception is caught,
     * a null one gives an empty result; where only SQLException is caught, it throws to the
     * caller.
     */
    private SQLiteDatabase myDataBase;
    private STReturnValues myReturnValues;

    /**
     * returns the schedule details
     * @param aSelectedDateStr date
     * @return schedle information
     */
    public ArrayList<STReturnValues.ScheduleInfo> getScheduleDetails(String aSelectedDateStr) {
        ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos = new ArrayList<STReturnValues.ScheduleInfo>();
        // Only SQLException is caught here, so other runtime exceptions reach the caller, unlike
        // the list methods further down, which catch Exception.
        try {

            Log.d(TAG, "Get Sesion Info from DB");
            String aQuery = "SELECT  * FROM schedule_info WHERE date = ?";
            Log.e("query", aQuery);
            // String.valueOf on a null date gives the text "null", so a null argument matches only
            // rows whose date is that literal text, never SQL NULL. The same holds for every bound
            // argument in this class.
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aSelectedDateStr)});
            aCursor.moveToFirst();
            // On an empty cursor moveToFirst returns false and this check skips the loop, so no
            // row is ever read from an invalid position.
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    // A new instance per row keeps the list entries separate; reusing one object
                    // would make every entry show the last row.
                    STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    String aSpeakerIds = aCursor.getString(aCursor.getColumnIndex("speaker_id"));
                    String aScheduleIdStr = aCursor.getString(aCursor.getColumnIndex("schedule_id"));
                    aScheduleInfo.setSpeakerListInfos(getSpeakerInfo(aSpeakerIds));
                    aScheduleInfo.setScheduleId(aScheduleIdStr);
                    // Each row issues one more query on cancelled_alarm_info, besides whatever the
                    // speaker and feedback lookups run. A date with 20 schedules therefore costs
                    // at least 21 queries.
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

        // Created outside the try, so a null myReturnValues throws to the caller. With no matching
        // row the caller still gets this unfilled instance, not null.
        STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
        try {
            Log.d(TAG, "Get Sesion Info from DB");
            String aQuery = "SELECT  * FROM schedule_info WHERE schedule_id = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aScheduleIdStr)});
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                // The same instance is filled for every matching row, so if schedule_id repeats,
                // the last row's values win. This method sets neither the speaker list nor the
                // schedule image.
                while (!aCursor.isAfterLast()) {

                    aScheduleInfo.setScheduleId(aCursor.getString(aCursor.getColumnIndex("schedule_id")));
                    aScheduleInfo.setAlarmCancelled(getCancelledAlarmSchedule(aScheduleIdStr));
                    aScheduleInfo.setCategoryId(aCursor.getString(aCursor.getColumnIndex("category_id")));
                    aScheduleInfo.setCategoryName(aCursor.getString(aCursor.getColumnIndex("category_name")));
                    aScheduleInfo.setScheduleTitle(aCursor.getString(aCursor.getColumnIndex("title")));
                    aScheduleInfo.setScheduleDesc(aCursor.getString(aCursor.getColumnIndex("description")));
                    aScheduleInfo.setScheduleVenue(aCursor.getString(aCursor.getColumnIndex("venue")));
                    aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
                    aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
                    aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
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

            // Runs one query per category id, in list order, and appends the results. A category
            // listed twice yields its schedules twice, and an empty list returns an empty result.
            // A null list throws inside the try and also returns the empty list.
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
            // BETWEEN includes both bounds. For text dates the comparison goes character by
            // character, so it follows calendar order only for a zero-padded, year-first format
            // such as yyyy-MM-dd. A start after the end matches nothing.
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
            // Every row is read and the date match is done in Java, not in SQL.
            Cursor aCursor = myDataBase.rawQuery(aQuery, null);
            aCursor.moveToFirst();
            if (aCursor.getCount() > 0) {
                while (!aCursor.isAfterLast()) {
                    STReturnValues.ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
                    // Both dates pass through STHelper.getDate with the same pattern, so matching
                    // depends on its output, not on the raw text. Any exception thrown while
                    // comparing stops the scan and returns the rows collected so far.
                    if (STHelper.getDate(aCursor.getString(aCursor.getColumnIndex("date")),"yyyy-MM-dd").equals(STHelper.getDate(aDateStr,"yyyy-MM-dd"))) {
                        // This variant fills only the raw speaker_id; the speaker list is left
                        // unset.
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
            ContentValues values = new ContentValues();
            values.put("schedule_id", aSchedulesIdSTR);

            // insert signals a failed row by returning -1, not by throwing, so that case does not
            // reach the catch. Nothing here stops the same id from being stored twice.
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

        String aQuery = "DELETE FROM  cancelled_alarm_info WHERE schedule_id = ?";
        // Removes every row with this id, so duplicates left by repeated store calls are cleared
        // at once. It sits outside any try, so an SQLException reaches the caller.
        myDataBase.execSQL(aQuery, new Object[]{String.valueOf(aSchedulesIdSTR)});
    }

    /**
     * returns the list of schedule cacelled alarms
     * @return list
     */
    public ArrayList<String> getCancelledAlarmSchedule (){
        ArrayList<String> aScheduleInfos = new ArrayList<String>();
        try {

            // Select Query
            Log.d(TAG, "Get Speaker Info  from DB");
            // With no ORDER BY, ids come back in whatever order SQLite returns them. An id stored
            // twice appears twice.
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
        boolean isAlarmCancelled = false;
        try {


            Log.d(TAG, "Get Speaker Info  from DB");
            String aQuery = "SELECT  * FROM cancelled_alarm_info WHERE schedule_id = ?";
            Cursor aCursor = myDataBase.rawQuery(aQuery, new String[]{String.valueOf(aSchedulesIdSTR)});
            aCursor.moveToFirst();
            // Any count above zero means cancelled, so duplicate rows give the same answer as one.
            // A failed query leaves the answer false.
            if (aCursor.getCount() > 0) {
                isAlarmCancelled = true;
            }

            aCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAlarmCancelled;
    }

}
