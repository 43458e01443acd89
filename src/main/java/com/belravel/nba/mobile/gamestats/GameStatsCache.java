/*
 * Keeps a static weak set of every live game stats card so that all of them can be reloaded
 * together. Cards register themselves through add from their constructor. The WeakHashMap-backed
 * set drops a card once nothing else refers to it, so the cache never keeps a card alive.
 * refreshAll copies the set under its lock and then calls refresh on each card outside the lock.
 */
package com.belravel.nba.mobile.gamestats;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's set of live game stats cards ({@link GameStatsCardData}): each card joins on
 * construction and is dropped once nothing else holds it; {@link #refreshAll()} reloads them all.
 */
public class GameStatsCache {

    /** Hears a card's data once all of its loads have answered. */
    public interface GameStatsListener {
        void onGameStatsLoaded(String gameId, GameStatsCardData cardData);
    }

    /**
     * Shared by every cache instance. The synchronized wrapper guards single calls, but iterating
     * over the set still needs the explicit lock that refreshAll takes.
     */
    private static final Set<GameStatsCardData> sCards =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<GameStatsCardData, Boolean>()));

    private final Application mApplication;

    public GameStatsCache(Application application) {
        mApplication = application;
    }

    /**
     * Package-private: only GameStatsCardData's constructor calls it, once per card.
     */
    static void add(GameStatsCardData card) {
        sCards.add(card);
    }

    /** Reloads every live card. */
    public void refreshAll() {
        ArrayList<GameStatsCardData> cards;
        synchronized (sCards) {
            // The copy is taken under the lock and the refreshes run after it is released. A card
            // that registers during a refresh then cannot disturb the loop, and refresh never runs
            // while the lock is held. The copy also keeps each card strongly referenced until its
            // refresh call.
            cards = new ArrayList<>(sCards);
        }
        for (GameStatsCardData card : cards) {
            card.refresh();
        }
    }
}
