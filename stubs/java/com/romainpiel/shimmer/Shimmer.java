// Stand-in for com.romainpiel.shimmer.Shimmer (Shimmer for Android, a modified copy that no
// package registry serves; the project calls initAnimator(view) and start(view, isFast)).
// A repeating ValueAnimator sweeps the highlight of a ShimmerTextView from left to right, one
// sweep per duration. initAnimator(view) builds the animator for a view; start(view, isFast)
// builds one if there is none for that view yet and (re)starts it, a fast start sweeping at
// twice the speed; cancel() stops it and leaves the plain text.
package com.romainpiel.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class Shimmer {

    private long duration = 1000;
    private ValueAnimator animator;
    private ShimmerTextView target;

    public Shimmer setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void initAnimator(final ShimmerTextView view) {
        cancel();
        target = view;
        if (view == null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setShimmerProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setShimmering(false);
            }
        });
    }

    public void start(ShimmerTextView view, boolean isFast) {
        if (view == null) {
            return;
        }
        if (animator == null || target != view) {
            initAnimator(view);
        }
        animator.cancel();
        animator.setDuration(isFast ? Math.max(1, duration / 2) : duration);
        view.setShimmering(true);
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
