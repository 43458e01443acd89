/*
 * Renders a sortable table from a header StatsGroups and a list of row StatsGroups. setData stores
 * the inputs and the sort state, then calls build. build clears the view and makes the heading
 * cells: player columns first, then every stat of the header. It wires each heading cell to
 * re-sort, turns each row into a StatRow of display strings, sorts those and adds one row view per
 * StatRow. Sort column and direction live in fields, so a later setData without them keeps the
 * user's choice. Column indexes include the leading player columns.
 */
package com.belravel.nba.mobile.gamestats.player.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.ui.tablet.StatsGroupHeaderRow;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A stats table: a heading row from a section's header stats and one {@link StatsGroupStatRow} per
 * row. Player tables lead with the player's columns (name, number, position as the
 * {@link StatsGroupStatRow.StatType} says). Tapping a heading sorts the rows by that column,
 * tapping it again reverses the order. Each row view is tagged with its {@link StatRow}; clickable
 * rows report to the row click listener.
 */
public class StatsGroupView extends LinearLayout {

    /** The data behind one row view. */
    public static class StatRow {
        /** The player's id for a player row, else null. */
        public final String tag;
        public final StatsGroups stats;
        /**
         * Display strings in cell order, leading player columns included; the comparator indexes
         * this list by column number.
         */
        final ArrayList<String> values;

        StatRow(StatsGroups stats, ArrayList<String> values) {
            this.stats = stats;
            this.values = values;
            // Worked out once here, so a click listener can get the player id from the row view's
            // tag without casting.
            this.tag = stats instanceof StatisticsPlayer ? ((StatisticsPlayer) stats).id : null;
        }

        /** The row's card data (clickthrough and so on), null when the row has none. */
        public CardData getCardData() {
            // Rows whose stats object does not implement CardDataProvider have no card data.
            return stats instanceof CardData.CardDataProvider ? ((CardData.CardDataProvider) stats).getCardData() : null;
        }
    }

    /** Alternate rows get a shaded background. */
    public boolean useZebraBGStyling;

    private OnClickListener mRowClickListener;
    /**
     * -1 means unsorted: rows keep the order of the list passed to setData.
     */
    private int mSelectedColumn = -1;
    private boolean mAscending = true;

    private StatsGroupStatRow.StatType mType;
    private StatsGroups mHeader;
    private List<? extends StatsGroups> mRows;
    private boolean mPlayerRows;
    private boolean mRowsClickable;

    public StatsGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setRowClickListener(OnClickListener listener) {
        mRowClickListener = listener;
    }

    /** Shows the rows, keeping the current sort column and order (none at first). */
    public void setData(StatsGroupStatRow.StatType type, StatsGroups header, List<? extends StatsGroups> rows,
                        boolean playerRows, boolean rowsClickable) {
        // Passes the stored column and direction, so refreshed data stays sorted the way the user
        // left it.
        setData(type, header, rows, playerRows, rowsClickable, mSelectedColumn, mAscending);
    }

    /**
     * @param playerRows    the rows are players: the player columns lead
     * @param rowsClickable rows report taps to the row click listener
     * @param sortColumn    column to sort by, -1 for document order
     */
    public void setData(StatsGroupStatRow.StatType type, StatsGroups header, List<? extends StatsGroups> rows,
                        boolean playerRows, boolean rowsClickable, int sortColumn, boolean ascending) {
        mType = type;
        mHeader = header;
        mRows = rows;
        mPlayerRows = playerRows;
        mRowsClickable = rowsClickable;
        mSelectedColumn = sortColumn;
        mAscending = ascending;
        build();
    }

    public int getSelectedColumn() {
        return mSelectedColumn;
    }

    public boolean isAscending() {
        return mAscending;
    }

