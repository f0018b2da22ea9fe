/*
 * Tests the PIN entry screen, opened either from a bare host activity calling
 * createPasswordDetailActivity or from the settings screen's change-password row. The helpers tap
 * and tapCustom press keys by matching each digit against a button's value, one for the number
 * keypad and one for the photo keypad. The tests check that a PIN is kept only after the same
 * digits are entered twice, that it is stored as SecretSaveHelpr's encrypted form with spaces and
 * newlines removed, and that the applied type and ID survive a change. They also check that back
 * or a mismatched second entry stores nothing.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.views.AppLockCustomButton;
import com.brinedor.applock.views.AppLockNumberButton;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.Utils.SecretSaveHelpr;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.security.LockerKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLockPasswordDetailsActivityTest {

    /** "Change password" in the settings opens the PIN screen the way AppLockSetUpActivity does. */
    private AppLockPasswordDetailsActivity openPinScreen(int passwordType, int passwordID) {
        // A plain Activity stands in as the caller, so the intent that
        // createPasswordDetailActivity starts can be taken from its shadow.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the type, the ID and the request code 102 matter to these tests; the screen is
        // built from exactly the intent this call starts.
        AppLockPasswordDetailsActivity.createPasswordDetailActivity(settings, passwordType, false, 102, passwordID, true, false, false);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        return Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, started.intent).setup().get();
    }

    /** Taps the keypad's digit buttons, as a finger would. */
    static void tap(Activity screen, String digits) {
        AppLockNumberTotalView numberView = (AppLockNumberTotalView) screen.findViewById(R.id.password_number_view);
        // The digit buttons are the children of the first child of the keypad's button view; a
        // change to that layout breaks this lookup.
        ViewGroup keys = (ViewGroup) numberView.getButtonView().getChildAt(0);
        for (char digit : digits.toCharArray()) {
            // Each key whose value equals the digit is clicked, so a value shown on two keys is
            // pressed twice, and a digit with no key is skipped silently.
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                if (key instanceof AppLockNumberButton && ((AppLockNumberButton) key).getValue().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    /** Taps the photo keys of a custom keypad under root. */
    public static void tapCustom(View root, String digits) {
        // Same search as tap, but for AppLockCustomButton keys under custom_number_view, reached
        // from any root such as the decor view.
        ViewGroup keys = (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_number_view)).getChildAt(0);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                if (key instanceof AppLockCustomButton && ((AppLockCustomButton) key).getValue().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    @Test
    public void pinChangeFromTheSettingsKeepsTheAppliedCustomKeypad() {
        // Type 2 and ID 9 are stored as applied before the settings open, so the change row leads
        // to the photo keypad that tapCustom presses.
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordType, 2);
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordID, 9);
        AppLockSetUpActivity settings = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
        settings.findViewById(R.id.update_password_layout).performClick();
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        AppLockPasswordDetailsActivity screen = Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        TextView tip = (TextView) screen.findViewById(R.id.password_tip);

        // A slip is taken back with the delete key below the photo keys.
        tapCustom(root, "25");
        screen.findViewById(R.id.custom_delete).performClick();
        // "25" with the delete key leaves "2", and "580" makes a first entry of "2580", so the tip
        // asks for it again.
        tapCustom(root, "580");
        assertEquals(screen.getString(R.string.enter_password_again), tip.getText().toString());
        assertFalse(screen.isFinishing());
        // The same four digits a second time confirm the PIN.
        tapCustom(root, "2580");

        String stored = SharedPreferencesUitl.getUserDefaultString(Constants.AppLockCurrentPassword, "");
        // The expected value is built the same way: encrypted with the PASSWORD_KEY key, then
        // stripped of spaces and newlines, which the stored form lacks.
        String expected = SecretSaveHelpr.encrypt(LockerKeyStore.getApiKey("PASSWORD_KEY"), "2580")
                .replace(" ", "").replace("\n", "");
        assertNotEquals("2580", stored);
        assertEquals(expected, stored);
        // Type and ID read back unchanged, so a new PIN leaves the applied keypad in place.
        assertEquals(2, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1));
        assertEquals(9, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, 0));
        assertTrue(screen.isFinishing());
        // RESULT_OK goes back to the settings screen that asked for the result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void backOnTheCustomKeypadLeavesAndStoresNothing() {
        AppLockPasswordDetailsActivity screen = openPinScreen(2, 9);
        tapCustom(screen.getWindow().getDecorView(), "12");
        // Back after two digits abandons the entry before any PIN is confirmed.
        screen.findViewById(R.id.custom_back).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("", SharedPreferencesUitl.getUserDefaultString(Constants.AppLockCurrentPassword, ""));
    }

    @Test
    public void mismatchedSecondPinAsksAgainAndStoresNothing() {
        AppLockPasswordDetailsActivity screen = openPinScreen(0, 0);

        // Two different four-digit entries, so the second does not confirm the first.
        tap(screen, "1234");
        tap(screen, "5678");

        TextView tip = (TextView) screen.findViewById(R.id.password_tip);
        assertEquals(screen.getString(R.string.dipassword_enter_again), tip.getText().toString());
        assertEquals("", SharedPreferencesUitl.getUserDefaultString(Constants.AppLockCurrentPassword, ""));
        // The default -1 comes back, so no type was stored either.
        assertEquals(-1, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1));
        assertFalse(screen.isFinishing());
    }
}
