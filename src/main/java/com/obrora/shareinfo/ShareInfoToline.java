/*
 * Holds a tag, a link as string and int id, three prompt texts and an expiry time as public fields
 * with plain accessors; checkIfExpired compares that expiry with the clock in whole seconds.
 */
package com.obrora.shareinfo;

public class ShareInfoToline {
	public String shareTag;
	public String backUrl;
	public int backUrlID;
	public String alertText;
	public String okText;
	public String cancelText;
	/**
	 * Unix seconds, since it is compared with currentTimeMillis / 1000; the default 0 reads as
	 * expired.
	 */
	public long expiredTime;

	public String getShareTag() {
		return shareTag;
	}

	public void setShareTag(String mShareTag) {
		shareTag = mShareTag;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public void setBackUrl(String mBackUrl) {
		backUrl = mBackUrl;
	}

	public int getBackUrlID() {
		return backUrlID;
	}

	public void setBackUrlID(int mBackUrlID) {
		backUrlID = mBackUrlID;
	}

	public String getAlertText() {
		return alertText;
	}

	public void setAlertText(String mAlertText) {
		alertText = mAlertText;
	}

	public String getOkText() {
		return okText;
	}

	public void setOkText(String mOkText) {
		okText = mOkText;
	}

	public String getCancelText() {
		return cancelText;
	}

	public void setCancelText(String mCancelText) {
		cancelText = mCancelText;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long mExpiredTime) {
		expiredTime = mExpiredTime;
	}

	/**
	 * If the share expired.
	 * 
	 * @return If true, the share is expired.
	 */
	public boolean checkIfExpired() {
		boolean ifExpired = false;
		long timestamps = System.currentTimeMillis() / 1000;
		// Strictly greater, so the matching second still counts as valid: expiredTime 1000 gives
		// false at 1000, true at 1001.
		if ((timestamps - this.expiredTime) > 0) {
			ifExpired = true;
		}
		return ifExpired;
	}
	
	public void CheckInfoWidthShareKey(String ShareKey) {
	}
}
