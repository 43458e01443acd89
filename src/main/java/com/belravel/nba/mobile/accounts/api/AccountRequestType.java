/*
 * Tags for each sign-on server call; a method sets one so its result and log lines name the call.
 */
package com.belravel.nba.mobile.accounts.api;

/**
 * The sign-on requests a listener can be told about; each callback names the request it answers.
 */
public enum AccountRequestType {
    AUTHENTICATE,
    REGISTER,
    CHECK_IDENTITY,
    LINK_ACCOUNT,
    UNLINK_ACCOUNT,
    GET_COMBINED_PROFILE,
    GET_PROFILE_SEGMENT,
    UPDATE_PROFILE_SEGMENT,
    PW_RESET_BEGIN,
    PW_RESET_VALIDATE,
    PW_RESET_END
}
