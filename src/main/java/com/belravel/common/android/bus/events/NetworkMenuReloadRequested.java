package com.belravel.common.android.bus.events;

/**
 * Posted on the "MODE_UPDATE_BUS" when the navigation menu must be fetched again (mode change).
 */
public class NetworkMenuReloadRequested {
}
