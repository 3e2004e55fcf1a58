/*
 * Runs the GPS alarm trigger each time the alarm fires, then schedules the next firing, which
 * keeps the alarm recurring.
 */
package com.pi.arms.gps.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.Constants;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.utils.LocationUtils;

public class GpsAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LocationUtils.setGPSAlarmTrigger(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // This sits in finally so the chain continues even if the trigger throws; an alarm
            // fired at time T schedules the next run at T + GPS_INTERVAL_MS.
            rescheduleAlarm(context);
        }
    }

    private void rescheduleAlarm(Context context) {
        AlarmUtils.scheduleGPSAlarm(context, System.currentTimeMillis() + Constants.GPS_INTERVAL_MS);
    }

}
