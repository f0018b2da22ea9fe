/*
 * Builds a custom-layout number pad for the lock screen. setNumberInfos supplies button infos
 * whose frames are in design units where 360 spans the pad width. generateNumbersView sizes a
 * container from the screen width, scales each frame into it, and adds one AppLockCustomButton per
 * info, giving the first ten a color and a digit by index. A tap plays a scale animation, optional
 * haptic feedback, a listener callback and, if the preference was on when the view was built, an
 * ExplosionField effect on the tapped button. clearExplosion restores the buttons afterwards, and
 * recycleView releases them and drops the container.
 */
package com.brinedor.applock.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.model.AppLockCustomButtonInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.LockNumberThemeUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.List;

import tyrantgit.explosionfield.ExplosionField;

public class AppLockCusotmButtonView extends FrameLayout {

    private List<AppLockCustomButtonInfo> infos;
    /**
     * Entry i colors button i. setNumberInfos may replace this array.
     */
    private int[] color = LockNumberThemeUtils.getNumberThemeColors1();

    /**
     * Parent of every button and of the explosion effect. recycleView sets it to null, after which
     * displaySuccessAnimation, clearExplosion and recycleView do nothing.
     */
    FrameLayout lyContainer;

    int width, height;

    private boolean mEnableHapticFeedback = true;

    /**
     * Read only once, in initView, so a later change to the preference reaches only pads built
     * afterwards.
     */
    private boolean explosionEnabled = false;

    private LockCustomOnItemClickListener numOnItemClickListener;

    ExplosionField mExplosionField;

    public AppLockCusotmButtonView(Context context) {
        super(context);
        initView();
    }

    public AppLockCusotmButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppLockCusotmButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
	public void initView() {

        lyContainer = new FrameLayout(getContext());

        explosionEnabled = SharedPreferencesUitl.getUserDefaultBool(Constants.ClickPasswordExplosion, false);

        
            // The field is attached whatever the preference says. explosionEnabled only decides
            // whether explode is called.
            mExplosionField = ExplosionField.attach2Window(lyContainer, getContext());


        // The container has default parameters until generateNumbersView gives it a computed size.
        addView(lyContainer);

    }

