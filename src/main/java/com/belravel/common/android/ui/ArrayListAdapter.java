/*
 * Adapts an ArrayList to the adapter protocol by forwarding each position-based call to a per-item
 * hook. The list passed in is kept, not copied, so changes made to it show after
 * notifyDataSetChanged. Subclasses supply the row views and may override the typed view-type and
 * enabled hooks.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList of rows. Subclasses build each row's view in
 * {@link #getView(View, Object, int)} and may split rows into view types and enabled states per
 * item.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflate;
    protected ViewFormatter format = new ViewFormatter();
    protected ArrayList<T> items;

    public ArrayListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public ArrayListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.inflate = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and the position calls never see null.
        this.items = items != null ? items : new ArrayList<T>();
    }

    /**
     * Builds (or refills the recycled convertView, which may be null) the view for one item.
     */
    protected abstract View getView(View convertView, T item, int position);

    /**
     * Replaces the rows and redraws the list. A null list empties it.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public T itemAtIndex(int position) {
        // Like getItem but typed; an index outside the list throws IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * View type of an item; must be below {@link #getViewTypeCount()}. One type by default.
     */
    public int getItemViewType(T item) {
        return 0;
    }

    /**
     * Whether an item's row can be tapped. All rows can by default.
     */
    public boolean isEnabled(T item) {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the rows when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(items.get(position));
    }

    @Override
    public boolean isEnabled(int position) {
        return isEnabled(items.get(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for every row instead of treating all rows
        // as tappable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reorders the arguments and passes the item itself, so subclasses rarely need to index
        // the list.
        return getView(convertView, items.get(position), position);
    }
}
