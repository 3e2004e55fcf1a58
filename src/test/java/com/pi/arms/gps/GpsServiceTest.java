/*
 * Tests GpsService by handing location fixes straight to its private callback. Each test checks
 * three results: the last best location in the prefs, the detection broadcasts picked up by a
 * receiver, and the fixes the backend records for the test account. setUp readies the app: a
 * logged-in user, a 60-second check-in interval, permission granted, GPS on and the receiver
 * registered. It then starts the service in the foreground and pulls the callback out by
 * reflection. Sends run apart from the test thread, so the tests wait on the backend instead of
 * asserting at once.
 */
package com.pi.arms.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.pi.arms.TestSupport;
import com.pi.arms.gps.receivers.GPSKillModeReceiver;
import com.pi.arms.gps.receivers.GpsAlarmReceiver;
import com.pi.arms.managers.NetworkManager;
import com.pi.arms.prefs.UserPrefs;
import com.pi.arms.utils.LocationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/** GPS tracking. Play Services is absent, so the test hands the fixes to the service's callback. */
@RunWith(RobolectricTestRunner.class)
public class GpsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the location extra of each detection broadcast in arrival order.
     */
    private final List<Location> broadcast = new CopyOnWriteArrayList<>();
    private BackendServer backend;
    private LocationCallback callback;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp(app);
        backend = TestSupport.startBackend();
        TestSupport.logIn(app);
        // Starting from 60 seconds makes the one-hour interval the backend answers visible as a
        // change.
        UserPrefs.setCheckinIntervalSeconds(app, 60);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registered before the service starts so that no broadcast from the first fix is missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getParcelableExtra(".SIGNIFICANT_GPS_EXTRA"));
            }
        }, new IntentFilter(".GPS_DETECTION_BROADCAST_ACTION"), Context.RECEIVER_NOT_EXPORTED);

        GpsService service = Robolectric.buildService(GpsService.class).create().startCommand(0, 1).get();
        // A foreground notification shows the service went through its foreground start.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The field name is looked up by string; renaming it breaks setUp for every test here.
        Field field = GpsService.class.getDeclaredField("locationCallback");
        field.setAccessible(true);
        callback = (LocationCallback) field.get(service);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void fix(double lat, double lon, float accuracy) {
        // Wraps one fix in a LocationResult as the provider would, then idles so the posted work
        // runs before the test asserts.
        callback.onLocationResult(LocationResult.create(Collections.singletonList(TestSupport.location(lat, lon, accuracy))));
        TestSupport.idle();
    }

    private List<Map<String, String>> sent() {
        // Each sent fix as a map of its form fields, such as "lat" and "accuracy".
        return backend.account(TestSupport.EMAIL).gpsFixes;
    }

    @Test
    public void fixesAreSavedBroadcastWhenSignificantAndSentWhenDue() {
        // The first fix starts the sender, which drops what was queued before it ran.
        fix(45.5, -73.6, 10f);
        assertEquals(1, broadcast.size());
        assertEquals(45.5, LocationUtils.readLastBestLocation(app).getLatitude(), 0);

        // Within the last fix's accuracy and no more accurate than the last one sent: kept only.
        fix(45.50001, -73.6, 20f);
        assertEquals(1, broadcast.size());
        assertEquals(45.50001, LocationUtils.readLastBestLocation(app).getLatitude(), 0);

        // A more accurate fix is sent, and the interval the backend answers is stored.
        fix(45.50001, -73.6, 5f);
        TestSupport.waitFor(() -> sent().size() == 1);
        // 3600000 ms is one hour, the interval the backend answers.
        TestSupport.waitFor(() -> UserPrefs.getCheckinIntervalMs(app) == 3600000L);
        assertEquals("5.0", sent().get(0).get("accuracy"));

        // The GPS alarm forces the next send and comes again in 7.5 minutes.
        new GpsAlarmReceiver().onReceive(app, new Intent());
        long next = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime;
        // 450000 ms is 7.5 minutes; the 2000 ms margin covers the time between scheduling and this
        // read.
        assertEquals(System.currentTimeMillis() + 450000, next, 2000);
        // At 30 m this fix is less accurate than the last one sent, yet it goes out because the
        // alarm forced the send.
        fix(45.50001, -73.6, 30f);
        TestSupport.waitFor(() -> sent().size() == 2);
    }

    @Test
    public void afterAStopAndAStartOneWorkerSendsTheFixesTwoSecondsApart() throws Exception {
        NetworkManager sender = NetworkManager.getInstance(app);
        sender.start();
        // Gives the worker time to start and block waiting for a task before stop is called.
        Thread.sleep(100);
        // A check-in stops the sender while its worker waits; the next fix starts it again.
        sender.stop();
        sender.start();
        sender.addTask(TestSupport.location(45.5, -73.6, 5f));
        sender.addTask(TestSupport.location(45.6, -73.6, 5f));

        TestSupport.waitFor(() -> sent().size() == 1);
        // Half a second after the first send, no second one has arrived, so only one worker is
        // pacing the queue; two workers would send both at once.
        Thread.sleep(500);
        assertEquals(1, sent().size());
        TestSupport.waitFor(() -> sent().size() == 2);
    }

    @Test
    public void inKillModeAFixFartherThanTheLastSentIsSent() {
        fix(45.5, -73.6, 10f);
        // 0.0003 degrees is about 33 m, well outside the first fix's 10 m accuracy, so this fix is
        // broadcast too.
        fix(45.5003, -73.6, 20f);
        assertEquals(2, broadcast.size());

        new GPSKillModeReceiver().onReceive(app, new Intent());
        fix(45.5006, -73.6, 20f);

        TestSupport.waitFor(() -> sent().size() == 1);
        // The second move of about 33 m from the last sent position is what gets this fix sent in
        // kill mode.
        assertEquals("45.5006", sent().get(0).get("lat"));
    }
}
