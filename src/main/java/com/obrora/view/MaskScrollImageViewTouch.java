/*
 * Shows a bitmap scaled to cover the whole view, using a matrix that is rebuilt from the view
 * size, the image size and the drag offset. Move events add to that offset and pass each step to
 * the delegate. Drawing blends the mask into an offscreen layer, so the image shows only where the
 * mask is opaque. updateMatrix runs from setImageBitmap, onSizeChanged and every move. It does
 * nothing until both a drawable and a non-zero size exist, so the first size change is what places
 * an image set before layout.
 */
package com.obrora.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Photo cell: the image fills the view (centre crop), can be dragged within it, and is cut by an
 * alpha mask stretched over the view.
 */
public class MaskScrollImageViewTouch extends ImageView {

    /**
     * Null draws the image unmasked; otherwise it is stretched over the full view bounds at draw
     * time, whatever its own size.
     */
    private Bitmap mask;
    /**
     * Given DST_IN in the constructor, drawing the mask keeps the image's pixels scaled by the
     * mask's alpha and adds none of the mask's colour.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean scrollEnabled = true;
    private ImagesMovingView.ImagesMovingViewDelegate movingListener;
    /**
     * Offset from the centred position in view pixels; updateMatrix clamps it to plus or minus the
     * image's overhang on that axis.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Position of the previous touch event, so each move yields the step since the last event
     * rather than since the press.
     */
    private float lastX;
    private float lastY;
    /**
     * Set by any scrolled move after a press; lets ACTION_UP be consumed so a drag does not reach
     * ImageView's own up handling.
     */
    private boolean moved;

    public MaskScrollImageViewTouch(Context context) {
        super(context);
        // The image matrix is only applied under MATRIX; the other scale types make setImageMatrix
        // have no effect.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Bitmap maskBitmap) {
        mask = maskBitmap;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmap(bm, true);
    }

    /** With resetPosition false a new image keeps the current drag offset. */
    public void setImageBitmap(Bitmap bm, boolean resetPosition) {
        if (resetPosition) {
            offsetX = 0;
            offsetY = 0;
        }
        // The drawable must be set first, because updateMatrix reads its intrinsic size.
        super.setImageBitmap(bm);
        updateMatrix();
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setMovingListener(ImagesMovingView.ImagesMovingViewDelegate listener) {
        movingListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Centre crop, then the drag offset kept inside the image's overhang. */
    private void updateMatrix() {
        // Without a drawable or a laid-out size the scale would divide by zero or mean nothing;
        // the offset is kept unclamped until a later call.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        // Example: a 400x200 image in a 100x100 view gives max(0.25, 0.5) = 0.5, so 200x100,
        // spareX 50, spareY 0; offsetX stays in [-50, 50], and the translation -50 + offsetX
        // centres it at 0 and shows the left edge at 50.
        float scale = Math.max(getWidth() / dw, getHeight() / dh);
        float spareX = (dw * scale - getWidth()) / 2;
        float spareY = (dh * scale - getHeight()) / 2;
        // The clamped value is written back, so dragging past an edge does not build up a surplus
        // that must be undone before the image moves again.
        offsetX = Math.max(-spareX, Math.min(spareX, offsetX));
        offsetY = Math.max(-spareY, Math.min(spareY, offsetY));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(-spareX + offsetX, -spareY + offsetY);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollEnabled) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    moved = true;
                    offsetX += dx;
                    offsetY += dy;
                    updateMatrix();
                    if (movingListener != null) {
                        // The listener gets the raw finger step, even when clamping kept the image
                        // still.
                        movingListener.imageMoving(this, dx, dy);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The up that ends a drag is consumed here and never reaches super.
                if (moved) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            super.onDraw(canvas);
            return;
        }
        // The offscreen layer limits DST_IN to what this view draws, not to pixels already behind
        // it; restoreToCount then blends the result back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        canvas.restoreToCount(layer);
    }

    /** Draws the masked image into an outside canvas, as it shows on screen. */
    public void renderInCanvas(Canvas canvas) {
        // draw() also runs the background and onDraw, so the mask applies; the image lands in
        // view-local coordinates of the given canvas.
        draw(canvas);
    }
}
