/*
 * Tests two wallpaper pieces: the category header's single selection, and saving and reloading a
 * wallpaper bitmap by file name. The header test builds four categories from JSON, taps the third
 * tile and checks the delegate and every tile's state. The file test saves a red 4x2 bitmap and
 * reads it back.
 */
package com.brinedor.locker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.brinedor.locker.wallpaper.model.CateModel;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPartsTest {

    @Test
    public void tappedCategoryTileIsTheOnlySelectedOne() throws Exception {
        CateHeaderView header = new CateHeaderView(RuntimeEnvironment.getApplication());
        final CateModel[] chosen = new CateModel[1];
        header.setDelegate(new CateHeaderView.CateHeaderDelegate() {
            public void selectedCate(CateModel model) { chosen[0] = model; }
        });
        ArrayList<CateModel> models = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each category is made from {"id":i,"name":"ci"}, so tile i has cateID i.
            models.add(CateModel.createWithDict(new JSONObject("{\"id\":" + i + ",\"name\":\"c" + i + "\"}")));
        }
        header.setDataItems(models);

        // Tapping tile 2 should hand its model to the delegate and mark only that tile.
        header.gridView.getChildAt(2).performClick();
        assertEquals(2, chosen[0].cateID);
        for (int i = 0; i < 4; i++) {
            CateButton tile = (CateButton) header.gridView.getChildAt(i);
            // Both the selected state and the loading state must be set on tile 2 and cleared on
            // every other tile.
            assertEquals(i == 2, tile.isSelected());
            assertEquals(i == 2, tile.isLoading());
        }
    }

    @Test
    public void savedWallpaperReadsBack() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        WallpaperFileUitl files = new WallpaperFileUitl();
        // The static existence check must report no file before the save, so the read below can
        // only come from this save.
        assertFalse(WallpaperFileUitl.fileExistByName("a.png"));

        assertTrue(files.saveBitmap("a.png", bitmap));
        Bitmap back = files.getBitmap("a.png");
        assertEquals(4, back.getWidth());
        // The pixel must come back as exactly Color.RED, so the saved copy keeps its colour
        // without loss.
        assertEquals(Color.RED, back.getPixel(1, 1));
    }
}
