package com.belravel.nba.mobile.video;

/**
 * RxBus event asking the player screens that run as their own task (the Netball Brightcove player)
 * to close that task.
 */
public class RootActivityCloseEvent {
}
