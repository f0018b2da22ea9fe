package com.brinedor.applock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Lock mode: whether a locked app asks for the password each time it is opened, or only again
 * after a delay once the user has left it. The choice is stored as Constants.AppLockMode (false:
 * every time, true: delayed relock) and Constants.AppLockDelay (the delay in seconds).
 */
public class AppLockSettingLockActivity extends FullscreenNeedPasswordActivity {

    private static final int DELAY_SHORT = 30;
    private static final int DELAY_LONG = 180;

    private RadioGroup lockModeGroup;
    private ImageView cancelImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockapp_setting_lock);

        initCancel();
        initLockMode();
    }

    private void initCancel() {
        cancelImageView = (ImageView) findViewById(R.id.btn_cancel);
        cancelImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Opened with center_scale_in over a held screen, so it leaves by fading out.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    private void initLockMode() {
        lockModeGroup = (RadioGroup) findViewById(R.id.lock_mode_group);

        boolean isDelayMode = SharedPreferencesUitl.getUserDefaultBool(Constants.AppLockMode, false);
        int delay = SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockDelay, 0);
        if (!isDelayMode) {
            lockModeGroup.check(R.id.lock_mode_every_time);
        } else if (delay >= DELAY_LONG) {
            lockModeGroup.check(R.id.lock_mode_delay_long);
        } else {
            lockModeGroup.check(R.id.lock_mode_delay_short);
        }

        // Set after the initial check, so showing the stored choice writes nothing.
        lockModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.lock_mode_every_time) {
                    SharedPreferencesUitl.setUserDefaultBool(Constants.AppLockMode, false);
                    SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockDelay, 0);
                } else if (checkedId == R.id.lock_mode_delay_short) {
                    SharedPreferencesUitl.setUserDefaultBool(Constants.AppLockMode, true);
                    SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockDelay, DELAY_SHORT);
                } else if (checkedId == R.id.lock_mode_delay_long) {
                    SharedPreferencesUitl.setUserDefaultBool(Constants.AppLockMode, true);
                    SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockDelay, DELAY_LONG);
                }
            }
        });
    }
}
