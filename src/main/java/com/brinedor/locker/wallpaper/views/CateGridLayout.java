package com.brinedor.locker.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;

import com.brinedor.locker.views.GridLayout;

/**
 * Grid of wallpaper category tiles. It is the common {@link GridLayout}; its adapter type is the
 * inherited {@code CateGridLayout.GridAdatper}.
 */
public class CateGridLayout extends GridLayout {

    public CateGridLayout(Context context) {
        super(context);
    }

    public CateGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CateGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
