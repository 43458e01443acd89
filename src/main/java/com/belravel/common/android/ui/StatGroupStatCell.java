/*
 * Lays out one value row of a stat table: a 30dp number, a name that fills the spare width, the
 * stat values and a 16dp caret. The values go through StatGroupHeaderCell.fillColumns with no
 * selection and no click listener. As a result they share the header's 45dp column widths but are
 * never bold or tappable one by one. populateColumns must be called to show any values and to set
 * the caret.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a stat table: number, name, the stat columns, and a caret that marks a tappable
 * row. The adapter fills the public views directly.
 */
public class StatGroupStatCell extends LinearLayout {

    /** The view whose background shows the row's (pressed) state: the row itself. */
    public View row_view;
    public TextView number;
    public TextView name;
    public TextView caret;

    private final LinearLayout mColumns;

    public StatGroupStatCell(Context context) {
        this(context, null);
    }

    public StatGroupStatCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatGroupStatCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UiUtils.pixelsFromDips(44, context));
        row_view = this;

        number = StatGroupHeaderCell.newCellText(context, Gravity.CENTER);
        addView(number, new LayoutParams(UiUtils.pixelsFromDips(30, context), LayoutParams.WRAP_CONTENT));

        name = StatGroupHeaderCell.newCellText(context, Gravity.CENTER_VERTICAL | Gravity.START);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the name whatever the number, the columns and the caret
        // leave, with an ellipsis when too long.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mColumns = new LinearLayout(context);
        mColumns.setOrientation(HORIZONTAL);
        addView(mColumns, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        caret = StatGroupHeaderCell.newCellText(context, Gravity.CENTER);
        caret.setText("\u203A");
        // INVISIBLE rather than GONE keeps the caret's 16dp in every row, so columns line up
        // whether or not a row is clickable.
        caret.setVisibility(INVISIBLE);
        addView(caret, new LayoutParams(UiUtils.pixelsFromDips(16, context), LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the first {@code size} values as stat columns; the caret shows when the row can be
     * tapped.
     */
    public void populateColumns(List<String> columns, int size, boolean clickable) {
        // Index -1 bolds no column, and the null listener leaves the values as plain text. A null
        // list clears them.
        StatGroupHeaderCell.fillColumns(mColumns, columns, size, -1, null);
        // The flag only toggles the caret; no click handling is attached here.
        caret.setVisibility(clickable ? VISIBLE : INVISIBLE);
    }
}
