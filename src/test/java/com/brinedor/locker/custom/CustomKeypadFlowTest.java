package com.brinedor.locker.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockCustomPasswordManager;
import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.activity.AppLockThemeDetailsActivity;
import com.brinedor.comlib.ui.HorizontalListView;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /** Ten device images in MediaStore, each a small real PNG. */
    private static void insertPhotos(int count) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        for (int i = 1; i <= count; i++) {
            cursor.addRow(new Object[]{i});
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i));
            shadowOf(resolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        }
        MediaRows.rows = cursor;
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** The media provider's image rows. */
    public static class MediaRows extends ContentProvider {
        static Cursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void tenPhotosSavedInTheEditorBecomeTheCustomKeypad() {
        insertPhotos(11);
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
        assertFalse(selector.isFinishing());

        CustomPasswordActivity editor = Robolectric.buildActivity(CustomPasswordActivity.class, toEditor.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView styles = (HorizontalListView) editor.findViewById(R.id.hor_number_style);
        assertEquals(7, styles.getChildCount());
        styles.performItemClick(styles.getChildAt(2), 2, 2);
        assertFalse(AppLockCustomPasswordManager.instance().isExistCustomSuccess());

        View save = editor.findViewById(R.id.btn_save);
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();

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
    }

    @Test
    public void passwordStylesListTwoARowMarkTheCurrentOneAndReportTheTappedId() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUitl.setUserDefaultInteger(Constants.CurrentPasswordMode, PasswordStyleManager.CUSTOM_STYLE_CIRCLE);
        PasswordStyleListAdapter adapter = new PasswordStyleListAdapter(context, PasswordStyleManager.instance().getStyleModels());
        assertEquals(2, adapter.getCount());

        ViewGroup row = (ViewGroup) adapter.getView(1, null, new FrameLayout(context));
        PasswordStyleItemView circle = (PasswordStyleItemView) row.getChildAt(0);
        PasswordStyleItemView angle = (PasswordStyleItemView) row.getChildAt(1);
        assertEquals(PasswordStyleManager.CUSTOM_STYLE_CIRCLE, circle.getModel().styleId);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.img_use).getVisibility());
        assertEquals(View.GONE, angle.findViewById(R.id.img_use).getVisibility());
        assertEquals("assets://password/password_style_4.jpg", angle.findViewById(R.id.img_thumb).getTag(R.id.image_loader_url));

        final int[] tapped = {-1};
        adapter.setClickLisener(model -> tapped[0] = model.styleId);
        angle.findViewById(R.id.img_thumb).performClick();
        assertEquals(PasswordStyleManager.CUSTOM_STYLE_ANGLE, tapped[0]);
    }
}
