package com.belravel.common.android.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of seating types (such as "Section" and "Suite"), the chosen one checked.
 */
public class SectionPickerTypeAdapter extends BaseAdapter {

    public static int RES_LAYOUT_LIST_ITEM;
    public static int RES_ID_LIST_ITEM_LABEL;
    public static int RES_ID_LIST_ITEM_CHECK;

    private final LayoutInflater mInflater;
    private final List<String> mTypes;
    private int mSelected;

    public SectionPickerTypeAdapter(Context context, List<String> types) {
        mInflater = LayoutInflater.from(context);
        mTypes = types;
    }

    public void setSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public String getItem(int position) {
        return mTypes.get(position);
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
