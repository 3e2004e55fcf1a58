package com.pi.arms.checkin.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.pi.arms.managers.ISoundManager
import com.pi.arms.managers.SoundManager

/**
 * Rings the alarm the user chose, from its start until it is stopped.
 */
class AlarmService : Service() {

    private var soundManager: ISoundManager? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A second start while ringing leaves the running alarm as it is.
        if (soundManager == null) {
            soundManager = SoundManager(this, ISoundManager.AlertType.ALARM).apply { play() }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        soundManager?.stop()
        soundManager = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
