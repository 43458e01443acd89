/*
 * Immutable bus message with a single flag for whether the docked player is visible.
 */
package com.belravel.common.android.bus.events;

/**
 * Posted when the docked (mini) player shows or hides; active is true while it is on screen.
 */
public class DockedPlayerActiveEvent {

    public final boolean active;

    public DockedPlayerActiveEvent(boolean active) {
        this.active = active;
    }
}
