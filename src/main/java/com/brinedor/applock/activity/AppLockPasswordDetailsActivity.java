package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Sets a new number PIN, for the first setup and for "change password": the code is entered
 * twice, then its encrypted form is stored with password type 0 (code) and the screen finishes
 * with RESULT_OK. Leaving before that changes nothing and answers RESULT_CANCELED.
 */
public class AppLockPasswordDetailsActivity extends FullscreenNeedPasswordActivity {

    private TextView tvTip;

    /**
     * Opens the screen for a result under requestCode. passwordType and passwordID are the
     * caller's current password type and theme, isFromSetting is true for "change password" in
     * the settings and the other flags are false in every call; the screen sets a code PIN
     * whatever they are.
     */
    public static void createPasswordDetailActivity(Activity activity, int passwordType, boolean isPreview,
            int requestCode, int passwordID, boolean isFromSetting, boolean isFromLockView, boolean isCustomTheme) {
        activity.startActivityForResult(new Intent(activity, AppLockPasswordDetailsActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_app_lock_password);

        tvTip = (TextView) findViewById(R.id.password_tip);
        tvTip.setText(R.string.password_set_tip);

        AppLockNumberTotalView numberView = (AppLockNumberTotalView) findViewById(R.id.password_number_view);
        // No validate password is given, so the keypad stays in set mode.
        numberView.setThemeNumberInfo(AppLockThemeManager.instance().getNumThemeInfoForInit().numberInfo);
        numberView.setListener(new AppLockNumberTotalView.LockViewListener() {
            @Override
            public void isValidateSuccess(boolean sucess) {
            }

            @Override
            public void isCancelInput() {
            }

            @Override
            public void isSetPassWordFinished(String password) {
                SharedPreferencesUitl.setUserDefaultString(Constants.AppLockCurrentPassword, password);
                SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordType, 0);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void needShowTip(String tipMessage) {
                tvTip.setText(tipMessage);
            }

            @Override
            public void needLock() {
            }
        });
    }
}
