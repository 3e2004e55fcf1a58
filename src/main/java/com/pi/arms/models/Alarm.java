/*
 * Pairs a trigger time with an AlarmType and turns the type into the PendingIntent that wakes the
 * matching broadcast receiver. getReceiverClass maps each type to its receiver.
 * generatePendingIntentForAlarm builds the broadcast and adds a failure message for the two
 * toggle-failed types. It uses the type's ordinal as the request code.
 */
package com.pi.arms.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.R;
import com.pi.arms.checkin.receivers.AutoCheckinTrackingStartAlarmReceiver;
import com.pi.arms.checkin.receivers.AutoCheckinTrackingStopAlarmReceiver;
import com.pi.arms.checkin.receivers.CheckinAlarmReceiver;
import com.pi.arms.checkin.receivers.CheckinWarningAlarmReceiver;
import com.pi.arms.gps.receivers.GPSKillModeReceiver;
import com.pi.arms.gps.receivers.GpsAlarmReceiver;
import com.pi.arms.receivers.ToggleFailedReceiver;

import java.io.Serializable;

/**
 * A scheduled alarm: when it fires and which receiver it wakes. Stored by ARMSAlarmManager, so it
 * is Serializable.
 */
public class Alarm implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long alarmTime;
    private final AlarmType type;

    public Alarm(long alarmTime, AlarmType type) {
        this.alarmTime = alarmTime;
        this.type = type;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    /**
     * The same type always gives the same receiver and request code, so an alarm built for
     * cancelling matches the one scheduled.
     */
    public PendingIntent generatePendingIntentForAlarm(Context context) {
        Intent intent = new Intent(context, getReceiverClass());
        // Only the two failure types carry a message; no other type adds an extra.
        if (type == AlarmType.ENABLE_TRACKING_FAILED) {
            intent.putExtra(ToggleFailedReceiver.EXTRA_TOGGLE_FAILED_MESSAGE, context.getString(R.string.error_enable_failed));
        } else if (type == AlarmType.DISABLE_TRACKING_FAILED) {
            intent.putExtra(ToggleFailedReceiver.EXTRA_TOGGLE_FAILED_MESSAGE, context.getString(R.string.error_disable_failed));
        }
        // The ordinal gives each type its own request code (GPS is 4), so reordering the enum
        // would change the codes of alarms already scheduled. FLAG_UPDATE_CURRENT replaces the
        // extras of a matching pending intent.
        return PendingIntent.getBroadcast(context, type.ordinal(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Class<?> getReceiverClass() {
        switch (type) {
            case CHECKIN:
                return CheckinAlarmReceiver.class;
            case CHECKIN_WARNING:
                return CheckinWarningAlarmReceiver.class;
            case AUTOCHECKIN_TRACKING_START:
                return AutoCheckinTrackingStartAlarmReceiver.class;
            case AUTOCHECKIN_TRACKING_STOP:
                return AutoCheckinTrackingStopAlarmReceiver.class;
            case GPS:
                return GpsAlarmReceiver.class;
            case GPS_KILL_MODE:
                return GPSKillModeReceiver.class;
            // Only ENABLE_TRACKING_FAILED and DISABLE_TRACKING_FAILED reach this branch, and both
            // go to ToggleFailedReceiver.
            default:
                return ToggleFailedReceiver.class;
        }
    }
}
