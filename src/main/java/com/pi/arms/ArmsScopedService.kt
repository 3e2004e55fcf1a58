/*
 * Base for services that run coroutines tied to the service's lifetime and that need a standard
 * foreground notification. Each instance gets a fresh Job in onCreate. Coroutines launched in this
 * scope run on the main dispatcher and are all cancelled together when onDestroy cancels that Job.
 */
package com.pi.arms

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import com.pi.arms.checkin.CheckinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class ArmsScopedService : Service(), CoroutineScope {
    protected lateinit var job: Job
    override val coroutineContext
        get() = job + Dispatchers.Main

    companion object {
        const val DEFAULT_FOREGROUND_ID = 1
    }

    override fun onCreate() {
        super.onCreate()
        // job is lateinit, so reading coroutineContext before onCreate has run throws.
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /** Generate a basic ongoing foreground notification that opens the check-in screen on tap */
    protected fun getDefaultForegroundNotification(): Notification {
        val onTapIntent = Intent(this, CheckinActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT means every call maps to the same PendingIntent,
        // which is updated in place rather than duplicated.
        val onTapPendingIntent = PendingIntent.getActivity(this, 0, onTapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationChannelManager.getNotificationBuilder(this, R.string.tracking_enabled,
            NotificationChannelManager.CHANNEL_STATUS).apply {
            setContentIntent(onTapPendingIntent)

            //**always** 'ongoing' (ie, not dismissable by the user)
            setOngoing(true)
        }.build()
    }
}
