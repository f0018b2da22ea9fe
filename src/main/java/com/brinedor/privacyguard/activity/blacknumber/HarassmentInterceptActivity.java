/*
 * Builds the call-blocking screen and keeps its blocked-calls list in step with the service.
 * onCreate wires the back arrow and the switch, adds the blacklist fragment, fills the list
 * through loadBlockedCalls and then listens for the broadcast that makes it reload. The switch's
 * state lives in the stored preference, not in the view. Each click flips that stored value and
 * starts or stops the service to match.
 */
package com.brinedor.privacyguard.activity.blacknumber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.activity.FullscreenNeedPasswordActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.blacknumber.BlackNumberFragment;
import com.brinedor.privacyguard.blacknumber.CallInterceptService;
import com.brinedor.privacyguard.blacknumber.ContactsCallDao;
import com.brinedor.privacyguard.blacknumber.SwitchImageView;
import com.brinedor.privacyguard.model.BlackNumberInfo;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * Call blocking: the on/off switch of CallInterceptService above the blacklist
 * (BlackNumberFragment), then the blocked calls: one row per number that CallInterceptService
 * counted in ContactsCallDao, reloaded on its BLACKCONTACTCALL broadcast. The switch's key is the
 * one BootCompleted reads to restart the service.
 */
public class HarassmentInterceptActivity extends FullscreenNeedPasswordActivity {

    private SwitchImageView interceptSwitch;
    private BlockedCallAdapter blockedCallAdapter;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it is only registered
     * while the activity exists. Each broadcast rereads the whole table rather than patching one
     * row.
     */
    private final BroadcastReceiver blockedCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBlockedCalls();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harassment_intercept);

        findViewById(R.id.iv_harass_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initInterceptSwitch();

        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_black_number, new BlackNumberFragment()).commit();
        }

        ListView blockedCalls = (ListView) findViewById(R.id.lv_blocked_calls);
        blockedCalls.setEmptyView(findViewById(R.id.tv_no_blocked_calls));
        // The adapter must exist before the first load and before the receiver is registered,
        // because both lead to loadBlockedCalls, which writes into it.
        blockedCallAdapter = new BlockedCallAdapter();
        blockedCalls.setAdapter(blockedCallAdapter);
        loadBlockedCalls();
        registerReceiver(blockedCallReceiver, new IntentFilter("com.brinedor.privacyguard.BLACKCONTACTCALL"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(blockedCallReceiver);
    }

    /**
     * Clears and then refills, so a reload never duplicates rows. With no rows the list shows the
     * empty view set in onCreate.
     */
    private void loadBlockedCalls() {
        blockedCallAdapter.clear();
        blockedCallAdapter.addAll(new ContactsCallDao(this).findAll());
    }

    private void initInterceptSwitch() {
        interceptSwitch = (SwitchImageView) findViewById(R.id.switch_phone_intercept);
        interceptSwitch.setSwitchStatus(SharedPreferencesUitl.getUserDefaultBool(Constants.PHONE_INTERCEPT, false));
        interceptSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored value instead of the view's status, so the preference stays the
                // one source of truth. The view and the service are then brought to match it.
                boolean intercept = !SharedPreferencesUitl.getUserDefaultBool(Constants.PHONE_INTERCEPT, false);
                interceptSwitch.setSwitchStatus(intercept);
                SharedPreferencesUitl.setUserDefaultBool(Constants.PHONE_INTERCEPT, intercept);
                Intent service = new Intent(HarassmentInterceptActivity.this, CallInterceptService.class);
                if (intercept) {
                    startService(service);
                } else {
                    stopService(service);
                }
            }
        });
    }

    /**
     * Passes resource 0 because getView inflates item_blocked_call itself. A recycled convertView
     * is reused as it is, and only its three texts are rewritten.
     */
    private class BlockedCallAdapter extends ArrayAdapter<BlackNumberInfo> {
        BlockedCallAdapter() {
            super(HarassmentInterceptActivity.this, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_blocked_call, parent, false);
            // The count both picks the plural form and fills in the format argument. A count of 1
            // uses the "one" form, and 3 uses the "other" form, each with the number filled in.
            BlackNumberInfo info = getItem(position);
            ((TextView) view.findViewById(R.id.tv_blocked_call_name)).setText(info.getName());
            ((TextView) view.findViewById(R.id.tv_blocked_call_number)).setText(info.getPhone());
            ((TextView) view.findViewById(R.id.tv_blocked_call_count)).setText(
                    getResources().getQuantityString(R.plurals.blocked_call_count, info.getTime(), info.getTime()));
            return view;
        }
    }
}
