/*
 * Checks what happens when an auto check-in tracking window closes, given a number of in-vehicle
 * and still detections and a number of significant GPS fixes. setUp enables check-ins and starts
 * the service through HomeScreen. Each test opens a window, feeds it, fires the stop receiver,
 * then checks the backend replacement's check-ins and the scheduled alarms. Nine in-vehicle of ten
 * with 46 fixes checks in. Six of ten with 46 fixes only opens a new window. Ten of ten with 45
 * fixes and no check-in alarm stops tracking.
 */
package com.pi.arms.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.DetectedActivity;
import com.pi.arms.TestSupport;
import com.pi.arms.checkin.receivers.AutoCheckinTrackingStartAlarmReceiver;
import com.pi.arms.checkin.receivers.AutoCheckinTrackingStopAlarmReceiver;
import com.pi.arms.checkin.services.ActivityDetectionService;
import com.pi.arms.prefs.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Automatic check-in while driving. Play Services is absent, so the test sends the detections
 * DetectedActivitiesIntentService would broadcast, and the significant fixes GpsService would.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoCheckinTest {
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        home = new HomeScreen();
        UserPrefs.setCheckinsEnabled(home.app, true);
        home.startService();
    }

    @After
    public void tearDown() {
        home.close();
    }

    /** Opens a tracking window and feeds it detections (in a vehicle or not) and significant fixes. */
    private void trackWindow(int inVehicle, int still, int fixes) {
        // Opening a window must start ActivityDetectionService and schedule the stop alarm. The
        // service is then created from the recorded intent, because Robolectric only records the
        // start.
        new AutoCheckinTrackingStartAlarmReceiver().onReceive(home.app, new Intent());
        Intent detection = shadowOf(home.app).getNextStartedService();
        assertEquals(ActivityDetectionService.class.getName(), detection.getComponent().getClassName());
        assertTrue(home.scheduledAlarms().contains("AutoCheckinTrackingStopAlarmReceiver"));
        Robolectric.buildService(ActivityDetectionService.class, detection).create();

        for (int i = 0; i < inVehicle + still; i++) {
            // The first inVehicle detections are IN_VEHICLE and the rest are STILL, each at
            // confidence 90 and alone in its list. For trackWindow(9, 1, 46) that is nine vehicle
            // detections, then one still.
            DetectedActivity activity = new DetectedActivity(i < inVehicle ? DetectedActivity.IN_VEHICLE : DetectedActivity.STILL, 90);
            // Detections go through LocalBroadcastManager, while fixes below go through a global
            // broadcast kept to this package by setPackage.
            LocalBroadcastManager.getInstance(home.app).sendBroadcast(new Intent(".ACTIVITY_DETECTION_BROADCAST_ACTION")
                    .putParcelableArrayListExtra(".ACTIVITY_DETECTION_EXTRA", new ArrayList<>(Collections.singletonList(activity))));
        }
        for (int i = 0; i < fixes; i++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // Each fix carries the current wall-clock time.
            location.setTime(System.currentTimeMillis());
            home.app.sendBroadcast(new Intent(".GPS_DETECTION_BROADCAST_ACTION").setPackage(home.app.getPackageName())
                    .putExtra(".SIGNIFICANT_GPS_EXTRA", location));
        }
        // Broadcasts are delivered on the main looper, so it must be idled before the stop
        // receiver runs.
        TestSupport.idle();
    }

    @Test
    public void drivingThroughTheWindowChecksInAutomatically() {
        // The check-in is due in 30 minutes (1 800 000 ms) with a 5-minute (300 000 ms) warning.
        AlarmUtils.scheduleCheckinAlarmWithWarning(home.app, System.currentTimeMillis() + 1800000, 300000);
        trackWindow(9, 1, 46);

        new AutoCheckinTrackingStopAlarmReceiver().onReceive(home.app, new Intent());

        // The check-in is sent in the background, so waitFor polls until the backend replacement
        // holds exactly one, whose path is "autocheck".
        TestSupport.waitFor(() -> home.backend.account(TestSupport.EMAIL).checkins.size() == 1);
        assertEquals("autocheck", home.backend.account(TestSupport.EMAIL).checkins.get(0).get("path"));
        home.waitForState(CheckinState.TRACKING);
        // After the automatic check-in the next one is due in an hour (3 600 000 ms), within 2
        // seconds of test run time.
        assertEquals(3600000, AlarmUtils.getCheckinAlarmTime(home.app) - System.currentTimeMillis(), 2000);
    }

    @Test
    public void tooLittleDrivingOpensANewWindowWhileTheCheckinIsFarEnoughAway() {
        // The same 30-minute check-in as above, but six of ten detections in a vehicle is not
        // enough to check in.
        AlarmUtils.scheduleCheckinAlarmWithWarning(home.app, System.currentTimeMillis() + 1800000, 300000);
        trackWindow(6, 4, 46);

        new AutoCheckinTrackingStopAlarmReceiver().onReceive(home.app, new Intent());
        TestSupport.idle();

        assertTrue(home.backend.account(TestSupport.EMAIL).checkins.isEmpty());
        // The new window shows up as a scheduled intent for the start receiver.
        Intent newWindow = home.scheduledIntent("AutoCheckinTrackingStartAlarmReceiver");
        assertTrue(newWindow != null);
    }

    @Test
    public void tooFewFixesWithoutACheckinAlarmStopsTracking() {
        // No check-in alarm is scheduled here, and there are 45 fixes, one fewer than in the
        // passing case.
        trackWindow(10, 0, 45);

        new AutoCheckinTrackingStopAlarmReceiver().onReceive(home.app, new Intent());
        TestSupport.idle();

        assertTrue(home.backend.account(TestSupport.EMAIL).checkins.isEmpty());
        // Stopping tracking must stop ActivityDetectionService and leave neither the stop nor the
        // start window alarm scheduled.
        assertEquals(ActivityDetectionService.class.getName(), shadowOf(home.app).getNextStoppedService().getComponent().getClassName());
        assertFalse(home.scheduledAlarms().contains("AutoCheckinTrackingStopAlarmReceiver"));
        assertFalse(home.scheduledAlarms().contains("AutoCheckinTrackingStartAlarmReceiver"));
    }
}
