/*
 * Builds a numeric keypad inside an inner FrameLayout container. setNumberInfos stores the theme's
 * key list and optional highlight colors, then calls generateNumbersView. That method fills in
 * default keys, labels them, computes and optionally shuffles their frames, sizes the container
 * from the screen width, and adds one AppLockNumberButton per key plus an optional cancel Button,
 * scaling frames from 360-unit-wide design coordinates to pixels. Key taps run the key's press
 * animation, optional haptic feedback and an optional explosion effect, then report the key's
 * value and highlight color to LockNumOnItemClickListener. recycleView frees the key bitmaps and
 * drops the container; after that, displaySuccessAnimation and clearExplosion do nothing.
 */
package com.brinedor.applock.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.model.AppLockNumberButtonInfo;
import com.brinedor.applock.model.AppLockNumberViewInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.LockNumberThemeUtils;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;

/**
 * 九宫格键盘view，可以设置主题监听click时间
 */
public class AppLockNumberButtonView extends FrameLayout {

    int height;
    int width;
    /**
     * Same list object as the theme's numberInfos, assigned in setNumberInfos.
     */
    private List<AppLockNumberButtonInfo> infos;
    FrameLayout lyContainer;

    public interface LockNumOnItemClickListener{
        void onItemPasswordButtonClick(String keyValue,int btnColor);
        void onItemBackButtonClick();
        void onItemBackDeleteButtonClick();
    }

    private LockNumOnItemClickListener numOnItemClickListener;

    /**
     * Highlight colors by key position: index i colors the key at list position i, for the ten
     * positions 0 to 9.
     */
    private int[] color = LockNumberThemeUtils.getNumberThemeColors1();

    private boolean mEnableHapticFeedback = true;
    /**
     * Read from preferences once in initView, so later changes to the setting reach only keypads
     * created afterwards.
     */
    private boolean explosionEnabled = false;
    ExplosionField mExplosionField;

    public AppLockNumberButtonView(Context context) {
        super(context);
        initView();
    }

