package com.belravel.common.android.bus.events;

/**
 * Posted on the "MODE_UPDATE_BUS" when the list of app modes has been (re)loaded.
 */
public class ModeUpdateRxEvent {
}
