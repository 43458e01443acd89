/*
 * Serves as the base for a game's home-screen stats data, loaded without any screen. The
 * constructor stores the id, application, listener and league parameter, registers the card with
 * GameStatsCache, and then calls initLoaders and dispatchLoaders in that order. A subclass keeps
 * its own loaded flags, reports through allLoaded, and on refresh clears them and dispatches
 * again, calling the listener once every load has answered.
 */
package com.belravel.nba.mobile.gamestats;

import android.app.Application;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * The data of one game's home-screen stats cards, loaded outside any screen. A subclass creates
 * its loaders in {@link #initLoaders()} and starts them in {@link #dispatchLoaders()} (both run on
 * construction); once {@link #allLoaded()} it tells the listener. The instance is kept by the
 * {@link GameStatsCache}, which refreshes all of them together.
 */
public abstract class GameStatsCardData {

    public final String id;
    /**
     * Set by the subclass's box score load; it stays null until that load answers.
     */
    public BoxScoreData boxScoreData;

    protected final Application application;
    protected final GameStatsCache.GameStatsListener listener;
    /**
     * Passed by each subclass to its loaders so that they fetch this league's data.
     */
    protected final String leagueParam;

    public GameStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener, String leagueParam) {
        this.id = id;
        this.application = application;
        this.listener = listener;
        this.leagueParam = leagueParam;
        // The card joins the cache before its loaders start, so refreshAll can already reach it.
        GameStatsCache.add(this);
        // Both calls run inside this constructor, before the subclass's own constructor body and
        // field initializers. They may use only the fields assigned above and fields that need no
        // initializer.
        initLoaders();
        dispatchLoaders();
    }

    protected abstract void initLoaders();

    protected abstract void dispatchLoaders();

    /** True once every load of the card has answered. */
    public abstract boolean allLoaded();

    /** Loads the card again; the listener hears when all loads are back. */
    public abstract void refresh();
}
