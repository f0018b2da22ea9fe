/*
 * Shows one category as a tappable tile: the category's name in the device language, a different
 * background colour and fake-bold text while selected, and a progress bar in place of the title
 * while loading. All three constructors do the same steps in the same order. They assign both
 * colour fields, inflate the layout, and then call setSelected(false). That order matters because
 * setSelected reads the colour fields and the title view.
 */
package com.brinedor.locker.wallpaper;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.ColorUtil;
import com.brinedor.locker.wallpaper.model.CateModel;

public class CateButton extends FrameLayout {
    private final static String TAG = "CateButton";
    private int BUTTON_BACKGROUND_COLOR;
    private int BUTTON_SELECTED_BACKGROUND_COLOR;
    private TextView txtTitle;
    private CateModel cateModel;
    private ProgressBar progressBar;

    public CateButton(Context context) {
        super(context);
        // The colours must be set before setSelected(false) runs below, or the tile would get a
        // background of 0 from the unset int field.
        BUTTON_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(168, 168, 168, 0.38f);
        BUTTON_SELECTED_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(246, 63, 68, 0.6f);
        initView();
        setSelected(false);
    }

    public CateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        BUTTON_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(168, 168, 168, 0.38f);
        BUTTON_SELECTED_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(246, 63, 68, 0.6f);
        initView();
        setSelected(false);
    }

    public CateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BUTTON_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(168, 168, 168, 0.38f);
        BUTTON_SELECTED_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(246, 63, 68, 0.6f);
        initView();
        setSelected(false);
    }

    /**
     * The layout is inflated with this view as the attached parent, so findViewById finds the
     * title and progress bar inside it. setSelected and the loading methods call these views
     * directly and need this to have run first.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_categrid_item, this, true);
        txtTitle = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void setSelected(boolean selected) {
        // The background is chosen from the two colour fields, and fake bold is toggled on the
        // title's own paint rather than through a typeface.
        setBackgroundColor(selected ? BUTTON_SELECTED_BACKGROUND_COLOR : BUTTON_BACKGROUND_COLOR);

        TextPaint tp = txtTitle.getPaint();
        tp.setFakeBoldText(selected);

        super.setSelected(selected);
        // The title's paint changed without a setter on the TextView, so it is asked to lay out
        // and redraw again.
        txtTitle.requestLayout();
    }

    public

    void setButtonModel(CateModel buttonModel) {
        // The model is stored even when null. The title changes only when the name for the current
        // language is non-empty, so an empty name leaves the previous text on screen.
        cateModel = buttonModel;
        if (cateModel != null) {
            if (TCommUtil.WTIsChinese()) {
                if (!TextUtils.isEmpty(cateModel.cateNameCN)) {
                    txtTitle.setText(cateModel.cateNameCN);
                }
            } else {
                if (!TextUtils.isEmpty(cateModel.cateName)) {
                    txtTitle.setText(cateModel.cateName);
                }
            }
        }
    }

    public CateModel getModel() {
        return cateModel;
    }

    /**
     * There is no separate loading flag. beginLoading and stopLoading set the progress bar's
     * visibility, and this method reads it back.
     */
    public boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }

    public void beginLoading() {
        progressBar.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the title's space, so the tile does not change size
        // while loading.
        txtTitle.setVisibility(INVISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
        txtTitle.setVisibility(VISIBLE);
    }
}
