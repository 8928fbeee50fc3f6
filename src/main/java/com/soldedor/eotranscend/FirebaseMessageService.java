/*
 * Turns each incoming Firebase data message into a system notification and briefly wakes the
 * screen. onMessageReceived reads the "message" data field and passes it to sendNotification.
 * sendNotification posts the notification through generateNotification, then holds a full wake
 * lock that a Timer releases five seconds later. Each of the three methods catches Exception and
 * prints the stack trace, so such failures are not thrown back to Firebase.
 */
package com.soldedor.eotranscend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.Timer;
import java.util.TimerTask;

public class FirebaseMessageService extends FirebaseMessagingService implements STWebserviceValues, STDataBaseValues, STCommonValues {

    private static final String TAG = FirebaseMessageService.class.getSimpleName();
    private STSession mySession;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            // get("message") returns null when the payload has no such key, and that null is
            // passed on as the notification text.
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().get("message"));
            sendNotification(remoteMessage.getData().get("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends Notification to Android
    protected void sendNotification(String aMessage) {
        try {
            mySession = new STSession(this);
            generateNotification(this, aMessage);

            // Acquiring wake lock to turn the screen on
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock
            // is acquired, instead of only keeping the CPU awake.
            final PowerManager.WakeLock mWakelock = pm
                    .newWakeLock(PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
            mWakelock.acquire();

            // Creating Time object
            final Timer timer = new Timer();
            // The task releases the lock and then cancels the timer, so the timer's background
            // thread ends after this single run.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mWakelock.release(); // Release the wakelock
                    timer.cancel();
                }
            };

            // Releasing the wake lock after five seconds
            timer.schedule(task, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Generates notification to display Method
    private void generateNotification(Context context, String message) {
        try {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            Intent notificationIntent = new Intent(context, STScreenFragmentMain.class);
            // With SINGLE_TOP, if STScreenFragmentMain is already on top, that instance receives
            // the intent instead of a new one being created.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent.putExtra("message", message);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, whose "message" extra is replaced by the latest message.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;
            // Set Notification Time
            long aCurrentTime = STHelper.getCurrentTimeInMilliseconds();
            // Notification.Builder exists only from API 11, so older devices use the constructor
            // and setLatestEventInfo instead.
            if (currentapiVersion < 11) {
                notification = new Notification(R.drawable.ic_launcher, getAppName(), aCurrentTime);
                notification.setLatestEventInfo(context, getAppName(), message, pIntent);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                notification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setWhen(aCurrentTime)
                        .setContentTitle(getAppName())
                        .setContentText(message)
                        .setContentIntent(pIntent)
                        .getNotification();
            }
            // These flags apply to both branches: tapping removes the notification, and the
            // device's default sound and vibration are used.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            NotificationManager notificationmanager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id R.string.app_name makes each new notification replace the previous one
            // rather than stack.
            notificationmanager.notify(R.string.app_name, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAppName() {
        return STHelper.getAppName(this);
    }
}
