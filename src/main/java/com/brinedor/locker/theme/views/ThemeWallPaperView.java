package com.brinedor.locker.theme.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.brinedor.locker.Utils.Blur;
import com.brinedor.locker.Utils.FileUtils;
import com.brinedor.locker.common.AsynCropImageTask;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;

public class ThemeWallPaperView extends FrameLayout{

	private static final String TAG = "ThemeWallPaperView";
	private ImageView bgView; //主要显示壁纸
	private ImageView blurView; //模糊后的壁纸
	private View foregroundMaskView;//前景色调节
	private View weatherdMaskView;
	/**
	 * Owned by this view: it is recycled when a new wallpaper replaces it or in recycleView, and
	 * resetBackground shows it again after changeBackgroundtoBlur.
	 */
	private Bitmap bgBitmap;
	/**
	 * The blurred copy, also owned here; getBlurBitmap hands out this same object, not a copy.
	 */
	private Bitmap blurBitmap;
	private Context mContext;

	public ThemeWallPaperView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ThemeWallPaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public ThemeWallPaperView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	/**
	 * The explicit indexes fix the drawing order from bottom to top: wallpaper, blur, foreground
	 * mask, weather mask.
	 */
	private void initView(){
		//背景的View
		
		bgView = new ImageView(getContext());
		bgView.setScaleType(ScaleType.CENTER_CROP);
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lParams.gravity = Gravity.CENTER;
		bgView.setLayoutParams(lParams);
		// The black background shows while no bitmap is set.
		bgView.setBackgroundColor(Color.BLACK);
		addView(bgView, 0);

		//模糊的View
		blurView = new ImageView(getContext());
		blurView.setScaleType(ScaleType.CENTER_CROP);
		LayoutParams lBlurParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		blurView.setLayoutParams(lBlurParams);
		// Changing gravity after setLayoutParams still takes effect, because the view keeps this
		// same params object and is only laid out after addView.
		lBlurParams.gravity = Gravity.CENTER;
		addView(blurView, 1);

		//前景遮罩色调的View
		int foregroundMaskColor =  Color.argb(80, 0, 0, 0);
		foregroundMaskView = new View(getContext());
		foregroundMaskView.setBackgroundColor(foregroundMaskColor);
		LayoutParams lyMaskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		foregroundMaskView.setLayoutParams(lyMaskParams);
		lyMaskParams.gravity = Gravity.CENTER;
		// Starts invisible; setBlurAlpha fades this mask in together with the blur layer.
		foregroundMaskView.setAlpha(0);
		addView(foregroundMaskView, 2);

		//天气的View
		int weatherMaskColor =  Color.argb(80, 0, 0, 0);
		weatherdMaskView = new View(getContext());
		weatherdMaskView.setBackgroundColor(weatherMaskColor);
		LayoutParams lyWeatherMaskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		weatherdMaskView.setLayoutParams(lyWeatherMaskParams);
		lyWeatherMaskParams.gravity = Gravity.CENTER;
		weatherdMaskView.setAlpha(0);
		addView(weatherdMaskView, 3);

	}

