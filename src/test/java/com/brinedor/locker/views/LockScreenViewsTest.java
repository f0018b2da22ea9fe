/*
 * Exercises several lock-screen widgets in Robolectric: the flip clock, the battery view, the
 * marquee text, the PIN pad and the loading view. Each test builds a widget on its own or inside a
 * bare activity, drives it with a broadcast, a click or looper time, and then reads back its views
 * or its state. The battery and marquee tests also attach and detach views to check what happens
 * on each change.
 */
package com.brinedor.locker.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.LockNumberThemeUtils;
import com.brinedor.locker.theme.views.model.ThemeNumberInfo;
import com.brinedor.locker.views.lockpatterns.LockNumberButton;
import com.brinedor.locker.views.lockpatterns.LockNumberButtonView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LockScreenViewsTest {

    @Test
    public void flipClockShowsTheTimeInTheTwentyFourHourSetting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Writing "24" to TIME_12_24 selects the 24-hour format, which is why the expected text
        // below uses the HHmm pattern.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        TFlipClockView clock = new TFlipClockView(activity);
        activity.setContentView(clock);
        // Idling runs the time update the clock posts when it is attached.
        shadowOf(Looper.getMainLooper()).idle();

        // The formatter keeps the default zone (setTimeZone changes only the calendar).
        SimpleDateFormat format = new SimpleDateFormat("HHmm", Locale.US);
        String expected = format.format(new Date(System.currentTimeMillis()));
        // The hour digits are children 0 and 1 and the minute digits are children 3 and 4. Child
        // 2, between the two pairs, is not part of the compared text.
        String shown = "" + ((TFlipTextView) clock.getChildAt(0)).getText() + ((TFlipTextView) clock.getChildAt(1)).getText()
                + ((TFlipTextView) clock.getChildAt(3)).getText() + ((TFlipTextView) clock.getChildAt(4)).getText();
        assertEquals(expected, shown);
    }

    @Test
    public void batteryViewShowsThePercentOfTheBatteryIntent() {
        BatteryView battery = new BatteryView(RuntimeEnvironment.getApplication());
        // The percent comes from level and scale: 45 / 50 * 100 = 90, which gives "90%".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The broadcast reaches the view's receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("90%", ((TextView) battery.findViewById(R.id.battery)).getText().toString());
    }

    @Test
    public void batteryViewKeepsUpdatingAfterItIsAddedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BatteryView battery = new BatteryView(activity);
        // Attaching, replacing and attaching the view again puts it through a full detach and
        // re-attach before the broadcast is sent.
        activity.setContentView(battery);
        activity.setContentView(new FrameLayout(activity));
        activity.setContentView(battery);
        // This intent has no status extra, and 30 of 100 should still show as "30%".
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("30%", ((TextView) battery.findViewById(R.id.battery)).getText().toString());
    }

    @Test
    public void marqueeStopsItsRedrawThreadWhenItLeavesTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A snapshot of the live threads, taken before the marquee is attached, so that any new
        // thread can be found afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        activity.setContentView(new MarqueeTextView(activity));
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // Threads without a given name get Java's default "Thread-N" name. Keeping only those
        // removes unrelated threads the runtime started meanwhile.
        started.removeIf(thread -> !thread.getName().startsWith("Thread-"));
        // Attaching the marquee starts exactly one such thread.
        assertEquals(1, started.size());

        // Replacing the content view detaches the marquee, which is what should end its thread.
        activity.setContentView(new FrameLayout(activity));
        Thread redraw = started.iterator().next();
        // The join waits for at most 5 seconds, so a thread that never stops fails the next
        // assertion instead of hanging the test.
        redraw.join(5000);
        assertFalse(redraw.isAlive());
    }

    @Test
    public void pinPadKeepsItsColorsWhenGivenOnlyNine() {
        LockNumberButtonView pad = new LockNumberButtonView(RuntimeEnvironment.getApplication());
        // Only nine colours are given for ten keys. The zero key at index 9 must still get entry 9
        // of the default palette.
        pad.setNumberInfos(new ArrayList<ThemeNumberInfo>(), new int[9]);

        // The pad's first child is the key grid, and its child 9 is the "0" key.
        LockNumberButton zero = (LockNumberButton) ((ViewGroup) pad.getChildAt(0)).getChildAt(9);
        assertEquals("0", zero.getValue());
        assertEquals(LockNumberThemeUtils.getNumberThemeColors1()[9], zero.getButtonColor());
    }

    @Test
    public void pinPadReportsTheTappedDigitAndItsColor() {
        LockNumberButtonView pad = new LockNumberButtonView(RuntimeEnvironment.getApplication());
        final String[] tapped = new String[1];
        final int[] color = new int[1];
        pad.setItemClickListener(new LockNumberButtonView.LockNumOnItemClickListener() {
            public void onItemPasswordButtonClick(String num, int c) { tapped[0] = num; color[0] = c; }
            public void onItemBackDeleteButtonClick() { }
            public void onItemBackButtonClick() { }
        });
        // A null colour array makes the keys take the default palette, as the colour check below
        // shows.
        pad.setNumberInfos(new ArrayList<ThemeNumberInfo>(), null);

        ViewGroup keys = (ViewGroup) pad.getChildAt(0);
        assertEquals(10, keys.getChildCount());
        // The keys run 1 to 9 and then 0, so digit d sits at index d - 1, and "5" is at index 4.
        LockNumberButton five = (LockNumberButton) keys.getChildAt(4);
        five.performClick();
        assertEquals("5", tapped[0]);
        // The listener receives the key's own colour, here palette entry 4.
        assertEquals(LockNumberThemeUtils.getNumberThemeColors1()[4], color[0]);
    }

    @Test
    public void loadingViewStartsAndPulses() {
        // Frames run only as the clock is advanced; the first one starts the animation's time.
        ShadowChoreographer.setPaused(true);
        LoadingView loading = new LoadingView(RuntimeEnvironment.getApplication());
        // With the choreographer paused, this 16 ms step delivers the first frame, and that frame
        // fixes the animation's start time.
        loading.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // After 750 ms more, the animation is at the midpoint of its cycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));

        // Half way through its 1500 ms cycle the big image is at full alpha.
        assertTrue(loading.set.isRunning());
        assertEquals(1f, loading.findViewById(R.id.big).getAlpha(), 0.05f);
    }
}
