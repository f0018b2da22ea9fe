/*
 * Builds a frame of masked photo cells from the hosting activity's compose info and chosen photo
 * URIs, then on goNext writes each cell out as a keypad image. The activity holds the shared
 * state: it supplies the compose info and URIs, keeps the decoded photos that goNext later reads
 * back, and shows the progress dialog. onCreateView must run before goNext or
 * updateNewNumberStyle, because it fills maskViews and sets the static TPhotoComposeInfo.scale
 * that all the layout sizes depend on.
 */
package com.brinedor.locker.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.activity.AppLockThemeDetailsActivity;
import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.locker.common.Constants;
import com.obrora.model.TPhotoComposeInfo;
import com.obrora.model.TPhotoMaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor of CustomPasswordActivity: one TMaskImageView per mask of the style's compose info,
 * filled with the chosen photos in order. goNext renders the ten cells into theme_-1/num_N.png,
 * stores the wallpaper and reports the save.
 */
public class CustomPasswordFragement extends Fragment {
    private static final String TAG = "CustomPasswordFragement";

    /**
     * Passed to the details screen in goNext; it stays 0 when setThemeId was never called.
     */
    private int themeId;
    /**
     * One view per mask, in mask order; goNext maps that order to digit file names.
     */
    private final ArrayList<TMaskImageView> maskViews = new ArrayList<TMaskImageView>();

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomPasswordActivity activity = (CustomPasswordActivity) getActivity();
        TPhotoComposeInfo composeInfo = activity.getComposeInfo();
        FrameLayout composeView = new FrameLayout(activity);
        composeView.setBackgroundColor(composeInfo.backgroundColor);
        // Design units (360 wide) to pixels of this screen.
        TPhotoComposeInfo.scale = getResources().getDisplayMetrics().widthPixels / (float) composeInfo.width;

        // The decoded photos are handed to the activity so goNext can reuse the first one as the
        // wallpaper.
        ArrayList<Bitmap> bitmaps = loadPhotos(activity, activity.getSelectedUrlStrings());
        activity.setCropedBitmaps(bitmaps);
        maskViews.clear();
        for (int i = 0; i < composeInfo.photoMaskInfoArray.size(); i++) {
            TPhotoMaskInfo maskInfo = composeInfo.photoMaskInfoArray.get(i);
            // Photos repeat when there are fewer of them than masks: 10 masks and 3 photos give
            // photos 0,1,2,0,1,2,0,1,2,0. With no readable photo, every cell gets null.
            Bitmap photo = bitmaps.isEmpty() ? null : bitmaps.get(i % bitmaps.size());
            TMaskImageView maskView = new TMaskImageView(activity, maskInfo, photo);
            // The cell's size and margins are its design frame multiplied by the scale set above,
            // so cells keep their layout at any screen width.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    (int) TPhotoComposeInfo.getScaledValue(maskInfo.backgroundFrame.width()),
                    (int) TPhotoComposeInfo.getScaledValue(maskInfo.backgroundFrame.height()));
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.leftMargin = (int) TPhotoComposeInfo.getScaledValue(maskInfo.backgroundFrame.left);
            lp.topMargin = (int) TPhotoComposeInfo.getScaledValue(maskInfo.backgroundFrame.top);
            composeView.addView(maskView, lp);
            maskViews.add(maskView);
        }
        return composeView;
    }

    /** Photos decoded at most about 400 px on their longer side; unreadable ones are left out. */
    private static ArrayList<Bitmap> loadPhotos(Activity activity, List<String> uriStrings) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        if (uriStrings == null) {
            return bitmaps;
        }
        for (String uriString : uriStrings) {
            try {
                Uri uri = Uri.parse(uriString);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                InputStream in = activity.getContentResolver().openInputStream(uri);
                // This first pass reads only the image size and uses up the stream, so the URI is
                // opened a second time for the real decode.
                BitmapFactory.decodeStream(in, null, bounds);
                in.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The sample size is the longer side divided by 400: 4000x3000 gives 10, and
                // anything under 800 px gives 1, meaning full size.
                options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 400);
                in = activity.getContentResolver().openInputStream(uri);
                // A stream that cannot be decoded gives null and is skipped; a URI that cannot be
                // opened throws into the catch, so that photo is also left out.
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            } catch (Exception e) {
                Log.v(TAG, "photo not readable: " + uriString);
            }
        }
        return bitmaps;
    }

    /**
     * Applies the chosen style's mask and foreground image files to every cell alike.
     */
    public void updateNewNumberStyle(NumberStyleModel model) {
        for (TMaskImageView maskView : maskViews) {
            maskView.updateMaskViewByFilePath(model.maskUrl);
            maskView.updateForegroundViewByFilePath(model.foreUrl);
        }
    }

    /**
     * Saves the cells as the custom keypad (digits 1..9 then 0, the mask order), the first photo
     * as the wallpaper, then tells the selector the save is done, broadcasts UsePasswordThemeDone
     * and opens the theme's details to preview and apply it.
     */
    public void goNext() {
        CustomPasswordActivity activity = (CustomPasswordActivity) getActivity();
        activity.showDialog("");
        // The theme folder sits inside the file cache folder, which getFileCacheAbsoutePath
        // creates; mkdirs below creates the subfolder so the writes do not fail.
        String folderPath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath()
                + "/" + AppLockCustomThemeInfo.getFolderName(-1);
        new File(folderPath).mkdirs();
        // Only the first ten cells are saved, one per digit, and any extra masks are ignored.
        for (int i = 0; i < maskViews.size() && i < 10; i++) {
            TMaskImageView maskView = maskViews.get(i);
            ViewGroup.LayoutParams lp = maskView.getLayoutParams();
            // The cell bitmap takes its view's layout size, the scaled pixel size set in
            // onCreateView.
            Bitmap cell = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888);
            maskView.renderInCanvas(new Canvas(cell));
            // Cells 0 to 8 become num_1 to num_9 and cell 9 becomes num_0.
            String fileName = "num_" + (i < 9 ? i + 1 : 0) + ".png";
            try {
                FileOutputStream out = new FileOutputStream(folderPath + "/" + fileName);
                cell.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                // A failed write skips only that digit; the other cells are still saved and the
                // flow carries on.
                Log.v(TAG, "cell not saved: " + fileName);
            }
            // Freed right after writing, since each cell is only needed for its file.
            cell.recycle();
        }
        ArrayList<Bitmap> photos = activity.getCropedBitmaps();
        if (photos != null && !photos.isEmpty()) {
            // savePhotoTool recycles what it is given; the photo itself still shows in the cells.
            activity.savePhotoTool(photos.get(0).copy(Bitmap.Config.ARGB_8888, false));
        }
        // All saving runs on the main thread between showDialog and hideDialog, so the dialog is
        // dismissed before the result is set and the broadcast goes out.
        activity.hideDialog();

        Intent result = new Intent();
        result.putExtra("SavePhoto", true);
        activity.setResult(Activity.RESULT_OK, result);
        activity.sendBroadcast(new Intent(Constants.UsePasswordThemeDone));

        Intent details = new Intent(activity, AppLockThemeDetailsActivity.class);
        // Type 2 and themeId tell the details screen which theme to preview.
        details.putExtra("type", 2);
        details.putExtra("themeId", themeId);
        activity.startActivity(details);
    }
}
