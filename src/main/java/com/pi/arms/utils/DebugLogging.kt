package com.pi.arms.utils

import com.pi.arms.BuildConfig

/**
 * Writes to the log file (Logger) in debug builds only.
 */
object DebugLogging {
    fun log(tag: String, message: String) {
        if (BuildConfig.DEBUG) {
            Logger.addLog(tag, message)
        }
    }
}
