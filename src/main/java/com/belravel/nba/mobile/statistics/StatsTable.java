/*
 * Lays out a two-part stats table inside a parent view. A primary table holds the columns from 0
 * up to the header's primary index, and a data table holds the rest. Both populate methods copy
 * header descriptions onto every row's stats and set each table's column weights and widths from
 * the header's width codes. They then attach adapters from overridable factory methods and, unless
 * scrollable, size the parent to the measured height of the primary table. populateData_NEW also
 * widens columns to fit the widest value text. The constructor binds both tables, so it must run
 * before any populate call.
 */
package com.belravel.nba.mobile.statistics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.statistics.team.TableHeaderAdapter;

import de.codecrafters.tableview.TableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//The Stats Table View
public class StatsTable<T extends StatsGroups> {

    //Dependencies
    private final Context mContext;
    /**
     * Parent that contains both tables; when the table is not scrollable, setHeightBasedOnItems
     * overwrites its layout-params height.
     */
    private final ViewGroup mParentView;

    //Rebinding the views
    @BindView(R.id.primary_table) TableView<T> primaryTable;
    @BindView(R.id.data_table) TableView<T> dataTable;

    /**
     * Defaults to false, so each populate call fixes the parent height unless setScrollable(true)
     * was called before it.
     */
    private boolean isScrollable;//Whether the inner table is scrollable

    /**
     * Layout used for every header cell of both tables; setStatsHeaderCell only affects populate
     * calls made after it.
     */
    private int mStatsHeaderCell = R.layout.stats_header_cell;

    /**
     * Index of the last header stat shown in the primary table, reset from headers.primary on each
     * populate call; every later stat goes to the data table.
     */
    private int mPrimaryColumn;

    /**
     * Weight and width pairs chosen by a stat's width code: "L" is large, "M" is medium and any
     * other code is small; being static and non-final, a change here affects every instance.
     */
    protected static int SMALL_COLUMN_WEIGHT = 3;
    protected static int SMALL_COLUMN_WIDTH = 32;
    protected static int MEDIUM_COLUMN_WEIGHT = 4;
    protected static int MEDIUM_COLUMN_WIDTH = 48;
    protected static int LARGE_COLUMN_WEIGHT = 5;
    protected static int LARGE_COLUMN_WIDTH = 80;
    /**
     * Weight forced onto data-table column 0, used only by populateData_NEW.
     */
    protected static int FIRST_COLUMN_WEIGHT = 13;

    public StatsTable(Context context, ViewGroup parentView) {
        this.mContext = context;
        this.mParentView = parentView;
        // Fills primaryTable and dataTable by id from parentView, so both views must exist in that
        // layout before anything else here is used.
        ButterKnife.bind(this, parentView);
    }

    @Deprecated
    @kotlin.Deprecated(message = "provide a StatsGroups instead of a StatsGroups")
    public void populateData(StatsGroup headers, ArrayList<T> data) {
        // Uses false for overrideParentHeight, so the parent height is set whenever the table is
        // not scrollable.
        populateData(headers, data, false);
    }

