/*
 * A TextView whose every constructor applies the typeface returned by FontUtils.getHelveticalTime,
 * so the font is set whether the view is built in code or from a layout.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brinedor.locker.Utils.FontUtils;

public class HelveticalTimeTextView extends TextView {
    public HelveticalTimeTextView(Context context) {
        super(context);
        initView();
    }

    public HelveticalTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HelveticalTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Typeface typeface = FontUtils.getHelveticalTime(getContext());
        setTypeface(typeface);
    }
}
