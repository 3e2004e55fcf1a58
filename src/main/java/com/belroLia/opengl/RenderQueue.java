/*
 * A single shared object that turns a RenderSetup into a bitmap. `changeRendererSetup` stores the
 * setup; `requestRenderedImage` builds a fresh renderer from it, draws into an off-screen
 * PixelBuffer of the requested size, reads back the bitmap and releases the EGL resources.
 */
package com.belroLia.opengl;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public final class RenderQueue {

	public static interface RenderSetup {
		GLSurfaceView.Renderer createRenderer();
	}

	private static RenderQueue _instance;

	private GLSurfaceView.Renderer _renderer;
	private RenderSetup _renderSetup = null;

	public static RenderQueue getInstance() {
		if (_instance == null) {
			_instance = new RenderQueue();
		}

		return _instance;
	}

	public synchronized void changeRendererSetup(RenderSetup renderSetup) {
		_renderSetup = renderSetup;
	}

	private RenderQueue() {
	}

	public synchronized Bitmap requestRenderedImage(int width, int height) {
		Bitmap img = null;
		// With no setup stored, no drawing happens and the result is null.
		if (_renderSetup != null) {

			//create the renderer
			_renderer = _renderSetup.createRenderer();

			PixelBuffer buffer = new PixelBuffer(width, height);
			buffer.setRenderer(_renderer);
			img = buffer.getBitmap();


			//clean up
			buffer.cleanupEGL();
		}
		return img;
	}
}