    @Deprecated
    @kotlin.Deprecated(message = "provide a StatsGroups instead of a StatsGroups")
    public void populateData(StatsGroup headers, ArrayList<T> data, boolean overrideParentHeight) {

        // Must be set first, because getPrimaryColumn drives both subList splits below.
        mPrimaryColumn = headers.primary;

        // Copies descriptions by position, so stat i of every group in every row takes the
        // descriptions of header i; a group longer than headers makes headers.get(i) throw.
        for( StatsGroups groups : data ) {
            for( StatsGroup group : groups )
            {
                for( int i = 0; i < group.size(); ++i )
                {
                    SortStat stat = group.get(i);
                    SortStat refStat = headers.get(i);
                    stat.pluralDesc = refStat.pluralDesc;
                    stat.singluarDesc = refStat.singluarDesc;
                }
            }
        }

        /* Prepare the Headers for displayed stats */
        List<TableHeaderAdapter.TableHeaderItem> headerItems = new ArrayList<>();
        // The end index is exclusive, so primary 1 with six headers gives the primary table stats
        // 0 and 1 and the data table stats 2 to 5.
        List<SortStat> currentStats = headers.subList(0, getPrimaryColumn() + 1);
        for (int i = 0; i < currentStats.size(); i++){
            SortStat stat = currentStats.get(i);
            headerItems.add(new TableHeaderAdapter.TableHeaderItem(stat.value, stat.pluralDesc));
            // Codes are matched with equals on stat.width, so a null width throws here.
            if (stat.width.equals("L")) {
                primaryTable.setColumnWeight(i, LARGE_COLUMN_WEIGHT);
                primaryTable.setColumnWidth(i, LARGE_COLUMN_WIDTH);
            } else if (stat.width.equals("M")) {
                primaryTable.setColumnWeight(i, MEDIUM_COLUMN_WEIGHT);
                primaryTable.setColumnWidth(i, MEDIUM_COLUMN_WIDTH);
            } else {
                primaryTable.setColumnWeight(i, SMALL_COLUMN_WEIGHT);
                primaryTable.setColumnWidth(i, SMALL_COLUMN_WIDTH);
            }
        }
        // The column count comes from the number of header items, so it equals primary + 1.
        primaryTable.setColumnCount(headerItems.size());
        TableHeaderAdapter headerAdapter = new TableHeaderAdapter(
                mContext,
                mStatsHeaderCell,
                headerItems.toArray(new TableHeaderAdapter.TableHeaderItem[headerItems.size()]));
        // Only the first header cell is start-aligned; the rest keep the adapter's default
        // alignment.
        headerAdapter.setAlignColumn(0, Gravity.START | Gravity.CENTER_VERTICAL);
        primaryTable.setHeaderAdapter(headerAdapter);

        // Built with the full row list; which columns show in the primary table is set by the
        // column count above.
        StatsGroupTableAdapter<T> adapter = createPrimaryTableAdapter(mContext, data);

        adapter.setAlignColumn( 0, Gravity.CENTER );
        for (int i = 1; i < currentStats.size(); i++){
            adapter.setAlignColumn( i, Gravity.CENTER_VERTICAL );
        }

        primaryTable.setDataAdapter(adapter);
        primaryTable.setHeaderBackgroundColor(mContext.getResources().getColor(R.color.team_secondary));

        List<TableHeaderAdapter.TableHeaderItem> dataHeaderItems = new ArrayList<>();
        // The remaining stats, from primary + 1 to the end; this is empty when primary is the last
        // header index.
        currentStats = headers.subList(getPrimaryColumn() + 1, headers.size());
        int offset = 0;
        for (SortStat stat : currentStats){
            dataHeaderItems.add(new TableHeaderAdapter.TableHeaderItem(stat.value, stat.pluralDesc));
            if (stat.width.equals("L")){
                dataTable.setColumnWeight(offset, LARGE_COLUMN_WEIGHT);
                dataTable.setColumnWidth(offset, LARGE_COLUMN_WIDTH);
                // Data-table widths are recorded on the primary header adapter at data-table
                // offsets; they are moved to the data header adapter at the hand-over below.
                headerAdapter.setColumnWidth(offset, LARGE_COLUMN_WIDTH);
            } else if (stat.width.equals("M")){
                dataTable.setColumnWeight(offset, MEDIUM_COLUMN_WEIGHT);
                dataTable.setColumnWidth(offset, MEDIUM_COLUMN_WIDTH);
                headerAdapter.setColumnWidth(offset, MEDIUM_COLUMN_WIDTH);
            } else {
                dataTable.setColumnWeight(offset, SMALL_COLUMN_WEIGHT);
                dataTable.setColumnWidth(offset, SMALL_COLUMN_WIDTH);
                headerAdapter.setColumnWidth(offset, SMALL_COLUMN_WIDTH);
            }
            offset ++;
        }


        TableHeaderAdapter headerAdapterA = new TableHeaderAdapter(
                mContext,
                mStatsHeaderCell,
                dataHeaderItems.toArray(new TableHeaderAdapter.TableHeaderItem[dataHeaderItems.size()])
        );
        // Moves the width map collected above to the data table's header, then gives the primary
        // header an empty map, so the data column widths do not stay on the primary header.
        headerAdapterA.setColumnModelColumnWidths(headerAdapter.getColumnModelColumnWidths());
        headerAdapter.setColumnModelColumnWidths(new HashMap<>());

        dataTable.setHeaderAdapter(headerAdapterA);

        adapter = createDataTableAdapter(mContext, data);
        // With primary 1, the data adapter gets offset 2, the header index of the data table's
        // first column.
        adapter.setOffset(getPrimaryColumn() + 1);

        dataTable.setColumnCount(dataHeaderItems.size());
        for (int i = 0; i < dataHeaderItems.size(); i++) {
            headerAdapterA.setAlignColumn(i, Gravity.CENTER);
            dataTable.setColumnWeight(i, dataTable.getColumnWeight(i));
            dataTable.setColumnWidth(i, dataTable.getColumnWidth(i));
        }

        // Must stay after primaryTable.setDataAdapter, because the height is measured from that
        // adapter's rows; the data table's adapter is attached only afterwards.
        if (!isScrollable) {
            setHeightBasedOnItems(overrideParentHeight);
        }

        dataTable.setDataAdapter(adapter);
        // Keeps the data table at least as wide as the small-column dimension resource.
        dataTable.setMinimumWidth((int) mContext.getResources().getDimension(R.dimen.stats_group_table_column_width_small));
    }

