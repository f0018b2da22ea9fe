/*
 * Serializable location record of coordinates and address parts in public fields, built from a
 * JSON object by initWithJsonObject.
 */
package com.brinedor.locker.location;

import cn.trinea.android.common.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CLLocation implements Serializable {

	private static final long serialVersionUID = -2306852346259646963L;

	public double latitude;
	public double longitude;
	public String country;
	public String province;
	public String city;
	public String address;
	public String description;
	public String district;

	/**
	 * Returns null for a null node; otherwise each field is read by key, with missing keys falling
	 * back to 0.0 for the coordinates and an empty string for the text fields.
	 */
	public static CLLocation initWithJsonObject(JSONObject jsonNode) {
		CLLocation locationObj = null;
		if (jsonNode != null) {
			locationObj = new CLLocation();
			locationObj.latitude = JSONUtils.getDouble(jsonNode, "latitude", 0.0);
			locationObj.longitude = JSONUtils.getDouble(jsonNode, "longitude", 0.0);
			locationObj.country = JSONUtils.getString(jsonNode, "country", "");
			locationObj.city = JSONUtils.getString(jsonNode, "city", "");
			locationObj.province = JSONUtils.getString(jsonNode, "province", "");
			locationObj.address = JSONUtils.getString(jsonNode, "address", "");
			locationObj.description = JSONUtils.getString(jsonNode, "description", "");
			locationObj.district = JSONUtils.getString(jsonNode, "district", "");
		}

		return locationObj;
	}

}
