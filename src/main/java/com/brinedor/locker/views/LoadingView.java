/*
 * A loading spinner inflated from a layout with a big and a small image. startAnimation builds one
 * AnimatorSet of endlessly repeating animators that pulse the two images in opposite phase and
 * rotate the whole view, and stopAnimation stops that set. The set field holds only the most
 * recently started set.
 */
package com.brinedor.locker.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import antivirus.applock.cm.security.clean.master.R;

public class LoadingView extends RelativeLayout {

    AnimatorSet set;
    private ImageView big;
    private ImageView small;
    private Context context;

    /**
     * Only a code constructor exists, so the view is created with new rather than declared in a
     * layout file.
     */
    public LoadingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loadview, this, true);
        big = (ImageView) findViewById(R.id.big);
        small = (ImageView) findViewById(R.id.small);

    }

    @SuppressLint("NewApi")
    public void startAnimation() {
        set = new AnimatorSet();

        // The big and small images run in opposite phase over 1500 ms. As big goes from 0.2 to
        // full alpha and from 0.2 to 1.4 scale, small goes from full alpha to 0.2 and from 1.4
        // scale to 0.2, then both return.
        ObjectAnimator bigAlpha = ObjectAnimator.ofFloat(big, "alpha", 0.2f, 1, 0.2f);
        ObjectAnimator smallAlpha = ObjectAnimator.ofFloat(small, "alpha", 1, 0.2f, 1);
        // Both rotation animators target this view's own rotation property, one forward over 1200
        // ms and one backward over 1500 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", 0, 359);

        ObjectAnimator bigSx = ObjectAnimator.ofFloat(big, "scaleX", .2f, 1.4f, 0.2f);
        ObjectAnimator smallSx = ObjectAnimator.ofFloat(small, "scaleX", 1.4f, 0.2f, 1.4f);
        ObjectAnimator bigSy = ObjectAnimator.ofFloat(big, "scaleY", .2f, 1.4f, 0.2f);
        ObjectAnimator smallSy = ObjectAnimator.ofFloat(small, "scaleY", 1.4f, 0.2f, 1.4f);
        ObjectAnimator reverseRotation = ObjectAnimator.ofFloat(this, "rotation", 359f, 0);
        // INFINITE repeats make the loops endless, so only stopAnimation ends them.
        bigAlpha.setRepeatCount(ValueAnimator.INFINITE);
        smallAlpha.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        bigSx.setRepeatCount(ValueAnimator.INFINITE);
        smallSx.setRepeatCount(ValueAnimator.INFINITE);
        bigSy.setRepeatCount(ValueAnimator.INFINITE);
        smallSy.setRepeatCount(ValueAnimator.INFINITE);
        reverseRotation.setRepeatCount(ValueAnimator.INFINITE);

        bigAlpha.setDuration(1500);
        smallAlpha.setDuration(1500);
        rotation.setDuration(1200);
        bigSx.setDuration(1500);
        smallSx.setDuration(1500);
        bigSy.setDuration(1500);
        smallSy.setDuration(1500);
        reverseRotation.setDuration(1500);

        // The interpolator set on the AnimatorSet is passed to every child, giving a constant
        // speed.
        set.setInterpolator(new LinearInterpolator());
        set.play(bigAlpha).with(smallAlpha).with(rotation).with(bigSx)
                .with(smallSx).with(bigSy).with(smallSy).with(reverseRotation);
        set.start();
    }

    @SuppressLint("NewApi")
    public void stopAnimation() {
        if (set != null) {
            set.end();
            set.cancel();
        }
        clearAnimation();
    }

}
