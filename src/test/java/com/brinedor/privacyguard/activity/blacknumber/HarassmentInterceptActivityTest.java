/*
 * Covers the blocked-number feature from the UI down to BlackNumberDao. Numbers are added by hand
 * through the host's add dialog and AddBlackNumberActivity, or by ticking rows in the contact
 * picker. The picker reads a stub contacts provider with two rows. The tests check the list, the
 * empty and non-empty panels, deletion through a confirm dialog, rejection of a blank number, the
 * add broadcast, and the intercept switch, which starts and stops CallInterceptService and writes
 * PHONE_INTERCEPT.
 */
package com.brinedor.privacyguard.activity.blacknumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.blacknumber.BlackNumberDao;
import com.brinedor.privacyguard.blacknumber.CallInterceptService;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HarassmentInterceptActivityTest {

    @Test
    public void numbersTypedInShowInTheListAndOneIsDeleted() {
        HarassmentInterceptActivity host = Robolectric.buildActivity(HarassmentInterceptActivity.class).setup().get();
        ListView list = (ListView) host.findViewById(R.id.lv_black_number);
        // With no saved numbers, the "no numbers" panel is shown.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_no_black).getVisibility());

        addByHand(host, "Spam", "123");
        addByHand(host, "Sales", "456");
        assertEquals(2, list.getAdapter().getCount());
        // Once the list has rows, the panel for a non-empty list is visible.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_has_black).getVisibility());

        // getView builds row 0 directly, without a layout pass. As the checks below show, row 0
        // holds "123".
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.rl_blacknumber_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the number from the database and from the list adapter.
        dialog.findViewById(R.id.tv_dialog_black_sure).performClick();

        assertEquals(1, list.getAdapter().getCount());
        // find returns the saved name for a number, and null once the number is gone.
        assertEquals(null, new BlackNumberDao(host).find("123"));
        assertEquals("Sales", new BlackNumberDao(host).find("456"));
    }

    @Test
    public void anEmptyNumberIsNotSaved() {
        AddBlackNumberActivity add = Robolectric.buildActivity(AddBlackNumberActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_black_name)).setText("Spam");
        ((EditText) add.findViewById(R.id.et_black_number)).setText("  ");
        // A number made only of spaces counts as empty.
        add.findViewById(R.id.tv_add_black_save).performClick();

        // The activity stays open so the user can correct the entry.
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.add_black_number_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(new BlackNumberDao(add).findAll().isEmpty());
        // No broadcast goes out when nothing is saved.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void tickedContactsAreAdded() {
        // Registering the stub under ContactsContract.AUTHORITY sends the picker's contact queries
        // to the stub's two fixed rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SelectBlackNumberContactActivity select = Robolectric.buildActivity(SelectBlackNumberContactActivity.class).setup().get();
        ListView contacts = (ListView) select.findViewById(R.id.lv_select_contact);
        assertEquals(2, contacts.getAdapter().getCount());

        // Position 1 is Bob with 222, so only that contact should be saved.
        contacts.setItemChecked(1, true);
        select.findViewById(R.id.tv_select_contact_sure).performClick();

        BlackNumberDao dao = new BlackNumberDao(select);
        assertEquals(1, dao.findAll().size());
        assertEquals("Bob", dao.find("222"));
        // Saving from the picker announces the change with this broadcast action.
        assertEquals("com.brinedor.privacyguard.ADDBLACKNUMBER",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(select.isFinishing());
    }

    @Test
    public void theSwitchStartsAndStopsTheServiceAndWritesTheKey() {
        HarassmentInterceptActivity host = Robolectric.buildActivity(HarassmentInterceptActivity.class).setup().get();
        View interceptSwitch = host.findViewById(R.id.switch_phone_intercept);

        // The first click turns interception on, writing the key and starting the service.
        interceptSwitch.performClick();
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.PHONE_INTERCEPT, false));
        assertEquals(CallInterceptService.class.getName(), shadowOf(host).getNextStartedService().getComponent().getClassName());

        // The second click turns it off, writing false and stopping the service.
        interceptSwitch.performClick();
        assertFalse(SharedPreferencesUitl.getUserDefaultBool(Constants.PHONE_INTERCEPT, true));
        assertEquals(CallInterceptService.class.getName(), shadowOf(host).getNextStoppedService().getComponent().getClassName());
    }

    /** Add, then "type a number" in the add dialog, then the typed entry saved. */
    private static void addByHand(HarassmentInterceptActivity host, String name, String phone) {
        host.findViewById(R.id.tv_add_black_number).performClick();
        // Picks the option for typing a number in by hand, which should start
        // AddBlackNumberActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_black_number_byyourself).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AddBlackNumberActivity.class.getName(), next.getComponent().getClassName());

        // The add screen is built from the intent the host sent, so any extras it carries reach
        // it.
        AddBlackNumberActivity add = Robolectric.buildActivity(AddBlackNumberActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_black_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_black_number)).setText(phone);
        add.findViewById(R.id.tv_add_black_save).performClick();
        // A valid save finishes the add screen.
        assertTrue(add.isFinishing());
        // Runs the main-looper work queued by the save before the caller looks at the host's list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The contacts provider with two phone numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor uses the caller's projection, and each row gives the name first and the
            // number second. Every query gets the same two rows, whatever its URI or selection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { "Ann", "111" });
            cursor.addRow(new Object[] { "Bob", "222" });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The stub reports no MIME type for any URI.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates store nothing, so the two rows never change.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
