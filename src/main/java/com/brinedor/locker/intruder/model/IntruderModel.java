package com.brinedor.locker.intruder.model;

/**
 * One intruder photo: taken after repeated wrong PINs. Stored by IntruderManager as JSON (Gson),
 * so the field names are the stored keys.
 */
public class IntruderModel {
	/** The day it was taken, "yyyy/MM/dd". */
	public String intruderLongTime;
	/** The time of day, "HH:mm". */
	public String intruderShortTime;
	/** The locked app that was being opened. */
	public String intrudePackageName;
	/** The JPEG file. */
	public String photoFilePath;
}
