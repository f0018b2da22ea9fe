package com.brinedor.locker.theme.views.model;

/**
 * Date or time text in a date pattern, e.g. "EEEE" or "MMMM dd".
 */
public class TTextClockInfo extends TBaseInfo {

	private static final long serialVersionUID = -6907145164057095462L;

	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public int gravity;// Gravity value
	public String formart;// date pattern
	public boolean isFormatUS;// format in US English

	public TTextClockInfo() {
		super();
	}
}
