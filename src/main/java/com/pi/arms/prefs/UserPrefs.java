/*
 * Gathers the user's check-in settings. The enable flags, the check-in interval and terms
 * acceptance live in the shared preference store, while the alarm choice is written to its own
 * file as a string through FileUtils. Each getter supplies its own default when nothing has been
 * saved.
 */
package com.pi.arms.prefs;

import android.content.Context;

import com.pi.arms.Constants;
import com.pi.arms.alarmchoice.AlarmChoices;
import com.belroLia.utils.FileUtils;

public class UserPrefs {
    private static final String PREF_CHECKIN_ENABLED = "PREF_CHECKIN_ENABLED";
    private static final String ALARM_CHOICE_FILE = "userPrefsAlarmChoice";
    private static final String PREF_AUTOCHECKIN_ENABLED = "PREF_AUTOCHECKIN_ENABLED";
    private static final String PREF_CHECKIN_INTERVAL = "PREF_CHECKIN_INTERVAL";
    private static final String PREF_TERMS_AND_CONDITION = "PREF_TERMS_AND_CONDITION";

    /**
     * 30 min × 60 s × 1000 gives 1,800,000 ms, which is returned when no interval has been saved.
     */
    private static final int DEFAULT_INTERVAL_MS = 30 * 60 * 1000;

    public static boolean areCheckinsEnabled(Context context) {
        return ARMSPrefs.getInstance(context).getBoolean(PREF_CHECKIN_ENABLED, false);
    }

    public static void setCheckinsEnabled(Context context, boolean enabled) {
        ARMSPrefs.getInstance(context).putBoolean(PREF_CHECKIN_ENABLED, enabled);
    }

    public static void setAutoCheckinsEnabled(Context context, boolean enabled) {
        ARMSPrefs.getInstance(context).putBoolean(PREF_AUTOCHECKIN_ENABLED, enabled);
    }

    public static boolean areAutoCheckinsEnabled(Context context) {
        return ARMSPrefs.getInstance(context).getBoolean(PREF_AUTOCHECKIN_ENABLED, false);
    }

    /**
     * The interval is read in milliseconds even though the setter takes seconds, and the int
     * default widens to long.
     */
    public static long getCheckinIntervalMs(Context context) {
        return ARMSPrefs.getInstance(context).getLong(PREF_CHECKIN_INTERVAL, DEFAULT_INTERVAL_MS);
    }

    public static void setCheckinIntervalSeconds(Context context, int intervalSec) {
        // MS_PER_SECOND is a long, so large second counts do not overflow int:
        // 3,000,000 s -> 3,000,000,000 ms.
        ARMSPrefs.getInstance(context).putLong(PREF_CHECKIN_INTERVAL, intervalSec * Constants.MS_PER_SECOND);
    }

    public static void setTermsAndConditionsAsAgreed(Context context) {
        // Only ever sets the flag to true; no method here clears it.
        ARMSPrefs.getInstance(context).putBoolean(PREF_TERMS_AND_CONDITION, true);
    }

    public static boolean isTermsAndConditionsAccepted(Context context) {
        return ARMSPrefs.getInstance(context).getBoolean(PREF_TERMS_AND_CONDITION, false);
    }

    public static void setAlarmChoice(Context context, AlarmChoices.AlarmValue value) {
        // Saved as the value's string form, which getAlarmChoice turns back into an AlarmValue.
        FileUtils.writeObjectToFile(context, value.toString(), ALARM_CHOICE_FILE);
    }

    public static AlarmChoices.AlarmValue getAlarmChoice(Context context) {
        final Object storedChoice = FileUtils.readObjectFromFile(context, ALARM_CHOICE_FILE);
        // The cast expects the file to hold the String that setAlarmChoice wrote; any other stored
        // object type throws ClassCastException.
        return AlarmChoices.AlarmValue.getAlarmValue((String) storedChoice);
    }
}
