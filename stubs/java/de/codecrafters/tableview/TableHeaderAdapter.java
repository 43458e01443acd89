// Stand-in for the SortableTableView library (de.codecrafters.tableview, not served): only the members this app calls.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the header cell of each column of a {@link TableView}. Column widths (dp) set here apply
 * to this adapter's header cells and win over the table's own widths.
 */
public abstract class TableHeaderAdapter {

    private final Context mContext;
    private Map<Integer, Integer> mColumnWidths = new HashMap<>();

    public TableHeaderAdapter(Context context) {
        mContext = context;
    }

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    public void setColumnWidth(int columnIndex, int widthDp) {
        mColumnWidths.put(columnIndex, widthDp);
    }

    public Map<Integer, Integer> getColumnModelColumnWidths() {
        return mColumnWidths;
    }

    public void setColumnModelColumnWidths(Map<Integer, Integer> columnWidths) {
        mColumnWidths = columnWidths;
    }
}
