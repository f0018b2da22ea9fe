/*
 * A small dot showing whether one password digit has been entered. When empty, it draws a
 * 6dp-radius circle in defaultColor, or the default bitmap. After inputValue, it draws in the
 * given color, or the selected bitmap tinted when isColorFilter is set, and grows with an
 * overshoot to 1.4 times the radius. clearValue returns it to empty. Bitmap mode needs both
 * bitmaps.
 */
package com.brinedor.locker.views.lockpatterns;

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

import com.brinedor.locker.theme.views.model.ThemeIndicatorInfo;

public class LockNumberIndicator extends View {

	private static final String TAG="LockNumberIndicator";
	Paint paint;
	private String valueNumber = "";
	/**
	 * White at alpha 38 of 255, used for the empty circle unless the theme overrides it.
	 */
	private int defaultColor =Color.argb(38, 255, 255, 255);
	
	/**
	 * Applied to the radius only in the filled state. It keeps its last animated value, 1.4, until
	 * the next inputValue.
	 */
	float scale =1.0f;
	/**
	 * 6dp converted to pixels by dip2px.
	 */
	int defaultRadis;
	Bitmap defaultBitmap,selectBitmap;
	private ThemeIndicatorInfo info;
	boolean isColorFilter;

	// ==================================================================
	// Constructors
	// ==================================================================
	
	public LockNumberIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public LockNumberIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LockNumberIndicator(Context context) {
		super(context);
		initView();
	}

	// ==================================================================
	// init functions
	// ==================================================================
	
	private void initView() {
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setFilterBitmap(true);
		
		defaultRadis = dip2px(getContext(), 6);
	}
	
	// ==================================================================
	// public functions
	// ==================================================================
	
	public void setIndicatorInfo(ThemeIndicatorInfo indicatorInfo) {
		// A null info changes nothing. A bitmap is replaced only for a non-empty path.
		info =indicatorInfo;
		
		if (this.info!=null) {
			defaultColor = this.info.defaultColor;
			isColorFilter =this.info.isColorFilter;
			if (!TextUtils.isEmpty(this.info.defaultbgfilePath)) {
				defaultBitmap = info.getBitmapByFileName(getContext(),this.info.defaultbgfilePath);
			}
			
			if (!TextUtils.isEmpty(this.info.selectedbgfilePath)) {
				selectBitmap = info.getBitmapByFileName(getContext(),this.info.selectedbgfilePath);
			}
			
			invalidate();
		}
	}
	
	/**
	 * Once the bitmaps are recycled and dropped, onDraw falls back to circles.
	 */
	public void recyleView() {
		if (selectBitmap!=null && !selectBitmap.isRecycled()) {
			selectBitmap.recycle();
			selectBitmap=null;
		}
		
		if (defaultBitmap!=null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap=null;
		}
	}
	
	// ==================================================================
	// override
	// ==================================================================
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selectBitmap!=null && defaultBitmap!=null) {
			drawImage(canvas);
		} else {
			drawColor(canvas);
		}
	}
	
	// ==================================================================
	// private functions
	// ==================================================================
	/**
	 * 画圆形
	 * 
	 * @param canvas
	 */
	private void drawColor(Canvas canvas) {
		// Both centre coordinates use half the width. For example, a 40px-wide view is centred at
		// (20, 20).
		int x = getWidth() / 2;
		canvas.save();
		if (!TextUtils.isEmpty(valueNumber)) {
			canvas.drawCircle(x, x, defaultRadis*scale, paint);
		}else {
			// The empty state overwrites the paint color, so the filled state depends on
			// inputValue setting it again.
			paint.setColor(defaultColor);
			canvas.drawCircle(x, x, defaultRadis, paint);
		}
		canvas.restore();
	}
	
	private void drawImage(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int x=width/2;
		int y=height/2;
		canvas.save();
		
		if (!TextUtils.isEmpty(valueNumber)) {
			float realR=defaultRadis*scale;
			RectF rectF=new RectF(x-realR, y-realR, x+realR, y+realR);
			canvas.drawBitmap(selectBitmap, null, rectF, paint);
		}else {
			RectF rectF=new RectF(x-defaultRadis, y-defaultRadis, x+defaultRadis, y+defaultRadis);
			// The empty bitmap is drawn untinted, while the filled bitmap keeps the filter set by
			// inputValue.
			paint.setColorFilter(null);
			canvas.drawBitmap(defaultBitmap,null, rectF, paint);
		}
		canvas.restore();
	}
	// ==================================================================
	// public functions
	// ==================================================================

	@SuppressLint("NewApi")
	public void inputValue(String value,int color){
		// The SRC_IN filter tints the selected bitmap's opaque pixels with the color. It is added
		// only when the theme enables isColorFilter.
		valueNumber = value;
		paint.setColor(color);
		if (paint!=null && isColorFilter) {
			PorterDuffColorFilter pdcfColorFilter =new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		    paint.setColorFilter(pdcfColorFilter);
		}
		
		// Over 300ms with overshoot tension 5, the radius goes briefly past 1.4 times, then
		// settles at 8.4dp. Each call starts a new animator.
		ValueAnimator anim =ValueAnimator.ofFloat(1.0f,1.4f);
		anim.addUpdateListener(new MyScaleAnimatorListener());
		anim.setDuration(300);
		anim.setInterpolator(new OvershootInterpolator(5));
		anim.start();
	}
	
	/**
	 * Each frame stores the animated value in scale and triggers a redraw.
	 */
	@SuppressLint("NewApi")
	private class MyScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			scale =(Float) animation.getAnimatedValue();
			
			Log.v(TAG, "LockNumberIndicator scale:" + scale);
			invalidate();
		}
		
	}
	public void clearValue(){
		// Null counts as empty through TextUtils.isEmpty. scale is not reset, but the empty
		// branches ignore it.
		valueNumber =null;
		invalidate();
	}
		
	/**
	 * Rounds to the nearest pixel. For example, 6dp at density 2.75 gives 16.5 + 0.5, which is 17.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
};
