/*
 * Holds the look of one fixed theme text item: its color, size, font file, gravity and the text
 * itself.
 */
package com.brinedor.locker.theme.views.model;

/**
 * A fixed text.
 */
public class TTextInfo extends TBaseInfo {

	private static final long serialVersionUID = -6624625754411290495L;

	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public int gravity;// Gravity value
	public String text;

	public TTextInfo() {
		super();
	}
}
