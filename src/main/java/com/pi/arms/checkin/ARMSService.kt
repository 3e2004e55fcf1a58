/*
 * Runs the check-in workflow as a bound service. It starts normal, high-risk and automatic
 * check-ins as tasks, toggles tracking through SetTrackingStateTask, and reacts to their callbacks
 * by saving preferences and arming or cancelling alarms. The current CheckinState lives in the
 * companion field state, and every change is announced with an ACTION_STATE_CHANGED broadcast that
 * carries no extras. onStartCommand rebuilds the state from preferences, and each start method
 * first sets CHECKIN_IN_PROGRESS or TOGGLING until the task reports back. Outcomes are also
 * reported to analytics.
 */
package com.pi.arms.checkin

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.pi.arms.ArmsScopedService
import com.pi.arms.Constants
import com.pi.arms.analytics.Analytics
import com.pi.arms.analytics.AnalyticsManager
import com.pi.arms.checkin.services.ActivityDetectionService
import com.pi.arms.checkin.services.AlarmService
import com.pi.arms.checkin.tasks.AutoCheckinTask
import com.pi.arms.checkin.tasks.CheckinTask
import com.pi.arms.checkin.tasks.RiskCheckinTask
import com.pi.arms.checkin.tasks.SetTrackingStateTask
import com.pi.arms.error.ARMSError
import com.pi.arms.error.ErrorHandler
import com.pi.arms.gps.GpsService
import com.pi.arms.managers.NetworkManager
import com.pi.arms.prefs.HighRiskModePrefs
import com.pi.arms.prefs.UserPrefs
import com.pi.arms.utils.LocationUtils

class ARMSService : ArmsScopedService(), SetTrackingStateTask.Delegate {

