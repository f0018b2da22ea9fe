/*
 * Lays out a row of four PIN dots and drives them by position. initView places a GridLayout whose
 * adapter creates one AppLockNumberIndicator per slot, applies the themed info for that slot and
 * records the dot in numberIndicators. The input, clear and shake methods then index that list by
 * digit position. setInfos stores new per-slot infos and installs a fresh adapter so the rebuilt
 * dots pick them up.
 */
package com.brinedor.applock.views;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.model.AppLockNumberIndicatorInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.views.GridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题数字键样式指示器
 *
 *
 */
public class AppLockNumberIndicatorView extends FrameLayout {
    /**
     * Dots by position, filled by the adapter's getView; index i is the dot for the (i+1)th digit.
     */
    private ArrayList<AppLockNumberIndicator> numberIndicators = null;

    /**
     * Per-slot theme info read by the adapter; null leaves the dots with default circles.
     */
    private List<AppLockNumberIndicatorInfo> infos;
    private GridLayout grid;

    public AppLockNumberIndicatorView(Context context) {
        super(context);
        initView();
    }

    public AppLockNumberIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppLockNumberIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        numberIndicators = new ArrayList<AppLockNumberIndicator>();
        grid = new GridLayout(getContext());
        grid.setGridAdapter(new MyGridAdatper());
        // Four, matching the adapter's getCount.
        grid.colums = 4;
        grid.margin = 2;
        int width = LayoutParams.MATCH_PARENT;
        // The grid row is full width and 30dp tall.
        int height = TCommUtil.dip2px(getContext(), 30);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.gravity = Gravity.NO_GRAVITY;
        this.addView(grid, layoutParams);

    }

    /**
     * Walks the grid's current children rather than numberIndicators, so only dots still attached
     * have their bitmaps recycled.
     */
    public void recycleView() {
        if (grid != null) {
            int childCount = grid.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = grid.getChildAt(i);
                if (view instanceof AppLockNumberIndicator) {
                    AppLockNumberIndicator indicator = (AppLockNumberIndicator) view;
                    indicator.recyleView();
                }

            }
        }
    }

    /**
     * Does nothing if grid is null. The infos are stored before the new adapter is installed
     * because the adapter reads the field when it builds each dot.
     */
    public void setInfos(List<AppLockNumberIndicatorInfo> indicatorInfos) {
        if (grid != null) {
            this.infos = indicatorInfos;
            grid.removeAllViews();
            grid.setGridAdapter(new MyGridAdatper());
        }
    }

    /** 错误数字,动画效果 */
    @SuppressLint("NewApi")
    public void displayErrorAnimation() {
        // Shakes the first four dots at once, each with its own single-run animator; indices 0 to
        // 3 must exist in numberIndicators.
        ObjectAnimator nopeAnimator = nope(numberIndicators.get(0));
        nopeAnimator.setRepeatCount(0);
        nopeAnimator.start();

        nopeAnimator = nope(numberIndicators.get(1));
        nopeAnimator.setRepeatCount(0);
        nopeAnimator.start();

        nopeAnimator = nope(numberIndicators.get(2));
        nopeAnimator.setRepeatCount(0);
        nopeAnimator.start();

        nopeAnimator = nope(numberIndicators.get(3));
        nopeAnimator.setRepeatCount(0);
        nopeAnimator.start();
    }

    class MyGridAdatper implements GridLayout.GridAdatper {
        @Override
        public View getView(int index) {

            AppLockNumberIndicator indicator = new AppLockNumberIndicator(getContext());
            // Info is applied only when at least four entries exist. A shorter list leaves every
            // dot in default colours, and entries past the fourth are unused.
            if (infos != null && infos.size() >= 4) {
                AppLockNumberIndicatorInfo info = infos.get(index);
                indicator.setIndicatorInfo(info);
            }
            if (!numberIndicators.contains(indicator)) {
                // Inserted at the adapter index so list positions line up with grid slots.
                numberIndicators.add(index, indicator);
            }

            return indicator;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * An index at or past the list size is ignored, as in clearIndicatorValue.
     */
    public void inputIndicatorValue(int index, String numberValue, int color) {
        if (numberIndicators != null && numberIndicators.size() > index) {
            numberIndicators.get(index).inputValue(numberValue, color);
        }
    }

    public void clearIndicatorValue(int index) {
        if (numberIndicators != null && numberIndicators.size() > index) {
            numberIndicators.get(index).clearValue();
        }
    }

    public void clearAllIndicatorValue() {
        if (numberIndicators != null) {
            for (int i = 0; i < numberIndicators.size(); i++) {
                numberIndicators.get(i).clearValue();
            }
        }
    }

    // 动画
    @SuppressLint("NewApi")
    public static ObjectAnimator nope(View view) {
        // Shake distance in pixels, taken from the spacing_medium dimension.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);

        // The keyframes swing the view between -delta and +delta three times each and return it to
        // rest. Over 250ms the first left peak falls at 25ms (fraction 0.10) and the last right
        // peak at 225ms (0.90).
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );
        // Animates translation only, so layout is unchanged and the view ends back in its original
        // place.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(250);
    }

}
