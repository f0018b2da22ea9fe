/*
 * Adds to the base placement one file path for the decoration's picture.
 */
package com.brinedor.locker.theme.views.model;

/**
 * A still image.
 */
public class TImageInfo extends TBaseInfo {

	private static final long serialVersionUID = 5550002303837182850L;

	public String filePath;

	public TImageInfo() {
		super();
	}
}
