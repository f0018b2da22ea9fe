/*
 * Keeps the locked apps as one stored ";a;b;" string and never holds a copy: every change writes
 * the string first, then refreshList reads it back and rebuilds the rows from the launcher query.
 * The receiver registered in onCreate and removed in onDestroy brings changes made on other
 * screens into the same path.
 */
package com.brinedor.applock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppsLockedLIstAdapter;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * The app-lock home: every launchable app with its lock state. A tap locks or unlocks the app;
 * the list follows changes to the locked apps made elsewhere ("SelectAppForLockDone"), and the
 * settings entry opens the app-lock settings.
 */
public class AppLockedActivity extends FullscreenNeedPasswordActivity {

    private AppsLockedLIstAdapter adapter;

    private BroadcastReceiver selectDoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so it can rebuild the adapter directly.
            refreshList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locked);

        // Starts with no rows; the refreshList call below fills it once the click listener is set.
        adapter = new AppsLockedLIstAdapter(this, null);
        ListView listView = (ListView) findViewById(R.id.lv_locked_apps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppInfo info = (AppInfo) adapter.getItem(position);
                // The write must finish before the refresh, since refreshList rebuilds every row's
                // lock state from the stored string alone.
                toggleLocked(info.getPackageName());
                refreshList();
            }
        });
        refreshList();

        Button btnSetting = (Button) findViewById(R.id.btn_applock_setting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppLockedActivity.this, AppLockSetUpActivity.class));
                overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
            }
        });

        registerReceiver(selectDoneReceiver, new IntentFilter("SelectAppForLockDone"));
    }

    private void refreshList() {
        String selected = SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, "");
        adapter.refreshItemInfos(DefaultToSelectActivity.getLaunchableApps(this, selected));
    }

    /**
     * Adds the package to the ";a;b;" list or takes it out: ";a;b;" less a gives ";b;", ";" plus c
     * gives ";c;".
     */
    private void toggleLocked(String packageName) {
        // The ";" default lets the first append give ";c;", with a separator on each side as the
        // contains checks expect.
        String selected = SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ";");
        String item = ";" + packageName + ";";
        if (selected.contains(item)) {
            // Putting back a single ";" keeps the separators of the neighbours: ";a;b;" with a
            // taken out leaves ";b;". String.replace removes every occurrence, so a repeated entry
            // goes as well.
            selected = selected.replace(item, ";");
        } else {
            selected += packageName + ";";
        }
        SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, selected);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(selectDoneReceiver);
    }
}
