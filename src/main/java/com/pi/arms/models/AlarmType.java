package com.pi.arms.models;

/**
 * The kinds of alarm the app schedules; each has its own receiver and request code.
 */
public enum AlarmType {
    CHECKIN,
    CHECKIN_WARNING,
    AUTOCHECKIN_TRACKING_START,
    AUTOCHECKIN_TRACKING_STOP,
    GPS,
    GPS_KILL_MODE,
    ENABLE_TRACKING_FAILED,
    DISABLE_TRACKING_FAILED
}
