/*
 * Builds one game's box-score model from a parsed XML Node tree. The constructor walks the root's
 * children once, copying text and attributes into public fields and handing subtrees to section
 * parsers such as BoxScoreTeam, BoxScoreBoxData, BoxScoreStatList, Preview and
 * LeaderGraphStatValue. Nested types (Event, HeadlineButton, Resource and the state enums) each
 * parse their own node. Config flags decide whether home and away are swapped for the team objects
 * and logo sides, and which venue field and date formats are used. BoxState parsing also writes a
 * static string shared by all instances. Every type here is Serializable, and getCardData exposes
 * the parsed card section.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import android.text.TextUtils;
import android.util.Log;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.data.Betting;
import com.belravel.nba.mobile.gamestats.GameStatsData;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlay;
import com.belravel.nba.mobile.injury.InjuryPlayer;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * GameStatsData receives the game id through super, and CardData.CardDataProvider is satisfied by
 * getCardData returning the parsed card section.
 */
public class BoxScoreData extends GameStatsData implements CardData.CardDataProvider {

    public String leadersTitle;

    public String timestamp;

    /**
     * One entry per ScoringPeriod child of Scoring, in document order.
     */
    public ArrayList<BoxScoreScoringPeriod> scoringPeriods;

    /**
     * Built from PenaltyPeriod children of Penalties with the same BoxScoreScoringPeriod parser
     * used for scoring periods.
     */
    public ArrayList<BoxScoreScoringPeriod> penaltyPeriods;


    // Game preview data
    public Preview preview;
    public Betting betting;

    /**
     * Written as a side effect of BoxState.fromString as "pre", "post" or "live"; being static, it
     * holds the value from the most recent parse across all instances and stays empty until a
     * first parse.
     */
    public static String boxStateStringForGA = "";

    /**
     * Public and mutable; the constructor looks up this tag first and falls back to the literal
     * "Resources" child when no child has this name.
     */
    public static String ResourcesTag = "Resources";

    // Keys for child nodes in XML
    private static final String NODE_AWAY = "AwayTeam",
            NODE_HOME = "HomeTeam",
            NODE_ARENA = "Arena",
            NODE_DETAIL = "GameDetail",
            NODE_CLOCK = "Clock",
            NODE_SCORE = "Score",
            NODE_SCORES = "Scoring",
            NODE_SCORE_PER = "ScoringPeriod",
            NODE_PENALTIES = "Penalties",
            NODE_PENALTY_PER = "PenaltyPeriod",
            NODE_STATS = "Stats",
            NODE_STAT = "Stat",
            NODE_TV = "TV",
            NODE_RADIO = "Radio",
            NODE_PREVIEW = "Preview",
            NODE_WEEK = "Week",
            NODE_TYPE = "Type",
            NODE_STATE = "State",
            NODE_EVENTS = "Events",
            NODE_LIVE_VIDEO = "LiveVideo";

    public enum LiveVideoType {NFL, DEFAULT;

        /**
         * The comparison is exact and case-sensitive, so only text equal to the first constant's
         * name selects it; any other text, such as a lower-case variant, gives DEFAULT.
         */
        public static LiveVideoType fromString(String str) {
            if (str.equals("NFL")) {
                return NFL;
            } else {
                return DEFAULT;
            }
        }
    }

    /**
     * Set from the Type attribute of the LiveVideo child.
     */
    public LiveVideoType liveVideoType;
    public String sponsorLabel;
    public String sponsorImageUrl;

    // TEAM DATA
    public BoxScoreTeam homeTeam;
    public BoxScoreTeam awayTeam;

    // Team logo URLs.
    public String home_logo_url;
    /**
     * Read straight from the HomeTeam and AwayTeam nodes, so unlike homeTeam and awayTeam these
     * follow the XML node names even when the config swap is active.
     */
    public String away_logo_url;

    /**
     * Read from the IsHome child, not derived from either team node.
     */
    public boolean isHome;

    // Logos (URLs) positioned left and right
    public String left_logo_url;
    public String right_logo_url;

    public String sponsorLogoLight;
    public String sponsorLogoDark;

    /**
     * Replaced by a fresh list in the constructor, holding one BoxScoreStatList per Stats child.
     */
    public List<BoxScoreStatList> statsSections = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so this list already exists when
     * RecentGame entries are appended to it.
     */
    public List<RecentGame> recentGames = new ArrayList<>();
    public BoxScoreBoxData boxData;

