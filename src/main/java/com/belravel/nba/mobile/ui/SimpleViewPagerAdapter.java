/*
 * Pager adapter whose pages are the held views themselves: instantiateItem attaches a view to the
 * pager and returns it as the page key, and destroyItem detaches it but keeps it in the list for
 * reuse.
 */
package com.belravel.nba.mobile.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A pager adapter over ready-made views: each view added with {@link #addView(View)} is one page,
 * in the order added. Call notifyDataSetChanged after adding.
 */
public class SimpleViewPagerAdapter extends PagerAdapter {

    private final ArrayList<View> mViews = new ArrayList<>();

    public void addView(View view) {
        mViews.add(view);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A View can have only one parent, so it is detached from any earlier container before
        // being added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning the page's current index keeps held views in place; a key not in the list is
        // POSITION_NONE and is removed on notifyDataSetChanged.
        int index = mViews.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
