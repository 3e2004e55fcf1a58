/*
 * Drives the panic screen under Robolectric against a local BackendServer and checks three things:
 * the request status stored in PanicModePrefs, which views are visible, and what the backend
 * recorded for the test user. Opening the screen is expected only to queue a PanicModeService
 * start. runStartedService then runs that queued intent, so each test calls it after setupActivity
 * and before waiting on any view. runUntil keeps advancing the main looper until a view reaches
 * the wanted visibility, which lets the service's posted UI updates land.
 */
package com.pi.arms.panic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pi.arms.R;
import com.pi.arms.TestSupport;
import com.pi.arms.checkin.CheckinActivity;
import com.pi.arms.managers.UserManager;
import com.pi.arms.panic.services.PanicModeService;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.prefs.PanicModePrefs.PanicModeRequestStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import android.app.Application;
import android.location.LocationManager;

import com.pi.arms.utils.LocationUtils;

import backend.BackendServer;

/** Raising and ending a panic alert through PanicModeService and the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PanicModeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp(app);
        backend = TestSupport.startBackend();
        // logIn comes after startBackend because the session it yields must be one the backend
        // issued; BackendServer only knows sessions created by its own login answer.
        TestSupport.logIn(app);
        // With GPS enabled and a saved fix of 45.5, -73.6 at accuracy 5, the first test can expect
        // exactly "45.5", "-73.6" and "5.0" in the recorded panic request.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationUtils.saveLocation(app, TestSupport.location(45.5, -73.6, 5f));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the service the screen started, as the system would. */
    private void runStartedService(PanicModeService.PanicModeAction action) {
        // getNextStartedService removes and returns the oldest recorded start. The screen only
        // requested it, so nothing has run yet; if no service was started, started is null and the
        // next line throws.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(action, started.getSerializableExtra(PanicModeService.PANIC_ACTION_KEY));
        // create then startCommand with flags 0 and start id 1 plays the system's delivery of that
        // intent.
        Robolectric.buildService(PanicModeService.class, started).create().startCommand(0, 1);
    }

    private static void runUntil(View view, int visibility) {
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper clock on 250 ms, running whatever became due in that
            // span, before the visibility is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return view.getVisibility() == visibility;
        });
    }

    @Test
    public void openingThePanicScreenRaisesTheAlertWithTimeAndLocation() {
        PanicModeActivity screen = Robolectric.setupActivity(PanicModeActivity.class);
        // Before any service has run, the screen itself has already stored ENABLE_REQUESTED and
        // shows the enabling message.
        assertEquals(PanicModeRequestStatus.ENABLE_REQUESTED, PanicModePrefs.getPanicModeRequestStatus(app));
        assertEquals(screen.getString(R.string.panic_message_enabling),
                ((TextView) screen.findViewById(R.id.apm_tv_progress_message)).getText().toString());

        runStartedService(PanicModeService.PanicModeAction.ENABLE_PANIC);

        runUntil(screen.findViewById(R.id.apm_v_panic_mode_content_container), View.VISIBLE);
        assertEquals(PanicModeRequestStatus.ENABLED, PanicModePrefs.getPanicModeRequestStatus(app));
        assertTrue(backend.account(TestSupport.EMAIL).panic);
        Map<String, String> request = backend.account(TestSupport.EMAIL).panicRequests.get(0);
        // Only the shape of the time is checked, e.g. "2026-01-01 10:00:00", since it depends on
        // the clock.
        assertTrue(request.get("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The backend keeps query parameters as strings, so the saved 5f arrives as "5.0".
        assertEquals("45.5", request.get("lat"));
        assertEquals("-73.6", request.get("lon"));
        assertEquals("5.0", request.get("accuracy"));
    }

    @Test
    public void withoutTheBackendTheScreenSaysSoAndTheServiceRetriesUntilItIsBack() throws Exception {
        // With the server down, the service's first attempt cannot connect.
        backend.stop();
        PanicModeActivity screen = Robolectric.setupActivity(PanicModeActivity.class);
        runStartedService(PanicModeService.PanicModeAction.ENABLE_PANIC);

        runUntil(screen.findViewById(R.id.apm_tv_no_network_message), View.VISIBLE);
        // One failed attempt is expected to leave ENABLING_IN_PROGRESS_TRIED_ONCE and show the
        // no-network message, while the service goes on retrying.
        assertEquals(PanicModeRequestStatus.ENABLING_IN_PROGRESS_TRIED_ONCE, PanicModePrefs.getPanicModeRequestStatus(app));

        // A server error is retried too, and the session kept.
        AtomicInteger answered = new AtomicInteger();
        HttpServer failing = TestSupport.startServerAnswering(500, answered);
        // Reaching a count of 2 shows the service kept sending requests after it got a 500 answer.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return answered.get() == 2;
        });
        // The user is still logged in after the 500 answers, so a server error must not end the
        // session.
        assertNotNull(UserManager.getInstance().getCurrentUser(app));
        failing.stop(0);
        // rootUrl can be read before start, because start binds again to the port saved from the
        // first start, so the URL stays the same.
        System.setProperty("arms.server", backend.rootUrl());

        backend.start();
        runUntil(screen.findViewById(R.id.apm_v_panic_mode_content_container), View.VISIBLE);
        assertTrue(backend.account(TestSupport.EMAIL).panic);
        assertEquals(PanicModeRequestStatus.ENABLED, PanicModePrefs.getPanicModeRequestStatus(app));
    }

    @Test
    public void endingThePanicAsksFirstThenReturnsHome() throws Exception {
        // With the enabled state preset, the screen shows its content at once and starts no
        // service, as the next two checks expect.
        PanicModePrefs.savePanicEnabled(app);
        PanicModeActivity screen = Robolectric.setupActivity(PanicModeActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apm_v_panic_mode_content_container).getVisibility());
        assertEquals(null, shadowOf(app).getNextStartedService());

        screen.findViewById(R.id.apm_b_disable_panic).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.panic_disable_dialog_title), shadowOf(dialog).getTitle().toString());
        // Confirming the dialog is what requests the disable; the click alone only opens the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted before the stored status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PanicModeRequestStatus.DISABLE_REQUESTED, PanicModePrefs.getPanicModeRequestStatus(app));

        runStartedService(PanicModeService.PanicModeAction.DISABLE_PANIC);

        TestSupport.waitFor(screen::isFinishing);
        assertEquals(PanicModeRequestStatus.DISABLED, PanicModePrefs.getPanicModeRequestStatus(app));
        // BackendServer.record stores the method name under "path". Since the enable was only
        // preset in prefs, the first and only request recorded is the disable.
        assertEquals("disablepanic", backend.account(TestSupport.EMAIL).panicRequests.get(0).get("path"));
        assertEquals(CheckinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