    // PLAYER DATA
    public ArrayList<StatisticsPlayer> homeTeamStarters;
    public ArrayList<StatisticsPlayer> awayTeamStarters;

    // Game data
    public String arena;
    public String venue;
    public String clock;
    public String period;
    public String penaltyText = "";
    public String quarter;
    public String scoreboardQuarter;
    public String quarterShortHand;
    public String quarterLeague;
    public String sport;
    public String sport_label;
    public String detail;
    public String detail_label;
    public String detail_value;
    public String roundName;
    public String venueShort;
    public String round;
    public String tv;
    public String radio;
    public String week;
    public String deepLinkUrl;
    /**
     * Derived by BoxState.fromString from the State child, while game_state keeps the raw
     * GameState text separately.
     */
    public BoxState box_state;
    public String down;
    public String downDistance;
    public String yardLine;
    public String yardLineNumeric;
    public String result;
    public boolean hasXmlButtonSupport;

    private static final long serialVersionUID = -4721337836768728667L;

    public enum BoxState implements Serializable {
        PREVIEW, CURRENT, FINAL;
        /**
         * Null-safe because the literals are the receivers of equals: "P" gives PREVIEW, "F" gives
         * FINAL, and anything else, including null or empty, gives CURRENT. Each call also
         * overwrites boxStateStringForGA; for example "F" sets it to "post".
         */
        public static BoxState fromString(String str) {
            if ("P".equals(str)) {
                boxStateStringForGA = "pre";
                return PREVIEW;
            }
            if ("F".equals(str)) {
                boxStateStringForGA = "post";
                return FINAL;
            }
            boxStateStringForGA = "live";
            return CURRENT;
        }
    }

    public  String game_state;

    /**
     * One timed game event; the constructor reads all four values from attributes of a single
     * Event node.
     */
    public static class Event implements Serializable {
        private static final long serialVersionUID = -8804416898818302127L;
        String time;
        String typeDescription;
        String description;
        SoccerPlay.PlayType type;

        public Event(Node node){
            time = node.getAttributeWithName("Time");
            typeDescription = node.getAttributeWithName("TypeDescription");
            description = node.getAttributeWithName("Description");
            // valueOf requires the Type attribute to match a SoccerPlay.PlayType constant name
            // exactly, otherwise IllegalArgumentException is thrown and propagates out of the
            // BoxScoreData constructor.
            type = SoccerPlay.PlayType.valueOf(node.getAttributeWithName("Type"));
        }
    }

    public ArrayList<Event> homeGoals;
    public ArrayList<Event> awayGoals;

    // Pre-game data
    public String time_formatted;
    public String date_formatted;
    public String date_formatted_aus;
    public String date_formatted_no_year;
    public String date_formatted_dow;
    public String date_time_formatted_dow;
    public Date mGameDateTime;


    public ArrayList<HeadlineButton> headlineButtons;
    public ArrayList<Event> events;

    public ScheduleGame previousGame;
    public ScheduleGame upcomingGame;
    public String startersHeader;

    public boolean isTBA;
    public boolean isTBATime;
    public String tBAText = "";

    public MediaItem featuredMediaItem;
    public LeaderGraphStatValue topScorers;
    public ArrayList<LeaderGraphStatValue> leaders;

    public String scheduleHeader;

    public MediaButton listenButton;
    public MediaButton watchButton;

    /**
     * One entry of the HeadlineButtons list; colors and image address are kept as the raw strings
     * from the node.
     */
    public static class HeadlineButton implements Serializable {

        public Type type;
        public String title;
        public YCUrl ycUrl;
        public String ImageURL;
        public LinkType linkType;
        public String backgroundColor;
        public String textColor;
        private static final long serialVersionUID = -48789401940601039L;

        public HeadlineButton(Node node) {
            type = Type.fromString(node.getTextForChild("Type"));
            title = node.getTextForChild("Title");
            // Accepts either URL or Url as the link child, preferring URL; with neither present,
            // the link is built from an empty string so ycUrl is never null.
            if (node.hasChildWithName("URL")) {
                ycUrl = new YCUrl(node.getTextForChild("URL"));
            } else if(node.hasChildWithName("Url")) {
                ycUrl = new YCUrl(node.getTextForChild("Url"));
            } else{
                ycUrl = new YCUrl("");
            }
            ImageURL = node.getTextForChild("ImageURL");
            linkType = LinkType.fromString(node.getTextForChild("LinkType"));
            backgroundColor = node.getTextForChild("BackgroundColor");
            textColor = node.getTextForChild("TextColor");
        }

