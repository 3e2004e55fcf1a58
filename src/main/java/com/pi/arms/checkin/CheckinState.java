/*
 * Lists the check-in states: tracking, high-risk tracking, not tracking, toggling and checking in.
 */
package com.pi.arms.checkin;

public enum CheckinState {
    TRACKING,
    TRACKING_HIGH_RISK,
    NOT_TRACKING,
    TOGGLING,
    CHECKIN_IN_PROGRESS
}
