/*
 * Exercises the small helpers of com.pi.general one test at a time on the Robolectric application.
 * These are the intent builders, two text watchers, a delayed search listener, the date
 * extensions, colour stepping and device readers. Most tests set an input and read the result
 * straight back. Delayed work is driven by advancing the main looper clock by exact amounts.
 */
package com.pi.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.pi.arms.R;
import com.pi.general.animation.AnimateColorUtil;
import com.pi.general.textwatchers.ClearErrorTextWatcher;
import com.pi.general.textwatchers.DecimalTextWatcher;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The general helpers of com.pi.general. */
@RunWith(RobolectricTestRunner.class)
public class GeneralHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void intentUtilsBuildIntentsAndIgnoreUnusableNumbers() {
        Intent browser = IntentUtils.getOpenBrowserIntent("https://example.com/a");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());

        // Both of these numbers are expected to start nothing, while "5550100" below does start an
        // activity.
        IntentUtils.sendSmsMessage(app, "123", "hello");
        IntentUtils.dialPhone(app, "");
        assertNull(shadowOf(app).getNextStartedActivity());

        IntentUtils.sendSmsMessage(app, "5550100", "hello");
        Intent sms = shadowOf(app).getNextStartedActivity();
        // The SMS intent uses the smsto scheme with the number and carries the text under
        // "sms_body".
        assertEquals("smsto:5550100", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));
    }

    /** A field holding the text, the cursor at the given place. */
    private EditText decimalField(String format, String text, int cursor) {
        EditText field = new EditText(app);
        // Text and cursor are set before the watcher is attached, so only the edits made
        // afterwards pass through it.
        field.setText(text);
        field.setSelection(cursor);
        field.addTextChangedListener(new DecimalTextWatcher(field, new DecimalFormat(format)));
        return field;
    }

    @Test
    public void decimalTextWatcherKeepsInputInStepWithItsFormat() {
        EditText markDeleted = decimalField("0.00", "1.50", 2);
        // Cursor after "1." in "1.50"; removing the mark to give "150" is expected to clear the
        // field.
        markDeleted.setText("150");
        assertEquals("", markDeleted.getText().toString());

        EditText leadingZeroDeleted = decimalField("0.00", "0.5", 1);
        // Removing the leading zero of "0.5" is expected to give "0.00".
        leadingZeroDeleted.setText(".5");
        assertEquals("0.00", leadingZeroDeleted.getText().toString());

        EditText typedBeforeZero = decimalField("0.00", "0.5", 0);
        // With the cursor before the zero, typing 3 gives "30.5", which must become "3.5": the
        // typed digit takes the lone zero's place.
        typedBeforeZero.setText("30.5");
        assertEquals("3.5", typedBeforeZero.getText().toString());

        EditText digitDeletedBeforeMark = decimalField("0.00", "12.50", 2);
        // Deleting the 2 of "12.50" gives "1.50", which stays; the cursor must sit at 1, where the
        // digit was.
        digitDeletedBeforeMark.getText().delete(1, 2);
        assertEquals("1.50", digitDeletedBeforeMark.getText().toString());
        assertEquals(1, digitDeletedBeforeMark.getSelectionStart());

        EditText onlyFractionDeleted = decimalField("0.##", "1.5", 3);
        // Under "0.##", deleting the 5 of "1.5" leaves "1.", which must shrink to "1" with the
        // cursor at 1.
        onlyFractionDeleted.getText().delete(2, 3);
        assertEquals("1", onlyFractionDeleted.getText().toString());
        assertEquals(1, onlyFractionDeleted.getSelectionStart());

        EditText noFractions = decimalField("0", "12", 2);
        // Format "0" allows no fraction, so a typed mark is dropped.
        noFractions.setText("12.");
        assertEquals("12", noFractions.getText().toString());
    }

    @Test
    public void clearErrorTextWatcherClearsTheErrorOnEdit() {
        EditText field = new EditText(app);
        field.addTextChangedListener(new ClearErrorTextWatcher(field));
        field.setError("required");

        // The error set above must be cleared by any edit that passes through the watcher.
        field.setText("a");

        assertNull(field.getError());
    }

    @Test
    public void delayedQueryTextListenerSearchesOnlyTheLastTextAfterTheDelay() {
        SearchView searchView = new SearchView(new ContextThemeWrapper(app, R.style.AppTheme));
        List<String> searches = new ArrayList<>();
        DelayedQueryTextListener listener = new DelayedQueryTextListener(searchView, 500, query -> {
            searches.add(query);
            // The callback is a Kotlin function returning Unit, so from Java it must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });

        listener.onQueryTextChange("a");
        listener.onQueryTextChange("ab");
        // Two changes inside the 500 ms delay must produce no search at 499 ms and exactly one,
        // for the last text "ab", at 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(searches.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("ab"), searches);

        listener.onQueryTextChange("abc");
        // Submitting right after "abc" must give one more search whose query is null, so "abc"
        // itself is never searched.
        listener.onQueryTextSubmit("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, searches.size());
        assertNull(searches.get(1));
    }

    @Test
    public void dateTimeExtensionsCountDaysAndExcludeTheEnds() {
        DateTime start = new DateTime(2026, 3, 1, 10, 0);
        DateTime end = new DateTime(2026, 3, 4, 9, 0);

        // From March 1 10:00 to March 4 09:00 is 2 days 23 hours, yet 3 is expected, so calendar
        // days are counted; the reverse order gives -3.
        assertEquals(3, DateTimeExtKt.getDaysLeftUntil(start, end));
        assertEquals(-3, DateTimeExtKt.getDaysLeftUntil(end, start));
        assertTrue(DateTimeExtKt.isSameDay(start, start.withHourOfDay(23)));
        assertTrue(DateTimeExtKt.isBetween(start.plusDays(1), start, end));
        // The start itself is not between start and end, while start plus one day is.
        assertFalse(DateTimeExtKt.isBetween(start, start, end));
        // A time already past must give 0, not a negative count.
        assertEquals(0, DateTimeExtKt.getMillisRemainingUntilPresent(DateTime.now().minusDays(1)));
        assertTrue(DateTimeExtKt.isToday(DateTime.now()));
    }

    @Test
    public void colorStepsRunFromTheFirstColorToTheSecond() {
        assertEquals(Color.RED, AnimateColorUtil.getColorAtStep(Color.RED, Color.BLUE, 0f));
        assertEquals(Color.BLUE, AnimateColorUtil.getColorAtStep(Color.RED, Color.BLUE, 1f));
        float[] hsv = new float[3];
        Color.colorToHSV(AnimateColorUtil.getColorAtStep(Color.RED, Color.BLUE, 0.5f), hsv);
        // A plain RGB average of red and blue would be purple at hue 300. Expecting 120, halfway
        // from red's 0 to blue's 240, shows the hue itself is stepped.
        assertEquals(120f, hsv[0], 1f);
    }

    @Test
    public void appBluetoothAndSystemBarUtilsReadTheDevice() {
        assertEquals("1.6.6", AppUtils.getVersionName(app));
        assertEquals(27, (int) AppUtils.getVersionCode(app));

        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // The shadow adapter changes state at once, so each check sees the new state without
        // waiting.
        adapter.disable();
        assertFalse(BluetoothUtils.isBluetoothEnabled(app));
        adapter.enable();
        assertTrue(BluetoothUtils.isBluetoothEnabled(app));

        // LoginActivity serves only as an AppCompatActivity whose window the helper can change.
        AppCompatActivity activity = Robolectric.setupActivity(com.pi.arms.login.LoginActivity.class);
        SystemBarUtils.makeSystemBarTransparent(activity);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    }
}
