package com.belravel.common.android.bus.events;

/**
 * Posted on the default RxBus when a BelraVel (YC) sign-in has completed.
 */
public class YCLoginCompleteEvent {
}