    /**
     * Clients in the same process cast the returned binder to LocalBinder and call the service's
     * methods directly.
     */
    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    inner class LocalBinder : Binder() {
        val service: ARMSService
            get() = this@ARMSService
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // State is rebuilt from preferences on each start, so an in-progress state from before a
        // restart is not carried over.
        state = savedState

        // The same id is used in toggleTracking, so both calls show the same notification.
        if (state != CheckinState.NOT_TRACKING) {
            startForeground(DEFAULT_FOREGROUND_ID, getDefaultForegroundNotification())
        }

        broadcastStateChange()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Receivers have to read ARMSService.state, because the intent only signals that a change
     * happened. A call with no argument just rebroadcasts the current state.
     */
    private fun broadcastStateChange(newState: CheckinState? = null) {
        if (newState != null) {
            state = newState
        }
        sendBroadcast(Intent(ACTION_STATE_CHANGED))
    }

    private val savedState: CheckinState
        get() = if (HighRiskModePrefs.isUserInHighRiskMode(this)) {
            CheckinState.TRACKING_HIGH_RISK
        } else {
            if (UserPrefs.areCheckinsEnabled(this)) CheckinState.TRACKING else CheckinState.NOT_TRACKING
        }

    // region Delegate implementation

    override fun onTrackingToggleSuccess(
        enableTracking: Boolean,
        interval: Int,
        canAutocheckin: Boolean
    ) {
        // These settings must be saved first, because enableLocalTracking reads the check-in
        // interval back through UserPrefs.getCheckinIntervalMs.
        UserPrefs.setCheckinsEnabled(this, enableTracking)
        UserPrefs.setCheckinIntervalSeconds(this, interval)
        UserPrefs.setAutoCheckinsEnabled(this, canAutocheckin)
        if (enableTracking) {
            enableLocalTracking(canAutocheckin)
            broadcastStateChange(CheckinState.TRACKING)
        } else {
            // Passing true also removes the foreground notification shown by toggleTracking or
            // onStartCommand.
            stopForeground(true)
            disableLocalTracking()
            broadcastStateChange(CheckinState.NOT_TRACKING)
        }
        LocationUtils.disableKillModeGPS(this)
        // The toggle has completed, so both watchdog alarms armed by toggleTracking are cancelled.
        AlarmUtils.cancelEnableTrackingFailedAlarm(this)
        AlarmUtils.cancelDisableTrackingFailedAlarm(this)
        sendTrackingAnalytics(true, enableTracking)
    }

    override fun onTrackingToggleFailed(e: ARMSError) {
        // The action comes from the stored flag, which this path leaves unchanged, so the event
        // reflects the setting that was already in force. State then falls back to whatever the
        // preferences imply.
        sendTrackingAnalytics(false, UserPrefs.areCheckinsEnabled(this))
        ErrorHandler(this).handleError(e)
        broadcastStateChange(savedState)
    }

    // endregion

    // region services
    fun startCheckin() {
        broadcastStateChange(CheckinState.CHECKIN_IN_PROGRESS)
        // Pending check-in and auto-checkin alarms and both helper services are cleared first, so
        // none of them fires while this check-in runs.
        cancelAlarms()
        CheckinTask(this, CheckinDelegate(CheckinType.NORMAL)).execute()
    }

    fun startHighRiskCheckin(interval: Long) {
        broadcastStateChange(CheckinState.CHECKIN_IN_PROGRESS)
        cancelAlarms()
        RiskCheckinTask(this, CheckinDelegate(CheckinType.HIGH_RISK), interval).execute()
    }

    fun startAutoCheckin() {
        broadcastStateChange(CheckinState.CHECKIN_IN_PROGRESS)
        // Unlike the two manual check-ins, no alarms are cancelled here. The AUTO delegate stops
        // AlarmService once the check-in finishes.
        AutoCheckinTask(this, CheckinDelegate(CheckinType.AUTO)).execute()
    }

    fun toggleTracking(enable: Boolean) {
        SetTrackingStateTask(
            this,
            enable,
            this
        ).execute()
        // The TOGGLING state stays in effect until the task calls onTrackingToggleSuccess or
        // onTrackingToggleFailed.
        broadcastStateChange(CheckinState.TOGGLING)
        if (enable) {
            startForeground(DEFAULT_FOREGROUND_ID, getDefaultForegroundNotification())
        }

        // Watchdog due a minute from now. A successful toggle cancels it.
        val watchdogTime =
            System.currentTimeMillis() + Constants.MS_PER_MINUTE
        // The choice of alarm records which direction failed, so the watchdog knows whether
        // tracking was being enabled or disabled.
        if (enable) {
            AlarmUtils.scheduleEnableTrackingFailedAlarm(this, watchdogTime)
        } else {
            AlarmUtils.scheduleDisableTrackingFailedAlarm(this, watchdogTime)
        }
    }

    /**
     * The check-in type decides the analytics action, whether retries are broadcast, whether a
     * failure is rescheduled, and whether the result stays in high-risk mode.
     */
    private inner class CheckinDelegate(val type: CheckinType) : CheckinTask.Delegate {

        override fun onPreExecute() {
            AlarmUtils.cancelCheckinAlarmWithWarning(this@ARMSService)
        }

        override fun onCheckinSuccessful(interval: Int, canAutoCheckin: Boolean) {
            sendCheckinAnalytics(Analytics.LABEL_NETWORK_SUCCESS)
            NetworkManager.getInstance(this@ARMSService).stop()
            // A high-risk check-in never enables auto-checkin. For example, canAutoCheckin true
            // with HIGH_RISK passes false, true.
            finalizeCheckin(
                interval,
                canAutoCheckin && type != CheckinType.HIGH_RISK,
                type == CheckinType.HIGH_RISK
            )
            if (type == CheckinType.AUTO) {
                stopService(Intent(this@ARMSService, AlarmService::class.java))
            }
        }

        override fun onSessionExpired() {
            sendCheckinAnalytics(Analytics.LABEL_SESSION_EXPIRED)
            ErrorHandler(this@ARMSService).handleError(ARMSError.SESSION_EXPIRED)
        }

        override fun onCheckinFailed(e: ARMSError) {
            sendCheckinAnalytics(Analytics.LABEL_NETWORK_FAIL)
            // Only a failed NORMAL check-in is retried, after FAILED_CHECKIN_INTERVAL_SECONDS.
            // startCheckin cancelled the regular alarm, so without this step no further check-in
            // would be scheduled.
            if (type == CheckinType.NORMAL) {
                rescheduleCheckinAlarm(Constants.FAILED_CHECKIN_INTERVAL_SECONDS)
            }
            broadcastStateChange(savedState)
        }

        override fun onCheckinRetry(attemptNumber: Int) {
            // Retries of automatic check-ins are not broadcast.
            if (type == CheckinType.HIGH_RISK || type == CheckinType.NORMAL) {
                sendBroadcast(Intent(Constants.CHECKIN_RETRY_ACTION).putExtra(Constants.CHECKIN_RETRY_ATTEMPT_NUMBER, attemptNumber))
            }
        }

        fun sendCheckinAnalytics(label: String) {
            val category = Analytics.getCategoryName(this@ARMSService, Analytics.CATEGORY_CHECKIN)
            AnalyticsManager.reportArmsAction(
                category,
                if (type == CheckinType.AUTO) Analytics.ACTION_AUTO else Analytics.ACTION_USER,
                label
            )
        }

        override fun onLocationUnavailable(interval: Int, canAutoCheckin: Boolean) {
            // A missing location still completes the check-in cycle with the given interval, just
            // like a success, but sends no analytics event and leaves the network manager running.
            if (type == CheckinType.AUTO) {
                stopService(Intent(this@ARMSService, AlarmService::class.java))
            }
            finalizeCheckin(interval,
                            canAutoCheckin && type != CheckinType.HIGH_RISK,
                            type == CheckinType.HIGH_RISK)
        }
    }


    /**
     * Order matters here. The interval is saved before the GPS kill-mode alarm reads it, and the
     * check-in alarm is set before the auto-checkin start alarm reads its time.
     */
    private fun finalizeCheckin(interval: Int, canAutoCheckin: Boolean, highRiskMode: Boolean) {
        UserPrefs.setCheckinIntervalSeconds(this, interval)
        UserPrefs.setAutoCheckinsEnabled(this, canAutoCheckin)

        rescheduleCheckinAlarm(interval)
        rescheduleGPSKillModeAlarm()
        stopService(Intent(this, ActivityDetectionService::class.java))

        if (canAutoCheckin) {
            rescheduleAutoCheckinAlarm()
        }

        HighRiskModePrefs.saveHighRiskStatus(this, highRiskMode)
        if (highRiskMode) {
            broadcastStateChange(CheckinState.TRACKING_HIGH_RISK)
        } else {
            broadcastStateChange(CheckinState.TRACKING)
        }
    }

    private fun cancelAlarms() {
        // GPS and GPS kill-mode alarms are left running here, unlike in disableLocalTracking.
        AlarmUtils.cancelCheckinAlarmWithWarning(this)
        AlarmUtils.cancelAutoCheckinStartAlarm(this)
        AlarmUtils.cancelAutoCheckinStopAlarm(this)
        stopService(Intent(applicationContext, AlarmService::class.java))

        stopService(Intent(this, ActivityDetectionService::class.java))
    }

    private fun disableLocalTracking() {
        AlarmUtils.cancelGPSAlarm(this)
        AlarmUtils.cancelCheckinAlarmWithWarning(this)
        AlarmUtils.cancelAutoCheckinStartAlarm(this)
        AlarmUtils.cancelAutoCheckinStopAlarm(this)
        AlarmUtils.cancelGPSKillModeAlarm(this)
        stopService(Intent(this, ActivityDetectionService::class.java))
    }

    private fun enableLocalTracking(canAutoCheckin: Boolean) {
        //Active functionality
        ContextCompat.startForegroundService(this,
                                             Intent(this, GpsService::class.java))
        // GPS collection is scheduled to start now, and the check-in is scheduled one stored
        // interval from now with a warning CHECKIN_WARNING_MS ahead of it.
        AlarmUtils.scheduleGPSAlarm(this, System.currentTimeMillis())
        AlarmUtils.scheduleCheckinAlarmWithWarning(this, System.currentTimeMillis() + UserPrefs.getCheckinIntervalMs(this), Constants.CHECKIN_WARNING_MS)
        // This reads back the time set on the previous line, so the kill-mode alarm fires
        // GPS_KILL_MODE_DELAY before the check-in.
        AlarmUtils.scheduleGPSKillModeAlarm(this, AlarmUtils.getCheckinAlarmTime(this) - Constants.GPS_KILL_MODE_DELAY)
        if (canAutoCheckin) {
            // Starts 17 min before the checkin. With intervals under 17 min this
            // time is already past.
            AlarmUtils.scheduleAutoCheckinStartAlarm(this,
                                                     AlarmUtils.getCheckinAlarmTime(this) - Constants.AUTOCHECKIN_TIMER_START_DELAY)
        }
    }

    private fun rescheduleAutoCheckinAlarm() {
        // Any pending stop alarm is cancelled, and the start alarm is re-armed relative to the
        // newly scheduled check-in time.
        AlarmUtils.cancelAutoCheckinStopAlarm(this)
        AlarmUtils.scheduleAutoCheckinStartAlarm(this,
                                                 AlarmUtils.getCheckinAlarmTime(this) - Constants.AUTOCHECKIN_TIMER_START_DELAY)
    }

    private fun rescheduleCheckinAlarm(interval : Int) {
        // MS_PER_SECOND is a Long, so this is Long math. An Int product would overflow above
        // 2 147 483 s (about 24.8 days).
        val time = System.currentTimeMillis() + interval * Constants.MS_PER_SECOND
        AlarmUtils.scheduleCheckinAlarmWithWarning(this, time, Constants.CHECKIN_WARNING_MS)
    }

    private fun rescheduleGPSKillModeAlarm() {
        // The alarm is computed from the interval just stored by finalizeCheckin, not from the
        // check-in alarm time, and kill-mode GPS is switched off right away.
        AlarmUtils.scheduleGPSKillModeAlarm(this,
                                            System.currentTimeMillis() + UserPrefs.getCheckinIntervalMs(
                                                this) - Constants.GPS_KILL_MODE_DELAY)
        LocationUtils.disableKillModeGPS(this)
    }

    // endregion

    // region analytics
    private fun sendTrackingAnalytics(isSuccess: Boolean, isTrackingEnabled: Boolean) {
        val category = Analytics.getCategoryName(this, Analytics.CATEGORY_TRACKING)
        val action = if (isTrackingEnabled) Analytics.ACTION_ENABLE else Analytics.ACTION_DISABLE
        // The label gives the outcome and the action gives the tracking direction, so a failed
        // enable is reported as Enable / Network Fail.
        val label = if (isSuccess) Analytics.LABEL_NETWORK_SUCCESS else Analytics.LABEL_NETWORK_FAIL
        AnalyticsManager.reportArmsAction(category, action, label)
    }
    // endregion

    private enum class CheckinType {
        NORMAL,
        AUTO,
        HIGH_RISK
    }

    companion object {
        const val ACTION_STATE_CHANGED = "ACTION_STATE_CHANGED"

        /**
         * The field starts as NOT_TRACKING until onStartCommand or a state change writes it, and
         * the value is shared by every reader in the process.
         */
        @JvmField
        var state: CheckinState = CheckinState.NOT_TRACKING
    }
}
