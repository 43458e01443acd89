/*
 * Builds a list screen on top of LoadingActivity's view setup. After the base views are built, it
 * installs the layout, finds the list, and binds both the subclass's adapter and this activity as
 * the row-tap handler.
 */
package com.belravel.common.android.loading;

import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.ui.ArrayListAdapter;

/**
 * A loading screen whose content is one list of rows of type T: the layout
 * {@link #getLayoutId()} ({@link #RESOURCE_LAYOUT} by default) with its list {@link #RESOURCE_ID_LIST}, filled by the subclass's
 * adapter, whose row taps come to {@link #onItemClick}.
 */
public abstract class ListLoadingActivity<T> extends LoadingActivity implements AdapterView.OnItemClickListener {

    // Set by the app's config.
    public static int RESOURCE_LAYOUT;
    public static int RESOURCE_ID_LIST;

    protected ListView list;
    protected ArrayListAdapter<T> listAdapter;

    /** The adapter that builds the list's rows. */
    protected abstract ArrayListAdapter<T> getAdapter();

    /** The screen's layout, holding the list; RESOURCE_LAYOUT by default. */
    protected int getLayoutId() {
        return RESOURCE_LAYOUT;
    }

    @Override
    protected void populateViews() {
        super.populateViews();
        setContentView(getLayoutId());
        // RESOURCE_ID_LIST must name a ListView inside getLayoutId's layout, or the cast or the
        // setAdapter call below cannot succeed.
        list = (ListView) findViewById(RESOURCE_ID_LIST);
        // getAdapter is called once per populateViews, and its result is kept in listAdapter for
        // subclasses to fill.
        listAdapter = getAdapter();
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
    }
}
