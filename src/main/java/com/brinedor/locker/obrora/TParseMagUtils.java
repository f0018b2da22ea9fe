package com.brinedor.locker.obrora;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.json.JsonUtil;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.obrora.enumtype.EResType;
import com.obrora.model.TPhotoComposeInfo;
import com.obrora.model.TPhotoMaskInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an obrora style ("mag") folder, <theme root>/theme_<themeId>/obrora_style_<magid>, into a
 * TPhotoComposeInfo. The folder holds a conf.json and the images it names:
 *
 * <pre>
 * {
 *   "resId": 3,                                  (default: magid)
 *   "width": 360, "height": 640,                 (canvas in layout units, default 360 x 640)
 *   "backgroundColor": {"R": 0, "G": 0, "B": 0, "alpha": 255},
 *   "photoMaskInfoArray": [
 *     {
 *       "maskImagePath": "mask_01.png",
 *       "foregroundImagePath": "frame_01.png",
 *       "backgroundFrame": {"x": 30, "y": 190, "width": 80, "height": 80},
 *       "innerFrame": {"x": 0, "y": 0, "width": 80, "height": 80},
 *       "foregroundFrame": {"x": 0, "y": 0, "width": 80, "height": 80},
 *       "backgroundColor": {"R": 0, "G": 0, "B": 0, "alpha": 0},
 *       "foregroundColor": {"R": 0, "G": 0, "B": 0, "alpha": 0}
 *     }
 *   ]
 * }
 * </pre>
 *
 * Colours are {R, G, B, alpha} objects as in a theme's conf.json; a missing colour is 0
 * (transparent). A frame is a top-left corner and a size, like TCommonUtils.CGRectMake; a missing
 * frame stays null. Image names are relative to the folder: they become absolute file paths with
 * resType FILE. A path starting with "assets://" is kept as it is. imageCount is the number of
 * masks read.
 */
public class TParseMagUtils {

    private static final String TAG = "TParseMagUtils";

    private static final String CONF_FILE_NAME = "conf.json";

    private static final String ASSETS_PREFIX = "assets://";

    /**
     * Parses foldPath/conf.json. Returns null when the folder has no conf.json or it is not a JSON
     * object.
     */
    public static TPhotoComposeInfo parseinfoWithPath(String foldPath, int magid) {
        if (TextUtils.isEmpty(foldPath)) {
            return null;
        }
        File confFile = new File(foldPath, CONF_FILE_NAME);
        if (!confFile.isFile()) {
            Log.v(TAG, "TParseMagUtils no conf.json in " + foldPath);
            return null;
        }

        JSONObject dict;
        try {
            dict = new JSONObject(readText(confFile));
        } catch (Exception e) {
            Log.v(TAG, "TParseMagUtils parse error:" + e.toString());
            return null;
        }

        TPhotoComposeInfo info = new TPhotoComposeInfo();
        info.resId = JSONUtils.getInt(dict, "resId", magid);
        info.width = (float) JSONUtils.getDouble(dict, "width", 360);
        info.height = (float) JSONUtils.getDouble(dict, "height", 640);
        info.backgroundColor = convertJsonObject2Color(JSONUtils.getJSONObject(dict,
                "backgroundColor", null));

        ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
        JSONArray maskArray = JSONUtils.getJSONArray(dict, "photoMaskInfoArray", new JSONArray());
        for (int i = 0; i < maskArray.length(); i++) {
            JSONObject maskDict = maskArray.optJSONObject(i);
            if (maskDict == null) {
                continue;
            }
            TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
            maskInfo.resType = EResType.FILE;
            maskInfo.maskImagePath = resolvePath(foldPath,
                    JSONUtils.getString(maskDict, "maskImagePath", ""));
            maskInfo.foregroundImagePath = resolvePath(foldPath,
                    JSONUtils.getString(maskDict, "foregroundImagePath", ""));
            maskInfo.backgroundFrame = convertJsonObject2Frame(JSONUtils.getJSONObject(maskDict,
                    "backgroundFrame", null));
            maskInfo.innerFrame = convertJsonObject2Frame(JSONUtils.getJSONObject(maskDict,
                    "innerFrame", null));
            maskInfo.foregroundFrame = convertJsonObject2Frame(JSONUtils.getJSONObject(maskDict,
                    "foregroundFrame", null));
            maskInfo.backgroundColor = convertJsonObject2Color(JSONUtils.getJSONObject(maskDict,
                    "backgroundColor", null));
            maskInfo.foregroundColor = convertJsonObject2Color(JSONUtils.getJSONObject(maskDict,
                    "foregroundColor", null));
            maskInfoArray.add(maskInfo);
        }
        info.photoMaskInfoArray = maskInfoArray;
        info.imageCount = maskInfoArray.size();

        return info;
    }

    /**
     * Writes the downloaded zip to <theme root>/theme_<themeId>/obrora_style_<magid>.zip, unzips it
     * into the folder of the same name (conf.json at the zip's root), deletes the zip and parses
     * the folder. Returns null when there is no data, the zip cannot be unpacked or the folder
     * cannot be parsed.
     */
    public static TPhotoComposeInfo parseinfoWithData(byte[] data, int magid, ThemeInfo themeInfo) {
        if (data == null || themeInfo == null) {
            return null;
        }
        String fileDir = ThemeFileUtils.getRootPath() + "/" + ThemeInfo.getFolderName(themeInfo.themeId);
        String foldPath = fileDir + "/" + String.format("obrora_style_%s", String.valueOf(magid));
        String zipFilePath = foldPath + ".zip";

        if (!ZipUtil.zipDatatoFile(data, zipFilePath)) {
            Log.v(TAG, "TParseMagUtils zipDatatoFile failed:" + zipFilePath);
            return null;
        }
        File zipFile = new File(zipFilePath);
        boolean unzipped = false;
        try {
            ZipUtil.upZipFile(zipFile, foldPath);
            unzipped = true;
        } catch (Exception e) {
            Log.v(TAG, "TParseMagUtils upZipFile error:" + e.toString());
        } finally {
            zipFile.delete();
        }

        return unzipped ? parseinfoWithPath(foldPath, magid) : null;
    }

    private static String resolvePath(String foldPath, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith(ASSETS_PREFIX)) {
            return path;
        }
        return foldPath + "/" + path;
    }

    private static RectF convertJsonObject2Frame(JSONObject framejson) {
        if (framejson == null) {
            return null;
        }
        float x = (float) JSONUtils.getDouble(framejson, "x", 0);
        float y = (float) JSONUtils.getDouble(framejson, "y", 0);
        float width = (float) JSONUtils.getDouble(framejson, "width", 0);
        float height = (float) JSONUtils.getDouble(framejson, "height", 0);
        return new RectF(x, y, x + width, y + height);
    }

    private static int convertJsonObject2Color(JSONObject colorjson) {
        if (colorjson == null) {
            return 0;
        }
        int r = (int) JsonUtil.getJSONFloat(colorjson, "R");
        int g = (int) JsonUtil.getJSONFloat(colorjson, "G");
        int b = (int) JsonUtil.getJSONFloat(colorjson, "B");
        int a = (int) JsonUtil.getJSONFloat(colorjson, "alpha");
        return Color.argb(a, r, g, b);
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
