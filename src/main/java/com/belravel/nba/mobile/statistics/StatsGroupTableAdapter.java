/*
 * Supplies cells to a table view backed by StatsGroups rows, reading each cell's SortStat from the
 * row's first group at the column index plus mOffset. Qualification-state stats use their own cell
 * layout, and any gravity registered for a column through setAlignColumn is applied to its text.
 * Every row reports itself as disabled.
 */
package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.util.config.Config;

import de.codecrafters.tableview.TableDataAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete TableDataAdapter for STATS GROUPS
 */
public class StatsGroupTableAdapter<T extends StatsGroups> extends TableDataAdapter<T> {

    /**
     * Shifts which stat each column reads: with offset 2, column 1 shows stat index 3 of the row's
     * first group, and stats before the offset are not shown.
     */
    protected int mOffset = 0;
    /**
     * Maps a column index to a gravity value; columns without an entry keep the gravity from the
     * cell layout.
     */
    private Map<Integer, Integer> mAlignments = new HashMap<>();

    public StatsGroupTableAdapter(final Context context, final List<T> data) {
        super(context, data);
    }


    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        View renderedView = null;

        String content = null;

        StatsGroups rowData  =  this.getRowData(rowIndex);
        final SortStat sortStat = rowData.get(0).get(this.mOffset + columnIndex);
        content = sortStat.value;

        // The layout is chosen per cell, so one row can mix qualification cells and plain cells.
        if (sortStat.type == SortStat.Type.QUALIFICATION_STATE) {
            renderedView = getLayoutInflater().inflate(R.layout.qualified_stats_cell, parentView, false);
        } else {
            renderedView = getLayoutInflater().inflate(R.layout.stats_cell, parentView, false);
        }

        final TextView textView = (TextView) renderedView.findViewById(R.id.text_frame);

        if (this.mAlignments.containsKey(columnIndex)) {
            Integer alignment = this.mAlignments.get(columnIndex);
            textView.setGravity(alignment);
        }

        textView.setText(content);

        if (TextUtils.isEmpty(((SortStat)(rowData.get(0).get(columnIndex + this.mOffset))).value)) {
            if(Config.isAFLWApp()) {

            }
        }

        // The spoken text is the value followed by the description, for example a value of 12 and
        // a description of points gives "12 points".
        final String contentDescription = sortStat.getContentDesc();
        if(null != contentDescription){
            textView.setContentDescription(content + " " + contentDescription);
        }

        return renderedView;
    }

    public void setOffset(final int offset) {
        this.mOffset = offset;
    }

    public void setAlignColumn(int columnIndex, int alignment) {
        this.mAlignments.put(columnIndex, alignment);
    }

    @Override
    public boolean isEnabled(int rowPosition) {
        // Always false, so no row in the table can be selected.
        return false;
    }
}
