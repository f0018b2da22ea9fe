package com.brinedor.applock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.views.CustomStyleBigDialog;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Opened by UserInstallAppReceiver after an install: asks whether to lock the new app (extra
 * "pkg"). Lock adds it to the ";a;b;" list of locked apps; either button closes the screen.
 */
public class UserInstallAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String pkg = getIntent().getStringExtra("pkg");

        CustomStyleBigDialog.Builder builder = new CustomStyleBigDialog.Builder(this);
        builder.setTitle(getString(R.string.user_install_app_title));
        builder.setMessage(getString(R.string.user_install_app_message, TCommonUtils.getApplicationName(this, pkg)));
        builder.setPositiveButton(getString(R.string.user_install_app_lock), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String selected = SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ";");
                if (!selected.contains(";" + pkg + ";")) {
                    SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, selected + pkg + ";");
                }
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cance), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        CustomStyleBigDialog dialog = builder.create();
        // Not cancelable, so back cannot leave this screen open without its dialog.
        dialog.setCancelable(false);
        dialog.show();
    }
}
