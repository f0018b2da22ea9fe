package com.brinedor.applock.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.obrora.ApplicationState;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Base of the full-screen screens that sit behind the app-lock password (settings, app-lock setup,
 * process whitelist). When the app comes to the front with a PIN stored and setup done, the PIN
 * keypad of the current password theme covers the content until the right PIN is entered; three
 * wrong PINs start the lock window's wait and intruder photo.
 */
public class FullscreenNeedPasswordActivity extends FullscreenActivity {

    /** The keypad over the content while the PIN is asked, else null. */
    private View passwordCover;

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationState.checkAppStateAfterOnStart();
        showPasswordCover();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationState.checkAppStateAfterOnStop();
    }

    private void showPasswordCover() {
        String password = SharedPreferencesUitl.getUserDefaultString(Constants.AppLockCurrentPassword, "");
        // Nothing is locked before setup is done, so a PIN stored during setup asks nothing yet.
        if (passwordCover != null || PrivacyguardApplication.isActive || TextUtils.isEmpty(password)
                || !SharedPreferencesUitl.getUserDefaultBool(Constants.APPLOCK_INIT_SET, false)) {
            return;
        }
        passwordCover = getLayoutInflater().inflate(R.layout.view_app_lock_password, null);
        ((TextView) passwordCover.findViewById(R.id.password_tip)).setText(R.string.password_enter_tip);

        AppLockNumberTotalView numberView = (AppLockNumberTotalView) passwordCover.findViewById(R.id.password_number_view);
        numberView.setPasswordTheme(SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1),
                SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, 0));
        numberView.setValidatePassWord(password);
        numberView.setListener(new AppLockNumberTotalView.LockViewListener() {
            @Override
            public void isValidateSuccess(boolean sucess) {
                // A wrong PIN keeps the cover; the keypad shakes its dots.
                if (sucess && passwordCover != null) {
                    ((ViewGroup) passwordCover.getParent()).removeView(passwordCover);
                    passwordCover = null;
                    PrivacyguardApplication.isActive = true;
                }
            }

            @Override
            public void isCancelInput() {
            }

            @Override
            public void isSetPassWordFinished(String password) {
            }

            @Override
            public void needShowTip(String tipMessage) {
            }

            @Override
            public void needLock() {
                AppLockService.wrongPinsEntered(FullscreenNeedPasswordActivity.this);
            }
        });
        addContentView(passwordCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
