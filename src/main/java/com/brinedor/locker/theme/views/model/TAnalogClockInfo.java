package com.brinedor.locker.theme.views.model;

/**
 * Analog clock from a dial and two hand images.
 */
public class TAnalogClockInfo extends TBaseInfo {

	private static final long serialVersionUID = 3013323058308313736L;

	public String dialPath;
	public String hand_hourPath;
	public String hand_minutePath;

	public TAnalogClockInfo() {
		super();
	}
}
