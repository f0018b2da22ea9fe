package com.brinedor.locker.notification.reminder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid that measures to the full height of its rows, for use inside a list row. */
public class NoScrollGridview extends GridView {

    public NoScrollGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
