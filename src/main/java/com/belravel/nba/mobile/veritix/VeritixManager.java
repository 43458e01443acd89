/*
 * Offers one static lookup, getUserEmail, and has a private constructor, so the class is never
 * instantiated.
 */
package com.belravel.nba.mobile.veritix;

/**
 * The user's Veritix ticketing account. This app signs in no Veritix account (the platform's
 * account types have none), so there is never a Veritix user.
 */
public class VeritixManager {

    private VeritixManager() {
    }

    /** The signed-in Veritix user's email: always null here, as no Veritix account is signed in. */
    public static String getUserEmail() {
        return null;
    }
}
