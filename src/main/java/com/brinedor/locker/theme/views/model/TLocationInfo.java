package com.brinedor.locker.theme.views.model;

/**
 * Location text, chosen by locationType.
 */
public class TLocationInfo extends TBaseInfo {

	private static final long serialVersionUID = -2765670983550582840L;

	public int locationType;
	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public int gravity;// Gravity value

	public TLocationInfo() {
		super();
	}
}
