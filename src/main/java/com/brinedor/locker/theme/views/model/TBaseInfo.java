package com.brinedor.locker.theme.views.model;

import java.io.Serializable;

/**
 * Base of the lock-screen decorations in ThemeInfo.decorateInfos: where the view goes and how it
 * is sized. Sizes and margins are in layout units (-2 is WRAP_CONTENT); the *id fields are view
 * ids for RelativeLayout rules (0 = none); anchor is a Gravity value; bgColor is ARGB.
 *
 * Concrete with a public no-arg constructor, because Gson rebuilds List<TBaseInfo> entries as
 * this class. Decorations are saved by Gson and Java serialization, so they hold file paths, not
 * bitmaps. Changing serialVersionUID makes already serialized instances fail to deserialize.
 */
public class TBaseInfo implements Serializable {

	private static final long serialVersionUID = -7553507098585928485L;

	public int width;
	public int height;
	public int leftmargin;
	public int topmargin;
	public int rightmargin;
	public int bottommargin;

	public int controlid;
	public int aboveid;
	public int belowid;
	public int leftOfid;
	public int rightOfid;
	public int alignleftid;
	public int alignrightid;
	public int alignaboveid;
	public int alignabelowid;

	public boolean iscenterH;
	public boolean iscenterV;
	public int anchor;
	public int bgColor;

	public TBaseInfo() {
		super();
	}
}
