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
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.brinedor.locker.common.Constants;
import com.brinedor.locker.intruder.model.IntruderManager;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.locker.theme.ThemeFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * SurfaceView that opens the front camera when its holder's surface is created and saves each
 * taken picture as an intruder record. The camera's lifetime follows the holder callbacks.
 */
public class AppCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "AppCameraPreview";

	private SurfaceHolder mHolder = null;
	private Camera mCamera;
	private Context mContext;

	/**
	 * The callback is registered only when a holder is passed; with null, no surface events arrive
	 * and the camera is never opened.
	 */
	public AppCameraPreview(Context context, SurfaceHolder holder) {
		super(context);
		mContext = context;
		try {
			if (holder != null) {
				mHolder = holder;
				mHolder.addCallback(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after surfaceCreated has opened mCamera. If no front camera was found, mCamera is null
	 * and the failure is caught and logged here.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		Log.e(TAG, "AppCameraPreviewsurfaceChanged()");
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setPictureFormat(PixelFormat.JPEG);
			List<Size> sizes = parameters.getSupportedPictureSizes();
			Size maxSize = getMaxSize(sizes);
			parameters.setPictureSize(maxSize.width, maxSize.height);
			mCamera.setParameters(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the entry with the largest pixel area, e.g. 640x480 (307200) vs 1280x720 (921600)
	 * gives 1280x720. On equal areas the earlier entry wins because the comparison is strict.
	 * Expects a non-empty list.
	 */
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

	public void surfaceCreated(SurfaceHolder holder) {
		Log.e(TAG, "AppCameraPreviewsurfaceCreated()");
		try {
			openFrontCamera(holder);
			mCamera.setDisplayOrientation(getPreviewDegree());
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e(TAG, "AppCameraPreviewsurfaceDestroyed()");
		try {
			stopCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens only the first front-facing camera and skips all others. With no front camera, mCamera
	 * keeps its previous value.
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
			mCamera = Camera.open(camIdx);
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			mCamera.startPreview();
			break;
		}
	}

	/**
	 * Repeat calls are harmless because mCamera is nulled after release. Removing the callback
	 * stops later surface events from reopening the camera.
	 */
	public void stopCamera() {
		try {
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			if (mHolder != null) {
				mHolder.removeCallback(this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private final class MyPictureCallback implements PictureCallback {

		public void onPictureTaken(final byte[] data, Camera camera) {
			try {
				Log.v(TAG, "AppCameraPreviewonPictureTaken()");
				// Decoding and saving run off the callback thread. The camera is released right
				// after the thread starts, while data is still being processed.
				new Thread(new Runnable() {

					public void run() {
						if (data != null && data.length != 0) {
							setIntruderModelByData(data);
						}
					}
				}).start();
				stopCamera();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void takePicture() {
		try {
			if (mCamera != null) {
				mCamera.takePicture(null, null, new MyPictureCallback());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps display rotation to preview rotation: ROTATION_0 gives 90, 90 gives 0, 180 gives 270,
	 * 270 gives 180. Unknown values give 0.
	 */
	private int getPreviewDegree() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay().getRotation();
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

	@SuppressLint("SimpleDateFormat")
	private void setIntruderModelByData(byte[] bytes) {
		Log.e(TAG, "添加数据");
		IntruderModel model = new IntruderModel();
		model.intruderLongTime = getLongTime();
		model.intruderShortTime = getShortTime();
		// The package name is fixed here, while AppCameraWindow reads it from preferences.
		model.intrudePackageName = Constants.CM_SECURITY_BOOSTER_APPLOCK;
		// The name uses the current milliseconds, so two saves in the same millisecond would share
		// one path.
		model.photoFilePath = ThemeFileUtils.getRootPath() + "/img_" + System.currentTimeMillis() + ".jpg";
		try {
			Bitmap bitmap = getBitmapByData(bytes);
			bytes = compressBitmap(bitmap);
			// The record is added only after the file is written.
			if (ThemeFileUtils.writeDatatoFile(bytes, model.photoFilePath)) {
				IntruderManager.instance().addIntruderModel(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("DefaultLocale")
	private Bitmap getBitmapByData(byte[] bytes) {
		// decodeByteArray returns null on bad data; null is then returned and compressBitmap
		// throws, which the caller catches.
		Bitmap photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		float xScale = 0.3f;
		float yScale = 0.3f;
		Matrix matrix = new Matrix();
		String buildBrand = android.os.Build.BRAND;
		// On a matching brand the direction depends on the display build string; everywhere else
		// the image is rotated by the negative preview degree.
		if (buildBrand.toLowerCase().contains("meizu")) {
			if (android.os.Build.DISPLAY.startsWith("Flyme OS 4")) {
				matrix.setRotate(-getPreviewDegree());
			} else {
				matrix.setRotate(getPreviewDegree());
			}
		} else {
			matrix.setRotate(-getPreviewDegree());
		}
		// The scale is applied after the rotation, e.g. 1280x720 rotated by 90 becomes 720x1280,
		// then about 216x384.
		matrix.postScale(xScale, yScale);
		if (photoBitmap != null) {
			// 创建缩放后的图片
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(),
					matrix, true);
		}
		return photoBitmap;
	}

	private byte[] compressBitmap(Bitmap photoBitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// Quality drops by 10 from 100 while the output is over 100 KB. The integer division lets
		// up to 103423 bytes pass.
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

			options -= 10;// 每次都减少10
			baos.reset();// 重置baos即清空baos
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		return baos.toByteArray();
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

}
