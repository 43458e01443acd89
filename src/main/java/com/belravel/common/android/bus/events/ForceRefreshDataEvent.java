package com.belravel.common.android.bus.events;

/**
 * Asks every loaded screen to fetch its data again (posted when the app mode changes).
 */
public class ForceRefreshDataEvent {
}
