/*
 * Runs a settings screen with two toggles and two store links, each row wired by one init method
 * called from onCreate. The uninstall-prevention toggle mirrors whether AppLockUnistalledReceiver
 * is an active device admin. Turning it on sends the user to the system activation screen, and
 * onRestart re-reads the real state on return. Turning it off confirms through a dialog before
 * removing the admin. The charging lock-screen toggle keeps its state in BatteryPreferencesUtil
 * and also confirms before turning off.
 */
package com.brinedor.privacyguard.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockUnistalledReceiver;
import com.brinedor.applock.activity.FullscreenNeedPasswordActivity;
import com.brinedor.applock.views.CustomStyleBigDialog;
import com.brinedor.battery.core.BatteryPreferencesUtil;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.CustomToast;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.privacyguard.blacknumber.SwitchImageView;

public class SettingActivity extends FullscreenNeedPasswordActivity {

	private RelativeLayout best_reputationLayout;
	private RelativeLayout versionNumber;
	
	
	/**
	 * Holds the most recent admin-deactivation dialog; the charging dialog uses its own local
	 * variable instead.
	 */
	private CustomStyleBigDialog dialog;
	/**
	 * Both this and componentName are assigned in initStopUninstall, which onCreate calls first,
	 * so onRestart and the click handlers can rely on them.
	 */
	private DevicePolicyManager policyManager;
	private ComponentName componentName;
	
	private SwitchImageView uninstallPreventionView;
	private SwitchImageView btn_charging_lockscreen_switch;


