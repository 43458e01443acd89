/*
 * Carries one immutable flag from the sign-in or sign-out code to its listeners.
 */
package com.belravel.nba.mobile.accounts.events;

/**
 * Posted when the user signs in or out.
 */
public class UserSSOEvent {

    /** True after a sign-in with a real (not anonymous) account, false after a sign-out. */
    public final boolean loggedIn;

    public UserSSOEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
