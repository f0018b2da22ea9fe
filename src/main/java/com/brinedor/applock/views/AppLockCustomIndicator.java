/*
 * Draws one PIN indicator dot. An empty dot is a 6 dp circle in defaultColor or the default
 * bitmap; a filled dot is scaled up and drawn in the entered colour or as the selected bitmap.
 * inputValue stores the value, sets the colour and runs a scale animation whose updates redraw the
 * dot, and clearValue nulls the value to return it to the empty look. Image mode needs both
 * bitmaps from setIndicatorInfo.
 */
package com.brinedor.applock.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.brinedor.applock.model.AppLockCustomIndicatorInfo;

public class AppLockCustomIndicator extends View {

	private static final String TAG = "LockNumberIndicator";

	Paint paint;

	int defaultRadis;
	float scale = 1.0f;
	/**
	 * Alpha (int)(0.15 × 256) = 38 of 255, which gives translucent white.
	 */
	private int defaultColor = Color.argb((int) (0.15 * 256), 255, 255, 255);
	private String valueNumber = "";
	boolean isColorFilter;

	private AppLockCustomIndicatorInfo info;

	public AppLockCustomIndicator(Context context) {
		super(context);
		initView();
	}

	public AppLockCustomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AppLockCustomIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setFilterBitmap(true);

		// Base radius in pixels; only filled dots multiply it by scale.
		defaultRadis = dip2px(getContext(), 6);
	}

	public void setIndicatorInfo(AppLockCustomIndicatorInfo info) {
		this.info = info;

		if (this.info != null) {
			this.defaultColor = this.info.defaultColor;
			this.isColorFilter = info.isColorFilter;

			// An empty path keeps any bitmap set earlier.
			if (!TextUtils.isEmpty(this.info.defaultbgfilePath)) {
				this.defaultBitmap = info.getBitmapByFileName(getContext(), this.info.defaultbgfilePath);
			}

			if (!TextUtils.isEmpty(this.info.selectedbgfilePath)) {
				this.selectBitmap = info.getBitmapByFileName(getContext(), this.info.selectedbgfilePath);
			}

			invalidate();
		}
	}

	Bitmap selectBitmap;
	Bitmap defaultBitmap;

	public void recyleView() {
		if (selectBitmap != null && !selectBitmap.isRecycled()) {
			selectBitmap.recycle();
			selectBitmap = null;
		}

		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (selectBitmap != null && defaultBitmap != null) {
			drawImage(canvas);
		} else {
			drawColor(canvas);
		}
	}

	private void drawColor(Canvas canvas) {
		int x = this.getWidth() / 2;
		int y = this.getHeight() / 2;

		float radis = defaultRadis;

		canvas.save();

		// A filled dot keeps the colour set by inputValue, while an empty dot overwrites paint's
		// colour with defaultColor. The next fill works because inputValue sets the colour again.
		if (!TextUtils.isEmpty(valueNumber)) {
			radis = defaultRadis * scale;
			canvas.drawCircle(x, y, radis, paint);
		} else {
			paint.setColor(defaultColor);
			canvas.drawCircle(x, y, radis, paint);
		}

		canvas.restore();
	}

	private void drawImage(Canvas canvas) {
		int w = this.getWidth();
		int h = this.getHeight();

		int cx = w / 2;
		int cy = h / 2;
		canvas.save();

		float radis = defaultRadis;

		if (!TextUtils.isEmpty(valueNumber)) {
			radis = defaultRadis * scale;
			RectF rect = new RectF(cx - radis, cy - radis, cx + radis, cy + radis);
			canvas.drawBitmap(selectBitmap, null, rect, this.paint);
		} else {
			RectF rect = new RectF(cx - radis, cy - radis, cx + radis, cy + radis);
			// Drops any tint left by inputValue so the empty bitmap draws in its own colours;
			// inputValue reapplies the filter on the next fill.
			paint.setColorFilter(null);
			canvas.drawBitmap(defaultBitmap, null, rect, this.paint);
		}

		canvas.restore();
	}

	@SuppressLint("NewApi")
	public void inputValue(String value, int color) {

		// clearValue stores null here, which TextUtils.isEmpty treats as empty.
		valueNumber = value;

		paint.setColor(color);
		
		if (paint != null && isColorFilter)  {
			// SRC_IN repaints the bitmap's visible pixels in the given colour while keeping their
			// alpha.
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		}

		// The radius settles at 1.4 × 6 dp = 8.4 dp; an overshoot of 5 briefly pushes the scale
		// past 1.4 before it settles.
		ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.4f);
		animator.addUpdateListener(new MyScaleAnimatorListener());
		animator.setDuration(300);

		animator.setInterpolator(new OvershootInterpolator(5));
		animator.start();
	}

	public void clearValue() {
		valueNumber = null;
		invalidate();
	}

	@SuppressLint("NewApi")
	private class MyScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {

			scale = (Float) animation.getAnimatedValue();

			Log.v(TAG, TAG + " scale:" + scale);

			invalidate();
		}

	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; for example, 6 dp at density 2.75 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

}
