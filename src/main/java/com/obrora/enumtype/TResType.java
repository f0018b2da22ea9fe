/*
 * Describes a resource type with an id, info text and English, simplified and traditional Chinese
 * names.
 */
package com.obrora.enumtype;

import com.brinedor.comlib.TCommUtil;

public class TResType {

	public int typeId;
	public String typeName_EN;
	public String typeName_CN;
	public String typeName_TW;
	public String typeInfos;

	public String getDisplayName()
	{
		// Prefers simplified, then traditional, then English.
		return (TCommUtil.WTIsSimpleChinese() ? typeName_CN : (TCommUtil
				.WTIsTraditionalChinese() ? typeName_TW : typeName_EN));
	}
}
