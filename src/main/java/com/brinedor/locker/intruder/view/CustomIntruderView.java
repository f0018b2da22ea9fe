/*
 * Shows one intruder capture as a card: an optional date header, a short time label, the photo
 * cropped to a fixed-size frame, the snooped app's icon and a formatted message naming that app. A
 * constructor inflates the layout and looks up the child views, after which setIntruderInfo fills
 * them from an IntruderModel. Taps on the photo go to whatever listener was set. After each fill,
 * imgLine is resized on a posted task to match the height of linIntruder.
 */
package com.brinedor.locker.intruder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.locker.theme.ThemeFileUtils;

public class CustomIntruderView extends FrameLayout {

	/**
	 * Optional; a tap on the photo does nothing while it is null.
	 */
	private customIntruderOnclickListener mListener;

	public void setCustomIntruderViewListener(
			customIntruderOnclickListener listener) {
		this.mListener = listener;
	}

	private LinearLayout linIntruder;
	private ImageView imgLine;
	private RelativeLayout relDate;
	private Button btnDate;
	private TextView tvTime;
	private TextView tvInfo;
	private ImageView imgIntruder;
	private ImageView appIcon;
	private Context mContext;

	public interface customIntruderOnclickListener {
		public void isOnclick();
	}

	public CustomIntruderView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public CustomIntruderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public CustomIntruderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	/**
	 * post delays reading linIntruder's height until the queued task runs on the UI thread, after
	 * the card has had a chance to lay out; read right away, the height can still be 0.
	 */
	private void initImgLine() {
		imgLine.post(new Runnable() {
			public void run() {

				ViewGroup.LayoutParams params = imgLine.getLayoutParams();
				params.height = linIntruder.getHeight();
				imgLine.setLayoutParams(params);

			}
		});
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_intruder_custom, this, true);
		linIntruder = (LinearLayout) findViewById(R.id.lin_intruder);
		imgLine = (ImageView) findViewById(R.id.img_line);
		relDate = (RelativeLayout) findViewById(R.id.rel_date);
		btnDate = (Button) findViewById(R.id.btn_date);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		imgIntruder = (ImageView) findViewById(R.id.img_intruder);
		appIcon = (ImageView) findViewById(R.id.app_icon);

		imgIntruder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.isOnclick();
				}

			}
		});

	}

	public void setIntruderInfo(IntruderModel model, boolean isShowDateInfo) {

		if (isShowDateInfo) {
			relDate.setVisibility(View.VISIBLE);
			btnDate.setText(model.intruderLongTime);
		} else {
			relDate.setVisibility(View.GONE);
		}

		tvTime.setText(model.intruderShortTime);

		Bitmap bitmap = ThemeFileUtils
				.getBitmapByFilePath(model.photoFilePath);

		// The frame is the screen width minus a 50 unit inset, by 200 units tall, both passed
		// through dip2px.
		int imgWidth = TCommonUtils.getScreenWidth(mContext)
				- TCommonUtils.dip2px(mContext, 50);
		int imgHeight = TCommonUtils.dip2px(mContext, 200);
		if (bitmap != null) {
			try {
				int bmpWidth = bitmap.getWidth();
				int bmpHeight = bitmap.getHeight();
				if (bmpWidth > 0 && bmpHeight >= 0) {

					// Crop the bottom part of the photo to the view's aspect ratio
					int currentY = 0;
					// e.g. a 930x600 frame and a 1200x1600 photo give 1200*600/930 = 774 with
					// integer division, so currentY = 1600 - 774 = 826.
					int currentHeight = bmpWidth * imgHeight / imgWidth;
					currentY = bmpHeight - currentHeight;
					// If the slice is taller than the photo, currentY is negative and createBitmap
					// throws; the catch then leaves imgIntruder as it was.
					Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, currentY,
							bmpWidth, currentHeight);
					imgIntruder.setImageBitmap(croppedBitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A package that is not installed makes getApplicationIcon throw, and the icon view is
		// left unchanged.
		try {
			Drawable drawable = mContext.getPackageManager()
					.getApplicationIcon(model.intrudePackageName);
			appIcon.setImageDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String appName = TCommonUtils.getApplicationName(mContext,
				model.intrudePackageName);

		String strText = String.format(getResources().getString(
				R.string.snooped_app), appName);
		tvInfo.setText(strText);

		initImgLine();
	}

}
