/*
 * Parses a game's player box-score feed into two teams' lists of tables and a key to the column
 * abbreviations. The constructor reads HomeTeam and AwayTeam into TeamSections, each of which
 * builds one GamePlayerSection per Section child. It then collects the Stat definitions and picks
 * the team shown first. Missing attributes read as empty strings through value, and a missing team
 * node gives an empty TeamSections, so neither team field is ever null.
 */
package com.belravel.nba.mobile.gamestats.player.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game's player box score, e.g.
 * {@code <Players DefaultTeam="Away"><HomeTeam TriCode="PER" FullName="Perth"><Section Heading="..">
 * <StatsGroup>..</StatsGroup><Player Id=".." Name=".." Number=".."><StatsGroup>..</StatsGroup></Player>
 * </Section></HomeTeam><AwayTeam ..>..</AwayTeam><StatDefinitions><Stat Abbreviation="K"
 * Description="Kicks"/></StatDefinitions></Players>}.
 */
public class GamePlayerData extends GameStatsData {

    private static final long serialVersionUID = 1L;

    /** Which team's tables a screen shows. */
    public enum Team {
        Home, Away, All
    }

    /** One team's tables, with the team's names. */
    public static class TeamSections extends ArrayList<GamePlayerSection> {

        private static final long serialVersionUID = 1L;

        public String triCode = "";
        public String full_name = "";

        public TeamSections(Node node) {
            // A missing team node leaves an empty list with empty names, so callers can read
            // homeTeam and awayTeam without a null check.
            if (node == null) return;
            triCode = value(node, "TriCode");
            full_name = value(node, "FullName");
            // Feeds without FullName fall back to Name; if both are absent the name stays empty.
            if (full_name.length() == 0) full_name = value(node, "Name");
            for (Node sectionNode : node.getChildrenWithName("Section")) {
                // size() before the add is this section's zero-based index, e.g. the third Section
                // gets order 2.
                add(new GamePlayerSection(sectionNode, size()));
            }
        }
    }

    /** What a column abbreviation stands for. */
    public static class StatDefinition implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String abbreviation;
        public final String description;

        public StatDefinition(Node node) {
            abbreviation = value(node, "Abbreviation");
            description = value(node, "Description");
        }
    }

    public final TeamSections homeTeam;
    public final TeamSections awayTeam;
    public final ArrayList<StatDefinition> statDefinitions = new ArrayList<>();
    /** The team shown first: the feed's DefaultTeam ("Away" or "Home"), home when absent. */
    public final Team defaultTeam;

    public GamePlayerData(Node node, String gameId) {
        super(gameId);
        homeTeam = new TeamSections(node.getChildWithName("HomeTeam"));
        awayTeam = new TeamSections(node.getChildWithName("AwayTeam"));
        Node definitions = node.getChildWithName("StatDefinitions");
        // Without a StatDefinitions node the list stays empty.
        if (definitions != null) {
            for (Node stat : definitions.getChildrenWithName("Stat")) {
                statDefinitions.add(new StatDefinition(stat));
            }
        }
        // Any value other than Away (case ignored), a missing attribute included, selects Home;
        // Team.All is never chosen here.
        defaultTeam = "Away".equalsIgnoreCase(value(node, "DefaultTeam")) ? Team.Away : Team.Home;
    }

    /** Built from the feed alone; the game id is the document's GameId attribute. */
    public GamePlayerData(Node node) {
        // value is static, so it can be called in the this(...) argument before the object exists;
        // a missing GameId gives an empty id.
        this(node, value(node, "GameId"));
    }

    /**
     * Turns a missing attribute into an empty string, so parsed text fields are never null.
     */
    private static String value(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
