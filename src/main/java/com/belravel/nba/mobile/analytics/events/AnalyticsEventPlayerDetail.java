/*
 * Wraps one PlayerData reference in a final public field, set once in the constructor, so it
 * travels as a single event object.
 */
package com.belravel.nba.mobile.analytics.events;

import com.belravel.nba.mobile.statistics.player.data.PlayerData;

/**
 * Analytics payload for a player's profile being shown; posted on the ANALYTICS_BUS with the
 * player's data as loaded.
 */
public class AnalyticsEventPlayerDetail {

    public final PlayerData data;

    public AnalyticsEventPlayerDetail(PlayerData data) {
        this.data = data;
    }
}
