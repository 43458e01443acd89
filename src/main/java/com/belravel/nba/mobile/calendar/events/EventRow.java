/*
 * Pairs an event with the row layout it needs, chosen once from whether the event has an image.
 */
package com.belravel.nba.mobile.calendar.events;

/**
 * A row of the events list: the event, shown as a full event row when it has an image and as a
 * simple row otherwise.
 */
public class EventRow {

    public enum Type {EVENT, SIMPLE_EVENT}

    public final VenueEvent event;
    public final Type type;

    public EventRow(VenueEvent event) {
        this.event = event;
        // Decided at construction, so a later change to image_url does not change the row type.
        this.type = event.image_url.isEmpty() ? Type.SIMPLE_EVENT : Type.EVENT;
    }
}
