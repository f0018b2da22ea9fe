/*
 * Holds a list of AppInfo records that survives restarts by storing the list as one JSON string in
 * the AppLockThemeFileUtils file cache under a fixed key. Construction reads that string back and
 * parses it with Gson. setAppInfos and clearInfos change the list in memory and then rewrite the
 * whole JSON string. instance() creates one shared object lazily, so callers of it see the same
 * list, and getAppInfos returns that live list rather than a copy.
 */
package com.brinedor.privacyguard.traffic;

import android.util.Log;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.locker.Utils.file.ObjectSerializer;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppTrafficManager
{
    private static AppTrafficManager instance = null;
    /**
     * Starts empty; when stored JSON is found, the parsed list replaces it wholesale, and the code
     * after parsing allows for Gson handing back null.
     */
    private List< AppInfo > items              = null;
    
    /**
     * Key under which the JSON string is both stored and read; changing it leaves lists saved
     * under the old key unread.
     */
    private static final String kAppTrafficFileName = "kAppTrafficFileName";
    
    private static final String TAG = "AppLockThemeManager";
    
    /**
     * Loading happens here, so the stored list is read once per object; after that, data only
     * flows from memory to the cache.
     */
    public AppTrafficManager()
    {
        items = new ArrayList< AppInfo >();
        
        unArchiveAppInfos();
    }
    
    public static AppTrafficManager instance()
    {
        if ( instance == null )
        {
            synchronized ( AppTrafficManager.class )
            {
                // Checked again under the class lock so that two threads which both passed the
                // first test still create only one object.
                if ( instance == null )
                {
                    instance = new AppTrafficManager();
                }
            }
        }
        return instance;
    }
    
    private void unArchiveAppInfos()
    {
        // Null when nothing is stored or the read failed; the empty list set in the constructor is
        // then kept.
        Object cacheObject = deserializeInfoByCacheObject(kAppTrafficFileName);
        
        if( cacheObject != null )
        {
            try
            {
                // The cache holds the list as the JSON string written by saveAppInfosToDataFile,
                // so the object is cast back to String before parsing.
                String jsonStr = (String) cacheObject;
                
                Gson gson = new Gson();
                
                // The anonymous TypeToken subclass carries the generic List<AppInfo> type, which
                // Gson needs to build AppInfo elements rather than generic maps.
                items = gson.fromJson(jsonStr, new TypeToken<List<AppInfo>>() {
                }.getType());
                
                if( items != null )
                {
                    Log.v(TAG, "AppLockThemeManagerunArchiveMagThemeInfos size:" + items.size());
                }
                
            } catch (JsonSyntaxException e)
            {
                // On malformed JSON the assignment above never happens, so items keeps the list it
                // had before.
                Log.v(TAG, "AppLockThemeManagerunarchive error:" + e.toString());
            }
        }
    }
    
    public List< AppInfo > getAppInfos()
    {
        return items;
    }
    
    /**
     * The given elements are copied into the held list, not kept by reference; the copy is taken
     * before the clear, so the held list itself may be passed back. Then the whole list is written
     * back to the cache.
     */
    public void setAppInfos( List< AppInfo > infos )
    {
        List< AppInfo > copy = new ArrayList< AppInfo >( infos );
        items.clear();
        items.addAll( copy );
        
        saveAppInfosToDataFile();
    }
    
    public void clearInfos()
    {
        // Saving the emptied list stores an empty JSON array rather than removing the key.
        items.clear();
        
        saveAppInfosToDataFile();
    }
    
    private void saveAppInfosToDataFile()
    {
        if( items != null )
        {
            // Nothing is written when there is no file cache, and any error while encoding or
            // storing is swallowed, so the list in memory and the stored one can differ
            // afterwards.
            if ( AppLockThemeFileUtils.getFileCache() != null )
            {
                try
                {
                    Gson gson = new Gson();
                    
                    String jsonInfo = gson.toJson(items);
                    
                    AppLockThemeFileUtils.getFileCache().put( kAppTrafficFileName, jsonInfo, new ObjectSerializer() );
                    
                }
                catch (Exception e)
                {
                }
            }
            
        }
        
    }
    
    
    private Object deserializeInfoByCacheObject(String strKey)
    {
        Object objJsonString = null;
        // A null or empty key returns null without touching the cache.
        if (!(strKey != null && strKey.length() != 0))
        {
            return objJsonString;
        }
        
        try
        {
            if (ThemeFileUtils.getFileCache() != null)
            {
                objJsonString = AppLockThemeFileUtils.getFileCache().get(strKey, new ObjectSerializer());
            }
        } catch (Exception e)
        {
            Log.v(TAG, "AppLockThemeManagerdeserializeAblumCacheObject error:" + e.toString());
        }
        
        if (objJsonString == null)
        {
            Log.v(TAG, "AppLockThemeManagerdeserializeAblumCacheObject is null");
        }
        
        return objJsonString;
    }
}
