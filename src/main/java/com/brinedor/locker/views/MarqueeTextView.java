/*
 * Scrolls the src string leftward across the view by drawing it itself. A background thread calls
 * postInvalidate in a loop, and each onDraw runs marquee, which draws the text at textX and moves
 * textX left by one pixel. Text that would cross x=500 is split: the part that fits is drawn at
 * textX and the rest at x=20.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView implements Runnable {
	private String src = "MarqueeTextView";
	private int textX;
	private Paint m_paint;
	private Thread mThread;

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// textX is the x position of the scrolling text. It counts down to 20, then resets to 500.
		textX = 500;
		m_paint = new Paint();
		// Started from the constructor; it redraws about every 10 ms until the view is detached,
		// and starts again when the view is attached once more.
		mThread = new Thread(this);
		mThread.start();
	}

	Rect GetStringRect(String strText) {
		Rect rect = new Rect();
		m_paint.getTextBounds(strText, 0, strText.length(), rect);
		return rect;
	}

	/**
	 * The loop shortens the head prefix until its right edge, measured from textX, no longer
	 * passes 500, or until it is empty. Text size is set to 40 only after measuring, so the first
	 * frame measures with the paint's default size.
	 */
	void marquee(Canvas canvas, String txtStr) {
		String tempStr = txtStr.substring(0, txtStr.length());
		// 获取正个文本的长度
		Rect rcText = GetStringRect(tempStr);
		int strLenIndex = txtStr.length();
		// 先满足左边向左移动，右边补相应部分移动
		while (textX + rcText.width() > 500) {
			// 逐渐减少文本长度
			if (strLenIndex > 0)
				rcText = GetStringRect(txtStr.substring(0, strLenIndex--));
			else
				break;
		}
		m_paint.setColor(Color.WHITE);
		m_paint.setTextSize(40);

		String tail = txtStr.substring(strLenIndex, txtStr.length());
		if (!tail.equals(""))
			canvas.drawText(tail, 20, 40, m_paint);
		String head = txtStr.substring(0, strLenIndex);
		if (!head.equals(""))
			canvas.drawText(head, textX, 40, m_paint);
		// 循环显示
		if (textX > 20)
			textX--;
		else
			textX = 500;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mThread.interrupt();
		mThread = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		marquee(canvas, getSrc());
	}

	/**
	 * An interrupt from onDetachedFromWindow either fails the loop check or breaks the sleep. The
	 * catch restores the interrupt flag, so the loop exits after one last postInvalidate.
	 */
	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}
			// 发送消息到主线程
			postInvalidate();
		}
	}
}
