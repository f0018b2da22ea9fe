package com.brinedor.privacyguard;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the app context for the context-free helpers and sets up the image loader
 * that the adapters use.
 */
public class PrivacyguardApplication extends Application {

    private static Context mContext;

    /** True once the user has unlocked the app since it came to the front. */
    public static boolean isActive = false;

    public static boolean initBaiDuAdSuccess = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // The DU ad SDK needs no start call: it counts as started.
        initBaiDuAdSuccess = true;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return mContext;
    }
}
