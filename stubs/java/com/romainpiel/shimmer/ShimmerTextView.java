// Stand-in for com.romainpiel.shimmer.ShimmerTextView (Shimmer for Android, a modified copy that
// no package registry serves). A TextView that, while a Shimmer runs on it, draws its text through
// a moving highlight: a horizontal gradient (text colour, white, text colour) one third of the
// view wide, whose position the Shimmer sets from 0 (left of the text) to 1 (right of it).
package com.romainpiel.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView {

    private static final int HIGHLIGHT_COLOR = Color.WHITE;

    private final Matrix gradientMatrix = new Matrix();
    private LinearGradient gradient;
    private int gradientWidth;
    private int gradientColor;
    private boolean shimmering;
    private float progress;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the highlight on or off (called by Shimmer). */
    void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        invalidate();
    }

    /** Moves the highlight: 0 is left of the text, 1 right of it (called by Shimmer). */
    void setShimmerProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (!shimmering || width <= 0) {
            getPaint().setShader(null);
            super.onDraw(canvas);
            return;
        }
        int band = Math.max(1, width / 3);
        int color = getCurrentTextColor();
        if (gradient == null || gradientWidth != band || gradientColor != color) {
            gradient = new LinearGradient(0, 0, band, 0,
                    new int[] {color, HIGHLIGHT_COLOR, color}, new float[] {0f, 0.5f, 1f},
                    Shader.TileMode.CLAMP);
            gradientWidth = band;
            gradientColor = color;
        }
        gradientMatrix.setTranslate(-band + progress * (width + band), 0);
        gradient.setLocalMatrix(gradientMatrix);
        getPaint().setShader(gradient);
        super.onDraw(canvas);
        getPaint().setShader(null);
    }
}
