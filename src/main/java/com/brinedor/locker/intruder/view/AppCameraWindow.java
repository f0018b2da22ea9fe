package com.brinedor.locker.intruder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.locker.intruder.model.IntruderManager;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Hosts a SurfaceView in a 1x1 system window so the front camera can preview and take a picture
 * without a visible preview.
 */
@SuppressLint("InflateParams")
public class AppCameraWindow extends AppSysWindow {

	private static final String TAG = "AppLockerCameraWindow";
	public SurfaceView mSurfaceView;
	private boolean mInitted = false;
	private Context mContext;
	private Camera.Parameters parameters = null;
	private Camera camera;

	public AppCameraWindow(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * A 1x1 size keeps the preview effectively invisible. FLAG_NOT_FOCUSABLE leaves key input with
	 * the windows behind it.
	 */
	private void init() {
		DisplayMetrics metric = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metric);
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.height = 1;
		mLayoutParams.width = 1;
		mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mView = inflater.inflate(R.layout.view_auto_takephoto, null);
		mView.setFocusableInTouchMode(false);
		mSurfaceView = (SurfaceView) mView.findViewById(R.id.surfaceView);

	}

	/**
	 * Initializes at most once. If init throws, mInitted stays false and the next show or hide
	 * retries.
	 */
	private void initView() {
		try {
			if (!mInitted) {
				init();
				mInitted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void hide() {
		if (!mInitted) {
			initView();
		}
		if (isShow()) {
			mSurfaceView.setVisibility(View.INVISIBLE);
		}
		super.hide();
	}

	@Override
	public void show() {
		if (!mInitted) {
			initView();
		}
		// super.show only posts addView, so the surface is created after this method returns. A
		// new callback is added on every show.
		if (!isShow()) {
			super.show();
			mSurfaceView.setVisibility(View.VISIBLE);
			SurfaceHolder holder = mSurfaceView.getHolder();
			// Older platforms need push buffers for a camera preview surface; newer ones set this
			// automatically.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			holder.setKeepScreenOn(true);
			holder.addCallback(new SurfaceCallback());
		}

	}

	private final class SurfaceCallback implements SurfaceHolder.Callback {

		/**
		 * Assumes surfaceCreated already opened the camera. A null camera is caught and logged.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			try {

				parameters = camera.getParameters();
				parameters.setPictureFormat(PixelFormat.JPEG);
				List<Size> sizes = parameters.getSupportedPictureSizes();
				Size maxSize = getMaxSize(sizes);
				parameters.setPictureSize(maxSize.width, maxSize.height);
				camera.setParameters(parameters);
			} catch (Exception e) {
				Log.e(TAG, "" + e);
				e.printStackTrace();
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			try {
				openFrontCamera(holder);
				camera.setDisplayOrientation(getPreviewDegree());
				camera.startPreview();
			} catch (Exception e) {
				Log.e(TAG, "" + e);
				e.printStackTrace();
			}
		}

		/**
		 * Nulling the field makes takePhoto a no-op after the surface is gone.
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}

	}

	private Size getMaxSize(List<Size> sizes) {

		int maxWidth = sizes.get(0).width;
		int maxHeight = sizes.get(0).height;
		int maxPos = 0;
		for (int i = 1; i < sizes.size(); i++) {
			if (maxWidth * maxHeight < sizes.get(i).width * sizes.get(i).height) {
				maxWidth = sizes.get(i).width;
				maxHeight = sizes.get(i).height;
				maxPos = i;
			}

		}
		return sizes.get(maxPos);

	}

	/**
	 * Does nothing until the surface has been created and a front camera opened, nor once a photo
	 * has been taken.
	 */
	public void takePhoto() {
		try {
			if (camera != null) {
				camera.takePicture(null, null, new MyPictureCallback());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private final class MyPictureCallback implements PictureCallback {

		public void onPictureTaken(final byte[] data, Camera camera) {
			try {
				Log.e(TAG, "拍照");
				new Thread(new Runnable() {

					public void run() {
						if (data != null && data.length != 0) {
							setIntruderModelByData(data);
						}
					}
				}).start();

				// This is the callback parameter; the field is dropped too, so a later takePhoto does
				// nothing.
				if (camera != null) {
					camera.release();
					AppCameraWindow.this.camera = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void setIntruderModelByData(byte[] bytes) {
		Log.e(TAG, "添加数据");
		IntruderModel model = new IntruderModel();
		model.intruderLongTime = getLongTime();
		model.intruderShortTime = getShortTime();
		// Falls back to an empty package name when the preference is unset.
		model.intrudePackageName = SharedPreferencesUitl.getUserDefaultString(Constants.PACKNAME, "");
		model.photoFilePath = ThemeFileUtils.getRootPath() + "/img_" + System.currentTimeMillis() + ".jpg";
		try {

			Bitmap bitmap = getBitmapByData(bytes);
			bytes = compressBitmap(bitmap);

			if (ThemeFileUtils.writeDatatoFile(bytes, model.photoFilePath)) {
				IntruderManager.instance().addIntruderModel(model);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("SimpleDateFormat")
	private String getLongTime() {
		Date dt = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return dateFormat.format(dt);
	}

	@SuppressLint("SimpleDateFormat")
	private String getShortTime() {
		Date dt = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(dt);
	}

	private byte[] compressBitmap(Bitmap photoBitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first pass uses 80. If it is over 100 KB, the loop restarts at 90, which is above
		// the first quality.
		int quality = 80;
		photoBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			options -= 10;// 每次都减少10
			baos.reset();// 重置baos即清空baos
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		return baos.toByteArray();
	}

	@SuppressLint("DefaultLocale")
	public Bitmap getBitmapByData(byte[] bytes) {
		Bitmap photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		float xScale = 0.3f;
		float yScale = 0.3f;
		Matrix matrix = new Matrix();
		String buildBrand = android.os.Build.BRAND;
		// On a matching brand the direction depends on the display build string; elsewhere the
		// negative preview degree is used.
		if (buildBrand.toLowerCase().contains("meizu")) {
			if (android.os.Build.DISPLAY.startsWith("Flyme OS 4")) {
				matrix.setRotate(-getPreviewDegree());
			} else {
				matrix.setRotate(getPreviewDegree());
			}
		} else {
			matrix.setRotate(-getPreviewDegree());
		}
		// The scale is applied after the rotation, shrinking each side to 30%.
		matrix.postScale(xScale, yScale);
		if (photoBitmap != null) {
			// 创建缩放后的图片
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(),
					matrix, true);
		}
		return photoBitmap;
	}

	/**
	 * Same mapping as AppCameraPreview: ROTATION_0 gives 90, 90 gives 0, 180 gives 270, 270 gives
	 * 180, otherwise 0.
	 */
	private int getPreviewDegree() {
		int rotation = mWindowManager.getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 90;
			break;
		case Surface.ROTATION_90:
			degrees = 0;
			break;
		case Surface.ROTATION_180:
			degrees = 270;
			break;
		case Surface.ROTATION_270:
			degrees = 180;
			break;
		default:
			break;
		}
		return degrees;
	}

	/**
	 * Uses only the first front-facing camera. With none, camera stays null.
	 */
	private void openFrontCamera(SurfaceHolder holder) {
		CameraInfo cameraInfo = new CameraInfo();
		int cameraCount = 0;
		cameraCount = Camera.getNumberOfCameras();
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
				continue;
			}
			camera = Camera.open(camIdx);
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			camera.startPreview();
			break;
		}
	}

}
