/*
 * Keeps the in-memory lists of theme descriptions and works out which theme is current. One list
 * holds downloaded themes. It is restored at construction from a JSON string in the theme file
 * cache, and the whole list is written back after each finished download. The other list holds
 * eight preset wallpaper themes built in code. Lookups by id scan these lists in order, and the
 * current theme is found by reading a stored id and type from shared preferences, picking a list
 * by type, then parsing that theme's conf.json again from assets or the cache folder.
 */
package com.brinedor.locker.theme;

import android.util.Log;

import com.brinedor.locker.Utils.file.ObjectSerializer;
import com.brinedor.locker.common.AsyncHttpRequestCallBack;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ThemeManager
 * @Description: 主题管理类  所有主题相关的操作都放在这里进行
 */
public class ThemeManager {
    private static final String TAG = "CallThemeManager";
    /**
     * Shared instance, created lazily by instance() and then handed out on every later call.
     */
    private static ThemeManager instance = null;

    /**
     * theme data
     */
    private ArrayList<ThemeInfo> modelArray = null;

    /**
     * Preset wallpaper themes, filled once by preinstall; nothing in this class persists or
     * removes them.
     */
    private ArrayList<ThemeInfo> wallpaperThemeArray = null;

    /**
     * Cache key under which the whole downloaded theme list is stored as one JSON string.
     */
    private static final String kMyInfoFileName = "kMyInfoFileName";

    //主题来源
    //从服务端来的
    public static final int THEME_FROM_ONLINE = 0;
    //本地自生成的，放在assert目录
    public static final int THEME_FROM_ASEERT = 1;


    //自定义主题类型
    //marg类型
    public static final int THEME_TYPE_OBRORA = 0;
    //壁纸类型
    public static final int THEME_TYPE_WALLPAPPER = 1;
    //自定义DIY
    public static final int THEME_TYPE_DIY = 2;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two managers.
     */
    public static ThemeManager instance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public ThemeManager() {
        this.modelArray = new ArrayList<>();
        this.wallpaperThemeArray = new ArrayList<>();
        unArchiveMagThemeInfos();
        // Restoring may replace the list with Gson's result, which is null when the cached JSON is
        // the literal null, so this reset keeps modelArray non-null for every lookup after
        // construction.
        if (modelArray == null) {
            this.modelArray = new ArrayList<>();
        }

        preinstall();
    }


