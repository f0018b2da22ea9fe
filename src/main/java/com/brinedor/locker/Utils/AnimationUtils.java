/*
 * Static factories that build ready-configured Android view animations (fades, rotations,
 * translations, a scale pulse and a frame-by-frame drawable) for callers to start on their own
 * views. Each call returns a new object and the class holds no state. Most factories set a linear
 * interpolator so motion runs at constant speed, and the repeat flags map to Animation.INFINITE.
 */
package com.brinedor.locker.Utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

	public static AlphaAnimation getAlpha(long duration) {
		// Starts at 0.1 rather than 0, so the view is faintly visible on the first frame and then
		// fades in to fully opaque.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
		alphaAnimation.setDuration(duration);
		return alphaAnimation;
	}

	public static Animation getAlphaAnimation(long duration, boolean isRepeat,
			int repeatModel) {

		// Fades out from opaque to invisible.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

		alphaAnimation.setDuration(duration);

		if (isRepeat) {

			alphaAnimation.setRepeatCount(Animation.INFINITE);

			// repeatModel is expected to be Animation.RESTART or Animation.REVERSE; REVERSE makes
			// the repeating view pulse out and back in instead of snapping to opaque each cycle.
			alphaAnimation.setRepeatMode(repeatModel);

		}
		alphaAnimation.setInterpolator(new LinearInterpolator());
		return alphaAnimation;
	}

	public static RotateAnimation getRotaAnim(float fromAngle, float toAngle,
			float pX, float pY, long duration) {
		// Pivot values are fractions of the view's own size, so 0.5f, 0.5f rotates about its
		// center.
		RotateAnimation rotateAnim = new RotateAnimation(fromAngle, toAngle,
				Animation.RELATIVE_TO_SELF, pX, Animation.RELATIVE_TO_SELF, pY);
		rotateAnim.setDuration(duration);
		rotateAnim.setInterpolator(new LinearInterpolator());
		// Without fill-after the view snaps back to its starting angle once the rotation ends.
		rotateAnim.setFillAfter(false);
		return rotateAnim;
	}

	public static RotateAnimation getRotateAnimation(float fromDegrees,
			float toDegrees, float pivotXValue, float pivotYValue,
			long duration, boolean isRepeat, int repeatModel) {
		RotateAnimation rotateAnim = new RotateAnimation(fromDegrees,
				toDegrees,

				Animation.RELATIVE_TO_SELF,

				pivotXValue,

				Animation.RELATIVE_TO_SELF,

				pivotYValue);
		rotateAnim.setDuration(duration);
		if (isRepeat) {
			rotateAnim.setRepeatCount(Animation.INFINITE);
			rotateAnim.setRepeatMode(repeatModel);
		}
		rotateAnim.setInterpolator(new LinearInterpolator());
		return rotateAnim;

	}

	/**
	 * 中心点旋转
	 * 
	 * @param duration
	 * @param isRepeat
	 * @return
	 */
	public static Animation getCenterRotateAnimation(long duration,
			boolean isRepeat) {
		LinearInterpolator lin = new LinearInterpolator();
		// Pivot (0.5, 0.5) relative to self is the view's center, giving one full 0 to 360 degree
		// turn per duration.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(duration);
		if (isRepeat) {
			rotateAnimation.setRepeatCount(Animation.INFINITE);
		}
		rotateAnimation.setInterpolator(lin);
		return rotateAnimation;
	}

	/**
	 * @param fromXDelta
	 * @param toXDelta
	 * @param fromYDelta
	 * @param toYDelta
	 * @param duration
	 *            时间必须是毫秒
	 * @param isRepeat
	 * @return
	 */
	public static TranslateAnimation getTransAnim(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta, long duration,
			boolean isRepeat) {
		// The four-argument constructor treats the deltas as absolute pixels from the view's
		// laid-out position.
		TranslateAnimation translateAnim = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);
		translateAnim.setDuration(duration);
		translateAnim.setInterpolator(new LinearInterpolator());
		// A repeating translation never ends, so fill-after is only set for the one-shot case,
		// where the view stays at the end offset instead of jumping back.
		if (isRepeat) {
			translateAnim.setRepeatCount(Animation.INFINITE);
		} else {
			translateAnim.setFillAfter(true);
		}
		return translateAnim;
	}

	/**
	 * 平移加旋转
	 * 
	 * @param fromXDelta
	 * @param toXDelta
	 * @param fromYDelta
	 * @param toYDelta
	 * @param fromDegrees
	 * @param toDegrees
	 * @param pivotXValue
	 * @param pivotYValue
	 * @return
	 */
	public static AnimationSet getTransRotAnim(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta,
			float fromDegrees, float toDegrees, float pivotXValue,
			float pivotYValue) {
		// Passing true makes the child animations share the set's interpolator; the rotation and
		// translation added below run at the same time.
		AnimationSet set = new AnimationSet(true);
		RotateAnimation rotateAnim = new RotateAnimation(fromDegrees,
				toDegrees,

				Animation.RELATIVE_TO_SELF,

				pivotXValue,

				Animation.RELATIVE_TO_SELF,

				pivotYValue);
		TranslateAnimation transAnim = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);
		set.addAnimation(rotateAnim);
		set.addAnimation(transAnim);
		return set;
	}

	/*
	 * FrameAnimation
	 */
	public static AnimationDrawable getFrameAnimation(Drawable[] drawables,
			int[] timer) {
		// setOneShot(false) makes the frame sequence loop.
		AnimationDrawable animDrawable = new AnimationDrawable();
		animDrawable.setOneShot(false);
		// timer must hold at least as many entries as drawables; timer[i] is the display time in
		// milliseconds of drawables[i].
		for (int i = 0; i < drawables.length; i++) {
			animDrawable.addFrame(drawables[i], timer[i]);
		}
		return animDrawable;
	}

	/**
	 * 心跳效果
	 * 
	 * @param duration
	 * @return
	 */
	public static Animation getHeartbeatAnimation(long duration) {
		ScaleAnimation scaleAnim = new ScaleAnimation(
				1f, 1.2f,
				1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		scaleAnim.setDuration(duration);

		// Three repeats in REVERSE mode give four passes: grow, shrink, grow, shrink, ending at
		// normal size; with duration 200 the whole pulse lasts 800 ms.
		scaleAnim.setRepeatCount(3);

		scaleAnim.setRepeatMode(Animation.REVERSE);
		return scaleAnim;
	}

	public static TranslateAnimation getTAofRBtoLT() {

		// Moves from 320 px right and 480 px down back to the view's own position over 400 ms.
		TranslateAnimation positionAnimation = new TranslateAnimation(320f, 0f,
				480f, 0f);

		positionAnimation.setDuration(400); // 设置持续时间
		return positionAnimation;
	}

	// 向上移动图标
	public static Animation getUpTranslate(float y, long duration,
			boolean isRepeat) {

		LinearInterpolator linearInterpolator = new LinearInterpolator();

		// Begins 230 px below the laid-out position and rises to y px above it.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 230, -y);

		ta.setDuration(duration);

		if (isRepeat) {
			ta.setRepeatCount(Animation.INFINITE);
		}

		ta.setInterpolator(linearInterpolator);
		// Each run waits 300 ms before moving.
		ta.setStartOffset(300);
		return ta;
	}

}
