/*
 * ViewPager whose touch handling catches IllegalArgumentException thrown by the parent class,
 * logging it and reporting the event as neither handled nor intercepted instead of crashing.
 */
package com.brinedor.privacyguard.picturehide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerFixed(Context context) {
		super(context);
	}

	/**
	 * A false return leaves the event unconsumed, so it can pass on to other handlers.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}
}
