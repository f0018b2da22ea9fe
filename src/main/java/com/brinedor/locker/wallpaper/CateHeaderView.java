/*
 * Builds a three-column grid of CateButton tiles from a list of CateModel, sized from the screen
 * width, and reports the chosen category to a delegate. Choosing a tile, by tap or by index, runs
 * the same steps: clear every tile and stop its loading, select and start loading on the chosen
 * tile, then call delegate.selectedCate. The host calls stopLoading once the category's content
 * has arrived. gridView is null until setDataItems runs, so until then the selection and loading
 * methods do nothing.
 */
package com.brinedor.locker.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.TBitmapUtility;
import com.brinedor.locker.wallpaper.model.CateModel;
import com.brinedor.locker.wallpaper.views.CateGridLayout;

import java.util.ArrayList;

public class CateHeaderView extends FrameLayout {
    private final static String TAG = "CateHeaderView";

    /**
     * Loaded by setBackgroudBitmapDrawable and recycled by detroyView.
     */
    private Bitmap backgroudBitmap = null;
    private CateHeaderDelegate delegate;

    public CateHeaderView(Context context) {
        super(context);
    }

    /**
     * May stay null; every use checks for null before calling it.
     */
    public void setDelegate(CateHeaderDelegate delegate) {
        this.delegate = delegate;
    }

    public ArrayList<CateModel> getCateItems() {

        return null;
    }

    public ArrayList<CateButton> getAllCataButtons() {
        ArrayList<CateButton> rtnValue = null;

        if (gridView != null) {

        }

        return rtnValue;
    }

    public void setBackgroudBitmapDrawable(int drawableId) {
        backgroudBitmap = TBitmapUtility.readBitMap(getContext(), drawableId);
    }

    public void detroyView() {
        // The recycled check and the reset to null make a second call do nothing.
        if (backgroudBitmap != null && !backgroudBitmap.isRecycled()) {
            backgroudBitmap.recycle();
            backgroudBitmap = null;
        }
    }

    public

    void setDataItems(final ArrayList<CateModel> models) {

        // A null list keeps the previous items. Otherwise the items list is cleared and refilled
        // with the same model objects in order.
        if (models != null) {
            items.clear();

            for (int i = 0; i < models.size(); i++) {
                CateModel model = models.get(i);
                items.add(model);

            }
        }

        // Any earlier grid is dropped before a new one is built from the current items.
        removeAllViews();

        gridView = new CateGridLayout(getContext());
        // The adapter reads the shared items list by index each time it is asked, and builds a new
        // CateButton for each index.
        gridView.setGridAdapter(new CateGridLayout.GridAdatper() {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public View getView(int index) {
                CateButton itemView = new CateButton(getContext());
                itemView.setButtonModel(items.get(index));

                itemView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v instanceof CateButton) {
                            CateButton cateButton = (CateButton) v;

                            // Tap flow: all tiles are cleared first, so only the tapped tile ends
                            // up selected and loading.
                            disSelecteAllCateButtons();
                            cateButton.setSelected(true);
                            cateButton.beginLoading();
                            if (delegate != null) {
                                CateModel model = cateButton.getModel();
                                delegate.selectedCate(model);
                            }

                        }
                    }
                });
                return itemView;
            }
        });

        // adjust coordinates
        int columCount = 3;
        int columMargin = TCommUtil.dip2px(getContext(), 10);
        int width = TCommUtil.screenWidth(getContext());

        // Four margins span the width: one on each side and two between the three columns. For
        // example, at 1080 px width and a 30 px margin, itemWidth = (1080 − 120) / 3 = 320 and
        // itemHeight = 192.
        int itemWidth = (width - columMargin * 4) / columCount;
        int itemHeight = (int) (itemWidth * 0.6f);

        // The row count rounds up, and there is one more vertical margin than rows. Seven items
        // give ceil(7 / 3.0) = 3 rows and 192 × 3 + 4 × 30 = 696 px. Zero items give 0 rows and a
        // height of one margin.
        int rowCount = (int) Math.ceil(items.size() / (float) columCount);
        int height = itemHeight * rowCount + (rowCount + 1) * columMargin;

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
        gridView.setLayoutParams(layoutParams);

        // The grid gets the same margin and column count that the size above was computed from.
        gridView.margin = columMargin;
        gridView.colums = columCount;

        addView(gridView);

    }



    public CateGridLayout gridView;

    private ArrayList<CateModel> items = new ArrayList<CateModel>();

    /**
     * Every CateButton child is stopped and deselected, and any other child view is skipped.
     */
    public void disSelecteAllCateButtons() {
        if (gridView != null) {

            int childCount = gridView.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View view = gridView.getChildAt(i);
                if (view instanceof CateButton) {
                    CateButton btn = (CateButton) view;
                    btn.stopLoading();
                    btn.setSelected(false);
                }
            }
        }
    }

    public void selectedCateButtonByIndex(int index) {
        if (gridView != null && items != null) {

            // The index must be valid both in items and among the grid's children; out-of-range
            // values return silently. The child at an index is taken to be the tile for the item
            // at that index.
            if (index < 0 || index >= items.size()) {
                return;
            }

            if (index >= gridView.getChildCount()) {
                return;
            }

            View view = gridView.getChildAt(index);
            if (view instanceof CateButton) {
                CateButton cateButton = (CateButton) view;

                // Same steps as a tap: clear all tiles, select and load this one, then notify the
                // delegate.
                disSelecteAllCateButtons();
                cateButton.setSelected(true);
                cateButton.beginLoading();
                if (delegate != null) {
                    CateModel model = cateButton.getModel();
                    delegate.selectedCate(model);
                }

            }
        }
    }

    /**
     * Only tiles that are loading are touched, and selection is left as it is.
     */
    public void stopLoading() {
        if (gridView != null) {

            int childCount = gridView.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View view = gridView.getChildAt(i);
                if (view instanceof CateButton) {
                    CateButton btn = (CateButton) view;
                    if (btn.isLoading()) {
                        btn.stopLoading();
                    }
                }
            }
        }
    }

    public interface CateHeaderDelegate {
        /**
         * Called once per selection with that tile's model, which is null if the tile was given a
         * null model.
         */
        public void selectedCate(CateModel model);
    }

}
