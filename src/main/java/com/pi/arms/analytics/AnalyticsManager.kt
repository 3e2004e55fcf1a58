/*
 * Wraps a single Google Analytics Tracker, built from the global_tracker XML resource, and sends
 * screen views and category/action/label events through it. The shared instance lives in the
 * companion object, and until init has run, reportArmsAction silently drops every event.
 */
package com.pi.arms.analytics

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.pi.arms.R

class AnalyticsManager(context: Context) {
    private val tracker: Tracker

    init {
        val analytics = GoogleAnalytics.getInstance(context)
        tracker = analytics.newTracker(R.xml.global_tracker)
    }

    fun reportScreenView(screenName: String) {
        // The screen name is set on the tracker itself, so it also stays attached to later hits
        // sent through the same tracker.
        tracker.setScreenName(screenName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    fun reportAction(category: String, action: String, label: String) {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build())
    }

    companion object {
        @JvmField
        var instance: AnalyticsManager? = null

        @JvmStatic
        fun init(context: Context) {
            // Later calls keep the first instance, so its tracker stays built from the context
            // passed on the first call.
            if (instance == null) {
                instance = AnalyticsManager(context)
            }
        }

        @JvmStatic
        fun reportArmsAction(category: String, action: String, label: String) {
            instance?.reportAction(category, action, label)
        }
    }
}
