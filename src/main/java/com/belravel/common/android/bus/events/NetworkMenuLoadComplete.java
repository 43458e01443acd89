package com.belravel.common.android.bus.events;

/**
 * Posted once the navigation menu document from the network has been parsed and applied.
 */
public class NetworkMenuLoadComplete {
}
