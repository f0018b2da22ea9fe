/*
 * Shows four AppLockCustomIndicator dots in a GridLayout whose colums is set to 4. The adapter
 * builds a fresh indicator per position and records it in numberIndicators, and callers then reach
 * dots by index to fill, clear or shake them. setInfos clears the grid and installs a new adapter
 * so the dots are rebuilt with per-dot styling. recycleView frees the bitmaps of the dots
 * currently in the grid.
 */
package com.brinedor.applock.views;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.model.AppLockCustomIndicatorInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.views.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class AppLockCustomIndicatorView extends FrameLayout{

	private GridLayout grid;
	private ArrayList<AppLockCustomIndicator> numberIndicators = null;
	
	private List<AppLockCustomIndicatorInfo> infos;
	
	public AppLockCustomIndicatorView(Context context) {
		super(context);
		initView();
	}

	public AppLockCustomIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppLockCustomIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
	
    private void initView()
    {
    	numberIndicators = new ArrayList<AppLockCustomIndicator>();
    	
    	grid = new GridLayout(getContext());
    	grid.setGridAdapter(new MyGridAdatper());
    	grid.colums = 4;
    	grid.margin = 2;
    	
    	int width = ViewGroup.LayoutParams.MATCH_PARENT;
    	int height = TCommUtil.dip2px(getContext(), 30);
    	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
    	layoutParams.gravity = Gravity.NO_GRAVITY;
    	addView(grid, layoutParams);
    }
    
    /**
     * Walks only the grid's current children, so indicators still held in numberIndicators but no
     * longer in the grid are not recycled.
     */
    public void recycleView()
    {
    	if (grid != null) {
			int childCount = grid.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = grid.getChildAt(i);
				if (view instanceof AppLockCustomIndicator) {
					AppLockCustomIndicator indicator = (AppLockCustomIndicator) view;
					indicator.recyleView();
				}
			}
		}
    }

	/**
	 * Does nothing while grid is null; installing a new adapter makes the grid rebuild its dots
	 * from the new infos.
	 */
	public void setInfos(List<AppLockCustomIndicatorInfo> infos)
    {
    	if (grid != null) {
    		this.infos = infos;
    		grid.removeAllViews();
        	grid.setGridAdapter(new MyGridAdatper());
		}
    }
	
	class MyGridAdatper implements GridLayout.GridAdatper
	{
		public int getCount() {
			return 4;
		}

		public View getView(int index) {
		
			AppLockCustomIndicator indicator = new AppLockCustomIndicator(getContext());
			
			// Per-dot styling is applied only when at least four infos exist; otherwise each dot
			// keeps its default colour and has no bitmaps.
			if (infos != null && infos.size() >= 4) {
				AppLockCustomIndicatorInfo info = infos.get(index);
				indicator.setIndicatorInfo(info);
			}
			
			// Each call creates a new indicator, and add(index, ...) inserts it at that position,
			// shifting any entries already there to later positions.
			if (!numberIndicators.contains(indicator))
			{
				numberIndicators.add(index, indicator);
			}
			
			return indicator;
		}
		
	}
	
	@SuppressLint("NewApi")
	public void displayErrorAnimation(){
		// Requires at least four recorded indicators; each dot gets its own shake, and all four
		// start together.
		ObjectAnimator objectAnimator = nope(numberIndicators.get(0));
		objectAnimator.setRepeatCount(0);
		objectAnimator.start();

		objectAnimator = nope(numberIndicators.get(1));
		objectAnimator.setRepeatCount(0);
		objectAnimator.start();

		objectAnimator = nope(numberIndicators.get(2));
		objectAnimator.setRepeatCount(0);
		objectAnimator.start();

		objectAnimator = nope(numberIndicators.get(3));
		objectAnimator.setRepeatCount(0);
		objectAnimator.start();
		
	}
	
	public void inputIndicatorValue(int index,String numberValue,int color){
		
		// An index past the end is ignored; the index must not be negative.
		if (numberIndicators != null && numberIndicators.size() > index) {
			numberIndicators.get(index).inputValue(numberValue, color);
		}
	}
	
	public void clearIndicatorValue(int index){
		if (numberIndicators != null && numberIndicators.size() > index) {
			numberIndicators.get(index).clearValue();
		}
	}

	public void clearAllIndicatorValue(){

		if (numberIndicators != null) {
			for (int i = 0;i < numberIndicators.size();i++){
				numberIndicators.get(i).clearValue();
			}
		}
	}
	
	// horizontal shake used to signal a wrong input
    @SuppressLint("NewApi")
	public static ObjectAnimator nope(final View view) {
        // The swing distance comes from a dimension resource, so it scales with screen density.
        final int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);
        // Alternates between −delta and +delta at fractions 0.10 to 0.90, 0.16 apart (40 ms at 250
        // ms), and returns to 0 at the end so the view rests where it started.
        final PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(250);
    }
}
