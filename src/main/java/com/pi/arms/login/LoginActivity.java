/*
 * Shows the login screen, or skips it when a user is already stored, and moves on to the check-in
 * screen. On creation it cancels two tracking-failure alarms and reads the stored user; with none
 * it reveals the form and wires its buttons. Login runs LoginValidator, then a LoginTask whose
 * delegate either saves the user and leaves, or clears the form and shows an error. Every start
 * also checks Google Play Services and shows a toast if they are unavailable.
 */
package com.pi.arms.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pi.arms.AbstractBaseActivity;
import com.pi.arms.R;
import com.pi.arms.analytics.Analytics;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.checkin.CheckinActivity;
import com.pi.arms.checkin.helpers.WakeLocker;
import com.pi.arms.checkin.services.AlarmService;
import com.pi.arms.error.ARMSError;
import com.pi.arms.login.forgotpassword.ForgotPasswordActivity;
import com.pi.arms.login.tasks.LoginTask;
import com.pi.arms.managers.UserManager;
import com.pi.arms.models.User;
import com.pi.arms.prefs.AlarmPrefs;

/**
 * @class LoginActivity
 * Part of the Login Package.
 *
 * This class is the main activity used for logging in users to use ARMS mobile app.
 */
public class LoginActivity extends AbstractBaseActivity {

    /**
     * Views
     */
    private ViewHolder viewHolder;
    /**
     * Constants
     */
    private static final int REQUEST_CODE_FORGOT_PASSWORD = 1;

    /**
     * LoginTask calls this when it finishes; success saves the user so the next onCreate skips the
     * form, then leaves this screen.
     */
    private LoginTask.Delegate onLoginResult = new LoginTask.Delegate() {
        @Override
        public void onSuccess(User user) {
            UserManager.getInstance().saveCurrentUser(LoginActivity.this, user);
            startCheckinActivity();
        }

        @Override
        public void onFailure(ARMSError e) {
            // Clearing also re-enables the login button that login() disabled; an error value not
            // listed below leaves the form empty with the error text hidden.
            viewHolder.clearInputFields();
            switch (e){
                case INVALID_CREDENTIALS:
                    viewHolder.setError(getString(R.string.login_error_auth));
                    break;
                case SERVER_UNAVAILABLE:
                    viewHolder.setError(getString(R.string.login_error_server));
                    break;
                case NETWORK_UNAVAILABLE:
                    viewHolder.setError(getString(R.string.login_error_network));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the holder looks its views up in the inflated
        // layout, and must come before autoLogin, which uses it through initView.
        viewHolder = new ViewHolder(this);
        AlarmUtils.cancelEnableTrackingFailedAlarm(this);
        AlarmUtils.cancelDisableTrackingFailedAlarm(this);
        autoLogin(UserManager.getInstance().getCurrentUser(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        connectToGooglePlayServices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the forgot-password result is handled here; any other request code goes to the
        // superclass.
        if (requestCode == REQUEST_CODE_FORGOT_PASSWORD) {
            if (resultCode == RESULT_OK) {
                //If the user sends a password recovery email, notify them.
                Toast.makeText(
                        this,
                        getString(R.string.login_forgot_password_alert),
                        Toast.LENGTH_LONG
                ).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Auto login if there is a previously logged in user session.
     *
     * @param user User object if auto-login is desired, null if user is required to login
     */
    private void autoLogin(User user) {
        if (user != null) {
            startCheckinActivity();
        } else {
            initView();
        }
    }

    /**
     * Initializes the view (display login view) and sets up click listeners
     */
    private void initView() {
        viewHolder.displayLogin();
        viewHolder.forgotPassword.setOnClickListener(v -> navigateToForgotPassword());
        viewHolder.login.setOnClickListener(v -> login());
    }

    /**
     * Tries to create a user session on the backend with the username and password credentials
     * provided by the user on the login form.
     */
    private void login() {
        if (new LoginValidator(viewHolder.username, viewHolder.password).isValidLogin()) {
            // Disabled so the same credentials are not sent twice while the task runs; onFailure
            // turns it back on, and on success the activity finishes.
            viewHolder.login.setEnabled(false);
            new LoginTask(LoginActivity.this, onLoginResult)
                    .execute(viewHolder.getUsername(), viewHolder.getPassword());
        }
    }

    /**
     * Launches {@link ForgotPasswordActivity}
     */
    private void navigateToForgotPassword() {
        Intent forgotIntent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        // Whatever the username field holds, even an empty string, is sent as the email extra.
        forgotIntent.putExtra(ForgotPasswordActivity.EMAIL_EXTRA, viewHolder.username
                .getText().toString());
        startActivityForResult(forgotIntent, REQUEST_CODE_FORGOT_PASSWORD);
    }

    /**
     * Launches {@link CheckinActivity}
     */
    private void startCheckinActivity() {
        Intent intent = new Intent(LoginActivity.this, CheckinActivity.class);
        // With a check-in in progress the alarm is restarted, the GPS kill-mode alarm rescheduled
        // and the check-in screen opened with the play-alarm extra; otherwise it opens with a
        // plain intent.
        if (AlarmPrefs.isCheckinInProgress(this)) {
            playAlarm();
            AlarmUtils.rescheduleGPSKillModeAlarm(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(CheckinActivity.EXTRA_PLAY_ALARM, true);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so Back from check-in does not
        // return here.
        finish();
    }

    private void playAlarm() {
        // The wake lock is held only while the alarm service start is requested, then released.
        WakeLocker.acquire(this);
        startService(new Intent(this, AlarmService.class));
        WakeLocker.release();
    }

    /**
     * Checks for Google Play Services Availability
     */
    private boolean servicesConnected() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // Any result code other than SUCCESS counts as unavailable.
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    private void connectToGooglePlayServices() {
        if (!servicesConnected()) {
            Toast.makeText(this, getString(R.string.error_gps_unavailable), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        return Analytics.SCREEN_LOGIN;
    }

}