        public String getButtonBGColor() {
            return backgroundColor;
        }

        public String getButtonTextColor() {
            return textColor;
        }

        public static enum Type {DEFAULT, RADIO, IMAGE;

            /**
             * Matching ignores case, so "radio" gives RADIO, and any unrecognised text falls back
             * to DEFAULT.
             */
            public static Type fromString(String typeString) {
                if (typeString.equalsIgnoreCase("DEFAULT")) {
                    return DEFAULT;
                } else if (typeString.equalsIgnoreCase("RADIO")) {
                    return RADIO;
                } else if (typeString.equalsIgnoreCase("IMAGE"))
                    return IMAGE;
                else {
                    return DEFAULT;
                }
            }
        }
    }

    public enum LinkType {
        TICKET, DEFAULT;

        /**
         * Case-sensitive switch: only the plural "TICKETS" gives TICKET, so "TICKET" or "tickets"
         * map to DEFAULT.
         */
        public static LinkType fromString (String typeString) {
            switch (typeString) {
                case "TICKETS":
                    return TICKET;
                    default:
                        return DEFAULT;
            }
        }
    }

    public boolean disableAutoRefresh;
    /**
     * Keyed by each Resource node's Major attribute; when two Resource nodes share a Major, put
     * keeps only the one parsed last.
     */
    public HashMap<String, Resource> resources;

