/*
 * Reads one play's attributes into final fields. The Team attribute decides the side, matched
 * ignoring case, and Scoring is true only for the text "true" in any case. The other text fields
 * are read through SoccerPlay.text, the same helper PlaysData uses.
 */
package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One play, read from a {@code Play} node, e.g. {@code <Play Period="2" Time="5:32" Team="HOME"
 * Scoring="true" Description="J. Smith 3pt shot" PlayType="3PT" PlayerName="J. Smith"
 * GameScore="45-40" HomeScore="45" AwayScore="40" ThumbUrl=".."/>}. Team is HOME, AWAY or
 * NEUTRAL (game events).
 */
public class Play implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum PlayType {
        HOME, AWAY, NEUTRAL
    }

    public final PlayType type;
    public final String period;
    public final String time;
    public final boolean scoring;
    public final String description;
    public final String playType;
    public final String playerName;
    public final String game_score;
    public final String home_score;
    public final String away_score;
    public final String thumb_url;

    public Play(Node node) {
        String team = node.getAttributeWithName("Team");
        // Any Team value other than HOME or AWAY, including none, makes the play NEUTRAL.
        type = "HOME".equalsIgnoreCase(team) ? PlayType.HOME
                : "AWAY".equalsIgnoreCase(team) ? PlayType.AWAY : PlayType.NEUTRAL;
        // Kept as text; PlayByPlayFragment matches it against String.valueOf of the period number.
        period = SoccerPlay.text(node, "Period");
        time = SoccerPlay.text(node, "Time");
        // A missing Scoring attribute, or values like "1" or "yes", read as false.
        scoring = "true".equalsIgnoreCase(node.getAttributeWithName("Scoring"));
        description = SoccerPlay.text(node, "Description");
        playType = SoccerPlay.text(node, "PlayType");
        playerName = SoccerPlay.text(node, "PlayerName");
        game_score = SoccerPlay.text(node, "GameScore");
        home_score = SoccerPlay.text(node, "HomeScore");
        away_score = SoccerPlay.text(node, "AwayScore");
        thumb_url = SoccerPlay.text(node, "ThumbUrl");
    }
}
