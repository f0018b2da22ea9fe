package com.brinedor.privacyguard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import antivirus.applock.cm.security.clean.master.R;

/**
 * Opened when the month's mobile data has passed the plan and mobile data could not be switched
 * off (MobileDataUtils): says so, and the button closes it.
 */
public class TrafficOverShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_over_show);
        findViewById(R.id.btn_traffic_over_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
