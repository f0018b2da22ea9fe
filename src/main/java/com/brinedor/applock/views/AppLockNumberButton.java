/*
 * Draws one keypad key as a custom view and plays its press animation. onDraw picks what to paint
 * from whether both background bitmaps exist and whether an animation is running: the selected
 * image or a filled circle in the paint's color while animating, the default image at rest, and
 * then the centered label. scaleNumberButton grows the shared scale from 1 to scaleValue(),
 * resizing the key inside its parent FrameLayout and scaling the text on each frame, then
 * schedules disScaleNumberButton to shrink it back. The four-int setLayoutParams must be called
 * with the resting frame before any press, and the parent must be a FrameLayout, because every
 * animation frame casts getLayoutParams() and rebuilds it from those stored values.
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

import com.brinedor.applock.model.AppLockNumberButtonInfo;
import com.brinedor.locker.Utils.FontUtils;
import com.brinedor.locker.Utils.TCommonUtils;

/**
 * 九宫格键盘，可以设置每个键盘的frame,字体，背景颜色，背景图片等
 */
public class AppLockNumberButton extends View{

    /**
     * Background bitmaps. Only when both are non-null does the key draw images, showing
     * selectBitmap while animating and defaultBitmap at rest.
     */
    private Bitmap defaultBitmap;
    private Bitmap selectBitmap;
    /**
     * Resting frame in the parent, kept so each animation frame recomputes size and margins from
     * the unscaled geometry instead of from the already scaled layout params.
     */
    private int width;
    private int height;

    private int left;
    private int top;

    private Paint paint;
    private Paint textpaint;

    /**
     * Text size at scale 1. Each animation frame sets the live size to this times scale, so the
     * label grows and shrinks with the key.
     */
    private float textpaintOriginalSize;

    private float scale = 1.0f;
    private String valueText = "";
    /**
     * Label to draw. When it is empty, drawtext shows valueText instead.
     */
    private String displayText = "";

    private boolean isNeedDrawText = true;
    /**
     * True from the first grow frame until the shrink ends. It turns on the highlight drawing and
     * makes scaleNumberButton ignore new presses.
     */
    private boolean isAnimating;
    boolean isColorFilter;

    private AppLockNumberButtonInfo info;

    private static final String TAG = "LockNumberButton";

    public AppLockNumberButton(Context context) {
        super(context);
        initView();
    }

    public AppLockNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppLockNumberButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Starts with white, anti-aliased text at 28 converted by dip2px, and records that size as the
     * base that scaling multiplies.
     */
    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setTextSize(TCommonUtils.dip2px( getContext(),28));
        textpaintOriginalSize = textpaint.getTextSize();
        textpaint.setTypeface(FontUtils.getHelveticalTime(getContext()));

