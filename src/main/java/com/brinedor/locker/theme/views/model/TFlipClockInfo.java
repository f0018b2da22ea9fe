package com.brinedor.locker.theme.views.model;

/**
 * Flip clock "HH:mm".
 */
public class TFlipClockInfo extends TBaseInfo {

	private static final long serialVersionUID = 5481407794407684823L;

	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public int gravity;// Gravity value
	public String splitFilePath;// image between hours and minutes
	public String formart;// time pattern
	public int splitdotSize;// size of the colon dots

	public TFlipClockInfo() {
		super();
	}
}
