/*
 * Reads one event's detail node into display fields, share data and buttons, then derives a state
 * once from the start, the end and the current time. A null node is treated as an empty one, so
 * every field keeps its default. The state is fixed at construction; nothing here recomputes it as
 * time passes.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One event's detail page (the {@code LOADING_PATH_EVENT_DETAIL} document, an {@code <Event>}
 * root or a root holding one). Children: Title, Date and EndDate (ISO 8601), SubVenue, Info
 * (plain text), DescriptionHtml (an HTML body shown instead of Info and the image), ImageUrl,
 * DropEndsText (the words before the end time of a live event, "Ends " by default),
 * Buttons/Button (Title, Url, ImageUrl), PushSwitchCopy and PushTag (the per-event push toggle,
 * shown when both are given) and Social. The state follows the dates as for a
 * {@link VenueEvent}.
 */
public class EventDetailData implements ShareData, Serializable {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String title = "";
    public Date date;
    public Date endDate;
    public VenueEvent.State state = VenueEvent.State.UNKNOWN;
    public String subVenue = "";
    public String info = "";
    public String descriptionHtml = "";
    public String imageUrl = "";
    public String dropEndsText = "Ends ";
    public ArrayList<Button> buttons = new ArrayList<>();
    public String pushSwitchCopy = "";
    public String pushTag = "";
    public SocialShareData social;

    public EventDetailData(Node node) {
        if (node == null) {
            // An empty Node lets every lookup below run and leave the defaults in place.
            node = new Node();
        }
        // Unwraps a root that holds the Event node; an Event root itself is read directly.
        if (node.hasChildWithName("Event")) {
            node = node.getChildWithName("Event");
        }
        id = VenueEvent.text(node.getAttributeWithName("Id"));
        title = node.getTextForChild("Title").trim();
        subVenue = node.getTextForChild("SubVenue").trim();
        info = node.getTextForChild("Info").trim();
        descriptionHtml = node.getTextForChild("DescriptionHtml").trim();
        imageUrl = node.getTextForChild("ImageUrl").trim();
        if (node.hasChildWithName("DropEndsText")) {
            // Not trimmed, so trailing spaces from the feed survive, as the default's does.
            dropEndsText = node.getTextForChild("DropEndsText");
        }
        pushSwitchCopy = node.getTextForChild("PushSwitchCopy").trim();
        pushTag = node.getTextForChild("PushTag").trim();
        social = new SocialShareData(node.getChildWithName("Social"));

        Node buttonsNode = node.getChildWithName("Buttons");
        if (buttonsNode != null) {
            for (Node b : buttonsNode.getChildrenWithName("Button")) {
                buttons.add(new Button(b));
            }
        }

        // Both dates come from child text here, not from a Timestamp attribute; an unreadable
        // value leaves the date null.
        GregorianCalendar start = Event.parseTimestamp(node.getTextForChild("Date"));
        GregorianCalendar end = Event.parseTimestamp(node.getTextForChild("EndDate"));
        date = start == null ? null : start.getTime();
        endDate = end == null ? null : end.getTime();

        long now = System.currentTimeMillis();
        // Example: start 19:00, end 22:00 gives FUTURE at 18:00, LIVE at 20:00 or exactly 22:00,
        // and EXPIRED at 22:01. Without an end, a started event stays UNKNOWN, unlike
        // VenueEvent.updateState, which ends it at the close of its day.
        if (date == null) {
            state = VenueEvent.State.UNKNOWN;
        } else if (now < date.getTime()) {
            state = VenueEvent.State.FUTURE;
        } else if (endDate != null && now <= endDate.getTime()) {
            state = VenueEvent.State.LIVE;
        } else if (endDate != null) {
            state = VenueEvent.State.EXPIRED;
        } else {
            // Started, with no end given: neither live nor known to be over.
            state = VenueEvent.State.UNKNOWN;
        }
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public SocialShareData getSocial() {
        return social;
    }

    /** A button of the detail page: title, link and optional image. */
    public static class Button extends VenueEvent.Button {

        private static final long serialVersionUID = 1L;

        public Button(Node node) {
            // Reads the node like an event button; the node must not be null, since the parent
            // constructor reads it without a check.
            super(node);
        }
    }
}
