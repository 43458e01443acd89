/*
 * Wraps a single DataSupportLoader, built in initLoaders from the constructor's type, whose path
 * comes from the subclass and whose id is mGameId. Refreshes dispatched by the base class are
 * forwarded to it, and isLoading reports its state. Periodic updates pass through autoupdate,
 * which a flag can switch off.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;

/**
 * A match-centre section that loads one feed of one game: the subclass's
 * {@link #getLoadingPath()} + the game id (argument {@link #ARG_GAME_ID}). Its answer reaches
 * {@code loadWithNode(type, node)} / {@code populate(type)} with the type given to the
 * constructor; the subclass keeps the parsed model with {@link #setData} and reads it with
 * {@link #getData()}. {@link #stopBackgroundRefresh()} ends the periodic updates for good.
 */
public abstract class GameLoadingFragment<T> extends LoadingSupportFragment {

    public static final String ARG_GAME_ID = "ARG_GAME_ID";

    protected String mGameId;

    private final int mType;
    private DataSupportLoader mLoader;
    /**
     * Volatile so a value set on one thread is seen by getData on another.
     */
    private volatile T mData;
    private boolean mBackgroundRefreshStopped;

    public GameLoadingFragment(int type) {
        mType = type;
    }

    /** String resource of the section's feed path. */
    protected abstract int getLoadingPath();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mGameId is set before super.onCreate and left unchanged when the argument is absent, so
        // it stays null unless a subclass sets it.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString(ARG_GAME_ID) != null) {
            mGameId = arguments.getString(ARG_GAME_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLoaders() {
        super.initLoaders();
        // The anonymous loader's methods return the current path and mGameId when called, so a
        // changed game id is used by the next load.
        mLoader = new DataSupportLoader(mType, this) {
            @Override
            protected int getLoadingPath() {
                return GameLoadingFragment.this.getLoadingPath();
            }

            @Override
            protected String getLoadingId() {
                return mGameId;
            }
        };
    }

    @Override
    protected void dispatchLoadersRefresh(boolean forceNetwork) {
        super.dispatchLoadersRefresh(forceNetwork);
        // mLoader is null until initLoaders has run; a refresh before then reaches only the base
        // class.
        if (mLoader != null) mLoader.dispatchLoad(forceNetwork);
    }

    @Override
    public boolean isLoading() {
        // False before initLoaders has created the loader.
        return mLoader != null && mLoader.isLoading();
    }

    /** Periodic updates are skipped once {@link #stopBackgroundRefresh()} was called. */
    @Override
    public void autoupdate() {
        if (!mBackgroundRefreshStopped) super.autoupdate();
    }

    /** Ends the periodic updates of this section (the feed asked for no auto refresh). */
    protected void stopBackgroundRefresh() {
        mBackgroundRefreshStopped = true;
    }

    protected void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }
}
