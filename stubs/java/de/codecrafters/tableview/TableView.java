// Stand-in for the SortableTableView library (de.codecrafters.tableview, not served): only the members this app calls.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

/**
 * A table: a header row made by a {@link TableHeaderAdapter} above a list of data rows made by a
 * {@link TableDataAdapter}. Each column has a width in dp (0 = none) and a weight (default 1); a
 * cell takes its width and then its weight's share of the space left in the row.
 */
public class TableView<T> extends LinearLayout {

    private final LinearLayout mHeaderView;
    private final ListView mDataView;
    private final Map<Integer, Integer> mColumnWeights = new HashMap<>();
    private final Map<Integer, Integer> mColumnWidths = new HashMap<>();
    private final Map<Integer, Integer> mHeaderWidths = new HashMap<>();
    private int mColumnCount;
    private TableHeaderAdapter mHeaderAdapter;
    private TableDataAdapter<T> mDataAdapter;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(HORIZONTAL);
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDataView = new ListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Unless its width is fixed, a table is as wide as its rows (a list alone takes all it may).
                super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            }
        };
        mDataView.setVerticalScrollBarEnabled(false);
        addView(mDataView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
        renderHeader();
        if (mDataAdapter != null) {
            mDataAdapter.notifyDataSetChanged();
        }
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnWeight(int columnIndex, int weight) {
        mColumnWeights.put(columnIndex, weight);
    }

    public int getColumnWeight(int columnIndex) {
        Integer weight = mColumnWeights.get(columnIndex);
        return weight != null ? weight : 1;
    }

    /** Width in dp; 0 leaves the column's size to its weight. */
    public void setColumnWidth(int columnIndex, int widthDp) {
        mColumnWidths.put(columnIndex, widthDp);
    }

    public int getColumnWidth(int columnIndex) {
        Integer width = mColumnWidths.get(columnIndex);
        return width != null ? width : 0;
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        mHeaderAdapter = headerAdapter;
        renderHeader();
    }

    public TableHeaderAdapter getHeaderAdapter() {
        return mHeaderAdapter;
    }

    public void setHeaderBackgroundColor(int color) {
        mHeaderView.setBackgroundColor(color);
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        mDataAdapter = dataAdapter;
        dataAdapter.setTable(this);
        mDataView.setAdapter(dataAdapter);
    }

    public TableDataAdapter<T> getDataAdapter() {
        return mDataAdapter;
    }

    /** Removes all rows from the data adapter. */
    public void clearTableData() {
        if (mDataAdapter != null) {
            mDataAdapter.clear();
        }
    }

    private void renderHeader() {
        mHeaderView.removeAllViews();
        if (mHeaderAdapter == null) {
            return;
        }
        for (int column = 0; column < mColumnCount; column++) {
            View cell = mHeaderAdapter.getHeaderView(column, mHeaderView);
            cell.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            mHeaderWidths.put(column, cell.getMeasuredWidth());
            mHeaderView.addView(cell, cellLayoutParams(column, mHeaderAdapter.getColumnModelColumnWidths()));
        }
    }

    /** Layout of one cell; a width in widthOverrides (dp) wins over the table's width. */
    LayoutParams cellLayoutParams(int column, Map<Integer, Integer> widthOverrides) {
        Integer widthDp = widthOverrides != null ? widthOverrides.get(column) : null;
        if (widthDp == null) {
            widthDp = getColumnWidth(column);
        }
        // A column is at least as wide as its heading, which thus keeps to one line.
        Integer headerPx = mHeaderWidths.get(column);
        int widthPx = Math.max(Math.round(widthDp * getResources().getDisplayMetrics().density), headerPx != null ? headerPx : 0);
        return new LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT, getColumnWeight(column));
    }
}
