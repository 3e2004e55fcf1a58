/*
 * Drives the home screen from the static ARMSService.state. render reads that state and sets the
 * tracking switch, the status texts, the high-risk label and the countdown to the next check-in
 * alarm; while tracking, it also loads the supervisor list once per start. onCreate starts and
 * binds ARMSService. The screen re-renders when the binding arrives and on each state-change
 * broadcast received between onStart and onStop, while retry broadcasts only update the status
 * line. Check-in, toggle and high-risk actions reach the service only once it is bound and do
 * nothing before that.
 */
package com.pi.arms.checkin;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pi.arms.AbstractBaseActivity;
import com.pi.arms.Constants;
import com.pi.arms.R;
import com.pi.arms.alarmchoice.AlarmChoiceActivity;
import com.pi.arms.analytics.Analytics;
import com.pi.arms.checkin.helpers.CheckinCountDown;
import com.pi.arms.checkin.services.AlarmService;
import com.pi.arms.checkin.tasks.GetSupervisorsTask;
import com.pi.arms.error.ARMSError;
import com.pi.arms.error.ErrorHandler;
import com.pi.arms.models.Supervisor;
import com.pi.arms.panic.PanicModeActivity;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.receivers.ToggleFailedReceiver;
import com.pi.arms.supervisors.SupervisorChoiceActivity;
import com.pi.general.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import none.supervisorService.model.CommonSupervisorResult;

/**
 * The home screen. It shows ARMSService.state, re-read on every ACTION_STATE_CHANGED broadcast,
 * and hands the user's actions to the bound ARMSService.
 */
public class CheckinActivity extends AbstractBaseActivity {

    /**
     * Intent extra that marks a check-in as due: handleIntent sets checkinDue, so render keeps the
     * tap-to-check-in text until a check-in starts.
     */
    public static final String EXTRA_PLAY_ALARM = "EXTRA_PLAY_ALARM";
    /**
     * Matched in onRequestPermissionsResult to resume the tracking toggle after the location
     * prompt.
     */
    private static final int REQUEST_CODE_LOCATION = 1;
    /**
     * The high-risk intervals offered, in minutes.
     */
    private static final int[] HIGH_RISK_INTERVALS_MINUTES = {15, 30, 45, 60};

    private ViewHolder viewHolder;
    /**
     * Null until onServiceConnected; every forwarding call checks it, so taps before the binding
     * is ready have no effect.
     */
    private ARMSService armsService;
    private CheckinCountDown countDown;
    /**
     * Null until the first successful fetch; openSupervisorChoice does nothing while it is null.
     */
    private ArrayList<Supervisor> supervisors;
    /**
     * Set when a fetch starts and cleared in onStart, so loadSupervisors sends one request per
     * visible period however often render runs.
     */
    private boolean supervisorsRequested;
    /**
     * True from an EXTRA_PLAY_ALARM intent until the user checks in or picks a high-risk interval;
     * only render reads it.
     */
    private boolean checkinDue;

