/*
 * Forwards Timber log calls to Bugsnag as handled error reports, with a Bugsnag severity matching
 * the log priority. Only INFO, WARN and ERROR calls that carry a throwable are reported. Any other
 * priority, or a call with no throwable, sends nothing.
 */
package com.pi.arms.logging

import android.util.Log
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Severity
import timber.log.Timber

class BugsnagTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.INFO -> {
                t?.let {
                    Bugsnag.notify(it) { event ->
                        event.severity = Severity.INFO
                        // Returning true keeps the event so it is sent; the tag and message are
                        // not attached.
                        true
                    }
                }
            }
            Log.WARN -> {
                t?.let {
                    Bugsnag.notify(it) { event ->
                        event.severity = Severity.WARNING
                        true
                    }
                }
            }
            Log.ERROR -> {
                t?.let {
                    Bugsnag.notify(it) { event ->
                        event.severity = Severity.ERROR
                        true
                    }
                }
            }
        }
    }
}
