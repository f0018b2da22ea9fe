package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppsDefaultListAdapter;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * First app-lock setup step: the user ticks the launchable apps to lock, then Next stores the
 * choice and asks for the PIN. Once the PIN is set, the usage-access step follows, which finishes
 * this screen through {@link #instance}.
 */
public class DefaultToSelectActivity extends FullscreenNeedPasswordActivity {

    /** The screen while it lives, so the last setup step can read the count and close it. */
    public static DefaultToSelectActivity instance;

    /** Number of ticked packages. */
    public int countSelected = 0;

    private static final int REQUEST_SET_PASSWORD = 100;

    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_to_select);
        instance = this;

        // The adapter toggles its own copies of the rows, so the choice is read back from it.
        final AppsDefaultListAdapter adapter = new AppsDefaultListAdapter(this, getLaunchableApps(this, ""));
        ListView listView = (ListView) findViewById(R.id.lv_default_apps);
        listView.setAdapter(adapter);

        btnNext = (Button) findViewById(R.id.btn_select_next);
        btnNext.setEnabled(false);
        adapter.setListener(new AppsDefaultListAdapter.appsListOnclickListener() {
            @Override
            public void isOnclick() {
                countSelected = getSelectedPackages(adapter).size();
                btnNext.setEnabled(countSelected > 0);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as ";a;b;", the form UserInstallAppReceiver rewrites.
                String selected = ";";
                for (String packageName : getSelectedPackages(adapter)) {
                    selected += packageName + ";";
                }
                SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, selected);
                AppLockPasswordDetailsActivity.createPasswordDetailActivity(DefaultToSelectActivity.this,
                        0, false, REQUEST_SET_PASSWORD, 0, false, false, false);
            }
        });
    }

    /** Ticked packages, each once, in list order. */
    private List<String> getSelectedPackages(AppsDefaultListAdapter adapter) {
        List<String> packages = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            AppInfo info = (AppInfo) adapter.getItem(i);
            if (info.isSelectState() && !packages.contains(info.getPackageName())) {
                packages.add(info.getPackageName());
            }
        }
        return packages;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The PIN screen answers RESULT_OK once the PIN is stored; otherwise the user stays here.
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, AppLockNotificationActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The apps with a launcher entry, this app excepted, one row per entry; a row is selected
     * when its package is in the ";a;b;" list given.
     */
    static ArrayList<AppInfo> getLaunchableApps(Context context, String selected) {
        ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.setPackageName(packageName);
            info.setAppName(String.valueOf(resolveInfo.loadLabel(pm)));
            info.setSelectState(selected.contains(";" + packageName + ";"));
            infos.add(info);
        }
        return infos;
    }
}
