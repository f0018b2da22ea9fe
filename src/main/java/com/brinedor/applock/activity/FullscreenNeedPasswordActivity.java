package com.brinedor.applock.activity;

import com.brinedor.locker.activity.FullscreenActivity;

/**
 * Base of the full-screen screens that sit behind the app-lock password (settings, app-lock setup,
 * process whitelist). For now it is the plain full-screen activity.
 */
public class FullscreenNeedPasswordActivity extends FullscreenActivity {
}
