package com.pi.arms.models;

import java.io.Serializable;

/**
 * Whether the check-in alarm is ringing; stored by AlarmStatusUtils.
 */
public class AlarmStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean alarmStatus;

    public AlarmStatus(boolean alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public boolean getAlarmStatus() {
        return alarmStatus;
    }
}
