/*
 * Rebuilds one stats row on each setCells call. Every value becomes a cell inflated from the
 * configured layout, or a plain TextView when neither text id is found. A cell with both text
 * views shows exactly one of them, the bold one only when bold is asked for, and the value is
 * written into whichever view is shown. Widths follow the same rule as StatsGroupHeaderRow, so the
 * columns line up when both classes are given the same widths.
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
 * One row of a stats table: a line of fixed-width cells, the primary (name) cell wider and in
 * its own layout. The row's layout ({@link #RES_LAYOUT}, rooted at this class) and the cell
 * layouts and widths are set by the app's config.
 */
public class StatsGroupStatRow extends LinearLayout {

    /** What the leading columns of a table hold. */
    public enum StatType {
        /** a season or game label */
        SEASON,
        /** jersey number and position */
        NUMBER_POS,
        /** AFL jersey number and position */
        AFL_NUMBER_POS
    }

    public static int RES_LAYOUT;
    public static int RES_LAYOUT_CELL;
    public static int RES_LAYOUT_PRIMARY_CELL;
    /** Ids of a cell's normal and bold text views; the row shows one of them. */
    public static int RES_ID_CELL_TEXT_NORMAL;
    public static int RES_ID_CELL_TEXT_BOLD;
    /** Column widths in pixels. */
    public static int CELL_WIDTH;
    public static int CELL_WIDTH_SMALL;
    public static int CELL_WIDTH_SORTA_SMALL;
    public static int CELL_WIDTH_LARGE;
    public static int CELL_WIDTH_OPPONENT;

    public StatsGroupStatRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StatsGroupStatRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StatsGroupStatRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the row's cells with the values, in order. The cell at primaryColumn (-1 for
     * none) is the wide primary cell; bold shows every value in the bold text.
     */
    public void setCells(List<String> values, int primaryColumn, boolean bold) {
        // Clearing first makes each call a full replacement; cells are inflated unattached, so the
        // params passed to addView set their size.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < values.size(); i++) {
            boolean primary = i == primaryColumn;
            int layout = primary ? RES_LAYOUT_PRIMARY_CELL : RES_LAYOUT_CELL;
            View cell = layout != 0 ? inflater.inflate(layout, this, false) : null;
            TextView normal = cell != null ? (TextView) cell.findViewById(RES_ID_CELL_TEXT_NORMAL) : null;
            TextView strong = cell != null ? (TextView) cell.findViewById(RES_ID_CELL_TEXT_BOLD) : null;
            // Neither id was found, which includes the case of no cell layout; the plain cell
            // carries the bold flag in its typeface instead.
            if (normal == null && strong == null) {
                TextView text = new TextView(getContext());
                text.setSingleLine(true);
                text.setGravity(primary ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER);
                text.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                cell = normal = text;
            } else if (bold && strong != null) {
                if (normal != null) {
                    normal.setVisibility(GONE);
                }
                strong.setVisibility(VISIBLE);
                normal = strong;
            } else if (normal != null) {
                if (strong != null) {
                    strong.setVisibility(GONE);
                }
                normal.setVisibility(VISIBLE);
            } else {
                // Reached only when the cell has just the bold view and bold is false, so the
                // value shows in bold anyway; likewise a cell with only the normal view takes the
                // branch above even when bold is true.
                normal = strong;
            }
            // In every branch, normal now points at the view being shown, so this one write fills
            // the cell.
            normal.setText(values.get(i));
            int width = primary ? CELL_WIDTH_LARGE : CELL_WIDTH;
            // Non-positive widths fall back to WRAP_CONTENT; only the primary cell gets
            // CELL_WIDTH_LARGE.
            addView(cell, new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
}
