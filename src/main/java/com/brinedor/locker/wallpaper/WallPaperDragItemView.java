/*
 * Inflates view_wallpaper_drag_item into itself and exposes the layout's image view through
 * getImgBg, so callers set the item's picture directly. All three constructors run the same
 * initView.
 */
package com.brinedor.locker.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

public class WallPaperDragItemView extends FrameLayout {

	private final static String TAG = "WallPaperDragItemView";
	private ImageView imgBg;
	private Context context;
	
	public WallPaperDragItemView(Context context) {
		super(context);
		initView(context);
	}
	
	public WallPaperDragItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public WallPaperDragItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context){
		// The context is kept in a field. With attach set to true, the inflated layout becomes
		// this view's child, which lets findViewById below find imageView1.
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_wallpaper_drag_item, this, true);
		imgBg = (ImageView) findViewById(R.id.imageView1);

		
	}
	
	/**
	 * Returns the image view found in initView during construction.
	 */
	public ImageView getImgBg(){
		return imgBg;
	}


	

}
