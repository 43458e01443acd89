/*
 * Sits between DataSupportLoader and a subclass screen and counts running loaders to drive one
 * shared overlay and one analytics timing. Loaders are created once per fragment and survive view
 * recreation. Each new view attaches a fresh overlay and dispatches loads again, while onResume
 * can refresh later. Loaders call back only through the package-private bookkeeping methods, on
 * the main thread. The count's transitions between zero and one start and end both the spinner and
 * the analytics request.
 */
package com.belravel.common.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A fragment that loads its feeds through {@link DataSupportLoader}s. The subclass creates its
 * loaders in {@link #initLoaders()} (run from onCreate) and starts them in
 * {@link #dispatchLoadersRefresh(boolean)} (or {@link #dispatchLoaders()}); each loader parses its
 * answer into {@link #loadWithNode} off the main thread, then calls {@link #populate} on it.
 * The loads start each time the view is created; a spinner shows while any loader runs, and a
 * failed load offers a retry. While resumed, a fragment that {@link #shouldAutoupdate()} runs
 * {@link #autoupdate()} every {@link AutoupdateManager#AUTOUPDATE_PERIOD}.
 */
public class LoadingSupportFragment extends YinzSupportFragment implements View.OnClickListener {

    /** Key of the load being timed for analytics, null while none runs. */
    protected String analyticsKeyFragLoad;

    /**
     * Filled by each DataSupportLoader's constructor; used only to cancel them all in onDestroy.
     */
    private final ArrayList<DataSupportLoader> mLoaders = new ArrayList<>();
    /**
     * The number of loaders with a load in flight; only the step from 0 to 1 and back to 0
     * triggers onLoadBegin or onLoadComplete.
     */
    private int mRunningLoads;
    /**
     * Null while there is no view, or when the root cannot hold a layer; errors then go to a
     * dialog.
     */
    private LoadingOverlay mOverlay;
    /**
     * Lets onResume skip the refresh on the first resume, which directly follows the loads the new
     * view started.
     */
    private boolean mResumedBefore;
    /**
     * Retry always forces the network, through refresh().
     */
    private final View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };
    private final Runnable mAutoupdate = new Runnable() {
        @Override
        public void run() {
            autoupdate();
            // Reschedules itself, so one post keeps the updates going until onPause removes it.
            handler.postDelayed(this, AutoupdateManager.AUTOUPDATE_PERIOD);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so the same loaders and their in-flight loads
        // outlive a recreated view.
        initLoaders();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOverlay = LoadingOverlay.attach(view, mRetryListener);
        // Loads started before the view was recreated are still counted, so the new layer shows
        // the spinner at once.
        if (mOverlay != null && mRunningLoads > 0) mOverlay.showProgress();
        dispatchLoaders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows the loads that the new view started.
        if (mResumedBefore && shouldRefreshOnResume()) {
            // A resume refresh may use the offline cache, unlike the retry.
            dispatchLoadersRefresh(false);
        }
        mResumedBefore = true;
        // A period of zero or less turns autoupdate off even for fragments that want it.
        if (shouldAutoupdate() && AutoupdateManager.AUTOUPDATE_PERIOD > 0) {
            // Removing first means repeated resumes never leave two update chains running.
            handler.removeCallbacks(mAutoupdate);
            handler.postDelayed(mAutoupdate, AutoupdateManager.AUTOUPDATE_PERIOD);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(mAutoupdate);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The layer belongs to the destroyed view, so it is dropped; a load finishing now only
        // updates the count.
        mOverlay = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Each cancel stops delivery and calls loaderFinished, so the count returns to zero and
        // the spinner and analytics timing end.
        for (DataSupportLoader loader : new ArrayList<>(mLoaders)) {
            loader.cancel();
        }
        super.onDestroy();
    }

    /** Clicks on the views the subclass gives this fragment as their listener; the base handles the retry button. */
    @Override
    public void onClick(View v) {
        // Only the retry id is handled here; a subclass that gives other views this listener must
        // handle their ids itself.
        if (v.getId() == R.id.fragment_loading_retry) refresh();
    }

    /** Creates the loaders; runs from onCreate. */
    protected void initLoaders() {
    }

    /** Starts the loads of a new view: by default the same loads as a refresh. */
    protected void dispatchLoaders() {
        dispatchLoadersRefresh(false);
    }

    /**
     * Starts the subclass's loads again; the subclass dispatches its own loaders.
     *
     * @param forceNetwork skip the offline cache
     */
    protected void dispatchLoadersRefresh(boolean forceNetwork) {
    }

    /** Loads everything again from the network (the refresh or retry button). */
    public void refresh() {
        dispatchLoadersRefresh(true);
    }

    /** True while one of this fragment's loaders is running. */
    public boolean isLoading() {
        return mRunningLoads > 0;
    }

    /** A loader's parsed answer; called off the main thread. */
    protected void loadWithNode(int loaderType, Node node) {
    }

    /** A refreshed answer of a loader that does not use simple refresh; parsed as a first load by default. */
    protected void loadRefreshWithNode(int loaderType, Node node) {
        loadWithNode(loaderType, node);
    }

    /** A refreshed answer that came as JSON rather than XML; called off the main thread. */
    protected void loadRefreshWithJSON(int loaderType, String json) {
    }

    /** Shows a loader's data; called on the main thread after loadWithNode. */
    protected void populate(int loaderType) {
    }

    /** Shows a refreshed loader's data (no simple refresh); as populate by default. */
    protected void populateRefresh(int loaderType) {
        populate(loaderType);
    }

    protected boolean shouldRefreshOnResume() {
        return false;
    }

    public boolean shouldAutoupdate() {
        return false;
    }

    /** The periodic update: a refresh that may use the offline cache. */
    public void autoupdate() {
        dispatchLoadersRefresh(false);
    }

    /** The raw resource holding the canned answer, when canned data is on; 0 for none. */
    protected int getCannedLoadingId() {
        return 0;
    }

    public String getAnalyticsKeyFragLoad() {
        return analyticsKeyFragLoad;
    }

    /** Shows the spinner as the first of the fragment's loads begins. */
    protected void onLoadBegin() {
        if (mOverlay != null) mOverlay.showProgress();
        // The analytics request starts with the first running load and is ended by onLoadComplete.
        analyticsKeyFragLoad = AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(), "load");
    }

    /** Hides the spinner once the last of the fragment's loads has finished. */
    protected void onLoadComplete() {
        if (mOverlay != null) mOverlay.hide();
        if (analyticsKeyFragLoad != null) {
            AnalyticsManager.endRequest(analyticsKeyFragLoad);
            analyticsKeyFragLoad = null;
        }
    }

    // Bookkeeping of DataSupportLoader, on the main thread.

    void addLoader(DataSupportLoader loader) {
        mLoaders.add(loader);
    }

    void loaderStarted() {
        // Post-increment, so onLoadBegin runs only when the count goes from 0 to 1.
        if (mRunningLoads++ == 0) onLoadBegin();
    }

    void loaderFinished() {
        // The positive check keeps an extra finish from driving the count below zero or firing
        // onLoadComplete twice.
        if (mRunningLoads > 0 && --mRunningLoads == 0) onLoadComplete();
    }

    /** A failed load's message with a retry, over the view or in a dialog. */
    void showLoadError(String message) {
        // With no view the message is dropped, so a load that fails after the view is gone shows
        // nothing.
        if (getView() == null) return;
        if (mOverlay != null) {
            mOverlay.showError(message);
        } else {
            // Without a layer the error appears in a dialog whose Retry also forces the network.
            LoadingOverlay.errorPopup(getActivity(), message, new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }
}
