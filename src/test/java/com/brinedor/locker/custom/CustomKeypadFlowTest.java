/*
 * End-to-end and unit tests for the custom photo keypad. insertPhotos registers MediaRows as the
 * media provider, serving a chosen number of image rows that all open to one blue PNG. The main
 * test picks ten photos in PasswordPhotoSelectorActivity, saves them in CustomPasswordActivity,
 * applies the resulting theme in AppLockThemeDetailsActivity, and then unlocks an app with the
 * custom keypad drawn by AppLockService. Each activity started along the way is built by hand from
 * the intent the previous one recorded. The other two tests cover the password style adapter and
 * the masked photo cells. The theme folder cache is static, so it is cleared before every test.
 */
package com.brinedor.locker.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockCustomPasswordManager;
import com.brinedor.applock.AppLockService;
import com.brinedor.applock.AppLockServiceTest;
import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.activity.AppLockPasswordDetailsActivityTest;
import com.brinedor.applock.activity.AppLockThemeDetailsActivity;
import com.brinedor.locker.Utils.SecretSaveHelpr;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.security.LockerKeyStore;
import com.brinedor.comlib.ui.HorizontalListView;
import com.obrora.model.TPhotoMaskInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomKeypadFlowTest {

    @Before
    public void freshThemeFolder() throws Exception {
        // The theme cache keeps the folder of the first test that used it.
        Field cache = AppLockThemeFileUtils.class.getDeclaredField("fileCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /** Device images in MediaStore, each a small blue PNG that the provider hands out as a file. */
    private static void insertPhotos(int count) throws Exception {
        // The cursor has only an _ID column, with ids 1 to count, and every id opens to the same
        // photo file.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        // A 60 x 40 bitmap filled with blue is saved as a PNG, so the pixels of the generated keys
        // can later be checked for that colour.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 1; i <= count; i++) {
            cursor.addRow(new Object[]{i});
        }
        // The rows and the file are handed over through static fields, because the provider
        // instance is created by Robolectric rather than by the test; they have to be set before
        // the provider is queried.
        MediaRows.rows = cursor;
        MediaRows.photo = photo;
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** The media provider: its image rows, and each image through a file descriptor. */
    public static class MediaRows extends ContentProvider {
        static Cursor rows;
        static File photo;

        /**
         * Every URI opens the same file, read-only.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The query ignores its selection and sort arguments and returns the one cursor set by
         * insertPhotos.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void tenPhotosSavedInTheEditorBecomeTheCustomKeypadOfTheLock() throws Exception {
        // Eleven photos are one more than the ten required, so the grid can show the refusal of an
        // extra pick.
        insertPhotos(11);
        // The extras ask for ten images and style id 9; the same id later reappears as the themeId
        // of the details intent.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PasswordPhotoSelectorActivity.class)
                .putExtra(CustomPasswordActivity.SelectedComposeInfoImageCount, 10)
                .putExtra(CustomPasswordActivity.SelectedStyleId, 9);
        ActivityController<PasswordPhotoSelectorActivity> selectorController =
                Robolectric.buildActivity(PasswordPhotoSelectorActivity.class, start).setup();
        PasswordPhotoSelectorActivity selector = selectorController.get();
        GridView grid = (GridView) selector.findViewById(R.id.photo_grid);
        assertEquals(11, grid.getAdapter().getCount());

        // Nine photos are too few: the next button only tells so.
        for (int i = 0; i < 9; i++) {
            // Clicks go through the grid with no view, each using the position as its id.
            grid.performItemClick(null, i, i);
        }
        selector.findViewById(R.id.next_btn).performClick();
        assertEquals("Choose 10 photos", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 9, 9);
        // An eleventh is refused.
        grid.performItemClick(null, 10, 10);
        assertEquals("You can choose at most 10 photos", ShadowToast.getTextOfLatestToast());
        assertEquals(10, selector.getSelectedIdArrayList().size());

        selector.findViewById(R.id.next_btn).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(CustomPasswordActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        // The selector stays open while it waits for the editor's result.
        assertFalse(selector.isFinishing());

        CustomPasswordActivity editor = Robolectric.buildActivity(CustomPasswordActivity.class, toEditor.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView styles = (HorizontalListView) editor.findViewById(R.id.hor_number_style);
        assertEquals(7, styles.getChildCount());
        // Choosing a style only changes the preview; nothing is saved until the save button is
        // tapped.
        styles.performItemClick(styles.getChildAt(2), 2, 2);
        assertFalse(AppLockCustomPasswordManager.instance().isExistCustomSuccess());

        View save = editor.findViewById(R.id.btn_save);
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The save button is disabled once it has been used, and the editor finishes with
        // RESULT_OK.
        assertFalse(save.isEnabled());
        assertTrue(AppLockCustomPasswordManager.instance().isExistCustomSuccess());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent details = shadowOf(editor).getNextStartedActivity();
        assertEquals(AppLockThemeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(9, details.getIntExtra("themeId", 0));

        // The editor's result closes the selector.
        shadowOf(selector).receiveResult(toEditor.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(selector.isFinishing());
        // Each key shows its cell of the photos.
        Bitmap key = BitmapFactory.decodeFile(AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath() + "/theme_-1/num_5.png");
        // The pixel is sampled at three quarters of the width and half of the height, and it must
        // be the blue of the source photo.
        assertEquals(Color.BLUE, key.getPixel(key.getWidth() * 3 / 4, key.getHeight() / 2));

        // Applied in the details, the keypad locks the chosen apps.
        AppLockThemeDetailsActivity applied = Robolectric.buildActivity(AppLockThemeDetailsActivity.class, details).setup().get();
        applied.findViewById(R.id.btn_apply_theme).performClick();
        // The unlock PIN 2580 is stored encrypted, and the app to lock is written in the
        // semicolon-wrapped form of selectedToLocked.
        SharedPreferencesUitl.setUserDefaultString(Constants.AppLockCurrentPassword,
                SecretSaveHelpr.encrypt(LockerKeyStore.getApiKey("PASSWORD_KEY"), "2580"));
        SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, ";com.example.mail;");
        AppLockServiceTest.toFront("com.example.mail");
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();
        // A short idle lets the service notice the foreground app and put up its lock window.
        AppLockServiceTest.idle(100);
        View lock = AppLockServiceTest.lockWindow();
        assertNotNull(lock.findViewById(R.id.custom_number_view));

        AppLockPasswordDetailsActivityTest.tapCustom(lock, "2580");
        AppLockServiceTest.idle(1000);
        // Once the PIN is accepted, the lock window is gone.
        assertNull(AppLockServiceTest.lockWindow());
        service.destroy();
    }

    @Test
    public void passwordStylesListTwoARowMarkTheCurrentOneAndReportTheTappedId() {
        Context context = RuntimeEnvironment.getApplication();
        // Storing the circle style as the current mode should mark that cell as in use.
        SharedPreferencesUitl.setUserDefaultInteger(Constants.CurrentPasswordMode, PasswordStyleManager.CUSTOM_STYLE_CIRCLE);
        PasswordStyleListAdapter adapter = new PasswordStyleListAdapter(context, PasswordStyleManager.instance().getStyleModels());
        // The count is the number of rows, each holding two style cells, so two rows hold up to
        // four styles.
        assertEquals(2, adapter.getCount());

        // With no view to reuse, getView builds a new row; the FrameLayout serves only as the
        // parent for layout parameters.
        ViewGroup row = (ViewGroup) adapter.getView(1, null, new FrameLayout(context));
        PasswordStyleItemView circle = (PasswordStyleItemView) row.getChildAt(0);
        PasswordStyleItemView angle = (PasswordStyleItemView) row.getChildAt(1);
        assertEquals(PasswordStyleManager.CUSTOM_STYLE_CIRCLE, circle.getModel().styleId);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.img_use).getVisibility());
        assertEquals(View.GONE, angle.findViewById(R.id.img_use).getVisibility());
        // The thumbnail's image address is stored as a view tag under image_loader_url.
        assertEquals("assets://password/password_style_4.jpg", angle.findViewById(R.id.img_thumb).getTag(R.id.image_loader_url));

        final int[] tapped = {-1};
        // The lambda writes into a one-element array because it cannot assign to a local variable.
        adapter.setClickLisener(model -> tapped[0] = model.styleId);
        angle.findViewById(R.id.img_thumb).performClick();
        assertEquals(PasswordStyleManager.CUSTOM_STYLE_ANGLE, tapped[0]);
    }

    @Test
    public void maskCellsTakeNewMaskInfoAndStylesWithAndWithoutFrames() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The first mask of the angle compose info supplies both an inner image and a frame, so
        // the cell gets two children.
        TPhotoMaskInfo angle = PasswordStyleManager.instance().getAngleComposeInfo().photoMaskInfoArray.get(0);
        TMaskImageView cell = new TMaskImageView(context, angle, photo);
        assertEquals(2, cell.getChildCount());
        // Child 1 holds the frame bitmap, kept here so the test can check it is recycled after
        // replacement.
        Bitmap oldFrame = ((BitmapDrawable) ((ImageView) cell.getChildAt(1)).getDrawable()).getBitmap();

        // New mask info replaces the photo and frame layers.
        cell.setMaskInfo(angle);
        assertEquals(2, cell.getChildCount());
        // Replacing the layers recycles the old frame bitmap instead of keeping it alongside the
        // new one.
        assertTrue(oldFrame.isRecycled());

        // A mask with no inner and no foreground frame shows no layer, renders and takes a style.
        TMaskImageView bare = new TMaskImageView(context, new TPhotoMaskInfo(), photo);
        // An empty TPhotoMaskInfo adds no layers at all.
        assertEquals(0, bare.getChildCount());
        bare.renderInCanvas(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // The test passes if rendering into a canvas and restyling the bare cell both return
        // without throwing.
        bare.updateForegroundViewByFilePath("assets://password/frame_06.png");
    }
}
