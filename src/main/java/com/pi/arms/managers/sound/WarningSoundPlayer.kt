/*
 * Plays a bundled warning sound on a MediaPlayer bound to a caller-given audio session, as the
 * media-stream form of SoundPlayer. startPlaying builds the player and keeps it in mediaPlayer,
 * stopPlaying halts it only while it is playing, and onDestroy stops, releases and clears it, so
 * onDestroy belongs last.
 */
package com.pi.arms.managers.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.pi.arms.R

class WarningSoundPlayer(private val context: Context) : SoundPlayer(context, AudioManager.STREAM_MUSIC) {

    private var mediaPlayer: MediaPlayer? = null

    interface OnPlaybackCompletedListener {
        fun onPlaybackCompleted()
    }

    private var onPlaybackCompletedListener: OnPlaybackCompletedListener? = null

    override fun startPlaying(sessionId: Int) {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
            .build()

        val player = MediaPlayer.create(context, R.raw.early_checkin, audioAttributes, sessionId)

        // When playback finishes, the base class stop runs first and the registered listener, if
        // any, is notified after it.
        player.setOnCompletionListener { mp ->
            super.stop()
            onPlaybackCompletedListener?.onPlaybackCompleted()
        }

        player.setOnPreparedListener {
            it.start()
        }

        mediaPlayer = player
    }

    override fun stopPlaying() {
        if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
    }

    fun onDestroy() {
        stopPlaying()
        mediaPlayer?.release()
        // Cleared so that later stopPlaying or onDestroy calls find null and do nothing.
        mediaPlayer = null
    }

    fun setPlaybackCompletedListener(listener: OnPlaybackCompletedListener?) {
        this.onPlaybackCompletedListener = listener
    }
}
