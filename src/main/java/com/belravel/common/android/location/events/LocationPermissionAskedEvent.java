package com.belravel.common.android.location.events;

/**
 * Posted on the default RxBus when the app checks or asks for the location permission.
 */
public class LocationPermissionAskedEvent {
}
