package com.belravel.common.android.bus.events;

/**
 * Posted on the default RxBus when the user has signed out of AXS ticketing.
 */
public class AXSLogoutEvent {
}
