/*
 * Holds the fixed catalogue of selectable alarm sounds. Each entry pairs a raw audio resource and
 * a display-name string resource with an AlarmValue key. A single lazily created instance builds
 * the list once. Callers read a copy through getAlarms or look up one entry by key, and
 * AlarmValue.getAlarmValue turns a stored string back into a key. Both lookups return the default
 * alarm instead of failing, so an unknown or stale saved value still gives a playable sound.
 */
package com.pi.arms.alarmchoice;

import com.pi.arms.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmChoices {
    /**
     * Created on the first getInstance call and reused afterwards, so setupAlarms runs only once
     * per process.
     */
    private static AlarmChoices instance;
    private final List<AlarmInfo> alarms;

    private AlarmChoices() {
        this.alarms = setupAlarms();
    }

    public static AlarmChoices getInstance() {
        if (instance == null) {
            instance = new AlarmChoices();
        }
        return instance;
    }

    /**
     * Returns a new list on each call, so callers can reorder or remove entries without changing
     * the catalogue itself.
     */
    public List<AlarmInfo> getAlarms() {
        return new ArrayList<>(alarms);
    }

    /**
     * Does a linear scan in list order. A null or unmatched key falls through to the first entry,
     * because equals on an enum constant is never true for null.
     */
    public AlarmInfo getAlarm(AlarmValue alarmValue) {
        for (AlarmInfo alarmInfo: alarms) {
            if (alarmInfo.getAlarmValue().equals(alarmValue)) {
                return alarmInfo;
            }
        }

        // The first entry is the DEFAULT alarm in setupAlarms, so this fallback depends on that
        // entry staying first.
        return alarms.get(0);
    }

    /**
     * List order is the order getAlarms hands out and is separate from the enum's declaration
     * order; for example, MEDIUM comes before CAR_HORN here but after it in AlarmValue.
     */
    private List<AlarmInfo> setupAlarms() {
        List<AlarmInfo> newAlarmsList = new ArrayList<>();

        newAlarmsList.add(new AlarmInfo(R.raw.arms_alarm, R.string.alarm_default, AlarmValue.DEFAULT));
        newAlarmsList.add(new AlarmInfo(R.raw.burglar_alert_signal, R.string.alarm_burglar_signal, AlarmValue.BURGLAR_ALERT));
        newAlarmsList.add(new AlarmInfo(R.raw.big_alarm_high, R.string.alarm_big_high, AlarmValue.BIG_ALARM_HIGH));
        newAlarmsList.add(new AlarmInfo(R.raw.max_loud_alarm, R.string.alarm_max_loud, AlarmValue.MAX_LOUD));
        newAlarmsList.add(new AlarmInfo(R.raw.big_alarm_medium, R.string.alarm_big_medium, AlarmValue.BIG_ALARM_MEDIUM));
        newAlarmsList.add(new AlarmInfo(R.raw.medium_alarm, R.string.alarm_medium, AlarmValue.MEDIUM));
        newAlarmsList.add(new AlarmInfo(R.raw.car_horn, R.string.alarm_car_horn, AlarmValue.CAR_HORN));
        newAlarmsList.add(new AlarmInfo(R.raw.old_fashioned_clock_alarm, R.string.alarm_old_fashion_clock, AlarmValue.OLD_FASHIONED_CLOCK));
        newAlarmsList.add(new AlarmInfo(R.raw.digital_alarm_clock_beep, R.string.alarm_digital_clock_beep, AlarmValue.DIGITAL_ALARM_CLOCK));
        newAlarmsList.add(new AlarmInfo(R.raw.bell_ringtone, R.string.alarm_bell_ringtone, AlarmValue.BELL_RINGTONE));

        return newAlarmsList;
    }

    public enum AlarmValue {
        DEFAULT,
        BURGLAR_ALERT,
        BIG_ALARM_HIGH,
        MAX_LOUD,
        BIG_ALARM_MEDIUM,
        CAR_HORN,
        MEDIUM,
        OLD_FASHIONED_CLOCK,
        DIGITAL_ALARM_CLOCK,
        BELL_RINGTONE;

        /**
         * Compares against each constant's name, case-sensitively: "MAX_LOUD" gives MAX_LOUD,
         * while "max_loud", null or any other string gives DEFAULT.
         */
        public static AlarmValue getAlarmValue(String value) {
            for (AlarmValue alarmValue : AlarmValue.values()) {
                if (alarmValue.toString().equals(value)) {
                    return alarmValue;
                }
            }
            return AlarmValue.DEFAULT;
        }
    }
}
