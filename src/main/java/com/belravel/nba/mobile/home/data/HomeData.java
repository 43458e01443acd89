/*
 * Parses the home feed node, or its Home child, in the constructor into final fields and lists.
 * Enum attributes fall back to CURRENT, NORMAL and ICON when missing or unknown, and id attributes
 * fall back to "". Optional sections (Picks, Widget) become null, while dmaNode and offseasonData
 * are always built. Headline items go into an ordered list, and links and events go into maps
 * keyed by id. The query methods below only read these collections.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.widget.HomeWidgetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The home feed (LOADING_PATH_HOME). Home@State says what the headline shows (a game day, the
 * offseason key dates or the draft board), Home@ListState how the game list behaves. Children:
 * Headline (the carousel items, their links and events), Games (left, current and right game ids
 * of the legacy headline), OffseasonDates, Picks (draft), Alerts, Tabs, DMA and Widget.
 */
public class HomeData {

    public enum HomeState { CURRENT, OFFSEASON, DRAFT, PREVIEW, RECAP }

    public enum ListState { NORMAL, COUNTDOWN }

    /** The lists a home tab can show, with their feed strings and tab ids. */
    public enum ListType {
        /**
         * Tab list kinds: the feed names them in any letter case, and the lower-case name doubles
         * as the tab id.
         */
        MEDIA, SCHEDULE, SCORES, TEAM, HIGHLIGHTS, SUBMENU, CARDS, EVENTS, CAMERAS, SOCIAL;

        public static String getServerString(ListType type) {
            // Null gives "".
            return type == null ? "" : type.name();
        }

        /** The tab id of a list type, used as the key of the list rows. */
        public static String getId(ListType type) {
            return type == null ? "" : type.name().toLowerCase();
        }

        /** The list type named by the feed; an unknown or missing one is CARDS. */
        public static ListType fromServerString(String s) {
            if (s != null) {
                // Compared ignoring case after trimming, so " scores" finds SCORES.
                for (ListType t : values())
                    if (t.name().equalsIgnoreCase(s.trim()))
                        return t;
            }
            // Also reached for null, so a Tab without a Type shows cards.
            return CARDS;
        }
    }

    /** Whether the NFL designated-market-area scheduling is on (DMA@Enabled). */
    public static class DMANode {
        public final boolean isEnabled;

        public DMANode(Node node) {
            // False when the DMA node is missing as well as when it is disabled.
            isEnabled = node != null && node.getBooleanAttributeWithName("Enabled");
        }
    }

    public final HomeState state;
    public final ListState listState;
    public final boolean isGameday;

    public final ArrayList<HeadlineItem> headlineItems = new ArrayList<>();
    public final HashMap<String, VenueEvent> events = new HashMap<>();
    /**
     * Maps each link id to its link; a later Link with the same id replaces the earlier one.
     */
    private final HashMap<String, HeadlineLink> mHeadlineLinks = new HashMap<>();

    /**
     * Each of these is "" when Games or the matching attribute is missing.
     */
    public final String currentGameId;
    public final String leftGameId;
    public final String rightGameId;

    public final OffseasonData offseasonData;
    public final boolean hasOffseasonDates;
    public final HomeDraftData draftData;
    public final ArrayList<HomeAlert> alerts = new ArrayList<>();

    public final ArrayList<FilterBarTab> tabs = new ArrayList<>();
    public final String defaultTabId;
    public final FilterBarTabType tabType;

    public final DMANode dmaNode;
    public final HomeWidgetData widgetData;

