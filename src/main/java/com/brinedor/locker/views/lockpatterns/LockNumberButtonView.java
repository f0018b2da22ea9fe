/*
 * A keypad that hosts an inner container kept at a 3:4 aspect ratio. Into it, it places one
 * LockNumberButton for each theme entry that has a frame, at positions scaled from a design 360
 * units wide. setNumberInfos supplies the entries and an optional color table, then builds the
 * keys. A click animates the key, optionally vibrates, reports the key's value and color to the
 * listener, and, if the explosion preference was set at construction, explodes that key.
 * clearExplosion restores scale and alpha; recycleView frees the key bitmaps and detaches and
 * drops the container.
 */
package com.brinedor.locker.views.lockpatterns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.Utils.LockNumberThemeUtils;
import com.brinedor.locker.theme.views.model.ThemeNumberInfo;
import com.brinedor.locker.theme.views.model.ThemeNumberViewInfo;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.List;

import tyrantgit.explosionfield.ExplosionField;

public class LockNumberButtonView extends FrameLayout {

	/**
	 * onItemPasswordButtonClick receives the key's value and its circle fill color.
	 */
	public static interface LockNumOnItemClickListener {
		/**
		 * 点击事件的回调接口
		 * @param num 点击的数字
		 * @param color 点击的颜色
		 */
		public void onItemPasswordButtonClick(String num, int color);
		/**
		 * 点击删除事件的回调接口
		 */
		public void onItemBackDeleteButtonClick();
		/**
		 * 点击OK事件的回调
		 */
		public void onItemBackButtonClick();
	}

	/**
	 * Index i colors the key with value i+1 for i in 0–8, and index 9 colors "0".
	 */
	private int[] colors =LockNumberThemeUtils.getNumberThemeColors1();
	private List<ThemeNumberInfo> infos;
	private LockNumOnItemClickListener numOnItemClickListener;
	
	FrameLayout lyContainer;
	
	int width,height;
	
	ExplosionField mExplosionField;
	public LockNumberButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LockNumberButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LockNumberButtonView(Context context) {
		super(context);
		initView();
	}

	@SuppressLint("NewApi")
	public void initView() {
		lyContainer =new FrameLayout(getContext());
		// Read once here, so a later change to the preference applies only to a newly built view.
		boolExplorsion =SharedPreferencesUitl.getUserDefaultBool(Constants.ClickPasswordExplosion, false);
		mExplosionField = ExplosionField.attach2Window(lyContainer, getContext());
		addView(lyContainer);
	}
	
	
	private void generateNumbersView(List<ThemeNumberInfo> numberInfos){
		if (numberInfos!=null) {
			ThemeNumberViewInfo.initNumberBtnsFrames(numberInfos);
			
			// The width is 300dp, or 320dp when the screen is wider than 720px. When the screen is
			// more than twice that width, 3/5 of the screen is used. For example, a 1440px screen
			// at density 2 gives 640, and since 1440 > 1280 the width becomes 864, with height
			// 1152.
			int realW =TCommUtil.dip2px(getContext(), 300);
			int screenW =TCommUtil.screenWidth(getContext());
			if (screenW>720) {
				realW =TCommUtil.dip2px(getContext(), 320);
			}
			if (screenW>realW*2) {
				realW=screenW*3/5;
			}
			int realH =(int)(realW/3.0f*4);
			FrameLayout.LayoutParams containerParams =new FrameLayout.LayoutParams(realW, realH);
			containerParams.gravity =Gravity.CENTER_HORIZONTAL;
			lyContainer.setLayoutParams(containerParams);
			
			// Design frames assume a width of 360. For example, realW 960 gives a factor of about
			// 2.667, so a left of 120 becomes 320.
			float scaleV =realW/360.0f;
			for (int i = 0; i < numberInfos.size(); i++) {
				final ThemeNumberInfo info =numberInfos.get(i);
				final LockNumberButton button = new LockNumberButton(getContext());
				
				// Entries without a frame get no key. The index i still counts list positions, so
				// values follow an entry's place in the list, not the order keys were added.
				if (info.frame!=null) {
					
					int left=(int) (info.frame.left*scaleV);
					int top =(int) (info.frame.top*scaleV);
					int width =(int) (info.frame.width()*scaleV);
					int height =(int) (info.frame.height()*scaleV);
					
					android.widget.FrameLayout.LayoutParams lyParams = new FrameLayout.LayoutParams(width, height);
					lyParams.leftMargin =left;
					lyParams.topMargin =top;
					
					lyContainer.addView(button, lyParams);//按顺序add,开始的为1，结束的为0
					button.setNumberInfo(info);
					// Must match lyParams so the button's grow animation scales around this frame.
					button.setLayoutParams(left, top, width, height);
					// Positions 0–8 become "1" to "9" and position 9 becomes "0". Later entries
					// get no value or table color.
					if (i >= 0 && i <= 8) {
						button.getPaint().setColor(colors[i]);
						button.setValue(String.valueOf(i + 1));
					} else if (i == 9) {
						button.getPaint().setColor(colors[9]);
						button.setValue("0");
					}
					
					// item 点击事件
					button.setOnClickListener(new OnClickListener() {
						// Grows the key first, then gives haptic feedback that ignores both view
						// and global settings, then calls the listener, then runs the explosion.
						public void onClick(View v) {
							button.scaleNumberButton();
							
							if (isTactileFeedbackEnabled()) {
								button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
										HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
							}
							
							if (numOnItemClickListener != null) {
								String num = button.getValue();
								int color = button.getButtonColor();
								
								numOnItemClickListener.onItemPasswordButtonClick(num, color);
							}
							
							if (boolExplorsion) {
								displaySuccessAnimation(button.getValue());
							}
						}
					});
				}
			}
		}
	}
	
