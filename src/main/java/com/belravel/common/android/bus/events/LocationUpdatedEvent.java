/*
 * Immutable bus message that holds a reference to the newly known Location as given, without
 * copying it.
 */
package com.belravel.common.android.bus.events;

import android.location.Location;

/**
 * Posted on the default RxBus each time a new device location is known.
 */
public class LocationUpdatedEvent {

    public final Location location;

    public LocationUpdatedEvent(Location location) {
        this.location = location;
    }
}
