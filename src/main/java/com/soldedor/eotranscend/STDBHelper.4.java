package com.soldedor.eotranscend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.NotificationHub;
import com.soldedor.eotranscend.pojo.STReturnValues.ScheduleInfo;
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each reader fills its list from one cursor per query. On failure it prints or logs the error and
 * returns what it has, so callers get an empty or partial list, not an exception. myDataBase must
 * be open before any method here runs.
 */
public class STDBHelper implements STWebserviceValues,STDataBaseValues,STCommonValues
{
	private String TAG = STDBHelper.class.getSimpleName();

	private SQLiteDatabase myDataBase;  

	private STSession mySession;
	
	private STReturnValues myReturnValues;

	// Speaker ids come in as one comma-separated string
	public ArrayList<SpeakerInfo> getSpeakerInfo(String aSpeakersIds)
	{
		ArrayList<SpeakerInfo> aSpeakersInfos = new ArrayList<SpeakerInfo>();
		Log.d(TAG, "Get Speaker Info According to session from DB");
		
		try 
			{
				// Ids are split on bare commas and not trimmed, so "3,7" looks up "3" and "7" but
				// "3, 7" looks up " 7". A null string throws here, and the method returns an empty
				// list.
				String[] splitString = aSpeakersIds.split(",");
				ArrayList<String> aSpeakersIdList = new ArrayList<String>(Arrays.asList(splitString));
				
				// Results follow the order of the ids, and a repeated id adds the same speaker
				// twice.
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
								// This runs a further lookup for each speaker while this cursor is
								// still open.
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
				// Speakers added before the failure stay in the returned list.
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
				
				// There is no ORDER BY, so the list order is whatever SQLite returns.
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
						// insert() returns -1 for a row it cannot store instead of throwing, so
						// that row is skipped silently and the loop goes on. Rows are only added,
						// never replaced, so storing the same speaker twice leaves two rows.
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
		// This value is pasted into the IN list as SQL text, so it must already be a
		// comma-separated list of ids. For example, "5,7" hides notifications 5 and 7.
		String aNotiificationID = mySession.getDeleteNotificationId();
		ArrayList<NotificationHub> aNotificationBubList = new ArrayList<NotificationHub>();
		try
		{
			// last_updated_time is sorted as stored text, so newest first holds only if the stored
			// format sorts in time order.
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
				// The same insert rules as the speaker list apply: a failed row gives -1 and is
				// skipped, and repeats add new rows.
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
				values.put("speaker_id", aScheduleInfo.getSpeakerId());
				values.put("start_time", aScheduleInfo.getScheduleStartTime());
				values.put("rating", aScheduleInfo.getScheduleRating());
				values.put("schedule_image", aScheduleInfo.getScheduleImage());
				values.put("favorite", aScheduleInfo.getScheduleFavorite());
				values.put("latitude", aScheduleInfo.getScheduleLatitude());
				values.put("longitude", aScheduleInfo.getScheduleLongitude());
				values.put("last_updated_time", aScheduleInfo.getLateUpdatedTime());
				// Schedules are appended, so storing a list that is already present duplicates
				// every schedule_id.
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
			// Deleting first means the insert below leaves at most one feedback row for this
			// schedule id.
			String aQuery = "DELETE FROM schedule_feedback_info WHERE schedule_id = ?";
			myDataBase.execSQL(aQuery, new Object[] { aSelectedIdStr });
		}
		catch (SQLiteException aError)
		{
			Log.e(TAG,aError.getMessage().toString());
		}
		
		// This is a separate try block so the new rating is still inserted when the delete fails.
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
		// "0" is returned when the schedule has no feedback row or the query fails. Only the first
		// matching row is read.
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
			// This writes schedule_info.rating, while getFavoriteSchedule takes its rating from
			// schedule_feedback_info, so this value does not show up there.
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
			// Favorite flags are compared as the string '1'; any other stored value counts as not
			// favorite. An error also returns false.
			String aQuery = "SELECT  * FROM schedule_info WHERE favorite = '1'";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				isFavoriteAvailable = true;
			}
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
			// The exhibitor flag follows the same '1' rule, in the exhibitor_favorite column.
			String aQuery = "SELECT  * FROM exhibitor_info WHERE exhibitor_favorite = '1'";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				isFavoriteAvailable = true;
			}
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
			// The speaker column is spelled speaker_favourite, unlike the schedule column
			// favorite.
			String aQuery = "SELECT  * FROM speaker_info WHERE speaker_favourite = '1'";
			Cursor aCursor = myDataBase.rawQuery(aQuery, null);
			aCursor.moveToFirst();
			if(aCursor.getCount()>0)
			{
				isFavoriteAvailable = true;
			}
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
			String aFavoriteStr = "0";
			if(isChecked)
			{
				aFavoriteStr = "1";
			}
			
			// Only the fixed "1" or "0" is placed in the SQL text; the schedule id is bound as a
			// parameter. An unknown id changes no row and raises no error.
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

				String aQuery = "SELECT  * FROM schedule_info WHERE favorite = '1'";
				
				Cursor aCursor = myDataBase.rawQuery(aQuery, null);
				aCursor.moveToFirst();
				if(aCursor.getCount()>0)
				{
					while (!aCursor.isAfterLast()) 
					{
						ScheduleInfo aScheduleInfo = myReturnValues.getScheduleInfoInstance();
						// speaker_id holds a comma-separated list of ids. Each id costs one query
						// plus its panel lookup, so long lists slow this loop.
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
						aScheduleInfo.setScheduleImage(aCursor.getString(aCursor.getColumnIndex("schedule_image")));
						aScheduleInfo.setScheduleDate(aCursor.getString(aCursor.getColumnIndex("date")));
						aScheduleInfo.setScheduleTime(aCursor.getString(aCursor.getColumnIndex("time")));
						aScheduleInfo.setSpeakerId(aSpeakerIds);
						aScheduleInfo.setScheduleStartTime(aCursor.getString(aCursor.getColumnIndex("start_time")));
						aScheduleInfo.setScheduleFavorite(aCursor.getString(aCursor.getColumnIndex("favorite")));
						// The rating comes from the feedback table, not from this row's rating
						// column, and is "0" when none was stored.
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
	
	
}
