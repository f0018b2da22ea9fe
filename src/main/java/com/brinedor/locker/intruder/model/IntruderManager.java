/*
 * Keeps intruder records in memory and mirrors them to a file cache as one JSON string under a
 * fixed key. The list is read once when the shared instance is built, and it is rewritten whole
 * after every change. Records are stored oldest first and read back newest first, and
 * setIntruderModels reverses its input again, so a list that was read and passed back keeps its
 * order.
 */
package com.brinedor.locker.intruder.model;

import android.util.Log;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.locker.Utils.file.ObjectSerializer;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class IntruderManager {
    private static final String TAG = "IntruderManager";
    private static final String kIntruderFileName = "kIntruderFileName";
    // private array to save all intruderModel
    private ArrayList<IntruderModel> items = null;
    private static IntruderManager instance = null;

    /**
     * Starts empty so that a missing or unparsable cache entry still leaves a usable list.
     */
    public IntruderManager() {
        items = new ArrayList<IntruderModel>();
        unArchiveIntruderModels();
    }

    public static IntruderManager instance() {
        if (instance == null) {
            synchronized (IntruderManager.class) {
                if (instance == null) {
                    instance = new IntruderManager();
                }
            }
        }
        return instance;
    }

    public void addIntruderModel(IntruderModel item) {
        // For example, a stored count of 2 becomes 3; with nothing stored, counting starts from
        // INIT_BREAK_IN_COUNT.
        SharedPreferencesUitl.setUserDefaultBool(Constants.IsNewIntruder, true);
        int breakInCount = SharedPreferencesUitl.getUserDefaultInteger(Constants.BREAK_IN_COUNT, Constants.INIT_BREAK_IN_COUNT);
        breakInCount++;
        SharedPreferencesUitl.setUserDefaultInteger(Constants.BREAK_IN_COUNT, breakInCount);
        items.add(item);
        saveIntruderModelsToDataFile();
    }

    public void setIntruderModels(ArrayList<IntruderModel> models) {
        items.clear();
        if (models != null && models.size() > 0) {
            // Given [c, b, a] from getAllIntruderModel, items becomes [a, b, c]; null or empty
            // input saves an empty list.
            for (int index = models.size() - 1; index >= 0; index--) {
                items.add(models.get(index));
            }
        }
        saveIntruderModelsToDataFile();
    }

    public ArrayList<IntruderModel> getAllIntruderModel() {
        ArrayList<IntruderModel> models = new ArrayList<IntruderModel>();
        // Builds a new list, so callers who change it do not touch items.
        for (int index = items.size() - 1; index >= 0; index--) {
            models.add(items.get(index));
        }
        return models;
    }

    private void unArchiveIntruderModels() {
        Object archiveObject = deserializeInfoByCacheObject(kIntruderFileName);
        if (archiveObject != null) {
            try {
                String gsonString = (String) archiveObject;
                Gson gson = new Gson();

                // A JSON null result is replaced by an empty list below; a syntax error keeps the
                // constructor's empty list.
                items = gson.fromJson(gsonString, new TypeToken<ArrayList<IntruderModel>>() {
                }.getType());
                if (items != null) {
                    Log.e(TAG, "IntruderManagerunArchiveMagThemeInfos size:" + items.size());
                } else {
                    this.items = new ArrayList<>();
                }
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "IntruderManagerunarchive error:" + e.toString());
            }
        }

    }

    private void saveIntruderModelsToDataFile() {

        // With no cache the save is skipped silently, leaving memory ahead of storage; other
        // failures are only logged.
        if (items != null && AppLockThemeFileUtils.getFileCache() != null) {
            try {
                Log.e(TAG, "保存数据");
                Gson gson = new Gson();
                String gsonString = gson.toJson(items);

                AppLockThemeFileUtils.getFileCache().put(kIntruderFileName,
                        gsonString, new ObjectSerializer());
            } catch (Exception e) {
                Log.e(TAG, "saveIntruderModelsToDataFile: " + e);
                e.printStackTrace();
            }

        }

    }

    private Object deserializeInfoByCacheObject(String fileName) {

        // Null means no saved data: an empty key, no cache, a failed read or nothing stored.
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        Object strObject = null;
        try {

            if (ThemeFileUtils.getFileCache() != null) {

                strObject = AppLockThemeFileUtils.getFileCache().get(fileName, new ObjectSerializer());
            }
        } catch (Exception e) {
            Log.v(TAG, "IntruderManagerdeserializeAblumCacheObject error:" + e.toString());
        }

        if (strObject == null) {
            Log.v(TAG, "IntruderManagerdeserializeAblumCacheObject is null");
        }

        return strObject;
    }

}
