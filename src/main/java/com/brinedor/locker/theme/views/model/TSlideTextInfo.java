package com.brinedor.locker.theme.views.model;

/**
 * "Slide to unlock" text with its image.
 */
public class TSlideTextInfo extends TBaseInfo {

	private static final long serialVersionUID = -6253438417090454437L;

	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public String slideFilePath;// slide image
	public int gravity;// Gravity value
	public String text;

	public TSlideTextInfo() {
		super();
	}
}
