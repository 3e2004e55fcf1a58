package com.pi.arms.managers.sound

import android.content.Context
import android.media.AudioManager

/**
 * Plays a sound on one audio stream at full volume, and puts the volume back when it stops.
 */
abstract class SoundPlayer(context: Context, private val streamType: Int) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var originalVolume: Int? = null

    protected abstract fun startPlaying(sessionId: Int)

    protected abstract fun stopPlaying()

    fun play() {
        originalVolume = audioManager.getStreamVolume(streamType)
        audioManager.setStreamVolume(streamType, audioManager.getStreamMaxVolume(streamType), 0)
        startPlaying(audioManager.generateAudioSessionId())
    }

    fun stop() {
        stopPlaying()
        originalVolume?.let { audioManager.setStreamVolume(streamType, it, 0) }
        originalVolume = null
    }
}
