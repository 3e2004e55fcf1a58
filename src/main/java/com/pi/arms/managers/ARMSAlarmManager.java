/*
 * Schedules exact wake-up alarms through the system AlarmManager and keeps the last scheduled
 * alarm in one file, so it can be read back as the pending alarm. Scheduling also enables the boot
 * receiver component, and cancelling removes the system alarm for a type and deletes the stored
 * file.
 */
package com.pi.arms.managers;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pi.arms.io.ObjectIO;
import com.pi.arms.io.ObjectStore;
import com.pi.arms.models.Alarm;
import com.pi.arms.models.AlarmType;
import com.pi.arms.receivers.BootupReceiver;

public class ARMSAlarmManager implements IAlarmManager {

    private ObjectIO alarmIOManager;
    private String alarmsLocation;

    /**
     * The location names a single file, so one manager holds at most one pending alarm and each
     * schedule overwrites it.
     */
    public ARMSAlarmManager(String alarmDataLocation) {
        this.alarmsLocation = alarmDataLocation;
        alarmIOManager = new ObjectStore();
    }

    @Override
    public Alarm getPendingAlarm(Context context) {
        // Null when the store yields nothing; anything else is cast, so the file must hold an
        // Alarm.
        Object alarm = alarmIOManager.readObjectFrom(context, alarmsLocation);
        if (alarm != null) {
            return (Alarm) alarm;
        }
        return null;
    }

    @Override
    public void scheduleAlarm(Context context, Alarm alarm) {
        ComponentName bootReceiver = new ComponentName(context, BootupReceiver.class);
        // The enabled state is persisted by the package manager; DONT_KILL_APP keeps the running
        // process alive during the change.
        context.getPackageManager().setComponentEnabledSetting(
                bootReceiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setExactAndAllowWhileIdle exists only from API 23, so older devices use plain setExact.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setExactAlarm(alarmManager, alarm, context);
        } else {
            setExactWhileIdleAlarm(alarmManager, alarm, context);
        }
        alarmIOManager.writeObjectTo(context, alarmsLocation, alarm);
    }

    // inexact alarms which may mean they run late
    private void setInexactAlarm(AlarmManager alarmManager, Alarm alarm, Context context) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getAlarmTime(),
                alarm.generatePendingIntentForAlarm(context));
    }

    // alarm will fire exactly when specified, on time.
    private void setExactAlarm(AlarmManager alarmManager, Alarm alarm, Context context) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.getAlarmTime(),
                alarm.generatePendingIntentForAlarm(context));
    }

    // alarm will fire exactly when specified, on time. Even when in idle mode.
    private void setExactWhileIdleAlarm(AlarmManager alarmManager, Alarm alarm, Context context) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.getAlarmTime(),
                alarm.generatePendingIntentForAlarm(context));
    }

    @Override
    public void cancelAlarm(Context context, AlarmType alarmType) {
        // Time is 0L because only the PendingIntent generated for the type is used to cancel; the
        // stored file is deleted whatever type it held.
        Alarm alarm = new Alarm(0L, alarmType);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(alarm.generatePendingIntentForAlarm(context));
        alarmIOManager.deleteObjectFrom(context, alarmsLocation);
    }
}
