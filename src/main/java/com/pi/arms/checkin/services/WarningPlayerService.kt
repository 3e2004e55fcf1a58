package com.pi.arms.checkin.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.pi.arms.managers.sound.WarningSoundPlayer

/**
 * This service is used to play the warning sound. It stops itself
 * when the sound playback is complete.
 */
class WarningPlayerService : Service(), WarningSoundPlayer.OnPlaybackCompletedListener {

    private lateinit var player: WarningSoundPlayer

    override fun onCreate() {
        super.onCreate()

        // The listener is attached before any onStartCommand can call play.
        player = WarningSoundPlayer(this).apply {
            setPlaybackCompletedListener(this@WarningPlayerService)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // play warning sound
        player.play()

        // If the system kills and recreates the service, onStartCommand runs again with a null
        // intent and the sound plays again.
        return START_STICKY
    }

    override fun onDestroy() {
        player.apply {
            // The listener is cleared before the player is torn down, so no completion callback
            // calls stopSelf on a destroyed service.
            setPlaybackCompletedListener(null)
            onDestroy()
        }
        super.onDestroy()
    }

    override fun onPlaybackCompleted() {
        // stop service when playback is complete.
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
