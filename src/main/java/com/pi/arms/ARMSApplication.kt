/*
 * Sets up app-wide services when the process starts: crash reporting and logging first, then the
 * notification channel, then analytics.
 */
package com.pi.arms

import android.app.Application
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.pi.arms.analytics.AnalyticsManager
import com.pi.arms.logging.BugsnagTree
import timber.log.Timber

internal class ARMSApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initializeLogging()
        NotificationChannelManager.init(this)
        AnalyticsManager.init(this)
    }

    /** Set up Bugsnag and Timber instances */
    private fun initializeLogging() {
        initializeBugsnag()
    }

    /** Set up Bugsnag instance */
    private fun initializeBugsnag() {
        // Configuration.load reads the Bugsnag settings from the app manifest, and the release
        // stage is then fixed to "production" for every build.
        val bugsnagConfig = Configuration.load(this).apply {
            this.releaseStage = "production"
        }
        Bugsnag.start(this, bugsnagConfig)
        Timber.plant(BugsnagTree())
    }
}
