/*
 * One theme thumbnail cell: it inflates view_theme_item into itself, shows the theme's icon
 * through the Universal Image Loader, and shows the in-use marker when the theme matches the
 * current theme id stored in shared preferences. setModel binds a ThemeInfo, and clicks on the
 * thumbnail are forwarded with that bound model to the listener given by setItemLisener. The
 * progress bar is only exposed through getProgressBar for callers to drive.
 */
package com.brinedor.locker.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.ImageDisplayOptions;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.locker.views.NumberProgressBar;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThemeItemView extends RelativeLayout {
    private static final String TAG = "ThemeItemView";
    private Context             context;
    private ImageView           imgThumb;
    private ImageView           imgSelected;
    private ImageView           imguse;
    private ThemeInfo        themeInfo;
    private AblumlibItemViewLisener  listener;
    private NumberProgressBar progressBar;


    public ThemeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    public NumberProgressBar getProgressBar(){
    	return progressBar;
    }
    
    public void setItemLisener(AblumlibItemViewLisener aLisener){
    	listener = aLisener;
    }

    /**
     * Runs from every constructor, so the child views are bound before any setModel call; the
     * click listener goes on the thumbnail only, not the whole cell.
     */
    private void initView(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_theme_item,this,true);

        imgThumb = (ImageView)findViewById(R.id.img_thumb);

        progressBar = (NumberProgressBar)findViewById(R.id.progress);

        imguse=(ImageView)findViewById(R.id.img_use);

        imgThumb.setOnClickListener(new AblumItemClickLisener());
    }

    /**
     * 设置cell model数据
     * @param theme
     */

    public void setModel(ThemeInfo theme) {
        themeInfo = theme;


        // A null theme leaves the previous image and marker in place.
        if (themeInfo != null) {
        	        	
            displayImageView(this.imgThumb, themeInfo);
            
            // -1 is the default when no current theme is saved, so then no cell shows the marker
            // unless its theme id is -1.
            int themeId = SharedPreferencesUitl.getUserDefaultInteger(Constants.CurrentThemeID, -1);
        	if (themeId == theme.themeId) {
        		imguse.setVisibility(View.VISIBLE);
            } else {
            	imguse.setVisibility(View.GONE);
            }

        }
    }


    private static void displayImageView(ImageView imageView, ThemeInfo themInfo) {

        if (imageView != null && themInfo != null) {
        	
        	String icon_url = null;
        	
        	if (themInfo.fromType == ThemeManager.THEME_FROM_ASEERT) {
        		icon_url = themInfo.iconUrl;
            } else if (ThemeManager.instance().isExistMagThemeById(themInfo.themeId) ||
            		ThemeManager.instance().isExistWallpaperThemeById(themInfo.themeId)) {
				icon_url = "file:///"+ ThemeFileUtils.getFileFullPath(ThemeInfo.getFolderName(themInfo.themeId)) + "/"
                        + themInfo.iconUrl;
			} else{
				icon_url = themInfo.iconUrl;
			}

            // The tag records the URL last requested for this view, so rebinding the same theme
            // returns early with no second displayImage call, while a recycled view given a
            // different URL loads anew.
            Object oldImgUrl = imageView.getTag(R.id.image_loader_url);

            if (oldImgUrl != null) {
                if (!oldImgUrl.equals(icon_url)) {
                    imageView.setTag(R.id.image_loader_url, icon_url);
                } else {
                    return;
                }
            } else {
                imageView.setTag(R.id.image_loader_url, icon_url);
            }
            ImageLoader.getInstance().displayImage(icon_url, imageView,	 ImageDisplayOptions.getListOptions(), null, null);


        } else {
            // Clears the image when no theme is given.
            imageView.setImageBitmap(null);
        }

    }

    /**
     * 获取cell数据
     * @return
     */
    public ThemeInfo getModel(){
        return themeInfo;
    }

    /**
     * 点击 ablum回调接口
     */
    public interface AblumlibItemViewLisener{
        void onClickInfo(ThemeInfo info);
    }


    /**
     * 点击真实操作view回调
     */
    private class AblumItemClickLisener implements OnClickListener{

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored; the model passed is whatever setModel last
            // bound, possibly null.
            if (ThemeItemView.this.listener != null) {
                ThemeInfo info = getModel();
                ThemeItemView.this.listener.onClickInfo(info);
            }
        }
    }

}
