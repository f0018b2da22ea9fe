/*
 * Shows one photo slot of a masked composition. The center image sits in a zoomable
 * MaskScrollImageViewTouch clipped by an alpha mask, with an optional ImageView laid over it as a
 * foreground. Both child frames come from TPhotoMaskInfo, are scaled through TPhotoComposeInfo,
 * and become top-left margins inside this FrameLayout. setMaskInfo rebuilds the children around
 * the current center bitmap. renderInCanvas repaints both layers onto an outside canvas at the
 * same offsets. A tap on the center view is reported to the TMaskImageViewDelegate.
 */
package com.brinedor.locker.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrora.model.TPhotoComposeInfo;
import com.obrora.model.TPhotoMaskInfo;
import com.obrora.view.ImagesMovingView;
import com.obrora.view.MaskScrollImageViewTouch;

public class TMaskImageView extends FrameLayout {
	private static final String TAG="TMaskImageView";

	public static interface TMaskImageViewDelegate {
		public void MaskInfoScrollViewClicked(TMaskImageView maskImageView);
	}
	private TMaskImageViewDelegate maskViewDelegate=null;
	
	private TPhotoMaskInfo maskInfo;
	/**
	 * This is the last bitmap handed to the center view. It is kept so setMaskInfo can rebuild the
	 * children with the same image.
	 */
	private Bitmap centerSrcBmp;
	private MaskScrollImageViewTouch clickedViewTouch;

	public TMaskImageView(Context context, TPhotoMaskInfo info,Bitmap image) {
		super(context);

		this.maskInfo = info;
		centerSrcBmp  = image;
		
		createSubViews(context,info,image);
	}

	private Bitmap foreSrcBitmap ;
	private MaskScrollImageViewTouch centerView;
	private ImageView foregroundView;

