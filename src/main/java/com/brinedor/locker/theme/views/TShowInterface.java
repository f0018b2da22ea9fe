/*
 * Declares the calls a host makes to add and remove the lock view, set screen brightness and ask
 * whether the lock view is showing.
 */
package com.brinedor.locker.theme.views;

import android.view.View;

public interface TShowInterface {

	void AddLockView(View lockView);
	void removeView(View lockView, int index);
	// 设置屏幕亮度
	public void setBrightness(float brightness);
	public boolean isLockViewShowing();
}
