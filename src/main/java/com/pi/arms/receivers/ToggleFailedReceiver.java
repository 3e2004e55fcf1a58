/*
 * Handles a failed toggle broadcast by starting the alarm service and opening CheckinActivity with
 * the failure message, but only when the user is not in panic mode.
 */
package com.pi.arms.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.checkin.CheckinActivity;
import com.pi.arms.checkin.helpers.WakeLocker;
import com.pi.arms.checkin.services.AlarmService;
import com.pi.arms.prefs.PanicModePrefs;

public class ToggleFailedReceiver extends BroadcastReceiver {
    public static final String EXTRA_TOGGLE_FAILED_MESSAGE = "EXTRA_TOGGLE_FAILED_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is null if the sender set no message; it is forwarded unchanged.
        String extra = intent.getStringExtra(EXTRA_TOGGLE_FAILED_MESSAGE);
        if (!PanicModePrefs.isUserInPanicMode(context.getApplicationContext())) {
            // The wake lock is taken before the alarm service and the activity are started, and it
            // is released after both calls return.
            WakeLocker.acquire(context);
            context.startService(new Intent(context, AlarmService.class));
            startCheckinAlarmActivity(context, extra);
            WakeLocker.release();
        }
    }

    private void startCheckinAlarmActivity(Context context, String errorMessage) {
        Intent checkinIntent = new Intent(context.getApplicationContext(), CheckinActivity.class);
        // NEW_TASK is required to start an activity from the application context. SINGLE_TOP
        // reuses an instance already on top of its task instead of stacking another.
        checkinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        checkinIntent.putExtra(EXTRA_TOGGLE_FAILED_MESSAGE, errorMessage);
        checkinIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.getApplicationContext().startActivity(checkinIntent);
    }
}