    private final ARMSServiceBinder serviceConnection = new ARMSServiceBinder() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            armsService = getService(service);
            render();
        }
    };

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A retry broadcast only rewrites the status line with the attempt number, which is 0
            // when the extra is missing; any other action is a state change and re-renders.
            if (Constants.CHECKIN_RETRY_ACTION.equals(intent.getAction())) {
                int attempt = intent.getIntExtra(Constants.CHECKIN_RETRY_ATTEMPT_NUMBER, 0);
                viewHolder.status.setText(getString(R.string.checkin_attempt, attempt));
            } else {
                render();
            }
        }
    };

    private final CompoundButton.OnCheckedChangeListener onToggle = (button, isChecked) -> toggleTracking(isChecked);

    private final GetSupervisorsTask.Delegate onSupervisorsResult = new GetSupervisorsTask.Delegate() {
        @Override
        public void onGetSupervisorsSuccess(List<CommonSupervisorResult> results) {
            // The list is replaced even when results is null, so the chooser then opens with no
            // entries rather than stale ones.
            supervisors = new ArrayList<>();
            viewHolder.tvSupervisorError.setText("");
            viewHolder.etSupervisor.setText("");
            if (results == null) {
                return;
            }
            for (CommonSupervisorResult result : results) {
                Supervisor supervisor = new Supervisor(result);
                supervisors.add(supervisor);
                // If several results are marked current, the field shows the last one.
                if (supervisor.isCurrentSupervisor()) {
                    viewHolder.etSupervisor.setText(supervisor.getSupervisorName());
                }
            }
        }

        @Override
        public void onGetSupervisorsFailed(ARMSError error) {
            // An expired session goes to the shared ErrorHandler; any other error only shows an
            // inline message and keeps the previous list.
            if (error == ARMSError.SESSION_EXPIRED) {
                new ErrorHandler(CheckinActivity.this).handleError(error);
            } else {
                viewHolder.tvSupervisorError.setText(R.string.error_supervisor_get);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user still in panic mode never sees this screen: the service is neither started nor
        // bound and viewHolder stays null, which onDestroy checks.
        if (PanicModePrefs.isUserInPanicMode(this)) {
            startActivity(new Intent(this, PanicModeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_checkin);
        viewHolder = new ViewHolder(this);

        viewHolder.bCheckIn.setOnClickListener(v -> startCheckin());
        viewHolder.enableHighRiskB.setOnClickListener(v -> chooseHighRiskInterval());
        viewHolder.enablePanicB.setOnClickListener(v -> startActivity(new Intent(this, PanicModeActivity.class)));
        viewHolder.bPrivacyPolicy.setOnClickListener(v ->
                startActivity(IntentUtils.getOpenBrowserIntent(Constants.PRIVACY_POLICY_URL)));
        viewHolder.etSupervisor.setOnClickListener(v -> openSupervisorChoice());

        // Starting the service makes it rebuild its state from the prefs and broadcast it.
        Intent serviceIntent = new Intent(this, ARMSService.class);
        // Started as well as bound, so the service keeps running after onDestroy unbinds it.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see the newest extras.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ARMSService.ACTION_STATE_CHANGED);
        filter.addAction(Constants.CHECKIN_RETRY_ACTION);
        // Registered only while visible and not exported, so only broadcasts from this app update
        // the screen.
        ContextCompat.registerReceiver(this, stateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Fetched again on each start, so a supervisor chosen meanwhile shows.
        supervisorsRequested = false;
        // Renders at once, because changes made while stopped sent broadcasts that no receiver
        // got.
        render();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(stateReceiver);
        // The countdown updates a view, so it stops while the screen is hidden; render starts a
        // new one.
        cancelCountDown();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (viewHolder != null) {
            // viewHolder is null only when onCreate returned early for panic mode, and in that
            // case bindService was never called.
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.checkin, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, AlarmChoiceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // An empty result counts as denied. A denial re-renders so the switch returns to the
            // real state.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleTracking(true);
            } else {
                render();
            }
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        return Analytics.SCREEN_HOME;
    }

    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_PLAY_ALARM, false)) {
            checkinDue = true;
            viewHolder.status.setText(R.string.tap_to_checkin);
        }
        String toggleFailedMessage = intent.getStringExtra(ToggleFailedReceiver.EXTRA_TOGGLE_FAILED_MESSAGE);
        if (toggleFailedMessage != null) {
            // The failed toggle left the state at TOGGLING: a new start rebuilds it from the prefs.
            startService(new Intent(this, ARMSService.class));
            // Confirming the dialog stops AlarmService, which silences an alarm that is still
            // ringing.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_toggle_failed_title)
                    .setMessage(toggleFailedMessage)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> stopService(new Intent(this, AlarmService.class)))
                    .show();
        }
    }

    /**
     * Shows ARMSService.state. The switch listener is detached meanwhile, so setting the switch
     * does not toggle tracking again.
     */
    private void render() {
        // Read from the static field, so render works before the service is bound.
        CheckinState state = ARMSService.state;
        cancelCountDown();
        viewHolder.toggleTracking.setOnCheckedChangeListener(null);
        // The switch is disabled only while a toggle is under way.
        viewHolder.toggleTracking.setEnabled(state != CheckinState.TOGGLING);

        switch (state) {
            case NOT_TRACKING:
                viewHolder.toggleTracking.setChecked(false);
                viewHolder.showCheckinsEnabled(false);
                break;
            // TOGGLING leaves the switch and views as they were, only disabled.
            case TOGGLING:
                break;
            case CHECKIN_IN_PROGRESS:
                viewHolder.toggleTracking.setChecked(true);
                viewHolder.showCheckinsEnabled(true);
                viewHolder.showLoadingIndicator();
                break;
            // Covers every state not listed above, high-risk included; the high-risk label shows
            // only for TRACKING_HIGH_RISK.
            default:
                viewHolder.toggleTracking.setChecked(true);
                viewHolder.showCheckinsEnabled(true);
                viewHolder.setSupervisorContainerVisibility(true);
                viewHolder.status.setText(checkinDue ? R.string.tap_to_checkin : R.string.checkin_next_text);
                boolean highRisk = state == CheckinState.TRACKING_HIGH_RISK;
                viewHolder.highRiskModeTV.setVisibility(highRisk ? View.VISIBLE : View.GONE);
                viewHolder.highRiskModeTV.setText(highRisk ? getString(R.string.highrisk_enabled_text) : "");
                viewHolder.showTimer();
                startCountDown();
                loadSupervisors();
                break;
        }
        viewHolder.toggleTracking.setOnCheckedChangeListener(onToggle);
    }

    private void startCountDown() {
        // Without a stored check-in alarm no countdown starts, and checkInTime keeps its last
        // text.
        if (AlarmUtils.checkinAlarmExists(this)) {
            long alarmTime = AlarmUtils.getCheckinAlarmTime(this);
            viewHolder.checkInTime.setText(AlarmUtils.getFormattedAlarmTime(alarmTime));
            // The per-tick callback does nothing here.
            countDown = new CheckinCountDown(viewHolder.checkInTime, alarmTime, millisUntilFinished -> { });
            countDown.start();
        }
    }

    private void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
            // Set to null so a second cancel, such as onStop after render, does nothing.
            countDown = null;
        }
    }

    private void loadSupervisors() {
        if (!supervisorsRequested) {
            supervisorsRequested = true;
            new GetSupervisorsTask(this, onSupervisorsResult).execute();
        }
    }

    private void openSupervisorChoice() {
        if (supervisors != null) {
            startActivity(new Intent(this, SupervisorChoiceActivity.class)
                    .putParcelableArrayListExtra(SupervisorChoiceActivity.EXTRA_SUPERVISORS, supervisors));
        }
    }

    /**
     * Before tracking is turned on, obtains what the services need: fine location for GpsService,
     * and the exact-alarm permission where the system asks for it.
     */
    private void toggleTracking(boolean enable) {
        if (enable) {
            // Without fine location the permission prompt opens and the toggle stops here;
            // onRequestPermissionsResult calls toggleTracking(true) again once the permission is
            // granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                return;
            }
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // From Android 12, exact alarms need the user's grant. Without it, the dialog offers
            // the settings screen and render resets the switch, because tracking did not start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error_permission_title)
                        .setMessage(R.string.error_schedule_exact_alarm_message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) ->
                                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)))
                        .show();
                render();
                return;
            }
        }
        // Turning tracking off needs no permission and goes straight to the service.
        if (armsService != null) {
            armsService.toggleTracking(enable);
        }
    }

    private void startCheckin() {
        // Cleared before the service call, so the next render drops the tap-to-check-in prompt.
        checkinDue = false;
        if (armsService != null) {
            armsService.startCheckin();
        }
    }

    private void chooseHighRiskInterval() {
        String[] labels = new String[HIGH_RISK_INTERVALS_MINUTES.length];
        for (int i = 0; i < labels.length; i++) {
            // Labels follow the interval array: 15 becomes "15 min".
            labels[i] = String.format(Locale.getDefault(), "%d min", HIGH_RISK_INTERVALS_MINUTES[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.cell_spinner_dropdown_item, labels);
        new AlertDialog.Builder(this)
                .setTitle(R.string.highrisk_custom_interval_title)
                .setSingleChoiceItems(adapter, -1, (dialog, which) -> {
                    dialog.dismiss();
                    checkinDue = false;
                    if (armsService != null) {
                        // The chosen minutes are converted to seconds: for the second item this
                        // passes 30 * SECONDS_PER_MINUTE.
                        armsService.startHighRiskCheckin(HIGH_RISK_INTERVALS_MINUTES[which] * Constants.SECONDS_PER_MINUTE);
                    }
                })
                .show();
    }
}
