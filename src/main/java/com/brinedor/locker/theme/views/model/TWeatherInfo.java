package com.brinedor.locker.theme.views.model;

/**
 * One weather item, chosen by weatherType (1 to 5).
 */
public class TWeatherInfo extends TBaseInfo {

	private static final long serialVersionUID = 1150839691789098209L;

	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public String filePath;
	public int weatherType;

	public TWeatherInfo() {
		super();
	}
}
