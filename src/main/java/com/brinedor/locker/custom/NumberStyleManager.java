/*
 * Holds the built-in list of number styles for the custom password screen as a lazily created
 * singleton. The constructor fills the list with seven asset-backed styles, each with an icon,
 * mask and frame image, and the list's order is the order shown in the style strip. destroy
 * empties the list and drops the instance, so the next instance() call builds a fresh one.
 */
package com.brinedor.locker.custom;

import com.brinedor.locker.theme.ThemeManager;

import java.util.ArrayList;

public class NumberStyleManager {
    public static final int ASSET = 0;
    public static final int NETWORK = 1;
    private static NumberStyleManager instance = null;
    private static final String TAG = "NumberStyleManager";


    /**
     * Read directly by the activity and the adapter, where a position in the strip is an index
     * here. destroy sets it to null, so any code still holding the old instance sees null
     * afterwards.
     */
    public ArrayList<NumberStyleModel> arrayList = new ArrayList<NumberStyleModel>();

    /**
     * Double-checked lazy creation; the lock is ThemeManager's class object, not this class.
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

    /**
     * Public, so constructing one directly also builds its own list of the seven styles, separate
     * from the singleton's.
     */
    public NumberStyleManager() {
        preinstall();
    }

    public interface NumberStyleManagerCallback {
        void requestNumberStyleCompleted(boolean success);
    }

    /**
     * Appends without clearing first, so calling it again on the same instance would list each
     * style twice. Ids go in display order 101, 107, 102, 103, 104, 105, 106, so style 107 is
     * shown second.
     */
    public void preinstall(){

        NumberStyleModel model = new NumberStyleModel();
        model.numberStyleId = 101;
        model.icon = "assets://password/icon_01.png";
        model.maskUrl = "assets://password/mask_01.png";
        model.foreUrl = "assets://password/frame_01.png";
        arrayList.add(model);

        NumberStyleModel model1 = new NumberStyleModel();
        model1.numberStyleId = 107;
        model1.icon = "assets://password/icon_07.png";
        model1.maskUrl = "assets://password/mask_07.png";
        model1.foreUrl = "assets://password/frame_07.png";
        arrayList.add(model1);

        NumberStyleModel model2 = new NumberStyleModel();
        model2.numberStyleId = 102;
        model2.icon = "assets://password/icon_02.png";
        model2.maskUrl = "assets://password/mask_02.png";
        model2.foreUrl = "assets://password/frame_02.png";
        arrayList.add(model2);

        NumberStyleModel model3 = new NumberStyleModel();
        model3.numberStyleId = 103;
        model3.icon = "assets://password/icon_03.png";
        model3.maskUrl = "assets://password/mask_03.png";
        model3.foreUrl = "assets://password/frame_03.png";
        arrayList.add(model3);

        NumberStyleModel model4 = new NumberStyleModel();
        model4.numberStyleId = 104;
        model4.icon = "assets://password/icon_04.png";
        model4.maskUrl = "assets://password/mask_04.png";
        model4.foreUrl = "assets://password/frame_04.png";
        arrayList.add(model4);

        NumberStyleModel model5 = new NumberStyleModel();
        model5.numberStyleId = 105;
        model5.icon = "assets://password/icon_05.png";
        model5.maskUrl = "assets://password/mask_05.png";
        model5.foreUrl = "assets://password/frame_05.png";
        arrayList.add(model5);
        NumberStyleModel model6 = new NumberStyleModel();
        model6.numberStyleId = 106;
        model6.icon = "assets://password/icon_06.png";
        model6.maskUrl = "assets://password/mask_06.png";
        model6.foreUrl = "assets://password/frame_06.png";
        arrayList.add(model6);


    }


    public static void destroy() {
        if (instance != null) {
            if (instance.arrayList != null) {
                instance.arrayList.clear();
                instance.arrayList = null;
            }
            instance = null;
        }
    }
}