        textpaint.setColor(Color.WHITE);
    }

    /**
     * Applies a theme entry. A bitmap is loaded only for a non-empty path, so a path left empty
     * keeps any bitmap set earlier. A null info is stored and changes nothing else, which makes
     * scaleValue fall back to 1.06.
     */
    public void setNumberInfo(AppLockNumberButtonInfo info){
        this.info = info;
        if (this.info != null){
            textpaint.setColor(this.info.textColor);

            displayText = this.info.textValue;
            isNeedDrawText = this.info.isDrawText;
            isColorFilter = this.info.isColorFilter;

            if (!TextUtils.isEmpty(this.info.defaultbgfilePath)){
                defaultBitmap = info.getBitmapByFileName(getContext(), this.info.defaultbgfilePath);
            }
            if (!TextUtils.isEmpty(this.info.selectedbgfilePath)){
                selectBitmap = info.getBitmapByFileName(getContext(), this.info.selectedbgfilePath);
            }

        }
    }


    /**
     * Only records the resting frame. The view's real layout params are set by the caller, and
     * these values are used later by resetNumberButtonFrame.
     */
    public void setLayoutParams(int left,int top,int width,int height){
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setNeedDrawNumber(boolean isNeed){
        isNeedDrawText = isNeed;
    }

    public void setNumBackground(Bitmap defaultBitmap, Bitmap selectedBitmap){
        this.defaultBitmap = defaultBitmap;
        this.selectBitmap = selectedBitmap;

    }

    public void setNumTextColor(int color){
        if(textpaint != null){
            textpaint.setColor(color);
        }

    }

    public void setNumTextTypeface(Typeface typeface){
        if(textpaint != null){
            textpaint.setTypeface(typeface);
        }

    }

    /**
     * Null or empty input is ignored and the previous value stays.
     */
    public void setValue(String value) {
        if(!TextUtils.isEmpty(value)){
            valueText = value;
        }
    }

    public String getValue(){
        return valueText;
    }

    public Paint getPaint(){
        return paint;
    }

    /**
     * The paint holds the highlight circle color, so this returns the key's highlight color.
     */
    public int getButtonColor(){
        if(paint != null){
            return paint.getColor();
        }
        return Color.WHITE;
    }

    /**
     * Recycles and clears both bitmaps. Afterwards isImageNumber is false, so the key draws a
     * circle instead of an image when pressed.
     */
    public void recyleView(){
        if(selectBitmap != null && !selectBitmap.isRecycled()){
            selectBitmap.recycle();
            selectBitmap = null;
        }

        if(defaultBitmap != null && !defaultBitmap.isRecycled()){
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
    }

    /**
     * 返回是否为图片数字按钮,false表示未圆形背景数字按钮
     */
    private boolean isImageNumber(){
        boolean isImageNum = false;
        if(selectBitmap != null && defaultBitmap != null){
            isImageNum = true;
        }
        return isImageNum;
    }

    /**
     * 返回放大倍数
     */
    private float scaleValue(){
        // Examples: info.scaleValue 1.2 gives 1.2. A value of 0 or 0.9 gives 1.11 when both
        // bitmaps exist and 1.06 when they don't. A null info always gives 1.06.
        float result = 1.06f;
        if (info != null){
            if (info.scaleValue != 0 && info.scaleValue > 1.0){
                result = info.scaleValue;
            }else{
                if (isImageNumber()){
                    result = 1.11f;
                }
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isAnimating){
            if(isImageNumber()){
                drawImage(canvas);
            }else{
                drawCircle(canvas);
            }

        }else{
            if(isImageNumber()){
                drawImage(canvas);
            }
        }

        if(isNeedDrawText){
            drawtext(canvas);
        }
    }

    private void drawCircle(Canvas canvas){
        canvas.save();

        int x = getWidth()/2;
        int y = getHeight()/2;
        // Half the width, so the circle spans the key edge to edge horizontally.
        float radius = x;

        canvas.drawCircle(x,y,radius,paint);
        canvas.restore();
    }


    private void drawImage(Canvas canvas){

        int w = getWidth();
        int h = getHeight();
        canvas.save();
        if(isAnimating){
            RectF rect = new RectF(0, 0, w, h);
            canvas.drawBitmap(selectBitmap, null, rect, null);

        }else{
            RectF rect = new RectF(0, 0, w, h);
            canvas.drawBitmap( defaultBitmap, null, rect, null);
        }
        canvas.restore();
    }

    private void drawtext(Canvas canvas){
        canvas.save();

        Rect targetRect = new Rect(0,0,getWidth(),getHeight());

        Paint.FontMetricsInt fontMetrics = textpaint.getFontMetricsInt();
        // Centers the text box vertically. With height 100, fontMetrics.top -30 and bottom 8: (100
        // - 8 - 30) / 2 = 31, then 31 + 30 = 61 is the baseline.
        int baseline = targetRect.top + ((targetRect.bottom - targetRect.top) - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        textpaint.setTextAlign(Paint.Align.CENTER);

        String text = displayText;
        if (TextUtils.isEmpty(text)){
            text = valueText;
        }

        canvas.drawText(text,targetRect.centerX(),baseline,textpaint);
        
        canvas.restore();
    }

    private void resetNumberButtonFrame(){
        // The cast assumes the parent is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        // Keeps the key centered on its resting frame. With width 200 and scale 1.2, addW = 20, so
        // the width becomes 240 and leftMargin = left - 20.
        int addW = (int) (width * (scale-1) / 2);
        int addH = (int) (height * (scale-1) / 2);

        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        params.leftMargin = left - addW;
        params.topMargin = top - addH;

        setLayoutParams(params);
    }

    public void scaleNumberButton(){

        // Presses during a running grow or shrink are dropped because isAnimating is still true.
        if(!isAnimating){
            float scaleValue = scaleValue();
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, scaleValue);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {

                    scale = (Float) animation.getAnimatedValue();

                    // Set on every frame so onDraw shows the highlight from the first frame
                    // onward.
                    isAnimating = true;

                    if(textpaint != null){
                        textpaint.setTextSize(scale * textpaintOriginalSize);
                    }
                    resetNumberButtonFrame();
                }
            });

            long duration = 300;
            // 300 ms unless the theme gives a positive scaleDuration.
            if (info != null && info.scaleDuration > 0){
                duration = info.scaleDuration;
            }

            animator.setDuration(duration);
            // The overshoot interpolator pushes past scaleValue before settling back to it. Image
            // keys use tension 4 and circle keys use tension 2, so image keys bounce further.
            animator.setInterpolator(new OvershootInterpolator(isImageNumber() ? 4.0F : 2.0F));
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {

                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                public void onAnimationEnd(Animator animation) {
                    // Shrinking begins 10 ms after growth ends, posted through a Handler bound to
                    // the current thread's looper.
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

    public void disScaleNumberButton(){

        // Always starts from the full scaleValue() rather than the current scale, and runs a fixed
        // 100 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(scaleValue(), 1.0F);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {

                scale = (Float) animation.getAnimatedValue();
                // A ValueAnimator's last frame yields exactly its end value, so only that frame
                // clears isAnimating here.
                if (scale == 1.0f) {
                    isAnimating = false;
                } else {
                    isAnimating = true;
                }
                if(textpaint != null){
                    textpaint.setTextSize(scale * textpaintOriginalSize);
                }
                resetNumberButtonFrame();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {
                // Clears the flag again and redraws, so the key repaints in its resting look
                // without the highlight.
                isAnimating = false;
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
