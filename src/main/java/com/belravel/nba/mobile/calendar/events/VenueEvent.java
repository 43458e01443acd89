/*
 * Reads one venue calendar entry from its node into display fields, game details, tickets,
 * buttons, and share and card data, then parses the start and end. The start sets both date_cal,
 * which the calendars sort and key by, and date, from which the display strings are formatted
 * once. The state is derived at construction and only changes when updateState is called again as
 * time passes.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * One entry of a venue's calendar, read from an {@code <Event Id Type DetailType>} node: a venue
 * event (concert, show) or one of the team's games there. Children: Title, Date and EndDate (ISO
 * 8601), ShowTime (false hides the time in lists), Url (the web page of a WEB event), ImageUrl,
 * IconUrl (the calendar cell icon), SubVenue, Home (true for a home game), Result and ShortResult
 * (of a final game), Opponent (attributes Name, TriCode, LogoId), Tickets (attributes HasLink,
 * Label; child Link), Buttons/Button (Title, Url, ImageUrl), Social and CardData.
 * <p>
 * Type reads "Event" (default), "FinalGame" or "ScheduledGame" (or their first letters E, F, S);
 * DetailType "Native" opens the app's detail screen, anything else the web page. The state
 * (future, live, expired) follows the dates and is brought up to date by {@link #updateState()}.
 */
public class VenueEvent extends Event implements ShareData, CardData.CardDataProvider {

    private static final long serialVersionUID = 1L;

    public enum Type {
        EVENT, FINAL_GAME, SCHEDULED_GAME;

        /**
         * Case and surrounding spaces are ignored: " finalGame " becomes FINALGAME and maps to
         * FINAL_GAME, while null, empty or unknown text gives EVENT. Locale.US keeps upper-casing
         * independent of the device language.
         */
        static Type fromString(String value) {
            if (value == null) return EVENT;
            String v = value.trim().toUpperCase(Locale.US);
            if (v.equals("FINALGAME") || v.equals("FINAL_GAME") || v.equals("F")) return FINAL_GAME;
            if (v.equals("SCHEDULEDGAME") || v.equals("SCHEDULED_GAME") || v.equals("S")) return SCHEDULED_GAME;
            return EVENT;
        }
    }

    public enum DetailType {NATIVE, WEB}

    public enum State {FUTURE, LIVE, EXPIRED, UNKNOWN}

    public String id = "";
    public Type type = Type.EVENT;
    public DetailType detail_type = DetailType.WEB;
    /**
     * Set by updateState; the constructor calls it, so UNKNOWN remains only when there is no
     * start.
     */
    public State state = State.UNKNOWN;
    public String title = "";
    public String url = "";
    public String image_url = "";
    public String icon_url = "";
    public String subVenue = "";

    /** Start and end; null when the feed gives none or it cannot be read. */
    public Date date;
    public Date endDate;
    public boolean show_time = true;

    /** The start formatted: "Mar", "4", "Wednesday, March 4", "7:30 PM", "Wed 7:30 PM". */
    public String month_short = "";
    public String day = "";
    public String date_formatted = "";
    public String time_formatted = "";
    public String dow_time = "";

    public boolean is_home;
    public String result = "";
    public String short_result = "";
    /**
     * Replaced from the Opponent child; starts with empty fields, so it is never null.
     */
    public Opponent opponent = new Opponent(null);

    public boolean has_tickets_link;
    public String tickets_label = "";
    public String tickets_url = "";

    public ArrayList<Button> buttons = new ArrayList<>();
    public SocialShareData social;
    private CardData cardData;

