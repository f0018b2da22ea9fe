/*
 * Downscales one bitmap on a background thread and hands either the result or the caught error to
 * an optional listener on the main thread, with onCropStart called before the work begins. KMaxPix
 * can be changed before execute is called, and requestCode is fixed at 0, so listeners always
 * receive 0.
 */
package com.brinedor.locker.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Scales a bitmap off the main thread so its longest side is at most KMaxPix, keeping the aspect
 * ratio, and reports the result on the main thread.
 */
public class AsynCropImageTask extends AsyncTask<Void, Void, Bitmap> {

    public interface OnCropImageListener {
        void onCropStart(int requestCode);
        void onCropFailed(Exception e);
        void onCropComplete(Bitmap result, int requestCode);
    }

    public int KMaxPix = 640;

    private final Bitmap source;
    private final int requestCode = 0;
    private OnCropImageListener listener;
    private Exception error;

    public AsynCropImageTask(Bitmap source) {
        this.source = source;
    }

    public void setOnCropImageListener(OnCropImageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onCropStart(requestCode);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            // A 1280x960 source gives scale 0.5 and a 640x480 result, while 300x200 keeps scale 1,
            // so smaller images are never enlarged.
            float scale = Math.min(1f, (float) KMaxPix / Math.max(w, h));
            // Math.max(1, ...) keeps a thin image valid: 6400x5 scales to 640x0.5, which truncates
            // to 0 and becomes 1.
            return Bitmap.createScaledBitmap(source, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        } catch (Exception e) {
            // A null source also ends up here, and the kept exception is what onCropFailed
            // receives.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (listener == null) {
            return;
        }
        if (result == null) {
            listener.onCropFailed(error);
        } else {
            listener.onCropComplete(result, requestCode);
        }
    }
}
