package com.pi.arms;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pi.arms.managers.UserManager;
import com.pi.arms.models.User;
import com.pi.arms.utils.ServicesUtils;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Helpers shared by the tests: the backend replacement, a logged-in user, waiting. */
public final class TestSupport {
    public static final String EMAIL = "worker@example.com";
    public static final String PASSWORD = "secret";

    private TestSupport() {
    }

    /** Starts a fresh backend replacement and points the app's clients at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = new BackendServer(BackendServer.DEFAULT_DATA);
        backend.start();
        System.setProperty("arms.server", backend.rootUrl());
        return backend;
    }

    /** Points the app's clients at a server that answers every request with the HTTP status, counting them. */
    public static HttpServer startServerAnswering(int status, AtomicInteger answered) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            answered.incrementAndGet();
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("arms.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/_ah/api/");
        return server;
    }

    /** Logs in at the backend as the app does and stores the user. */
    public static User logIn(Context context) throws Exception {
        String session = ServicesUtils.createUsersService().login(EMAIL, PASSWORD).execute().getSessionId();
        User user = new User(EMAIL, EMAIL, session);
        UserManager.getInstance().saveCurrentUser(context, user);
        return user;
    }

    /**
     * The app keeps process-wide singletons; each test starts from a new process's state. Also lets
     * Robolectric's MediaPlayer play the app's sounds.
     */
    public static void resetApp(Context context) throws Exception {
        for (String name : new String[]{"prefs.ARMSPrefs", "managers.NetworkManager", "analytics.AnalyticsManager",
                "checkin.receivers.DetectedActivitiesReceiver", "utils.LocationUtils", "utils.AlarmStatusUtils"}) {
            for (Field field : Class.forName("com.pi.arms." + name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        com.pi.arms.checkin.ARMSService.state = com.pi.arms.checkin.CheckinState.NOT_TRACKING;
        com.pi.arms.analytics.AnalyticsManager.init(context);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** A GPS fix, as the device would hand it over. */
    public static Location location(double lat, double lon, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        return location;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
