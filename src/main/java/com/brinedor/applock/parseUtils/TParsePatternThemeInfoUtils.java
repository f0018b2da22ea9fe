/*
 * Builds the theme-list URL, turns theme JSON into AppLockPatternThemeInfo objects, and handles
 * downloaded theme packages. A downloaded zip goes through parseThemeWithZipData, which saves and
 * unpacks it with writeZipDatatoFile and then reads the unpacked conf.json with
 * parsePatternThemeInfoFromFile. Bundled themes take the same JSON path through
 * parseThemeInfoFromAssetFile. Both paths end in parsePatternThemeInfoFromJsonObject, which uses
 * parseNumberViewInfo and convertJsonObject2Color for nested fields. parsePatternThemeInfolist
 * merges a server list response with the caller's list of known themes, and most parsing failures
 * are swallowed and show up as a null result.
 */
package com.brinedor.applock.parseUtils;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.applock.model.AppLockPatternViewInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.json.JsonUtil;
import com.brinedor.privacyguard.PrivacyguardApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TParsePatternThemeInfoUtils {
    public static final String TAG = "TParsePatternThemeInfoUtils";

    public static String getThemeList() {
        String hostName = "dl.themes-one.example";
        if (TCommUtil.getCountryCode().equalsIgnoreCase("CN")) {
            hostName = "dl.themes-two.example";
        }
        hostName = "cdn." + hostName;

        String urlParms = "https://%s/applocker/theme/theme_pattern_list.json";
        return String.format(urlParms, hostName);
    }

    // Saves and unpacks the downloaded theme zip, then reads its conf.json
    public static AppLockPatternThemeInfo parseThemeWithZipData(final byte[] data, AppLockPatternThemeInfo themeInfo) {
        // Stays null when data is null, unpacking fails, or conf.json is missing or not valid
        // JSON.
        AppLockPatternThemeInfo info = null;
        if (data != null) {
            boolean zipSuccess = TParsePatternThemeInfoUtils.writeZipDatatoFile(data, themeInfo);
            if (zipSuccess == true) {
                // conf.json is looked up under the file cache path, in the folder named from
                // themeId. It can only be found after writeZipDatatoFile has unpacked the zip
                // there.
                String fileName = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath()
                        + "/" + AppLockPatternThemeInfo.getFolderName(themeInfo.themeId) + "/conf.json";
                info = TParsePatternThemeInfoUtils.parsePatternThemeInfoFromFile(fileName);

            }
        }
        return info;
    }

    /**
     * Decodes the stream as UTF-8 and joins every line with the line breaks dropped, so "a\nb"
     * becomes "ab". Returns null if reading throws, and leaves closing the stream to the caller.
     */
    public static String getStrFromInputStream(InputStream in) {
        String rtnString = null;
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = "";
            StringBuffer buffer = new StringBuffer();
            while ((line = bf.readLine()) != null) {
                buffer.append(line);
            }
            if (bf != null) {
                rtnString = buffer.toString();
            }
        } catch (Exception ex) {
        }
        return rtnString;
    }

    public static AppLockPatternThemeInfo parseThemeInfoFromAssetFile(String assetPath) {
        AppLockPatternThemeInfo info = null;
        String jsonString = null;
        JSONObject jsonObject = null;
        // A null or empty path skips reading and yields null.
        if (assetPath == null || assetPath.length() == 0) {
            info = null;
        } else {
            AssetManager assetManager = PrivacyguardApplication.getContext().getAssets();
            InputStream stream = null;
            try {
                stream = assetManager.open(assetPath);
                if (stream != null) {
                    jsonString = getStrFromInputStream(stream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The stream is closed here, after reading, whether or not reading succeeded.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Malformed JSON is ignored and leaves jsonObject null, so the method returns null.
            if (jsonString != null && jsonString.length() > 0) {
                try {
                    jsonObject = new JSONObject(jsonString);
                } catch (Exception exp) {
                }
            }

            if (jsonObject != null) {
                info = TParsePatternThemeInfoUtils.parsePatternThemeInfoFromJsonObject(jsonObject);
                // fromType 1 marks a theme bundled in assets; downloaded themes get 0 from the
                // download manager.
                info.fromType = 1;
            }
        }
        return info;
    }

    /**
     * Returns null when the file is missing or unreadable, or when it holds empty or invalid JSON.
     */
    public static AppLockPatternThemeInfo parsePatternThemeInfoFromFile(String filePath) {
        AppLockPatternThemeInfo info = null;
        File file = new File(filePath);
        boolean isExist = file.exists();
        if (isExist) {
            String jsonString = null;
            JSONObject jsonObject = null;

            try {
                jsonString = TParsePatternThemeInfoUtils.loadTextByFilePath(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (jsonString != null && jsonString.length() > 0) {
                try {
                    jsonObject = new JSONObject(jsonString);
                } catch (Exception exp) {
                }
            }

            if (jsonObject != null) {
                info = TParsePatternThemeInfoUtils.parsePatternThemeInfoFromJsonObject(jsonObject);
            }
        }
        return info;
    }

    // Writes the zip data to disk and extracts it into the theme folder
    private static boolean writeZipDatatoFile(byte[] zipData, AppLockPatternThemeInfo themeInfo) {
        // The zip is written to the root path as <folder>.zip and unpacked into a folder of the
        // same name beside it.
        String fileDir = AppLockThemeFileUtils.getRootPath();
        String folderName = AppLockPatternThemeInfo.getFolderName(themeInfo.themeId);
        String zipFilePath = fileDir + "/" + folderName + ".zip";
        Log.v(TAG, "TParsePatternThemeInfoUtils zipFilePath:" + zipFilePath);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(zipFilePath);
        // If the file can't be created, the method returns false before any data is written.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        boolean isSuceessed = false;
        isSuceessed = ZipUtil.zipDatatoFile(zipData, zipFilePath);
        Log.v(TAG, "TParsePatternThemeInfoUtils zipDatatoFile:" + isSuceessed);
        if (isSuceessed) {
            try {
                // Any exception while unpacking turns the result false, and the zip file stays on
                // disk.
                ZipUtil.upZipFile(file, fileDir + "/" + folderName);
            } catch (Exception e) {
                isSuceessed = false;
            }
            // The zip is deleted only after a successful unpack.
            if (isSuceessed) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return isSuceessed;
    }

    /**
     * A null dict still yields a new object with its default field values. Missing string keys
     * become empty strings, except bgImagePath, which stays null.
     */
    public static AppLockPatternThemeInfo parsePatternThemeInfoFromJsonObject(JSONObject dict) {
        AppLockPatternThemeInfo themeInfo = new AppLockPatternThemeInfo();
        if (dict != null) {
            themeInfo.fromType = JSONUtils.getInt(dict, "fromType", 0);
            themeInfo.cateId = JSONUtils.getInt(dict, "cateId", 0);
            themeInfo.themeId = JSONUtils.getInt(dict, "themeId", 0);
            themeInfo.iconUrl = JSONUtils.getString(dict, "iconUrl", "");
            themeInfo.zipUrl = JSONUtils.getString(dict, "zipUrl", "");
            themeInfo.version = JSONUtils.getString(dict, "version", "");

            themeInfo.bgImagePath = JSONUtils.getString(dict, "bgImagePath", null);
            themeInfo.numberInfo = parseNumberViewInfo(dict);

            if (dict.has("colorbg")) {
                JSONObject colorObject = JSONUtils.getJSONObject(dict, "colorbg", null);
                if (colorObject != null) {
                    themeInfo.colorbg = convertJsonObject2Color(colorObject);
                }
            }

            // Without a readable foreMaskColor object the mask is fully transparent: Color.argb(0,
            // 0, 0, 0), which is 0.
            if (dict.has("foreMaskColor")) {
                JSONObject colorObject = JSONUtils.getJSONObject(dict, "foreMaskColor", null);
                if (colorObject != null) {
                    themeInfo.foreMaskColor = convertJsonObject2Color(colorObject);
                } else {
                    themeInfo.foreMaskColor = Color.argb(0, 0, 0, 0);
                }
            } else {
                themeInfo.foreMaskColor = Color.argb(0, 0, 0, 0);
            }
            // blur is assigned only when the key exists, so otherwise the object keeps its own
            // default value. 18 is used when the value can't be read as an int.
            if (dict.has("blur")) {
                themeInfo.blur = JSONUtils.getInt(dict, "blur", 18);
            }

        }
        return themeInfo;
    }


    /**
     * Returns null when there is no numberInfo object. tipTextColor, drawlineColor and
     * drawLineSize come from the top-level theme object, while cancelTextColor and the two image
     * paths come from numberInfo.
     */
    private static AppLockPatternViewInfo parseNumberViewInfo(JSONObject dict) {
        JSONObject numberObject = JSONUtils.getJSONObject(dict, "numberInfo", null);
        int themeId = JSONUtils.getInt(dict, "themeId", 0);
        AppLockPatternViewInfo info = null;
        if (numberObject != null) {
            info = new AppLockPatternViewInfo();
            info.themeId = themeId;
            info.tipTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(dict, "tipTextColor", null));
            info.cancelTextColor = convertJsonObject2Color(JSONUtils.getJSONObject(numberObject, "cancelTextColor", null));
            info.drawLineColor = convertJsonObject2Color(JSONUtils.getJSONObject(dict, "drawlineColor", null));
            // drawLineSize falls back to 10 when it is absent.
            info.drawLineSize = JSONUtils.getInt(dict, "drawLineSize", 10);


            info.defaultbgfilePath = JSONUtils.getString(numberObject, "defaultbgfilePath", "");
            info.selectedbgfilePath = JSONUtils.getString(numberObject, "selectedbgfilePath", "");
        }
        return info;
    }

    /**
     * Reads R, G, B and alpha as floats and truncates each one to int, so R 200.9 becomes 200 and
     * alpha 0.5 becomes 0. A null object gives 0, which is transparent black. An exception while
     * reading keeps the components read so far and leaves the rest at 0.
     */
    private static int convertJsonObject2Color(JSONObject object) {
        float r = 0.0f, g = 0.0f, b = 0.0f, a = 0.0f;
        if (object != null) {
            try {
                r = JsonUtil.getJSONFloat(object, "R");
                g = JsonUtil.getJSONFloat(object, "G");
                b = JsonUtil.getJSONFloat(object, "B");
                a = JsonUtil.getJSONFloat(object, "alpha");
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        Log.i(TAG, "r:" + r);
        Log.i(TAG, "g:" + g);
        Log.i(TAG, "b:" + b);

        int color = Color.argb((int) a, (int) r, (int) g, (int) b);
        Log.i(TAG, "a:" + color);
        return color;
    }


    /**
     * Reads with the platform default charset and joins the lines without separators. A missing
     * file throws FileNotFoundException, which is an IOException, to the caller.
     */
    public static String loadTextByFilePath(String pathname) throws IOException {
        FileReader read = new FileReader(pathname);
        BufferedReader br = new BufferedReader(read);
        String row;
        StringBuffer bf = new StringBuffer();
        while ((row = br.readLine()) != null) {
            bf.append(row);
        }
        br.close();
        read.close();
        return bf.toString();
    }

    /**
     * Maps 0, 1 and 2 to LEFT, CENTER and RIGHT; any other value falls back to LEFT, so 5 gives
     * Gravity.LEFT.
     */
    public static int ConvertIphoneAlign2Gravity(int textAlign) {
        int alignment = Gravity.LEFT;
        if (textAlign == 0) {
            alignment = Gravity.LEFT;
        } else if (textAlign == 1) {
            alignment = Gravity.CENTER;
        } else if (textAlign == 2) {
            alignment = Gravity.RIGHT;
        }
        return alignment;
    }


    /**
     * Removes only the first theme with the given id; a null list is left alone.
     */
    public static void removeThemeById(ArrayList<AppLockPatternThemeInfo> arrayThemeInfos, int themeId) {
        if (arrayThemeInfos != null) {
            for (AppLockPatternThemeInfo info : arrayThemeInfos) {
                if (info.themeId == themeId) {
                    arrayThemeInfos.remove(info);
                    // Breaking right after remove keeps the for-each loop from advancing its
                    // iterator over the modified list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * Linear scan; a null list counts as not found.
     */
    public static boolean isExistThemeById(ArrayList<AppLockPatternThemeInfo> arrayThemeInfos, int themeId) {
        boolean rtnValue = false;
        if (arrayThemeInfos != null) {
            for (AppLockPatternThemeInfo info : arrayThemeInfos) {
                if (info.themeId == themeId) {
                    rtnValue = true;
                    break;
                }
            }
        }
        return rtnValue;
    }

    /**
     * Builds the online list in the order of response "data", and only when status is 1. Themes
     * already in arrayThemeInfos are taken from AppLockThemeManager and removed from
     * arrayThemeInfos, so afterwards the caller's list holds only themes absent from the response.
     * Returns null for a status other than 1, for empty data or for data with no object items. An
     * exception in the middle of the loop returns the entries gathered so far.
     */
    public static ArrayList<AppLockPatternThemeInfo> parsePatternThemeInfolist(ArrayList<AppLockPatternThemeInfo> arrayThemeInfos, JSONObject response) {
        ArrayList<AppLockPatternThemeInfo> onlineArray = null;
        try {
            int status = JsonUtil.getJSONInteger(response, "status");
            if (status == 1) {
                JSONArray dataArr = JsonUtil.getJSONArray(response, "data");
                if (dataArr != null) {
                    if (dataArr.length() > 0) {
                        for (int i = 0; i < dataArr.length(); i++) {
                            JSONObject jsonObject = JsonUtil.getJsonArrayItem(dataArr, i);
                            if (jsonObject != null) {
                                // The list is created lazily, so a response without any object
                                // item leaves the result null.
                                if (onlineArray == null) {
                                    onlineArray = new ArrayList<AppLockPatternThemeInfo>();
                                }
                                int themeid = JsonUtil.getJSONInteger(jsonObject, "themeId");
                                if (isExistThemeById(arrayThemeInfos, themeid)) {
                                    AppLockPatternThemeInfo existInfo = AppLockThemeManager.instance().getThemePatternInfoById(themeid);
                                    removeThemeById(arrayThemeInfos, themeid);
                                    onlineArray.add(existInfo);
                                } else {
                                    // New themes get only list metadata here, with fromType 0
                                    // marking them as online; their full details come from
                                    // conf.json after download.
                                    AppLockPatternThemeInfo themeInfo = new AppLockPatternThemeInfo();
                                    themeInfo.themeId = themeid;
                                    themeInfo.fromType = 0;
                                    themeInfo.cateId = JSONUtils.getInt(jsonObject, "cateId", 0);
                                    themeInfo.themeId = JSONUtils.getInt(jsonObject, "themeId", 0);
                                    themeInfo.iconUrl = JSONUtils.getString(jsonObject, "iconUrl", "");
                                    themeInfo.zipUrl = JSONUtils.getString(jsonObject, "zipUrl", "");
                                    themeInfo.version = JSONUtils.getString(jsonObject, "version", "");

                                    onlineArray.add(themeInfo);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception exp) {

        }
        return onlineArray;
    }
}
