/*
 * Shows one password style as a thumbnail tile with an "in use" marker. Each constructor inflates
 * the item layout and wires the thumbnail click. setModel loads the model's icon through
 * ImageLoader, and shows the marker only when the saved current style id equals the model's
 * styleId. A thumbnail tap hands the bound model to the registered ItemViewLisener.
 */
package com.brinedor.locker.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.ImageDisplayOptions;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PasswordStyleItemView extends RelativeLayout{
	private ImageView imgThumb;
	private ImageView imguse;
	private PasswordStyleModel model;
	private ItemViewLisener listener;
	public interface ItemViewLisener{
		void onClickInfo(PasswordStyleModel model);

	}
	public PasswordStyleItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public PasswordStyleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PasswordStyleItemView(Context context) {
		super(context);
		initView();
	}
	public void setItemLisener(ItemViewLisener listener){
		this.listener=listener;
	}
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true for attachToRoot adds the inflated children straight into this
		// RelativeLayout, which is why findViewById on this finds them just below.
		inflater.inflate(R.layout.view_cus_password_style_item,this,true);
		imgThumb =(ImageView) this.findViewById(R.id.img_thumb);
		imguse=(ImageView) this.findViewById(R.id.img_use);
		// Only the thumbnail is clickable. Taps elsewhere on the tile reach no listener.
		imgThumb.setOnClickListener(new AblumItemClickLisener());
	}

	public void setModel(PasswordStyleModel model){
		this.model=model;
		// A null model is stored but leaves the previous image and marker on screen. A later click
		// then passes null to the listener.
		if(model!=null){
			displayImageView(imgThumb, model);
			// The preference is read on every bind and defaults to CUSTOM_STYLE_NONE when unset.
			// If the saved style changes, the marker stays stale until setModel runs again.
			int currentCusPassStyleId=SharedPreferencesUitl.getUserDefaultInteger(Constants.CurrentPasswordMode,PasswordStyleManager.CUSTOM_STYLE_NONE);
			if(currentCusPassStyleId==model.styleId){
				imguse.setVisibility(View.VISIBLE);
			}else{
				imguse.setVisibility(View.GONE);
			}
		}
	}
	private static void displayImageView(ImageView imageView, PasswordStyleModel model) {
	    if (imageView != null && model !=null) {
	        // check tag firstly
	        Object urlTag = imageView.getTag(R.id.image_loader_url);
	        // The tag holds the last URL requested for this ImageView, so the condition is simply
	        // "tag differs from icon". Rebinding the same icon to a recycled tile skips a reload.
	        if (urlTag == null || (urlTag != null && !urlTag.equals(model.icon))) {
	            imageView.setTag(R.id.image_loader_url, model.icon);
	            ImageLoader.getInstance().displayImage(model.icon, imageView,ImageDisplayOptions.getListOptions(), null, null);
	        }
	    } else {
	        imageView.setImageBitmap(null);
	    }
	}
	public PasswordStyleModel getModel(){
	    return model;
	} 
	private class AblumItemClickLisener implements OnClickListener {
	    @Override
	    public void onClick(View v) {
	    	if(listener !=null){
			    // The model is read at click time, so the listener always gets the most recently
			    // bound one.
			    PasswordStyleModel model=getModel();
			    listener.onClickInfo(model);
	    	}
	    	
	    }
	    
	}


}
