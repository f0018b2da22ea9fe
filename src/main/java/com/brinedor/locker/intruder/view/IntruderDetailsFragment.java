/*
 * Detail page for one intruder capture: inflates a layout and fills its bold time label, the photo
 * bitmap as loaded and the snooped app's icon from an IntruderModel. The factory hands the model
 * over directly and also stores it as JSON in the arguments, and onCreateView falls back to that
 * JSON when the field is empty.
 */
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
import com.google.gson.Gson;

public class IntruderDetailsFragment extends Fragment {

	private Context mContext;
	private IntruderModel intruderModel;
	private ViewGroup containView;

	/**
	 * The model and context are set here as plain fields. The model is also kept in the arguments,
	 * so a page that the system rebuilds after a rotation or restart shows it again.
	 */
	public static IntruderDetailsFragment getNewFragement(Context context,
			IntruderModel model) {
		IntruderDetailsFragment fragment = new IntruderDetailsFragment();
		fragment.mContext = context;
		fragment.intruderModel = model;
		Bundle args = new Bundle();
		args.putString("intruderModel", new Gson().toJson(model));
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		containView = (ViewGroup) inflater.inflate(R.layout.view_intruder_item,
				container, false);

		// The activity replaces the factory's context, which is null when the system rebuilds the
		// fragment through its no-argument constructor.
		mContext = getActivity();
		// Only the JSON copy survives recreation; the key read here must match the one written in
		// getNewFragement.
		if (intruderModel == null) {
			intruderModel = new Gson().fromJson(getArguments().getString("intruderModel"), IntruderModel.class);
		}

		ImageView appIcon = (ImageView) containView
				.findViewById(R.id.app_icon);
		ImageView imgIntruder = (ImageView) containView
				.findViewById(R.id.img_intruder);
		TextView tvTime = (TextView) containView.findViewById(R.id.tv_time);
		tvTime.setText(intruderModel.intruderShortTime);
		tvTime.setTypeface(Typeface.DEFAULT_BOLD);

		Bitmap bitmap = ThemeFileUtils
				.getBitmapByFilePath(intruderModel.photoFilePath);
		imgIntruder.setImageBitmap(bitmap);

		// Any failure, such as an uninstalled package, is swallowed and the layout's default icon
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
