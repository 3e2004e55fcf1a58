/*
 * Wraps one private SharedPreferences file in a single process-wide instance and exposes typed get
 * and put pairs over it. Every put builds an editor and calls apply, so later reads see the value
 * at once while the disk write happens in the background.
 */
package com.pi.arms.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ARMSPrefs {
    private static final String ARMS_SHARED_PREFERENCES = "ARMS_SHARED_PREFERENCES";
    private static ARMSPrefs instance;
    private SharedPreferences prefs;

    /**
     * Creates the instance on the first call; later calls ignore their context and return the same
     * object.
     */
    public static ARMSPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ARMSPrefs(context);
        }
        return instance;
    }

    private ARMSPrefs(Context context) {
        prefs = context.getSharedPreferences(ARMS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * The int default widens to long, so a default outside the int range cannot be passed here.
     */
    public long getLong(String key, int defVal) {
        return prefs.getLong(key, defVal);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }
}
