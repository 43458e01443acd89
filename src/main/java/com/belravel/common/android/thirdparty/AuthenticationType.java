package com.belravel.common.android.thirdparty;

/**
 * The kinds of account a user can sign in or register with.
 */
public enum AuthenticationType {
    ANONYMOUS, BELRAVEL, FACEBOOK, TICKETMASTER
}
