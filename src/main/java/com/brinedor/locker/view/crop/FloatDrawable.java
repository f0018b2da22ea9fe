/*
 * Draws a crop selector frame: a white rectangle split into thirds, four corner handle images and,
 * in free mode, an inner outline. setBounds(Rect) grows the given rectangle by half the handle
 * size on every side, and draw shrinks it back by the same amount, so the frame lines up with the
 * caller's rectangle while the handles extend past it. The size getters report the handle size and
 * an inner clip size derived from those padded bounds.
 */
package com.brinedor.locker.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.comlib.TCommUtil;

public class FloatDrawable extends Drawable {
    /**
     * Its intrinsic size drives the bounds padding, the frame inset and the placement of all four
     * corner handles, so the other handle images are laid out by this one's size.
     */
    private Drawable mCropPointDrawable;
    private Drawable mCropPointTopLeftDrawable;
    private Drawable mCropPointTopRightDrawable;
    private Drawable mCropPointBottomLeftDrawable;
    private Drawable mCropPointBottomRightDrawable;
    private Paint    mPaint;
    private Paint mLinePaint;
    private Paint mCropLine;
    /**
     * Both margins are dp values converted with TCommUtil.dip2px on each use: marginDp insets the
     * clip rectangle and free-mode outline, lineMarginDp insets the handles.
     */
    private int marginDp;
    private int lineMarginDp;
    private Context mContext;
    private boolean isFreeMode = false;

    public FloatDrawable(Context context) {
        mLinePaint = new Paint();
        // setColor after setARGB replaces the whole color including alpha, so each of the three
        // paints draws with the color given last.
        mLinePaint.setARGB(200, 50, 50, 50);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Style.STROKE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.WHITE);

