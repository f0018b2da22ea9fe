package com.obrora.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A photo composition: a canvas of width x height layout units with a background colour and one
 * mask slot (TPhotoMaskInfo) per photo, in order.
 */
public class TPhotoComposeInfo implements Serializable {

	private static final long serialVersionUID = 3520514457066314227L;

	/**
	 * Screen pixels per layout unit, shared by every composition on screen; the view that shows a
	 * composition sets it from its own size. 1 until then.
	 */
	public static float scale = 1.0f;

	public int resId;
	/** ARGB colour behind the masks. */
	public int backgroundColor;
	/** Number of photos, one per entry of photoMaskInfoArray. */
	public int imageCount;
	/** Canvas size in layout units, for example 360 x 640. */
	public float width;
	public float height;
	/** Where the composition's zip package is downloaded from; null for built-in ones. */
	public String zipUrl;
	public ArrayList<TPhotoMaskInfo> photoMaskInfoArray;

	public TPhotoComposeInfo() {
		super();
	}

	/** A length in layout units converted to screen pixels: value * scale. */
	public static float getScaledValue(float value) {
		return value * scale;
	}
}
