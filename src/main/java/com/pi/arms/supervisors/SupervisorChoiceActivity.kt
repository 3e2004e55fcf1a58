/*
 * Lets the user pick one supervisor from a list passed in the starting intent and sends that
 * choice to the server. Tapping apply launches a coroutine on the lifecycle scope. The coroutine
 * disables the controls, takes the current user's token and sends the selected supervisor's id on
 * the IO dispatcher. It then either finishes the screen or shows an error dialog and re-enables
 * the controls.
 */
package com.pi.arms.supervisors

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.api.client.http.HttpResponseException
import com.google.api.client.http.HttpStatusCodes
import com.pi.arms.AbstractBaseActivity
import com.pi.arms.analytics.Analytics
import com.pi.arms.databinding.ActivitySupervisorChoiceBinding
import com.pi.arms.error.ARMSError
import com.pi.arms.managers.UserManager
import com.pi.arms.models.Supervisor
import com.pi.arms.utils.ServicesUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SupervisorChoiceActivity : AbstractBaseActivity() {

    /**
     * Unsynchronized lazy is enough because the binding is touched only from onCreate and from
     * main-thread callbacks and coroutines.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySupervisorChoiceBinding.inflate(layoutInflater) }

    companion object {
        const val EXTRA_SUPERVISORS = "EXTRA_SUPERVISORS"
    }

    /**
     * Falls back to an empty list when the intent carries no supervisors extra; the adapter is
     * built on this same list instance.
     */
    private val supervisors: ArrayList<Supervisor> by lazy { intent.getParcelableArrayListExtra<Supervisor>(EXTRA_SUPERVISORS) ?: arrayListOf() }
    private val supervisorAdapter by lazy { SupervisorAdapter(supervisors) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.rvChoices.adapter = supervisorAdapter
        binding.rvChoices.setHasFixedSize(true)
        binding.rvChoices.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        binding.bApply.setOnClickListener {
            updateSupervisor()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow acts like back, and the event is still passed on to the superclass.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getAnalyticsScreenName() = Analytics.SCREEN_SUPERVISOR

    private fun showLoading(isLoading: Boolean) {
        binding.rvChoices.isEnabled = !isLoading
        binding.bApply.isEnabled = !isLoading
        binding.pbLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showSetSupervisorError(error: ARMSError) {
        AlertDialog.Builder(this)
            .setTitle(error.titleRes)
            .setMessage(error.messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun updateSupervisor() {
        lifecycleScope.launch {
            try {
                showLoading(true)
                val currentUser = UserManager.getInstance().getCurrentUser(this@SupervisorChoiceActivity)
                // With no current user, the choice is not sent and the session is reported as
                // expired.
                if (currentUser == null) {
                    showSetSupervisorError(ARMSError.SESSION_EXPIRED)
                } else {
                    val sessionId = currentUser.token
                    val selectedSupervisor = supervisorAdapter.supervisors[supervisorAdapter.selectedIndex]
                    val successful = sendNewSupervisorToServer(sessionId, selectedSupervisor.supervisorId)
                    if (successful) {
                        // finish() does not stop this coroutine, so showLoading(false) below still
                        // runs before the activity closes.
                        finish()
                    } else {
                        showSetSupervisorError(ARMSError.SERVER_UNAVAILABLE)
                    }
                }

                showLoading(false)
            } catch (ignore: CancellationException) {
            } catch (e: HttpResponseException) {
                // Cancellation is caught first and leaves the screen as it is. A 401 means the
                // token was rejected and maps to an expired session, while any other HTTP status
                // maps to server unavailable.
                showSetSupervisorError(if (e.statusCode == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED) ARMSError.SESSION_EXPIRED else ARMSError.SERVER_UNAVAILABLE)
                showLoading(false)
            } catch (t: Throwable) {
                // Any other failure, such as a network error, is reported as server unavailable.
                showSetSupervisorError(ARMSError.SERVER_UNAVAILABLE)
                showLoading(false)
            }
        }
    }

    /**
     * Runs the blocking execute() off the main thread; its exceptions propagate to the catch
     * blocks in updateSupervisor.
     */
    private suspend fun sendNewSupervisorToServer(sessionId: String, supervisorId: String): Boolean = withContext(Dispatchers.IO) {
        ServicesUtils.createSupervisorService()
            .select(sessionId, supervisorId)
            .execute()
            .result
    }
}
