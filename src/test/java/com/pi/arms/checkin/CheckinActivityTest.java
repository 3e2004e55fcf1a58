/*
 * Opens the check-in screen through HomeScreen against the backend replacement. It checks the
 * screen's views, ARMSService.state, the receiver names HomeScreen reports as scheduled, and what
 * the backend replacement keeps per account. The helpers drain Robolectric's queues of started
 * services and activities, so an item read by one call is gone for later calls. The
 * network-failure tests run background tasks on real threads so that interrupts can cut the pauses
 * between attempts. They also redirect the app by rewriting the arms.server property. Due times
 * are checked as milliseconds until the check-in alarm, with a tolerance for the test's own run
 * time.
 */
package com.pi.arms.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pi.arms.Constants;
import com.pi.arms.R;
import com.pi.arms.TestSupport;
import com.pi.arms.alarmchoice.AlarmChoiceActivity;
import com.pi.arms.alarmchoice.AlarmChoices;
import com.pi.arms.error.ARMSError;
import com.pi.arms.error.ErrorActivity;
import com.pi.arms.gps.GpsService;
import com.pi.arms.login.LoginActivity;
import com.pi.arms.managers.UserManager;
import com.pi.arms.models.Supervisor;
import com.pi.arms.models.User;
import com.pi.arms.prefs.HighRiskModePrefs;
import com.pi.arms.prefs.UserPrefs;
import com.pi.arms.receivers.ToggleFailedReceiver;
import com.pi.arms.supervisors.SupervisorChoiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home screen and what it starts: the state shown, tracking on and off, check-in, high risk,
 * the supervisor, the alarm sound, the error screen and the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        home = new HomeScreen();
    }

    @After
    public void tearDown() {
        home.close();
    }

    /**
     * Empties the started-service queue and returns the class names in start order. Calling it
     * just to discard them clears earlier starts, so the next check sees only new ones.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(home.app).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Pops started activities until one matches the given class. Earlier ones are discarded, and
     * an empty queue ends in an AssertionError naming the class.
     */
    private Intent startedActivity(Class<?> activity) {
        for (Intent intent; (intent = shadowOf(home.app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        throw new AssertionError(activity.getSimpleName() + " was not started");
    }

    /**
     * Milliseconds until the scheduled check-in alarm, about 3 600 000 right after a normal
     * check-in.
     */
    private long dueIn() {
        return AlarmUtils.getCheckinAlarmTime(home.app) - System.currentTimeMillis();
    }

    /**
     * A RecyclerView built in a test has no view holders until it is measured and laid out. This
     * uses a fixed 720 by 1280 size, and without it findViewHolderForAdapterPosition returns null.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void trackingOnSchedulesTheAlarmsAndShowsTheCountdownThenOffCancelsThem() {
        CheckinActivity activity = home.open();
        Switch toggle = activity.findViewById(R.id.ac_check_in_toggle);
        // Before tracking, the offline message is shown and the switch is off.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ac_offline_message_container).getVisibility());
        assertFalse(toggle.isChecked());

        // The click only moves the state to TOGGLING. The backend answers later, so the test waits
        // for TRACKING.
        toggle.performClick();
        assertEquals(CheckinState.TOGGLING, ARMSService.state);
        home.waitForState(CheckinState.TRACKING);

        assertTrue(home.backend.account(TestSupport.EMAIL).tracking);
        assertTrue(UserPrefs.areCheckinsEnabled(home.app));
        // Set equality, so any missing or extra receiver alarm fails the test.
        assertEquals(new HashSet<>(Arrays.asList("GpsAlarmReceiver", "CheckinAlarmReceiver", "CheckinWarningAlarmReceiver",
                "GPSKillModeReceiver", "AutoCheckinTrackingStartAlarmReceiver")), home.scheduledAlarms());
        // The first check-in is due in one hour, give or take 2 seconds.
        assertEquals(3600000, dueIn(), 2000);
        assertTrue(startedServices().contains(GpsService.class.getName()));
        assertTrue(toggle.isChecked() && toggle.isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ac_offline_message_container).getVisibility());
        TextView time = activity.findViewById(R.id.ac_check_in_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The countdown reads minutes:seconds starting at 60:00. The pattern also accepts 59:50 to
        // 59:59, since a few seconds may pass first.
        assertTrue(time.getText().toString(), time.getText().toString().matches("(60:00|59:5\\d)"));
        EditText supervisor = activity.findViewById(R.id.etSupervisor);
        // The supervisor's name comes from a separate request, so the test polls for the name in
        // the backend replacement's default data.
        TestSupport.waitFor(() -> "Dana Fields".equals(supervisor.getText().toString()));

        toggle.performClick();
        home.waitForState(CheckinState.NOT_TRACKING);

        assertFalse(home.backend.account(TestSupport.EMAIL).tracking);
        // Turning tracking off must cancel every alarm, and the remaining set is the failure
        // message.
        assertTrue(home.scheduledAlarms().toString(), home.scheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ac_offline_message_container).getVisibility());
        assertEquals(View.INVISIBLE, supervisor.getVisibility());
    }

    @Test
    public void trackingWaitsForTheLocationPermissionAndTheExactAlarmPermission() {
        // With the location permission denied, the click requests it and does not toggle.
        shadowOf(home.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CheckinActivity activity = home.open();
        Switch toggle = activity.findViewById(R.id.ac_check_in_toggle);

        toggle.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(CheckinState.NOT_TRACKING, ARMSService.state);

        // Exact alarms are forbidden before the grant, so the granted result leads to the
        // explanation dialog rather than tracking.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        shadowOf(home.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result callback is called directly with request code 1 and a granted result.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.error_schedule_exact_alarm_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(CheckinState.NOT_TRACKING, ARMSService.state);
        assertFalse(toggle.isChecked());

        // With both permissions available, a new click reaches TRACKING.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        toggle.performClick();
        home.waitForState(CheckinState.TRACKING);
    }

    @Test
    public void aToggleWithoutAnAnswerFiresTheWatchdogAlarm() {
        CheckinActivity activity = home.open();
        // The backend is stopped after the screen opens, so the toggle request cannot be answered.
        home.backend.stop();
        Switch toggle = activity.findViewById(R.id.ac_check_in_toggle);

        toggle.performClick();

        // The failure shows a toast, resets the state to NOT_TRACKING and re-enables the switch. A
        // ToggleFailedReceiver alarm stays scheduled, carrying the enable-failed message.
        TestSupport.waitFor(() -> activity.getString(R.string.error_cannot_checkin).equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idle();
        assertEquals(CheckinState.NOT_TRACKING, ARMSService.state);
        assertTrue(toggle.isEnabled());
        Intent watchdog = home.scheduledIntent("ToggleFailedReceiver");
        assertEquals(activity.getString(R.string.error_enable_failed),
                watchdog.getStringExtra(ToggleFailedReceiver.EXTRA_TOGGLE_FAILED_MESSAGE));
        // Discards the services started so far, so the check below sees only what the watchdog
        // starts.
        startedServices();

        // Firing the watchdog by hand stands for its alarm going off. It starts AlarmService, the
        // check-in screen and ARMSService.
        new ToggleFailedReceiver().onReceive(home.app, watchdog);

        assertTrue(startedServices().contains(com.pi.arms.checkin.services.AlarmService.class.getName()));
        // The screen is singleTop and already open: the intent arrives through onNewIntent.
        home.screen.newIntent(startedActivity(CheckinActivity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_toggle_failed_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.error_enable_failed), shadowOf(dialog).getMessage().toString());
        assertTrue(startedServices().contains(ARMSService.class.getName()));
        // Start id 2 follows the service's first start. After idling, the switch is enabled and
        // off again.
        home.service.startCommand(0, 2);
        TestSupport.idle();
        assertTrue(toggle.isEnabled());
        assertFalse(toggle.isChecked());
    }

    @Test
    public void checkingInSendsTheLastLocationAndReschedulesTheAlarms() {
        UserPrefs.setCheckinsEnabled(home.app, true);
        // The stored fix 45.5, -73.6 with accuracy 8 must reach the backend as the strings "45.5",
        // "-73.6" and "8.0".
        home.storeLocation(45.5, -73.6, 8f);
        CheckinActivity activity = home.open();
        startedServices();

        activity.findViewById(R.id.bCheckIn).performClick();
        // Right after the click, before the backend answers, the state is CHECKIN_IN_PROGRESS.
        assertEquals(CheckinState.CHECKIN_IN_PROGRESS, ARMSService.state);
        home.waitForState(CheckinState.TRACKING);

        Map<String, String> checkin = home.backend.account(TestSupport.EMAIL).checkins.get(0);
        assertEquals("check", checkin.get("path"));
        assertEquals("45.5", checkin.get("lat"));
        assertEquals("-73.6", checkin.get("lon"));
        assertEquals("8.0", checkin.get("accuracy"));
        assertEquals(3600000, dueIn(), 2000);
        assertTrue(home.scheduledAlarms().containsAll(Arrays.asList("CheckinAlarmReceiver", "GPSKillModeReceiver",
                "AutoCheckinTrackingStartAlarmReceiver")));
        // The check-in also stops a service whose class name ends in AlarmService.
        assertTrue(shadowOf(home.app).getNextStoppedService().getComponent().getClassName().endsWith("AlarmService"));
    }

    /** Runs each task on a thread of its own, so a test can cut the pause before a retry short. */
    private static List<Thread> runTasksOnThreads() {
        // The test iterates this list to interrupt workers while new tasks may still be adding to
        // it. A copy-on-write list lets forEach run without ConcurrentModificationException.
        List<Thread> workers = new CopyOnWriteArrayList<>();
        // Every AsyncTask gets a thread of its own instead of a shared executor, so an interrupt
        // reaches a task that is sleeping between attempts.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            workers.add(worker);
            worker.start();
        });
        return workers;
    }

    @Test
    public void aNetworkFailureRetriesWithTheAttemptShown() throws Exception {
        List<Thread> workers = runTasksOnThreads();
        UserPrefs.setCheckinsEnabled(home.app, true);
        CheckinActivity activity = home.open();
        home.backend.stop();

        activity.findViewById(R.id.bCheckIn).performClick();

        TextView status = activity.findViewById(R.id.ac_status);
        // The first failed attempt shows "attempt 1" with the loading wheel visible, and no
        // check-in alarm exists while retrying.
        TestSupport.waitFor(() -> status.getText().toString().equals(activity.getString(R.string.checkin_attempt, 1)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ac_loading_wheel).getVisibility());
        assertFalse(AlarmUtils.checkinAlarmExists(home.app));

        // A server error is retried too, and the session kept.
        AtomicInteger answered = new AtomicInteger();
        // This server takes over arms.server on a new loopback port. Interrupting the workers ends
        // the pause, so the second attempt gets a 500. Exactly one request is counted, and the
        // user stays logged in.
        HttpServer failing = TestSupport.startServerAnswering(500, answered);
        workers.forEach(Thread::interrupt);
        TestSupport.waitFor(() -> status.getText().toString().equals(activity.getString(R.string.checkin_attempt, 2)));
        assertEquals(1, answered.get());
        assertNotNull(UserManager.getInstance().getCurrentUser(home.app));
        failing.stop(0);
        // Points the app back at the backend replacement's root URL before restarting it.
        System.setProperty("arms.server", home.backend.rootUrl());

        // The backend is back: the pause before the next attempt is cut short.
        home.backend.start();
        // This second interrupt ends the pause again. The next attempt succeeds, records one
        // check-in and makes the next one due in an hour.
        workers.forEach(Thread::interrupt);

        home.waitForState(CheckinState.TRACKING);
        assertEquals(1, home.backend.account(TestSupport.EMAIL).checkins.size());
        assertEquals(3600000, dueIn(), 2000);
    }

    @Test
    @Config(instrumentedPackages = "com.pi.arms.checkin.tasks")
    public void afterFiveMinutesOfFailuresTheCheckinGivesUpAndIsDueAgainInASecond() {
        List<Thread> workers = runTasksOnThreads();
        UserPrefs.setCheckinsEnabled(home.app, true);
        CheckinActivity activity = home.open();
        home.backend.stop();

        activity.findViewById(R.id.bCheckIn).performClick();
        TextView status = activity.findViewById(R.id.ac_status);
        TestSupport.waitFor(() -> status.getText().toString().equals(activity.getString(R.string.checkin_attempt, 1)));
        // The task reads the device clock, which Robolectric keeps for the instrumented package.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        workers.forEach(Thread::interrupt);

        home.waitForState(CheckinState.TRACKING);
        // Giving up makes the check-in due in 1000 ms, and the 1000 ms tolerance accepts anything
        // from 0 to 2000.
        assertEquals(1000, dueIn(), 1000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ac_loading_wheel).getVisibility());
    }

    @Test
    public void anHttpErrorOnCheckinEndsTheSessionAndTheErrorScreenLeadsToLogin() {
        UserPrefs.setCheckinsEnabled(home.app, true);
        CheckinActivity activity = home.open();
        // Replaces the stored session with one that did not come from logging in, so the check-in
        // request fails with an HTTP error.
        UserManager.getInstance().saveCurrentUser(home.app, new User(TestSupport.EMAIL, TestSupport.EMAIL, "expired"));

        activity.findViewById(R.id.bCheckIn).performClick();

        // The error clears the user, disables check-ins and opens ErrorActivity with
        // SESSION_EXPIRED.
        TestSupport.waitFor(() -> UserManager.getInstance().getCurrentUser(home.app) == null);
        assertFalse(UserPrefs.areCheckinsEnabled(home.app));
        Intent error = startedActivity(ErrorActivity.class);
        assertEquals(ARMSError.SESSION_EXPIRED, error.getSerializableExtra(ErrorActivity.EXTRA_ERROR));

        // Built from the recorded intent, the screen shows the session title and message, and
        // going back must open the login screen.
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertEquals(screen.getString(R.string.error_session_title), ((TextView) screen.findViewById(R.id.ae_errorTitle)).getText().toString());
        assertEquals(screen.getString(R.string.error_session_message), ((TextView) screen.findViewById(R.id.ae_errorMessage)).getText().toString());
        screen.onBackPressed();
        startedActivity(LoginActivity.class);
    }

    @Test
    public void otherErrorsGoBackToTheHomeScreen() {
        // LOCATION_UNAVAILABLE stands for an error other than an expired session. Going back from
        // it returns to the check-in screen.
        Intent error = new Intent(home.app, ErrorActivity.class).putExtra(ErrorActivity.EXTRA_ERROR, ARMSError.LOCATION_UNAVAILABLE);
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertEquals(screen.getString(R.string.error_location_title), ((TextView) screen.findViewById(R.id.ae_errorTitle)).getText().toString());

        screen.onBackPressed();

        startedActivity(CheckinActivity.class);
    }

    @Test
    public void aHighRiskCheckinSendsTheChosenIntervalAndShowsTheStatus() {
        UserPrefs.setCheckinsEnabled(home.app, true);
        CheckinActivity activity = home.open();

        activity.findViewById(R.id.ac_b_enable_highrisk).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.highrisk_custom_interval_title), shadowOf(dialog).getTitle().toString());
        // The first interval item sends risk_interval "900", in seconds. The next check-in is then
        // due in 900 000 ms, which is 15 minutes, and the high-risk status is shown.
        shadowOf(dialog).clickOnItem(0);
        home.waitForState(CheckinState.TRACKING_HIGH_RISK);

        Map<String, String> checkin = home.backend.account(TestSupport.EMAIL).checkins.get(0);
        assertEquals("riskcheck", checkin.get("path"));
        assertEquals("900", checkin.get("risk_interval"));
        assertTrue(HighRiskModePrefs.isUserInHighRiskMode(home.app));
        assertEquals(900000, dueIn(), 2000);
        TextView status = activity.findViewById(R.id.ac_highrisk_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(activity.getString(R.string.highrisk_enabled_text), status.getText().toString());
    }

    @Test
    public void theSupervisorIsShownAndAnotherCanBeChosen() {
        UserPrefs.setCheckinsEnabled(home.app, true);
        CheckinActivity activity = home.open();
        EditText supervisor = activity.findViewById(R.id.etSupervisor);
        TestSupport.waitFor(() -> "Dana Fields".equals(supervisor.getText().toString()));

        // Clicking the name opens the choice screen with the two supervisors from the default
        // data.
        supervisor.performClick();
        Intent choice = startedActivity(SupervisorChoiceActivity.class);
        assertEquals(2, choice.getParcelableArrayListExtra(SupervisorChoiceActivity.EXTRA_SUPERVISORS).size());
        SupervisorChoiceActivity screen = Robolectric.buildActivity(SupervisorChoiceActivity.class, choice).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvChoices);
        layOut(list);
        // Position 1 is the second supervisor. Apply sends the selection, the screen finishes, and
        // the backend replacement records "s2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.bApply).performClick();

        TestSupport.waitFor(screen::isFinishing);
        assertEquals("s2", home.backend.account(TestSupport.EMAIL).supervisorId);
    }

    @Test
    public void supervisorErrorsAreShown() {
        UserPrefs.setCheckinsEnabled(home.app, true);
        // The backend is stopped before the screen opens, so fetching the supervisor fails and the
        // error text appears.
        home.backend.stop();
        CheckinActivity activity = home.open();
        TextView error = activity.findViewById(R.id.tvSupervisorError);
        TestSupport.waitFor(() -> activity.getString(R.string.error_supervisor_get).equals(error.getText().toString()));

        // The choice screen is built by hand with one supervisor, because the fetch failed. Apply
        // then fails with a server-error dialog, and the screen stays open.
        ArrayList<Supervisor> supervisors = new ArrayList<>(Arrays.asList(new Supervisor("s1", "Dana Fields", true)));
        SupervisorChoiceActivity screen = Robolectric.buildActivity(SupervisorChoiceActivity.class,
                new Intent(home.app, SupervisorChoiceActivity.class).putParcelableArrayListExtra(SupervisorChoiceActivity.EXTRA_SUPERVISORS, supervisors))
                .setup().get();
        screen.findViewById(R.id.bApply).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.error_server_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theSettingsMenuChoosesTheAlarmSound() {
        CheckinActivity activity = home.open();

        // The settings menu item opens AlarmChoiceActivity, which is built from the recorded
        // intent.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        AlarmChoiceActivity screen = Robolectric.buildActivity(AlarmChoiceActivity.class, startedActivity(AlarmChoiceActivity.class))
                .setup().get();
        RecyclerView list = screen.findViewById(R.id.rvChoices);
        layOut(list);
        // Position 3 is MAX_LOUD. The second layout pass rebinds the rows, so the checkmarks show
        // the new choice.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        layOut(list);

        assertEquals(AlarmChoices.AlarmValue.MAX_LOUD, UserPrefs.getAlarmChoice(home.app));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivCheckmark).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCheckmark).getVisibility());
    }

    @Test
    public void thePrivacyButtonOpensThePolicyInTheBrowser() {
        CheckinActivity activity = home.open();

        activity.findViewById(R.id.bPrivacyPolicy).performClick();

        // The button starts an ACTION_VIEW intent whose data is Constants.PRIVACY_POLICY_URL.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Constants.PRIVACY_POLICY_URL, browser.getDataString());
    }
}
