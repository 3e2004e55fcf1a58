/*
 * Renders off screen. The constructor sets up an EGL display, a config, an OpenGL ES context and a
 * pbuffer surface of the given size, then makes them current on the calling thread. setRenderer
 * hands the GL object and the surface size to a GLSurfaceView.Renderer. getBitmap has the renderer
 * draw one frame, reads the pixels back and converts them to a Bitmap. cleanupEGL releases the
 * context, surface and display, after which the object can no longer draw.
 */
package com.belroLia.opengl;

import static javax.microedition.khronos.egl.EGL10.EGL_DEFAULT_DISPLAY;
import static javax.microedition.khronos.egl.EGL10.EGL_NO_CONTEXT;
import static javax.microedition.khronos.egl.EGL10.EGL_NO_SURFACE;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * An off-screen EGL surface of a fixed size. The renderer draws one frame on it, which is read
 * back into a Bitmap.
 */
public class PixelBuffer {
	/**
	 * Key of the context attribute set to 2 in the constructor, asking for an OpenGL ES 2 context.
	 */
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	private final int width;
	private final int height;
	private final EGL10 egl;
	private final EGLDisplay display;
	private final EGLConfig config;
	private final EGLContext context;
	private final EGLSurface surface;
	private final GL10 gl;
	private GLSurfaceView.Renderer renderer;

	public PixelBuffer(int width, int height) {
		this.width = width;
		this.height = height;

		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);

		int[] attributes = {
				EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
				EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_NONE};
		EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(display, attributes, configs, 1, new int[1]);
		config = configs[0];

		context = egl.eglCreateContext(display, config, EGL_NO_CONTEXT,
				new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
		surface = egl.eglCreatePbufferSurface(display, config,
				new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
		// Binds the context to the calling thread, so every later GL call, in setRenderer and
		// getBitmap too, has to come from this same thread.
		egl.eglMakeCurrent(display, surface, surface, context);
		gl = (GL10) context.getGL();
	}

	public void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		// Called once, with the fixed size, so the renderer is set up before getBitmap asks it to
		// draw.
		renderer.onSurfaceCreated(gl, config);
		renderer.onSurfaceChanged(gl, width, height);
	}

	/**
	 * Draws one frame and returns it; null without a renderer.
	 */
	public Bitmap getBitmap() {
		if (renderer == null) {
			return null;
		}
		renderer.onDrawFrame(gl);

		IntBuffer pixels = IntBuffer.allocate(width * height);
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);

		// GL rows run bottom-up in RGBA; a Bitmap's run top-down in ARGB.
		int[] source = pixels.array();
		int[] argb = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = source[y * width + x];
				// Keeps bytes 3 and 1 and swaps bytes 2 and 0: p = 0x11223344 gives 0x11443322,
				// which swaps the red and blue channels.
				int blueRed = (p & 0x00ff0000) >> 16 | (p & 0x000000ff) << 16;
				// GL row y, counted from the bottom, goes to row height-1-y from the top, so the
				// first GL row becomes the last Bitmap row.
				argb[(height - 1 - y) * width + x] = (p & 0xff00ff00) | blueRed;
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

	public void cleanupEGL() {
		// Releases the context from the thread before the surface and context are destroyed and
		// the display is terminated.
		egl.eglMakeCurrent(display, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
		egl.eglDestroySurface(display, surface);
		egl.eglDestroyContext(display, context);
		egl.eglTerminate(display);
	}
}
