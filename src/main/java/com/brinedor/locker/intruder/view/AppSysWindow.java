package com.brinedor.locker.intruder.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.mm.sdk.platformtools.Log;

/**
 * Base for overlay windows. show and hide post their work to the main looper, so mShow changes
 * only when the posted task runs.
 */
public class AppSysWindow {
	private static final String TAG = "AppSysWindow";
	protected Context mContext;
	protected WindowManager mWindowManager;

	protected WindowManager.LayoutParams mLayoutParams;
	protected View mView;
	protected boolean mShow = false;
	private Handler mHandler = null;

	protected AppSysWindow(Context context) {
		mContext = context;
		mHandler = new Handler(context.getMainLooper());
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mLayoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE windows need the system overlay permission for addView to succeed.
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.gravity = Gravity.CENTER;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		try {
			// Guards against platforms where this field is missing.
			mLayoutParams.screenOrientation = Configuration.ORIENTATION_PORTRAIT;
		} catch (NoSuchFieldError e) {

		}
	}

	public void hide() {
		try {

			Log.v("Locker.SysWindow", "Hide Window, has show = " + mShow);

			// Posted even while not shown yet, so it runs after an add that show has posted;
			// it removes nothing if the window is not shown by then.
			if (mHandler != null) {
				mHandler.post(new Runnable() {
					public void run() {
						if (!mShow || mView == null || mWindowManager == null) {
							return;
						}
						try {
							mWindowManager.removeView(mView);
							// Set only after removeView succeeds; on failure the window still
							// counts as shown.
							mShow = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

		} finally {

		}
	}

	public boolean isPortraitMode() {
		return mLayoutParams.screenOrientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public boolean isShow() {
		return mShow;
	}

	public void show() {

		try {
			Log.v("Locker.SysWindow", "Show Window , has show = " + mShow);
			if (mShow == false) {
				mHandler.post(new Runnable() {
					public void run() {
						if (mView == null || mWindowManager == null || mLayoutParams == null) {
							return;
						}
						try {
							mWindowManager.addView(mView, mLayoutParams);
							// Set only after addView succeeds, so a failed add can be retried by
							// the next show.
							mShow = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

		} finally {
		}
	}
}
