/*
 * Builds one game's shot tracker from a parsed XML node. The game id and the client side come from
 * the root's attributes, and each team element is handed to ShotTrackerTeam, which reads its
 * totals, shots and players. All fields are final and set once, in the constructor.
 */
package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A game's shot tracker, e.g. {@code <ShotTracker GameId="123" ClientTeam="HOME"><HomeTeam ../>
 * <AwayTeam ../></ShotTracker>}; the client team is the app's own side (home unless AWAY).
 */
public class ShotTrackerData implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String gameId;
    public final ShotTrackerTeam homeTeam;
    public final ShotTrackerTeam awayTeam;
    public final ShotTrackerTeam.Team clientTeam;

    public ShotTrackerData(Node node) {
        // A missing GameId becomes an empty string, because ShotTrackerTeam.text never returns
        // null.
        gameId = ShotTrackerTeam.text(node, "GameId");
        homeTeam = new ShotTrackerTeam(node.getChildWithName("HomeTeam"));
        awayTeam = new ShotTrackerTeam(node.getChildWithName("AwayTeam"));
        clientTeam = "AWAY".equalsIgnoreCase(node.getAttributeWithName("ClientTeam"))
                ? ShotTrackerTeam.Team.AWAY : ShotTrackerTeam.Team.HOME;
    }
}
