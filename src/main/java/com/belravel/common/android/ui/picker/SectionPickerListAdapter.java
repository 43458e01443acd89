/*
 * Adapter over a list it keeps by reference rather than copying, so the picker can change the
 * items in place and call setSelected, whose notifyDataSetChanged redraws the rows. getView passes
 * each row to SectionPicker.bindListItem with the shared row resources and a flag for whether that
 * row is mSelected.
 */
package com.belravel.common.android.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of strings of the section picker (its seating types, or the numbers of one type), the
 * chosen one checked; the row layout is set once for both lists.
 */
public class SectionPickerListAdapter extends BaseAdapter {

    public static int RES_LAYOUT_LIST_ITEM;
    public static int RES_ID_LIST_ITEM_LABEL;
    public static int RES_ID_LIST_ITEM_CHECK;

    private final LayoutInflater mInflater;
    private final List<String> mItems;
    /**
     * Starts at 0, the first row; it is not checked against the list size, so an index past the
     * end just checks no row.
     */
    private int mSelected;

    SectionPickerListAdapter(Context context, List<String> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    public void setSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return SectionPicker.bindListItem(mInflater, convertView, parent, RES_LAYOUT_LIST_ITEM,
                RES_ID_LIST_ITEM_LABEL, RES_ID_LIST_ITEM_CHECK, getItem(position), position == mSelected);
    }
}
