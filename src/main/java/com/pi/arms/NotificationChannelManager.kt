/*
 * Creates the app's single status notification channel and hands out notification builders preset
 * with the app icon, colour and a title. On SDK 26+, init must run before anything is posted on
 * that channel, and the application calls it at startup. getNotificationBuilder defaults to that
 * same channel.
 */
package com.pi.arms

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

internal object NotificationChannelManager {
    @JvmStatic
    fun init(context: Context) {
        // Notification channels only exist on SDK 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val statusChannel = NotificationChannel(CHANNEL_STATUS,
                context.getString(R.string.channel_status_title),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                // A null sound mutes the channel. Importance stays at default, so it still shows
                // in the shade, and its public visibility shows it in full on the lock screen.
                setSound(null, null)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            notificationManager.createNotificationChannels(listOf(statusChannel))
        }
    }

    @JvmStatic
    fun getNotificationBuilder(
        context: Context,
        @StringRes title: Int,
        channelId: String = CHANNEL_STATUS
    ): NotificationCompat.Builder {
        // The channel id is ignored below SDK 26, where channels do not exist.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(context.getString(title))
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.dark_red))
    }

    const val CHANNEL_STATUS = "status"
}
