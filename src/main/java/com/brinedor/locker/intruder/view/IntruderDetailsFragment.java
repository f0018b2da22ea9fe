package com.brinedor.locker.intruder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.locker.theme.ThemeFileUtils;

public class IntruderDetailsFragment extends Fragment {

	private Context mContext;
	private IntruderModel intruderModel;
	private ViewGroup containView;

	/**
	 * The model and context are set only here, as plain fields. onCreateView needs intruderModel
	 * to be non-null, so fragments must be made through this factory.
	 */
	public static IntruderDetailsFragment getNewFragement(Context mContext,
			IntruderModel model) {
		IntruderDetailsFragment fragment = new IntruderDetailsFragment();
		fragment.mContext = mContext;
		fragment.intruderModel = model;
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		containView = (ViewGroup) inflater.inflate(R.layout.view_intruder_item,
				container, false);

		// The attached activity replaces the context that was passed to the factory.
		mContext = getActivity();

		ImageView appIcon = (ImageView) containView
				.findViewById(R.id.app_icon);
		ImageView imgIntruder = (ImageView) containView
				.findViewById(R.id.img_intruder);
		TextView tvTime = (TextView) containView.findViewById(R.id.tv_time);
		tvTime.setText(intruderModel.intruderShortTime);
		tvTime.setTypeface(Typeface.DEFAULT_BOLD);

		Bitmap bitmap = ThemeFileUtils
				.getBitmapByFilePath(intruderModel.photoFilePath);
		// A null bitmap, such as for a missing file, leaves the image empty.
		imgIntruder.setImageBitmap(bitmap);

		// If the package is not installed, the exception is ignored and the layout's own icon
		// stays.
		try {
			Drawable drawable = mContext.getPackageManager()
					.getApplicationIcon(intruderModel.intrudePackageName);
			appIcon.setImageDrawable(drawable);
		} catch (Exception e) {

		}

		return containView;
	}

}