	private void createSubViews(Context context, TPhotoMaskInfo info,Bitmap image) {

		// A new center view is built on every call. Listeners set earlier through
		// setLongClickDelegate, setImageMovingDelegate or setImageTouchViewScrollEnabled must be
		// set again after setMaskInfo.
		centerView = new MaskScrollImageViewTouch(context);
		centerView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MaskScrollImageViewTouchClicked(centerView);
				
			}
		});
		
		// Without an inner frame, centerView is created but never added, so it has no layout
		// params, and renderInCanvas skips it.
		if (maskInfo.innerFrame != null && !maskInfo.innerFrame.isEmpty()) {
			int width = (int) TPhotoComposeInfo.getScaledValue(maskInfo.innerFrame.width());
			int height = (int) TPhotoComposeInfo.getScaledValue(maskInfo.innerFrame.height());

			FrameLayout.LayoutParams centerViewLp = new FrameLayout.LayoutParams(width, height);
			centerViewLp.setMargins((int) TPhotoComposeInfo.getScaledValue(maskInfo.innerFrame.left),
					(int) TPhotoComposeInfo.getScaledValue(maskInfo.innerFrame.top), 0, 0);
			// LEFT|TOP gravity makes the margins act as absolute x/y offsets from this view's
			// top-left corner.
			centerViewLp.gravity = Gravity.LEFT | Gravity.TOP;
			addView(centerView, centerViewLp);

			if (info.maskImagePath != null && info.maskImagePath.length() != 0) {
				// Only the alpha channel of the mask image is kept, and it is applied as the
				// center view's mask.
				Bitmap maskBitmap = getAlphaMaskBitmapByInfo(info, info.maskImagePath);
				centerView.setMask(maskBitmap);
			}
		}

		if (maskInfo.foregroundFrame != null && !info.foregroundFrame.isEmpty()) {
			foregroundView = new ImageView(context);
			// Width and height multiply the frame by TPhotoComposeInfo.scale, while the position
			// goes through getScaledValue.
			int width = (int) (maskInfo.foregroundFrame.width() * TPhotoComposeInfo.scale);
			int height = (int) (maskInfo.foregroundFrame.height() * TPhotoComposeInfo.scale);

			FrameLayout.LayoutParams foregroundViewLp = new FrameLayout.LayoutParams(width, height);
			foregroundViewLp.setMargins((int) TPhotoComposeInfo.getScaledValue(maskInfo.foregroundFrame.left),
					(int) TPhotoComposeInfo.getScaledValue(maskInfo.foregroundFrame.top), 0, 0);
			foregroundViewLp.gravity = Gravity.LEFT | Gravity.TOP;
			addView(foregroundView, foregroundViewLp);

			// A TRANSPARENT foregroundColor leaves the background unset, so only the foreground
			// image shows.
			if (info.foregroundColor != Color.TRANSPARENT) {
				foregroundView.setBackgroundColor(info.foregroundColor);
			}

			if (info.foregroundImagePath != null && info.foregroundImagePath.length() > 0) {
				// This view owns foreSrcBitmap. It recycles the bitmap in setMaskInfo and when a
				// new foreground path is loaded.
				foreSrcBitmap = info.getBitmapByPath("", info.foregroundImagePath);
				foregroundView.setImageBitmap(foreSrcBitmap);
			}
		}
		
		// The image is set last, after any mask, so the center view already has its mask when the
		// bitmap arrives.
		centerView.setImageBitmap(image);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		super.onLayout(changed, left, top, right, bottom);
	}

	public void changeMaskScrollViewImage(Bitmap image) {
		if(centerView!=null) {
			updateCenterViewImage ( image );
		}
	}
	
	/**
	 * centerSrcBmp is replaced even when there is no center view, so a later setMaskInfo rebuild
	 * uses this image.
	 */
	public void updateCenterViewImage(Bitmap image){
		centerSrcBmp = image;
		if(centerView != null){
			centerView.setImageBitmap(image);
		}
	}
	
	public TPhotoMaskInfo getMaskInfo() {

		return maskInfo;
	}

	public void setMaskInfo(TPhotoMaskInfo info) {
		Log.v(TAG,"TMaskImageView setMaskInfo:"+ info.is3DTransform());
		this.maskInfo = info;
		// The old subviews and foreground bitmap give way to the rebuilt ones. The current center
		// bitmap is carried into the rebuilt subviews.
		removeAllViews();
		foregroundView = null;
		// The foreground view is already detached here. The isRecycled check avoids recycling the
		// same bitmap twice.
		if(foreSrcBitmap!=null && !foreSrcBitmap.isRecycled()){
			foreSrcBitmap.recycle();
		}
		createSubViews(this.getContext(), this.maskInfo, centerSrcBmp);
	}

	private Bitmap getAlphaMaskBitmapByInfo(TPhotoMaskInfo info, String bmpPath) {

		Bitmap bitmap = null;
		if (info != null && bmpPath != null) {
			Bitmap oriMaskBmp = info.getBitmapByPath("", bmpPath);
			if (oriMaskBmp != null) {
				// extractAlpha returns a separate alpha-only bitmap, so the decoded source can be
				// recycled at once.
				bitmap = oriMaskBmp.extractAlpha();
				oriMaskBmp.recycle();
			}
		}
		
		return bitmap;
	}
	
	public Bitmap getCenterBitmap(){
		
		return centerSrcBmp;
	}
	
	public MaskScrollImageViewTouch getCenterView(){
		
		return centerView;
	}
	
	
	/**
	 * This differs from updateCenterViewImage only in the extra false passed to the center view's
	 * setImageBitmap.
	 */
	public void updateCenterViewImageWithSameScale(Bitmap image){
		centerSrcBmp = image;
		if(centerView != null){
			centerView.setImageBitmap(image,false);
		}
	}
	
	/**
	 * Draws the center layer first and the foreground on top. Each layer is translated to its
	 * layout margins and clipped to its current size, and save/restore keeps one layer's transform
	 * off the next. Before layout, getWidth and getHeight are 0, so nothing is drawn.
	 */
	public void renderInCanvas(Canvas canvas) {
		
		if(centerView != null && centerView.getLayoutParams() != null){
			canvas.save();
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) centerView.getLayoutParams();
			canvas.translate(lp.leftMargin,lp.topMargin);
			canvas.clipRect(0, 0, centerView.getWidth() , centerView.getHeight());
			centerView.renderInCanvas(canvas);
			canvas.restore();
		}
		
		if(foregroundView!= null){
			canvas.save();
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) foregroundView.getLayoutParams();
			canvas.translate(lp.leftMargin,lp.topMargin);
			canvas.clipRect(0, 0, foregroundView.getWidth() , foregroundView.getHeight());
			foregroundView.draw(canvas);
			canvas.restore();
		}
	}
	
	public void setMaskDelegate(TMaskImageViewDelegate delegate){
		this.maskViewDelegate = delegate;
	}
	
	
	public void setLongClickDelegate(View.OnLongClickListener longPressListener){
		
		if(centerView!=null){
			centerView.setOnLongClickListener(longPressListener);
		}
	}
	
	public void setImageMovingDelegate(ImagesMovingView.ImagesMovingViewDelegate movingDelegate){
		
		if(centerView!=null){
			centerView.setMovingListener(movingDelegate);
		}
	}
	
	public void setImageTouchViewScrollEnabled(boolean isScroll){
		
		if(centerView!=null){
			centerView.setScrollEnabled(isScroll);
		}
	}

	private void MaskScrollImageViewTouchClicked( MaskScrollImageViewTouch clickView){
		// The clicked view is recorded before the delegate runs. The delegate receives this whole
		// view, not the inner one.
		clickedViewTouch = clickView;
		if(maskViewDelegate!=null){
			maskViewDelegate.MaskInfoScrollViewClicked(this);
		}
		
	}

	public void updateMaskViewByFilePath(String maskUrl) {
		// An empty path keeps the current mask. Otherwise the new file's alpha replaces it.
		if(!TextUtils.isEmpty(maskUrl)){
			Bitmap maskBitmap=getAlphaMaskBitmapByInfo(maskInfo, maskUrl);
			centerView.setMask(maskBitmap);
		}
	}

	public void updateForegroundViewByFilePath(String foreUrl) {
		// Nothing happens when there is no foreground view, which is the case without a foreground
		// frame. The image is cleared before recycling so the view never holds a recycled bitmap.
		if(!TextUtils.isEmpty(foreUrl) && foregroundView != null){
			foregroundView.setImageBitmap(null);
			
			if(foreSrcBitmap!=null && !foreSrcBitmap.isRecycled()){
				foreSrcBitmap.recycle();
			}
			
			foreSrcBitmap = maskInfo.getBitmapByPath("", foreUrl);
			foregroundView.setImageBitmap(foreSrcBitmap);
		}
	}
	
}
