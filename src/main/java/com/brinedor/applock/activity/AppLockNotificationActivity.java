/*
 * Runs the last step of the app-lock setup flow. It asks for usage access and, on Xiaomi devices
 * or Meizu on Flyme OS 4, for the floating window permission. The done button finishes setup only
 * once usage access is granted, where the device supports it: it records analytics, stores the
 * setup-done and lock-on flags, starts AppLockService, opens AppLockedActivity, and closes both
 * this screen and DefaultToSelectActivity. Otherwise, and also right at creation on devices with
 * the usage module, a non-cancelable dialog offers to open the usage access settings.
 */
package com.brinedor.applock.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.applock.views.Step3Dialog;
import com.brinedor.locker.Utils.JudgeUsageAccessUntils;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.Utils.XiaoMiUtils;
import com.brinedor.locker.activity.AccessTipActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.BrinedorAnalysis;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

public class AppLockNotificationActivity extends FullscreenNeedPasswordActivity {
	
	private RelativeLayout txtSetWindow;
	private Button btnDone;
	private RelativeLayout txtSetNotification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_applock_notification);

		initBtnDone();
		initTxtSetWindow();
		initTxtSetNotification();

	}

	private void initBtnDone() {
		btnDone = (Button) findViewById(R.id.btn_go_covermain);
		btnDone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				boolean isDone = true;
				// Devices without the usage module need no grant, so isDone stays true and setup
				// completes at once.
				if(JudgeUsageAccessUntils.hasModule(AppLockNotificationActivity.this))
				{
					isDone = JudgeUsageAccessUntils.usageStatsEnable(AppLockNotificationActivity.this);
				}
				if( isDone )
				{
					int countSelected = 0;
					try {
						// The count of selected apps comes from the selection screen only while
						// that screen is alive, else it is 0. Any exception from this analytics
						// step is swallowed, so setup still completes.
						if( DefaultToSelectActivity.instance != null )
						{
							countSelected = DefaultToSelectActivity.instance.countSelected;
						}
						BrinedorAnalysis.finishInitAuthority(countSelected);
					} catch (Exception e) {
					}
					PrivacyguardApplication.isActive = true;
					// UserInstallAppReceiver checks these two flags before prompting on new
					// installs.
					SharedPreferencesUitl.setUserDefaultBool(Constants.APPLOCK_INIT_SET, true);
					SharedPreferencesUitl.setUserDefaultBool(Constants.LOCKER_OPEN_KEY, true);
					AppLockService.startService(AppLockNotificationActivity.this);
					startActivity(new Intent(AppLockNotificationActivity.this,
							AppLockedActivity.class));
					// Closes the earlier selection screen as well, so neither setup screen stays
					// behind the locked-apps screen.
					if( DefaultToSelectActivity.instance != null )
					{
						DefaultToSelectActivity.instance.finish();
					}
					
					finish();
					overridePendingTransition(R.anim.hold, R.anim.fade_out);
				}
				else
				{
					showDialog();
				}

			}
		});
	}

	private void initTxtSetWindow() {
		txtSetWindow = (RelativeLayout) findViewById(R.id.rel_set_window);
		// The window-permission row is shown only where hasWindowPermissionSetting finds a
		// supported device.
		if (!hasWindowPermissionSetting()) {
			txtSetWindow.setVisibility(View.GONE);
		}
		txtSetWindow.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("DefaultLocale")
					@Override
					public void onClick(View v) {
						String phoneName = Build.BRAND;
						if( phoneName.toLowerCase().contains("xiaomi") )
						{
							try {
								XiaoMiUtils.openWindow(v);
								// The 500 ms delay lets the permission screen start before the tip
								// activity is launched.
								new Handler().postDelayed(new Runnable(){
						            public void run() {
						                AccessTipActivity.createNewAccessTipActivity(
						                		AppLockNotificationActivity.this, 
						                		"openWindowAccess");
						            }
						         }, 500);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// On Meizu with Flyme OS 4, the vendor's app-security screen is opened for
						// this package.
						if( phoneName.toLowerCase().contains("meizu") 
						&& Build.DISPLAY.startsWith("Flyme OS 4") )
						{
							Intent appSecIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");  
	                        appSecIntent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
	                        appSecIntent.putExtra("packageName", getPackageName());  
	                        startActivity(appSecIntent);
						}
					}
				});

	}

	/**
	 * Uses the same brand checks as the row's click handler, so the row appears only when a click
	 * would open something.
	 */
	private boolean hasWindowPermissionSetting() {
		boolean isXM = false;
		boolean isMeizu = false;
		String phoneName = Build.BRAND;
		if (phoneName.toLowerCase().contains("xiaomi")) {
			isXM = true;
		}
		if (phoneName.toLowerCase().contains("meizu")
			&& Build.DISPLAY.startsWith("Flyme OS 4")) {
			isMeizu = true;
		}
		return isXM | isMeizu;
	}

	private void initTxtSetNotification() {
		txtSetNotification = (RelativeLayout) findViewById(R.id.rel_set_notification);
		if (!JudgeUsageAccessUntils.hasModule(this)) {
			txtSetNotification.setVisibility(View.GONE);
		} else {
			// On devices with the usage module, the dialog opens as soon as the screen is created,
			// not only after a failed done tap.
			showDialog();
		}

		txtSetNotification.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("InlinedApi")
					public void onClick(View v) {
						try {
							Intent intent = new Intent(
									Settings.ACTION_USAGE_ACCESS_SETTINGS);
							startActivity(intent);
						

							new Handler().postDelayed(new Runnable() {
								public void run() {
									AccessTipActivity
											.createNewAccessTipActivity(
													AppLockNotificationActivity.this,
													"openUsageAccess");
								}
							}, 500);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Offers to open the usage access settings. "Set now" also launches the usage tip after 500
	 * ms, while "not set" only closes the dialog.
	 */
	private void showDialog() {
		Step3Dialog.Builder builder = new Step3Dialog.Builder(this);

		builder.setPositiveButton(getResources().getString(R.string.set_now),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(
									Settings.ACTION_USAGE_ACCESS_SETTINGS);
							startActivity(intent);

							new Handler().postDelayed(new Runnable() {
								public void run() {
									AccessTipActivity
											.createNewAccessTipActivity(
													AppLockNotificationActivity.this,
													"openUsageAccess");
								}
							}, 500);
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		builder.setNegativeButton(getResources().getString(R.string.not_set),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Step3Dialog dialog = builder.create();
		// Not cancelable, so the back key or an outside tap cannot close it; only one of the two
		// buttons can.
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// For example, a screen 1080 px wide gives a dialog 918 px wide.
		params.width = (int) (TCommonUtils.getScreenWidth(this) * 0.85); // 宽度设置为屏幕的0.85
		dialogWindow.setAttributes(params);
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

}
