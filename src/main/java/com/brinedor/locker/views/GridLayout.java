package com.brinedor.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of cells in {@link #colums} columns, with {@link #margin} pixels around and between the
 * cells. setGridAdapter builds every cell at once, in order, so child i is the adapter's cell i.
 * The cells share the grid's width; they also share its height when that is fixed, otherwise a row
 * is as tall as its tallest cell.
 */
public class GridLayout extends ViewGroup {

    /**
     * Number of columns. Callers set it after setGridAdapter, so it is read when measuring.
     */
    public int colums = 1;

    /**
     * Gap in pixels at the outer edges and between cells: width = colums * cell + (colums + 1) * margin.
     */
    public int margin = 0;

    private int cellWidth;
    private int cellHeight;

    public interface GridAdatper {
        View getView(int index);

        int getCount();
    }

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces all cells by getView(0) .. getView(getCount() - 1), added in that order.
     */
    public void setGridAdapter(GridAdatper adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i));
        }
    }

    private int columCount() {
        return Math.max(1, colums);
    }

    private int rowCount() {
        int columCount = columCount();
        return (getChildCount() + columCount - 1) / columCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int columCount = columCount();
        int rowCount = rowCount();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Cell width: the available width shared out, or the widest cell when the width is free.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            cellWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
                }
            }
        } else {
            cellWidth = Math.max(0, (widthSize - paddingH - (columCount + 1) * margin) / columCount);
        }
        int width = widthMode == MeasureSpec.UNSPECIFIED
                ? paddingH + columCount * cellWidth + (columCount + 1) * margin
                : widthSize;

        int height;
        if (rowCount == 0) {
            cellHeight = 0;
            height = heightMode == MeasureSpec.EXACTLY ? heightSize : paddingV;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            // A fixed height is shared out among the rows.
            cellHeight = Math.max(0, (heightSize - paddingV - (rowCount + 1) * margin) / rowCount);
            height = heightSize;
        } else {
            // Otherwise each cell says how tall it wants to be and the tallest sets the row height.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (heightMode == MeasureSpec.AT_MOST) {
                int most = Math.max(0, (heightSize - paddingV - (rowCount + 1) * margin) / rowCount);
                childHeightSpec = MeasureSpec.makeMeasureSpec(most, MeasureSpec.AT_MOST);
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            cellHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(childWidthSpec, childHeightSpec);
                    cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
                }
            }
            height = paddingV + rowCount * cellHeight + (rowCount + 1) * margin;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columCount = columCount();
        // Cells are placed row by row; a gone cell keeps its place empty.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int row = i / columCount;
            int column = i % columCount;
            int left = getPaddingLeft() + margin + column * (cellWidth + margin);
            int top = getPaddingTop() + margin + row * (cellHeight + margin);
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
