/*
 * A keypad key that draws either a pair of themed bitmaps or a filled circle in its paint color,
 * with a centred label on top. scaleNumberButton grows the key's frame and text size with an
 * overshoot. When that finishes, a short delay starts disScaleNumberButton, which shrinks the key
 * back. While the key is enlarged, isAnimating switches drawing to the pressed look. The key must
 * sit in a FrameLayout, and setLayoutParams(int, int, int, int) must be given the same resting
 * frame as its FrameLayout params, because resizing is recomputed from those numbers.
 */
package com.brinedor.locker.views.lockpatterns;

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

import com.brinedor.locker.Utils.FontUtils;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.theme.views.model.ThemeNumberInfo;

public class LockNumberButton extends View {

	private static final String TAG="LockNumberButton";
	/**
	 * paint fills the pressed circle, and its color is what getButtonColor reports. textpaint
	 * draws the label and is resized on every animation frame.
	 */
	private Paint textpaint,paint;
	/**
	 * The key's own value, shown only when the theme supplies no displayText.
	 */
	private String valueText = "";
	private Bitmap defaultBitmap,selectBitmap;
	private String displayText = "";
	private boolean isNeedDrawText = true;
	/**
	 * Multiplier applied to both the frame and the text size. It is 1.0 at rest.
	 */
	private float scale =1.0f;
	/**
	 * Set on the first grow frame and cleared when shrinking ends. While it is true, onDraw shows
	 * the pressed look and scaleNumberButton ignores new calls.
	 */
	private boolean isAnimating;
	private ThemeNumberInfo info;
	boolean isColorFilter; // 是否使用颜色过滤器
	
	/**
	 * Resting frame in the parent's coordinates; resetNumberButtonFrame scales around it.
	 */
	private int left, top, width, height;
	/**
	 * Resting text size, 28dp in pixels. Each frame multiplies this base by scale, so sizes do not
	 * compound from frame to frame.
	 */
	private float textpaintOriginalSize;
	public LockNumberButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public LockNumberButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LockNumberButton(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textpaint.setTextSize(TCommonUtils.dip2px(getContext(), 28));
		textpaintOriginalSize=textpaint.getTextSize();
		textpaint.setTypeface(FontUtils.getHelveticalTime(getContext()));
		textpaint.setColor(Color.WHITE);
	}
	
	
	/**
	 * A null info leaves everything unchanged. Color, label and draw flag are always overwritten.
	 * A bitmap is replaced only when its path is non-empty, so an empty path keeps a bitmap given
	 * earlier through setNumBackground.
	 */
	public void setNumberInfo(ThemeNumberInfo info) {
		this.info =info;
		if (this.info!=null) {
		    textpaint.setColor(this.info.textColor);
			displayText =this.info.textValue;
			isNeedDrawText=this.info.isDrawText;
			isColorFilter =this.info.isColorFilter;
			
			if (!TextUtils.isEmpty(this.info.defaultbgfilePath)) {
				defaultBitmap = info.getBitmapByFileName(getContext(),this.info.defaultbgfilePath);
			}
			
			if (!TextUtils.isEmpty(this.info.selectedbgfilePath)) {
				selectBitmap = info.getBitmapByFileName(getContext(),this.info.selectedbgfilePath);
			}
		}
	}
	
	/**
	 * At rest, only image keys draw a background, so circle keys show just the label. While
	 * animating, image keys draw the selected bitmap and circle keys draw the filled circle.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (isAnimating) {
			if (isImageNumber()) {
				drawImage(canvas);
			} else {
				drawCircle(canvas);
			}
		} else {
			if (isImageNumber()) {
				drawImage(canvas);
			}
		}
		
		if (isNeedDrawText) {
			drawtext(canvas);
		}
	}

	/**
	 * The radius is half the width, centred in the view. For example, a 100x120 view gets a circle
	 * of radius 50 at (50, 60).
	 */
	private void drawCircle(Canvas canvas) {
		canvas.save();

		int x = getWidth() / 2;
		int y = getHeight() / 2;		
		canvas.drawCircle(x, y, x, paint);
		canvas.restore();
	}

	/**
	 * The bitmap is stretched over the whole view. This is reached only when isImageNumber has
	 * found both bitmaps present.
	 */
	private void drawImage(Canvas canvas) {
		int x = getWidth();
		int y = getHeight();
		canvas.save();
		if (isAnimating) {
			RectF rect=new RectF(0.0f, 0.0f, x, y);
			canvas.drawBitmap(selectBitmap, null, rect, null);
		}else {	
			RectF rect=new RectF(0.0f, 0.0f, x, y);
			canvas.drawBitmap(defaultBitmap, null, rect, null);
		}
		canvas.restore();
	}
	