    /**
     * Parses every section eagerly in a fixed order. The team objects must exist before the score
     * section is built, because BoxScoreBoxData receives their names and tri-codes after any
     * home/away swap, together with box_state, which is therefore parsed first.
     */
    public BoxScoreData(Node node, String gameId) {

        super(gameId);

        Node resourcesNode;

        if (node.hasChildWithName(ResourcesTag))
            resourcesNode = node.getChildWithName(ResourcesTag);
        else
            resourcesNode = node.getChildWithName("Resources");

        resources = new HashMap<>(resourcesNode.countChildrenWithName("Resource"));

        for (Node resourceNode : resourcesNode.getChildrenWithName("Resource"))
            resources.put(resourceNode.getAttributeWithName("Major"), new Resource(resourceNode));

        disableAutoRefresh = node.getBooleanChildWithName("DisableAutoRefresh");

        isTBA = node.getBooleanChildWithName("IsTBA");
        isTBATime = node.getBooleanChildWithName("IsTBATime");
        // TBAText is read only when IsTBA is set, and an empty value defaults to "TBA"; further
        // down this text replaces time_formatted.
        if (isTBA) {
            tBAText = node.getTextForChild("TBAText");
            if (tBAText.equalsIgnoreCase("")) {
                tBAText = "TBA";
            }
        }

        // Both teams
        homeTeam = new BoxScoreTeam(node
                .getChildWithName(NODE_HOME));

        awayTeam = new BoxScoreTeam(node
                .getChildWithName(NODE_AWAY));

        // When Config.isNRLApp() or Config.isNBLApp() is true, the XML HomeTeam node becomes
        // awayTeam and the AwayTeam node becomes homeTeam; otherwise each follows its node name.
        if (Config.isNRLApp() || Config.isNBLApp()) {
            awayTeam = new BoxScoreTeam(node.getChildWithName(NODE_HOME));
            homeTeam = new BoxScoreTeam(node.getChildWithName(NODE_AWAY));
        } else {
            awayTeam = new BoxScoreTeam(node.getChildWithName(NODE_AWAY));
            homeTeam = new BoxScoreTeam(node.getChildWithName(NODE_HOME));
        }

        home_logo_url = node.getChildWithName(NODE_HOME).getAttributeWithName("LogoUrl");
        away_logo_url = node.getChildWithName(NODE_AWAY).getAttributeWithName("LogoUrl");

        isHome = node.getBooleanChildWithName("IsHome");

        // The same config flags choose sides: with either flag set the home node's logo goes on
        // the left, otherwise the away node's logo does.
        if(Config.isNRLApp() || Config.isNBLApp())
        {
            left_logo_url = node.getChildWithName(NODE_HOME).getAttributeWithName("LogoUrl");
            right_logo_url = node.getChildWithName(NODE_AWAY).getAttributeWithName("LogoUrl");
        }
        else
        {
            left_logo_url = node.getChildWithName(NODE_AWAY).getAttributeWithName("LogoUrl");
            right_logo_url = node.getChildWithName(NODE_HOME).getAttributeWithName("LogoUrl");
        }

        sponsorLogoLight = node.getTextForChild("SponsorLogoLight");
        sponsorLogoDark = node.getTextForChild("SponsorLogoDark");

        arena = node.getTextForChild(NODE_ARENA);
        // With Config.isNBLApp(), arena is taken from the Venue child instead, so arena and venue
        // then hold the same text.
        if (Config.isNBLApp())
            arena = node.getTextForChild("Venue");

        clock = node.getTextForChild(NODE_CLOCK);

        period = node.getTextForChild("Period");
        penaltyText = node.getTextForChild("PenaltyResultLong");
        sport = node.getTextForChild("Sport");
        // sport_label starts as a copy of the raw Sport text.
        sport_label = sport;
        detail = node.getTextForChild(NODE_DETAIL);
        // Label and Value are attributes of the same GameDetail node whose text fills detail.
        detail_label = node.getChildWithName(NODE_DETAIL).getAttributeWithName("Label");
        detail_value = node.getChildWithName(NODE_DETAIL).getAttributeWithName("Value");
        quarter = node.getTextForChild("Quarter");
        scoreboardQuarter = node.getTextForChild("ScoreboardQuarter");

        // Fall back to the "QuarterShortHand" spelling when "QuarterShorthand" is empty
        quarterShortHand = node.getTextForChild("QuarterShorthand");
        if(TextUtils.isEmpty(quarterShortHand))
            quarterShortHand = node.getTextForChild("QuarterShortHand");

        quarterLeague = node.getTextForChild("QuarterLeague");
        venue = node.getTextForChild("Venue");
        roundName = node.getTextForChild("RoundName");
        round = node.getTextForChild("Round");
        venueShort = node.getTextForChild("VenueShort");
        week = node.getTextForChild(NODE_WEEK);
        deepLinkUrl = node.getTextForChild("DeepLinkURL");

        box_state = BoxState.fromString(node.getTextForChild(NODE_STATE));
        game_state = node.getTextForChild("GameState");
        result = node.getTextForChild("Result");

        // preview is always built, whereas betting stays null unless a Betting child exists.
        preview = new Preview(node.getChildWithName(NODE_PREVIEW));

        if (node.hasChildWithName("Betting")) {

            Log.d("BETTING", "BoxScoreData() called with: node = [" + node + "], gameId = [" + gameId + "]");

            betting = new Betting(node.getChildWithName("Betting"));
        }

        tv = node.getTextForChild(NODE_TV);
        radio = node.getTextForChild(NODE_RADIO);
        down = node.getTextForChild("Down");
        downDistance = node.getTextForChild("DownDistance");
        yardLine = node.getTextForChild("Yardline");
        yardLineNumeric = node.getTextForChild("YardlineNumeric");


        // Child sections ---
        boxData = new BoxScoreBoxData(node.getChildWithName(NODE_SCORE), homeTeam.name, awayTeam.name, box_state, homeTeam.triCode, awayTeam.triCode);

        statsSections = new ArrayList<>();
        for (Node stat_node : node.getChildrenWithName(NODE_STATS)) {
            statsSections.add(new BoxScoreStatList(stat_node));
        }

        // Scoring and Penalties are read the same way, one BoxScoreScoringPeriod per period child
        // in document order.
        Node scoresNode = node.getChildWithName(NODE_SCORES);
        scoringPeriods = new ArrayList<>();

        for (Node scorePerNode : scoresNode.getChildrenWithName(NODE_SCORE_PER)) {
            scoringPeriods.add(new BoxScoreScoringPeriod(scorePerNode));
        }


        Node ptsNode = node.getChildWithName(NODE_PENALTIES);

        penaltyPeriods = new ArrayList<>();

        for (Node scorePerNode : ptsNode.getChildrenWithName(NODE_PENALTY_PER)) {
            penaltyPeriods.add(new BoxScoreScoringPeriod(scorePerNode));
        }


        // Up to four optional children, Category0 to Category3, are looked up here and turned into
        // leaders further down in that fixed order.
        Node leaderNode = node.getChildWithName("Leaders");

        Node category0 = null;
        Node category1 = null;
        Node category2 = null;
        Node category3 = null;


        leadersTitle = leaderNode.getAttributeWithName("Title");

        category0 = leaderNode.hasChildWithName("Category0") ? leaderNode.getChildWithName("Category0") : null;
        category1 = leaderNode.hasChildWithName("Category1") ? leaderNode.getChildWithName("Category1") : null;
        category2 = leaderNode.hasChildWithName("Category2") ? leaderNode.getChildWithName("Category2") : null;
        category3 = leaderNode.hasChildWithName("Category3") ? leaderNode.getChildWithName("Category3") : null;

        // Each media button is created only when its node exists; otherwise watchButton or
        // listenButton stays null.
        if (node.hasChildWithName("WatchButton")) {
            watchButton = new MediaButton(node.getChildWithName("WatchButton"));
        }

        if (node.hasChildWithName("ListenButton")) {
            listenButton = new MediaButton(node.getChildWithName("ListenButton"));
        }

        // Missing categories are skipped rather than leaving gaps, so positions shift: with
        // Category1 absent, leaders holds Category0, Category2 and Category3 at positions 0, 1 and
        // 2.
        leaders = new ArrayList<>();

        if (category0 != null)
            leaders.add(new LeaderGraphStatValue(category0));

        if (category1 != null)
            leaders.add(new LeaderGraphStatValue(category1));

        if (category2 != null)
            leaders.add(new LeaderGraphStatValue(category2));

        if (category3 != null)
            leaders.add(new LeaderGraphStatValue(category3));

        timestamp = node.getTextForChild("Timestamp");
        DLog.v("NBATablet", "Timestamp: " + timestamp);
        try {
            // Every formatted variant below comes from this single ISO 8601 parse of the Timestamp
            // text.
            mGameDateTime = DateFormatter.parseIso8601(timestamp);
            time_formatted = DateFormatter.formatTime(mGameDateTime, Config.SHOW_TIMEZONE);
            date_formatted = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_MONTH_SHORT_NO_YEAR);
            date_formatted_aus = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_MONTH_SHORT_NO_YEAR_AUS);
            date_formatted_no_year = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_NO_YEAR);
            // Config.isAFLApp() selects the Australian weekday formats and rewrites the meridiem
            // markers in the combined value, turning "7:30 p.m." into "7:30 PM".
            if (Config.isAFLApp()) {
                date_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_SHORT_NO_YEAR_AUS);
                date_time_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR_AUS);
                date_time_formatted_dow = date_time_formatted_dow.replace("a.m.", "AM");
                date_time_formatted_dow = date_time_formatted_dow.replace("p.m.", "PM");
            } else {
                date_time_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR);
                date_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_SHORT_NO_YEAR);
            }
        } catch (ParseException e) {
            // Leave values empty
            time_formatted = "";
            // Only time_formatted and date_formatted are reset when parsing fails; mGameDateTime
            // and the other formatted dates are not assigned and stay null.
            date_formatted = "";
        }

        // Runs after the date block, so either TBA flag overrides a time that was formatted
        // successfully.
        if (isTBA) {
            time_formatted = tBAText;
        }
        if (isTBATime) {
            time_formatted = tBAText;
        }

        // Buttons
        headlineButtons = new ArrayList<>();
        // hasXmlButtonSupport records whether HeadlineButtons exists; the loop then reads that
        // child's Button entries in document order.
        this.hasXmlButtonSupport = node.hasChildWithName("HeadlineButtons");
        DLog.v("Radio", "Box scores have headline button xml: " + this.hasXmlButtonSupport);
        for (Node button_node : node.getChildWithName("HeadlineButtons").getChildrenWithName("Button")) {
            headlineButtons.add(new HeadlineButton(button_node));
        }

        Node eventsNode;
        // events is allocated only when an Events child exists, so without one it stays null
        // rather than empty.
        if (node.hasChildWithName(NODE_EVENTS)) {
            eventsNode = node.getChildWithName(NODE_EVENTS);
            this.events = new ArrayList<>(eventsNode.countChildrenWithName("Event"));
            for (Node event_node : eventsNode.getChildrenWithName("Event")) {
                events.add(new Event(event_node));
            }
        }

        Node recent = node.getChildWithName("RecentGames");

        for (Node game_node : recent.getChildrenWithName("RecentGame")) {
            this.recentGames.add(new RecentGame(game_node));
        }

        this.showPregameCountdown = node.getBooleanChildWithName("ShowPregameCountdown");

        // Without a Tickets child, hasTickets stays false and ticketLabel and ticketUrl stay null;
        // HasLink and Label are attributes, while the link is the text of the YCUrl child.
        if (node.hasChildWithName("Tickets")) {
            Node tickets = node.getChildWithName("Tickets");

            this.hasTickets = tickets.getBooleanAttributeWithName("HasLink");
            this.ticketLabel = tickets.getAttributeWithName("Label");
            this.ticketUrl = tickets.getTextForChild("YCUrl");
        }

        this.hideStats = node.getBooleanChildWithName("HideStats");

        this.previousGame = new ScheduleGame(node.getChildWithName("PreviousMatchupGame"));
        this.upcomingGame = new ScheduleGame(node.getChildWithName("UpcomingGame"));

        Node starterNode = node.getChildWithName("Starters");

        // Title is read from the Starters node.
        startersHeader = starterNode.getAttributeWithName("Title");

        // Starters are read from the HomeTeam and AwayTeam nodes by name with no config swap, so
        // homeTeamStarters always follows the XML home node even when homeTeam does not.
        Node homeNode = starterNode.getChildWithName(NODE_HOME);
        Node homePlayersNode = homeNode.getChildWithName("Players");

        this.homeTeamStarters = new ArrayList<>();

        for (Node playerNode : homePlayersNode.getChildrenWithName("Player")) {
            homeTeamStarters.add(new StatisticsPlayer(playerNode));
        }

        Node awayNode = starterNode.getChildWithName(NODE_AWAY);
        Node awayPlayersNode = awayNode.getChildWithName("Players");

        this.awayTeamStarters = new ArrayList<>();

        for (Node playerNode : awayPlayersNode.getChildrenWithName("Player")) {
            awayTeamStarters.add(new StatisticsPlayer(playerNode));
        }

        this.injuries = new ArrayList<>();
        Node injuriesNode = node.getChildWithName("Injuries");

        for (Node injuryNode : injuriesNode.getChildrenWithName("Injury")) {
            injuries.add(new InjuryPlayer(injuryNode));
        }

        Node featuredMediaItemNode = node.getChildWithName("FeaturedMediaItem");

        this.featuredMediaItem = new MediaItem(featuredMediaItemNode);

        Node topScorersNode = node.getChildWithName("TopScorers");

        this.topScorers = new LeaderGraphStatValue(topScorersNode);

        this.scheduleHeader = node.getTextForChild("ScheduleHeader");

        // The Type attribute of LiveVideo, mapped through LiveVideoType.fromString.
        String liveVideoTypeString = node.getChildWithName(NODE_LIVE_VIDEO).getAttributeWithName("Type");
        liveVideoType = LiveVideoType.fromString(liveVideoTypeString);

        sponsorLabel = node.getChildWithName("Sponsor").getTextForChild("Label");
        sponsorImageUrl = node.getChildWithName("Sponsor").getTextForChild("ImageUrl");

        cardData = new CardData(node.getChildWithName("CardData"));

    }

    /**
     * Takes the game id from the text of the root's Id child and delegates to the main
     * constructor.
     */
    public BoxScoreData(Node node) {
        this(node, node.getTextForChild("Id"));
    }

    /**
     * Non-static inner class, so each Resource holds a reference to its enclosing BoxScoreData,
     * and Java serialization of a Resource also writes that outer object; each Button likewise
     * holds its Resource.
     */
    public class Resource implements Serializable {

        public String Major;
        public ArrayList<Button> buttons;

        /**
         * Copies Major and builds one Button per Button child, in document order.
         */
        public Resource(Node resourceNode) {
            this.Major = resourceNode.getAttributeWithName("Major");

            this.buttons = new ArrayList<>(resourceNode.countChildrenWithName("Button"));

            for (Node buttonNode : resourceNode.getChildrenWithName("Button"))
                this.buttons.add(new Button(buttonNode));
        }

        public class Button implements Serializable {

            public String Title;
            public String URL;
            public boolean Selected;
            public String Type;


            /**
             * All four values come from attributes of the Button node, with Selected read as a
             * boolean attribute.
             */
            public Button(Node buttonNode) {
                this.Title = buttonNode.getAttributeWithName("Title");
                this.URL = buttonNode.getAttributeWithName("URL");
                this.Selected = buttonNode.getBooleanAttributeWithName("Selected");
                this.Type = buttonNode.getAttributeWithName("Type");
            }

            private static final long serialVersionUID = 3360825948108853252L;
        }

        private static final long serialVersionUID = 9132124456259547395L;
    }

    public boolean hasTickets;
    public String ticketLabel;
    public String ticketUrl;
    /**
     * Both flags are read from the ShowPregameCountdown and HideStats children in the constructor.
     */
    public boolean showPregameCountdown;
    public boolean hideStats;

    public ArrayList<InjuryPlayer> injuries;


    private CardData cardData;
    /**
     * Returns the CardData built from the CardData child during construction.
     */
    @Override
    public CardData getCardData() {
        return cardData;
    }
}
