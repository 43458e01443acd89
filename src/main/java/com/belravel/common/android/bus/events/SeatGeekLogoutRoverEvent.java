package com.belravel.common.android.bus.events;

/**
 * Posted on the default RxBus when the user has signed out of SeatGeek, so that Rover drops the SeatGeek ids.
 */
public class SeatGeekLogoutRoverEvent {
}
