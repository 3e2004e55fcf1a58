/*
 * Runs quick checks of object persistence, the stored alarm choice and the device helpers under
 * the Robolectric application. ObjectStore and FileUtils are shown to use the same file for a
 * given name. The remaining tests check display-based conversions, the static Logger buffer, and
 * intent resolution against the shadow package manager.
 */
package com.pi.arms.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;

import com.belroLia.utils.FileUtils;
import com.belroLia.utils.GeneralUtils;
import com.pi.arms.alarmchoice.AlarmChoices;
import com.pi.arms.models.User;
import com.pi.arms.prefs.UserPrefs;
import com.pi.arms.utils.Logger;
import com.pi.arms.utils.PhoneUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Object files and the device helpers of com.belroLia.utils and com.pi.arms.utils. */
@RunWith(RobolectricTestRunner.class)
public class ObjectFilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void objectStoreWritesReadsAndDeletesObjects() {
        ObjectStore store = new ObjectStore();
        // With no file written yet, reading gives null rather than failing.
        assertNull(store.readObjectFrom(app, "userinfo"));

        store.writeObjectTo(app, "userinfo", new User("a@example.com", "a", "session-1"));
        assertEquals("session-1", ((User) store.readObjectFrom(app, "userinfo")).getToken());
        // The second write replaces the first object in the same file.
        store.writeObjectTo(app, "userinfo", new User("b@example.com", "b", "session-2"));
        // Reading through FileUtils under the same name gets what the store wrote, so both use one
        // file per name.
        assertEquals("session-2", ((User) FileUtils.readObjectFromFile(app, "userinfo")).getToken());

        store.deleteObjectFrom(app, "userinfo");
        // After deletion, reading behaves exactly as before any write.
        assertNull(store.readObjectFrom(app, "userinfo"));
    }

    @Test
    public void theAlarmChoiceIsKeptInItsFileAndDefaultsWithoutOne() {
        // With no stored choice, DEFAULT is returned.
        assertEquals(AlarmChoices.AlarmValue.DEFAULT, UserPrefs.getAlarmChoice(app));
        UserPrefs.setAlarmChoice(app, AlarmChoices.AlarmValue.BELL_RINGTONE);
        assertEquals(AlarmChoices.AlarmValue.BELL_RINGTONE, UserPrefs.getAlarmChoice(app));
    }

    @Test
    public void generalUtilsScaleByTheDisplayAndGiveNoBuildTimeWithoutADexFile() {
        // Expected density comes from xdpi over 160, so with an xdpi of 320 the scale is 2 and 10
        // dp must give 20 px.
        float density = Resources.getSystem().getDisplayMetrics().xdpi / 160;
        assertEquals(Math.round(10 * density), GeneralUtils.dpToPx(10));
        // Converting back gives 10 again, so the two conversions invert each other here.
        assertEquals(10, GeneralUtils.pxToDp(GeneralUtils.dpToPx(10)));
        // Half of the width, with integer division on the pixel count.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels / 2, GeneralUtils.calculateWidthFromPercentage(0.5f));
        // Without a dex file to read, the build time comes back as an empty string.
        assertEquals("", GeneralUtils.getApplicationBuildTimeString(app));
    }

    @Test
    public void loggerAppendsTaggedEntriesAndClears() {
        // Logger is static, so it is cleared first to keep earlier entries out of these checks.
        Logger.clearLogs();
        Logger.addLog("arms_gps", "Sent location");
        Logger.addLog("arms_gps", "Sent again");

        String logs = Logger.getLogs();
        // Each entry is the tag, a newline, the message and a blank line.
        assertTrue(logs, logs.contains("arms_gps\nSent location\n\n"));
        assertTrue(logs, logs.contains("Sent again"));
        Logger.clearLogs();
        assertEquals("", Logger.getLogs());
    }

    @Test
    public void phoneUtilsTellWhetherAnActivityHandlesTheIntent() {
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
        // The bare package manager has no activity for ACTION_DIAL on a tel: URI, so the check is
        // false.
        assertFalse(PhoneUtils.isPhoneServiceAvailable(app, call));

        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addDataScheme("tel");
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        // The activity must exist before a filter can be added for it; the filter matches both the
        // action and the tel scheme of the intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, filter);
        assertTrue(PhoneUtils.isPhoneServiceAvailable(app, call));
    }
}
