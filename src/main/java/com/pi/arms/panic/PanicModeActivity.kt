/*
 * Shows the panic screen and uses PanicModeService to enable or disable panic mode. On open it
 * enables panic unless the stored prefs say panic is already on, and the disable button asks for
 * confirmation first. Both paths save the request to PanicModePrefs before starting the service,
 * then show a progress view. Results arrive as broadcasts received for the activity's whole life.
 * onPanicResult then shows the panic content, returns home, shows a no-network message, or passes
 * an expired session to ErrorHandler.
 */
package com.pi.arms.panic

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.pi.arms.AbstractBaseActivity
import com.pi.arms.R
import com.pi.arms.analytics.Analytics
import com.pi.arms.checkin.CheckinActivity
import com.pi.arms.databinding.ActivityPanicModeBinding
import com.pi.arms.error.ARMSError
import com.pi.arms.error.ErrorHandler
import com.pi.arms.panic.services.PanicModeService
import com.pi.arms.panic.services.PanicModeService.PanicModeAction
import com.pi.arms.prefs.PanicModePrefs

/**
 * Raises the panic alert when opened while panic is off, shows it while it is on, and ends it on
 * request. PanicModeService does the work and reports each result in a PANIC_ACTION broadcast.
 */
class PanicModeActivity : AbstractBaseActivity() {

    /**
     * No lock is taken; the binding is read only from lifecycle and click callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPanicModeBinding.inflate(layoutInflater)
    }

    private val panicReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an error extra are ignored; the pending request may be absent.
            val error = intent.getSerializableExtra(PanicModeService.PANIC_CHANGE_ERROR_KEY) as ARMSError? ?: return
            val request = intent.getSerializableExtra(PanicModeService.PANIC_CHANGE_PENDING_REQUEST_KEY) as PanicModeAction?
            onPanicResult(error, request)
        }
    }

    override fun getAnalyticsScreenName(): String = Analytics.SCREEN_PANIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apmBDisablePanic.setOnClickListener { confirmDisablePanic() }
        // Registered before the service starts so the first result is not missed. It stays
        // registered until onDestroy, so results that arrive while the screen is stopped still
        // update the views.
        ContextCompat.registerReceiver(this, panicReceiver,
            IntentFilter(PanicModeService.PANIC_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)

        if (PanicModePrefs.isUserInPanicMode(this)) {
            showPanicContent()
        } else {
            // Saved first, so a reboot before the server answers resumes the request.
            PanicModePrefs.saveEnableRequested(this)
            startPanicModeService(PanicModeAction.ENABLE_PANIC)
            showProgress(R.string.panic_message_enabling)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(panicReceiver)
        super.onDestroy()
    }

    private fun onPanicResult(error: ARMSError, request: PanicModeAction?) {
        when (error) {
            // A success after disabling leaves for the home screen; any other success, including
            // one with no request, shows the panic content.
            ARMSError.NONE -> if (request == PanicModeAction.DISABLE_PANIC) returnHome() else showPanicContent()
            // The service keeps retrying; the message stays until an answer arrives.
            ARMSError.CANNOT_ENABLE_PANIC, ARMSError.CANNOT_DISABLE_PANIC ->
                binding.apmTvNoNetworkMessage.visibility = View.VISIBLE
            ARMSError.SESSION_EXPIRED -> {
                ErrorHandler(this).handleError(error)
                finish()
            }
            else -> Unit
        }
    }

    private fun confirmDisablePanic() {
        AlertDialog.Builder(this)
            .setTitle(R.string.panic_disable_dialog_title)
            .setMessage(R.string.panic_disable_dialog_message)
            .setPositiveButton(R.string.panic_disable_dialog_ok) { _, _ ->
                PanicModePrefs.saveDisableRequested(this)
                startPanicModeService(PanicModeAction.DISABLE_PANIC)
                showProgress(R.string.panic_message_disabling)
            }
            .setNegativeButton(R.string.panic_disable_dialog_cancel, null)
            .show()
    }

    private fun startPanicModeService(action: PanicModeAction) {
        // ContextCompat chooses startForegroundService or startService depending on the platform
        // version.
        ContextCompat.startForegroundService(this, Intent(this, PanicModeService::class.java)
            .putExtra(PanicModeService.PANIC_ACTION_KEY, action))
    }

    /**
     * Also hides an earlier no-network message, because a new request is under way.
     */
    private fun showProgress(messageRes: Int) {
        binding.apmTvProgressMessage.setText(messageRes)
        binding.apmTvNoNetworkMessage.visibility = View.GONE
        binding.apmVPanicModeContentContainer.visibility = View.GONE
        binding.apmVPanicModeProgressContainer.visibility = View.VISIBLE
    }

    private fun showPanicContent() {
        binding.apmVPanicModeProgressContainer.visibility = View.GONE
        binding.apmVPanicModeContentContainer.visibility = View.VISIBLE
    }

    private fun returnHome() {
        // NEW_TASK with CLEAR_TASK removes this activity and everything below it, so Back does not
        // return to the panic screen.
        startActivity(Intent(this, CheckinActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