    /**
     * Adds the presets in the order listed, which is the order getSimpleThemeArray hands back to
     * callers.
     */
    private void preinstall() {
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo0());
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo4());
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo8());
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo1());
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo2());
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo5());
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo6());
        wallpaperThemeArray.add(TWallpaperThemeInfoManager.createThemeinfo7());
    }

    /**
     * Returns the live list rather than a copy, so any change a caller makes changes this
     * manager's state.
     */
    public ArrayList<ThemeInfo> getSimpleThemeArray() {
        return wallpaperThemeArray;
    }

    public ArrayList<ThemeInfo> getAllModelArray() {
        return modelArray;
    }


    /**
     * Expects the cached object to be a String of JSON. A missing entry or malformed JSON leaves
     * the empty list set by the constructor; only JsonSyntaxException is caught here.
     */
    private void unArchiveMagThemeInfos() {
        Object object = deserializeThemeCacheObject(kMyInfoFileName);
        if (object != null) {
            try {
                String json = (String) object;
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic element type, so Gson builds ThemeInfo
                // objects rather than maps.
                this.modelArray = gson.fromJson(json, new TypeToken<List<ThemeInfo>>() {
                }.getType());
                if (modelArray != null) {
                    Log.v(TAG, "CallThemeManagerunArchiveMagThemeInfos size:" + modelArray.size());
                }
            } catch (JsonSyntaxException e) {
                Log.v(TAG, "CallThemeManagerunarchive error:" + e.toString());
            }
        }
    }


    /**
     * Returns null for an empty key, when the file cache is unavailable, or when reading fails;
     * failures are logged, not thrown.
     */
    private Object deserializeThemeCacheObject(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        Object object = null;
        try {
            if (ThemeFileUtils.getFileCache() != null) {
                object = ThemeFileUtils.getFileCache().get(fileName, new ObjectSerializer());
            }
        } catch (Exception e) {
            Log.v(TAG, "CallThemeManagerdeserializeAblumCacheObject error:" + e.toString());
        }
        if (object == null) {
            Log.v(TAG, "CallThemeManagerdeserializeAblumCacheObject is null");
        }
        return object;
    }

    public void requestCallThemes(int cateID, AsyncHttpRequestCallBack.BooleanCallBack callBack) {

    }

    /**
     * Return the path of the cache dir for theme.
     */
    public String getThemeCacheDir() {
        return ThemeFileUtils.getRootPath();
    }

    /**
     * Swaps the new object into the first entry with the same themeId, keeping its position in the
     * list; if no entry matches, the list is left unchanged.
     */
    public void replaceMagThemeInfo(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }
        if (modelArray == null || modelArray.size() <= 0) {
            return;
        }
        for (int i = 0; i < modelArray.size(); i++) {
            ThemeInfo info = modelArray.get(i);
            if (info.themeId == themeInfo.themeId) {
                modelArray.set(i, themeInfo);
                break;
            }
        }
    }


    /**
     * 下载完当前的主题，收藏该主题
     */
    public void didInfoDownloadFinished(ThemeInfo themeInfo) {

        // Only THEME_TYPE_OBRORA themes are stored. A new id is inserted at index 0 so the latest
        // download comes first, and a known id is replaced in place. In either case the whole list
        // is then rewritten to the cache.
        if (themeInfo == null) {
            return;
        }

        if (themeInfo.themeType == THEME_TYPE_OBRORA) {
            if (modelArray != null) {
                if (!isExistMagThemeById(themeInfo.themeId)) {
                    modelArray.add(0, themeInfo);
                } else {
                    replaceMagThemeInfo(themeInfo);
                }
                saveMagThemeInfosToDataFile();
            }
        } else if (themeInfo.themeType == THEME_TYPE_WALLPAPPER) {

        }
    }


    /**
     * Serializes the entire list as one JSON string under kMyInfoFileName, overwriting the
     * previous entry; nothing is written when the cache is unavailable, and write errors are
     * ignored.
     */
    public void saveMagThemeInfosToDataFile() {
        if (modelArray == null) {
            return;
        }
        if (ThemeFileUtils.getFileCache() == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(modelArray);
            ThemeFileUtils.getFileCache().put(kMyInfoFileName, jsonStr, new ObjectSerializer());
        } catch (Exception e) {
        }
    }


    /**
     * Linear scan by themeId; it relies on modelArray being non-null, which the constructor
     * ensures.
     */
    public boolean isExistMagThemeById(int themeId) {
        boolean exist = false;
        for (int i = 0; i < modelArray.size(); i++) {
            ThemeInfo info = modelArray.get(i);
            if (info.themeId == themeId) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    public boolean isExistWallpaperThemeById(int themeId) {
        boolean exist = false;
        for (int i = 0; i < wallpaperThemeArray.size(); i++) {
            ThemeInfo info = wallpaperThemeArray.get(i);
            if (info.themeId == themeId) {
                exist = true;
                break;
            }
        }
        return exist;
    }


    /**
     * Returns the first entry whose themeId matches, or null if there is none.
     */
    public ThemeInfo getMagThemeInfoById(int themeId) {
        ThemeInfo magThemeInfo = null;
        for (int i = 0; i < modelArray.size(); i++) {
            ThemeInfo info = modelArray.get(i);
            if (info.themeId == themeId) {
                magThemeInfo = info;
                break;
            }
        }
        return magThemeInfo;
    }

    public ThemeInfo getWallpaperThemeInfoById(int themeId) {
        ThemeInfo wallpaperThemeInfo = null;
        for (int i = 0; i < wallpaperThemeArray.size(); i++) {
            ThemeInfo info = wallpaperThemeArray.get(i);
            if (info.themeId == themeId) {
                wallpaperThemeInfo = info;
                break;
            }
        }
        return wallpaperThemeInfo;
    }


    /**
     * The stored id defaults to -1 and the type to THEME_TYPE_OBRORA, so with nothing saved the
     * lookup searches the downloaded list for id -1 and normally returns null. Any type other than
     * wallpaper is looked up among downloaded themes.
     */
    public ThemeInfo determineCurrentTheme() {
        int currentThemeId = SharedPreferencesUitl.getUserDefaultInteger(Constants.CurrentThemeID, -1);
        int currentThemeType = SharedPreferencesUitl.getUserDefaultInteger(Constants.CurrentThemeType, ThemeManager.THEME_TYPE_OBRORA);
        ThemeInfo themeInfo = null;
        if (currentThemeType == ThemeManager.THEME_TYPE_WALLPAPPER) {
            themeInfo = ThemeManager.instance().getWallpaperThemeInfoById(currentThemeId);
        } else {
            themeInfo = ThemeManager.instance().getMagThemeInfoById(currentThemeId);
        }

        ThemeInfo currentThemeInfo = null;
        if (themeInfo != null) {
            // The list entry only decides where to look; the returned object is freshly parsed
            // from conf.json. For example, id 3 loaded from assets reads theme_3/conf.json.
            if (themeInfo.fromType == THEME_FROM_ASEERT) {   //从assert加载
                String relativePath = "theme_" + String.valueOf(currentThemeId) + "/conf.json";
                currentThemeInfo = TParseThemeInfoUtils.parseThemeInfoFromAssetFile(relativePath);

            } else {
                String confPath = ThemeInfo.getFolderName(currentThemeId) + "/conf.json";
                // For a cached theme, a missing conf.json makes the method return null even though
                // the theme is in the list.
                if (ThemeFileUtils.fileExistByName(confPath)) {
                    String filePath = ThemeFileUtils.getFileFullPath(confPath);
                    currentThemeInfo = TParseThemeInfoUtils.parseThemeInfoFromFile(filePath);
                }
            }
        }
        return currentThemeInfo;
    }

    //获取当前锁屏背景

    public String getCurrentWallpaperFilePath() {
        // Candidates are tried in order: wallpaper.jpg in the cache root, then mag_save_image.jpg
        // in the current theme's folder, then the bundled asset, which is returned without any
        // existence check.
        String assetImagePath = "assets://wapper/wapper2.jpg";
        String filePath = ThemeFileUtils.getFileCache().getFileCacheAbsoutePath() + "/wallpaper.jpg";
        File file = new File(filePath);
        if (!file.exists()) {
            ThemeInfo themeInfo = determineCurrentTheme();
            if (themeInfo != null) {
                filePath = ThemeFileUtils.getFileCache().getFileCacheAbsoutePath() + "/" +
                        ThemeInfo.getFolderName(themeInfo.themeId) + "/mag_save_image.jpg";
            }
        }
        // Re-checks whichever path was chosen, so both a missing theme image and having no current
        // theme fall through to the asset.
        File chosenFile = new File(filePath);

        if (!chosenFile.exists()) {
            filePath = assetImagePath;
        }

        return filePath;
    }

}
