/*
 * Checks that a DelayedImageView given a null renderer keeps no drawable, and that the render
 * queue then returns nothing for a 64 by 64 image.
 */
package com.belroLia.opengl;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Off-screen rendering. No EGL runs under Robolectric: this is the path without a renderer. */
@RunWith(RobolectricTestRunner.class)
public class RenderQueueTest {

    @Test
    public void withoutARendererNothingIsRenderedOrShown() {
        DelayedImageView view = new DelayedImageView(RuntimeEnvironment.getApplication(), 64, 64) {
        };
        assertNull(view.getDrawable());

        // A null renderer must leave the drawable unset rather than throw.
        view.setRendererAndImage(null, 64, 64);
        assertNull(view.getDrawable());
        assertNull(RenderQueue.getInstance().requestRenderedImage(64, 64));
    }
}
