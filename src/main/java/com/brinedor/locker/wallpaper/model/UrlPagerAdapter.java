/*
 * Pages through GRPhotoInfo items, creating one full-size UrlTouchImageView for each page. Each
 * page gets the item's thumbnail and full image URLs plus the shared display options. Taps on a
 * page's image go to imgClickListener. setPrimaryItem tells the pager which page's image view is
 * current, so the container must be a GalleryViewPager.
 */
package com.brinedor.locker.wallpaper.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.locker.wallpaper.views.UrlTouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

	public UrlPagerAdapter(Context context,List<GRPhotoInfo> resources,DisplayImageOptions options) {
		super(context,resources,options);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager)container).mCurrentView = ((UrlTouchImageView)object).getImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		// position must be within mResources. When mResources is null, the page is added with no
		// URLs.
		final UrlTouchImageView iv = new UrlTouchImageView(mContext);
		if(mResources!=null){
			iv.setUrl(mResources.get(position).getThumbUrl(), mResources.get(position).getImageUrl(), options);
		}
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The page is inserted at child index 0 and returned as the item object that
		// setPrimaryItem later casts.
		collection.addView(iv, 0);
        iv.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the tap happens, so a listener set after the page
                // was built still receives taps.
                if (imgClickListener != null) {
                	imgClickListener.onPageImageViewClicked(iv.getImageView());
                }
            }
        });
		return iv;
	}
}
