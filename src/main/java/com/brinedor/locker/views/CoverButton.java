/*
 * A tappable tile inflated from a layout with an icon and a title, whose background color reflects
 * its selected state. Every constructor inflates the layout and then calls setSelected(false), so
 * a new tile starts with the translucent background.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.ColorUtil;

public class CoverButton extends FrameLayout {
	private static final String TAG = "CoverButton";

	private ImageView imgView;
	private TextView txtTitle;
	

	public CoverButton(Context context) {
		super(context);
		initView();

		setSelected(false);
	}

	public CoverButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();

		setSelected(false);
	}

	public CoverButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();

		setSelected(false);
	}
	
	/**
	 * Instance field initializers run before the constructor body, so these colors are already set
	 * when the constructors call setSelected. Both are white; only the alpha argument differs,
	 * 0.58 unselected versus 1.0 selected.
	 */
	private int BUTTON_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(255, 255, 255, 0.58f);
	private int BUTTON_SELECTED_BACKGROUND_COLOR = ColorUtil.RGBACOLOR(255, 255, 255, 1.0f);

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_cover_item, this,true);
		
		imgView = (ImageView) findViewById(R.id.icon);
		txtTitle = (TextView) findViewById(R.id.title);
	}
	
	
	/**
	 * Null or empty text is ignored, leaving the title as it was.
	 */
	public void setText(String text) {
		if (TextUtils.isEmpty(text) == false) {
			txtTitle.setText(text);
		}
	}
	
	public void setDrawableId(int drawableId) {
		imgView.setBackgroundResource(drawableId);
	}
	

	
	@Override
	public void setSelected(boolean selected) {
		setBackgroundColor(selected? BUTTON_SELECTED_BACKGROUND_COLOR : BUTTON_BACKGROUND_COLOR);
		super.setSelected(selected);
	}
}
