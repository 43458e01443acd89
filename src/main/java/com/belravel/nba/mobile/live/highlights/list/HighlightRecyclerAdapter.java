/*
 * Feeds a RecyclerView from a flat list of HighlightRow items, using one layout for section
 * headers and another for every other row type. Header rows get their section title set here, and
 * all other rows are bound through HighlightAdapter.bindRow, so both adapters fill rows the same
 * way.
 */
package com.belravel.nba.mobile.live.highlights.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;

import java.util.ArrayList;

/** RecyclerView version of HighlightAdapter: the same header and row views, without clicks. */
public class HighlightRecyclerAdapter extends RecyclerView.Adapter<HighlightRecyclerAdapter.Holder> {

    private final Context mContext;
    /**
     * Held by reference: setItems keeps the caller's list itself, so later changes to that list
     * show once the adapter is notified.
     */
    private ArrayList<HighlightRow> mItems = new ArrayList<>();

    public HighlightRecyclerAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the rows; the caller notifies the change. A null list empties it. */
    public void setItems(ArrayList<HighlightRow> items) {
        mItems = items != null ? items : new ArrayList<HighlightRow>();
    }

    @Override
    public int getItemViewType(int position) {
        // There are only two view types: 0 for HEADER, and 1 for HIGHLIGHT, CAMERAS, DRIVES,
        // REWIND and NO_HIGHLIGHTS alike, which all share the row layout.
        return mItems.get(position).type == HighlightRow.Type.HEADER ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.highlight_section_header : R.layout.highlight_row;
        return new Holder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HighlightRow item = mItems.get(position);
        // A HEADER row must carry a section, because its title is read here without a null check.
        if (item.type == HighlightRow.Type.HEADER) {
            ((TextView) holder.itemView.findViewById(R.id.highlight_section_title)).setText(item.section.title);
        } else {
            HighlightAdapter.bindRow(mContext, holder.itemView, item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
