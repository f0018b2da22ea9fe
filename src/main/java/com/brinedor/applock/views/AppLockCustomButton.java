/*
 * Draws a keypad button as a bitmap background, or as a filled circle that appears only while
 * animating, with its label centred on top. Appearance comes from setNumberInfo or the individual
 * setters, while setLayoutParams(int, int, int, int) records the resting frame that every
 * animation frame resizes from. scaleNumberButton grows the button with an overshoot, and about 10
 * ms after that ends disScaleNumberButton shrinks it back to scale 1. The shared isAnimating flag
 * decides which bitmap or shape onDraw paints, and the text size is rescaled each frame so the
 * label grows with the button.
 */
package com.brinedor.applock.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.brinedor.applock.model.AppLockCustomButtonInfo;
import com.brinedor.locker.Utils.FontUtils;
import com.brinedor.locker.Utils.TCommonUtils;

public class AppLockCustomButton extends View {

	private static final String TAG = "AppLockCustomButton";

	private AppLockCustomButtonInfo info;
	
	private Paint paint;
	private Bitmap selectBitmap;
	private Bitmap defaultBitmap;
	/**
	 * Resting frame from setLayoutParams(int, int, int, int): the fixed anchor for every animated
	 * resize, so scaled frames never compound on one another.
	 */
	private int left;
	private int top;
	private int width;
	private int height;
	/**
	 * Returned by getValue; it is drawn only when displayText is empty.
	 */
	private String valueText = "";
	private String displayText = "";
	private boolean isAnimating;
	private float scale = 1.0f;
	private Paint textpaint;
	/**
	 * Base text size captured once, so each frame sets size = scale × base rather than scaling the
	 * current size again.
	 */
	private float textpaintOriginalSize;
	
	private boolean isNeedDrawText = true;
	boolean isColorFilter;

	public AppLockCustomButton(Context context) {
		super(context);
		initView();
	}
	
