package com.belravel.nba.mobile.accounts.events;

/**
 * Asks the home waistband to reload (the user's segments changed).
 */
public class ForceRefreshWaistbandEvent {
}
