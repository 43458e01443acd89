package com.belravel.nba.mobile.accounts.events;

/**
 * Posted when the signed-in user's profile has been loaded.
 */
public class UserProfileLoadedEvent {
}
