/*
 * When the checkin alarm fires, starts AlarmService and brings up CheckinActivity in alarm mode
 * while holding a wake lock. It then records that the alarm is active.
 */
package com.pi.arms.checkin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.checkin.CheckinActivity;
import com.pi.arms.checkin.helpers.WakeLocker;
import com.pi.arms.checkin.services.AlarmService;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.utils.AlarmStatusUtils;

public class CheckinAlarmReceiver extends BroadcastReceiver
{


	@Override
	public void onReceive(Context context, Intent intent)
	{
		// In panic mode the alarm is dropped entirely, and the alarm status is left unchanged.
		if(PanicModePrefs.isUserInPanicMode(context.getApplicationContext()))
			return;

		WakeLocker.acquire(context);

        context.startService(new Intent(context, AlarmService.class));
		startCheckinAlarmActivity(context);

		WakeLocker.release();
		AlarmStatusUtils.saveAlarmStatus(context, true);
	}


	private void startCheckinAlarmActivity(Context context)
	{
		Intent intent = new Intent(context, CheckinActivity.class);
		// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TASK makes
		// CheckinActivity the only activity in that task.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
				        Intent.FLAG_ACTIVITY_NEW_TASK |
				        Intent.FLAG_ACTIVITY_CLEAR_TASK);

		intent.putExtra(CheckinActivity.EXTRA_PLAY_ALARM, true);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		context.startActivity(intent);
	}
}
