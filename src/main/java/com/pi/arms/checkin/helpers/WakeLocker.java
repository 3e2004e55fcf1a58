/*
 * Keeps at most one wake lock for the whole process in a static field; acquire replaces that lock
 * and release drops it.
 */
package com.pi.arms.checkin.helpers;

import android.content.Context;
import android.os.PowerManager;

import com.pi.arms.checkin.CheckinActivity;

public class WakeLocker
{
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context)
    {
        // A lock left over from an earlier acquire is released first, so only the newest lock
        // stays held.
        if (wakeLock != null)
            wakeLock.release();

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int flags = (PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE);
        wakeLock = powerManager.newWakeLock(flags, CheckinActivity.class.getCanonicalName());

        wakeLock.acquire();
    }

    public static void release()
    {
        if (wakeLock != null)
            wakeLock.release();

        wakeLock = null;
    }
}