    //Creates and sets up the TableView
    public void populateData_NEW(StatsGroup headers, ArrayList<T> data, boolean overrideParentHeight) {

        // Same flow as populateData, except that widths grow to fit the measured value text.
        mPrimaryColumn = headers.primary;

        for( StatsGroups groups : data ) {
            for( StatsGroup group : groups ) {
                for( int i = 0; i < group.size(); ++i )
                {
                    SortStat stat = group.get(i);
                    SortStat refStat = headers.get(i);
                    stat.pluralDesc = refStat.pluralDesc;
                    stat.singluarDesc = refStat.singluarDesc;
                }
            }
        }

        /* Prepare the Headers for displayed stats */
        List<TableHeaderAdapter.TableHeaderItem> headerItems = new ArrayList<>();
        List<SortStat> currentStats = headers.subList(0, getPrimaryColumn() + 1);
        for (int i = 0; i < currentStats.size(); i++){
            SortStat stat = currentStats.get(i);
            headerItems.add(new TableHeaderAdapter.TableHeaderItem(stat.value, stat.pluralDesc));
            // In the primary table an "L" stat gets the small weight; other codes keep their
            // default weight and only get a width.
            if (stat.width.equals("L")) {
                primaryTable.setColumnWeight(i, SMALL_COLUMN_WEIGHT);
                // Measures the column by stat.index, not by its position i, and never goes below
                // the small width.
                primaryTable.setColumnWidth(i, Math.max(SMALL_COLUMN_WIDTH, calcColumnWidth(data,  stat.index)));
            }else {
                primaryTable.setColumnWidth(i, Math.max(SMALL_COLUMN_WIDTH, calcColumnWidth(data,  stat.index)));
                if (i == currentStats.size() - 1){
                    // Replaces the measured width just set, so only the last primary column is
                    // sized by weight.
                    primaryTable.setColumnWidth(i, 0);//auto adjust last primary column
                    primaryTable.setColumnWeight(i, SMALL_COLUMN_WEIGHT);
                }
            }
        }
        primaryTable.setColumnCount(headerItems.size());
        TableHeaderAdapter headerAdapter = new TableHeaderAdapter(
                mContext,
                mStatsHeaderCell,
                headerItems.toArray(new TableHeaderAdapter.TableHeaderItem[headerItems.size()]));
        // Start alignment only, without the vertical centering that populateData adds.
        headerAdapter.setAlignColumn(0, Gravity.START);
        primaryTable.setHeaderAdapter(headerAdapter);

        StatsGroupTableAdapter<T> adapter = createPrimaryTableAdapter(mContext, data);

        adapter.setAlignColumn(0, Gravity.CENTER);
        for (int i = 1; i < currentStats.size(); i++){
            adapter.setAlignColumn( i, Gravity.CENTER_VERTICAL );
        }

        primaryTable.setDataAdapter(adapter);
        primaryTable.setHeaderBackgroundColor(mContext.getResources().getColor(R.color.team_secondary));

        List<TableHeaderAdapter.TableHeaderItem> dataHeaderItems = new ArrayList<>();
        currentStats = headers.subList(getPrimaryColumn() + 1, headers.size());
        int offset = 0;
        for (SortStat stat : currentStats){
            dataHeaderItems.add(new TableHeaderAdapter.TableHeaderItem(stat.value, stat.pluralDesc));
            // With a widest text of 60 and code "M", the width becomes max(48, 60) = 60; with
            // empty data the width is 0, so the code's base width applies.
            int width = calcColumnWidth(data, stat.index);
            if (stat.width.equals("L")){
                dataTable.setColumnWeight(offset, LARGE_COLUMN_WEIGHT);
                dataTable.setColumnWidth(offset, Math.max(LARGE_COLUMN_WIDTH, width));
                headerAdapter.setColumnWidth(offset, Math.max(LARGE_COLUMN_WIDTH, width));
            } else if (stat.width.equals("M")){
                dataTable.setColumnWeight(offset, MEDIUM_COLUMN_WEIGHT);
                dataTable.setColumnWidth(offset, Math.max(MEDIUM_COLUMN_WIDTH, width));
                headerAdapter.setColumnWidth(offset, Math.max(MEDIUM_COLUMN_WIDTH, width));
            } else {
                dataTable.setColumnWeight(offset, SMALL_COLUMN_WEIGHT);
                dataTable.setColumnWidth(offset, Math.max(SMALL_COLUMN_WIDTH, width));
                headerAdapter.setColumnWidth(offset, Math.max(SMALL_COLUMN_WIDTH, width));
            }
            // Set on each pass, so column 0 ends with FIRST_COLUMN_WEIGHT even though its own code
            // set another weight in the first pass.
            dataTable.setColumnWeight(0, FIRST_COLUMN_WEIGHT);
            offset ++;
        }

        TableHeaderAdapter headerAdapterA = new TableHeaderAdapter(
                mContext,
                mStatsHeaderCell,
                dataHeaderItems.toArray(new TableHeaderAdapter.TableHeaderItem[dataHeaderItems.size()])
        );
        headerAdapterA.setColumnModelColumnWidths(headerAdapter.getColumnModelColumnWidths());
        headerAdapter.setColumnModelColumnWidths(new HashMap<>());

        dataTable.setHeaderAdapter(headerAdapterA);

        adapter = createDataTableAdapter(mContext, data);
        adapter.setOffset(getPrimaryColumn() + 1);

        dataTable.setColumnCount(dataHeaderItems.size());
        for (int i = 0; i < dataHeaderItems.size(); i++) {
            // Column 0 keeps its default header alignment; every later header cell is centered.
            if (i == 0){
                dataTable.setColumnWeight(0, FIRST_COLUMN_WEIGHT);
            } else{
                headerAdapterA.setAlignColumn(i, Gravity.CENTER);
            }

            dataTable.setColumnWeight(i, dataTable.getColumnWeight(i));
            dataTable.setColumnWidth(i, dataTable.getColumnWidth(i));
        }

        // Same ordering rule as in populateData: it must stay after the primary adapter is
        // attached and before the data adapter is.
        if (!isScrollable) {
            setHeightBasedOnItems(overrideParentHeight);
        }

        dataTable.setDataAdapter(adapter);
        dataTable.setMinimumWidth((int) mContext.getResources().getDimension(R.dimen.stats_group_table_column_width_small));
    }

