/*
 * Runs on a received broadcast and restores background work from saved preferences. If the saved
 * panic status is mid-transition, it first restarts PanicModeService with ENABLE_PANIC or
 * DISABLE_PANIC. Then, when check-ins are enabled, it restarts the GPS and check-in foreground
 * services and reschedules their three alarms.
 */
package com.pi.arms.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.pi.arms.checkin.ARMSService;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.gps.GpsService;
import com.pi.arms.panic.services.PanicModeService;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.prefs.UserPrefs;

public class BootupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PanicModePrefs.PanicModeRequestStatus panicModeRequestStatus = PanicModePrefs.getPanicModeRequestStatus(context);
        // Only the two enabling states resume enabling; ENABLED, DISABLED and a null status start
        // nothing here or below.
        boolean isPanicEnabling = panicModeRequestStatus == PanicModePrefs.PanicModeRequestStatus.ENABLE_REQUESTED
                || panicModeRequestStatus == PanicModePrefs.PanicModeRequestStatus.ENABLING_IN_PROGRESS_TRIED_ONCE;
        if (isPanicEnabling) {
            startPanicModeService(context, PanicModeService.PanicModeAction.ENABLE_PANIC);
        } else {
            boolean isPanicDisabling = panicModeRequestStatus == PanicModePrefs.PanicModeRequestStatus.DISABLE_REQUESTED
                    || panicModeRequestStatus == PanicModePrefs.PanicModeRequestStatus.DISABLING_IN_PROGRESS_TRIED_ONCE;
            if (isPanicDisabling) {
                startPanicModeService(context, PanicModeService.PanicModeAction.DISABLE_PANIC);
            }
        }
        if (UserPrefs.areCheckinsEnabled(context)) {
            // ContextCompat calls startForegroundService on Android 8.0 and later and startService
            // on earlier versions.
            ContextCompat.startForegroundService(context, new Intent(context, GpsService.class));
            ContextCompat.startForegroundService(context, new Intent(context, ARMSService.class));
            AlarmUtils.rescheduleGpsAlarm(context);
            AlarmUtils.rescheduleCheckinAlarmWithWarning(context);
            AlarmUtils.rescheduleGPSKillModeAlarm(context);
        }
    }

    /**
     * Passes the action to PanicModeService as an intent extra under PANIC_ACTION_KEY.
     */
    private void startPanicModeService(Context context, PanicModeService.PanicModeAction action) {
        Intent startPanicServiceIntent = new Intent(context, PanicModeService.class);
        startPanicServiceIntent.putExtra(PanicModeService.PANIC_ACTION_KEY, action);
        ContextCompat.startForegroundService(context, startPanicServiceIntent);
    }
}