    public AppLockNumberButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppLockNumberButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){

        lyContainer = new FrameLayout(getContext());
        explosionEnabled = SharedPreferencesUitl.getUserDefaultBool(Constants.ClickPasswordExplosion,false);
        // Attaches an ExplosionField tied to the container so that key views can be exploded over
        // the window.
        mExplosionField = ExplosionField.attach2Window(lyContainer, getContext());

        addView(lyContainer);
    }

    /**
     * Builds a random permutation by repeatedly removing a random element from the input. The
     * input list ends up empty, and the result has the original size. A null or empty list is
     * returned as is.
     */
    public List<RectF> randomList( List<RectF> list ) {
        List<RectF> randomlist = list;
        if ( list == null || list.size() == 0 ) {
            return randomlist;
        }
        randomlist = new ArrayList<RectF>( list.size() );
        do {
            final int index = Math.abs(new Random().nextInt(list.size() ));
            randomlist.add( list.remove( index ));
        } while ( list.size() > 0 );
        return randomlist;
    }

    private void generateNumbersView(AppLockNumberViewInfo numberViewInfo){

        if (numberViewInfo == null){
            return;
        }

        List<AppLockNumberButtonInfo> numberInfos = numberViewInfo.numberInfos;

        if (infos == null || numberInfos == null){
            return;
        }

        // An empty theme list gets ten default keys with white text, added in place to the theme's
        // own list.
        if (numberInfos.size() == 0){
            for (int i = 0; i <= 9 ; i++) {
                AppLockNumberButtonInfo numberInfo = new AppLockNumberButtonInfo();
                numberInfo.textColor = Color.WHITE;
                numberInfo.textSize = 60;
                numberInfo.isDrawText = true;
                numberInfos.add(numberInfo);
            }
        }

        // Only an exactly ten-key list is relabelled: positions 0 to 8 become "1" to "9" and
        // position 9 becomes "0". Lists of other sizes keep their own textValue.
        if (numberInfos.size() == 10){

            for (int i = 0; i <= 9 ; i++) {
                AppLockNumberButtonInfo numberInfo = numberInfos.get(i);
                if (i >= 0 && i <= 8){
                    numberInfo.textValue = String.valueOf(i+1);
                }else if (i == 9){
                    numberInfo.textValue = String.valueOf(0);
                }
            }

        }

        AppLockNumberViewInfo.initNumberBtnsFrames(numberViewInfo);

        //随机九宫格数字
        boolean isRandomNum = SharedPreferencesUitl.getUserDefaultBool(Constants.RANDOM_KEYBOARD,false);
        // Shuffling swaps only the frames. Each key keeps its value and color but moves to another
        // key's position. The frames are copied first, so randomList's emptying of its input never
        // touches the info objects.
        if(isRandomNum) {
            List<RectF> frames = new ArrayList<RectF>();
            for (int i = 0; i < numberInfos.size(); i++) {
                AppLockNumberButtonInfo numberInfo = numberInfos.get(i);
                RectF frame = new RectF(numberInfo.frame);
                frames.add(frame);
            }
            List<RectF> randomframes = randomList( frames );
            if (randomframes != null && randomframes.size() == numberInfos.size()){
                for (int i = 0; i < numberInfos.size(); i++) {
                    AppLockNumberButtonInfo numberInfo = numberInfos.get(i);
                    numberInfo.frame = randomframes.get(i);
                }
            }
        }

        int numbersWidth = TCommUtil.dip2px(getContext(),240);
        int screenWidth = TCommUtil.screenWidth(getContext());
        // Wider screens without the navigation-bar case checked by TCommonUtils get the larger 290
        // base width.
        if (screenWidth > 720 && !TCommonUtils.checkDeviceHasNavigationBarExeMeiZu(getContext()))
        {
            numbersWidth = TCommUtil.dip2px(getContext(),290);
        }

        // Very wide screens switch to three fifths of the screen. For example, with screenWidth
        // 1600 and numbersWidth 720, 1600 > 1440, so the width becomes 960.
        if (screenWidth > numbersWidth*2){
            numbersWidth = screenWidth*3/5;
        }

        // The height is 10/9 of the width. For example, a width of 720 gives a height of 800.
        int numbersHeight = (int) (10*(numbersWidth/9.0f) );
        FrameLayout.LayoutParams layoutParams = new LayoutParams(numbersWidth,numbersHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        lyContainer.setLayoutParams(layoutParams);

        // Frames are in a 360-unit-wide design space. A width of 720 gives a factor of 2, so a
        // frame at left 120 and width 100 becomes 240 and 200 pixels.
        float scaleValue = numbersWidth/360.0f;
        String folderName = "";
        for (int i = 0; i < numberInfos.size() ; i++) {
            AppLockNumberButtonInfo numberInfo = numberInfos.get(i);

            // Overwritten on each pass, so the cancel button below loads its images from the
            // folder of the last key's themeid.
            folderName = "theme_" + String.valueOf(numberInfo.themeid);

            final AppLockNumberButton numberButton = new AppLockNumberButton(getContext());
            // Keys without a frame are skipped entirely and never added.
            if (numberInfo.frame != null){
                int left = (int) (numberInfo.frame.left * scaleValue);
                int top = (int) (numberInfo.frame.top * scaleValue);
                int width = (int) (numberInfo.frame.width() * scaleValue);
                int height = (int) (numberInfo.frame.height() * scaleValue);

                FrameLayout.LayoutParams lyParams = new LayoutParams(width,height);
                lyParams.leftMargin = left;
                lyParams.topMargin = top;
                lyContainer.addView(numberButton, lyParams);

                numberButton.setNumberInfo(numberInfo);
                // Stores the resting pixel frame that the button's press animation scales around.
                numberButton.setLayoutParams(left, top, width, height);
                // Keys after position 9 keep the paint's default color and an empty value.
                if (i >= 0 && i <= 8){
                    numberButton.getPaint().setColor(color[i]);
                    numberButton.setValue(String.valueOf(numberInfo.textValue));
                }else if (i == 9){
                    numberButton.getPaint().setColor(color[9]);
                    numberButton.setValue(String.valueOf(numberInfo.textValue));
                }

                numberButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // While the timer preference is on, taps are ignored completely: there is
                        // no animation, no haptic feedback, no callback and no explosion.
                        boolean isOpenTimer = SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, false);
                        if(!isOpenTimer) {
                            numberButton.scaleNumberButton();

                            if (isTactileFeedbackEnabled()) {
                                numberButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING |
                                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                            }

                            if(numOnItemClickListener != null){

                                // Reports the value and the paint color, which is the highlight
                                // color set above.
                                numOnItemClickListener.onItemPasswordButtonClick(numberButton.getValue(), numberButton.getButtonColor());
                            }

                            if(explosionEnabled)
                                displaySuccessAnimation(numberButton.getValue());
                        }
                    }
                });

            }

        }

        // The cancel button is added only when the theme gives it a frame, scaled like the keys.
        if (numberViewInfo.cancelBtnframe != null){
            int left = (int) (numberViewInfo.cancelBtnframe.left * scaleValue);
            int top = (int) (numberViewInfo.cancelBtnframe.top * scaleValue);
            int width = (int) (numberViewInfo.cancelBtnframe.width() * scaleValue);
            int height = (int) (numberViewInfo.cancelBtnframe.height() * scaleValue);

            FrameLayout.LayoutParams lyParams = new LayoutParams(width,height);
            lyParams.leftMargin = left;
            lyParams.topMargin = top;

            Button btnCancel = new Button(getContext());
            lyContainer.addView(btnCancel, lyParams);

            String cancelNormalPath = numberViewInfo.cancelNormalfilePath;
            String cancelPressPath = numberViewInfo.cancelPressfilePath;

            // Only with both images does the button get a state background and a click handler.
            // Otherwise it is transparent and taps on it do nothing.
            if (!TextUtils.isEmpty(cancelNormalPath)
                    && !TextUtils.isEmpty(cancelPressPath))
            {
                btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(numOnItemClickListener != null){
                            numOnItemClickListener.onItemBackDeleteButtonClick();
                        }
                    }
                });
                Drawable normalDrawable = AppLockThemeFileUtils.getDrawableByThemeFolderAndFilePath(getContext(), folderName,cancelNormalPath);
                Drawable pressDrawable = AppLockThemeFileUtils.getDrawableByThemeFolderAndFilePath(getContext(), folderName, cancelPressPath);

                // The press image serves both the pressed and the selected states.
                Drawable stateDrawable = getStateDrawable(normalDrawable, pressDrawable, pressDrawable);
                btnCancel.setBackgroundDrawable(stateDrawable);
            }else{
                btnCancel.setBackgroundColor(Color.TRANSPARENT);
            }


        }

    }

    /**
     * StateListDrawable uses the first added entry whose state set matches, so the pressed and
     * focused entries take priority, and EMPTY_STATE_SET, added last, is the fallback.
     */
    public Drawable getStateDrawable(Drawable normal, Drawable selected, Drawable pressed) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
        stateListDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, pressed);
        stateListDrawable.addState(View.ENABLED_SELECTED_STATE_SET, selected);
        stateListDrawable.addState(View.ENABLED_STATE_SET, normal);
        stateListDrawable.addState(View.FOCUSED_STATE_SET, selected);
        stateListDrawable.addState(View.EMPTY_STATE_SET, normal);

        return stateListDrawable;
    }

    /**
     * Recycles each key's bitmaps, then removes and nulls the container. Methods that check
     * lyContainer become no-ops afterwards.
     */
    public void recycleView(){
        if(lyContainer != null){
            int nCount = lyContainer.getChildCount();
            for(int i =0;i < nCount;i++){
                View btn = lyContainer.getChildAt(i);
                if(btn instanceof AppLockNumberButton){
                    AppLockNumberButton numberBtn = (AppLockNumberButton) btn;
                    numberBtn.recyleView();
                }
            }
            removeView(lyContainer);
            lyContainer = null;
        }
    }

    /**
     * Explodes only the first key whose value matches. An empty value, or a keypad with no
     * container, does nothing.
     */
    private void displaySuccessAnimation(String valueString) {
        if(lyContainer != null && !TextUtils.isEmpty(valueString)){
            int nCount = lyContainer.getChildCount();
            for(int i =0;i < nCount;i++){
                View btn = lyContainer.getChildAt(i);
                if(btn instanceof AppLockNumberButton){
                    AppLockNumberButton numberBtn = (AppLockNumberButton) btn;
                    if(numberBtn.getValue().equals(valueString) && mExplosionField != null){
                        mExplosionField.explode(numberBtn);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Restores scale and alpha to 1 on every key, undoing the shrink and fade that an explosion
     * applies, so the keys show again.
     */
    public void clearExplosion(){
        if(lyContainer != null){
            int nCount = lyContainer.getChildCount();
            for(int i =0;i < nCount;i++){
                View btn = lyContainer.getChildAt(i);
                if(btn instanceof AppLockNumberButton){
                    AppLockNumberButton numberBtn = (AppLockNumberButton) btn;
                    numberBtn.setScaleX(1.0f);
                    numberBtn.setScaleY(1.0f);
                    numberBtn.setAlpha(1.0f);

                }
            }
        }
    }

    public boolean isTactileFeedbackEnabled() {
        return mEnableHapticFeedback;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.mEnableHapticFeedback = tactileFeedbackEnabled;
    }

    /**
     * Colors are replaced only when at least ten are supplied. Otherwise the previous array stays.
     * Nothing is built when the theme's list is null.
     */
    public void setNumberInfos(AppLockNumberViewInfo numberViewInfo,int[] selectedbgColors){

        this.infos = numberViewInfo.numberInfos;

        //选中状态背景色,每个数字按钮(0-9)对应一种颜色
        if (selectedbgColors != null && selectedbgColors.length >= 10){
            this.color = selectedbgColors;
        }

        if (this.infos != null){

            generateNumbersView(numberViewInfo);
        }
    }

    public void setItemClickListener(LockNumOnItemClickListener numOnItemClickListener){
        this.numOnItemClickListener = numOnItemClickListener;
    }
}
