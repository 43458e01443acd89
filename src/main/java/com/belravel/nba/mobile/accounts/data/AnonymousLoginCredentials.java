/*
 * Pair of ids for an anonymous sign-in; the advertising id may be null when it is not known.
 */
package com.belravel.nba.mobile.accounts.data;

/**
 * An anonymous sign-in: the device's analytics user id and, when known, its advertising id.
 */
public class AnonymousLoginCredentials {

    public final String userId;
    public final String advertisingId;

    public AnonymousLoginCredentials(String userId, String advertisingId) {
        this.userId = userId;
        this.advertisingId = advertisingId;
    }
}
