package com.belravel.common.android.bus.events;

/**
 * Asks the home screen to refresh its feed.
 */
public class YCForceRefreshHomeIndex {
}
