/*
 * Copies four attributes of one recent-game node into public fields at construction; unlike the
 * drive models, no empty-string default is applied, so each field holds exactly what
 * getAttributeWithName returned.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A recent encounter of the two teams: round, venue, result line and the winner's tri-code. */
public class RecentGame implements Serializable {

    private static final long serialVersionUID = -667210932150961733L;

    public String round;
    public String venue;
    public String result;
    public String winningTeam;

    public RecentGame(Node node) {
        round = node.getAttributeWithName("Round");
        venue = node.getAttributeWithName("Venue");
        result = node.getAttributeWithName("Result");
        winningTeam = node.getAttributeWithName("WinningTeam");
    }
}
