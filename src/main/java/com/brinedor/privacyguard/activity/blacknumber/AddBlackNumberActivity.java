/*
 * Only the save handler writes. It trims the number and, when that is empty, shows a toast and
 * keeps the form open. Otherwise it stores the name and number through BlackNumberDao, broadcasts
 * the change and closes.
 */
package com.brinedor.privacyguard.activity.blacknumber;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.activity.FullscreenNeedPasswordActivity;
import com.brinedor.privacyguard.blacknumber.BlackNumberDao;

/**
 * Adds one typed-in name and number to the blacklist, then tells the blacklist
 * (BlackNumberFragment) to reload with the ADDBYYOU broadcast. A number is required.
 */
public class AddBlackNumberActivity extends FullscreenNeedPasswordActivity {

    private EditText et_black_name;
    private EditText et_black_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_black_number);
        et_black_name = (EditText) findViewById(R.id.et_black_name);
        et_black_number = (EditText) findViewById(R.id.et_black_number);

        findViewById(R.id.tv_add_black_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add_black_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a number made only of spaces counts as empty and is
                // refused.
                String phone = et_black_number.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(AddBlackNumberActivity.this, R.string.add_black_number_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is stored trimmed and may be empty; this handler makes no check for a
                // number already on the list.
                new BlackNumberDao(AddBlackNumberActivity.this).add(et_black_name.getText().toString().trim(), phone);
                // The action string must match the one the blacklist screen listens for, or that
                // screen does not reload.
                sendBroadcast(new Intent("com.brinedor.privacyguard.ADDBYYOU"));
                // The screen closes only after a save, so a refused save keeps the typed text for
                // correction.
                finish();
            }
        });
    }
}
