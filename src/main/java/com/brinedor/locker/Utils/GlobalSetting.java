/*
 * Holds a lazily created singleton plus static colour getters; the colour methods never touch the
 * instance and each builds its value afresh from RGB components via ColorUtil.RGBCOLOR.
 */
package com.brinedor.locker.Utils;

public class GlobalSetting {

    private static GlobalSetting instance = null;

    public static GlobalSetting instance() {
        // The outer check skips locking once the object exists; the inner one stops two threads
        // that both passed it from creating two objects.
        if (instance == null) {
            synchronized (GlobalSetting.class) {
                if (instance == null) {
                    instance = new GlobalSetting();
                }
            }
        }
        return instance;
    }

    public static int defaultSkinColor() {
        return ColorUtil.RGBCOLOR(251, 88, 85);
    }

    public static int defaultDarkGrayColor() {
        return ColorUtil.RGBCOLOR(85, 85, 85);

    }

    public static int darkGrayColor() {
        return ColorUtil.RGBCOLOR(85, 85, 85);

    }

    public static int getDefaultBgColor() {
        return ColorUtil.RGBCOLOR(251, 251, 251);
    }

}
