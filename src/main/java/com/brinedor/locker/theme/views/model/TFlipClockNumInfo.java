package com.brinedor.locker.theme.views.model;

/**
 * One flipping digit of the time.
 */
public class TFlipClockNumInfo extends TBaseInfo {

	private static final long serialVersionUID = -460589307238722493L;

	public String formart;// time pattern
	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public int gravity;// Gravity value
	public String splitFilePath;
	public int timeIndex;// digit of "HHmm", 0 to 3

	public TFlipClockNumInfo() {
		super();
	}
}
