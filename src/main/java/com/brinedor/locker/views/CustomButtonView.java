/*
 * Draws a bitmap from a raw resource stretched over the whole view, and plays a pop-and-shrink
 * press effect by changing the view's RelativeLayout size and margins. scaleNumberButton grows
 * scale from 1.0 to 1.06 with an overshoot, waits 200 ms, then disScaleNumberButton brings it back
 * to 1.0. Each animation frame calls resetNumberButtonFrame, which turns scale and the stored
 * left, top, width and height into new layout params. isAnimating is shared by both animations and
 * blocks a new press effect until the shrink finishes.
 */
package com.brinedor.locker.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.brinedor.locker.Utils.TCommonUtils;

import java.io.IOException;
import java.io.InputStream;

public class CustomButtonView extends View  {
    private static final String TAG = "CustomButton";
    private int width, height;
    private int top,left;
    private float scale = 1;
    private boolean isAnimating;
    private Bitmap bitmap;

    public CustomButtonView(Context context) {
        super(context);
        initView();
    }

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setLayoutParams(0, 0, 0, 0);
    }

    /**
     * Only left is taken from the arguments. Top is fixed at 10 dp and width and height at 70 dp,
     * converted to pixels by TCommonUtils.dip2px. These values are the base frame that the press
     * effect scales around.
     */
    public void setLayoutParams(int top, int left, int width, int height) {
        this.top = TCommonUtils.dip2px(getContext(), 10.0f);
        this.left = left;
        this.width = TCommonUtils.dip2px(getContext(), 70.0f);
        this.height = TCommonUtils.dip2px(getContext(), 70.0f);
    }


    /**
     * If decoding fails, the field becomes null and onDraw draws nothing.
     */
    public void setNumBackground(int bitmapId) {
        InputStream is = getResources().openRawResource(bitmapId);
        bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
        }
    }

    /**
     * After recycling, the field is nulled so drawImage skips drawing instead of using a recycled
     * bitmap. A later setNumBackground can load a new one.
     */
    public void recyleView(){
        if (bitmap!=null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private float scaleValue(){
        return 1.06f;

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawImage(canvas);
    }



    private void drawImage(Canvas canvas){
        if(bitmap!=null)
        {

            // These locals shadow the fields and equal the view's own size, so left and top below
            // come out as 0 and the bitmap is stretched to fill the view exactly.
            int width = getWidth();
            int height = getHeight();

            canvas.save();
            float left = (getWidth()-width)/2.0f;
            float top = (getHeight()-height)/2.0f;
            RectF rect = new RectF(left, top, left+width, top+height);
            canvas.drawBitmap(bitmap, null, rect, null);
            canvas.restore();

        }
    }

    /**
     * The layout params must be RelativeLayout.LayoutParams, or the cast throws. The margins shift
     * back by half the growth to keep the center still. With a 140 px base width and scale 1.06,
     * the width becomes 148 and the left margin drops by 4.
     */
    private void resetNumberButtonFrame(){
        RelativeLayout.LayoutParams ly= (RelativeLayout.LayoutParams)this.getLayoutParams();

        int decWidth = (int)((scale-1)*this.width/2);
        int decHeight = (int)((scale-1)*this.height/2);


        ly.width =(int)(this.width*scale);
        ly.height = (int)(this.height*scale);

        ly.leftMargin = this.left-decWidth;
        ly.topMargin = this.top - decHeight;

        this.setLayoutParams(ly);
    }

    /**
     * Calls made while isAnimating is set are ignored. The overshoot interpolator can push scale
     * briefly past 1.06 before it settles.
     */
    public void scaleNumberButton(){
        if(!this.isAnimating) {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, scaleValue());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CustomButtonView.this.scale = (float)animation.getAnimatedValue();
                    CustomButtonView.this.isAnimating = true;
                    resetNumberButtonFrame();
                }
            });
            animator.setDuration(300);
            animator.setInterpolator(new OvershootInterpolator(6f));
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    CustomButtonView.this.isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The Handler is bound to the looper of the thread running the animation
                    // callback, and disScaleNumberButton runs there 200 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disScaleNumberButton();
                        }
                    }, 200);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
    }

    public void disScaleNumberButton(){
        ValueAnimator animator = ValueAnimator.ofFloat(scaleValue(),1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                CustomButtonView.this.isAnimating = true;
                CustomButtonView.this.scale = (float)animation.getAnimatedValue();
                CustomButtonView.this.resetNumberButtonFrame();
            }


        });

        animator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The flag is cleared only here, so the next scaleNumberButton can start only
                // after the full grow-and-shrink cycle is done.
                CustomButtonView.this.isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });

        animator.setDuration(150);
        animator.start();
    }

    public interface CustomButtonViewAnimationLisener
    {
        /**
         * 当按钮动画结束的回调
         */
        public void onScaleAnimationEnd();
    }
}
