/*
 * Wraps a player list so it can go into a Bundle as a single Serializable and be read back with
 * getStatisticsPlayers.
 */
package com.belravel.nba.mobile.statistics.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries a list of players through a Bundle as one Serializable (e.g. the favourite-player
 * picker's arguments). The list is the one given, not a copy.
 */
public class StatsPlayerWrapper implements Serializable {

    /**
     * Serializing succeeds only if the players in the list are themselves Serializable.
     */
    private final ArrayList<StatisticsPlayer> statisticsPlayers;

    public StatsPlayerWrapper(ArrayList<StatisticsPlayer> statisticsPlayers) {
        this.statisticsPlayers = statisticsPlayers;
    }

    public ArrayList<StatisticsPlayer> getStatisticsPlayers() {
        return statisticsPlayers;
    }
}
