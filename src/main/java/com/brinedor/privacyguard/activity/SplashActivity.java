package com.brinedor.privacyguard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockNoticeService;
import com.brinedor.applock.AppLockService;
import com.brinedor.applock.activity.AppLockedActivity;
import com.brinedor.applock.activity.DefaultToSelectActivity;
import com.brinedor.battery.core.ChargeLockHelpr;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.custom.CustomPasswordActivity;
import com.brinedor.locker.custom.PasswordPhotoSelectorActivity;
import com.brinedor.privacyguard.activity.blacknumber.HarassmentInterceptActivity;
import com.brinedor.privacyguard.process.ProcessWhiteActivity;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * The launcher and home screen: one entry for each screen that nothing else opens, and on create
 * it sets going the reminder service, the charge-lock claim and, once set up and on, the app lock.
 */
public class SplashActivity extends Activity {

    private LinearLayout entriesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        entriesLayout = (LinearLayout) findViewById(R.id.home_entries);

        addEntry(R.string.home_app_lock, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setup runs until it is finished; after that the entry opens the locked-apps list.
                boolean initSet = SharedPreferencesUitl.getUserDefaultBool(Constants.APPLOCK_INIT_SET, false);
                startActivity(new Intent(SplashActivity.this,
                        initSet ? AppLockedActivity.class : DefaultToSelectActivity.class));
            }
        });
        addEntry(R.string.home_call_blocking, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, HarassmentInterceptActivity.class));
            }
        });
        addEntry(R.string.home_process_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, ProcessWhiteActivity.class));
            }
        });
        addEntry(R.string.home_custom_keypad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten photos, one a digit, in the first custom style.
                Intent intent = new Intent(SplashActivity.this, PasswordPhotoSelectorActivity.class);
                intent.putExtra(CustomPasswordActivity.SelectedComposeInfoImageCount, 10);
                intent.putExtra(CustomPasswordActivity.SelectedStyleId, 8);
                startActivity(intent);
            }
        });
        addEntry(R.string.home_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, SettingActivity.class));
            }
        });

        AppLockNoticeService.startService(this);
        ChargeLockHelpr.checkChargeLock(this);
        // The same rule as BootCompleted: the app lock runs once set up and while it is on.
        if (SharedPreferencesUitl.getUserDefaultBool(Constants.APPLOCK_INIT_SET, false)
                && SharedPreferencesUitl.getUserDefaultBool(Constants.LOCKER_OPEN_KEY, true)) {
            AppLockService.startService(this);
        }
    }

    private void addEntry(int textId, View.OnClickListener listener) {
        Button entry = (Button) getLayoutInflater().inflate(R.layout.home_entry_item, entriesLayout, false);
        entry.setText(textId);
        entry.setOnClickListener(listener);
        entriesLayout.addView(entry);
    }
}
