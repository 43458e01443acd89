// Stand-in for the SortableTableView library (de.codecrafters.tableview, not served): only the members this app calls.
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Makes the cells of a {@link TableView}: one row per data item, laid out horizontally with the
 * table's column widths and weights.
 */
public abstract class TableDataAdapter<T> extends ArrayAdapter<T> {

    private TableView<T> mTable;

    public TableDataAdapter(Context context, List<T> data) {
        super(context, -1, data);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public T getRowData(int rowIndex) {
        return getItem(rowIndex);
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    /** The cell takes its column's width from the table; the adapter sets its side padding. */
    public void setViewWidth(View view, int rowIndex, int columnIndex, int padding) {
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    /** Called by the table when the adapter is set on it. */
    void setTable(TableView<T> table) {
        mTable = table;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int columns = mTable != null ? mTable.getColumnCount() : 0;
        for (int column = 0; column < columns; column++) {
            View cell = getCellView(position, column, row);
            row.addView(cell, mTable.cellLayoutParams(column, null));
        }
        return row;
    }
}
