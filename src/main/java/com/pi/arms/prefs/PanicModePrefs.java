/*
 * Stores the panic mode lifecycle as a six-state int under one preference key. Enabling and
 * disabling each have a requested state, a tried-once state and a settled state. Each save method
 * writes one fixed state, and getPanicModeRequestStatus returns the stored state so that a caller
 * can pick up a transition that did not finish.
 */
package com.pi.arms.prefs;

import android.content.Context;

public class PanicModePrefs {
    private static final String PREFS_PANIC_MODE_STATUS = "PREFS_PANIC_MODE_STATUS";

    private static void savePanicModeRequestStatus(Context context, PanicModeRequestStatus status) {
        ARMSPrefs.getInstance(context).putInt(PREFS_PANIC_MODE_STATUS, status.getValue());
    }

    public static PanicModeRequestStatus getPanicModeRequestStatus(Context context) {
        // A missing key defaults to DISABLED (6).
        return PanicModeRequestStatus.getStatusForValue(ARMSPrefs.getInstance(context).getInt(PREFS_PANIC_MODE_STATUS, PanicModeRequestStatus.DISABLED.getValue()));
    }

    public static void saveEnableRequested(Context context) {
        savePanicModeRequestStatus(context, PanicModeRequestStatus.ENABLE_REQUESTED);
    }

    public static void saveEnablingInProgressTried(Context context) {
        savePanicModeRequestStatus(context, PanicModeRequestStatus.ENABLING_IN_PROGRESS_TRIED_ONCE);
    }

    public static void savePanicEnabled(Context context) {
        savePanicModeRequestStatus(context, PanicModeRequestStatus.ENABLED);
    }

    public static void saveDisableRequested(Context context) {
        savePanicModeRequestStatus(context, PanicModeRequestStatus.DISABLE_REQUESTED);
    }

    public static void saveDisablingInProgressTried(Context context) {
        savePanicModeRequestStatus(context, PanicModeRequestStatus.DISABLING_IN_PROGRESS_TRIED_ONCE);
    }

    public static void savePanicDisabled(Context context) {
        savePanicModeRequestStatus(context, PanicModeRequestStatus.DISABLED);
    }

    public static boolean isUserInPanicMode(Context context) {
        final PanicModeRequestStatus panicModeRequestStatus = getPanicModeRequestStatus(context);
        // Every state except DISABLED counts as panic mode, including the requested and tried-once
        // states. A null from an out-of-range stored number also counts.
        return panicModeRequestStatus != PanicModeRequestStatus.DISABLED;
    }

    public enum PanicModeRequestStatus {
        ENABLE_REQUESTED(1), ENABLING_IN_PROGRESS_TRIED_ONCE(2), ENABLED(3), DISABLE_REQUESTED(4), DISABLING_IN_PROGRESS_TRIED_ONCE(5), DISABLED(6);

        private final int status;

        PanicModeRequestStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return status;
        }

        public static PanicModeRequestStatus getStatusForValue(int statusValue) {
            // The number is a one-based index into values(), so it must match declaration order: 4
            // gives values()[3], DISABLE_REQUESTED, and 0 or 7 give null.
            if (statusValue > 0 && statusValue <= PanicModeRequestStatus.values().length) {
                return PanicModeRequestStatus.values()[statusValue - 1];
            }
            return null;
        }
    }
}
