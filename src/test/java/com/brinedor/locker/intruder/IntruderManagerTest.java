/*
 * Checks that records added through the shared manager are stored where a newly built manager
 * reads them back newest first. Each add also raises the break-in count and sets the new-intruder
 * flag. The static singleton is cleared by reflection before and after the test, so no instance
 * from another test leaks in. The model builder here is also used by the other intruder tests.
 */
package com.brinedor.locker.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinedor.locker.common.Constants;
import com.brinedor.locker.intruder.model.IntruderManager;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IntruderManagerTest {

    @Test
    public void recordsComeBackNewestFirstFromANewInstance() {
        // Clears the static field so that the next call to instance() builds a new manager.
        ReflectionHelpers.setStaticField(IntruderManager.class, "instance", null);
        // Stores a null list first, so the three adds below start from nothing.
        IntruderManager.instance().setIntruderModels(null);
        IntruderManager.instance().addIntruderModel(model("a"));
        IntruderManager.instance().addIntruderModel(model("b"));
        IntruderManager.instance().addIntruderModel(model("c"));

        // A second manager built with new, not instance(), so the records must come from storage
        // rather than from the singleton's memory.
        ArrayList<IntruderModel> read = new IntruderManager().getAllIntruderModel();
        assertEquals("c", read.get(0).intrudePackageName);
        assertEquals("b", read.get(1).intrudePackageName);
        assertEquals("a", read.get(2).intrudePackageName);
        // Three adds give a count of three, one per add.
        assertEquals(3, SharedPreferencesUitl.getUserDefaultInteger(Constants.BREAK_IN_COUNT, 0));
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.IsNewIntruder, false));

        // A newest-first list handed back is kept as it was given.
        IntruderManager.instance().setIntruderModels(read);
        assertEquals("c", new IntruderManager().getAllIntruderModel().get(0).intrudePackageName);
        ReflectionHelpers.setStaticField(IntruderManager.class, "instance", null);
    }

    /**
     * Every model shares the same day and time strings. The photo path is built from the package
     * name and points at no real file.
     */
    static IntruderModel model(String packageName) {
        IntruderModel model = new IntruderModel();
        model.intrudePackageName = packageName;
        model.intruderLongTime = "2026/12/17";
        model.intruderShortTime = "08:00";
        model.photoFilePath = "/nowhere/" + packageName + ".jpg";
        return model;
    }
}
