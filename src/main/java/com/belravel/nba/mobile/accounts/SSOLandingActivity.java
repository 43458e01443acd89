/*
 * Holds only constants: the key of the result extra and its four outcomes, and the private
 * constructor prevents instances.
 */
package com.belravel.nba.mobile.accounts;

/**
 * The sign-on landing page's result codes, returned by the login screens as the
 * "YC SSO auth result code" extra; the landing page itself is {@link WaflSSOLandingActivity}.
 */
public final class SSOLandingActivity {

    public static final String EXTRA_RESULT_CODE = "YC SSO auth result code";

    public enum SSOResultCode {LOGIN_SUCCESS, LOGIN_FAILURE, LINK_ACCOUNT_SUCCESS, LINK_ACCOUNT_FAILURE}

    private SSOLandingActivity() {
    }
}
