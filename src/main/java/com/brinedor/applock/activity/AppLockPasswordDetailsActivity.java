package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Sets a new PIN, for the first setup and for "change password", on the keypad of the password
 * type and theme it is given: the code is entered twice, then its encrypted form is stored with
 * that password type (0, code, at the first setup) and the screen finishes with RESULT_OK.
 * Leaving before that changes nothing and answers RESULT_CANCELED.
 */
public class AppLockPasswordDetailsActivity extends FullscreenNeedPasswordActivity {

    private TextView tvTip;

    /**
     * Opens the screen for a result under requestCode. passwordType and passwordID are the
     * caller's current password type and theme, whose keypad the screen shows; isFromSetting is
     * true for "change password" in the settings and the other flags are false in every call.
     */
    public static void createPasswordDetailActivity(Activity activity, int passwordType, boolean isPreview,
            int requestCode, int passwordID, boolean isFromSetting, boolean isFromLockView, boolean isCustomTheme) {
        activity.startActivityForResult(new Intent(activity, AppLockPasswordDetailsActivity.class)
                .putExtra("passwordType", passwordType).putExtra("passwordID", passwordID), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_app_lock_password);

        tvTip = (TextView) findViewById(R.id.password_tip);
        tvTip.setText(R.string.password_set_tip);

        AppLockNumberTotalView numberView = (AppLockNumberTotalView) findViewById(R.id.password_number_view);
        // No validate password is given, so the keypad stays in set mode.
        final int passwordType = getIntent().getIntExtra("passwordType", 0);
        numberView.setPasswordTheme(passwordType, getIntent().getIntExtra("passwordID", 0));
        numberView.setListener(new AppLockNumberTotalView.LockViewListener() {
            @Override
            public void isValidateSuccess(boolean sucess) {
            }

            @Override
            public void isCancelInput() {
                // Leaves as the system back does: nothing is stored.
                onBackPressed();
            }

            @Override
            public void isSetPassWordFinished(String password) {
                SharedPreferencesUitl.setUserDefaultString(Constants.AppLockCurrentPassword, password);
                SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordType, passwordType);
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
