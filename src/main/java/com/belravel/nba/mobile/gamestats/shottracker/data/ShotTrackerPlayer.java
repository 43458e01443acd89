/*
 * Reads one player's id, name and three made/attempted strings from a Player node, each through
 * ShotTrackerTeam.text, so a missing attribute gives an empty string rather than null. The strings
 * are kept as given and are not parsed here.
 */
package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One player's shooting, read from a {@code Player} node, e.g.
 * {@code <Player Id="123" Name="J. Smith" FreeThrows="2/3" TwoPoints="5/9" ThreePoints="1/4"/>}
 * (made/attempted).
 */
public class ShotTrackerPlayer implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String name;
    public final String freeThrowStat;
    public final String twoStat;
    public final String threeStat;

    public ShotTrackerPlayer(Node node) {
        id = ShotTrackerTeam.text(node, "Id");
        name = ShotTrackerTeam.text(node, "Name");
        freeThrowStat = ShotTrackerTeam.text(node, "FreeThrows");
        twoStat = ShotTrackerTeam.text(node, "TwoPoints");
        threeStat = ShotTrackerTeam.text(node, "ThreePoints");
    }
}
