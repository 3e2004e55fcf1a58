package com.pi.arms.managers;

import android.content.Context;

import com.pi.arms.models.Alarm;
import com.pi.arms.models.AlarmType;

/**
 * Scheduling persists the alarm so getPendingAlarm can return it, and cancelling removes it.
 */
public interface IAlarmManager {

    /**
     * Retrieve pending alarms - alarms that are currently set and waiting to trigger.
     *
     * @return Last set alarm that still awaits to trigger.
     */
    Alarm getPendingAlarm(Context context);

    /**
     * Schedule an alarm to fire on device.
     *
     * @param context application context
     * @param alarm Alarm to schedule.
     */
    void scheduleAlarm(Context context, Alarm alarm);

    /**
     * Cancel an alarm previously scheduled and remove the stored pending alarm.
     */
    void cancelAlarm(Context context, AlarmType alarmType);
}