	private void drawtext(Canvas canvas) {
		canvas.save();
        Rect targetRect = new Rect(0, 0, getWidth(), getHeight());

        Paint.FontMetricsInt fontMetrics = textpaint.getFontMetricsInt();
        // Centres the text box between font top and bottom. For example, with height 100, top -30
        // and bottom 8: (100 - 8 - 30) / 2 = 31, then 31 + 30 = 61. The glyph box then spans 31 to
        // 69, centred on 50.
        int baseline = targetRect.top + ((targetRect.bottom-targetRect.top)
                    - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        textpaint.setTextAlign(Paint.Align.CENTER);
        // A theme label takes priority; otherwise the key's value is drawn.
        String text =displayText;
        if (TextUtils.isEmpty(text)) {
        	text =valueText;
		}
        canvas.drawText(text, targetRect.centerX(), baseline, textpaint);
        canvas.restore();
	}
	
		
	 /**
	  * Despite the name, this only stores the resting frame; it does not touch the view's
	  * LayoutParams.
	  */
	 public void setLayoutParams(int left, int top, int width,int height) {
		 this.left =left;
		 this.top=top;
		 this.width=width;
		 this.height=height;
	 }
	 
	 public void setNeedDrawNumber(boolean isNeed) {
		this.isNeedDrawText =isNeed; 
	 }

	public void setNumBackground(Bitmap defaultBitmap,Bitmap selectedBitmap) {
		this.defaultBitmap =defaultBitmap;
		this.selectBitmap =selectedBitmap;
	}
	
	public void setNumTextColor(int color) {
		if (textpaint!=null) {
			textpaint.setColor(color);
		}
	}
	
		public void setNumTextTypeface(Typeface typeface) {
		if (textpaint!=null) {
			textpaint.setTypeface(typeface);
		}
	}
	
	/**
	 * Null or empty values are ignored, so the previous value stays.
	 */
	public void setValue(String value){
		if (!TextUtils.isEmpty(value)) {
			this.valueText=value;
		}
	}
	
	public String getValue() {
		return valueText;
	}
	
	public Paint getPaint() {
		return this.paint;
	}
	
	public int getButtonColor() {
		return this.paint!=null?this.paint.getColor():Color.WHITE;
	}
	
	/**
	 * Bitmaps are recycled and dropped, after which isImageNumber is false and the key falls back
	 * to the circle style.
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
	
	
	/**
	 * 
	 * @return false :是circle  true：是图片
	 */
	private boolean isImageNumber() {
		// Image mode needs both bitmaps; with only one, the key behaves as a circle key.
		boolean isImageNum =false;
		if (selectBitmap!=null && defaultBitmap!=null) {
			isImageNum =true;
		}
		return isImageNum;
	}
	
	/**
	 * A theme value above 1.0 is used as is. Otherwise image keys use 1.11 and circle keys 1.06.
	 * With no theme info, 1.06 is used even for image keys. For example, a scaleValue of 1.2 gives
	 * 1.2, while 0.9 gives 1.11 or 1.06.
	 */
	private float scaleValue() {
		float scaleV=1.06f;
		if (info!=null) {
			if (info.scaleValue==0 || info.scaleValue<=1.0f){
				if (isImageNumber()) {
					scaleV =1.11f;
				} 
			} else {
				scaleV =info.scaleValue;
			}
		} 
		
		return scaleV;
	}
	 
	/**
	 * Requires FrameLayout params, as the cast shows.
	 */
	private void resetNumberButtonFrame() {
		//修改layout
		FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams)getLayoutParams();
		// Half the growth is taken off each margin so the key grows about its centre. For example,
		// width 120 at scale 1.1 gives decWidth 6, new width 132 and leftMargin left - 6.
		int decWidth=(int)( width* (scale - 1)/2);
		int decHeight=(int) (height* (scale - 1)/2);
		ly.width = (int)(width*scale);
		ly.height = (int)(height*scale);
		ly.leftMargin=left-decWidth;
		ly.topMargin=top-decHeight;
		setLayoutParams(ly);
	}
 
	/**
	 * Animates from 1.0 up to scaleValue over 300ms. The overshoot tension is 4 for image keys and
	 * 2 for circle keys.
	 */
	public void scaleNumberButton() {
		if (!isAnimating) {
			final float scaleV= scaleValue();
			ValueAnimator animator = ValueAnimator.ofFloat(1.0f, scaleV);
	        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            @Override
	            public void onAnimationUpdate(ValueAnimator animation) {
	                scale = (Float) animation.getAnimatedValue();
	                // Set here so the very first frame already draws the pressed look.
	                isAnimating =true;
	                if (textpaint!=null) {
	                	textpaint.setTextSize(scale*textpaintOriginalSize);
					}
	                
	                //修改layout
	                resetNumberButtonFrame();
	            }
	        });
	        
	        animator.setDuration(300);
	        animator.setInterpolator(new OvershootInterpolator(isImageNumber()?4:2));
	        animator.start();
	        animator.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					isAnimating =true;
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// After a 10ms delay on a Handler for the calling thread's looper, the shrink
					// back begins.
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
	  * Shrinks from scaleValue, not from the current scale, down to 1.0 over 100ms. isAnimating is
	  * cleared once scale equals exactly 1.0 and again when the animation ends.
	  */
	 public void disScaleNumberButton() {
		 ValueAnimator animator = ValueAnimator.ofFloat(scaleValue(), 1.0f);
		    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		        @Override
		        public void onAnimationUpdate(ValueAnimator animation) {
		            scale = (Float) animation.getAnimatedValue();
		            if (scale==1.0f) {
		            	isAnimating =false;
					} else {
						isAnimating =true;
					}
		            if (textpaint!=null) {
						textpaint.setTextSize(scale*textpaintOriginalSize);
					}
			        //修改layout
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
						isAnimating =false;
						// Redraws after isAnimating is cleared, so the pressed look is removed
						// even if the last layout change triggered no redraw.
						LockNumberButton.this.invalidate();
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						
					}
		    });
			
		    
		    animator.setDuration(100);
		    animator.start();
	    }
	 	 
	 
};
