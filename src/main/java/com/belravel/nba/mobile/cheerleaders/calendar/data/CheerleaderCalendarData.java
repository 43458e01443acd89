/*
 * Builds the calendar's photo list from a parsed XML node. It reads the Photo children of a Photos
 * child when there is one, and otherwise reads them straight from the given node. Each becomes a
 * CheerleaderCalendarPhoto, kept in document order. The second constructor rebuilds the type from
 * a plain list.
 */
package com.belravel.nba.mobile.cheerleaders.calendar.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cheerleader calendar's photos or its gallery (the
 * {@code LOADING_PATH_CHEERLEADER_CALENDAR} and {@code _GALLERY} documents): their {@code Photo}
 * nodes, directly or under {@code Photos}, in feed order (the first is the cover). Passed between
 * the calendar screens as a plain list.
 */
public class CheerleaderCalendarData extends ArrayList<CheerleaderCalendarPhoto> {

    private static final long serialVersionUID = 1L;

    public CheerleaderCalendarData(Node node) {
        // A null node gives an empty list instead of an exception.
        if (node == null) {
            return;
        }
        Node photos = node.getChildWithName("Photos");
        // When Photos exists, only its children are read, and any Photo nodes beside it on the
        // root are ignored.
        for (Node photo : (photos != null ? photos : node).getChildrenWithName("Photo")) {
            add(new CheerleaderCalendarPhoto(photo));
        }
    }

    /** A copy of a list handed over in an Intent (its items must be calendar photos). */
    public CheerleaderCalendarData(ArrayList<CheerleaderCalendarPhoto> photos) {
        // This is ArrayList's copy constructor, so the new list holds the same photo objects, not
        // copies of them.
        super(photos);
    }
}
