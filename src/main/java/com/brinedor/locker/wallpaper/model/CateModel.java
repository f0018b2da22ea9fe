/*
 * Holds one wallpaper category (id, English and Chinese names, icon) built from a JSON object. The
 * display name is chosen by the device language.
 */
package com.brinedor.locker.wallpaper.model;

import android.text.TextUtils;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.comlib.TCommUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CateModel implements Serializable {

    private static final long serialVersionUID = -6681202535015457741L;

    public int cateID;

    public String cateName;

    public String cateNameCN;

    public String cateIcon;

    public static CateModel createWithDict(JSONObject dict) {

        CateModel model;

        // Missing keys fall back to 0 or "". A null dict gives a model with cateID 0 and every
        // string left null.
        if (dict != null) {

            model = new CateModel();

            model.cateID = JSONUtils.getInt(dict, "id", 0);
            model.cateName = JSONUtils.getString(dict, "name", "");
            model.cateNameCN = JSONUtils.getString(dict, "name_cn", "");
            model.cateIcon = JSONUtils.getString(dict, "icon", "");

        } else {
            model = new CateModel();
        }

        return model;

    }

    public String getDisplayText() {

        String name = "";

        // There is no fallback to the other language: if the current language's name is empty, the
        // result is "".
        if (TCommUtil.WTIsChinese()) {
            if (!TextUtils.isEmpty(cateNameCN)) {
                name = cateNameCN;
            }
        } else {
            if (!TextUtils.isEmpty(cateName)) {
                name = cateName;
            }
        }

        return name;
    }
}