	/**
	 * Set just before the activation screen is launched, so that onRestart re-reads the admin
	 * state once and then clears it.
	 */
	private boolean isFromDevice = false;
	private TextView tv_title;
	private TextView tv_desc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		initStopUninstall();
		initReputation();
		initVersion();
		initIvCancel();
		initChargingLockScreen();
	}

	private void initChargingLockScreen() {
		btn_charging_lockscreen_switch = (SwitchImageView) findViewById(R.id.btn_charging_lockscreen_switch);

		// The switch starts from the stored preference.
		btn_charging_lockscreen_switch.setSwitchStatus(BatteryPreferencesUtil.isSettingEnable(SettingActivity.this, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY));

		btn_charging_lockscreen_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the stored value rather than the switch, so the decision follows what is
				// persisted.
				boolean isChargingOn = BatteryPreferencesUtil.isSettingEnable(SettingActivity.this, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY);
	            if (isChargingOn) {
	                // Turning off goes through a confirmation dialog, and the switch keeps showing
	                // on until a button there is chosen.
	                showDialog(SettingActivity.this);
	            }else{
	                // Turning on needs no confirmation, so the preference is saved and the switch
	                // updated at once.
	                BatteryPreferencesUtil.setSettingEnable(SettingActivity.this, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY, true);
	                btn_charging_lockscreen_switch.setSwitchStatus(true);
	            }
			}
		});
	}
	
	private void initIvCancel(){
		ImageView iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	private void initVersion() {

		versionNumber = (RelativeLayout) findViewById(R.id.version_number_layout);
		TextView txtView = (TextView) findViewById(R.id.version_number);
		String title = getResources().getString(R.string.version_information);
		String appVersion = TCommUtil.getVersion(this);
		// The version, prefixed with "v", is passed into the version_information format string;
		// for version 3.2 the argument is "v3.2".
		String formatString = String.format(title, "v"+appVersion);
		// If the formatted text is empty, the layout's own text is kept.
		if (!TextUtils.isEmpty(formatString)) {
			txtView.setText(formatString);
		}
		versionNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String packageName = TCommonUtils.getPackageName(SettingActivity.this);
				// When the Play Store is not installed, tapping the version row does nothing.
				if (isInstallGooglePlay()){
					TCommonUtils.startGooglePlay(packageName, SettingActivity.this);
				}
				
			}
		});
	}

	private void initReputation() {
		best_reputationLayout = (RelativeLayout) findViewById(R.id.best_reputation);
		best_reputationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String packageName = TCommonUtils.getPackageName(SettingActivity.this);
				if (isInstallGooglePlay()) {
					boolean isOpenSuccess = TCommonUtils.startGooglePlay(packageName, SettingActivity.this);
					// The guide toast is shown only when the store was actually opened.
					if (isOpenSuccess) {
						openNotificationGuide(SettingActivity.this);
					}
				} else {
					// Falls back to another store opener, and on this path the guide is shown
					// without checking the outcome.
					TCommonUtils.showAppInAppStore(packageName, SettingActivity.this);
					openNotificationGuide(SettingActivity.this);
				}
			}
		});
	}

	private boolean isInstallGooglePlay() {
		return TCommonUtils.isInstalled(SettingActivity.this, "com.android.vending");
	}

	private void openNotificationGuide(final Context context) {
		// The Handler is created on the UI thread (inside a click), so the toast runs on the main
		// looper 1000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CustomToast customToast = new CustomToast(context);
				customToast.show();
			}
		}, 1000);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only after the activation screen was launched; if the user declined, isAdminActive
		// is false and the switch, already flipped on, is turned back off.
		if (isFromDevice) {
			isFromDevice = false;
			boolean active = policyManager.isAdminActive(componentName);
			uninstallPreventionView.setSwitchStatus(active);
		}
	}

	private void initStopUninstall() {
		uninstallPreventionView = (SwitchImageView) findViewById(R.id.uninstall_prevention_view);

		tv_title = (TextView) findViewById(R.id.tv_stopUninstall);
		tv_desc = (TextView) findViewById(R.id.tv_stopUninstallDesc);

		String appName = getString(R.string.my_app_name);
		tv_title.setText(String.format(getResources().getString(R.string.stop_uninstall), appName));
		tv_desc.setText(String.format(getResources().getString(R.string.stop_uninstall_desc), appName));

		policyManager = (DevicePolicyManager) this.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// This component is what every admin check, activation request and removal in this class
		// refers to.
		componentName = new ComponentName(this, AppLockUnistalledReceiver.class);
		boolean active = policyManager.isAdminActive(componentName);

		// The switch starts from the real admin state, not from a stored flag.
		uninstallPreventionView.setSwitchStatus(active);

		uninstallPreventionView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The switch is flipped before it is read, so getSwitchStatus returns the state
				// the user just asked for.
				uninstallPreventionView.changeSwitchStatus();

				if (uninstallPreventionView.getSwitchStatus()) {
					// Activation is requested only when not already active; the switch stays on
					// until onRestart checks the result.
					if (!policyManager.isAdminActive(componentName)) {
						isFromDevice = true;
						activeManager(componentName);
					}
				} else {
					// When off is requested while the admin is still active, the switch already
					// shows off and the dialog decides whether it stays that way.
					if (policyManager.isAdminActive(componentName)) {
						createDialog();
					}
				}
			}
		});
	}

	/**
	 * 激活管理器
	 * @param componentName
	 */
	private void activeManager(ComponentName componentName) {
		// The outcome is not delivered to a callback here; it is picked up when the activity
		// restarts.
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
		startActivity(intent);
	}

	/**
	 * 创建反激活对话框
	 */
	private void createDialog() {

		CustomStyleBigDialog.Builder builder = new CustomStyleBigDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.device_administrator));
		builder.setMessage(getResources().getString(R.string.deactivated_administrator));

		// The positive button carries the cancel label and restores the switch to on, undoing the
		// flip made by the click handler.
		builder.setPositiveButton(getResources().getString(R.string.cance), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				uninstallPreventionView.setSwitchStatus(true);
				dialog.dismiss();
			}
		});
		// The negative button carries the confirm label; it removes the admin only if it is still
		// active, then sets the switch off.
		builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					if (policyManager.isAdminActive(componentName)) {
						policyManager.removeActiveAdmin(componentName);
						uninstallPreventionView.setSwitchStatus(false);
					}
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		// Not cancelable, so the dialog closes only through one of the two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called right after finish, so this slide animation is used for leaving the screen.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	/**
	 * Confirms turning off the charging lock screen; each button writes the switch and the
	 * preference together so they stay in step.
	 */
	public void showDialog(final Context context) {

        CustomStyleBigDialog.Builder builder = new CustomStyleBigDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.charging_screen_dialog_des));
        builder.setMessageGravity(Gravity.CENTER_VERTICAL);

        // The positive button disables the feature.
        builder.setPositiveButton(getResources().getString(R.string.charging_screen_dialog_disable), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Log.i("BatterySettingView", "onCheckedChanged: false");
                    btn_charging_lockscreen_switch.setSwitchStatus(false);
                    BatteryPreferencesUtil.setSettingEnable(context, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY, false);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        // The negative button, with the cancel label, keeps the feature on by writing true again.
        builder.setNegativeButton(getResources().getString(R.string.cance), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Log.i("BatterySettingView", "onCheckedChanged: true");
                    btn_charging_lockscreen_switch.setSwitchStatus(true);
                    BatteryPreferencesUtil.setSettingEnable(context, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY, true);

                }catch (Throwable e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        CustomStyleBigDialog dialog = builder.create();
        // Not cancelable, so the switch and the stored value are settled by one of the buttons.
        dialog.setCancelable(false);
        dialog.show();
    }
}
