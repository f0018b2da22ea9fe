package com.brinedor.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One digit of TFlipClockView: a TextView that can change its text with a flip, turning away
 * about the X axis and back with the new text.
 */
public class TFlipTextView extends TextView {

	private static final long FLIP_HALF_DURATION = 150;

	public TFlipTextView(Context context) {
		super(context);
	}

	public TFlipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Without animate, or before the view is shown, the text is set at once.
	 */
	public void setTextWithFlip(final String text, boolean animate) {
		if (!animate || getWindowToken() == null) {
			setText(text);
			return;
		}
		animate().cancel();
		animate().rotationX(90).setDuration(FLIP_HALF_DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				setText(text);
				setRotationX(-90);
				animate().rotationX(0).setDuration(FLIP_HALF_DURATION).start();
			}
		}).start();
	}
}
