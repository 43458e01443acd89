/*
 * Base of the recycler holders: a subclass keeps the item view given to the constructor and
 * implements bind to fill it and cleanup to undo that.
 */
package com.belravel.common.android.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that shows one item of type T.
 */
public abstract class Bindable<T> extends RecyclerView.ViewHolder {

    public Bindable(View itemView) {
        super(itemView);
    }

    /** Shows the item in the holder's views. */
    public abstract void bind(T item);

    /** Releases what bind started (image loads, animations) when the holder is recycled. */
    public abstract void cleanup();
}
