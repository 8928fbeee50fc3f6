/*
 * Receives alarm broadcasts, which arrive with no action, and forwards their meeting content and
 * id to STNotificationService. On the boot-completed action it only constructs an STDBHelper with
 * the context.
 */
package com.soldedor.eotranscend.alarmmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;

public class STBroadcastReceiver extends BroadcastReceiver implements STDataBaseValues, STCommonValues
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			if (intent.getAction() == null)
			{
				Intent aIntent = new Intent(context, STNotificationService.class);
				// If the intent has no extras, getExtras() returns null and the catch below ends
				// the call without starting the service.
				if (intent.getExtras().containsKey("MeetingNotificationContent"))
				{
					aIntent.putExtra("MeetingNotificationContent",
							intent.getExtras().getString("MeetingNotificationContent"));
					aIntent.putExtra("MeetingNotificationId", intent.getExtras().getString("MeetingNotificationId"));

				}
				context.startService(aIntent);
			}

			else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
			{
				new STDBHelper(context);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
