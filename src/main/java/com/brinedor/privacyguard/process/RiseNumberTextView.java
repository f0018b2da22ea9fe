/*
 * Counts a text value up on screen. The builder-style setters return this, so a caller can chain
 * withNumber(42).setDuration(800).start().
 */
package com.brinedor.privacyguard.process;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * A TextView that counts up from 0 to the number given by withNumber when start is called: an int
 * as a whole number, a float with two decimals. The end listener hears when the count is done.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    public interface EndListener {
        void onEndFinish();
    }

    /**
     * Both withNumber overloads store a float. isInt records which overload was called last and so
     * decides how the value is formatted.
     */
    private float number;
    private boolean isInt;
    /**
     * In milliseconds.
     */
    private long duration = 1500;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        isInt = true;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        isInt = false;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void start() {
        // Creates a new animator on each call, running from 0 to number. A negative number counts
        // down.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // An int value is cut toward zero, so 41.7 mid-run shows 41. A float uses "0.00",
                // so 3.14159 shows 3.14, written with the default locale's decimal sign.
                setText(isInt ? String.valueOf((int) value) : new DecimalFormat("0.00").format(value));
                // The listener is called from the update callback on the frame whose fraction
                // reaches 1, not from an animator end listener.
                if (animation.getAnimatedFraction() >= 1 && mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}
