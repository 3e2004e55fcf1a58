/*
 * When the checkin warning alarm fires, starts WarningPlayerService while briefly holding the
 * shared wake lock from WakeLocker.
 */
package com.pi.arms.checkin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.checkin.helpers.WakeLocker;
import com.pi.arms.checkin.services.WarningPlayerService;

public class CheckinWarningAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
        WakeLocker.acquire(context);
        context.startService(new Intent(context, WarningPlayerService.class));
		WakeLocker.release();
	}
}
