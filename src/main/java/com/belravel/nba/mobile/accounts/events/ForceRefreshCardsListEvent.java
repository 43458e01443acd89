package com.belravel.nba.mobile.accounts.events;

/**
 * Asks the home cards list to reload (the user's segments changed).
 */
public class ForceRefreshCardsListEvent {
}
