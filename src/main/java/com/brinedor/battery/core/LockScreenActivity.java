package com.brinedor.battery.core;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.model.MessageEventBus;
import com.brinedor.locker.activity.FullscreenActivity;
import com.brinedor.locker.views.TSlideTextView;
import com.brinedor.privacyguard.ad.manager.ChargeAdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The charging lock screen, opened by BatteryCoreService on plug-in and by LockScreenReceiver on
 * screen-on while charging. Over the lock and on the current wallpaper it shows the charge
 * (BatteryView), the time left to full, the clock (TFlipClockView) and the charge-screen ad slot;
 * sliding the "slide to unlock" hint to the right closes it.
 */
public class LockScreenActivity extends FullscreenActivity {

    private TSlideTextView slideTextView;
    private View adView;
    private float downX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_screen);

        try {
            Drawable wallpaper = WallpaperManager.getInstance(this).getDrawable();
            if (wallpaper != null) {
                findViewById(R.id.lock_screen_root).setBackground(wallpaper);
            }
        } catch (Throwable e) {
            // No wallpaper to read: the layout's own background stays.
            Log.w("LockScreenActivity", "no wallpaper: " + e);
        }

        adView = findViewById(R.id.lock_screen_ad);
        slideTextView = (TSlideTextView) findViewById(R.id.lock_screen_slide);
        slideTextView.getShimmerTextView().setText(R.string.lock_screen_slide_unlock);
        slideTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() - downX > v.getWidth() / 3f) {
                    // A slide over a third of the hint's width to the right unlocks.
                    finish();
                }
                return true;
            }
        });

        EventBus.getDefault().register(this);
        ChargeAdManager.instance().requestChargeAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        slideTextView.startAnimation(false);
        int minutes = SaverPowerCalculator.getInstance(this).getRemainingMinutes();
        TextView chargeTime = (TextView) findViewById(R.id.lock_screen_charge_time);
        chargeTime.setText(minutes < 0 ? "" : getString(R.string.lock_screen_charge_time, minutes / 60, minutes % 60));
    }

    @Override
    protected void onPause() {
        super.onPause();
        slideTextView.stopAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ChargeAdManager names its loaded Facebook ad "ChargeViewAd_FB" and its DU ad
     * "ChargeViewAd_BDU"; either fills the ad slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(MessageEventBus event) {
        if (event.type == event.onAdLoaded
                && ("ChargeViewAd_FB".equals(event.receiveName) || "ChargeViewAd_BDU".equals(event.receiveName))) {
            adView.setVisibility(View.VISIBLE);
        }
    }
}