    /**
     * Returns the widest value text in column colIndex across rows, measured in pixels and divided
     * by density to match the scale of the width constants; no rows gives 0.
     */
    private int calcColumnWidth(ArrayList<T> data,  int colIndex){
        int maxWidth = 0;
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        // Text size is 14 scaled by the system font density, so larger user font settings produce
        // wider columns.
        paint.setTextSize((int) (14 * Resources.getSystem().getDisplayMetrics().scaledDensity));
        Rect bounds = new Rect();
        for( StatsGroups groups : data ) {
            // Only the first group of each row is measured; a row with no groups makes get(0)
            // throw.
            StatsGroup group = groups.get(0);
            String str = group.get(colIndex).value;
            paint.getTextBounds(str, 0, str.length(), bounds);
            if(maxWidth <  bounds.width()){
                maxWidth = bounds.width();
            }
        }
        // With a density of 3, a 126 px text bound becomes 42; the integer cast truncates any
        // fraction.
        maxWidth = (int) (maxWidth / Resources.getSystem().getDisplayMetrics().density);
        return maxWidth;
    }

    //Templates can override this to change the style of the table
    public StatsGroupTableAdapter<T> createPrimaryTableAdapter(Context context, List<T> data) {
        // Builds the adapter with getContext() instead of the context argument, so a subclass
        // overriding getContext changes it.
        return new StatsGroupTableAdapter<>(getContext(), data);
    }

    //Templates can override this to change the style of the table
    public StatsGroupTableAdapter<T> createDataTableAdapter(Context context, List<T> data) {
        return new StatsGroupTableAdapter<>(getContext(), data);
    }

    //Resizes the view to have the correct height based on the items
    protected void setHeightBasedOnItems(boolean overrideParentHeight) {
        int totalHeight = 0;

        // Only the primary table's rows and header are measured; the data table does not affect
        // the height.
        ListAdapter listAdapter = primaryTable.getDataAdapter();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null creates a fresh row view for each position, so each measurement runs on
            // a newly built view.
            View listItem = listAdapter.getView(i, null, primaryTable);
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        //Add in the header height
        View header = primaryTable.getHeaderAdapter().getHeaderView(0, primaryTable);
        header.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        totalHeight += header.getMeasuredHeight();

        ViewGroup.LayoutParams params = mParentView.getLayoutParams();
        // When overrideParentHeight is true, the existing height is kept, but the params are still
        // reapplied and layout is still requested.
        if (!overrideParentHeight) {
            params.height = totalHeight;
        }
        mParentView.setLayoutParams(params);

        //Try to refresh the view
        mParentView.requestLayout();
    }

    /**
     * Takes effect only on populate calls made after it.
     */
    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    protected Context getContext() {
        return mContext;
    }

    protected int getPrimaryColumn() {
        return mPrimaryColumn;
    }

    /**
     * Expects a layout resource id; it must be set before populating.
     */
    public void setStatsHeaderCell(int statsHeaderCell) {
        this.mStatsHeaderCell = statsHeaderCell;
    }

    public void clearTables() {
        // Clears both tables; the parent height and column settings from the last populate call
        // stay as they were.
        primaryTable.clearTableData();
        dataTable.clearTableData();
    }
}
