/*
 * Shows every phone number in the contacts as a list with ticks and adds the ticked ones to the
 * blacklist. onCreate reads the contacts into three lists kept in step, with one entry per row.
 * The confirm button walks those lists by position. Cancel closes the screen without writing
 * anything.
 */
package com.brinedor.privacyguard.activity.blacknumber;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.activity.FullscreenNeedPasswordActivity;
import com.brinedor.privacyguard.blacknumber.BlackNumberDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone numbers of the contacts with a tick each. The ticked ones go into the blacklist,
 * then the ADDBLACKNUMBER broadcast tells BlackNumberFragment to reload.
 */
public class SelectBlackNumberContactActivity extends FullscreenNeedPasswordActivity {

    private ListView lv_select_contact;
    /**
     * names, phones and the shown rows are parallel lists: index i in each is list position i.
     * That is what lets the confirm loop map a ticked position back to its name and number.
     */
    private List<String> names = new ArrayList<String>();
    private List<String> phones = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_black_number_contact);
        lv_select_contact = (ListView) findViewById(R.id.lv_select_contact);

        List<String> rows = new ArrayList<String>();
        // Sorted by display name. A contact with several numbers gives one row per number, so each
        // number can be ticked on its own.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // No cursor (no contacts provider or no permission) leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
                phones.add(cursor.getString(1));
                rows.add(cursor.getString(0) + "\n" + cursor.getString(1));
            }
            cursor.close();
        }
        // Multiple-choice mode is what makes the list keep a ticked state per position for
        // isItemChecked to read.
        lv_select_contact.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_select_contact.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows));

        findViewById(R.id.tv_select_contact_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_select_contact_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackNumberDao dao = new BlackNumberDao(SelectBlackNumberContactActivity.this);
                // Positions match indexes because the adapter was built from rows in the same
                // order. The result of add is not checked.
                for (int i = 0; i < phones.size(); i++) {
                    if (lv_select_contact.isItemChecked(i)) {
                        dao.add(names.get(i), phones.get(i));
                    }
                }
                // Sent even when nothing was ticked, so the blacklist screen reloads on every
                // confirm.
                sendBroadcast(new Intent("com.brinedor.privacyguard.ADDBLACKNUMBER"));
                finish();
            }
        });
    }
}
