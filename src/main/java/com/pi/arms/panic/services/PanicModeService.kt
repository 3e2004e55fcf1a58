/*
 * Runs a foreground service that turns panic mode on or off on the server for the current user.
 * onStartCommand records each requested action in pendingRequest and, if no action is running yet,
 * makes it activeRequest and starts the enable or disable coroutine. Each coroutine shows an
 * ongoing notification, calls the server on the IO dispatcher, retries once a second while the
 * call fails, saves the outcome to PanicModePrefs, broadcasts an ARMSError with the pending
 * request, and stops the service. A disable that arrives during an enable is acted on once the
 * enable call finishes.
 */
package com.pi.arms.panic.services

import android.app.PendingIntent
import android.content.Intent
import android.os.IBinder
import com.google.api.client.http.HttpResponseException
import com.google.api.client.http.HttpStatusCodes
import com.pi.arms.ArmsScopedService
import com.pi.arms.Constants
import com.pi.arms.NotificationChannelManager
import com.pi.arms.R
import com.pi.arms.checkin.services.AlarmService
import com.pi.arms.error.ARMSError
import com.pi.arms.managers.UserManager
import com.pi.arms.panic.PanicModeActivity
import com.pi.arms.prefs.PanicModePrefs
import com.pi.arms.utils.GeneralUtils
import com.pi.arms.utils.LocationUtils
import com.pi.arms.utils.ServicesUtils
import java.io.IOException
import java.io.Serializable
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PanicModeService : ArmsScopedService() {

    /**
     * Action this service instance is carrying out; while it is non-null, later start commands
     * only update pendingRequest.
     */
    private var activeRequest: PanicModeAction? = null
    /**
     * Latest action asked for. It is compared with activeRequest to spot an enable overtaken by a
     * disable, and it is sent with every broadcast.
     */
    private var pendingRequest: PanicModeAction? = null

    companion object {
        /**
         * Intent extra keys for the incoming action and for the outgoing broadcast's error and
         * pending request.
         */
        const val PANIC_ACTION_KEY = "panic_action_key"
        const val PANIC_CHANGE_PENDING_REQUEST_KEY = "panic_change_pending_request_key"
        const val PANIC_CHANGE_ERROR_KEY = "panic_change_error_key"

        const val PANIC_ACTION = "com.pi.arms.panic"
    }

    enum class PanicModeAction : Serializable {
        ENABLE_PANIC,
        DISABLE_PANIC
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart, or a missing extra gives a null action, so no
        // work starts.
        val panicModeAction = intent?.getSerializableExtra(PANIC_ACTION_KEY) as PanicModeAction?
        val currentUser = UserManager.getInstance().getCurrentUser(this)

        // Without a signed-in user, any action is ignored: SESSION_EXPIRED is broadcast and the
        // service stops.
        if (currentUser == null) {
            broadcastResult(ARMSError.SESSION_EXPIRED)
            stopService()
        } else if (panicModeAction != null) {
            pendingRequest = panicModeAction

            // Only the first action starts work. For example, enable followed by disable leaves
            // activeRequest ENABLE_PANIC and pendingRequest DISABLE_PANIC, so the running enable
            // ends up cancelled.
            if (activeRequest == null) {
                activeRequest = panicModeAction

                when (panicModeAction) {
                    PanicModeAction.ENABLE_PANIC -> enablePanicMode()
                    PanicModeAction.DISABLE_PANIC -> disablePanicMode()
                }
            }
        }

        return START_STICKY
    }

    /**
     * Uses the same foreground id each time, so going from the enabling to the disabling message
     * replaces the notification text. Tapping it opens PanicModeActivity in a fresh task.
     */
    private fun showForegroundNotification(messageResource: Int) {
        val launchIntent = Intent(this, PanicModeActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationChannelManager.getNotificationBuilder(
            this,
            R.string.panic_notification_title,
            NotificationChannelManager.CHANNEL_STATUS
        )
            .setContentText(getString(messageResource))
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()

        startForeground(DEFAULT_FOREGROUND_ID, notification)
    }

    private fun stopService() {
        stopForeground(true)
        stopSelf()
    }

    private fun stopAlarm() {
        // Stops AlarmService before panic mode is enabled.
        stopService(Intent(applicationContext, AlarmService::class.java))
    }

    private fun shouldEnableRequestBeCancelled(): Boolean {
        // True only while an enable is running and the latest request is a disable.
        return activeRequest == PanicModeAction.ENABLE_PANIC && pendingRequest == PanicModeAction.DISABLE_PANIC
    }

    private fun enablePanicMode() {
        stopAlarm()
        showForegroundNotification(R.string.panic_message_enabling)

        launch {
            val currentUser = UserManager.getInstance().getCurrentUser(applicationContext)
            // With no token the coroutine returns without broadcasting or stopping the service.
            val sessionId = currentUser?.token ?: return@launch

            var backendErrorCode = notifyServerThatPanicIsEnabled(sessionId)

            // Only CANNOT_ENABLE_PANIC is retried; SESSION_EXPIRED and NONE go straight to the
            // result handling.
            if (backendErrorCode == ARMSError.CANNOT_ENABLE_PANIC && !shouldEnableRequestBeCancelled()) {
                backendErrorCode = retryEnablePanicModeUntilSuccessful(sessionId)
            }

            // A disable came in during the enable.
            if (shouldEnableRequestBeCancelled()) {
                if (backendErrorCode == ARMSError.NONE) {
                    // The server now has panic enabled, so the disable flow runs. It switches the
                    // notification, calls the server, broadcasts and stops.
                    disablePanicMode()
                } else {
                    // The enable never reached the server, so panic is recorded as disabled
                    // locally with no server call.
                    PanicModePrefs.savePanicDisabled(applicationContext)
                    broadcastResult(backendErrorCode)
                    stopService()
                }
            } else {
                if (backendErrorCode == ARMSError.NONE) {
                    PanicModePrefs.savePanicEnabled(applicationContext)
                }
                broadcastResult(backendErrorCode)
                stopService()
            }
        }
    }

    private fun disablePanicMode() {
        showForegroundNotification(R.string.panic_message_disabling)

        launch {
            val currentUser = UserManager.getInstance().getCurrentUser(applicationContext)
            val sessionId = currentUser?.token ?: return@launch

            var backendErrorCode = notifyServerThatPanicIsDisabled(sessionId)

            // Unlike enable, this retry has no cancel condition. It loops until the result is NONE
            // or SESSION_EXPIRED.
            if (backendErrorCode == ARMSError.CANNOT_DISABLE_PANIC) {
                backendErrorCode = retryDisablePanicModeUntilSuccessful(sessionId)
            }

            if (backendErrorCode == ARMSError.NONE) {
                PanicModePrefs.savePanicDisabled(applicationContext)
            }
            broadcastResult(backendErrorCode)
            stopService()
        }
    }

    // Retries every second until the server accepts the request or a disable request arrives.
    private suspend fun retryEnablePanicModeUntilSuccessful(sessionId: String): ARMSError {
        // Starting at the failure value makes the loop run at least once, unless a disable has
        // already arrived.
        var backendErrorCode = ARMSError.CANNOT_ENABLE_PANIC

        while (backendErrorCode == ARMSError.CANNOT_ENABLE_PANIC && !shouldEnableRequestBeCancelled()) {
            PanicModePrefs.saveEnablingInProgressTried(applicationContext)
            delay(Constants.MS_PER_SECOND)
            backendErrorCode = notifyServerThatPanicIsEnabled(sessionId)
            // Every attempt's result is broadcast, so listeners see each failed retry as well as
            // the final outcome.
            broadcastResult(backendErrorCode)
        }

        return backendErrorCode
    }

    private suspend fun retryDisablePanicModeUntilSuccessful(sessionId: String): ARMSError {
        var backendErrorCode = ARMSError.CANNOT_DISABLE_PANIC

        while (backendErrorCode == ARMSError.CANNOT_DISABLE_PANIC) {
            PanicModePrefs.saveDisablingInProgressTried(applicationContext)
            delay(Constants.MS_PER_SECOND)
            backendErrorCode = notifyServerThatPanicIsDisabled(sessionId)
            broadcastResult(backendErrorCode)
        }

        return backendErrorCode
    }

    private suspend fun notifyServerThatPanicIsEnabled(sessionId: String): ARMSError {
        // Runs the blocking HTTP call off the main thread; the try block's last expression becomes
        // the returned error code.
        return withContext(Dispatchers.IO) {
            val latestLocation = LocationUtils.readLastBestLocation(applicationContext)
            val time = GeneralUtils.getCurrentTimeInString()

            try {
                val panicModeService = ServicesUtils.createPanicService()
                val panicModeCall = panicModeService.enablepanic(sessionId)
                panicModeCall.setTime(time)

                // Location is optional; without a last known fix only the time is sent.
                if (latestLocation != null) {
                    panicModeCall.setLat(latestLocation.latitude)
                    panicModeCall.setLon(latestLocation.longitude)
                    panicModeCall.setAccuracy(latestLocation.accuracy.toString())
                }

                panicModeCall.execute()
                ARMSError.NONE
            } catch (e: UnknownHostException) {
                ARMSError.CANNOT_ENABLE_PANIC
            } catch (e: HttpResponseException) {
                if (e.statusCode == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED) ARMSError.SESSION_EXPIRED else ARMSError.CANNOT_ENABLE_PANIC
            } catch (e: IOException) {
                ARMSError.CANNOT_ENABLE_PANIC
            }
        }
    }

    private suspend fun notifyServerThatPanicIsDisabled(sessionId: String): ARMSError {
        return withContext(Dispatchers.IO) {
            try {
                val panicModeService = ServicesUtils.createPanicService()
                val panicModeCall = panicModeService.disablepanic(sessionId)
                panicModeCall.execute()
                ARMSError.NONE
            } catch (e: UnknownHostException) {
                ARMSError.CANNOT_DISABLE_PANIC
            } catch (e: HttpResponseException) {
                if (e.statusCode == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED) ARMSError.SESSION_EXPIRED else ARMSError.CANNOT_DISABLE_PANIC
            } catch (e: IOException) {
                ARMSError.CANNOT_DISABLE_PANIC
            }
        }
    }

    private fun broadcastResult(result: ARMSError) {
        // The broadcast carries the outcome and the current pendingRequest, so a receiver can tell
        // which action was last asked for.
        val broadcast = Intent(PANIC_ACTION)
            .putExtra(PANIC_CHANGE_ERROR_KEY, result)
            .putExtra(PANIC_CHANGE_PENDING_REQUEST_KEY, pendingRequest)

        sendBroadcast(broadcast)
    }
}
