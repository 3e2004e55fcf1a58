/*
 * Blends two colours through HSV space, either over an animation or at one fraction. Both colours
 * are converted to hue, saturation and value, each channel moves linearly by the fraction, and the
 * result is turned back into a colour. Alpha is not carried over.
 */
package com.pi.general.animation;

import android.animation.ValueAnimator;
import android.graphics.Color;

public class AnimateColorUtil {

	@FunctionalInterface
	public interface AnimationStepListener{
		void onAnimationStep(int color);
	}

	public static ValueAnimator getColorAnimation(int from, int to,
												  final AnimationStepListener animationStepListener) {
		final float[] startHsv = new float[3];
		final float[] endHsv = new float[3];
		final float[] outHsv = new float[3];

		Color.colorToHSV(from, startHsv);
		Color.colorToHSV(to, endHsv);

		// Animate from value 0 to 1
		ValueAnimator anim = ValueAnimator.ofFloat(0, 1);



		// The three arrays are made once and reused on every frame. The caller must start the
		// returned animator, and the listener gets one colour per frame.
		anim.addUpdateListener((ValueAnimator animation) -> {
		// Interpolate HSV color values
		outHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * animation.getAnimatedFraction();
		// Hue moves straight across the 0–360 scale without wrapping. Red (0) to blue (240) at 0.5
		// gives hue 120, so the blend passes through green.
		outHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * animation.getAnimatedFraction();
		outHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * animation.getAnimatedFraction();

		int color = Color.HSVToColor(outHsv);
			animationStepListener.onAnimationStep(color);
		});

		return anim;
	}

	/**
	 * The same blend as the animation, for a fraction chosen by the caller. A step of 0 gives
	 * `from` and 1 gives `to`, apart from alpha.
	 */
	public static int getColorAtStep(int from, int to, float step){

		final float[] startHsv = new float[3];
		final float[] endHsv = new float[3];
		final float[] outHsv = new float[3];

		Color.colorToHSV(from, startHsv);
		Color.colorToHSV(to, endHsv);

		// Interpolate HSV color values

		outHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * step;
		outHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * step;
		outHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * step;

		return Color.HSVToColor(outHsv);
	}
}
