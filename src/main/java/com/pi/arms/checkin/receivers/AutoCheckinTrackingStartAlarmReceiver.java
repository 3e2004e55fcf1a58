/*
 * When the tracking start alarm fires, reports the window activation, starts
 * ActivityDetectionService and schedules the stop alarm that ends the tracking window. The shared
 * wake lock is held while these steps run.
 */
package com.pi.arms.checkin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pi.arms.Constants;
import com.pi.arms.analytics.Analytics;
import com.pi.arms.analytics.AnalyticsManager;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.checkin.helpers.WakeLocker;
import com.pi.arms.checkin.services.ActivityDetectionService;

public class AutoCheckinTrackingStartAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLocker.acquire(context);

        sendAutocheckinActivateAnalytics(context);
        context.startService(new Intent(context, ActivityDetectionService.class));
        // The stop alarm's receiver runs AutoCheckinAnalyzer, which judges the data collected
        // during this window.
        scheduleAutoCheckinTrackingStopAlarm(context);

        WakeLocker.release();
    }

    private void scheduleAutoCheckinTrackingStopAlarm(Context context)
    {
        // stop tracking after four minutes
        AlarmUtils.scheduleAutoCheckinTrackingStop(context, System.currentTimeMillis() + Constants.AUTOCHECKIN_WINDOW_LENGTH);
    }

    private void sendAutocheckinActivateAnalytics(Context context)
    {
        // The label is empty, so only the category and the action identify this event.
        AnalyticsManager.reportArmsAction(Analytics.getCategoryName(context, Analytics.CATEGORY_AUTO_CHECKIN_WINDOW),
                Analytics.ACTION_ACTIVATE,
                "");
    }
}
