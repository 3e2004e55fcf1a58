/*
 * Schedules, cancels and re-arms the app's timed alarms: check-in, check-in warning, auto check-in
 * tracking start and stop, GPS, GPS kill mode, and tracking enable/disable failure. Each request
 * is wrapped in an Alarm with its AlarmType and passed to the ARMSAlarmManager for that kind.
 * Every kind has its own manager built from its own name, and its pending alarm is read and
 * cancelled only through that manager. The reschedule methods read the pending alarm back and
 * schedule it again, and do nothing when none is pending. A check-in alarm and its warning are
 * handled as a pair, and getFormattedAlarmTime turns an alarm time into a minutes:seconds
 * countdown.
 */
package com.pi.arms.checkin;

import android.content.Context;

import com.pi.arms.Constants;
import com.pi.arms.managers.ARMSAlarmManager;
import com.pi.arms.models.Alarm;
import com.pi.arms.models.AlarmType;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class AlarmUtils {
    /**
     * Each of these strings is the name one manager below is built with, and all eight are
     * distinct.
     */
    private static final String CHECKIN_ALARM_FILENAME = "checkinalarm";
    private static final String AUTOCHECKIN_TRACKING_START_FILENAME = "autocheckinstartalarm";
    private static final String AUTOCHECKIN_TRACKING_STOP_FILENAME = "autocheckinstopalarm";
    private static final String GPS_ALARM_FILENAME = "gpsalarm";
    private static final String CHECKIN_WARNING_ALARM_FILENAME = "checkinwarningalarm";

    private static final String GPS_KILL_MODE_ALARM_FILENAME = "gpakillmodealarm";

    private static final String ENABLE_TRACKING_FAILED_ALARM_FILENAME = "enabletrackingfailedalarm";
    private static final String DISABLE_TRACKING_FAILED_ALARM_FILENAME = "disabletrackingfailedalarm";

    /**
     * Static and final, so every caller in the process shares these manager instances.
     */
    private static final ARMSAlarmManager checkinAlarmManager = new ARMSAlarmManager(CHECKIN_ALARM_FILENAME);
    private static final ARMSAlarmManager checkinWarningAlarmManager = new ARMSAlarmManager(CHECKIN_WARNING_ALARM_FILENAME);

    private static final ARMSAlarmManager autoCheckinStartAlarmManager = new ARMSAlarmManager(AUTOCHECKIN_TRACKING_START_FILENAME);
    private static final ARMSAlarmManager autoCheckinStopAlarmManager = new ARMSAlarmManager(AUTOCHECKIN_TRACKING_STOP_FILENAME);

    private static final ARMSAlarmManager gpsAlarmManager = new ARMSAlarmManager(GPS_ALARM_FILENAME);
    private static final ARMSAlarmManager gpsKillModeAlarmManager = new ARMSAlarmManager(GPS_KILL_MODE_ALARM_FILENAME);

    private static final ARMSAlarmManager enableTrackingAlarmManager = new ARMSAlarmManager(ENABLE_TRACKING_FAILED_ALARM_FILENAME);
    private static final ARMSAlarmManager disableTrackingAlarmManager = new ARMSAlarmManager(DISABLE_TRACKING_FAILED_ALARM_FILENAME);

    /**
     * Schedules the check-in alarm first, then the warning at checkinTime minus
     * timeUntilAlarmWarning; for example, a 10:00:00 check-in with a 5-minute lead gives a warning
     * at 09:55:00, if the warning is not skipped.
     */
    public static void scheduleCheckinAlarmWithWarning(
            Context context,
            long checkinTime,
            long timeUntilAlarmWarning
    ) {
        scheduleCheckinAlarm(context, checkinTime);
        tryScheduleCheckinWarningAlarm(context, checkinTime, timeUntilAlarmWarning);
    }

    public static void cancelCheckinAlarmWithWarning(Context context) {
        cancelCheckinAlarm(context);
        cancelCheckinWarningAlarm(context);
    }

    /**
     * Re-arms whichever of the pair is still pending, each on its own, so a check-in whose warning
     * was skipped is restored without one.
     */
    public static void rescheduleCheckinAlarmWithWarning(Context context) {
        rescheduleCheckinAlarm(context);
        rescheduleCheckinWarningAlarm(context);
    }

    private static void scheduleCheckinAlarm(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.CHECKIN);
        checkinAlarmManager.scheduleAlarm(context, alarm);
    }

    private static void cancelCheckinAlarm(Context context) {
        checkinAlarmManager.cancelAlarm(context, AlarmType.CHECKIN);
    }

    /**
     * A null result means nothing is pending, so there is nothing to re-arm.
     */
    private static void rescheduleCheckinAlarm(Context context) {
        Alarm existingAlarm = checkinAlarmManager.getPendingAlarm(context);

        if (existingAlarm != null) {
            checkinAlarmManager.scheduleAlarm(context, existingAlarm);
        }
    }

    public static boolean checkinAlarmExists(Context context) {
        return checkinAlarmManager.getPendingAlarm(context) != null;
    }

    /**
     * Precondition: a check-in alarm must be pending, because calling getAlarmTime on a null
     * result throws; checkinAlarmExists is the check for this.
     */
    public static long getCheckinAlarmTime(Context context) {
        return checkinAlarmManager.getPendingAlarm(context).getAlarmTime();
    }

    /**
     * Joda's Interval includes its start and excludes its end, so a current time equal to
     * alarmTime minus the limit counts as inside the gap, while alarmTime itself does not.
     */
    private static void tryScheduleCheckinWarningAlarm(
            Context context,
            long alarmTime,
            long timeUntilAlarmWarning
    ) {
        // The six minutes leading up to the checkin time.
        Interval idealWarningGap = new Interval(alarmTime - Constants.CHECKIN_WARNING_SCHEDULING_LIMIT, alarmTime);

        // A warning alarm is scheduled only if the current time is not within that gap.
        if (!idealWarningGap.contains(DateTime.now())) {
            // The warning fires timeUntilAlarmWarning before the check-in time, independent of the
            // gap's length.
            scheduleCheckinWarningAlarm(context, alarmTime - timeUntilAlarmWarning);
        }
    }

    private static void scheduleCheckinWarningAlarm(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.CHECKIN_WARNING);
        checkinWarningAlarmManager.scheduleAlarm(context, alarm);
    }

    private static void cancelCheckinWarningAlarm(Context context) {
        checkinWarningAlarmManager.cancelAlarm(context, AlarmType.CHECKIN_WARNING);
    }

    /**
     * Reads from the warning manager, which is separate from the check-in manager, so cancelling
     * one alarm does not remove the other.
     */
    private static void rescheduleCheckinWarningAlarm(Context context) {
        Alarm warningAlarm = checkinWarningAlarmManager.getPendingAlarm(context);

        if (warningAlarm != null) {
            checkinWarningAlarmManager.scheduleAlarm(context, warningAlarm);
        }
    }

    public static void scheduleAutoCheckinStartAlarm(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.AUTOCHECKIN_TRACKING_START);
        autoCheckinStartAlarmManager.scheduleAlarm(context, alarm);
    }

    public static void scheduleAutoCheckinTrackingStop(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.AUTOCHECKIN_TRACKING_STOP);
        autoCheckinStopAlarmManager.scheduleAlarm(context, alarm);
    }

    public static void cancelAutoCheckinStartAlarm(Context context) {
        autoCheckinStartAlarmManager.cancelAlarm(context, AlarmType.AUTOCHECKIN_TRACKING_START);
    }

    public static void cancelAutoCheckinStopAlarm(Context context) {
        autoCheckinStopAlarmManager.cancelAlarm(context, AlarmType.AUTOCHECKIN_TRACKING_STOP);
    }

    public static void scheduleGPSAlarm(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.GPS);
        gpsAlarmManager.scheduleAlarm(context, alarm);
    }

    public static void cancelGPSAlarm(Context context) {
        gpsAlarmManager.cancelAlarm(context, AlarmType.GPS);
    }

    /**
     * Only an already pending GPS alarm is scheduled again; this never creates a new one.
     */
    public static void rescheduleGpsAlarm(Context context) {
        Alarm existingGpsAlarm = gpsAlarmManager.getPendingAlarm(context);

        if (existingGpsAlarm != null) {
            gpsAlarmManager.scheduleAlarm(context, existingGpsAlarm);
        }
    }

    public static void scheduleGPSKillModeAlarm(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.GPS_KILL_MODE);
        gpsKillModeAlarmManager.scheduleAlarm(context, alarm);
    }

    public static void cancelGPSKillModeAlarm(Context context) {
        gpsKillModeAlarmManager.cancelAlarm(context, AlarmType.GPS_KILL_MODE);
    }

    /**
     * If the pending kill-mode time has already passed, this schedules a new alarm at now plus
     * Constants.MS_PER_SECOND instead of re-using the past time. Otherwise the stored alarm is
     * re-armed unchanged.
     */
    public static void rescheduleGPSKillModeAlarm(Context context) {
        Alarm existingGpsKillModeAlarm = gpsKillModeAlarmManager.getPendingAlarm(context);

        if (existingGpsKillModeAlarm != null) {
            if (System.currentTimeMillis() > existingGpsKillModeAlarm.getAlarmTime()) {
                scheduleGPSKillModeAlarm(context, System.currentTimeMillis() + Constants.MS_PER_SECOND);
            } else {
                gpsKillModeAlarmManager.scheduleAlarm(context, existingGpsKillModeAlarm);
            }
        }
    }

    public static void scheduleEnableTrackingFailedAlarm(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.ENABLE_TRACKING_FAILED);
        enableTrackingAlarmManager.scheduleAlarm(context, alarm);
    }

    public static void scheduleDisableTrackingFailedAlarm(Context context, long alarmTime) {
        Alarm alarm = new Alarm(alarmTime, AlarmType.DISABLE_TRACKING_FAILED);
        disableTrackingAlarmManager.scheduleAlarm(context, alarm);
    }

    public static void cancelEnableTrackingFailedAlarm(Context context) {
        enableTrackingAlarmManager.cancelAlarm(context, AlarmType.ENABLE_TRACKING_FAILED);
    }

    public static void cancelDisableTrackingFailedAlarm(Context context) {
        disableTrackingAlarmManager.cancelAlarm(context, AlarmType.DISABLE_TRACKING_FAILED);
    }

    /**
     * Integer division truncates the remaining milliseconds, and the +1 rounds a partial second
     * up. If the constants were 1000 and 60, 90500 ms remaining would give 91 seconds and "01:31".
     */
    public static String getFormattedAlarmTime(long alarmTime) {
        long seconds = (alarmTime - System.currentTimeMillis()) / Constants.MS_PER_SECOND + 1;

        return formatTimeSegment((int) (seconds / Constants.SECONDS_PER_MINUTE)) + ":" + formatTimeSegment((int) (seconds % Constants.SECONDS_PER_MINUTE));
    }

    /**
     * Uses a fixed locale so the two-digit padding does not depend on the device's locale setting.
     */
    private static String formatTimeSegment(int time) {
        return String.format(Locale.CANADA, "%02d", time);
    }
}
