/*
 * Wraps a GridView around a private BaseAdapter that reads the URL list and asks the screen's
 * PhotoThumbsViewAdapter for each cell's views. Setting URLs or the screen's adapter refreshes the
 * grid; each getView then starts a Picasso load into the cell's photo view and hangs a tap handler
 * on the cell. The grid shows nothing until the screen's adapter is set, however many URLs it
 * holds.
 */
package com.belravel.nba.mobile.cheerleaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A grid of photo thumbnails, as many per row as its adapter asks (three until one is set). The
 * screen supplies each cell's views through its
 * {@link PhotoThumbsViewAdapter}; the grid loads the thumbnail into the cell's photo view, shows
 * the spinner view until it arrives, and reports taps on a cell's button view to the
 * {@link PhotoThumbsListener} with the cell's index.
 */
public class PhotoThumbsView extends GridView {

    /** Told which thumbnail was tapped (its index in the URLs last set). */
    public interface PhotoThumbsListener {
        void clickedThumbForIndex(int index);
    }

    /**
     * Supplies the views of one cell (reusing convertView when it is not null) and the number of
     * thumbnails per row.
     */
    public interface PhotoThumbsViewAdapter {
        PhotoThumbViewWrapper viewForIndex(int index, View convertView);

        int thumbsPerRow();
    }

    /** The views of one cell: its root, the view that takes taps, the photo and the spinner. */
    public static class PhotoThumbViewWrapper {
        public View view;
        public View buttonView;
        public ImageView photoView;
        public View spinnerView;
    }

    /**
     * The grid's own copy: later changes to the list passed to setThumbUrls do not reach the grid.
     */
    private final ArrayList<String> mUrls = new ArrayList<>();
    private PhotoThumbsViewAdapter mThumbsAdapter;
    private PhotoThumbsListener mListener;

    public PhotoThumbsView(Context context) {
        super(context);
        init();
    }

    public PhotoThumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNumColumns(3);
        setAdapter(new ThumbsAdapter());
    }

    public void setPhotoThumbsAdapter(PhotoThumbsViewAdapter adapter) {
        mThumbsAdapter = adapter;
        // A count of zero or less keeps the current number of columns.
        if (adapter != null && adapter.thumbsPerRow() > 0) {
            setNumColumns(adapter.thumbsPerRow());
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setPhotoThumbsListener(PhotoThumbsListener listener) {
        // Read at tap time, so the listener may be set or changed after the cells exist.
        mListener = listener;
    }

    /** Shows these thumbnails, in order, replacing the ones shown. */
    public void setThumbUrls(ArrayList<String> urls) {
        // A null list clears the grid.
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    private class ThumbsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero cells until the screen's adapter is set; getView relies on it not being null.
            return mThumbsAdapter == null ? 0 : mUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return mUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The index doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The recycled view is passed on so the screen can reuse it.
            final PhotoThumbViewWrapper wrapper = mThumbsAdapter.viewForIndex(position, convertView);
            String url = mUrls.get(position);
            if (wrapper.photoView != null) {
                if (wrapper.spinnerView != null) {
                    wrapper.spinnerView.setVisibility(View.VISIBLE);
                }
                // The spinner shows and the old picture is cleared first, so a reused cell does
                // not show a previous thumbnail while the new one loads.
                wrapper.photoView.setImageDrawable(null);
                if (url != null && !url.isEmpty()) {
                    // The spinner is hidden both when the photo arrives and when loading fails.
                    Picasso.get().load(url).into(wrapper.photoView, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (wrapper.spinnerView != null) wrapper.spinnerView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            if (wrapper.spinnerView != null) wrapper.spinnerView.setVisibility(View.GONE);
                        }
                    });
                } else if (wrapper.spinnerView != null) {
                    // With no URL the cell stays blank and no spinner is shown.
                    wrapper.spinnerView.setVisibility(View.GONE);
                }
            }
            // Taps go to the button view, or to the root when there is none.
            View button = wrapper.buttonView != null ? wrapper.buttonView : wrapper.view;
            // The handler is replaced on every getView, so a reused cell reports its current
            // position.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.clickedThumbForIndex(position);
                    }
                }
            });
            return wrapper.view;
        }
    }
}