    public HomeData(Node node) {
        // Accepts either the document root or the Home node itself.
        Node home = node.hasChildWithName("Home") ? node.getChildWithName("Home") : node;

        // A missing or unrecognised State, such as "preseason", gives CURRENT.
        state = parse(HomeState.class, home.getAttributeWithName("State"), HomeState.CURRENT);
        listState = parse(ListState.class, home.getAttributeWithName("ListState"), ListState.NORMAL);
        isGameday = home.getBooleanAttributeWithName("Gameday");

        Node headline = home.getChildWithName("Headline");
        if (headline != null) {
            for (Node n : headline.getChildrenWithName("Item")) {
                // BOXSCORE items are built as HeadlineGame so that getHeadlineGames can pick them
                // out by class; the type is parsed here and again in the item's constructor.
                HeadlineItem item = HeadlineItemType.BOXSCORE == HeadlineItemType.fromString(n.getAttributeWithName("Type"))
                        ? new HeadlineGame(n) : new HeadlineItem(n);
                // Items of unknown type are dropped, so indexes and the dot count cover only the
                // known kinds.
                if (item.type != null)
                    headlineItems.add(item);
            }
            for (Node n : headline.getChildrenWithName("Link")) {
                HeadlineLink link = new HeadlineLink(n);
                mHeadlineLinks.put(link.id, link);
            }
            Node eventsNode = headline.getChildWithName("Events");
            if (eventsNode != null) {
                // Keyed by Id, or by "" when it is absent; for a repeated id the last event is
                // kept.
                for (Node n : eventsNode.getChildrenWithName("Event"))
                    events.put(Objects.toString(n.getAttributeWithName("Id"), ""), new VenueEvent(n));
            }
        }

        Node games = home.getChildWithName("Games");
        currentGameId = games == null ? "" : Objects.toString(games.getAttributeWithName("Current"), "");
        leftGameId = games == null ? "" : Objects.toString(games.getAttributeWithName("Left"), "");
        rightGameId = games == null ? "" : Objects.toString(games.getAttributeWithName("Right"), "");

        // Built even when OffseasonDates is missing; hasOffseasonDates records whether it holds
        // any dates.
        offseasonData = new OffseasonData(home.getChildWithName("OffseasonDates"));
        hasOffseasonDates = offseasonData.size() > 0;

        // Null when the feed has no Picks.
        draftData = home.hasChildWithName("Picks") ? new HomeDraftData(home.getChildWithName("Picks")) : null;

        Node alertsNode = home.getChildWithName("Alerts");
        if (alertsNode != null) {
            for (Node n : alertsNode.getChildrenWithName("Alert"))
                alerts.add(new HomeAlert(n));
        }

        Node tabsNode = home.getChildWithName("Tabs");
        if (tabsNode != null) {
            for (Node n : tabsNode.getChildrenWithName("Tab"))
                tabs.add(new FilterBarTab(n));
            // Default and Type are read from the Tabs node itself, not from a Tab.
            defaultTabId = Objects.toString(tabsNode.getAttributeWithName("Default"), "");
            tabType = FilterBarTabType.fromString(tabsNode.getAttributeWithName("Type"));
        } else {
            defaultTabId = "";
            tabType = FilterBarTabType.ICON;
        }

        dmaNode = new DMANode(home.getChildWithName("DMA"));
        // Null when there is no Widget child.
        widgetData = home.hasChildWithName("Widget") ? new HomeWidgetData(home.getChildWithName("Widget")) : null;
    }

    public boolean containsHeadlineItems() {
        return !headlineItems.isEmpty();
    }

    public boolean containsKeyDatesHeadlineItem() {
        for (HeadlineItem item : headlineItems)
            if (item.type == HeadlineItemType.KEYDATES)
                return true;
        return false;
    }

    /** The headline card to show first: the one the feed marks Default, else the first. */
    public int getDefaultHeadlineIndex() {
        for (int i = 0; i < headlineItems.size(); i++)
            if (headlineItems.get(i).isDefault)
                return i;
        // Also returns 0 for an empty headline, where no item exists.
        return 0;
    }

    /** One indicator dot per headline card. */
    public int getHeadlinePageCount() {
        // Equals the number of known-type items kept by the constructor, since the others were
        // dropped.
        return headlineItems.size();
    }

    /** The BOXSCORE items of the headline, in order. */
    public ArrayList<HeadlineItem> getHeadlineGames() {
        ArrayList<HeadlineItem> games = new ArrayList<>();
        for (HeadlineItem item : headlineItems)
            if (item instanceof HeadlineGame)
                games.add(item);
        // A new list on each call, so changing it leaves headlineItems alone.
        return games;
    }

    public HeadlineLink getHeadlineLink(String id) {
        // Null for an id that no Link declared.
        return mHeadlineLinks.get(id);
    }

    private static <E extends Enum<E>> E parse(Class<E> type, String value, E fallback) {
        if (value == null)
            return fallback;
        try {
            // Trimmed and upper-cased, so "offseason " matches OFFSEASON; an unknown name throws
            // IllegalArgumentException and gets the fallback.
            return Enum.valueOf(type, value.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
