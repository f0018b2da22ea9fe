package com.obrora.model;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinedor.locker.Utils.FileUtils;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.obrora.enumtype.EResType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * One photo slot of a TPhotoComposeInfo. The photo is clipped by the mask image inside
 * innerFrame, the slot sits at backgroundFrame on the composition canvas, and an optional
 * foreground image or colour is drawn on top at foregroundFrame. Frames are in layout units.
 *
 * RectF is not Serializable, so Java serialization writes each frame as a float[4] (left, top,
 * right, bottom; null stays null) through serialPersistentFields. The fields stay ordinary
 * (non-transient) RectF fields, so Gson writes and reads them as well.
 */
public class TPhotoMaskInfo implements Serializable {

	private static final long serialVersionUID = -4154781829962420365L;

	/** Where maskImagePath and foregroundImagePath point; assets unless set otherwise. */
	public EResType resType = EResType.ASSET;
	public String maskImagePath;
	public String foregroundImagePath;
	public RectF foregroundFrame;
	public RectF backgroundFrame;
	public RectF innerFrame;
	/** ARGB colour behind the photo. */
	public int backgroundColor;
	/** ARGB colour drawn in the foreground frame; 0 draws nothing. */
	public int foregroundColor;

	private static final ObjectStreamField[] serialPersistentFields = {
			new ObjectStreamField("resType", EResType.class),
			new ObjectStreamField("maskImagePath", String.class),
			new ObjectStreamField("foregroundImagePath", String.class),
			new ObjectStreamField("foregroundFrame", float[].class),
			new ObjectStreamField("backgroundFrame", float[].class),
			new ObjectStreamField("innerFrame", float[].class),
			new ObjectStreamField("backgroundColor", int.class),
			new ObjectStreamField("foregroundColor", int.class),
	};

	public TPhotoMaskInfo() {
		super();
	}

	/**
	 * This model has no 3D transform data (all frames are flat rectangles), so it is never a 3D
	 * transform.
	 */
	public boolean is3DTransform() {
		return false;
	}

	/**
	 * Loads the image at path. "assets://x" always reads asset x. Otherwise, for resType ASSET
	 * the path is an asset path, and for other types a file path; a non-empty folder is put in
	 * front of it ("folder/path"). Returns null when the path is empty or the image cannot be
	 * loaded.
	 */
	public Bitmap getBitmapByPath(String folder, String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		boolean fromAssets = resType == EResType.ASSET;
		if (path.startsWith("assets://")) {
			path = path.substring("assets://".length());
			fromAssets = true;
		}
		if (!TextUtils.isEmpty(folder)) {
			path = folder + "/" + path;
		}
		if (fromAssets) {
			return FileUtils.getBitmapByAssetPath(PrivacyguardApplication.getContext(), path);
		}
		return FileUtils.getBitmapByFilePath(path);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		ObjectOutputStream.PutField fields = out.putFields();
		fields.put("resType", resType);
		fields.put("maskImagePath", maskImagePath);
		fields.put("foregroundImagePath", foregroundImagePath);
		fields.put("foregroundFrame", toArray(foregroundFrame));
		fields.put("backgroundFrame", toArray(backgroundFrame));
		fields.put("innerFrame", toArray(innerFrame));
		fields.put("backgroundColor", backgroundColor);
		fields.put("foregroundColor", foregroundColor);
		out.writeFields();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		ObjectInputStream.GetField fields = in.readFields();
		resType = (EResType) fields.get("resType", EResType.ASSET);
		maskImagePath = (String) fields.get("maskImagePath", null);
		foregroundImagePath = (String) fields.get("foregroundImagePath", null);
		foregroundFrame = toRect((float[]) fields.get("foregroundFrame", null));
		backgroundFrame = toRect((float[]) fields.get("backgroundFrame", null));
		innerFrame = toRect((float[]) fields.get("innerFrame", null));
		backgroundColor = fields.get("backgroundColor", 0);
		foregroundColor = fields.get("foregroundColor", 0);
	}

	private static float[] toArray(RectF rect) {
		return rect == null ? null : new float[] { rect.left, rect.top, rect.right, rect.bottom };
	}

	private static RectF toRect(float[] values) {
		return (values == null || values.length < 4) ? null : new RectF(values[0], values[1], values[2], values[3]);
	}
}
