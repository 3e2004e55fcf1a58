/*
 * Sets an activity's status bar through its window: one method lets content draw behind a
 * transparent bar, and the other keeps content below a bar of a given color. Both are marked
 * deprecated for Kotlin callers in favour of Activity extensions.
 */
package com.pi.general;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.ReplaceWith;

public class SystemBarUtils {
    @kotlin.Deprecated(message = "Deprecated in favor of extension", replaceWith = @ReplaceWith(expression = "Activity.makeSystemBarTransparent()", imports = {"com.pi.general.ActivityExt"}))
    public static void makeSystemBarTransparent(AppCompatActivity activity) {
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed when bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @kotlin.Deprecated(message = "Deprecated in favor of extension", replaceWith = @ReplaceWith(expression = "Activity.setSystemBarColor(color)", imports = {"com.pi.general.ActivityExt"}))
    public static void setSystemBarColor(AppCompatActivity activity, int color) {
        // These flags replace the earlier ones, so dropping LAYOUT_FULLSCREEN moves content back
        // below the bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(color);
    }
}
