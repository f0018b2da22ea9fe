package com.brinedor.locker.Utils.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores a Bitmap as JPEG at quality 100 (no transparency, smaller files for photos) and decodes
 * it back.
 */
public class JPGBitmapSerializer implements Serializer {

	@Override
	public void write(Object value, OutputStream out) throws IOException {
		BitmapSerializer.compress((Bitmap) value, Bitmap.CompressFormat.JPEG, out);
	}

	@Override
	public Object read(InputStream in) throws IOException {
		return BitmapFactory.decodeStream(in);
	}
}
