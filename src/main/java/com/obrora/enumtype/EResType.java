package com.obrora.enumtype;

/**
 * Where a resource path points: ASSET is a path inside the app's assets ("password/mask_01.png"),
 * FILE a path on disk, absolute or relative to a folder.
 */
public enum EResType {
	ASSET,
	FILE
}
