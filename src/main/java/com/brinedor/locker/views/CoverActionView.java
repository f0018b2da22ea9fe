/*
 * Builds a two-column grid of CoverButton tiles and reports taps to a delegate. The grid adapter
 * creates one button per index and labels it through getButtonByActionIndex. It stores the index
 * as the view's tag, and the click listener reads that tag back and passes it to selectedAction,
 * so the index doubles as the action code from the ACTION_TYPE constants.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CoverActionView extends FrameLayout {
	private static final String TAG = "CoverActionView";
	public GridLayout gridView;
	
	public static final int ACTION_TYPE_THEME	 		= 0;
	public static final int ACTION_TYPE_WAPPER	 		= 1;
	public static final int ACTION_TYPE_PASSWORD    	= 2;
	public static final int ACTION_TYPE_SETTING   		= 3;
	public static final int ACTION_TYPE_RECOMMEND   	= 4;
	public static final int ACTION_TYPE_ABOUT   		= 5;
	
	private CoverActionDelegate delegate;
	public interface CoverActionDelegate {
		public void selectedAction(int actionIndex);
	}
	
	public CoverActionView(Context context) {
		super(context);
		initView();
	}

	public CoverActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CoverActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();

		setSelected(false);
	}
	
	public void setDelegate(CoverActionDelegate delegate) {
		this.delegate = delegate;
	}
	
	private void initView() {
		gridView = new GridLayout(getContext());
		gridView.colums = 2;
		gridView.margin = 1;
		
		gridView.setGridAdapter(new GridLayout.GridAdatper() {
			
			@Override
			public int getCount() {
				// A count of four means only indexes 0 to 3 are built, matching the theme, WAPPER,
				// password and setting constants.
				return 4;
			}
			
			@Override
			public View getView(int index) {
				CoverButton itemView = getButtonByActionIndex(index);
				itemView.setTag(index);
				itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (v instanceof CoverButton) {
							CoverButton button = (CoverButton) v;
							// The tag holds the index set in getView; without a tag or a delegate
							// the tap is dropped.
							if (button.getTag() != null) {
								Integer action = (Integer) button.getTag();

								if (delegate!=null) {
									delegate.selectedAction(action);
								}
							}
						}
					}
				});
				
				return itemView;
			}
		});
		this.addView(gridView);
	}
	
	
	/**
	 * Indexes outside 0 to 3 still get a button, but with no label set.
	 */
	private CoverButton getButtonByActionIndex(int index) {
		CoverButton itemView = new CoverButton(getContext());

		if (index == ACTION_TYPE_THEME) {
			itemView.setText("精美主题");
		} else if (index == ACTION_TYPE_WAPPER) {
			itemView.setText("壁纸");
		} else if (index == ACTION_TYPE_PASSWORD) {
			itemView.setText("密码设置");
		} else if (index == ACTION_TYPE_SETTING) {
			itemView.setText("其他设置");
		} 
		
		return itemView;
	}

}