        //for crop rect
        mPaint = new Paint();
        mPaint.setARGB(200, 50, 50, 50);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);

        mCropLine = new Paint();
        mCropLine.setARGB(200, 50, 50, 50);
        mCropLine.setStrokeWidth(2);
        mCropLine.setStyle(Style.STROKE);
        mCropLine.setAntiAlias(true);
        mCropLine.setColor(Color.WHITE);

        marginDp = 15;
        lineMarginDp = 7;
        mContext = context;
        // init reads resources through mContext, so it must run after mContext is assigned.
        init();
    }

    private void init(){
        mCropPointDrawable = mContext.getResources().getDrawable(R.drawable.ctrlbar_topleft);
        mCropPointTopLeftDrawable = mContext.getResources().getDrawable(R.drawable.ctrlbar_topleft);
        mCropPointTopRightDrawable = mContext.getResources().getDrawable(R.drawable.ctrlbar_topright);
        mCropPointBottomLeftDrawable = mContext.getResources().getDrawable(R.drawable.ctrlbar_bottomleft);
        mCropPointBottomRightDrawable = mContext.getResources().getDrawable(R.drawable.ctrlbar_bottomright);

        mLinePaint.setTextSize(TCommUtil.sp2px(mContext, 16));
    }

    /**
     * Padded bounds width minus the converted marginDp on both sides; bounds 300 px wide with a 30
     * px margin give 240.
     */
    public int getClipRectWidth(){
        return getBounds().right - TCommUtil.dip2px(mContext, marginDp) - (getBounds().left + TCommUtil.dip2px(mContext, marginDp));
    }

    public int getClipRectHeight(){
        return getBounds().bottom - TCommUtil.dip2px(mContext, marginDp) - (getBounds().top + TCommUtil.dip2px(mContext, marginDp));
    }
    /**
     * Equals the total width setBounds(Rect) adds, half on each side.
     */
    public int getCirleWidth() {
        return mCropPointDrawable.getIntrinsicWidth();
    }

    public int getCirleHeight() {
        return mCropPointDrawable.getIntrinsicHeight();
    }

    public void setFreeMode(boolean freeMode){
        isFreeMode = freeMode;
    }

    public boolean getFreeMode(){
        return isFreeMode;
    }
    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;
        
        // Removes the half-handle padding from setBounds(Rect): a caller's left of 30 with a 40 px
        // handle is stored as 10, and 10 + 20 restores 30.
        int leftRect = left + mCropPointDrawable.getIntrinsicWidth() / 2;
        int topRect = top + mCropPointDrawable.getIntrinsicHeight() / 2;
        int rightRect = right - mCropPointDrawable.getIntrinsicWidth() / 2;
        int bottomRect = bottom - mCropPointDrawable.getIntrinsicHeight() / 2;
        int width = rightRect - leftRect;
        int height = bottomRect - topRect;
        Rect frameRect = new Rect(leftRect, topRect, rightRect, bottomRect);
        canvas.drawRect(frameRect, mCropLine);
        // Integer division places the lines at one and two thirds, so a width of 301 puts them at
        // 100 and 200, leaving the remainder in the last column.
        canvas.drawLine(leftRect + width / 3, topRect, leftRect + width / 3, bottomRect, mLinePaint);
        canvas.drawLine(leftRect + width * 2 / 3, topRect, leftRect + width * 2 / 3, bottomRect, mLinePaint);
        canvas.drawLine(leftRect, topRect + height / 3, rightRect, topRect + height / 3, mLinePaint);
        canvas.drawLine(leftRect, topRect + height * 2 / 3, rightRect, topRect + height * 2 / 3, mLinePaint);

        // Each handle keeps its intrinsic size and sits lineMarginDp in from its padded bounds
        // corner; this slot draws mCropPointDrawable, loaded from the same image as the top-left
        // handle.
        mCropPointDrawable.setBounds(TCommUtil.dip2px(mContext, (lineMarginDp)) + left, TCommUtil.dip2px(mContext, (lineMarginDp)) + top,
                mCropPointDrawable.getIntrinsicWidth() + left + TCommUtil.dip2px(mContext, (lineMarginDp)), mCropPointDrawable.getIntrinsicHeight()+ top + TCommUtil.dip2px(mContext, (lineMarginDp)));
        mCropPointDrawable.draw(canvas);


        mCropPointTopRightDrawable.setBounds(right - mCropPointDrawable.getIntrinsicWidth() - TCommUtil.dip2px(mContext,(lineMarginDp)), TCommUtil.dip2px(mContext, (lineMarginDp)) + top,
                right - TCommUtil.dip2px(mContext, (lineMarginDp)), mCropPointDrawable.getIntrinsicHeight()+ top + TCommUtil.dip2px(mContext, (lineMarginDp)));
        mCropPointTopRightDrawable.draw(canvas);

        mCropPointBottomLeftDrawable.setBounds(TCommUtil.dip2px(mContext, (lineMarginDp)) + left, bottom - mCropPointDrawable.getIntrinsicHeight() - TCommUtil.dip2px(mContext, (lineMarginDp)),
                mCropPointDrawable.getIntrinsicWidth() + left + TCommUtil.dip2px(mContext, (lineMarginDp)), bottom - TCommUtil.dip2px(mContext, (lineMarginDp)));
        mCropPointBottomLeftDrawable.draw(canvas);


        mCropPointBottomRightDrawable.setBounds(right - mCropPointDrawable.getIntrinsicWidth() - TCommUtil.dip2px(mContext, (lineMarginDp)), bottom - mCropPointDrawable.getIntrinsicHeight() - TCommUtil.dip2px(mContext,(lineMarginDp)),
                right - TCommUtil.dip2px(mContext, (lineMarginDp)), bottom  - TCommUtil.dip2px(mContext, (lineMarginDp)));
        mCropPointBottomRightDrawable.draw(canvas);

        // The outline uses the same marginDp inset as getClipRectWidth and getClipRectHeight,
        // drawn with the transparent hairline mPaint.
        if(isFreeMode) {

            canvas.drawLine(left + TCommUtil.dip2px(mContext, marginDp), top + TCommUtil.dip2px(mContext, marginDp),
                    right - TCommUtil.dip2px(mContext, marginDp), top + TCommUtil.dip2px(mContext, marginDp), mPaint);

            canvas.drawLine(left + TCommUtil.dip2px(mContext, marginDp), bottom - TCommUtil.dip2px(mContext, marginDp),
                    right - TCommUtil.dip2px(mContext, marginDp), bottom - TCommUtil.dip2px(mContext, marginDp), mPaint);

            canvas.drawLine(left + TCommUtil.dip2px(mContext, marginDp), top + TCommUtil.dip2px(mContext, marginDp),
                    left + TCommUtil.dip2px(mContext, marginDp), bottom - TCommUtil.dip2px(mContext, marginDp), mPaint);

            canvas.drawLine(right - TCommUtil.dip2px(mContext, marginDp), top + TCommUtil.dip2px(mContext, marginDp),
                    right - TCommUtil.dip2px(mContext, marginDp), bottom - TCommUtil.dip2px(mContext, marginDp), mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(new Rect(bounds.left - (mCropPointDrawable.getIntrinsicWidth() / 2), bounds.top - (mCropPointDrawable.getIntrinsicHeight() / 2),
                bounds.right + (mCropPointDrawable.getIntrinsicWidth() / 2), bounds.bottom + (mCropPointDrawable.getIntrinsicHeight() / 2)));

    }
}
