/*
 * Starts BackendServer with its default data and sets the arms.server system property to that
 * server's root URL. It then builds whichever activity the package manager names in the launch
 * intent. After idling the main looper, it draws the window's decor view into a bitmap, writes it
 * as PNG and walks the view tree to print the visible text.
 */
package com.pi.arms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The app's start here (README: mvn -q test -Pstart): the backend replacement on loopback, the
 * manifest's launcher activity in Robolectric, a screenshot in target/start-screen.png and the
 * texts on the screen printed. Kept out of the test run; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(BackendServer.DEFAULT_DATA);
        backend.start();
        // The property has to be set before the activity is built, or the clients the app creates
        // at launch would point elsewhere.
        System.setProperty("arms.server", backend.rootUrl());
        System.out.println("Backend replacement at " + backend.rootUrl());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the launch intent's component rather than being named
        // here, so the run follows whatever the manifest declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible. Idling
        // the main looper afterwards runs posted work, so the drawing shows the settled screen.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The bitmap uses the decor view's laid-out size. At xhdpi one dp is two pixels, so a full
        // 360 by 640 dp window gives 720 by 1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the file
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screenshot: target/start-screen.png");
        printTexts(root);
        backend.stop();
    }

    /**
     * Walks the tree depth-first in child order and prints before descending. A view that is
     * INVISIBLE or GONE ends the walk for its whole subtree, and empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
