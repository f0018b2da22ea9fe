package com.brinedor.photoselector.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The picker's common action bar; screens with their own navigation bar hide it.
 */
public class CommonActionBarView extends FrameLayout {

    public CommonActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
