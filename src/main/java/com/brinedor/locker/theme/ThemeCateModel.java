/*
 * Holds one theme category: its id, name, group id and order within the group, built either from
 * plain values or from a JSON object.
 */
package com.brinedor.locker.theme;

import cn.trinea.android.common.util.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ThemeCateModel implements Serializable {
	
	private static final long serialVersionUID = -8161678138134829159L;

	public ThemeCateModel(int cateID, String cateName, int groupID, int groupOrder) {
		super();
		this.cateID = cateID;
		this.cateName = cateName;
		this.groupID = groupID;
		this.groupOrder = groupOrder;
	}


	/**
	 * Missing keys fall back to 0 or an empty name. A null object leaves every field at its Java
	 * default, so cateName stays null.
	 */
	public ThemeCateModel(JSONObject dict) {
		if(dict!=null){
		
		
		this.cateID =JSONUtils.getInt(dict, "channelId", 0);
		this.cateName = JSONUtils.getString(dict, "name", "");
		this.groupID =JSONUtils.getInt(dict, "groupId", 0);
		this.groupOrder = JSONUtils.getInt(dict, "groupOrder", 0);	
		}
	}
	
	
	/**
	 * Returns null for a null object instead of a model with default fields.
	 */
	public static ThemeCateModel initWithDict(JSONObject dict){
		if(dict!=null){
			return new ThemeCateModel(dict);
		}else
		return null;
	}

	public int cateID;
	public String cateName;
	public int groupID;
	public int groupOrder;

}
