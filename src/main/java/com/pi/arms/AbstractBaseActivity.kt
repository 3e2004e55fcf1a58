package com.pi.arms

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pi.arms.analytics.AnalyticsManager

abstract class AbstractBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity (for example after rotation) reports the
        // screen view again.
        reportScreenViewToAnalytics()
    }

    /**
     * @return String of screen name if it should be tracked for analytics, null if not
     */
    protected abstract fun getAnalyticsScreenName(): String?

    private fun reportScreenViewToAnalytics() {
        getAnalyticsScreenName()?.let {
            // When there is no AnalyticsManager instance, the screen view is dropped without
            // notice.
            AnalyticsManager.instance?.reportScreenView(it)
        }
    }
}
