/*
 * Adds the text to show, with its colour, size, font file and gravity, to the base placement.
 */
package com.brinedor.locker.theme.views.model;

/**
 * A note text.
 */
public class TNoteInfo extends TBaseInfo {

	private static final long serialVersionUID = 158092847045414605L;

	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public int gravity;// Gravity value
	public String text;

	public TNoteInfo() {
		super();
	}
}
