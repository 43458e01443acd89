/*
 * Builds a venue calendar by reading each Event node as a VenueEvent, dropping those whose Date
 * did not parse, and filing the rest under their start day in feed order. It also reads the team
 * and the optional download link.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;

import java.util.ArrayList;

/**
 * A venue's calendar (the {@code LOADING_PATH_VENUE_CALENDAR} document): {@code Event} nodes
 * (see {@link VenueEvent}), directly or under {@code Events}, filed by the day they start, in feed
 * order within a day, and an optional {@code ScheduleDownloadUrl}. Events without a readable date
 * are left out.
 */
public class VenueCalendarData extends CalendarData<ArrayList<VenueEvent>> {

    private static final long serialVersionUID = 1L;

    /** Link of a downloadable schedule; empty when the feed gives none. */
    public String scheduleDownloadUrl = "";

    public VenueCalendarData(Node node) {
        if (node == null) {
            return;
        }
        team = new Team(node.getChildWithName("Team"));
        scheduleDownloadUrl = node.getTextForChild("ScheduleDownloadUrl").trim();
        // When an Events child exists, Event nodes directly under the root are ignored.
        Node events = node.getChildWithName("Events");
        for (Node eventNode : (events != null ? events : node).getChildrenWithName("Event")) {
            VenueEvent event = new VenueEvent(eventNode);
            if (event.date_cal == null) {
                continue;
            }
            Event.EventDate key = new Event.EventDate(event.date_cal);
            ArrayList<VenueEvent> day = get(key);
            if (day == null) {
                day = new ArrayList<>();
                put(key, day);
            }
            day.add(event);
            // The VenueEvent itself goes into the sorted list, so getNextFutureEvent and
            // getLatestEvent return full events here, not bare start times.
            addEvent(event);
        }
    }
}
