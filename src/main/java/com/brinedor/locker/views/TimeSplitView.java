package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One dot of the colon between hours and minutes in TFlipClockView: a round dot that fills the
 * square its parent gives it.
 */
public class TimeSplitView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TimeSplitView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
	}

	public void setViewColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
