/*
 * Fires the check-in receivers directly and reads what they started from the application shadow's
 * queues of started services and activities. Since Robolectric only records a service start, each
 * recorded service is then built with ServiceController. Its media players are read from private
 * fields by reflection so their state can be asserted. A HomeScreen made before each test and
 * closed after it supplies the application and opens the check-in screen.
 */
package com.pi.arms.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.pi.arms.R;
import com.pi.arms.alarmchoice.AlarmChoices;
import com.pi.arms.checkin.receivers.CheckinAlarmReceiver;
import com.pi.arms.checkin.receivers.CheckinWarningAlarmReceiver;
import com.pi.arms.checkin.services.AlarmService;
import com.pi.arms.checkin.services.WarningPlayerService;
import com.pi.arms.managers.SoundManager;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.prefs.UserPrefs;
import com.pi.arms.utils.AlarmStatusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** The warning before a check-in is due, the alarm when it is due, and silence in panic mode. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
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
     * Reads a private field declared on the owner's own runtime class. getDeclaredField does not
     * search superclasses, so an inherited field throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theWarningPlaysOnceThenItsServiceStops() throws Exception {
        // The warning receiver must start WarningPlayerService. getNextStartedService removes the
        // intent from the queue as it returns it.
        new CheckinWarningAlarmReceiver().onReceive(home.app, new Intent());
        Intent started = shadowOf(home.app).getNextStartedService();
        assertEquals(WarningPlayerService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) means no flags and start id 1. The service is built from the intent
        // the receiver recorded.
        ServiceController<WarningPlayerService> service = Robolectric.buildService(WarningPlayerService.class, started)
                .create().startCommand(0, 1);
        // The device reports the sound prepared; it then plays to its end.
        MediaPlayer player = (MediaPlayer) field(field(service.get(), "player"), "mediaPlayer");
        // Invoking the prepared listener stands in for the device finishing preparation, and the
        // next line shows that playback starts from that listener.
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());
        // Two seconds of looper time must take the sound past its end, so its completion makes the
        // service stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theDueAlarmRingsTheChosenSoundUntilTheUserChecksIn() throws Exception {
        // Check-ins are enabled and CAR_HORN is chosen before the receiver fires. The source
        // resource assertion below shows that this choice reaches the player.
        UserPrefs.setCheckinsEnabled(home.app, true);
        UserPrefs.setAlarmChoice(home.app, AlarmChoices.AlarmValue.CAR_HORN);

        new CheckinAlarmReceiver().onReceive(home.app, new Intent());

        // A due alarm sets the alarm status, starts AlarmService and opens the check-in screen
        // with EXTRA_PLAY_ALARM set.
        assertTrue(AlarmStatusUtils.getAlarmStatus(home.app));
        assertEquals(AlarmService.class.getName(), shadowOf(home.app).getNextStartedService().getComponent().getClassName());
        Intent screen = shadowOf(home.app).getNextStartedActivity();
        assertTrue(screen.getBooleanExtra(CheckinActivity.EXTRA_PLAY_ALARM, false));
        // Built separately, because the receiver's start was only recorded.
        ServiceController<AlarmService> alarm = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        SoundManager soundManager = (SoundManager) field(alarm.get(), "soundManager");
        MediaPlayer sound = (MediaPlayer) field(soundManager, "alarmPlayer");
        // As on a device, a call in the wrong state puts the player in its error state.
        shadowOf(sound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The sound is already playing once startCommand returns, and the vibrator runs alongside
        // it.
        assertTrue(sound.isPlaying());
        assertEquals(R.raw.car_horn, shadowOf(sound).getSourceResId());
        assertTrue(shadowOf(home.app.getSystemService(Vibrator.class)).isVibrating());

        // Opens the screen from the receiver's intent. The status must prompt a tap, and the click
        // must stop AlarmService and bring tracking back.
        CheckinActivity activity = home.open(screen);
        assertEquals(activity.getString(R.string.tap_to_checkin), ((TextView) activity.findViewById(R.id.ac_status)).getText().toString());
        activity.findViewById(R.id.bCheckIn).performClick();

        assertEquals(AlarmService.class.getName(), shadowOf(home.app).getNextStoppedService().getComponent().getClassName());
        home.waitForState(CheckinState.TRACKING);
        alarm.destroy();
        // Destroying the service must stop the player. Because of EMULATE, playing again below
        // would leave the player in its error state if stop had released it wrongly.
        assertFalse(sound.isPlaying());
        // The same alarm can ring again.
        soundManager.play();
        assertTrue(sound.isPlaying());
        soundManager.stop();
    }

    @Test
    public void nothingRingsInPanicMode() {
        // In panic mode neither queue holds anything after the receiver fires, so no service and
        // no screen were started.
        PanicModePrefs.savePanicEnabled(home.app);

        new CheckinAlarmReceiver().onReceive(home.app, new Intent());

        assertNull(shadowOf(home.app).getNextStartedService());
        assertNull(shadowOf(home.app).getNextStartedActivity());
    }
}
