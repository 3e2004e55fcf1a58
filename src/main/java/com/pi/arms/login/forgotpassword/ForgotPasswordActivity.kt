/*
 * Screen that requests a server-side password reset for an entered email, prefilled from the
 * EMAIL_EXTRA intent extra. A click validates the field, then a lifecycle-scoped coroutine
 * disables the button and runs the blocking request on the IO dispatcher. Success returns
 * RESULT_OK and finishes; failures show an error and re-enable the button.
 */
package com.pi.arms.login.forgotpassword

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pi.arms.AbstractBaseActivity
import com.pi.arms.R
import com.pi.arms.analytics.Analytics
import com.pi.arms.databinding.ActivityForgotPasswordBinding
import com.pi.arms.error.ARMSError
import com.pi.arms.utils.NetworkUtils
import com.pi.arms.utils.ServicesUtils
import com.pi.general.getString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class ForgotPasswordActivity : AbstractBaseActivity() {

    /**
     * Built on first access in onCreate, so the later read from the IO thread gets the already
     * inflated instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityForgotPasswordBinding.inflate(layoutInflater)
    }

    override fun getAnalyticsScreenName(): String {
        return Analytics.SCREEN_FORGOT_PASSWORD
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.etUsername.setText(intent.getStringExtra(EMAIL_EXTRA) ?: "")

        binding.bForgotPassword.setOnClickListener {
            // Whitespace-only input counts as missing, showing a toast without any request.
            if (binding.etUsername.getString().trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.forgot_password_missing_email), Toast.LENGTH_SHORT).show()
            } else {
                forgotPassword()
            }
        }
    }

    private fun forgotPassword() {
        lifecycleScope.launch {
            try {
                binding.tvError.text = ""
                // Disabled to block duplicate requests while one is in flight; each non-cancel
                // path enables it again.
                binding.bForgotPassword.isEnabled = false
                val forgotPasswordResult = sendForgotPasswordToServer()
                if (forgotPasswordResult) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    binding.tvError.setText(ARMSError.CANNOT_RESET_PASSWORD.messageRes)
                }
                binding.bForgotPassword.isEnabled = true
            } catch (e: CancellationException) {
                // If coroutine get canceled, we don't have to display any error message.
                return@launch
            } catch (e: UnknownHostException) {
                // Caught before its IOException parent, so an unresolvable host shows a
                // network-specific message.
                binding.tvError.setText(NetworkUtils.getNetworkErrorType(this@ForgotPasswordActivity).messageRes)
                binding.bForgotPassword.isEnabled = true
            } catch (e: IOException) {
                // Any other I/O failure is reported as invalid credentials.
                binding.tvError.setText(ARMSError.INVALID_CREDENTIALS.messageRes)
                binding.bForgotPassword.isEnabled = true
            }
        }
    }

    private suspend fun sendForgotPasswordToServer(): Boolean {
        return withContext(Dispatchers.IO) {
            val service = ServicesUtils.createUsersService()
            // execute blocks the calling thread, which is why this runs inside Dispatchers.IO.
            return@withContext service.resetPassword(binding.etUsername.getString())
                .execute()
                .result
        }
    }

    companion object {
        const val EMAIL_EXTRA = "EMAIL_EXTRA"
    }
}
