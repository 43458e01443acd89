/*
 * Builds the header row of a stat table: a bold section heading that takes the spare width,
 * followed by a row of fixed-width column headings. populateColumns rebuilds that row through the
 * static fillColumns, which StatGroupStatCell also uses, so header and value columns share the
 * same 45dp width and line up. A click on the heading reports -1, and a click on a column reports
 * the index stored in its tag. Both go through notifyListener to the public listener, together
 * with the public object field, which the caller sets before clicks arrive.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Header row of a stat table: the section heading, then the stat column headings. Tapping the
 * heading or, when the columns are clickable, a column heading reports {@link #object} to the
 * {@link #listener}.
 */
public class StatGroupHeaderCell extends LinearLayout {

    public interface StatsGroupHeaderCellListener {
        /**
         * @param object the object the adapter attached to the header (its section)
         * @param column the tapped column heading, or -1 for the section heading
         */
        void onHeaderCellClicked(Object object, int column);
    }

    public TextView header;
    /**
     * May stay null, in which case clicks are ignored.
     */
    public StatsGroupHeaderCellListener listener;
    /**
     * Passed back unchanged with every click, null included.
     */
    public Object object;

    private final LinearLayout mColumns;

    public StatGroupHeaderCell(Context context) {
        this(context, null);
    }

    public StatGroupHeaderCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatGroupHeaderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UiUtils.pixelsFromDips(30, context));

        header = newCellText(context, Gravity.CENTER_VERTICAL | Gravity.START);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setEllipsize(TextUtils.TruncateAt.END);
        header.setPadding(UiUtils.pixelsFromDips(5, context), 0, 0, 0);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(-1);
            }
        });
        // Zero width with weight 1 lets the heading take whatever the column row leaves, and it
        // ellipsizes when squeezed.
        addView(header, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mColumns = new LinearLayout(context);
        mColumns.setOrientation(HORIZONTAL);
        addView(mColumns, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the first {@code size} column headings, the selected one in bold. When clickable,
     * tapping a heading reports its index.
     */
    public void populateColumns(List<String> columns, int selectedColumn, int size, boolean clickable) {
        // One listener serves every column, and the column's index comes from its tag. Passing
        // null leaves the headings unclickable.
        fillColumns(mColumns, columns, size, selectedColumn, clickable ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                // fillColumns tags each column with a boxed Integer index, and this cast unboxes
                // it; for example, the third heading reports 2.
                notifyListener((Integer) v.getTag());
            }
        } : null);
    }

    private void notifyListener(int column) {
        if (listener != null) {
            listener.onHeaderCellClicked(object, column);
        }
    }

    /**
     * Single-line text factory shared with the stat row classes, so all cells wrap and align the
     * same way.
     */
    static TextView newCellText(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setSingleLine(true);
        text.setGravity(gravity);
        return text;
    }

    /**
     * Rebuilds a row of equal-width column texts; each column view is tagged with its index.
     */
    static void fillColumns(LinearLayout row, List<String> columns, int size, int selectedColumn,
                            OnClickListener clickListener) {
        // Old columns are dropped first, so each call replaces the row instead of appending to it.
        // A null list leaves the row empty.
        row.removeAllViews();
        if (columns == null) {
            return;
        }
        // Shows at most size entries. A size of 5 with three strings gives three columns, and a
        // size of 0 or less gives none.
        int count = Math.min(size, columns.size());
        int width = UiUtils.pixelsFromDips(45, row.getContext());
        for (int i = 0; i < count; i++) {
            TextView column = newCellText(row.getContext(), Gravity.CENTER);
            column.setText(columns.get(i));
            column.setTag(i);
            // A selectedColumn of -1, or any index at or past count, bolds nothing.
            if (i == selectedColumn) {
                column.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (clickListener != null) {
                column.setOnClickListener(clickListener);
            }
            // Every column gets the same 45dp width, which is what keeps header and value rows
            // aligned.
            row.addView(column, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }
}