	/**
	 * 壁纸
	 * @param wallpaperPath
	 */
	public void setWallPaper(final String wallpaperPath, final int blur){
		// new Handler() binds to the calling thread's Looper, so the load runs on that thread's
		// next message pass, after setWallPaper has returned, not on a background thread.
		Handler handler = new Handler();

		Runnable myRunnable = new Runnable() {
			@Override
			public void run(){

				if (!TextUtils.isEmpty(wallpaperPath)) {
					try {
						Bitmap wallpaperImage = null;
						if (wallpaperPath.startsWith("assets://")) {
							String assetPath = wallpaperPath.replace("assets://", "");
							wallpaperImage = FileUtils.getBitmapByAssetPath(PrivacyguardApplication.getContext(), assetPath);
						}else {
							wallpaperImage = FileUtils.getBitmapByFilePath(wallpaperPath);
						}

						if (wallpaperImage != null) {
							// The ImageView is cleared before the recycle so it never draws a
							// recycled bitmap.
							if (bgBitmap != null && !bgBitmap.isRecycled()) {
								bgView.setImageBitmap(null);
								bgBitmap.recycle();
								bgBitmap = null;
							}
							bgBitmap = wallpaperImage;
							bgView.setImageBitmap(bgBitmap);


							//尺寸剪裁
							Bitmap rtnBitmap = cropBitmap(wallpaperImage, 180);
							//模糊处理
							if (rtnBitmap != null) {

								// Values below 5, including 0 and negatives, become 18; for
								// example, blur 3 gives radius 18 and blur 25 stays 25.
								int blurValue = blur<5?18:blur;
								rtnBitmap = Blur.fastblur(mContext, rtnBitmap, blurValue);

								if (blurBitmap != null && !blurBitmap.isRecycled()) {
									blurView.setImageBitmap(null);
									blurBitmap.recycle();
									blurBitmap = null;
								}

								blurBitmap = rtnBitmap;
								blurView.setImageBitmap(blurBitmap);
								// The new blur layer stays hidden until a caller raises its alpha.
								blurView.setAlpha(0);

								// Tells listeners that the blurred background is ready; only this
								// loader sends the broadcast, the async variant does not.
								Intent intent = new Intent(Constants.BlurLockBackgroundDown);
								getContext().sendBroadcast(intent);

							}

						}
					} catch (Exception e) {


					}
				}
			}




		};
		handler.postDelayed(myRunnable, 0);

	}



	/**
	 * 壁纸
	 * @param wallpaperPath
	 */
	public void setWallPaperWithAsyncCrop(final String wallpaperPath, final  int blur){

		// Unlike setWallPaper, this decodes the wallpaper synchronously on the calling thread and
		// hands only the downscale to AsynCropImageTask. A load exception is swallowed, leaving
		// the previous wallpaper in place.
		Bitmap wallpaperImage = null;

		if (!TextUtils.isEmpty(wallpaperPath)) {
			try {
				if (wallpaperPath.startsWith("assets://")) {
					String assetPath = wallpaperPath.replace("assets://", "");
					wallpaperImage = FileUtils.getBitmapByAssetPath(mContext, assetPath);
				}else {
					wallpaperImage = FileUtils.getBitmapByFilePath(wallpaperPath);
				}
			} catch (Exception e) {
			}
		}

		if (wallpaperImage != null) {
			Log.v(TAG,"ThemeWallPaperViewwapapperImage is not null");
			if (bgBitmap != null && !bgBitmap.isRecycled()) {
				bgView.setImageBitmap(null);
				bgBitmap.recycle();
				bgBitmap = null;
			}
			bgBitmap = wallpaperImage;
			bgView.setImageBitmap(bgBitmap);
			Log.v(TAG,"ThemeWallPaperViewbgBitmap width:"+bgBitmap.getWidth()+"height:"+bgBitmap.getHeight());

			AsynCropImageTask cropImagTask = new AsynCropImageTask(wallpaperImage);
			// The same 180 px limit that setWallPaper passes to cropBitmap.
			cropImagTask.KMaxPix = 180;
			cropImagTask.setOnCropImageListener(new AsynCropImageTask.OnCropImageListener() {
				@Override
				public void onCropStart(int requestCode) {

				}

				@Override
				public void onCropFailed(Exception e) {

				}

				@Override
				public void onCropComplete(Bitmap result, int requestCode) {

					// Same radius rule as setWallPaper: blur below 5 becomes 18.
					int blurValue = blur < 5 ? 18 : blur;
					Bitmap rtnBitmap = Blur.fastblur(mContext, result, blurValue);

					if (blurBitmap != null && !blurBitmap.isRecycled()) {
						blurView.setImageBitmap(null);
						blurBitmap.recycle();
						blurBitmap = null;
					}

					blurBitmap = rtnBitmap;
					blurView.setImageBitmap(blurBitmap);
					blurView.setAlpha(0);

				}

				  });
							cropImagTask.execute();
		}
		}


	public void setForeMaskColor(int color){
		foregroundMaskView.setBackgroundColor(color);
	}