	public AppLockCustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public AppLockCustomButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textpaint.setTextSize(TCommonUtils.dip2px(getContext(), 28));
		textpaintOriginalSize = textpaint.getTextSize();
		textpaint.setTypeface(FontUtils.getHelveticalTime(getContext()));
		textpaint.setColor(Color.WHITE);
	}

	/**
	 * A null info leaves all earlier state untouched. Each bitmap is replaced only when its path
	 * is non-empty, so an empty path keeps whatever bitmap was set before.
	 */
	public void setNumberInfo(AppLockCustomButtonInfo info)
	{		
		this.info = info;
		
		if (this.info != null) {
			this.textpaint.setColor(this.info.textColor);
			
			this.displayText = this.info.textValue;
			this.isNeedDrawText = this.info.isDrawText;
			this.isColorFilter = this.info.isColorFilter;
			
			if (!TextUtils.isEmpty(this.info.defaultbgfilePath)) {
				this.defaultBitmap = info.getBitmapByFileName(getContext(), this.info.defaultbgfilePath);
			}
			
			if (!TextUtils.isEmpty(this.info.selectedbgfilePath)) {
				this.selectBitmap = info.getBitmapByFileName(getContext(), this.info.selectedbgfilePath);
			}
		}
		
	}
	
	/**
	 * Only stores the values and applies nothing; resetNumberButtonFrame reads them on every
	 * animation frame, so call this before scaleNumberButton.
	 */
	public void setLayoutParams(int left,int top,int width,int height)
	{
		this.left 	 = left;
		this.top 	 = top;
		this.width 	 = width;
		this.height  = height;		
	}
	
	public void setNeedDrawNumber(boolean isNeed)
	{
		isNeedDrawText = isNeed;
	}
	
	public void setNumBackground(Bitmap defaultBitmap,Bitmap selectedBitmap)
	{
		this.defaultBitmap = defaultBitmap;
		selectBitmap = selectedBitmap;
		
	}
	
	public void setNumTextColor(int color)
	{
		if (textpaint != null) {
			textpaint.setColor(color);
		}
	}
	
	public void setNumTextTypeface(Typeface typeface)
	{
		if (textpaint != null) {
			textpaint.setTypeface(typeface);
		}
	}
	

	/**
	 * Null or empty input is ignored and the previous value is kept.
	 */
	public void setValue(String value)
	{
		if (TextUtils.isEmpty(value)) {
			return;
		}
		
		valueText = value;
	}
	
	public String getValue()
	{
		return valueText;
	}
	
	public Paint getPaint()
	{
		return paint;
	}
	
	public int getButtonColor()
	{
		if (paint != null) {
			return paint.getColor();
		}else{
			return Color.WHITE;
		}
	}
	
	/**
	 * Recycles and nulls both bitmaps, including any passed in through setNumBackground.
	 * Afterwards isImageNumber is false, so onDraw stops drawing images.
	 */
	public void recyleView()
	{
		if (selectBitmap != null && !selectBitmap.isRecycled()) {
			selectBitmap.recycle();
			selectBitmap = null;
		}
		
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}
	
	/**
	 * Image mode needs both bitmaps; with only one, the button falls back to the circle while
	 * animating.
	 */
	private boolean isImageNumber()
	{
		boolean isImageNum = false;
		
		if (selectBitmap != null && defaultBitmap != null) {
			isImageNum = true;
		}
		
		return isImageNum;
	}
	
	/**
	 * Peak scale for the press animation. For example, info.scaleValue 1.2 gives 1.2; 0 or any
	 * value up to 1.0 gives 1.11 when both bitmaps exist and 1.06 otherwise. With no info, the
	 * result is 1.06 even if bitmaps are set.
	 */
	private float scaleValue()
	{
		float result = 1.06f;
		if (info != null) {
			if (info.scaleValue != 0 && info.scaleValue > 1.0f) {
				result = info.scaleValue;
			}else{
				if (isImageNumber()) {
					result = 1.11f;
				}
			}
		}
		
		return result;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// At rest without bitmaps only the text is drawn; the circle shows only as press feedback.
		if (isAnimating) {
			if (isImageNumber()) {
				drawImage(canvas);
			}else{
				drawCircle(canvas);
			}
		}else{
			if (isImageNumber()) {
				drawImage(canvas);
			}
		}
		
		if (isNeedDrawText) {
			drawtext(canvas);
		}
	}
	
	private void drawCircle(Canvas canvas)
	{
		canvas.save();
		int x = this.getWidth() / 2;
		int y = this.getHeight() / 2;
		float radius = x;
		
		canvas.drawCircle(x, y, radius, paint);
		
		canvas.restore();
	}

	private void drawImage(Canvas canvas)
	{
		int w = this.getWidth();
		int h = this.getHeight();
		RectF rect;
		
		canvas.save();
		
		if (isAnimating) {
			rect = new RectF(0, 0, w , h);
			canvas.drawBitmap(selectBitmap, null, rect, null);
		}else{
			rect = new RectF(0, 0, w , h);
			canvas.drawBitmap(defaultBitmap, null, rect, null);
		}
		
		
		canvas.restore();
	}

	private void drawtext(Canvas canvas)
	{
		canvas.save();
		
		Rect targetRect = new Rect(0, 0, this.getWidth(), this.getHeight());
		
		// baseline that centres the text vertically in the view
		Paint.FontMetricsInt fontMetrics = textpaint.getFontMetricsInt();
		// Centres the glyph box vertically. For example, height 100, top −30 and bottom 8 give
		// (100 − 8 − 30) / 2 + 30 = 61, so the text spans 31 to 69 around centre 50.
		int baseline = targetRect.top + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
		textpaint.setTextAlign(Paint.Align.CENTER);
		
		// displayText takes priority; valueText is the fallback.
		String text = this.displayText;
		if (TextUtils.isEmpty(text)) {
			text = this.valueText;
		}
		canvas.drawText(text, targetRect.centerX(), baseline, textpaint);

		canvas.restore();
	}
	
	// grows the frame around its original centre according to the current scale
	private void resetNumberButtonFrame()
	{
		// The cast requires the parent to be a FrameLayout. For example, width 100 at scale 1.1
		// gives decWidth 5, width 110 and leftMargin left − 5, so the button grows evenly on both
		// sides.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
		
		int decWidth = (int)((scale - 1) * width / 2.0f);
		int decHeight = (int)((scale - 1) * height / 2.0f);
		
		params.width = (int)(width * scale);
		params.height = (int)(height * scale);
		
		params.leftMargin = left - decWidth;
		params.topMargin = top - decHeight;
		
		setLayoutParams(params);
	}

	public void scaleNumberButton()
	{
		// Prevents stacking a second grow animation; isAnimating becomes true on the first update
		// frame.
		if (!isAnimating) {
			float scaleValue = scaleValue();
			ValueAnimator animator = ValueAnimator.ofFloat(1.0f, scaleValue);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scale = (Float) animation.getAnimatedValue();
					isAnimating = true;
					if (textpaint != null) {
						textpaint.setTextSize(scale * textpaintOriginalSize);
					}
					
					resetNumberButtonFrame();
				}
			});
			animator.setDuration(300);
			
			// Image buttons get a stronger overshoot (4 versus 2).
			animator.setInterpolator(new OvershootInterpolator(isImageNumber() ? 4.0f : 2.0f));
			animator.start();
			
			animator.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					isAnimating = true;
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The shrink is posted on a Handler for the current thread's looper and starts
					// roughly 10 ms after the grow ends.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							disScaleNumberButton();
						}
					}, 10);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
		}
	}
	
	/**
	 * Always animates from the full scaleValue down to 1, whatever the current scale is.
	 */
	public void disScaleNumberButton()
	{
		float scaleValue = scaleValue();
		ValueAnimator animator = ValueAnimator.ofFloat(scaleValue, 1.0f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scale = (Float) animation.getAnimatedValue();
				
				// An exact float comparison; onAnimationEnd clears the flag anyway as the final
				// state.
				if (scale == 1.f) {
					isAnimating = false;
				}else{
					isAnimating = true;
				}
				
				if (textpaint != null) {
					textpaint.setTextSize(scale * textpaintOriginalSize);
				}
				
				resetNumberButtonFrame();
			}
		});
		
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {

			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				isAnimating  = false;
				// Redraws once more after the flag clears so the resting bitmap replaces the
				// selected one.
				invalidate();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animator.setDuration(100);
		animator.start();
	}

}
