/*
 * Splits the view's height into one equal row per displayChar entry and maps a touch's y position
 * back onto those rows. Both setters replace their data and redraw. Every touch event reports the
 * letter under the finger, so a drag reports again and again.
 */
package com.brinedor.locker.notification.reminder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of index letters; touching a letter reports it, and the letters of the rows
 * on screen are drawn highlighted.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(Character letter);
    }

    private Character[] displayChar = new Character[0];
    private List<Character> visibleChar = new ArrayList<Character>();
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The list behind is light: letters of rows on screen in blue, the others dark grey. */
    private static final int VISIBLE_LETTER_COLOR = 0xFF1E88E5;
    private static final int LETTER_COLOR = Color.DKGRAY;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 is converted with scaledDensity, so the letters follow the user's font-size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDisplayChar(Character[] chars) {
        displayChar = chars;
        invalidate();
    }

    public void setVisibleChar(List<Character> chars) {
        visibleChar = chars;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayChar.length == 0) {
            return;
        }
        // Example: 520 px high with 26 letters gives cells of 20 px. The first letter's baseline
        // is then at 20 - 5 = 15 px.
        float cell = (float) getHeight() / displayChar.length;
        for (int i = 0; i < displayChar.length; i++) {
            paint.setColor(visibleChar.contains(displayChar[i]) ? VISIBLE_LETTER_COLOR : LETTER_COLOR);
            canvas.drawText(String.valueOf(displayChar[i]), getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The zero-height check guards the division below.
        if (displayChar.length == 0 || getHeight() == 0) {
            return false;
        }
        // Example: y = 130 on a 520 px bar with 26 letters gives 130 / 520 * 26 = 6.5, which
        // truncates to index 6.
        int index = (int) (event.getY() / getHeight() * displayChar.length);
        if (index >= 0 && index < displayChar.length && listener != null) {
            listener.onTouchingLetterChanged(displayChar[index]);
        }
        // True is returned for every event while letters exist, so the move events of the gesture
        // keep arriving. A y outside the view gives an out-of-range index and no callback.
        return true;
    }
}
