package com.brinedor.locker.theme.views.model;

/**
 * Battery level text ("NN%") with a charge icon.
 */
public class TBatteryInfo extends TBaseInfo {

	private static final long serialVersionUID = 7459671235719589202L;

	public int textColor;// ARGB
	public float textSize;
	public String fontPath;
	public String filePath;// charge icon
	public boolean leftImage;// icon left of the text

	public TBatteryInfo() {
		super();
	}
}
