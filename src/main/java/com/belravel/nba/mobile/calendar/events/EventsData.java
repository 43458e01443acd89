/*
 * Reads every Event child, under Events when that exists and otherwise under the root, into
 * VenueEvents in feed order; a null node gives an empty list. Unlike the calendars, this list
 * keeps undated events.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The upcoming events list (the {@code LOADING_PATH_EVENTS_LIST} document): its {@code Event}
 * nodes, directly or under {@code Events}, in feed order.
 */
public class EventsData extends ArrayList<VenueEvent> {

    private static final long serialVersionUID = 1L;

    public EventsData(Node node) {
        if (node == null) {
            return;
        }
        Node events = node.getChildWithName("Events");
        for (Node eventNode : (events != null ? events : node).getChildrenWithName("Event")) {
            add(new VenueEvent(eventNode));
        }
    }
}
