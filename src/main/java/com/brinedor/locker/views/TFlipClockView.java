/*
 * Shows the current time as four flip text views, two hour digits and two minute digits, with a
 * vertical column of two dot views between them. initClock builds these children and reads the
 * system 12/24-hour setting to choose "hh:mm" or "HH:mm". It sizes the dots from the digits' text
 * size through dealSplitSize and adds the children in the order hour, hour, dots, minute, minute.
 * On attach a receiver for time broadcasts is registered and a ticker formats the time once per
 * second of uptime, sending characters 0, 1, 3 and 4 to the digit views; detach undoes both.
 * setTextSize recomputes the dot size, and setTextColor keeps the dots in the digits' color.
 */
package com.brinedor.locker.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brinedor.comlib.TCommUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class TFlipClockView extends LinearLayout {

	private static final String TAG="TFlipClockView";
	private Calendar calendar;

	private TFlipTextView hourView1;
	private TFlipTextView hourView2;
	private TFlipTextView minView1;
	private TFlipTextView minView2;

	private TimeSplitView splitViewTop;
	private TimeSplitView splitViewBottom;

	/**
	 * The format must keep a two-character field on each side of a one-character separator,
	 * because setCurrentTime reads characters 0, 1, 3 and 4.
	 */
	private String dataformat = "HH:mm";

	private Locale locale = Locale.ENGLISH;

	private SimpleDateFormat dateFormator;

	private String timeZone;

	private BroadcastReceiver bReceiver = null;

	private Runnable mTicker = null;
	private boolean mTickerStopped;
	/**
	 * Kept so that dealSplitSize can repaint the dots in the latest color set through
	 * setTextColor.
	 */
	private int currentColor=Color.WHITE;
	/**
	 * Side length and margin of each dot in pixels; the 40 lasts only until dealSplitSize runs in
	 * initClock.
	 */
	private float splitDotSize=40;
	
	public TFlipClockView(Context context) {
		super(context);
		initClock(null);
	}

	public TFlipClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(attrs);
	}

	public TFlipClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClock(attrs);
	}

	private void initClock(AttributeSet attr) {

		
		this.setOrientation(HORIZONTAL);

		if (attr == null) {
			hourView1 = new TFlipTextView(getContext());
			hourView2 = new TFlipTextView(getContext());
			minView1 = new TFlipTextView(getContext());
			minView2 = new TFlipTextView(getContext());

			splitViewTop = new TimeSplitView(getContext());
			splitViewBottom = new TimeSplitView(getContext());
		} else {
			// With attributes, all four digits get the same XML attributes, so the text size that
			// dealSplitSize reads comes from them. In both branches the dot views are created
			// without attributes.
			hourView1 = new TFlipTextView(getContext(), attr);
			hourView2 = new TFlipTextView(getContext(), attr);
			minView1 = new TFlipTextView(getContext(), attr);
			minView2 = new TFlipTextView(getContext(), attr);

			
			splitViewTop = new TimeSplitView(getContext());
			splitViewBottom = new TimeSplitView(getContext());
		}

		ContentResolver resolver = getContext().getContentResolver();
		String strTimeFormat;
		// A failing settings read is swallowed and leaves the default "HH:mm". A value of "24"
		// keeps 24-hour time, and any other non-null value selects 12-hour.
		try {
		strTimeFormat = Settings.System
				.getString(resolver, Settings.System.TIME_12_24);

		if (strTimeFormat != null) {
			if (strTimeFormat.equals("24")) {

				dataformat = "HH:mm";
			} else {
				dataformat = "hh:mm";
			}
		}
		} catch (Exception e) {

		}
		
		// Must run before the dot params below are built, because they use the splitDotSize it
		// computes from hourView1's text size.
		dealSplitSize();
		
		
		
		LinearLayout splitLayout = new LinearLayout(getContext());
		LayoutParams splitLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		splitLayout.setOrientation(VERTICAL);
		splitLayoutParams.gravity = Gravity.CENTER;
		// Each dot is a square of side splitDotSize with a margin of the same size. The top
		// dot's bottom margin plus the bottom dot's top margin leave a gap of twice that size.
		LayoutParams topDotParams = new LayoutParams((int)splitDotSize, (int)splitDotSize);
		topDotParams.bottomMargin = (int)splitDotSize;
		topDotParams.leftMargin = (int)splitDotSize;
		topDotParams.rightMargin = (int)splitDotSize;
		LayoutParams bottomDotParams = new LayoutParams((int)splitDotSize, (int)splitDotSize);
		bottomDotParams.topMargin = (int) splitDotSize;
		bottomDotParams.leftMargin = (int) splitDotSize;
		bottomDotParams.rightMargin = (int) splitDotSize;
		
		splitViewTop.setViewColor(currentColor);
		splitViewBottom.setViewColor(currentColor);
		splitLayout.addView(splitViewTop, topDotParams);
		splitLayout.addView(splitViewBottom, bottomDotParams);

		addView(hourView1);
		addView(hourView2);
		addView(splitLayout, splitLayoutParams);
		addView(minView1);
		addView(minView2);

		if (TextUtils.isEmpty(dataformat)) {
			dataformat = "HH:mm";
		}

		if (TCommUtil.WTIsChinese()) {
			locale = Locale.CHINESE;
		} else {
			locale = Locale.ENGLISH;
		}

		bReceiver = new TimeZoneBroadcastReceiver();
		dateFormator = new SimpleDateFormat(dataformat, locale);

		setCalendar(timeZone);
		
		
	}
	
	
	/**
	 * Sets each dot's width, height and three margins to splitSize pixels, which leaves the gap
	 * between the two dots at twice splitSize. The cast holds because the dots sit in the vertical
	 * LinearLayout. A later setTextSize runs dealSplitSize and replaces these values, so call this
	 * after setting the text size.
	 */
	public void setSplitSize(int splitSize){
		LayoutParams topDotParams = (LayoutParams) splitViewTop.getLayoutParams();
		topDotParams.bottomMargin = splitSize;
		topDotParams.leftMargin = splitSize;
		topDotParams.rightMargin = splitSize;
		topDotParams.width=splitSize;
		topDotParams.height=splitSize;
		splitViewTop.setLayoutParams(topDotParams);
		
		
		LayoutParams bottomDotParams = (LayoutParams) splitViewBottom.getLayoutParams();
		bottomDotParams.topMargin = splitSize;
		bottomDotParams.leftMargin = splitSize;
		bottomDotParams.rightMargin = splitSize;
		bottomDotParams.width=splitSize;
		bottomDotParams.height=splitSize;
		splitViewBottom.setLayoutParams(bottomDotParams);
	}
	
	
	// sizes the separator dots relative to the digit text size
	private void dealSplitSize(){
		Log.v(TAG,"TFlipClockView  textSize:"+hourView1.getTextSize());
		// getTextSize is in pixels. Up to 80 the dot is the dip2px value for 1. Up to 300 it
		// scales with the text: at 150 the factor is 150/300*1.1 = 0.55 of the dip2px value for 4,
		// reaching 1.1 of it at 300. Above 300 it is the dip2px value for 6.
		float textSize=hourView1.getTextSize();
		if(textSize<=80.0f){
			splitDotSize=TCommUtil.dip2px(this.getContext(), 1);
		}else if(textSize<=300.0f){
			splitDotSize=(float) (TCommUtil.dip2px(this.getContext(), 4)*(textSize/300.0f*1.1));
		}else{
			splitDotSize=TCommUtil.dip2px(this.getContext(), 6);
		}
		
		LinearLayout splitLayout = new LinearLayout(getContext());
		LayoutParams splitLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		splitLayout.setOrientation(VERTICAL);
		splitLayoutParams.gravity = Gravity.CENTER;
		// These new params replace whatever setSplitSize or setTimeSplitMargin left on the dots,
		// so both size and margins return to splitDotSize.
		LayoutParams topDotParams = new LayoutParams((int)splitDotSize, (int)splitDotSize);
		topDotParams.bottomMargin = (int)splitDotSize;
		topDotParams.leftMargin = (int)splitDotSize;
		topDotParams.rightMargin = (int)splitDotSize;
		LayoutParams bottomDotParams = new LayoutParams((int)splitDotSize, (int)splitDotSize);
		bottomDotParams.topMargin = (int) splitDotSize;
		bottomDotParams.leftMargin = (int) splitDotSize;
		bottomDotParams.rightMargin = (int) splitDotSize;
		
		// Repaints the dots with currentColor, which stays white until setTextColor changes it.
		splitViewTop.setViewColor(currentColor);
		splitViewBottom.setViewColor(currentColor);
		splitViewTop.setLayoutParams(topDotParams);
		splitViewBottom.setLayoutParams(bottomDotParams);
	}

	private void registerBroadcastReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

		// The receiver runs on the view's handler; this is called from onAttachedToWindow, when
		// getHandler() is available.
		getContext().registerReceiver(bReceiver, mIntentFilter, null,
				getHandler());
	}

	private void setCalendar(String timeZoneId) {

		// A null id uses the default zone; an id that TimeZone.getTimeZone does not recognize
		// yields GMT.
		if (timeZoneId != null) {
			calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
		} else {
			calendar = Calendar.getInstance();
		}

	}

	private void setCurrentTime() {

		long now = System.currentTimeMillis();
		calendar.setTimeInMillis(now);
		

		try {
			// Rebuilt every tick, so a locale passed to setLocal is picked up on the next update.
			// If construction throws, the locale is reset from WTIsChinese before retrying.
			dateFormator = new SimpleDateFormat(dataformat, locale);
		} catch (Exception e) {
			if (TCommUtil.WTIsChinese()) {
				locale = Locale.CHINESE;
			} else {
				locale = Locale.ENGLISH;
			}
			dateFormator = new SimpleDateFormat(dataformat, locale);
		}
		String timeText = dateFormator.format(calendar.getTime());
		// A result under five characters cannot hold both fields and the separator, so nothing is
		// updated. For example, 13:05 in "hh:mm" gives "01:05", so the digits become '0', '1', '0'
		// and '5'.
		if (TextUtils.isEmpty(timeText) || timeText.length() < 5) {
			return;
		}
			
			// index 2 is the ':' separator
			showFlipViewValue(hourView1, String.valueOf(timeText.charAt(0)));
			showFlipViewValue(hourView2, String.valueOf(timeText.charAt(1)));
			showFlipViewValue(minView1, String.valueOf(timeText.charAt(3)));
			showFlipViewValue(minView2, String.valueOf(timeText.charAt(4)));
			
	}

	/**
	 * An empty view gets its first digit without animation. After that, setTextWithFlip runs only
	 * for a digit that changed, and an unchanged digit is just set again, so on each tick only the
	 * changed digits call setTextWithFlip.
	 */
	private void showFlipViewValue(TFlipTextView flipTextView, String digit) {
		if (flipTextView == null || TextUtils.isEmpty(digit)) {
			return;
		}
		
		if (TextUtils.isEmpty(flipTextView.getText())) {
			flipTextView.setText(digit);
		} else {

			if (!flipTextView.getText().equals(digit)) {
				
				flipTextView.setTextWithFlip(digit, true);
				
			} else {
				flipTextView.setText(digit);
			}

		}
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		
		registerBroadcastReceiver();
	
		mTickerStopped = false;
		
		mTicker = new Runnable() {
			public void run() {
				if (mTickerStopped)
					return;
				setCurrentTime();
				long now = SystemClock.uptimeMillis();
				// Posts the next run at the next whole second of uptime: an uptime of 12345 ms
				// gives 12345 + 655 = 13000.
				long next = now + (1000 - now % 1000);
				getHandler().postAtTime(mTicker, next);
			}
		};
		// Runs once immediately so the time shows on attach; each run then schedules the next.
		mTicker.run();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			getContext().unregisterReceiver(bReceiver);
			if (mTicker != null) {
				getHandler().removeCallbacks(mTicker);
				// Besides the removal of queued runs, the flag makes any run that still reaches
				// run() return without rescheduling.
				mTickerStopped = true;
			}
		} catch (Exception e) {

		}
	}

	private class TimeZoneBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
					intent.getStringExtra("time-zone");
				} else if (intent.getAction()
						.equals(Intent.ACTION_TIME_TICK)) {
				}
			}
		}

	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setLocal(Locale loc) {
		if (loc != null)
			locale = loc;
	}

	/**
	 * Stores the id, rebuilds the calendar and redraws all digits at once instead of waiting for
	 * the next tick.
	 */
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
		setCalendar(timeZone);
		setCurrentTime();
	}
	
	/**
	 * Changes only the horizontal margins of the two dots, leaving their size and the vertical gap
	 * as they are; a later setTextSize resets the margins to splitDotSize.
	 */
	public void setTimeSplitMargin(int margin){
		LayoutParams topDotParams = (LayoutParams) splitViewTop.getLayoutParams();
		
		topDotParams.leftMargin = margin;
		topDotParams.rightMargin = margin;
		splitViewTop.setLayoutParams(topDotParams);
		
		
		LayoutParams bottomDotParams = (LayoutParams) splitViewBottom.getLayoutParams();
		bottomDotParams.leftMargin = margin;
		bottomDotParams.rightMargin = margin;
		splitViewBottom.setLayoutParams(bottomDotParams);
	}
	

	public void setTypeface(Typeface typeface) {
		hourView1.setTypeface(typeface);
		hourView2.setTypeface(typeface);
		minView1.setTypeface(typeface);
		minView2.setTypeface(typeface);

	}

	/**
	 * currentColor is stored so that dealSplitSize, which setTextSize runs again, paints the dots
	 * in this color rather than the default white.
	 */
	public void setTextColor(int color) {
		currentColor=color;
		splitViewTop.setViewColor(currentColor);
		splitViewBottom.setViewColor(currentColor);
		hourView1.setTextColor(color);
		hourView2.setTextColor(color);
		minView1.setTextColor(color);
		minView2.setTextColor(color);
		
	}

	
	/**
	 * The digits are resized first because dealSplitSize reads hourView1's new size. setTextSize
	 * takes scaled units, while dealSplitSize compares the pixel value from getTextSize against
	 * its thresholds.
	 */
	public void setTextSize(float size) {
		hourView1.setTextSize(size);
		hourView2.setTextSize(size);
		minView1.setTextSize(size);
		minView2.setTextSize(size);
		
		dealSplitSize();
		
		
	}

}
