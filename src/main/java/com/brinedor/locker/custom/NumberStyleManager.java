package com.brinedor.locker.custom;

import com.brinedor.locker.theme.ThemeManager;

import java.util.ArrayList;

/**
 * Process-wide holder of the built-in number styles, filled once on construction.
 */
public class NumberStyleManager {
    public static final int ASSET = 0;
    public static final int NETWORK = 1;
    private static NumberStyleManager instance = null;
    private static final String TAG = "NumberStyleManager";


    public ArrayList<NumberStyleModel> arrayList = new ArrayList<NumberStyleModel>();

    /**
     * Lazily created with a double check; creation is guarded by a lock on ThemeManager.class.
     */
    public static NumberStyleManager instance() {

        if(instance == null) {

            synchronized (ThemeManager.class) {

                if (instance == null) {

                    instance = new NumberStyleManager();

                }

            }

        }

        return instance;

    }

    public NumberStyleManager() {
        preinstall();
    }

    public interface NumberStyleManagerCallback {
        void requestNumberStyleCompleted(boolean success);
    }

    public void preinstall(){

        NumberStyleModel mode = new NumberStyleModel();
        mode.numberStyleId = 101;
        mode.icon = "assets://password/icon_01.png";
        mode.maskUrl = "assets://password/mask_01.png";
        mode.foreUrl = "assets://password/frame_01.png";
        arrayList.add(mode);

        NumberStyleModel mode1 = new NumberStyleModel();
        mode1.numberStyleId = 107;
        mode1.icon = "assets://password/icon_07.png";
        mode1.maskUrl = "assets://password/mask_07.png";
        mode1.foreUrl = "assets://password/frame_07.png";
        arrayList.add(mode1);

        NumberStyleModel mode2 = new NumberStyleModel();
        mode2.numberStyleId = 102;
        mode2.icon = "assets://password/icon_02.png";
        mode2.maskUrl = "assets://password/mask_02.png";
        mode2.foreUrl = "assets://password/frame_02.png";
        arrayList.add(mode2);

        NumberStyleModel mode3 = new NumberStyleModel();
        mode3.numberStyleId = 103;
        mode3.icon = "assets://password/icon_03.png";
        mode3.maskUrl = "assets://password/mask_03.png";
        mode3.foreUrl = "assets://password/frame_03.png";
        arrayList.add(mode3);

        NumberStyleModel mode4 = new NumberStyleModel();
        mode4.numberStyleId = 104;
        mode4.icon = "assets://password/icon_04.png";
        mode4.maskUrl = "assets://password/mask_04.png";
        mode4.foreUrl = "assets://password/frame_04.png";
        arrayList.add(mode4);

        NumberStyleModel mode5 = new NumberStyleModel();
        mode5.numberStyleId = 105;
        mode5.icon = "assets://password/icon_05.png";
        mode5.maskUrl = "assets://password/mask_05.png";
        mode5.foreUrl = "assets://password/frame_05.png";
        arrayList.add(mode5);
        NumberStyleModel mode6 = new NumberStyleModel();
        mode6.numberStyleId = 106;
        mode6.icon = "assets://password/icon_06.png";
        mode6.maskUrl = "assets://password/mask_06.png";
        mode6.foreUrl = "assets://password/frame_06.png";
        arrayList.add(mode6);


    }


    /**
     * Empties and nulls the list, then drops the instance so the next instance() call rebuilds the
     * presets. A reference held to the old instance sees arrayList as null, which
     * setHorNumberStyle and onNumberStyleItemClicked tolerate.
     */
    public static void destory() {
        if (instance != null) {
            if (instance.arrayList != null) {
                instance.arrayList.clear();
                instance.arrayList = null;
            }
            instance = null;
        }
    }
}
