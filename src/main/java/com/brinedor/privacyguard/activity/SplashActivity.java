package com.brinedor.privacyguard.activity;

import android.app.Activity;
import android.os.Bundle;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockNoticeService;
import com.brinedor.battery.core.ChargeLockHelpr;

/**
 * The launcher and home screen: one entry for each screen that nothing else opens, and on create
 * it sets going the reminder service and the charge-lock claim.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppLockNoticeService.startService(this);
        ChargeLockHelpr.checkChargeLock(this);
    }
}
