/*
 * Shows a guide whose text is picked by the tip type passed in the launch intent, and closes it on
 * any tap on its root view.
 */
package com.brinedor.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

/**
 * A see-through guide laid over a system settings screen: it tells the user what to turn on
 * there and closes on a tap.
 */
public class AccessTipActivity extends Activity {

    /**
     * Intent extra key that both the starter method and onCreate use, so the tip type reaches the
     * new screen.
     */
    private static final String TIP_TYPE = "tipType";

    /**
     * @param tipType "openWindowAccess", "openUsageAccess" or "bootStartAccess"
     */
    public static void createNewAccessTipActivity(Context context, String tipType) {
        Intent intent = new Intent(context, AccessTipActivity.class);
        intent.putExtra(TIP_TYPE, tipType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_tip);

        String tipType = getIntent().getStringExtra(TIP_TYPE);
        TextView tvTip = (TextView) findViewById(R.id.tv_access_tip);
        // An unknown or missing tip type matches no branch, so the text set in the layout stays
        // unchanged.
        if ("openWindowAccess".equals(tipType)) {
            tvTip.setText(R.string.access_tip_open_window);
        } else if ("openUsageAccess".equals(tipType)) {
            tvTip.setText(R.string.access_tip_open_usage);
        } else if ("bootStartAccess".equals(tipType)) {
            tvTip.setText(R.string.access_tip_boot_start);
        }

        // The whole root view is the tap target, so a tap anywhere on the guide closes it.
        findViewById(R.id.access_tip_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
