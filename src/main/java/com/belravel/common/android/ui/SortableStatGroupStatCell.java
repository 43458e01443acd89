/*
 * Draws one row of a sortable three-column table and shades the column the table is sorted by. The
 * constructor lays out a fixed 30dp number column, a name column that takes the remaining width
 * and a fixed 45dp year column, each filling the row's height. The sorted column index and the
 * shade colour are both static, so every row reads the same values. dispatchDraw picks the child
 * to shade from that index and passes it to SortableStatGroupHeaderCell.shadeColumn before the
 * children draw.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a sortable table: number, name and year. The column the table is sorted by (set by
 * tapping a {@link SortableStatGroupHeaderCell}) is shaded in the selected colour.
 */
public class SortableStatGroupStatCell extends LinearLayout {

    /**
     * Shared by every row. It stays 0 until setSelectedColor is called, so rows drawn before that
     * call get colour value 0.
     */
    private static int sSelectedColor;

    /** The view whose background shows the row's (pressed) state: the row itself. */
    public View row_view;
    public TextView number;
    public TextView name;
    public TextView year;

    /**
     * Reused on every draw, so dispatchDraw creates no Paint per frame.
     */
    private final Paint mShadePaint = new Paint();

    public SortableStatGroupStatCell(Context context) {
        this(context, null);
    }

    public SortableStatGroupStatCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortableStatGroupStatCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UiUtils.pixelsFromDips(44, context));
        setWillNotDraw(false);
        row_view = this;

        number = StatGroupHeaderCell.newCellText(context, Gravity.CENTER);
        addView(number, new LayoutParams(UiUtils.pixelsFromDips(30, context), LayoutParams.MATCH_PARENT));

        name = StatGroupHeaderCell.newCellText(context, Gravity.CENTER_VERTICAL | Gravity.START);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the name whatever the two fixed columns leave; long names
        // are cut with an ellipsis at the end.
        addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        year = StatGroupHeaderCell.newCellText(context, Gravity.CENTER);
        addView(year, new LayoutParams(UiUtils.pixelsFromDips(45, context), LayoutParams.MATCH_PARENT));
    }

    /** Shade of the sorted column in stat rows. */
    public static void setSelectedColor(int color) {
        sSelectedColor = color;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int sorted = SortableStatGroupHeaderCell.sSortedColumn;
        // Index 0 shades the number and 1 shades the name; any other index passes null.
        View column = sorted == 0 ? number : sorted == 1 ? name : null;
        // The shade is painted before super.dispatchDraw, so the children's text lands on top of
        // it.
        SortableStatGroupHeaderCell.shadeColumn(canvas, mShadePaint, column, sSelectedColor);
        super.dispatchDraw(canvas);
    }
}
