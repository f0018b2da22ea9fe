package com.brinedor.privacyguard.activity.blacknumber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.activity.FullscreenNeedPasswordActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.blacknumber.BlackNumberFragment;
import com.brinedor.privacyguard.blacknumber.CallInterceptService;
import com.brinedor.privacyguard.blacknumber.SwitchImageView;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Call blocking: the on/off switch of CallInterceptService above the blacklist
 * (BlackNumberFragment). The switch's key is the one BootCompleted reads to restart the service.
 */
public class HarassmentInterceptActivity extends FullscreenNeedPasswordActivity {

    private SwitchImageView interceptSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harassment_intercept);

        findViewById(R.id.iv_harass_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initInterceptSwitch();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_black_number, new BlackNumberFragment()).commit();
        }
    }

    private void initInterceptSwitch() {
        interceptSwitch = (SwitchImageView) findViewById(R.id.switch_phone_intercept);
        interceptSwitch.setSwitchStatus(SharedPreferencesUitl.getUserDefaultBool(Constants.PHONE_INTERCEPT, false));
        interceptSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean intercept = !SharedPreferencesUitl.getUserDefaultBool(Constants.PHONE_INTERCEPT, false);
                interceptSwitch.setSwitchStatus(intercept);
                SharedPreferencesUitl.setUserDefaultBool(Constants.PHONE_INTERCEPT, intercept);
                Intent service = new Intent(HarassmentInterceptActivity.this, CallInterceptService.class);
                if (intercept) {
                    startService(service);
                } else {
                    stopService(service);
                }
            }
        });
    }
}
