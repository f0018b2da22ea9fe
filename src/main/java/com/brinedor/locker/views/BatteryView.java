/*
 * Drives the battery widget from system broadcasts: construction inflates the layout and registers
 * a receiver, and each ACTION_BATTERY_CHANGED intent updates the percentage text and the charge
 * icon's visibility and animation. mBatInfoReceiver is the state that ties the lifecycle together:
 * detaching unregisters it and clears the field, and attaching creates a new one only when the
 * field is null. The styling setters forward to the percentage text and do nothing if it was not
 * found in the layout.
 */
package com.brinedor.locker.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

/**
 * Shows the battery percentage and a charge icon, driven by ACTION_BATTERY_CHANGED broadcasts that
 * are registered when the view is built and again when it is attached after a detach.
 */
public class BatteryView extends FrameLayout {

	private static final String TAG = "BatteryView";

	private TextView batteryText;
	private ImageView chargeImageView;
	private Animation animation;
	private BroadcastReceiver mBatInfoReceiver;
	private IntentFilter batteryLevelFilter;

	public BatteryView(Context context) {
		super(context);
		initView(context);
	}

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BatteryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setTextColor(int color) {
		if (batteryText != null) {
			batteryText.setTextColor(color);
		}
	}

	public void setTextSize(float size) {
		if (batteryText != null) {
			batteryText.setTextSize(size);
		}
	}

	public void setTypeface(Typeface typeface) {
		if (batteryText != null) {
			batteryText.setTypeface(typeface);
		}
	}

	/**
	 * Chooses the left or right icon slot and makes it the target of later charge animations. The
	 * bitmap is applied only when both the view and the bitmap are non-null, but the slot still
	 * switches for a null bitmap.
	 */
	public void setChargeBitmap(Bitmap bitmap, Boolean leftImage) {
		if (leftImage) {
			chargeImageView = (ImageView) findViewById(R.id.battery_icon_left);
		} else {
			chargeImageView = (ImageView) findViewById(R.id.battery_icon_right);
		}

		if (chargeImageView != null && bitmap != null) {
			chargeImageView.setImageBitmap(bitmap);
		}

	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_battery, this, true);
		batteryText = (TextView) findViewById(R.id.battery);
		chargeImageView = (ImageView) findViewById(R.id.battery_icon_left);
		// Registered at construction, unregistered on detach and registered again on the next attach.
		monitorBatteryState();
	}

	/**
	 * Reloads and restarts the animation on every charging broadcast, so the icon animation begins
	 * again from its first frame each time.
	 */
	private void startAnima() {
		chargeImageView.setVisibility(View.VISIBLE);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
		chargeImageView.startAnimation(animation);
	}

	private void notCharging() {
		chargeImageView.clearAnimation();
		chargeImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Stops the animation but leaves visibility as it was, so an icon shown while charging stays
	 * visible at full.
	 */
	private void batteryStatusFull() {
		chargeImageView.clearAnimation();
	}

	private void monitorBatteryState() {
		mBatInfoReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				int intLevel = 0;
				int intScale = 0;

				if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
					// Missing extras default to level 0 and scale 100, which reads as 0%.
					intLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
					intScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
					// Level is scaled to a percentage with integer division: level 45 of scale 100
					// gives 45, and level 3 of scale 4 gives 75. A negative level, or a scale of
					// zero or less, leaves -1, shown as -1%.
					int level = -1;
					if (intLevel >= 0 && intScale > 0) {
						level = (intLevel * 100) / intScale;
					}
					batteryText.setText(level + "%");
					Log.d("Battery V", "" + intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
					Log.d("Battery T", "" + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
					// Only charging, discharging and full change the icon. Unknown and
					// not-charging keep whatever state the previous broadcast left.
					switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
					case BatteryManager.BATTERY_STATUS_UNKNOWN:
						break;
					case BatteryManager.BATTERY_STATUS_CHARGING:
						startAnima();
						break;
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
						notCharging();
						break;
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
						break;
					case BatteryManager.BATTERY_STATUS_FULL:
						batteryStatusFull();
						break;
					}
					switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1)) {
					case BatteryManager.BATTERY_PLUGGED_AC:
						break;
					case BatteryManager.BATTERY_PLUGGED_USB:
						break;
					case BatteryManager.BATTERY_PLUGGED_WIRELESS:
						break;
					}

					switch (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
					case BatteryManager.BATTERY_HEALTH_UNKNOWN:
						break;
					case BatteryManager.BATTERY_HEALTH_GOOD:
						break;
					case BatteryManager.BATTERY_HEALTH_OVERHEAT:
						break;
					case BatteryManager.BATTERY_HEALTH_DEAD:
						break;
					case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
						break;
					case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
						break;
					}
				}
			}
		};

		batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		getContext().registerReceiver(mBatInfoReceiver, batteryLevelFilter);
	}

	/**
	 * The receiver is non-null after the constructor, so the first attach registers nothing extra.
	 * A new receiver is built only after onDetachedFromWindow has cleared it.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mBatInfoReceiver == null) {
			monitorBatteryState();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// unregisterReceiver throws if the receiver is no longer registered; that error is
		// swallowed.
		if (mBatInfoReceiver != null) {
			try {
				getContext().unregisterReceiver(mBatInfoReceiver);
			} catch (Exception e) {

			}
			mBatInfoReceiver = null;
		}
	}
}
