/*
 * When the tracking stop alarm fires, hands the end of the window to a new AutoCheckinAnalyzer.
 * The analyzer chooses between an auto checkin, a new window, or stopping detection.
 */
package com.pi.arms.checkin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.checkin.helpers.AutoCheckinAnalyzer;

public class AutoCheckinTrackingStopAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AutoCheckinAnalyzer analyzer = new AutoCheckinAnalyzer();
        analyzer.execute(context);
    }
}
