/*
 * Builds one header cell per table column from a fixed array of label and description pairs, using
 * the layout resource given at construction. Per-column gravity set through setAlignColumn is
 * applied as each header is built. Tapping a labelled header shows its description in a short
 * toast.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class TableHeaderAdapter extends de.codecrafters.tableview.TableHeaderAdapter {

    private final int mHeaderCellLayout;
    private TableHeaderItem[] mHeaders;
    private Map<Integer,Integer> mAlignments = new HashMap<>();

    public TableHeaderAdapter(Context context, int headerCellLayout, TableHeaderItem... headers) {
        super(context);
        mHeaderCellLayout = headerCellLayout;
        mHeaders = headers;
    }

    @Override
    public View getHeaderView(final int columnIndex, final ViewGroup parentView) {
        final TextView headerView = (TextView) getLayoutInflater().inflate(mHeaderCellLayout, parentView, false);
        if(columnIndex == 0){
            // Only the first column gets 20 extra pixels of left padding on top of the layout's
            // own.
            headerView.setPadding(headerView.getPaddingLeft()+20, headerView.getPaddingTop(), headerView.getPaddingRight(), headerView.getPaddingBottom());
        }
        // An alignment set after a header was built affects only headers built later.
        if(mAlignments.containsKey(columnIndex)){
            headerView.setGravity(mAlignments.get(columnIndex));
        }
        // Columns past the end of mHeaders still get an inflated cell, but it stays blank and has
        // no click listener.
        if(columnIndex < mHeaders.length) {
            headerView.setText(mHeaders[columnIndex].value);
            headerView.setContentDescription(mHeaders[columnIndex].desc);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads mHeaders at click time through the captured column index.
                    Toast.makeText(parentView.getContext(), mHeaders[columnIndex].desc, Toast.LENGTH_SHORT).show();
                }
            });
            TextUtils.isEmpty(mHeaders[columnIndex].value);
        }
        return headerView;
    }

    public void setAlignColumn(int column, int alignment) {
        mAlignments.put(column, alignment);
    }

    public static class TableHeaderItem{
        public final String value;
        public final String desc;

        public TableHeaderItem(String value, String desc){
            this.value = value;
            this.desc = desc;
        }
    }
}
