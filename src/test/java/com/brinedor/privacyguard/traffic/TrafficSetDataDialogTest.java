/*
 * Drives two dialogs on a Robolectric activity. TrafficSetDataDialog works from the plan size and
 * today's use in the "mobile_data_setting" preferences and from the remaining amount typed into
 * et_remain. On OK it writes "used" and "mouth_gprs_base" and calls its SetDataListener.
 * TrafficDataSettlementDialog offers reminder amounts, reports the chosen one's label, stores it
 * through SharedPreferencesUitl and shows it marked the next time a dialog opens.
 */
package com.brinedor.privacyguard.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficSetDataDialogTest {

    /**
     * Counts onClickDataSet calls; it is a field because the anonymous listener cannot change a
     * local int.
     */
    private int dataSet;

    @Test
    public void okStoresUsedAndMonthBaseFromTheRemainder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences setting = host.getSharedPreferences("mobile_data_setting", Context.MODE_PRIVATE);
        // A plan of 100 and today's use of 10 drive both OK cases below.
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
        // The text is cut as it is set, keeping one decimal: "12.345" becomes "12.3".
        assertEquals("12.3", remain.getText().toString());
        remain.setText("");
        assertFalse(dialog.findViewById(R.id.txt_ok).isEnabled());

        remain.setText("50");
        assertTrue(dialog.findViewById(R.id.txt_ok).isEnabled());
        dialog.findViewById(R.id.txt_ok).performClick();
        // Plan 100 minus 50 remaining gives 50 used.
        assertEquals(50f, setting.getFloat("used", -1), 0);
        // Used 50 minus today's 10 gives 40, stored in bytes as 40 × 1024 × 1024.
        assertEquals(40L * 1024 * 1024, setting.getLong("mouth_gprs_base", -1));
        // The listener is told once for this OK.
        assertEquals(1, dataSet);

        // More left than the plan minus today: today's use is all that counts.
        remain.setText("95");
        dialog.findViewById(R.id.txt_ok).performClick();
        // 100 minus 95 is 5, below today's 10, so used becomes 10 and the base, 10 minus 10, is 0.
        assertEquals(10f, setting.getFloat("used", -1), 0);
        assertEquals(0, setting.getLong("mouth_gprs_base", -1));
    }

    @Test
    public void reminderChoiceIsReportedStoredAndShownNextTime() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrafficDataSettlementDialog dialog = new TrafficDataSettlementDialog(host);
        // Nothing stored yet: 30 is the one marked.
        assertEquals(R.drawable.l_setting_password_on, shownImage(dialog, R.id.img_data_30M));
        final String[] chosen = new String[1];
        // A one-element array lets the anonymous listener hand back the label it is given.
        dialog.setListener(new TrafficDataSettlementDialog.setRemindDataListener() {
            @Override
            public void onClickDataRemind(String data) {
                chosen[0] = data;
            }

            @Override
            public void onClosed() {
            }
        });

        dialog.findViewById(R.id.rel_50M_layout).performClick();
        assertEquals(host.getString(R.string.data_50M), chosen[0]);
        // The number 50, not the label, is what gets stored, together with the IsReminded flag
        // checked next.
        assertEquals(50, SharedPreferencesUitl.getUserDefaultInteger(Constants.REMIND_DATA, 0));
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.IsReminded, false));

        // A new dialog shows the stored choice: 50 marked on and 30 now off.
        TrafficDataSettlementDialog again = new TrafficDataSettlementDialog(host);
        assertEquals(R.drawable.l_setting_password_on, shownImage(again, R.id.img_data_50M));
        assertEquals(R.drawable.l_setting_password_off, shownImage(again, R.id.img_data_30M));
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through the
     * Robolectric drawable shadow, so the on and off states compare as plain ids.
     */
    private static int shownImage(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
