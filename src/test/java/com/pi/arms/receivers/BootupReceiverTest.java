/*
 * Simulates a reboot and checks what resumes. The test lets the app schedule its alarms, cancels
 * every alarm in the shadow AlarmManager, then calls BootupReceiver.onReceive directly. It then
 * checks which services start, in what order, and which alarm times are set again. startedServices
 * drains the queue of started-service intents so their order can be compared. The second test
 * enables no check-ins and saves only a pending disable.
 */
package com.pi.arms.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pi.arms.TestSupport;
import com.pi.arms.checkin.ARMSService;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.gps.GpsService;
import com.pi.arms.panic.services.PanicModeService;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** After a reboot, pending panic requests and tracking resume. */
@RunWith(RobolectricTestRunner.class)
public class BootupReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp(app);
        // Allows exact alarms; newer Android versions gate them behind a permission check the
        // scheduling below would otherwise meet.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        // Each call removes and returns the oldest started intent and gives null once none is
        // left, which ends the loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
        return started;
    }

    @Test
    public void aRebootResumesAPendingPanicAndTheTrackingWithItsAlarms() {
        ComponentName receiver = new ComponentName(app, BootupReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(receiver));
        UserPrefs.setCheckinsEnabled(app, true);
        // due is 600000 ms (10 minutes) ahead. The warning is 300000 ms earlier and the GPS kill
        // alarm 60000 ms earlier.
        long due = System.currentTimeMillis() + 600000;
        AlarmUtils.scheduleCheckinAlarmWithWarning(app, due, 300000);
        AlarmUtils.scheduleGPSKillModeAlarm(app, due - 60000);
        // Scheduling alarms is expected to switch the receiver from its default state to enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        PanicModePrefs.saveEnableRequested(app);
        // The reboot clears the system's alarms; the app's stored ones remain.
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }

        // The receiver is called directly with the boot action rather than through a broadcast.
        new BootupReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<Intent> started = startedServices();
        // The pending enable saved above must restart PanicModeService first with ENABLE_PANIC,
        // followed by GpsService and then ARMSService.
        assertEquals(PanicModeService.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(PanicModeService.PanicModeAction.ENABLE_PANIC, started.get(0).getSerializableExtra(PanicModeService.PANIC_ACTION_KEY));
        assertEquals(GpsService.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(ARMSService.class.getName(), started.get(2).getComponent().getClassName());
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
        }
        // The three times must come back in exactly this order: the warning at due - 300000, the
        // check-in at due, and the GPS kill at due - 60000.
        assertEquals(Arrays.asList(due - 300000, due, due - 60000), times);
    }

    @Test
    public void withTrackingOffOnlyAPendingDisableResumes() {
        // Saves a disable that was tried but never completed.
        PanicModePrefs.saveDisablingInProgressTried(app);

        new BootupReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<Intent> started = startedServices();
        // With check-ins never enabled here, only the disable may start and no alarm may be set.
        assertEquals(1, started.size());
        assertEquals(PanicModeService.PanicModeAction.DISABLE_PANIC, started.get(0).getSerializableExtra(PanicModeService.PANIC_ACTION_KEY));
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        // The user must still count as in panic mode while the disable is pending.
        assertTrue(PanicModePrefs.isUserInPanicMode(app));
    }
}
