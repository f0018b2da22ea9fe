package com.brinedor.applock.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.common.AppLockTimer;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.obrora.ApplicationState;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.Timer;

/**
 * Base of the full-screen screens that sit behind the app-lock password (settings, app-lock setup,
 * process whitelist). When the app comes to the front with a PIN stored and setup done, the PIN
 * keypad of the current password theme covers the content until the right PIN is entered; three
 * wrong PINs start the lock window's wait and intruder photo, whose seconds left the cover's tip
 * shows. The photo is filed under this app's package.
 */
public class FullscreenNeedPasswordActivity extends FullscreenActivity {

    /** The keypad over the content while the PIN is asked, else null. */
    private View passwordCover;
    /** Counts the wait down on the cover's tip while it runs, else null. */
    private Timer waitTimer;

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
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
                // As on the lock window, leaving goes to the home screen.
                AppLockService.goHome(FullscreenNeedPasswordActivity.this);
            }

            @Override
            public void isSetPassWordFinished(String password) {
            }

            @Override
            public void needShowTip(String tipMessage) {
            }

            @Override
            public void needLock() {
                SharedPreferencesUitl.setUserDefaultString(Constants.PACKNAME, getPackageName());
                AppLockService.wrongPinsEntered(FullscreenNeedPasswordActivity.this);
                showWait();
            }
        });
        addContentView(passwordCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, false)) {
            // Only the service ends a wait: it goes on with what is left of it, even after a
            // restart, and with the lock off stops itself after.
            AppLockService.startService(this);
            showWait();
        }
    }

    /** The tip shows the wait's seconds left, then asks for the PIN again. */
    private void showWait() {
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        waitTimer = new Timer();
        AppLockTimer.openTimer(waitTimer, waitHandler);
    }

    private final Handler waitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (passwordCover == null || waitTimer == null) {
                return;
            }
            TextView tip = (TextView) passwordCover.findViewById(R.id.password_tip);
            if (msg.what > 0) {
                tip.setText(getString(R.string.lock_window_wait, msg.what));
            } else {
                tip.setText(R.string.password_enter_tip);
                waitTimer.cancel();
                waitTimer = null;
            }
        }
    };
}
