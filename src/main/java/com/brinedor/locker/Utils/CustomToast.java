/*
 * Full-screen toast that shows a gesture image sliding upward in a loop while visible. show
 * attaches the inflated layout, displays the toast and then starts the image animation; cancel
 * stops and hides the image before dismissing. Both catch and print any exception instead of
 * throwing.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import antivirus.applock.cm.security.clean.master.R;

public class CustomToast extends Toast {

	private final Context mContext;
	private final View mCustomView;
	/**
	 * Screen height in pixels read once at construction; it sets how far the gesture image
	 * travels.
	 */
	private int height;
	private final ImageView mGestureView;

	public CustomToast(Context context) {
		super(context);
		mContext = context;
		mCustomView = LayoutInflater.from(context).inflate(
				R.layout.custom_toast, null);
		mGestureView = (ImageView) mCustomView.findViewById(R.id.img_gusture);

		// Gravity.FILL with zero offsets stretches the toast over the whole screen.
		setGravity(Gravity.FILL, 0, 0);
		setDuration(LENGTH_SHORT);

		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		height = windowManager.getDefaultDisplay().getHeight();
	}

	@Override
	public void cancel() {
		try {
			stopTransAnimeForGusture();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.cancel();
	}

	@Override
	public void show() {
		try {

			setCustomView();

			// The view must be set before super.show(), which rejects a toast with no view.
			super.show();

			startTransAnimeForGusture();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setCustomView() {
		super.setView(mCustomView);
	}

	private void startTransAnimeForGusture() {
		// Moves up a quarter of the screen height each second, forever; with a 1920 px display
		// that is 480 px per cycle.
		Animation animation = AnimationUtils.getTransAnim(0, 0, 0,
				-height / 4, 1000, true);
		mGestureView.startAnimation(animation);
		mGestureView.setVisibility(View.VISIBLE);
	}

	private void stopTransAnimeForGusture() {
		mGestureView.clearAnimation();
		mGestureView.setVisibility(View.GONE);
	}

}
