/*
 * Draws one PIN dot, either as a themed bitmap or as a plain circle, and grows it with a springy
 * animation when a digit is entered. setIndicatorInfo loads the colour and the two bitmaps from an
 * AppLockNumberIndicatorInfo. inputValue stores the digit, sets the fill colour or tint and
 * animates scale, and clearValue empties the digit so the next draw shows the default look. onDraw
 * uses bitmaps only when both are loaded and otherwise draws circles; both paths share one Paint
 * whose colour and filter carry over between calls.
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
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.brinedor.applock.model.AppLockNumberIndicatorInfo;

/**
 * 数字解锁界面指示灯图片
 *
 *
 */
public class AppLockNumberIndicator extends View {
    private static final String TAG = "LockNumberIndicator";
    /**
     * Non-empty means the dot is filled; clearValue sets it to null, which TextUtils.isEmpty
     * treats like the empty string.
     */
    private String valueNumber = "";

    private AppLockNumberIndicatorInfo info;

    /**
     * White at 15% opacity: 255 * 0.15 = 38.25 truncates to an alpha of 38. setIndicatorInfo
     * replaces it with the theme colour.
     */
    private int defaultColor = Color.argb((int) (255 * 0.15), 255, 255, 255);// 默认颜色
    Paint paint;

    /**
     * Base radius in pixels, 6dp converted by dip2px; a filled dot is drawn at this radius times
     * scale.
     */
    int defaultRadis;

    Bitmap defaultBitmap;
    Bitmap selectBitmap;
    /**
     * When true, inputValue tints the selected bitmap with the digit colour.
     */
    boolean isColorFilter;

    /**
     * Radius multiplier driven by the input animation. It keeps its last value after the animation
     * ends and is only used for filled dots.
     */
    float scale = 1f;

    public AppLockNumberIndicator(Context context) {
        super(context);
        initView();
    }

    public AppLockNumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppLockNumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(true);
        defaultRadis = dip2px(getContext(), 6);
    }

    /**
     * A null info is ignored and nothing is redrawn. A bitmap is replaced only when its path is
     * non-empty, so an empty path keeps whatever bitmap was loaded before.
     */
    public void setIndicatorInfo(AppLockNumberIndicatorInfo info) {
        this.info = info;

        if (this.info != null) {
            this.defaultColor = this.info.defaultColor;
            isColorFilter = this.info.isColorFilter;
            if (!TextUtils.isEmpty(this.info.defaultbgfilePath)) {

                this.defaultBitmap = info.getBitmapByFileName(getContext(), this.info.defaultbgfilePath);
            }
            if (!TextUtils.isEmpty(this.info.selectedbgfilePath)) {
                this.selectBitmap = info.getBitmapByFileName(getContext(), this.info.selectedbgfilePath);
            }
            invalidate();
        }
    }

    /**
     * Recycles both bitmaps and nulls them, so later draws fall back to plain circles.
     */
    public void recyleView() {
        if (this.selectBitmap != null && !this.selectBitmap.isRecycled()) {
            this.selectBitmap.recycle();
            this.selectBitmap = null;
        }
        if (this.defaultBitmap != null && !this.defaultBitmap.isRecycled()) {
            this.defaultBitmap.recycle();
            this.defaultBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One missing bitmap is enough to switch both states to circles.
        if (selectBitmap != null && defaultBitmap != null) {
            drawImage(canvas);
        } else {
            drawColor(canvas);
        }
    }

    private void drawColor(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        canvas.save();
        // Filled: the circle uses the paint colour set by inputValue.
        if (!TextUtils.isEmpty(valueNumber)) {
            canvas.drawCircle(centerX, centerY, defaultRadis * scale, paint);
        } else {
            // Overwrites the shared paint colour; inputValue sets it again before the next filled
            // draw.
            paint.setColor(defaultColor);
            canvas.drawCircle(centerX, centerY, defaultRadis, paint);
        }
        canvas.restore();
    }

    private void drawImage(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        canvas.save();
        if (!TextUtils.isEmpty(valueNumber)) {

            float circleRadius = defaultRadis * scale;

            // The bitmap is stretched into a square of side 2 * radius around the centre; with a
            // 12px radius and scale 1.4 that is a 33.6px square.
            RectF rect = new RectF(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);


            canvas.drawBitmap(selectBitmap, null, rect, paint);
        } else {
            RectF rect = new RectF(centerX - defaultRadis, centerY - defaultRadis, centerX + defaultRadis,
                    centerY + defaultRadis);
            // Drops any tint left by inputValue so the empty-state bitmap shows its own colours;
            // the next inputValue reinstalls the filter.
            paint.setColorFilter(null);
            canvas.drawBitmap(defaultBitmap, null, rect, paint);
        }
        canvas.restore();
    }

    /**
     * Stores the digit and sets the fill colour. In tint mode it also sets an SRC_IN filter, so
     * only the selected bitmap's opaque pixels take the colour. It then animates scale from 1.0 to
     * 1.4 over 300ms, and the overshoot interpolator with tension 5 carries the value past 1.4
     * before it settles.
     */
    @SuppressLint("NewApi")
    public void inputValue(String value, int color) {
        valueNumber = value;
        paint.setColor(color);

        if (paint != null && isColorFilter) {
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }

        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.4f);
        animator.addUpdateListener(new MyScaleAnimatorListener());
        animator.setDuration(300);
        animator.setInterpolator(new OvershootInterpolator(5.0f));
        animator.start();
    }

    @SuppressLint("NewApi")
    private class MyScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Copies the animated value into scale and redraws on each frame.
            scale = (Float) animation.getAnimatedValue();
            invalidate();
        }
    }

    public void clearValue() {
        valueNumber = null;
        invalidate();
    }


    /**
     * Converts dp to pixels, rounding to nearest: at density 2.0, 6dp gives 6 * 2 + 0.5 = 12.5,
     * which truncates to 12.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
