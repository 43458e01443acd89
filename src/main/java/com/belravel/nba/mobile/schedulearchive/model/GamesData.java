/*
 * Parses a season of the schedule archive: the home team's name from child text, the filters with
 * their items, and the games. Filters and games stay in document order. A missing Filters or Games
 * child leaves its list empty.
 */
package com.belravel.nba.mobile.schedulearchive.model;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A season of the schedule archive: the season filters ("Filters/Filter", each with its
 * "FilterItems/Items"), the name of the team whose archive it is ("HomeTeam"), and its games
 * ("Games/Game") in document order.
 */
public class GamesData {

    public ArrayList<Filter> filtersList = new ArrayList<>();
    public ArrayList<Game> gamesList = new ArrayList<>();
    public String homeTeam;

    public GamesData(Node node) {
        // Child text, not an attribute, unlike the ids and names read through attr.
        homeTeam = node.getTextForChild("HomeTeam");
        Node filters = node.getChildWithName("Filters");
        if (filters != null) {
            for (Node filterNode : filters.getChildrenWithName("Filter")) {
                filtersList.add(new Filter(filterNode));
            }
        }
        Node games = node.getChildWithName("Games");
        if (games != null) {
            for (Node gameNode : games.getChildrenWithName("Game")) {
                gamesList.add(new Game(gameNode));
            }
        }
    }

    public static class Filter {
        public String name;
        public ArrayList<FilterItem> filterItemsList = new ArrayList<>();

        public Filter(Node node) {
            name = attr(node, "Name");
            Node items = node.getChildWithName("FilterItems");
            if (items != null) {
                // Each filter's entries are the children named "Items" under FilterItems.
                for (Node itemNode : items.getChildrenWithName("Items")) {
                    filterItemsList.add(new FilterItem(itemNode));
                }
            }
        }
    }

    public static class FilterItem {
        public String name;
        public String id;

        /**
         * Missing Name or Id attributes become "" through attr.
         */
        public FilterItem(Node node) {
            name = attr(node, "Name");
            id = attr(node, "Id");
        }
    }

    /**
     * One archived game, or an inline ad slot (ad set, every other field empty).
     */
    public static class Game {
        /**
         * These "" defaults only remain for ad slots. The node constructor overwrites every one of
         * them.
         */
        public String id = "", date = "", opponent = "", result = "", score = "", venue = "";
        public boolean home;
        public AdsData.Ad ad;

        public Game(Node node) {
            id = attr(node, "Id");
            date = node.getTextForChild("Date");
            opponent = node.getTextForChild("Opponent");
            result = node.getTextForChild("Result");
            score = node.getTextForChild("Score");
            venue = node.getTextForChild("Venue");
            // Home decides "vs" versus "@" in the adapter.
            home = node.getBooleanAttributeWithName("Home");
        }

        /**
         * Builds an ad slot: only ad is set, which is what the adapter tests to pick the ad
         * layout.
         */
        public Game(AdsData.Ad ad) {
            this.ad = ad;
        }
    }

    /**
     * A missing attribute becomes "".
     */
    private static String attr(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