    private void generateNumbersView(List<AppLockCustomButtonInfo> infos) {

        if (infos != null) {
            // Runs before any frame is read below. An info whose frame is still null gets no
            // button.
            AppLockCusotmViewInfo.initNumberBtnsFrames(infos);

            // Width rules: 240dp by default, 290dp on screens wider than 720px, and 3/5 of the
            // screen when the screen exceeds twice that width. Example: if 290dp comes to 870px on
            // a 1080px screen, 1080 is not above 1740, so the width stays 870.
            int width = TCommUtil.dip2px(getContext(), 240);

            int screenWidth = TCommUtil.screenWidth(getContext());

            if (screenWidth > 720) {
                width = TCommUtil.dip2px(getContext(), 290);
            }

            if (screenWidth > width * 2) {
                width = screenWidth * 3 / 5;
            }

            // Height is 10/9 of the width; 870 gives 870 / 9 * 10 = 966.67, truncated to 966.
            int height = (int) (width / 9f * 10f);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            lyContainer.setLayoutParams(layoutParams);

            // Maps design units to pixels; at width 870 the scale is 2.4167, so a frame left of
            // 120 becomes 290px.
            float scale = width / 360f;

            for (int i = 0; i < infos.size(); ++i) {

                AppLockCustomButtonInfo info = infos.get(i);

                final AppLockCustomButton numberButton = new AppLockCustomButton(getContext());
                if (info.frame != null) {

                	int startx = (int) (info.frame.left * scale);
                    int starty = (int) (info.frame.top * scale);
                    int itemWidth = (int) (info.frame.width() * scale);
                    int itemHeight = (int) (info.frame.height() * scale);
                    FrameLayout.LayoutParams lyParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                    lyParams.leftMargin = startx;
                    lyParams.topMargin = starty;
                    
                    // In a FrameLayout the left and top margins place each button at its scaled
                    // frame origin.
                    lyContainer.addView(numberButton, lyParams);
                    numberButton.setNumberInfo(info);

                   
                    // Also hands the same pixel geometry to the button's own four-argument
                    // setLayoutParams.
                    numberButton.setLayoutParams(startx,starty,itemWidth,itemHeight);

                    // Indexes 0 to 8 become digits 1 to 9 and index 9 becomes "0", each taking the
                    // color at its index. Buttons past index 9 keep the button's default value and
                    // paint color.
                    if (i >= 0 && i <= 8) {
                        numberButton.getPaint().setColor(color[i]);

                        numberButton.setValue(String.valueOf(i + 1));
                    } else if (i == 9) {
                        numberButton.getPaint().setColor(color[9]);
                        numberButton.setValue("0");
                    }
                    
                    numberButton.setOnClickListener(new OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            // Read on every tap; while this preference is true, taps do nothing at
                            // all.
                            boolean isOpenTimer = SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, false);
                            if (!isOpenTimer) {

                                numberButton.scaleNumberButton();
                                if (isTactileFeedbackEnabled()) {
                                    // These flags make the device vibrate even when system or view
                                    // haptic settings are off. Only mEnableHapticFeedback can stop
                                    // it.
                                    numberButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                                }

                                if (numOnItemClickListener != null) {
                                    numOnItemClickListener.onItemPasswordButtonClick(numberButton.getValue(), numberButton.getButtonColor());
                                }

                                // Runs after the listener has been told of the press.
                                if (explosionEnabled) {
                                    displaySuccessAnimation(numberButton.getValue());
                                }
                                
                            }

                         }
                    });

                }

            }

        }

    }

    /**
     * Calls recyleView on each button, then removes and forgets the container.
     */
    public void recycleView() {

        if (lyContainer != null) {

            int count = lyContainer.getChildCount();

            for (int i = 0; i < count; i++) {
                View view = lyContainer.getChildAt(i);
                if (view instanceof AppLockCustomButton) {
                    AppLockCustomButton numberButton = (AppLockCustomButton) view;
                    numberButton.recyleView();
                }

            }

            removeView(lyContainer);

            lyContainer = null;

        }

    }

    /**
     * Finds the button whose value matches and explodes it. For example, "5" matches the button at
     * index 4.
     */
    private void displaySuccessAnimation(String value) {
        
        if (lyContainer != null && !TextUtils.isEmpty(value)) {

            int count = lyContainer.getChildCount();

            for (int i = 0; i < count; i++) {
                View view = lyContainer.getChildAt(i);
                if (view instanceof AppLockCustomButton) {
                    AppLockCustomButton numberButton = (AppLockCustomButton) view;
                    if (numberButton.getValue().equals(value)) {
                        if(mExplosionField != null)
                        mExplosionField.explode(numberButton);
                        // Returns after the first match, so if two buttons share a value only the
                        // earlier one explodes.
                        return;
                    }

                }
                
            }

        }
    }

    /** 清空动画 */
    public void clearExplosion() {
        // Sets scale and alpha back to 1 on each button, so buttons shrunk or faded by the tap and
        // explosion animations show again.
        if (lyContainer != null) {

            int count = lyContainer.getChildCount();

            for (int i = 0; i < count; i++) {
                View view = lyContainer.getChildAt(i);
                if (view instanceof AppLockCustomButton) {
                    AppLockCustomButton numberButton = (AppLockCustomButton) view;
                    
                    numberButton.setScaleX(1f);
                    numberButton.setScaleY(1f);
                    numberButton.setAlpha(1f);
                }

            }

            
        }
        
    }

    public boolean isTactileFeedbackEnabled() {
        return mEnableHapticFeedback;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        // Takes effect on the next tap, because the click handler checks it each time.
        mEnableHapticFeedback = tactileFeedbackEnabled;
    }

    /**
     * Colours are replaced only by arrays of at least 10 entries. Null infos leave the pad
     * unchanged.
     */
    public void setNumberInfos(List<AppLockCustomButtonInfo> infos, int[] selectedbgColors) {
        this.infos = infos;
        if (selectedbgColors != null && selectedbgColors.length >= 10) {
            this.color = selectedbgColors;
        }

        if (this.infos != null) {
            generateNumbersView(this.infos);
        }

    }

    public void setItemClickListener(LockCustomOnItemClickListener numOnItemClickListener) {
        this.numOnItemClickListener = numOnItemClickListener;
    }

    /**
     * Of the three callbacks, only onItemPasswordButtonClick is invoked by this view.
     */
    public interface LockCustomOnItemClickListener {

        public void onItemPasswordButtonClick(String value, int color);

        public void onItemBackButtonClick();

        public void onItemBackDeleteButtonClick();

       
    }

}
