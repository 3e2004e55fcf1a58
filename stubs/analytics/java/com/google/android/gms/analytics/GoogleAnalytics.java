/*
 * Stand-in for Google Analytics (play-services-analytics), whose implementation no registry here
 * serves. It keeps only what analytics.AnalyticsManager calls; its trackers log each hit.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource is not read: the stand-in sends nothing anywhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
