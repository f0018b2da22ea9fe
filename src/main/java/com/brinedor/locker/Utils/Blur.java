package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blur in plain Java over the pixel array, so it needs no RenderScript.
 */
public class Blur {

	/** Box passes; three box blurs in a row come close to a Gaussian blur. */
	private static final int PASSES = 3;

	/**
	 * Returns a blurred ARGB_8888 copy of sentBitmap; sentBitmap itself is left as it is. Each
	 * pass averages every pixel with its neighbours up to `radius` pixels away, first along the
	 * rows, then along the columns, for all four channels (edge pixels are repeated past the
	 * border). A radius below 1 gives an unblurred copy; null or recycled input gives null.
	 * context is not used.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		if (sentBitmap == null || sentBitmap.isRecycled()) {
			return null;
		}
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (bitmap == null || radius < 1) {
			return bitmap;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] buffer = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

		for (int pass = 0; pass < PASSES; pass++) {
			boxBlurRows(pixels, buffer, w, h, radius);
			boxBlurColumns(buffer, pixels, w, h, radius);
		}

		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Horizontal sliding-window average from src into dst. */
	private static void boxBlurRows(int[] src, int[] dst, int w, int h, int radius) {
		int window = radius * 2 + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = src[row + clamp(i, w)];
				sa += (p >>> 24);
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				dst[row + x] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
				int out = src[row + clamp(x - radius, w)];
				int in = src[row + clamp(x + radius + 1, w)];
				sa += (in >>> 24) - (out >>> 24);
				sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				sb += (in & 0xff) - (out & 0xff);
			}
		}
	}

	/** Vertical sliding-window average from src into dst. */
	private static void boxBlurColumns(int[] src, int[] dst, int w, int h, int radius) {
		int window = radius * 2 + 1;
		for (int x = 0; x < w; x++) {
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = src[clamp(i, h) * w + x];
				sa += (p >>> 24);
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int y = 0; y < h; y++) {
				dst[y * w + x] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
				int out = src[clamp(y - radius, h) * w + x];
				int in = src[clamp(y + radius + 1, h) * w + x];
				sa += (in >>> 24) - (out >>> 24);
				sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				sb += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int index, int size) {
		return index < 0 ? 0 : (index >= size ? size - 1 : index);
	}
}
