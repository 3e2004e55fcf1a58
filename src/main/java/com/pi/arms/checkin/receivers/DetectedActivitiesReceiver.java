/*
 * Gathers evidence that the user is driving during an auto-checkin window from two kinds of
 * broadcast: activity-recognition results and significant GPS fixes. Each activity broadcast
 * raises a total count, and each confident in-vehicle entry raises a driving count. Each GPS
 * broadcast that carries a location raises a GPS count and records the fix time.
 * AutoCheckinAnalyzer reads wasUserDriving and the analytics label from the getInstance object,
 * then calls clearActivityData so the next window starts from zero.
 */
package com.pi.arms.checkin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.core.content.IntentCompat;

import com.google.android.gms.location.DetectedActivity;
import com.pi.arms.Constants;
import com.pi.arms.analytics.Analytics;
import com.pi.arms.analytics.AnalyticsManager;

import java.util.ArrayList;

public class DetectedActivitiesReceiver extends BroadcastReceiver {

    /**
     * Shared object returned by getInstance. The counters are instance fields, so only broadcasts
     * delivered to this same object add to them.
     */
    private static DetectedActivitiesReceiver instance;

    private int totalActivityReceiveCount;
    private int drivingWithConfidenceActivityCount;

    /**
     * clearActivityData does not reset this field. It is read only when totalSignificantGPSCount
     * is nonzero, which means a fix has arrived since the last clear.
     */
    private long lastSignificantGPSTime;
    private int totalSignificantGPSCount;


    public DetectedActivitiesReceiver() {
        clearActivityData();
    }

    public void clearActivityData() {
        totalActivityReceiveCount = 0;
        drivingWithConfidenceActivityCount = 0;
        totalSignificantGPSCount = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            if (action.equals(Constants.ACTIVITY_DETECTION_BROADCAST_ACTION))
                parseActivityData(intent);
            else if (action.equals(Constants.SIGNIFICANT_GPS_DETECTION_BROADCAST_ACTION))
                parseGPSData(intent);
        }
    }

    private void parseActivityData(Intent intent) {
        ArrayList<DetectedActivity> detectedActivities = IntentCompat.getParcelableArrayListExtra(intent, Constants.ACTIVITY_EXTRA, DetectedActivity.class);
        // The total counts broadcasts rather than entries, and it rises even when the extra holds
        // no list.
        totalActivityReceiveCount++;

        if (detectedActivities != null) {
            // Several confident in-vehicle entries in one broadcast each add to the driving count,
            // so that count can exceed the total.
            for (DetectedActivity activity : detectedActivities)
                storeActivity(activity.getType(), activity.getConfidence());
        }
    }

    private void storeActivity(int detectedActivityType, int confidence) {
        // count only in-vehicle detections with more than 75% confidence
        if (detectedActivityType == DetectedActivity.IN_VEHICLE && confidence > Constants.DRIVING_CONFIDENCE_LEVEL)
            drivingWithConfidenceActivityCount++;
    }

    private void parseGPSData(Intent intent) {
        Location gpsLocation = intent.getParcelableExtra(Constants.SIGNIFICANT_GPS_EXTRA);

        if(gpsLocation != null) {
            lastSignificantGPSTime = gpsLocation.getTime();
            totalSignificantGPSCount++;
        }
    }

    public boolean wasUserDriving() {
        return (passedRequiredActivityThreshold() && passedRequiredGPSThreshold());
    }

    private boolean passedRequiredActivityThreshold() {
        // A nonzero driving count implies at least one counted broadcast, so the division below
        // never divides by zero.
        if (drivingWithConfidenceActivityCount == 0)
            return false;

        // Integer arithmetic truncates: 2 driving entries over 3 broadcasts gives 200 / 3 = 66.
        // The required percentage must be strictly exceeded.
        int percentageOfDriving = (drivingWithConfidenceActivityCount * 100 / totalActivityReceiveCount);

        return (percentageOfDriving > Constants.DRIVING_PERCENTAGE_REQUIRED_TO_AUTOCHECKIN);
    }

    private boolean passedRequiredGPSThreshold() {
        if (totalSignificantGPSCount == 0) return false;

        // last significant GPS fix must be at most a minute old
        boolean withinExpectedTimeFrame = (System.currentTimeMillis() - lastSignificantGPSTime <= Constants.MS_PER_MINUTE);

        // The GPS count must be strictly greater than the required count; an equal count is not
        // enough.
        boolean enoughGPSSamples = (totalSignificantGPSCount > Constants.REQUIRED_GPS_COUNT_TO_AUTOCHECKIN);

        return (withinExpectedTimeFrame && enoughGPSSamples);
    }

    public void sendAutoCheckInAnalyzeAnalytics(Context context, Boolean performedCheckin)
    {
        AnalyticsManager.reportArmsAction(Analytics.getCategoryName(context, Analytics.CATEGORY_AUTO_CHECKIN_WINDOW),
                Analytics.ACTION_ANALYZE,
                Analytics.getAutocheckinAnalyzeLabel(totalActivityReceiveCount,
                        drivingWithConfidenceActivityCount,
                        totalSignificantGPSCount,
                        performedCheckin));
    }

    public static DetectedActivitiesReceiver getInstance()
    {
        if(instance == null)
            instance = new DetectedActivitiesReceiver();

        return instance;
    }
}
