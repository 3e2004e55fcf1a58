/*
 * Builds a Robolectric fixture of the check-in screen as a device would run it. The constructor
 * resets the app, starts the backend, logs a user in, grants fine location, allows exact alarms
 * and turns the GPS provider on. It only prepares an ARMSService controller; open then starts the
 * service, registers its binder and sets up CheckinActivity, in that order. The alarm helpers find
 * scheduled alarms by the receiver component saved in each PendingIntent. The backend keeps
 * running until close is called.
 */
package com.pi.arms.checkin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;

import com.pi.arms.TestSupport;
import com.pi.arms.utils.LocationUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * The home screen as the device runs it: a logged-in user, the permissions granted, ARMSService
 * running and bound, the backend replacement behind it.
 */
final class HomeScreen {
    final Application app = RuntimeEnvironment.getApplication();
    final BackendServer backend;
    final ServiceController<ARMSService> service;
    /**
     * Null until open runs; it holds the controller of the most recently opened activity.
     */
    ActivityController<CheckinActivity> screen;

    HomeScreen() throws Exception {
        TestSupport.resetApp(app);
        backend = TestSupport.startBackend();
        TestSupport.logIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only builds the controller, so a test can store prefs such as a location before the
        // service is created and reads them.
        service = Robolectric.buildService(ARMSService.class);
    }

    /** Starts ARMSService and opens the screen with the intent. */
    CheckinActivity open(Intent intent) {
        // The service must be running and its binder registered before setup, because the activity
        // binds during setup and would otherwise not reach this instance.
        startService();
        screen = Robolectric.buildActivity(CheckinActivity.class, intent).setup();
        TestSupport.idle();
        return screen.get();
    }

    /** Starts ARMSService, its state read back from the prefs, and lets the app bind to it. */
    void startService() {
        // Flags 0 and start id 1, as for a first start.
        service.create().startCommand(0, 1);
        // Robolectric answers a bindService for this component with this binder, so the activity
        // talks to the controller's own service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ARMSService.class),
                service.get().onBind(new Intent(app, ARMSService.class)));
    }

    CheckinActivity open() {
        return open(new Intent(app, CheckinActivity.class));
    }

    void storeLocation(double lat, double lon, float accuracy) {
        LocationUtils.saveLocation(app, TestSupport.location(lat, lon, accuracy));
    }

    void waitForState(CheckinState state) {
        // Waits on the static ARMSService.state, then idles so the main-looper work posted by the
        // change runs before the test asserts.
        TestSupport.waitFor(() -> ARMSService.state == state);
        TestSupport.idle();
    }

    /** The simple names of the receivers that have an alarm scheduled. */
    Set<String> scheduledAlarms() {
        Set<String> receivers = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // The greedy pattern strips everything up to the last dot, so
            // ".receivers.GpsAlarmReceiver" gives "GpsAlarmReceiver"; two alarms for one receiver
            // count once.
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName()
                    .replaceAll(".*\\.", ""));
        }
        return receivers;
    }

    Intent scheduledIntent(String receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Matching on "." plus the name stops "AlarmReceiver" from matching
            // "GpsAlarmReceiver"; the first match wins, and null means no alarm for that receiver.
            if (intent.getComponent().getClassName().endsWith("." + receiver)) {
                return intent;
            }
        }
        return null;
    }

    void close() {
        backend.stop();
    }
}