    private void build() {
        removeAllViews();
        // With no header or rows the view is left empty after clearing.
        if (mHeader == null || mRows == null) return;
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        ArrayList<String> headings = new ArrayList<>(leadingHeadings());
        headings.addAll(values(mHeader));
        int primary = primaryColumn();

        // A nonzero RES_LAYOUT selects an inflated layout for the row; otherwise the row is built
        // in code.
        StatsGroupHeaderRow headerRow = StatsGroupHeaderRow.RES_LAYOUT != 0
                ? (StatsGroupHeaderRow) inflater.inflate(StatsGroupHeaderRow.RES_LAYOUT, this, false)
                : new StatsGroupHeaderRow(context);
        headerRow.setCells(headings, primary, mSelectedColumn, mAscending);
        // Child i is taken as heading column i, the same index used for row values and for
        // sorting.
        for (int i = 0; i < headerRow.getChildCount(); i++) {
            final int column = i;
            headerRow.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a new column starts ascending, and tapping the selected column flips
                    // the direction; e.g. with column 3 ascending, tapping 3 gives descending and
                    // tapping 5 gives column 5 ascending.
                    mAscending = column != mSelectedColumn || !mAscending;
                    mSelectedColumn = column;
                    // Rebuilds every view from the stored rows; sorting works on a fresh list each
                    // time, so mRows keeps the caller's order.
                    build();
                }
            });
        }
        addView(headerRow);

        ArrayList<StatRow> rows = new ArrayList<>();
        for (StatsGroups row : mRows) {
            ArrayList<String> values = new ArrayList<>(leadingValues(row));
            values.addAll(values(row));
            rows.add(new StatRow(row, values));
        }
        // Sorts the StatRow list built above, never mRows, so the original order is there to
        // return to.
        sort(rows);

        for (int i = 0; i < rows.size(); i++) {
            StatRow row = rows.get(i);
            StatsGroupStatRow rowView = StatsGroupStatRow.RES_LAYOUT != 0
                    ? (StatsGroupStatRow) inflater.inflate(StatsGroupStatRow.RES_LAYOUT, this, false)
                    : new StatsGroupStatRow(context);
            rowView.setCells(row.values, primary, false);
            // The tag lets the shared row click listener tell which row, and which player, was
            // tapped.
            rowView.setTag(row);
            // Odd indexes after sorting get the shade, so the striping follows the displayed
            // order.
            if (useZebraBGStyling && i % 2 == 1) {
                // Black at alpha 20 of 255 darkens the row by about 8% over whatever is behind it.
                rowView.setBackgroundColor(Color.argb(20, 0, 0, 0));
            }
            // Needs both the flag and a listener; setRowClickListener does not rebuild, so a
            // listener set later applies only from the next build.
            if (mRowsClickable && mRowClickListener != null) {
                rowView.setClickable(true);
                rowView.setOnClickListener(mRowClickListener);
            }
            addView(rowView);
        }
    }

    private void sort(ArrayList<StatRow> rows) {
        final int column = mSelectedColumn;
        // A negative column leaves the rows in document order.
        if (column < 0) return;
        Collections.sort(rows, new Comparator<StatRow>() {
            @Override
            public int compare(StatRow a, StatRow b) {
                // A row shorter than the column compares as an empty string, which is not numeric
                // and so sorts after every number when ascending.
                String x = column < a.values.size() ? a.values.get(column) : "";
                String y = column < b.values.size() ? b.values.get(column) : "";
                int result;
                Double dx = number(x), dy = number(y);
                // Numbers compare as numbers, numbers come before text, and text compares ignoring
                // case; e.g. ascending gives "9", "10", "DNP", where plain string order would put
                // "10" before "9".
                if (dx != null && dy != null) result = Double.compare(dx, dy);
                else if (dx != null) result = -1;
                else if (dy != null) result = 1;
                else result = x.compareToIgnoreCase(y);
                // Descending negates the whole result, so text then comes before numbers too.
                return mAscending ? result : -result;
            }
        });
    }

    private static Double number(String value) {
        try {
            // Strips percent signs so "45.5%" sorts as 45.5; text Double cannot parse, such as
            // "5:32" or "", returns null and sorts as text.
            return Double.valueOf(value.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Index of the wide (name) column. */
    private int primaryColumn() {
        if (!mPlayerRows) return 0;
        // AFL_NUMBER_POS puts the number first, so the name sits at index 1; the other player
        // layouts start with the name.
        return mType == StatsGroupStatRow.StatType.AFL_NUMBER_POS ? 1 : 0;
    }

    /**
     * Must add the same number of entries, in the same order, as leadingValues for the same type,
     * or headings and cells shift out of line.
     */
    private List<String> leadingHeadings() {
        ArrayList<String> list = new ArrayList<>();
        if (!mPlayerRows) return list;
        if (mType == StatsGroupStatRow.StatType.AFL_NUMBER_POS) {
            list.add("#");
            list.add("PLAYER");
        } else if (mType == StatsGroupStatRow.StatType.NUMBER_POS) {
            list.add("PLAYER");
            list.add("#");
            list.add("POS");
        } else {
            list.add("PLAYER");
        }
        return list;
    }

    private List<String> leadingValues(StatsGroups row) {
        ArrayList<String> list = new ArrayList<>();
        if (!mPlayerRows) return list;
        // A non-player row in a player table gets empty leading cells, which keeps its stats under
        // the right headings.
        StatisticsPlayer player = row instanceof StatisticsPlayer ? (StatisticsPlayer) row : null;
        String name = player != null ? text(player.name) : "";
        String number = player != null ? text(player.number) : "";
        if (mType == StatsGroupStatRow.StatType.AFL_NUMBER_POS) {
            list.add(number);
            list.add(name);
        } else if (mType == StatsGroupStatRow.StatType.NUMBER_POS) {
            list.add(name);
            list.add(number);
            list.add(player != null ? text(player.position) : "");
        } else {
            list.add(name);
        }
        return list;
    }

    /**
     * Flattens every group's stats, in order, into one list; the header and each row must list
     * their stats in the same order for the cells to line up.
     */
    private static List<String> values(StatsGroups groups) {
        ArrayList<String> list = new ArrayList<>();
        for (StatsGroup group : groups) {
            for (SortStat stat : group) {
                list.add(text(stat.value));
            }
        }
        return list;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
