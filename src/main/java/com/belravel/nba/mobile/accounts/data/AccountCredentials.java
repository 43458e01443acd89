/*
 * Serializable credentials carried into a sign-in or account link. They take one of two forms: a
 * token alone, or an email, password and app id. Each public constructor routes through the
 * private one and leaves the other form's fields null.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.nba.mobile.accounts.api.AuthenticationType;

import java.io.Serializable;

/**
 * What a user signs in or links an account with: a third-party token (Facebook) or an
 * email/password pair for an account type, with the app id of the club it belongs to.
 */
public class AccountCredentials implements Serializable {

    public final AuthenticationType accountType;
    public final String token;
    public final String email;
    public final String password;
    public final String appId;

    /**
     * Token form: email, password and appId stay null.
     */
    public AccountCredentials(AuthenticationType accountType, String token) {
        this(accountType, token, null, null, null);
    }

    /**
     * Email form: the token stays null.
     */
    public AccountCredentials(AuthenticationType accountType, String email, String password, String appId) {
        this(accountType, null, email, password, appId);
    }

    private AccountCredentials(AuthenticationType accountType, String token, String email, String password, String appId) {
        this.accountType = accountType;
        this.token = token;
        this.email = email;
        this.password = password;
        this.appId = appId;
    }
}
