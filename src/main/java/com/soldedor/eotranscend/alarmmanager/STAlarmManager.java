/*
 * Schedules and cancels AlarmManager alarms for the app: a one-shot logout alarm that starts
 * STService a day ahead, and per-item reminder alarms that broadcast to STBroadcastReceiver at a
 * given time. Reminder alarms are keyed by a numeric id string that serves as the PendingIntent
 * request code, so setAlarm and cancelAlarm must be given the same id to refer to the same alarm.
 * The system AlarmManager is fetched once in the constructor and shared by every method.
 */
package com.soldedor.eotranscend.alarmmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.values.STCommonValues;

public class STAlarmManager implements STCommonValues
{
    public final String TAG      = STAlarmManager.class.getSimpleName();
    private Context     myContext;
    private AlarmManager   myAlarmManager;
    
    public STAlarmManager(Context aCtx)
    {
        myContext = aCtx;
        myAlarmManager = (AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
    }
    
    public void startAlarmForLogout() {
        
        Log.i(TAG, "Alarm Started For Logout");
        
        Intent aIntentForLogout = new Intent(myContext, STService.class);
        aIntentForLogout.putExtra("flag", "Logout");
        // Request code 0 with FLAG_CANCEL_CURRENT means a second call replaces the earlier
        // PendingIntent and its alarm instead of adding another. RTC_WAKEUP fires even while the
        // device sleeps. The offset 24*60*60*1000 = 86,400,000 ms fits in an int before it is
        // added to the long time.
        PendingIntent aPendingIntentForLogout = PendingIntent.getService(
                myContext, 0, aIntentForLogout, PendingIntent.FLAG_CANCEL_CURRENT);
        long aCurrentTime = STHelper.getCurrentTimeInMilliseconds();
        
        // Logout one day from now.
        myAlarmManager.set(AlarmManager.RTC_WAKEUP, aCurrentTime + (24 * 60 * 60 * 1000),
                aPendingIntentForLogout);
    }
    
    /**
     * Adds the notification extras only when aTitle is exactly "Meetings & Events", then schedules
     * with plain RTC, which does not wake a sleeping device. A non-numeric id throws
     * NumberFormatException before anything is scheduled, and the catch logs it and returns.
     */
    public void setAlarm(String aIdStr, String aContentToShowStr, long aAlarmTime, String aTitle)
    {
      
        try
        {
            // Each alarm gets its own pending intent, keyed by its id.
            Intent aIntent = new Intent(myContext, STBroadcastReceiver.class);
            if (aTitle.equals("Meetings & Events"))
            {
                aIntent.putExtra("MeetingNotificationId", aIdStr);
                aIntent.putExtra("MeetingNotificationTitle", getAppName());
                aIntent.putExtra("MeetingNotificationContent", aContentToShowStr);
            }
            // Extras do not count when PendingIntents are matched, so FLAG_UPDATE_CURRENT makes
            // one that already exists for this id take the new extras.
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(myContext, Integer.parseInt(aIdStr), aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            // Check for a valid time.
            if (checkTime(aAlarmTime))
            {
                myAlarmManager.set(AlarmManager.RTC, aAlarmTime, pendingIntent);
            }
            // These log lines run whether or not checkTime allowed the alarm, so a time in the
            // past is logged but never scheduled.
            Log.e("ALARM CONTRENT", aContentToShowStr);
            Log.e("ALARM TIME ADDED IN ALARM MANAGER", STHelper.getDate(aAlarmTime, "MMM dd, yyyy hh:mm aa"));
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Check that the time is in the future, otherwise nothing will happen.
     */
    private boolean checkTime(long aAlarmTime)
    {
        long aCurrentTime = STHelper.getCurrentTimeInMilliseconds();
        return aAlarmTime > aCurrentTime;
    }
    
    private String getAppName()
    {
        return STHelper.getAppName(myContext);
    }
    
    /**
     * The new intent has no extras and uses flags 0, yet it still matches the one from setAlarm,
     * because PendingIntent matching compares the target component and request code but not
     * extras. cancel then drops any alarm that uses it, so id "7" here cancels the alarm set with
     * id "7".
     */
    public void cancelAlarm(String aIdStr)
    {
        try            
        {            
            // Create the same intent, and thus a matching IntentSender, for the one that was scheduled.
            Intent updateServiceIntent = new Intent(myContext, STBroadcastReceiver.class);
            PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(myContext, Integer.parseInt(aIdStr), updateServiceIntent, 0);
            
            // And cancel the alarm.
            try
            {
                myAlarmManager.cancel(pendingUpdateIntent);
                Log.e("ALARM CANCELLED", aIdStr);
            }
            catch (Exception e)
            {
                Log.e(TAG, "AlarmManager update was not canceled. " + e.toString());
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }
    
}
