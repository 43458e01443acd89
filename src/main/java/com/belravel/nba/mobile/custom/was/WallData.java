/*
 * Parses the wall document into public fields in a single pass. The State attribute becomes a
 * GameState, and the season and game figures are kept as the raw child text. GameAssists is also
 * read as an int, and the Games child becomes a SeasonGames list of PlayerRecentGameStats. A null
 * node is replaced by an empty Node, so every field is still assigned.
 */
package com.belravel.nba.mobile.custom.was;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.PlayerRecentGameStats;

import java.util.ArrayList;

/**
 * The "wall of assists" document ({@code <Wall State="PREVIEW|CURRENT|FINAL">}): the season's
 * assists (Away, Home, Total), tonight's game (GameInfo, GameMinutes, GameAssists, GameOpponent)
 * and the season's games ({@code <Games><Game>}, see PlayerRecentGameStats).
 */
public class WallData {

    public enum GameState {
        PREVIEW, CURRENT, FINAL;

        /**
         * The comparison ignores case, so final and Final both give FINAL. Any other value, or a
         * missing attribute (null never matches), falls back to PREVIEW.
         */
        static GameState fromString(String value) {
            for (GameState state : values()) {
                if (state.name().equalsIgnoreCase(value)) return state;
            }
            return PREVIEW;
        }
    }

    /** The season's games, in document order. */
    public static class SeasonGames {
        public final ArrayList<PlayerRecentGameStats> games = new ArrayList<>();

        SeasonGames(Node node) {
            // With no Games child, the list stays empty rather than null.
            if (node == null) return;
            for (Node game : node.getChildrenWithName("Game")) {
                games.add(new PlayerRecentGameStats(game));
            }
        }
    }

    public GameState state;
    public String away;
    public String home;
    public String total;
    public String game_info;
    public String game_minutes;
    public String game_assists;
    /**
     * This is the same GameAssists value as game_assists, read as a number with 0 passed as the
     * default.
     */
    public int game_assists_int;
    public String game_opponent;
    public SeasonGames gameStats;

    public WallData(Node node) {
        if (node == null) {
            // Substituting an empty Node lets the reads below run without null checks.
            node = new Node();
        }
        state = GameState.fromString(node.getAttributeWithName("State"));
        away = node.getTextForChild("Away");
        home = node.getTextForChild("Home");
        total = node.getTextForChild("Total");
        game_info = node.getTextForChild("GameInfo");
        game_minutes = node.getTextForChild("GameMinutes");
        game_assists = node.getTextForChild("GameAssists");
        game_assists_int = node.getIntChildWithName("GameAssists", 0);
        game_opponent = node.getTextForChild("GameOpponent");
        // gameStats is always created, so callers can read gameStats.games without checking for
        // null.
        gameStats = new SeasonGames(node.getChildWithName("Games"));
    }
}
