/*
 * Immutable record that ties one alarm choice's raw sound resource id and name string resource id
 * to its AlarmValue key; AlarmChoices creates all of them.
 */
package com.pi.arms.alarmchoice;

import com.pi.arms.alarmchoice.AlarmChoices.AlarmValue;

public class AlarmInfo {
    private final int alarmFileId;
    private final int alarmNameId;
    private final AlarmValue alarmValue;

    public AlarmInfo(int alarmFileId, int alarmNameId, AlarmValue alarmValue) {
        this.alarmFileId = alarmFileId;
        this.alarmNameId = alarmNameId;
        this.alarmValue = alarmValue;
    }

    public int getAlarmFileId() {
        return alarmFileId;
    }

    public int getAlarmNameId() {
        return alarmNameId;
    }

    public AlarmValue getAlarmValue() {
        return alarmValue;
    }
}
