/*
 * Reads a Plays node into a list of SoccerPlay events, one per Play child in document order. It
 * also keeps both teams' names and tri-codes, all defaulting to "" through SoccerPlay.text.
 */
package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A soccer match's event timeline, in order, e.g. {@code <Plays HomeTeamName=".." HomeTeamTriCode=".."
 * AwayTeamName=".." AwayTeamTriCode=".." UnavailableText="..."><Play ../></Plays>}; the unavailable
 * text is shown while there are no events.
 */
public class SoccerPlaysData extends ArrayList<SoccerPlay> {

    private static final long serialVersionUID = 1L;

    public final String homeTeamName;
    public final String homeTeamTriCode;
    public final String awayTeamName;
    public final String awayTeamTriCode;
    public final String unavailableText;

    public SoccerPlaysData(Node node) {
        // The node must not be null, because this first read dereferences it.
        homeTeamName = SoccerPlay.text(node, "HomeTeamName");
        homeTeamTriCode = SoccerPlay.text(node, "HomeTeamTriCode");
        awayTeamName = SoccerPlay.text(node, "AwayTeamName");
        awayTeamTriCode = SoccerPlay.text(node, "AwayTeamTriCode");
        unavailableText = SoccerPlay.text(node, "UnavailableText");
        // Only direct Play children are read, and other children are ignored; with none, the list
        // stays empty and unavailableText applies.
        for (Node play : node.getChildrenWithName("Play")) {
            add(new SoccerPlay(play));
        }
    }
}
