package com.brinedor.privacyguard.process;

import android.graphics.drawable.Drawable;

/**
 * A running process as ProcessInfoProvider lists it for killing: package, label, icon, memory in
 * bytes, whether it is a user (not system) app and whether it is ticked.
 */
public class ProcessInfo {
	private String packName;
	private String appName;
	private Drawable appIcon;
	private long memSize;
	private boolean userProcess;
	private boolean checked;

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public void setMemSize(long memSize) {
		this.memSize = memSize;
	}

	public void setUserProcess(boolean userProcess) {
		this.userProcess = userProcess;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
