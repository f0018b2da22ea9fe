package com.brinedor.privacyguard.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import antivirus.applock.cm.security.clean.master.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficSetDataDialogTest {

    private int dataSet;

    @Test
    public void okStoresUsedAndMonthBaseFromTheRemainder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences setting = host.getSharedPreferences("mobile_data_setting", Context.MODE_PRIVATE);
        setting.edit().putInt("plan", 100).putFloat("today", 10).commit();
        TrafficSetDataDialog dialog = new TrafficSetDataDialog(host);
        dialog.setListener(new TrafficSetDataDialog.SetDataListener() {
            @Override
            public void onClickDataSet() {
                dataSet++;
            }

            @Override
            public void onCloseDialog() {
            }
        });
        EditText remain = (EditText) dialog.findViewById(R.id.et_remain);

        // One decimal is kept; an empty field disables OK.
        remain.setText("12.345");
        assertEquals("12.3", remain.getText().toString());
        remain.setText("");
        assertFalse(dialog.findViewById(R.id.txt_ok).isEnabled());

        remain.setText("50");
        assertTrue(dialog.findViewById(R.id.txt_ok).isEnabled());
        dialog.findViewById(R.id.txt_ok).performClick();
        assertEquals(50f, setting.getFloat("used", -1), 0);
        assertEquals(40L * 1024 * 1024, setting.getLong("mouth_gprs_base", -1));
        assertEquals(1, dataSet);

        // More left than the plan minus today: today's use is all that counts.
        remain.setText("95");
        dialog.findViewById(R.id.txt_ok).performClick();
        assertEquals(10f, setting.getFloat("used", -1), 0);
        assertEquals(0, setting.getLong("mouth_gprs_base", -1));
    }
}
