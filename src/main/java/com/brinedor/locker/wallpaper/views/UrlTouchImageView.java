/*
 * Wraps one ImageView that fills the frame and loads a page in two steps through the shared
 * ImageLoader. The thumbnail loads first; once it has finished loading, the full image is loaded
 * into the same view and replaces it.
 */
package com.brinedor.locker.wallpaper.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** A page image of the wallpaper gallery: shows the thumbnail, then the full image once loaded. */
public class UrlTouchImageView extends FrameLayout {

    private final ImageView imageView;

    public UrlTouchImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // MATCH_PARENT both ways with FIT_CENTER keeps the whole image visible and centered at any
        // page size.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setUrl(String thumbUrl, final String imageUrl, final DisplayImageOptions options) {
        // If the thumbnail load fails or is cancelled, onLoadingComplete is not called and the
        // full image is never requested.
        ImageLoader.getInstance().displayImage(thumbUrl, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                // Uses the same options and no listener, so this second load ends the chain.
                ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
            }
        });
    }
}