	public void recycleView() {
		if (lyContainer!=null) {
			int childCount =lyContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view =lyContainer.getChildAt(i);
				if (view instanceof LockNumberButton) {
					final LockNumberButton numberButton = (LockNumberButton) view;
					numberButton.recyleView();
				}
			}
		}
		
		if (lyContainer!=null) {
			removeView(lyContainer);
			lyContainer =null;
		}
	}
	
	private boolean boolExplorsion =false;
	
	/**
	 * Only the first child whose value matches is exploded. Null or empty values do nothing.
	 */
	private void displaySuccessAnimation(String value) {
		if (lyContainer!=null  && !TextUtils.isEmpty(value)) {
			int childCount =lyContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view =lyContainer.getChildAt(i);
				if (view instanceof LockNumberButton) {
					LockNumberButton numberButton = (LockNumberButton) view;
					if (numberButton.getValue().equals(value)) {
						if (mExplosionField!=null) {
							mExplosionField.explode(numberButton);
						}
						return;
					}
				}
			}
		}
	}
	
	/**
	 * 抖动动画完成后，恢复原状
	 */
	public void clearExplosion() {
		if (lyContainer!=null  ) {
			int childCount =lyContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view =lyContainer.getChildAt(i);
				if (view instanceof LockNumberButton) {
					LockNumberButton numberButton = (LockNumberButton) view;
					// Undoes the scale and alpha left on every key by the explosion effect.
					numberButton.setScaleX(1);
					numberButton.setScaleY(1);
					numberButton.setAlpha(1.0f);
				}
			}
		}
	}

	private boolean mEnableHapticFeedback = true;  //是否启用打击反馈器
	/**
	 * 是否支持点击item时的震动效果
	 * 
	 * @return
	 */
	public boolean isTactileFeedbackEnabled() {
		return mEnableHapticFeedback;
	}

	/**
	 * 设置点击item时的手机震动效果
	 * 
	 * @param tactileFeedbackEnabled
	 *            true可以震动，false不可震动
	 */
	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		mEnableHapticFeedback = tactileFeedbackEnabled;
	}
	
	/**
	 * Null entries are stored but build nothing.
	 */
	public void setNumberInfos(List<ThemeNumberInfo> numberInfos,int[] selectedbgColors) {
		infos =numberInfos;
		// Arrays shorter than 10 are ignored and the current colors are kept.
		if (selectedbgColors!=null && selectedbgColors.length>=10) {
			colors =selectedbgColors;
		}
		if (infos!=null) {
			generateNumbersView(infos);
		}
	}
	
	public void setItemClickListener(LockNumOnItemClickListener listener) {
		this.numOnItemClickListener = listener;
	}
	
}
