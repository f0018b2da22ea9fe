/*
 * Tests CallInterceptService through Robolectric's telephony shadow. A ringing call from a number
 * added with BlackNumberDao is expected to raise that number's ContactsCallDao count, send the
 * BLACKCONTACTCALL broadcast and increment Not_Viewed_Harass, while an unlisted number changes
 * none of the three. A CallLogProvider registered under the call-log authority serves the call
 * log. When a change on it is notified, the service is expected to query the newest row, log it in
 * ContactLogDao and delete it by id. An open HarassmentInterceptActivity is checked to refresh
 * from the broadcast, and destroying the service is checked to stop the deletes.
 */
package com.brinedor.privacyguard.blacknumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.activity.blacknumber.HarassmentInterceptActivity;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallInterceptServiceTest {

    @Test
    public void aBlacklistedNumberRingingIsCountedAndMovedOutOfTheCallLog() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering under CallLog.AUTHORITY routes the service's call-log queries and deletes to
        // this provider, which keeps a record of them.
        CallLogProvider callLog = Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        new BlackNumberDao(app).add("Spam", "123");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate is set before the call so the check after the ring shows the ringer ending in
        // this mode.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ServiceController<CallInterceptService> running = Robolectric.buildService(CallInterceptService.class).create();
        CallInterceptService service = running.get();
        HarassmentInterceptActivity screen = Robolectric.buildActivity(HarassmentInterceptActivity.class).setup().get();
        ListView blocked = (ListView) screen.findViewById(R.id.lv_blocked_calls);
        // The empty-list note is visible before any call, so the later GONE check shows a real
        // change.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_blocked_calls).getVisibility());
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE));

        // The asserts below run without idling the looper, so the service has to handle the ring
        // within this call.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        ContactsCallDao counts = new ContactsCallDao(app);
        assertEquals(1, (int) counts.findcall("123"));
        // The first broadcast sent in this test is the blocked-call one.
        assertEquals("com.brinedor.privacyguard.BLACKCONTACTCALL", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(1, SharedPreferencesUitl.getUserDefaultInteger(Constants.Not_Viewed_Harass, 0));
        // The hang-up has no ITelephony.endCall here: it fails in its catch and the ring handling
        // goes on; the ringer goes back to the user's mode.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // The blocked call reaches the call log: it alone is logged in contactlog and deleted
        // there; the number's older call stays.
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        // Idling runs the service's call-log observer on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The provider removes whatever id arrives in selectionArgs, so a list left holding only 5
        // shows the service deleted id 7, the row its query returned.
        assertEquals(Arrays.asList("5"), callLog.ids);
        // The service is expected to close the cursor it queried.
        assertTrue(callLog.cursor.isClosed());
        Cursor logged = new ContactLogDao(app).find("123");
        assertTrue(logged.moveToNext());
        // Column 2 of the contactlog row holds the date the provider served.
        assertEquals(1700000000000L, logged.getLong(2));
        assertFalse(logged.moveToNext());
        logged.close();
        // The open call-blocking screen reloads on the broadcast and lists the number.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_blocked_calls).getVisibility());
        assertBlocked(blocked, "Spam", "123", "Blocked 1 time");

        // Going idle first makes the second ring a fresh state change: two broadcasts, a count of
        // 2 and the plural label.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        assertEquals(2, (int) counts.findcall("123"));
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
        assertEquals(2, SharedPreferencesUitl.getUserDefaultInteger(Constants.Not_Viewed_Harass, 0));
        // Lets the screen's reload on the second broadcast run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertBlocked(blocked, "Spam", "123", "Blocked 2 times");

        // Once the service is gone, a call-log change deletes nothing.
        running.destroy();
        // After destroy, the same change notice must leave row 5 in place, even though a query
        // would now return it as the newest.
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("5"), callLog.ids);
    }

    /** The list holds one row, for this name and number, with this count. */
    private static void assertBlocked(ListView blocked, String name, String phone, String count) {
        assertEquals(1, blocked.getAdapter().getCount());
        // A null convertView builds a fresh row, so the check does not rely on the list having
        // been laid out.
        View row = blocked.getAdapter().getView(0, null, blocked);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_blocked_call_name)).getText().toString());
        assertEquals(phone, ((TextView) row.findViewById(R.id.tv_blocked_call_number)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.tv_blocked_call_count)).getText().toString());
    }

    @Test
    public void aNumberNotOnTheListIsLeftAlone() {
        Application app = RuntimeEnvironment.getApplication();
        new BlackNumberDao(app).add("Spam", "123");
        CallInterceptService service = Robolectric.buildService(CallInterceptService.class).create().get();

        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "999");

        assertEquals(0, (int) new ContactsCallDao(app).findcall("999"));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(0, SharedPreferencesUitl.getUserDefaultInteger(Constants.Not_Viewed_Harass, 0));
    }

    /**
     * The system call log holding two missed calls of the ringing number, the blocked one (id 7)
     * and an older one (id 5); like the system's, it notifies a change on delete.
     */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Newest first: query serves only the head of this list, so once 7 is deleted the next
         * query gets 5.
         */
        final List<String> ids = new ArrayList<String>(Arrays.asList("7", "5"));
        Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The one row echoes selectionArgs[0] as its number, so whatever number the service
            // selects by comes back, with a fixed date.
            MatrixCursor newest = new MatrixCursor(new String[] { "_id", "number", "date" });
            // An empty list gives an empty cursor rather than a row.
            if (!ids.isEmpty()) {
                newest.addRow(new Object[] { ids.get(0), selectionArgs[0], "1700000000000" });
            }
            // Keeps the last cursor so the test can check that it was closed.
            cursor = newest;
            return newest;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Removes by selectionArgs[0], so the service must pass the id there; the result is 1
            // whether or not anything was removed.
            ids.remove(selectionArgs[0]);
            // This notice reaches the service's observer again, so the ids assert after idling
            // holds only if that second round leaves row 5 alone.
            getContext().getContentResolver().notifyChange(uri, null);
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
