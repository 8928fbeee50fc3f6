/*
 * Turns one reminder into a visible alert each time the service is started: it sets the launcher
 * badge to 1, wakes the screen, vibrates for two seconds and posts a notification. Tapping the
 * notification opens STScreenFragmentMain with the meeting content and id. The id string is used
 * both as the notification id and as the PendingIntent request code, so a later reminder with the
 * same id replaces the earlier notification. Any failure is caught and printed, and that reminder
 * then gets no notification.
 */
package com.soldedor.eotranscend.alarmmanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;

public class STNotificationService extends Service implements STCommonValues, STDataBaseValues
{

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		try
		{

			final Context context = getApplicationContext();
			// The Handler is bound to the looper of the thread running onStart, so the badge
			// update runs after onStart returns rather than inline.
			new Handler().post(new Runnable()
			{
				@Override
				public void run()
				{
					setBadgeCount(context, "1");
				}
			});
			String aContent = "";
			// If the intent has no id extra, requestId stays empty and the first Integer.parseInt
			// below throws, so the catch ends onStart before any notification is posted.
			String requestId = "";

			if (intent.getExtras().containsKey("MeetingNotificationContent"))
			{
				aContent = intent.getExtras().getString("MeetingNotificationContent");
			}
			if (intent.getExtras().containsKey("MeetingNotificationId"))
			{
				requestId = intent.getExtras().getString("MeetingNotificationId");
			}

			String aTitle = STHelper.getAppName(context);

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
					"Alarm");
			wl.acquire();

			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(2000);

			Intent notificationIntent = new Intent(context, STScreenFragmentMain.class);

			if (intent.getExtras().containsKey("MeetingNotificationContent"))
			{
				notificationIntent.putExtra("MeetingNotificationContent", aContent);
				notificationIntent.putExtra("MeetingNotificationId", requestId);
			}

			// CLEAR_TOP together with SINGLE_TOP reuses an STScreenFragmentMain already on top of
			// its task and delivers these extras to it, instead of starting a new copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(context, Integer.parseInt(requestId),
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder aBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher).setContentTitle(aTitle).setContentIntent(contentIntent)
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setAutoCancel(true)
					.setContentText(aContent);

			NotificationManager aNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// JELLY_BEAN is API 16 and ICE_CREAM_SANDWICH_MR1 is API 15, so on any device exactly
			// one of these two notify calls runs.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				aNotificationManager.notify(Integer.parseInt(requestId), aBuilder.getNotification());
			}

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			{
				aNotificationManager.notify(Integer.parseInt(requestId), aBuilder.build());
			}

			// Release the wakelock

			wl.release();

			Log.i("ALARM!!!!!!", "ALARM!!!!!!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void setBadgeCount(Context aContext, String aNotificationCount)
	{
		try
		{
			STHelper.setBadgeCount(aContext, aNotificationCount);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
