/*
 * Carries one answer; granted is fixed at construction, so every new answer is a new event.
 */
package com.belravel.common.android.location.events;

/**
 * Posted on the default RxBus with the answer once the location permission is known.
 */
public class LocationPermissionGrantedEvent {

    public final boolean granted;

    public LocationPermissionGrantedEvent(boolean granted) {
        this.granted = granted;
    }
}
