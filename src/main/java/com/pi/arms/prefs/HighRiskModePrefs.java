/*
 * Persists a two-state high-risk mode flag as an int in the shared preference store. Every public
 * setter goes through the private enum overload, and isUserInHighRiskMode decodes the stored int
 * back through the enum.
 */
package com.pi.arms.prefs;

import android.content.Context;

public class HighRiskModePrefs {
    private static final String PREFS_HIGH_RISK_MODE_STATUS = "PREFS_HIGH_RISK_MODE_STATUS";

    private static void saveHighRiskStatus(Context context, HighRiskModeRequestStatus status) {
        ARMSPrefs.getInstance(context).putInt(PREFS_HIGH_RISK_MODE_STATUS, status.getValue());
    }

    /**
     * A missing key yields DISABLED's value, 2.
     */
    private static HighRiskModeRequestStatus getHighRiskModeStatus(Context context) {
        return HighRiskModeRequestStatus.getStatusForValue(ARMSPrefs.getInstance(context).getInt(PREFS_HIGH_RISK_MODE_STATUS, HighRiskModeRequestStatus.DISABLED.getValue()));
    }

    /**
     * The boolean overload stores ENABLED (1) for true and DISABLED (2) for false.
     */
    public static void saveHighRiskStatus(Context context, boolean enabled) {
        saveHighRiskStatus(context, enabled ? HighRiskModeRequestStatus.ENABLED : HighRiskModeRequestStatus.DISABLED);
    }

    public static void saveHighRiskEnabled(Context context) {
        saveHighRiskStatus(context, HighRiskModeRequestStatus.ENABLED);
    }

    public static void saveHighRiskDisabled(Context context) {
        saveHighRiskStatus(context, HighRiskModeRequestStatus.DISABLED);
    }

    public static boolean isUserInHighRiskMode(Context context) {
        HighRiskModeRequestStatus highRiskModeStatus = getHighRiskModeStatus(context);
        // A null status from an unmapped number compares unequal to ENABLED, so it reads as not in
        // high-risk mode.
        return highRiskModeStatus == HighRiskModeRequestStatus.ENABLED;
    }

    private enum HighRiskModeRequestStatus {
        ENABLED(1), DISABLED(2);

        private final int status;

        HighRiskModeRequestStatus(int status) {
            this.status = status;
        }

        public int getValue() {
            return status;
        }

        public static HighRiskModeRequestStatus getStatusForValue(int statusValue) {
            // The stored number is treated as a one-based position in declaration order, so the
            // numbers must stay 1 and 2 in that order: 2 gives values()[1], DISABLED, while 0 or 3
            // give null.
            if (statusValue > 0 && statusValue <= HighRiskModeRequestStatus.values().length) {
                return HighRiskModeRequestStatus.values()[statusValue - 1];
            }
            return null;
        }
    }
}