	/**
	 * Both layers take the same alpha; for example, 0.5 shows the blur at half strength and the
	 * mask at about 40 of 255 black.
	 */
	public void setBlurAlpha(float apha){
		blurView.setAlpha(apha);
		foregroundMaskView.setAlpha(apha);
	}

	/**
	 * Shows the blur without darkening it, by keeping the foreground mask at alpha 0.
	 */
	public void setBlurAlphaWithOutForeMask(float apha){
		blurView.setAlpha(apha);
		foregroundMaskView.setAlpha(0);
	}

	public void setWeatherAlpha(float apha){
		weatherdMaskView.setAlpha(apha);
	}

	/**
	 * Returns the live bitmap, so a caller must stop using it once the wallpaper is replaced or
	 * recycleView runs.
	 */
	public Bitmap getBlurBitmap(){
		if (blurBitmap!= null && !blurBitmap.isRecycled()) {
			return blurBitmap;
		}
		return null;
	}

	/**
	 * Only the displayed image changes; blurBitmap keeps ownership and resetBackground restores
	 * the original.
	 */
	public void changeBackgroundtoBlur(){
		if (blurBitmap != null) {
			bgView.setImageBitmap(blurBitmap);
		}
	}

	public void resetBackground(){
		// If bgBitmap is null, this clears the wallpaper layer.
		bgView.setImageBitmap(bgBitmap);
	}

	public void recycleView(){
		// Each bitmap is detached from its ImageView before it is recycled, then all four layers
		// are removed from this layout.
		if (blurBitmap != null && !blurBitmap.isRecycled()) {
			blurView.setImageBitmap(null);
			blurBitmap.recycle();
			blurBitmap = null;
		}
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			bgView.setImageBitmap(null);
			bgBitmap.recycle();
			bgBitmap = null;
		}

		removeView(blurView);
		removeView(bgView);
		removeView(foregroundMaskView);
		removeView(weatherdMaskView);

	}


	/**
	 * Shrinks the image so its longer side is at most maxSize, keeping the aspect ratio, then
	 * rounds each side down to an even number; images already within maxSize are only evened. For
	 * example, 1080x1920 gives a ratio of 0.5625 and height 180, so width 101.25 truncates to 101
	 * and becomes 100. An image of 101x99 becomes 100x98.
	 */
	private static Bitmap cropBitmap(Bitmap sourBitmap, int maxSize){

		Bitmap retBmp = null;

		if (sourBitmap == null) {
			retBmp = null;
		}else {

			//初始剪裁后的大小
			int cropWidth = sourBitmap.getWidth();
			int cropHeight = sourBitmap.getHeight();

			Log.v(TAG,"ThemeWallPaperViewori cropWidth:"+cropWidth+"ori cropHeight:"+cropHeight);

			if (sourBitmap != null && Math.max(sourBitmap.getWidth(), sourBitmap.getHeight()) > maxSize) {
				float scale = (float)sourBitmap.getWidth()/(float)sourBitmap.getHeight();
				// A square image has a ratio of exactly 1 and takes the else branch, where height
				// is capped first.
				if (scale > 1) {
					cropWidth = cropWidth>maxSize?maxSize:cropWidth;
					cropHeight = (int) ((float)cropWidth/scale);
				}else {

					cropHeight = cropHeight>maxSize?maxSize:cropHeight;
					cropWidth = (int) ((float)cropHeight*scale);
				}
			}

			if (cropWidth%2 != 0 || cropHeight%2!= 0) {

				if (cropWidth%2 != 0) {
					cropWidth -= 1;
				}
				if (cropHeight%2 != 0) {
					cropHeight -= 1;
				}
			}

			// Passing true requests filtered scaling, which smooths the downscaled result.
			retBmp = Bitmap.createScaledBitmap(sourBitmap, cropWidth, cropHeight, true);

			Log.v(TAG,"ThemeWallPaperViewcropWidth:"+cropWidth+"cropHeight:"+cropHeight);
		}


		return retBmp;
	}
}
