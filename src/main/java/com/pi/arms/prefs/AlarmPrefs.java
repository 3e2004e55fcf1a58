/*
 * Records whether a check-in request is running, as an int under one key in the shared preference
 * store. The setters write the enum's number, and isCheckinInProgress reads it back through the
 * enum.
 */
package com.pi.arms.prefs;

import android.content.Context;

public class AlarmPrefs {
    private static final String PREFS_CHECKIN_STATUS = "PREFS_CHECKIN_STATUS";

    public static void setCheckinInProgress(Context context) {
        ARMSPrefs.getInstance(context).putInt(PREFS_CHECKIN_STATUS, CheckinRequestStatus.IN_PROGRESS.getValue());
    }

    public static void setCheckinFinished(Context context) {
        ARMSPrefs.getInstance(context).putInt(PREFS_CHECKIN_STATUS, CheckinRequestStatus.FINISHED.getValue());
    }

    public static boolean isCheckinInProgress(Context context) {
        final CheckinRequestStatus status = getCheckinRequestStatus(context);
        return status == CheckinRequestStatus.IN_PROGRESS;
    }

    private static CheckinRequestStatus getCheckinRequestStatus(Context context) {
        // With no stored value the status defaults to FINISHED, so a fresh install reports no
        // check-in in progress.
        int statusForValue = ARMSPrefs.getInstance(context).getInt(PREFS_CHECKIN_STATUS, CheckinRequestStatus.FINISHED.getValue());
        return CheckinRequestStatus.getStatusForValue(statusForValue);
    }

    private enum CheckinRequestStatus {
        IN_PROGRESS(1), FINISHED(2);

        private final int status;

        CheckinRequestStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return status;
        }

        /**
         * Only 1 maps to IN_PROGRESS; any other number, including unknown ones, becomes FINISHED.
         */
        public static CheckinRequestStatus getStatusForValue(int statusValue) {
            if (statusValue == IN_PROGRESS.status) {
                return IN_PROGRESS;
            } else {
                return FINISHED;
            }
        }
    }
}
