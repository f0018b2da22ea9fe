/*
 * Wraps an image view and a shimmering text view inflated from view_slide_text. startAnimation
 * creates or reuses a Shimmer on the text view, stopAnimation cancels and drops it, and
 * setSlideBitmap sets the image. On detach the animation is stopped and the bitmap given to
 * setSlideBitmap is recycled.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import antivirus.applock.cm.security.clean.master.R;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class TSlideTextView extends FrameLayout{
	private static final String TAG="TSlideTextView";
	private ShimmerTextView shimmerTextView;
	private ImageView imageView;
	private Bitmap sliderBitmap;
	
	private Shimmer shimmer;
	
	public TSlideTextView(Context context) {
		super(context);
		initView(context);
	}

	public TSlideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public TSlideTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		.inflate(R.layout.view_slide_text, this, true);
		
			imageView=(ImageView) findViewById(R.id.imageview);
			shimmerTextView=(ShimmerTextView) findViewById(R.id.shimmer_text);
			
	}
	
	/**
	 * A Shimmer kept from an earlier call is reused with its duration reset to 1500 ms.
	 * initAnimator is called on the text view only when isFast is false.
	 */
	public void startAnimation(boolean isFast){
			if(shimmer==null)
			shimmer = new Shimmer();
			
			
			shimmer.setDuration(1500);
			if(!isFast){
				shimmer.initAnimator(shimmerTextView);
			}
			
			shimmer.start(shimmerTextView,isFast);
				
	}
	
	public void stopAnimation(){
		
			if(shimmer!=null&&shimmerTextView!=null){
				shimmer.cancel();
				// Dropping the instance makes the next startAnimation create a new Shimmer.
				shimmer=null;
			}
	}
	
	public ShimmerTextView getShimmerTextView(){
		return shimmerTextView;
	}
	
	
	/**
	 * A null bitmap is ignored. The view keeps the reference and recycles the bitmap on detach, so
	 * the caller must not use it afterwards.
	 */
	public void setSlideBitmap(Bitmap bm){
		if(bm!=null){
			sliderBitmap=bm;
			imageView.setImageBitmap(sliderBitmap);
		}
		
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();
			
		try {

			stopAnimation();
			if (sliderBitmap != null && !sliderBitmap.isRecycled()) {
				// The image is cleared before recycle so that the ImageView never holds a recycled
				// bitmap.
				imageView.setImageBitmap(null);
				sliderBitmap.recycle();
				sliderBitmap = null;
			}

		} catch (Exception e) {

		}
	}
}
