/*
 * Holds the fixed screen, category, action and label strings used for analytics events, and builds
 * the composite category and label text that callers pass to AnalyticsManager.reportArmsAction.
 * Categories are prefixed with the current user's analytics username, and labels pack location
 * readings or auto-checkin counters into one key=value string.
 */
package com.pi.arms.analytics

import android.content.Context
import android.location.Location
import com.pi.arms.managers.UserManager

object Analytics {
    // Common
    const val SCREEN_LOGIN = "Login Screen"
    const val SCREEN_HOME = "Home Screen"
    const val SCREEN_SUPERVISOR = "Supervisor Screen"
    const val SCREEN_PANIC = "Panic Screen"
    const val SCREEN_FORGOT_PASSWORD = "Forgot Password Screen"
    const val SCREEN_SETTINGS = "Settings Screen"

    const val CATEGORY_CHECKIN = "Checkin"
    const val CATEGORY_AUTO_CHECKIN_WINDOW = "Auto Checkin Window"
    const val CATEGORY_TRACKING = "Tracking"
    const val CATEGORY_GPS_FAIL = "GPS Fail"

    const val ACTION_USER = "User"
    const val ACTION_AUTO = "Auto"
    const val ACTION_ENABLE = "Enable"
    const val ACTION_DISABLE = "Disable"
    const val ACTION_NOT_REPORTED = "Not Reported"
    const val ACTION_ANALYZE = "Analyze"
    const val ACTION_ACTIVATE = "Activate"
    const val ACTION_NETWORK_FAIL = "Network Fail"

    const val LABEL_NETWORK_SUCCESS = "Network Success"
    const val LABEL_NETWORK_FAIL = "Network Fail"
    const val LABEL_SESSION_EXPIRED = "Session Expired"

    @JvmStatic
    fun getCategoryName(context: Context, category: String): String {
        // The user is looked up on every call, so a different signed-in user is reflected in the
        // next event without any caching.
        val user = UserManager.getInstance().getCurrentUser(context)
        // With no current user or no analyticsUsername the prefix is left blank, but the " - "
        // separator and the category are still included.
        val name = user?.analyticsUsername ?: ""
        return "${name} - $category"
    }

    @JvmStatic
    fun getGpsFailLabel(loc: Location): String {
        // Each value is formatted with %s, so it prints as its toString form, e.g. lat=51.5,
        // long=-0.12, accuracy=8.0.
        return String.format("lat=%s, long=%s, accuracy=%s",
                loc.latitude, loc.longitude, loc.accuracy)
    }

    @JvmStatic
    fun getAutocheckinAnalyzeLabel(totalActivityCount: Int,
                                   drivingWithConfidenceCount: Int,
                                   significantGPSCount: Int,
                                   shouldAutoCheckin: Boolean): String {
        // The boolean is shortened to T or F, so counts 10, 4, 6 and true give
        // "totalActivityCount=10, drivingWithConfidenceCount=4, significantGPSCount=6,
        // shouldAutoCheckin=T".
        return String.format("totalActivityCount=%s, drivingWithConfidenceCount=%s, significantGPSCount=%s, shouldAutoCheckin=%s",
                totalActivityCount,
                drivingWithConfidenceCount,
                significantGPSCount,
                if (shouldAutoCheckin) "T" else "F")
    }
}
