/*
 * Decides, at the end of an auto-checkin tracking window, whether to check the user in
 * automatically. It reads the driving evidence gathered by the shared DetectedActivitiesReceiver
 * instance and combines it with network, panic-mode and high-risk-mode state. It then reports the
 * outcome and resets the gathered data. A positive outcome binds ARMSService to start an auto
 * checkin. Otherwise another tracking window is scheduled, or tracking is shut down when the
 * checkin alarm is absent or too close.
 */
package com.pi.arms.checkin.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pi.arms.Constants;
import com.pi.arms.checkin.ARMSService;
import com.pi.arms.checkin.ARMSServiceBinder;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.checkin.receivers.DetectedActivitiesReceiver;
import com.pi.arms.checkin.services.ActivityDetectionService;
import com.pi.arms.prefs.HighRiskModePrefs;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.utils.NetworkUtils;

public class AutoCheckinAnalyzer {

    public void execute(Context context)
    {
        DetectedActivitiesReceiver activityReceiver = DetectedActivitiesReceiver.getInstance();

        boolean userWasDriving = activityReceiver.wasUserDriving();
        boolean safeToAutoCheckin = isSafeToAutoCheckin(context);
        // Both conditions must hold: driving alone is not enough without a network, or while the
        // user is in panic or high-risk mode.
        boolean performCheckin = safeToAutoCheckin && userWasDriving;

        // Analytics must go out before clearActivityData, because the label is built from the
        // counters that the clear resets to zero.
        activityReceiver.sendAutoCheckInAnalyzeAnalytics(context, performCheckin);
        activityReceiver.clearActivityData();

        if(performCheckin)
            performCheckin(context.getApplicationContext());
        else
            attemptToRescheduleAutoCheckin(context.getApplicationContext());
    }

    private boolean isSafeToAutoCheckin(Context context)
    {
        return (NetworkUtils.isNetworkActive(context) &&
                !PanicModePrefs.isUserInPanicMode(context) &&
                !HighRiskModePrefs.isUserInHighRiskMode(context));
    }

    private void performCheckin(final Context context)
    {
        // The binder starts the auto checkin once the connection arrives and then unbinds itself,
        // so the binding lasts for that one call only.
        ARMSServiceBinder serviceBinder = new ARMSServiceBinder() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                getService(iBinder).startAutoCheckin();
                context.unbindService(this);
            }
        };

        // execute passes the application context here because its caller runs in a broadcast
        // receiver, and a receiver's own context cannot bind to services.
        context.bindService(new Intent(context, ARMSService.class), serviceBinder, Context.BIND_AUTO_CREATE);
    }

    private void attemptToRescheduleAutoCheckin(Context context)
    {
        if(isSafeToRescheduleAutoCheckin(context))
            scheduleAutoCheckinTrackingStartAlarm(context.getApplicationContext());
        else
        {
            // With no checkin alarm, or with one a minute or less away, detection is stopped and
            // its pending stop alarm cancelled instead of opening a new window.
            context.stopService(new Intent(context, ActivityDetectionService.class));
            AlarmUtils.cancelAutoCheckinStopAlarm(context);
        }
    }

    private boolean isSafeToRescheduleAutoCheckin(Context context)
    {
        boolean checkinAlarmExists = AlarmUtils.checkinAlarmExists(context);

        // more than a minute must be left until the checkin alarm
        return (checkinAlarmExists && AlarmUtils.getCheckinAlarmTime(context) - System.currentTimeMillis() > Constants.MS_PER_MINUTE);
    }

    private void scheduleAutoCheckinTrackingStartAlarm(Context context)
    {
        AlarmUtils.scheduleAutoCheckinStartAlarm(context, System.currentTimeMillis());
    }
}
