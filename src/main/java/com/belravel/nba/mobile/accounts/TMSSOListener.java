/*
 * Callback pair for the end of an embedded sign-in: one success call, or one failure call carrying
 * the error and whether to prompt again.
 */
package com.belravel.nba.mobile.accounts;

import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;

/**
 * Told how a Ticketmaster sign-in ended.
 */
public interface TMSSOListener {

    void onTMSSOSuccess();

    void onTMSSOFailure(boolean shouldReprompt, SSOErrorResponse errorResponse);
}
