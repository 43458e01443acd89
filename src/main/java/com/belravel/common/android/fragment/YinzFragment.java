/*
 * Gives each layout fragment a main-thread handler, a layout inflater taken from the attach
 * context, and the league parameter read from its arguments. Views are inflated in onCreateView
 * and filled by populateViews after onActivityCreated, so populateViews can rely on both the view
 * and the host activity. The analytics name is read from a string resource, and only while
 * attached.
 */
package com.belravel.common.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.ui.ViewFormatter;

/**
 * Base of the platform's layout fragments: the view is inflated from {@link #getLayoutId()} (or
 * made by an overriding onCreateView) and filled by {@link #populateViews()} once the host
 * activity exists. Image caches report back through {@link #handler}; {@link #postOnUiThread}
 * hands work to the main thread.
 */
public abstract class YinzFragment extends Fragment {

    /**
     * The argument key the host uses to pass a league; it is read in onAttach.
     */
    private static final String ARG_LEAGUE_PARAM = "loading fragment league param";

    /** Set when the fragment attaches. */
    protected LayoutInflater inflate;
    /**
     * A fresh formatter per fragment instance.
     */
    protected ViewFormatter format = new ViewFormatter();
    /** A main-thread handler. */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** The league the host asked for (argument "loading fragment league param"); null for the app's own. */
    protected String leagueParam;

    protected abstract int getLayoutId();

    /** Fills the fragment's views; runs once the host activity has been created. */
    protected abstract void populateViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the attach context, so it is null before onAttach.
        inflate = LayoutInflater.from(context);
        if (getArguments() != null) {
            // Re-read on every attach; with no arguments an earlier value is kept.
            leagueParam = getArguments().getString(ARG_LEAGUE_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Never attached to the container here; the fragment manager adds the view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the view from onCreateView already exists.
        populateViews();
    }

    protected void postOnUiThread(Runnable runnable) {
        // Posted rather than run, so it runs later on the main thread even when called from it.
        handler.post(runnable);
    }

    /** The string resource naming this page for analytics; 0 when it names none. */
    protected int getAnalyticsMajorResource() {
        return 0;
    }

    /** The page's analytics name; null when it names none or is not attached. */
    public String getAnalyticsMajorString() {
        int resource = getAnalyticsMajorResource();
        // getString needs an attached fragment, so a detached fragment or a zero resource both
        // give null.
        if (resource == 0 || !isAdded()) return null;
        return getString(resource);
    }

    /** The page's analytics detail; none by default. */
    public String getAnalyticsMinorString() {
        return null;
    }
}
