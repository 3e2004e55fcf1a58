/*
 * Uses the application Robolectric builds from the manifest, so the app's start-up has already run
 * by the time each test begins. Analytics hits are observed as ShadowLog entries under
 * Tracker.TAG, whose messages carry the hit parameters. Bugsnag events are captured by an onError
 * callback, which records each event before it is sent. The first test chains a screen view with a
 * login and an auto check-in window. The second maps Timber levels to Bugsnag severities.
 */
package com.pi.arms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;
import com.bugsnag.android.Severity;
import com.google.android.gms.analytics.Tracker;
import com.pi.arms.analytics.AnalyticsManager;
import com.pi.arms.checkin.receivers.AutoCheckinTrackingStartAlarmReceiver;
import com.pi.arms.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

import timber.log.Timber;

/** Start-up (Bugsnag, Timber, notification channel, analytics) and what is reported. */
@RunWith(RobolectricTestRunner.class)
public class ARMSApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins every Tracker-tagged message, one per line, so tests can search for parameters such as
     * "&t=screenview". The string is rebuilt on each call, so it includes hits logged since the
     * previous call.
     */
    private String analyticsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.TAG)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void startUpCreatesTheChannelAndAnalyticsAndScreensAndServicesReport() throws Exception {
        assertTrue(app instanceof ARMSApplication);
        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel(NotificationChannelManager.CHANNEL_STATUS);
        assertEquals(app.getString(R.string.channel_status_title), channel.getName().toString());
        assertNull(channel.getSound());
        assertNotNull(AnalyticsManager.instance);

        Robolectric.setupActivity(LoginActivity.class);
        // The whole log is the failure message, so a miss shows every hit that was sent.
        assertTrue(analyticsLog(), analyticsLog().contains("&cd=Login Screen") && analyticsLog().contains("&t=screenview"));

        // Clears the static state left behind by the login screen before logging in against a
        // fresh backend replacement, with exact alarms allowed.
        TestSupport.resetApp(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        BackendServer backend = TestSupport.startBackend();
        TestSupport.logIn(app);
        // Opening an auto check-in window must be reported as an "Activate" event whose category
        // joins the user's e-mail with "Auto Checkin Window".
        new AutoCheckinTrackingStartAlarmReceiver().onReceive(app, new Intent());
        assertTrue(analyticsLog(), analyticsLog().contains("&ea=Activate, &ec=worker@example.com - Auto Checkin Window"));
        backend.stop();
    }

    @Test
    public void onlyInfoWarningAndErrorThrowablesReachBugsnag() {
        List<Event> sent = new ArrayList<>();
        // Returning true lets each event go on to delivery after it is recorded.
        Bugsnag.addOnError(event -> {
            sent.add(event);
            return true;
        });

        // One call per level, plus an error without a throwable. The expected result shows that
        // neither the debug call nor the throwable-less error produces an event.
        Timber.d(new IllegalStateException("debug"));
        Timber.i(new IllegalStateException("info"));
        Timber.w(new IllegalStateException("warning"));
        Timber.e("an error without a throwable");
        Timber.e(new IllegalStateException("error"));

        // Each start of the app plants a tree, and this JVM has run several: each report counts once.
        Set<Severity> severities = new LinkedHashSet<>();
        for (Event event : sent) {
            severities.add(event.getSeverity());
        }
        // A LinkedHashSet keeps first-seen order, so this also checks that the severities arrive
        // as INFO, WARNING, ERROR, matching the call order.
        assertEquals(List.of(Severity.INFO, Severity.WARNING, Severity.ERROR), new ArrayList<>(severities));
    }
}
