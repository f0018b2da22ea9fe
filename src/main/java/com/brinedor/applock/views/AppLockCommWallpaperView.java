/*
 * Shows a full-screen wallpaper image behind the lock screen, with an optional solid color mask on
 * top. A center-cropped ImageView sits at child index 0, and a mask view can be inserted at index
 * 1. The loaders for the plain wallpaper, the blurred wallpaper and the theme previews all draw
 * into that one ImageView, and each records its source in imageMode. A broadcast receiver
 * registered at construction reloads the image when a "wallpaper ready" action arrives, but only
 * if it matches the current mode. The receiver is unregistered when the view leaves its window.
 */
package com.brinedor.applock.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.AppLockThemeManager;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.locker.common.Constants;

public class AppLockCommWallpaperView extends FrameLayout {

    private static final String TAG = "AppLockCommWallpaperView";

    /**
     * Every loader draws into this view, whether its image is plain, blurred or a preview, and
     * loadColor sets its background.
     */
    private ImageView blurView;

    /**
     * Set to 0 by loadImage, 1 by loadblurImage and 2 by both preview loaders. In mode 2 both
     * broadcasts are ignored, so a preview is never replaced by a later wallpaper.
     */
    private int imageMode = 0;

    /**
     * Stays null until addForegroundMaskColor is called with a non-zero color.
     */
    private View foregroundMaskView;

    public AppLockCommWallpaperView(Context context) {
        super(context);
        initView();

    }

    public AppLockCommWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public AppLockCommWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {

        blurView = new ImageView(getContext());
        blurView.setBackgroundColor(Color.TRANSPARENT);
        blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lBlurParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        blurView.setLayoutParams(lBlurParams);
        lBlurParams.gravity = Gravity.CENTER;
        // Index 0 keeps the image beneath the mask that addForegroundMaskColor inserts at index 1.
        addView(blurView, 0);

        // Every constructor reaches this, so each instance registers once and relies on
        // onDetachedFromWindow to unregister.
        registerBroadcastReceiver();
    }

    public ImageView getBgImageView(){
        return blurView;
    }

    public void registerBroadcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constants.AppLockWallpaperSccess);
        myIntentFilter.addAction(Constants.AppLockBlurWallpaperSccess);

        // 注册广播
        getContext().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Example: after loadblurImage sets mode 1, a plain-wallpaper broadcast falls through
            // both checks, so the blurred image is not overwritten by the sharp one.
            if (action.equals(Constants.AppLockWallpaperSccess)) {
                if (imageMode == 0) {
                    loadImage();
                }
            } else if (action.equals(Constants.AppLockBlurWallpaperSccess)) {
                if (imageMode == 1) {
                    loadblurImage();
                }
            }

        }
    };

    public void loadImage() {

        imageMode = 0;

        try {
            String filePath = AppLockThemeManager.instance().getCurrentWallpaperFilePath();

            // The folder argument is empty, so the path from the theme manager alone locates the
            // file.
            Bitmap bitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(getContext(), "", filePath);
            // A null bitmap leaves the previous image in place. Exceptions are printed and
            // swallowed, with the same result.
            if (bitmap != null) {
                blurView.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addForegroundMaskColor(int maskColor) {

        // Zero is skipped, so a fully transparent mask is never added. Each non-zero call inserts
        // one more view at index 1, above any earlier mask.
        if (maskColor != 0) {
            foregroundMaskView = new View(getContext());
            foregroundMaskView.setBackgroundColor(maskColor);
            LayoutParams lyMaskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            foregroundMaskView.setLayoutParams(lyMaskParams);
            lyMaskParams.gravity = Gravity.CENTER;
            addView(foregroundMaskView, 1);
        }
    }

    public void loadColor(int color) {

        // A color of 0 is ignored, so this method cannot clear the background back to transparent.
        if (color != 0) {
            try {
                blurView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadblurImage() {

        imageMode = 1;

        try {

            // The blurred bitmap comes from a static getter rather than the theme manager's
            // instance.
            Bitmap blurBitmap = AppLockThemeManager.getBlurWallpaperBitmap();
            if (blurBitmap != null) {
                blurView.setImageBitmap(blurBitmap);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // fromAssetOrSdcard: 1 = bundled assets, 0 = file cache
    public void loadImageForPre(int curPasswordTheme, int fromAssetOrSdcard) {
        imageMode = 2;
        String filePath = "";
        if (fromAssetOrSdcard == 1) {
            filePath = "assets://" + AppLockNumThemeInfo.getFolderName(curPasswordTheme) + "/wallpaper.jpg";

        } else if (fromAssetOrSdcard == 0) {
            filePath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath() + "/" + AppLockNumThemeInfo.getFolderName(curPasswordTheme)
                    + "/wallpaper.jpg";
        }

        // A fromAssetOrSdcard value other than 0 or 1 leaves the path empty and lands here.
        if (TextUtils.isEmpty(filePath)) {
            filePath = "assets://theme_0/wallpaper.jpg";

        }

        try {
            Bitmap bitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(getContext(), "", filePath);
            if (bitmap != null) {
                blurView.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike loadImageForPre, the cached path ends in the theme info's bgImagePath, not a fixed
     * file name. A theme id with no info leaves the path empty.
     */
    public void loadImageForPatternBackgroud(int curPasswordTheme, int fromAssetOrSdcard) {
        imageMode = 2;
        String filePath = "";
        if (fromAssetOrSdcard == 1) {
            filePath = "assets://" + AppLockPatternThemeInfo.getFolderName(curPasswordTheme) + "/wallpaper.jpg";

        } else if (fromAssetOrSdcard == 0) {

            AppLockPatternThemeInfo info = AppLockThemeManager.instance().getThemePatternInfoById(curPasswordTheme);
            if (info != null) {
                filePath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath() + "/" + AppLockPatternThemeInfo.getFolderName(curPasswordTheme)
                        + "/" + info.bgImagePath;

            }
        }

        // Covers both an unknown source value and a missing pattern theme info, falling back to a
        // fixed bundled wallpaper.
        if (TextUtils.isEmpty(filePath)) {
            filePath = "assets://theme_3/wallpaper.jpg";

        }

        try {
            Bitmap bitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(getContext(), "", filePath);
            if (bitmap != null) {
                blurView.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects foregroundMaskView to exist, which needs an earlier addForegroundMaskColor call with
     * a non-zero color.
     */
    public void setForeMaskColor(int maskColor) {
        foregroundMaskView.setBackgroundColor(maskColor);

    }

    public void setBlurAlpha(float alpha) {
        blurView.setAlpha(alpha);

        // The mask gets the same alpha as the image, so the two fade together; this also needs the
        // mask to exist.
        foregroundMaskView.setAlpha(alpha);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            // unregisterReceiver throws if the receiver is not registered, for example on a second
            // detach. The empty catch absorbs that.
            getContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {

        }

    }

}
