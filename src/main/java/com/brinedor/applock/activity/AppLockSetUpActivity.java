/*
 * Settings screen for the app lock. Each switch shows a stored boolean preference. On tap, it
 * reads the stored value again, flips the view and writes the opposite value back, so the view and
 * the preference stay in step. The lock switch also stops or restarts AppLockService. The password
 * row opens the password details screen, and other rows open the lock mode screen or Xiaomi
 * permission pages followed by a tip screen. onResume reloads the password label so it follows any
 * change made on the details screen.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.locker.Utils.XiaoMiUtils;
import com.brinedor.locker.activity.AccessTipActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.blacknumber.SwitchImageView;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

public class AppLockSetUpActivity extends FullscreenNeedPasswordActivity {

    /**
     * Passed as one of the arguments to
     * AppLockPasswordDetailsActivity.createPasswordDetailActivity when the password row is tapped.
     */
    public static int CODE = 102;
    private static final String TAG = "AppLockSetUpActivity";

    private SwitchImageView switchView;
    private SwitchImageView vibrationView;
    private SwitchImageView installedNotifyView;
    private SwitchImageView installUninstallView;
    private ImageView cancelImageView;

    private RelativeLayout update_passwordLayout;
    private TextView tvPasswordType;

    /**
     * Stored password type. The values 0, 1 and 2 each pick a label; the default -1, used when
     * nothing is stored, leaves the label as laid out.
     */
    private int passwordType;
    private int passwordID;
    private RelativeLayout xiaoMiOpenWindowLayout;

    private LinearLayout xiaoMiTotalLayout;

    private RelativeLayout xiaoMiBootStartLayout;

    private SwitchImageView uninstallPreventionView;

    private SwitchImageView showLineView;

    private RelativeLayout lockSettingLayout;

    private static final int resquestCodeForValPass = 101;

    DevicePolicyManager policyManager;
    ComponentName componentName;

    private boolean isFromDevice = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockapp_set_up);


        // The init calls look up views by id, so they must run after setContentView. The switch
        // setups can run in any order, since each reads and writes its own preference key.
        initCancel();
        initUpdatePassword();
        initXiaoMiSpecialSetting();

        initSwitch();
        initVibrationSwitch();
        initInstalledNotifySwitch();
        initInstallUninstallLayout();
        initSettingLockLayout();
        initShowLine();
    }

    private void initShowLine(){
        showLineView = (SwitchImageView)findViewById(R.id.switch_show_line);
        // Pattern line display defaults to on when never set.
        final boolean showLine = SharedPreferencesUitl.getUserDefaultBool(Constants.SHOW_PATTERN_LINE , true);
        showLineView.setSwitchStatus(showLine);
        showLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the stored value on each tap, rather than the captured one, keeps
                // repeated taps toggling correctly.
                boolean showLine = SharedPreferencesUitl.getUserDefaultBool(Constants.SHOW_PATTERN_LINE, true);
                showLineView.setSwitchStatus(!showLine);
                SharedPreferencesUitl.setUserDefaultBool(Constants.SHOW_PATTERN_LINE , !showLine);
            }
        });
    }

    private void initSettingLockLayout(){
        lockSettingLayout = (RelativeLayout)findViewById(R.id.app_lock_mode_layout);
        lockSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AppLockSettingLockActivity on top of this screen, which stays open beneath
                // it.
                final Intent intent = new Intent(AppLockSetUpActivity.this,
                        AppLockSettingLockActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if(isFromDevice){
            isFromDevice = false;
            boolean isAdminActive = policyManager.isAdminActive(componentName);
            uninstallPreventionView.setSwitchStatus(isAdminActive);
        }
    }

    private void initCancel() {
        cancelImageView = (ImageView) findViewById(R.id.btn_cancel);
        cancelImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The close icon behaves the same as the back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the screen. Every setting is already stored when its switch is
        // tapped, so nothing needs saving here.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @SuppressLint("DefaultLocale")
    private void initXiaoMiSpecialSetting() {
        xiaoMiTotalLayout = (LinearLayout) findViewById(R.id.xiaomi_total_layout);
        xiaoMiOpenWindowLayout = (RelativeLayout) findViewById(R.id.xiaomi_open_window_layout);
        xiaoMiBootStartLayout = (RelativeLayout) findViewById(R.id.xiaomi_boot_start_layout);

        String phoneName = Build.BRAND;
        // The Xiaomi group is made visible only when the lowercased brand contains "xiaomi"; on
        // other devices it keeps its layout visibility.
        if (phoneName.toLowerCase().contains("xiaomi")) {
            xiaoMiTotalLayout.setVisibility(View.VISIBLE);
        }

        xiaoMiOpenWindowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    XiaoMiUtils.openWindow(v);
                    // Waits 500 ms so the Xiaomi permission screen starts before its tip is
                    // launched. Any failure while opening it is only logged.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AccessTipActivity.createNewAccessTipActivity(AppLockSetUpActivity.this, "openWindowAccess");
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        xiaoMiBootStartLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens the Xiaomi permission page for installed apps, then shows the
                    // boot-start tip after the same 500 ms delay.
                    XiaoMiUtils.showInstalledAppPermission(AppLockSetUpActivity.this);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AccessTipActivity.createNewAccessTipActivity(AppLockSetUpActivity.this, "bootStartAccess");
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs from both onCreate and onResume, so the label, and the type and ID used by the row's
     * click, follow changes made on the details screen. Each run replaces the click listener.
     */
    private void initUpdatePassword() {
        passwordType = SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1);
        passwordID = SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, 0);

        tvPasswordType = (TextView) findViewById(R.id.tv_password_type);

        if (passwordType == 0) {
            tvPasswordType.setText(getResources().getString(R.string.code_password));
        } else if (passwordType == 1) {
            tvPasswordType.setText(getResources().getString(R.string.unlock_pattern));
        } else if (passwordType == 2) {
            tvPasswordType.setText(getResources().getString(R.string.custom_password));
        }

        update_passwordLayout = (RelativeLayout) findViewById(R.id.update_password_layout);

        update_passwordLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the current password type and ID together with CODE; the remaining flags
                // are fixed for this entry point.
                AppLockPasswordDetailsActivity.createPasswordDetailActivity(
                        AppLockSetUpActivity.this, passwordType, false, CODE,
                        passwordID, true, false,false);
            }
        });
    }

    private void initSwitch() {
        switchView = (SwitchImageView) findViewById(R.id.switch_view);
        // Locking defaults to on when never set, matching the default that UserInstallAppReceiver
        // reads.
        boolean isLockerOn = SharedPreferencesUitl.getUserDefaultBool(Constants.LOCKER_OPEN_KEY, true);
        switchView.setSwitchStatus(isLockerOn);

        switchView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                boolean isLockerOn = SharedPreferencesUitl.getUserDefaultBool(Constants.LOCKER_OPEN_KEY, true);
                switchView.setSwitchStatus(!isLockerOn);
                SharedPreferencesUitl.setUserDefaultBool(Constants.LOCKER_OPEN_KEY, !isLockerOn);
                // isLockerOn is the value before this tap: turning the lock on (re)starts the
                // service, turning it off stops it.
                if (isLockerOn) {
                    AppLockService.stopService(AppLockSetUpActivity.this);
                } else {
                    AppLockService.stopService(AppLockSetUpActivity.this);
                    AppLockService.startService(AppLockSetUpActivity.this);

                }
            }
        });
    }

    private void initVibrationSwitch() {
        vibrationView = (SwitchImageView) findViewById(R.id.vibration_switch_view);
        // Key-press vibration defaults to on when never set.
        boolean isVibration = SharedPreferencesUitl.getUserDefaultBool(Constants.ClickPasswordVibrate, true);

        vibrationView.setSwitchStatus(isVibration);
        vibrationView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                boolean isVibration = SharedPreferencesUitl.getUserDefaultBool(Constants.ClickPasswordVibrate, true);
                vibrationView.setSwitchStatus(!isVibration);

                SharedPreferencesUitl.setUserDefaultBool(Constants.ClickPasswordVibrate, !isVibration);
                if (!isVibration) {
                    // Gives a sample tap when vibration is turned on; the flags ignore the view and
                    // global haptic settings, so it fires even with system haptics off.
                    vibrationView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
            }
        });
    }

    private void initInstalledNotifySwitch() {
        installedNotifyView = (SwitchImageView) findViewById(R.id.installed_notify_view);
        // Defaults to off, as does the read in UserInstallAppReceiver that gates the new-install
        // prompt.
        boolean isOpenInstalledNotify = SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_INSTALLED_NOTIFY, false);

        installedNotifyView.setSwitchStatus(isOpenInstalledNotify);
        installedNotifyView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                boolean isOpenInstalledNotify = SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_INSTALLED_NOTIFY, false);
                installedNotifyView.setSwitchStatus(!isOpenInstalledNotify);

                SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_INSTALLED_NOTIFY, !isOpenInstalledNotify);

            }
        });
    }

    private void initInstallUninstallLayout() {
        installUninstallView = (SwitchImageView) findViewById(R.id.install_uninstall_view);
        // Defaults to off. This screen only stores the choice and does not act on it.
        boolean isPreventInstallUninstall = SharedPreferencesUitl.getUserDefaultBool(Constants.PREVENT_INSTALL_UNINSTALL, false);

        installUninstallView.setSwitchStatus(isPreventInstallUninstall);
        installUninstallView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                boolean isPreventInstallUninstall = SharedPreferencesUitl.getUserDefaultBool(Constants.PREVENT_INSTALL_UNINSTALL, false);
                installUninstallView.setSwitchStatus(!isPreventInstallUninstall);

                SharedPreferencesUitl.setUserDefaultBool(Constants.PREVENT_INSTALL_UNINSTALL, !isPreventInstallUninstall);

            }
        });
    }


    protected void onResume() {
        super.onResume();

        initUpdatePassword();
    }

}
