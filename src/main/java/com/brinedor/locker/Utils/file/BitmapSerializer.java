/*
 * Turns a Bitmap into PNG bytes for FileCache and decodes them back; its compress helper is also
 * used by JPGBitmapSerializer, so both serializers fail in the same way.
 */
package com.brinedor.locker.Utils.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores a Bitmap as PNG (lossless, keeps transparency) and decodes it back.
 */
public class BitmapSerializer implements Serializer {

	@Override
	public void write(Object value, OutputStream out) throws IOException {
		compress((Bitmap) value, Bitmap.CompressFormat.PNG, out);
	}

	@Override
	public Object read(InputStream in) throws IOException {
		// Bytes that cannot be decoded give null here, and FileCache.get passes that null on.
		return BitmapFactory.decodeStream(in);
	}

	static void compress(Bitmap bitmap, Bitmap.CompressFormat format, OutputStream out) throws IOException {
		// A null or recycled bitmap, a value that is not a Bitmap, or a failed compress each raise
		// an exception, which FileCache.put logs before deleting its temporary file.
		if (bitmap == null || bitmap.isRecycled()) {
			throw new IOException("no bitmap to write");
		}
		if (!bitmap.compress(format, 100, out)) {
			throw new IOException("bitmap could not be compressed as " + format);
		}
	}
}
