/*
 * Gives a ViewPager the page count and page removal for a list of GRPhotoInfo. The object that
 * stands for a page must be the page's View itself: isViewFromObject compares by identity and
 * destroyItem casts the object to View.
 */
package com.brinedor.locker.wallpaper.model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/** Pager adapter over a list of photos; subclasses build the page views. */
public class BasePagerAdapter extends PagerAdapter {

    public interface OnPageImageViewClickListener {
        void onPageImageViewClicked(ImageView imageView);
    }

    protected final Context mContext;
    protected final List<GRPhotoInfo> mResources;
    protected final DisplayImageOptions options;
    /**
     * Null until setOnPageImageViewClickListener is called.
     */
    protected OnPageImageViewClickListener imgClickListener;

    public BasePagerAdapter(Context context, List<GRPhotoInfo> resources, DisplayImageOptions options) {
        this.mContext = context;
        this.mResources = resources;
        this.options = options;
    }

    public void setOnPageImageViewClickListener(OnPageImageViewClickListener listener) {
        this.imgClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, so the object made for a position must be the very View added
        // to the container.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast fails if a page object is not a View.
        container.removeView((View) object);
    }
}
