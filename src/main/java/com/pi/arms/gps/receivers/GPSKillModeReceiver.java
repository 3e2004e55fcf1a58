package com.pi.arms.gps.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.checkin.helpers.AutoCheckinAnalyzer;
import com.pi.arms.prefs.UserPrefs;
import com.pi.arms.utils.LocationUtils;

/**
 * Timer-receiver that enables GPS in Kill Mode and runs the auto check-in analysis when enabled
 *
 */

public class GPSKillModeReceiver extends BroadcastReceiver {

    /**
     * Kill-mode GPS is enabled on every tick. The auto check-in analysis runs only while auto
     * check-ins are enabled.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        LocationUtils.enableKillModeGPS(context);

        if (UserPrefs.areAutoCheckinsEnabled(context)) {
            new AutoCheckinAnalyzer().execute(context);
        }
    }

}
