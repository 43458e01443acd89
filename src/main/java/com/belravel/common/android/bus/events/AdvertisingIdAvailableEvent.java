package com.belravel.common.android.bus.events;

/**
 * Posted on the default RxBus once the advertising id has been read, so work that needs it (the
 * segmented navigation menu fetch) can go on.
 */
public class AdvertisingIdAvailableEvent {
}
