/*
 * Checks that AppTrafficManager's singleton hands out a list that, once edited and passed back
 * through setAppInfos, is what the singleton returns afterwards and also what a separately built
 * AppTrafficManager reads.
 */
package com.brinedor.privacyguard.traffic;

import static org.junit.Assert.assertEquals;

import com.brinedor.locker.notification.reminder.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTrafficManagerTest {

    @Test
    public void theHeldListEditedAndSetBackIsSaved() {
        List<AppInfo> apps = AppTrafficManager.instance().getAppInfos();
        AppInfo app = new AppInfo();
        app.setPackageName("com.example.mail");
        apps.add(app);
        AppTrafficManager.instance().setAppInfos(apps);

        assertEquals(1, AppTrafficManager.instance().getAppInfos().size());
        // A fresh instance rather than the singleton, so the entry cannot come from the singleton
        // object's own list.
        List<AppInfo> saved = new AppTrafficManager().getAppInfos();
        assertEquals(1, saved.size());
        assertEquals("com.example.mail", saved.get(0).getPackageName());
    }
}
