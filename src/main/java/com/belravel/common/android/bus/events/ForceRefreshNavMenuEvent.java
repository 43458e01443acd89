package com.belravel.common.android.bus.events;

/**
 * Asks the config to load the navigation menu document again.
 */
public class ForceRefreshNavMenuEvent {
}