    public VenueEvent(Node node) {
        if (node == null) {
            // Reads from an empty node instead, so a null node yields an event with defaults and
            // no date.
            node = new Node();
        }
        id = text(node.getAttributeWithName("Id"));
        // The Id attribute wins; the Id child is read only when the attribute is missing or blank.
        if (id.isEmpty()) id = node.getTextForChild("Id").trim();
        type = Type.fromString(node.getAttributeWithName("Type"));
        // Only "native", in any case, picks NATIVE; a missing or other value opens the web page.
        detail_type = "native".equalsIgnoreCase(text(node.getAttributeWithName("DetailType")))
                ? DetailType.NATIVE : DetailType.WEB;

        title = node.getTextForChild("Title").trim();
        url = node.getTextForChild("Url").trim();
        image_url = node.getTextForChild("ImageUrl").trim();
        icon_url = node.getTextForChild("IconUrl").trim();
        subVenue = node.getTextForChild("SubVenue").trim();
        // Checked first, so a missing ShowTime keeps the default true rather than reading as
        // false.
        if (node.hasChildWithName("ShowTime")) {
            show_time = node.getBooleanChildWithName("ShowTime");
        }

        is_home = node.getBooleanChildWithName("Home");
        result = node.getTextForChild("Result").trim();
        short_result = node.getTextForChild("ShortResult").trim();
        // A game with only a Result still has a short result to show.
        if (short_result.isEmpty()) short_result = result;
        opponent = new Opponent(node.getChildWithName("Opponent"));

        Node tickets = node.getChildWithName("Tickets");
        // Without a Tickets child, the flag stays false and the label and link stay empty.
        if (tickets != null) {
            has_tickets_link = tickets.getBooleanAttributeWithName("HasLink");
            tickets_label = text(tickets.getAttributeWithName("Label"));
            tickets_url = tickets.getTextForChild("Link").trim();
        }

        Node buttonsNode = node.getChildWithName("Buttons");
        if (buttonsNode != null) {
            for (Node b : buttonsNode.getChildrenWithName("Button")) {
                buttons.add(new Button(b));
            }
        }
        social = new SocialShareData(node.getChildWithName("Social"));
        cardData = new CardData(node.getChildWithName("CardData"));

        GregorianCalendar start = parseTimestamp(node.getTextForChild("Date"));
        GregorianCalendar end = parseTimestamp(node.getTextForChild("EndDate"));
        // date_cal is what CalendarData orders and keys by, so an unreadable start keeps the event
        // out of a calendar.
        date_cal = start;
        date = start == null ? null : start.getTime();
        endDate = end == null ? null : end.getTime();
        // The display strings stay empty when there is no start.
        if (date != null) {
            month_short = format(date, "MMM");
            day = format(date, "d");
            date_formatted = format(date, "EEEE, MMMM d");
            time_formatted = format(date, "h:mm a");
            dow_time = format(date, "EEE h:mm a");
        }
        // Called last, after the dates are set; its change flag is ignored here.
        updateState();
    }

    /**
     * Sets the state from the dates and the current time: FUTURE before the start, LIVE until the
     * end, EXPIRED after it (after the start's day for an event without an end), UNKNOWN without
     * a start. Returns whether the state changed.
     */
    public boolean updateState() {
        State old = state;
        if (date == null) {
            state = State.UNKNOWN;
        } else {
            long now = System.currentTimeMillis();
            // An event without EndDate ends at 23:59:59 on its start day, in the device's time
            // zone.
            long end;
            if (endDate != null) {
                end = endDate.getTime();
            } else {
                GregorianCalendar endOfDay = new GregorianCalendar();
                endOfDay.setTime(date);
                endOfDay.set(GregorianCalendar.HOUR_OF_DAY, 23);
                endOfDay.set(GregorianCalendar.MINUTE, 59);
                endOfDay.set(GregorianCalendar.SECOND, 59);
                end = endOfDay.getTimeInMillis();
            }
            // Example: start 10:00 with no end gives FUTURE at 09:00, LIVE at 15:00 and EXPIRED at
            // 00:00 the next day. The end is inclusive, so a now equal to it is still LIVE.
            if (now < date.getTime()) {
                state = State.FUTURE;
            } else if (now <= end) {
                state = State.LIVE;
            } else {
                state = State.EXPIRED;
            }
        }
        // Lets a caller refresh only when an event has moved, for example from future to live or
        // from live to expired.
        return old != state;
    }

    @Override
    public CardData getCardData() {
        return cardData;
    }

    @Override
    public String getImageUrl() {
        return image_url;
    }

    @Override
    public SocialShareData getSocial() {
        return social;
    }

    private static String format(Date date, String pattern) {
        try {
            // Produces US-English month and day names, such as "Wed 7:30 PM"; a ParseException
            // gives an empty string instead of failing the whole event.
            return DateFormatter.formatDate(date, new SimpleDateFormat(pattern, Locale.US));
        } catch (ParseException e) {
            return "";
        }
    }

    static String text(String value) {
        // Shared with EventDetailData; turns a missing attribute into an empty string and trims
        // the rest.
        return value == null ? "" : value.trim();
    }

    /** The other team of a game at the venue. */
    public static class Opponent implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name = "";
        public String tricode = "";
        public String logoId = "";

        public Opponent(Node node) {
            if (node == null) return;
            name = text(node.getAttributeWithName("Name"));
            tricode = text(node.getAttributeWithName("TriCode"));
            logoId = text(node.getAttributeWithName("LogoId"));
            // Without a LogoId, the tricode serves as the logo key.
            if (logoId.isEmpty()) logoId = tricode;
        }
    }

    /**
     * A button of an event: title, link (a yc:// link or a web page) and optional image.
     */
    public static class Button implements Serializable {

        private static final long serialVersionUID = 1L;

        public String Title = "";
        public String URL = "";
        public String imageUrl = "";
        public YCUrl ycUrl;

        public Button(Node node) {
            // The node must not be null; there is no check.
            Title = node.getTextForChild("Title").trim();
            URL = node.getTextForChild("Url").trim();
            // Accepts either Url or URL as the child name; Url is tried first.
            if (URL.isEmpty()) URL = node.getTextForChild("URL").trim();
            imageUrl = node.getTextForChild("ImageUrl").trim();
            // Built even when URL is empty, so ycUrl is never null after construction.
            ycUrl = new YCUrl(URL);
        }
    }
}
