/*
 * Shows a full-screen error whose kind arrives as an ARMSError intent extra. On back it cancels
 * the tracking-failure alarms and starts a fresh task at login or at check-in.
 */
package com.pi.arms.error;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.pi.arms.AbstractBaseActivity;
import com.pi.arms.R;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.checkin.CheckinActivity;
import com.pi.arms.login.LoginActivity;

public class ErrorActivity extends AbstractBaseActivity {

    public static final String EXTRA_ERROR = "EXTRA_ERROR";

    private ARMSError error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error);

        // getErrorTitle runs first and stores error from the intent; getErrorMessage and
        // onBackPressed both read that field, so this order must hold.
        new ViewHolder(this)
                .setError(getString(getErrorTitle()), getString(getErrorMessage()));
    }

    @Override
    public void onBackPressed() {
        AlarmUtils.cancelEnableTrackingFailedAlarm(this);
        AlarmUtils.cancelDisableTrackingFailedAlarm(this);

        Intent nextScreenIntent;

        if (error == ARMSError.SESSION_EXPIRED) {
            nextScreenIntent = new Intent(ErrorActivity.this, LoginActivity.class);
        } else {
            nextScreenIntent = new Intent(ErrorActivity.this, CheckinActivity.class);
        }
        // CLEAR_TASK with NEW_TASK discards the existing task, so the user cannot navigate back to
        // this error screen.
        nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(nextScreenIntent);

        finish();
    }

    @Override
    protected String getAnalyticsScreenName() {
        // No screen name is supplied for analytics.
        return null;
    }

    private @StringRes
    int getErrorTitle() {

        error = (ARMSError) getIntent().getSerializableExtra(EXTRA_ERROR);

        return error.titleRes;
    }

    private @StringRes
    int getErrorMessage() {
        return error.messageRes;
    }

}
