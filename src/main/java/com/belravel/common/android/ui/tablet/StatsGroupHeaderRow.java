/*
 * Rebuilds a header row from scratch on each setCells call. Every heading becomes a cell inflated
 * from the configured layout, or a plain bold TextView when no layout or text view is set. The
 * sort direction shows through the cell's two mark views when both exist, and otherwise as an
 * arrow added to the heading text. Widths come from the static fields and fall back to content
 * width when they are not positive.
 */
package com.belravel.common.android.ui.tablet;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Heading row of a stats table, matching {@link StatsGroupStatRow}'s columns: one cell per
 * heading, the primary one wider, and an ascending or descending mark on the column the table is
 * sorted by. Layouts and widths are set by the app's config.
 */
public class StatsGroupHeaderRow extends LinearLayout {

    public static int RES_LAYOUT;
    public static int RES_LAYOUT_CELL;
    public static int RES_LAYOUT_PRIMARY_CELL;
    /** Ids of a cell's text and of its ascending and descending sort marks. */
    public static int RES_ID_CELL_TEXT;
    public static int RES_ID_COL_ASC;
    public static int RES_ID_COL_DSC;
    /** Column widths in pixels. */
    public static int CELL_WIDTH;
    public static int CELL_WIDTH_SMALL;
    public static int CELL_WIDTH_SORTA_SMALL;
    public static int CELL_WIDTH_LARGE;
    public static int CELL_WIDTH_OPPONENT;

    public StatsGroupHeaderRow(Context context) {
        super(context);
        // Horizontal, so the cells run left to right like StatsGroupStatRow's cells.
        setOrientation(HORIZONTAL);
    }

    public StatsGroupHeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StatsGroupHeaderRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the row's cells with the headings. The cell at primaryColumn is the wide primary
     * cell; the cell at sortedColumn (-1 for none) shows the ascending or descending mark. Each
     * cell is tagged with its column index.
     */
    public void setCells(List<String> headings, int primaryColumn, int sortedColumn, boolean ascending) {
        // Clearing first means each call replaces the cells instead of appending to them.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < headings.size(); i++) {
            boolean primary = i == primaryColumn;
            int layout = primary ? RES_LAYOUT_PRIMARY_CELL : RES_LAYOUT_CELL;
            // Inflated without attaching, so the LayoutParams given to addView below set the
            // width; if the layout lacks the text id, the inflated cell is dropped for a plain
            // one.
            View cell = layout != 0 ? inflater.inflate(layout, this, false) : null;
            TextView text = cell != null ? (TextView) cell.findViewById(RES_ID_CELL_TEXT) : null;
            if (text == null) {
                text = new TextView(getContext());
                text.setSingleLine(true);
                text.setTypeface(Typeface.DEFAULT_BOLD);
                text.setGravity(primary ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER);
                cell = text;
            }
            String heading = headings.get(i);
            // A plain TextView cell has no mark views, so it takes the text arrow path. Example:
            // headings Player, G and B with sortedColumn 2 and ascending false make the last
            // heading read "B" followed by a down triangle.
            View asc = RES_ID_COL_ASC != 0 ? cell.findViewById(RES_ID_COL_ASC) : null;
            View dsc = RES_ID_COL_DSC != 0 ? cell.findViewById(RES_ID_COL_DSC) : null;
            if (asc != null && dsc != null) {
                asc.setVisibility(i == sortedColumn && ascending ? VISIBLE : GONE);
                dsc.setVisibility(i == sortedColumn && !ascending ? VISIBLE : GONE);
            } else if (i == sortedColumn) {
                heading = heading + (ascending ? " \u25B2" : " \u25BC");
            }
            text.setText(heading);
            // The tag is the column index as an Integer, so code holding a cell can read its
            // column back.
            cell.setTag(i);
            int width = primary ? CELL_WIDTH_LARGE : CELL_WIDTH;
            // A width of 0 or less, such as an unset field, gives WRAP_CONTENT; every cell fills
            // the row's height.
            addView(cell, new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
}
