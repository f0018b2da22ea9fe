package com.brinedor.applock.activity;

import android.os.Bundle;
import android.view.View;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockCustomPasswordManager;
import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.views.AppLockCusotmButtonView;
import com.brinedor.applock.views.AppLockCustomBtnThemeFramgent;
import com.brinedor.applock.views.AppLockCustomIndicatorView;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Details of a keypad theme (extras "type" and "themeId"): the custom keypad of the theme as a
 * preview that can be tapped, the button that applies it as the current password type and id
 * and copies its wallpaper for the lock, and below it the list of the custom themes.
 */
public class AppLockThemeDetailsActivity extends FullscreenActivity {

    private int type;
    private int themeId;
    private AppLockCustomIndicatorView indicatorView;
    private int inputCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_theme_details);
        type = getIntent().getIntExtra("type", 2);
        themeId = getIntent().getIntExtra("themeId", 8);

        AppLockCusotmViewInfo viewInfo = AppLockCustomPasswordManager.instance().getThemeNumViewInfoByStyleId(themeId);
        indicatorView = (AppLockCustomIndicatorView) findViewById(R.id.preview_indicator);
        indicatorView.setInfos(viewInfo.indicatorInfos);
        AppLockCusotmButtonView buttonView = (AppLockCusotmButtonView) findViewById(R.id.preview_buttons);
        buttonView.setNumberInfos(viewInfo.numberInfos, viewInfo.selectBgColor);
        buttonView.setItemClickListener(new AppLockCusotmButtonView.LockCustomOnItemClickListener() {
            @Override
            public void onItemPasswordButtonClick(String value, int color) {
                // The preview fills the four dots in turn and starts over after the fourth.
                if (inputCount == 4) {
                    indicatorView.clearAllIndicatorValue();
                    inputCount = 0;
                }
                indicatorView.inputIndicatorValue(inputCount++, value, color);
            }

            @Override
            public void onItemBackButtonClick() {
            }

            @Override
            public void onItemBackDeleteButtonClick() {
            }
        });

        findViewById(R.id.btn_apply_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordType, type);
                SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordID, themeId);
                AppLockThemeFileUtils.copyWallpaperImage();
                sendBroadcast(new android.content.Intent(Constants.UsePasswordThemeDone));
                finish();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.theme_list_container, AppLockCustomBtnThemeFramgent.getNewFragement(this))
                    .commitAllowingStateLoss();
        }
    }
}
