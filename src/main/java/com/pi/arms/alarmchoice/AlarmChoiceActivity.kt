/*
 * Lets the user pick an alarm sound from AlarmChoices, saves each pick to UserPrefs and plays a
 * preview of it at once. At most one MediaPlayer is held at a time: each new preview releases the
 * previous player first, and leaving the screen releases whatever is still playing.
 */
package com.pi.arms.alarmchoice

import android.media.MediaPlayer
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.DividerItemDecoration
import com.pi.arms.AbstractBaseActivity
import com.pi.arms.analytics.Analytics
import com.pi.arms.databinding.ActivityAlarmChoiceBinding
import com.pi.arms.prefs.UserPrefs
import kotlin.LazyThreadSafetyMode

internal class AlarmChoiceActivity : AbstractBaseActivity() {
    /**
     * NONE mode skips locking. The binding is read here only from onCreate, on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAlarmChoiceBinding.inflate(layoutInflater)
    }
    private var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val alarms = AlarmChoices.getInstance().getAlarms()
        val currentAlarm = UserPrefs.getAlarmChoice(this)
        // The list opens with the saved choice checked, and each tap both saves and previews the
        // alarm.
        binding.rvChoices.adapter = AlarmAdapter(alarms, currentAlarm) { alarm ->
            updateAlarm(alarm)
        }
        binding.rvChoices.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    override fun onDestroy() {
        stopPreview()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateAlarm(alarm: AlarmInfo) {
        UserPrefs.setAlarmChoice(this, alarm.alarmValue)
        previewAlarm(alarm)
    }

    private fun previewAlarm(alarm: AlarmInfo) {
        // Stopping first keeps two previews from overlapping and frees the old player's native
        // resources.
        stopPreview()
        // MediaPlayer.create returns null if the sound cannot be prepared, and in that case the
        // safe call skips playback.
        player = MediaPlayer.create(this, alarm.alarmFileId)
        player?.start()
    }

    @Synchronized
    private fun stopPreview() {
        player?.stop()
        player?.release()
        player = null
    }

    override fun getAnalyticsScreenName(): String = Analytics.SCREEN_SETTINGS
}
