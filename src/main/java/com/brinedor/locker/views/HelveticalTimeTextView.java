package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brinedor.locker.Utils.FontUtils;

/**
 * Every constructor applies the FontUtils.getHelveticalTime typeface after the XML attributes, so
 * any typeface set in XML is replaced.
 */
public class HelveticalTimeTextView extends TextView {
    public HelveticalTimeTextView(Context paramContext) {
        super(paramContext);
        initView();
    }

    public HelveticalTimeTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView();
    }

    public HelveticalTimeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView();
    }

    private void initView() {
        Typeface typeface = FontUtils.getHelveticalTime(getContext());
        setTypeface(typeface);
    }
}
