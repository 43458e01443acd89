/*
 * Builds a header row of two bold text columns and shades the sorted one. A tap stores the column
 * in the static sSortedColumn that all sortable cells read, redraws this cell and passes the
 * attached object to the listener. dispatchDraw paints the shade before the children, so the text
 * stays on top. The shading colour is static too, so every header cell shares it.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of a sortable table: a short pre-heading column (such as "#") and the main heading
 * (such as "NAME"). Tapping one sorts by it: the listener is told, and the column is shaded in
 * the selected colour here and in every {@link SortableStatGroupStatCell}.
 */
public class SortableStatGroupHeaderCell extends LinearLayout {

    public interface SortableStatsGroupHeaderCellListener {
        /**
         * @param object the object the adapter attached to the header (its section)
         * @param column 0 for the pre-heading, 1 for the heading
         */
        void onSortColumnSelected(Object object, int column);
    }

    /** Column shaded in every sortable cell, as last tapped; -1 for none. */
    static int sSortedColumn = -1;

    /**
     * 0 until setSelectedColor is called, and shadeColumn draws nothing for 0, so there is no
     * shading by default.
     */
    private static int sSelectedColor;

    public TextView pre_header;
    public TextView header;
    public SortableStatsGroupHeaderCellListener listener;
    public Object object;

    private final Paint mShadePaint = new Paint();

    public SortableStatGroupHeaderCell(Context context) {
        this(context, null);
    }

    public SortableStatGroupHeaderCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortableStatGroupHeaderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UiUtils.pixelsFromDips(30, context));
        setWillNotDraw(false);

        pre_header = StatGroupHeaderCell.newCellText(context, Gravity.CENTER);
        pre_header.setTypeface(Typeface.DEFAULT_BOLD);
        // Hidden until a caller shows it; a hidden pre-heading is never shaded.
        pre_header.setVisibility(GONE);
        // The pre-heading has a fixed 30dp width, and the heading takes the rest through width 0
        // and weight 1.
        addView(pre_header, new LayoutParams(UiUtils.pixelsFromDips(30, context), LayoutParams.MATCH_PARENT));

        header = StatGroupHeaderCell.newCellText(context, Gravity.CENTER_VERTICAL | Gravity.START);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setEllipsize(TextUtils.TruncateAt.END);
        addView(header, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        pre_header.setOnClickListener(sortListener(0));
        header.setOnClickListener(sortListener(1));
    }

    /** Shade of the sorted column in header cells. */
    public static void setSelectedColor(int color) {
        sSelectedColor = color;
    }

    /**
     * Each column index gets its own listener, so each text view reports its own column.
     */
    private OnClickListener sortListener(final int column) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                sSortedColumn = column;
                // Other visible cells pick up the new shading as the list redraws after sorting.
                invalidate();
                if (listener != null) {
                    listener.onSortColumnSelected(object, column);
                }
            }
        };
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Any value other than 0 or 1 shades nothing.
        View sorted = sSortedColumn == 0 ? pre_header : sSortedColumn == 1 ? header : null;
        shadeColumn(canvas, mShadePaint, sorted, sSelectedColor);
        // Drawing the shade first and the children after keeps the texts drawn over the shade.
        super.dispatchDraw(canvas);
    }

    /** Fills the column view's bounds with the colour, under the row's children. */
    static void shadeColumn(Canvas canvas, Paint paint, View column, int color) {
        // Skips a missing or non-visible column, and colour 0, which is fully transparent.
        if (column == null || column.getVisibility() != VISIBLE || color == 0) {
            return;
        }
        paint.setColor(color);
        // The column's bounds are relative to this row, which is the canvas's frame during
        // dispatchDraw.
        canvas.drawRect(column.getLeft(), column.getTop(), column.getRight(), column.getBottom(), paint);
    }
}
