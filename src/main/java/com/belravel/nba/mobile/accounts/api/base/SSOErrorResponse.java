/*
 * Error shown to the user after a failed sign-on step, built either from the server's XML or from
 * texts given by the caller.
 */
package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.xml.Node;

/**
 * The error a sign-on request ended with, shown to the user as a title and message. The server
 * sends {@code <Error><Title/><Message/></Error>} (or the fields at the top level); a missing text
 * falls back to a generic one.
 */
public class SSOErrorResponse {

    private static final String DEFAULT_TITLE = "Error";
    private static final String DEFAULT_MESSAGE = "Something went wrong. Please try again later.";

    public final int code;
    public final String errorTitle;
    public final String errorMessage;

    public SSOErrorResponse(Node node, int code) {
        this.code = code;
        // Prefers an Error child, otherwise reads Title and Message from the node itself; a null
        // node leaves both texts to the defaults.
        Node error = node == null ? null : (node.hasChildWithName("Error") ? node.getChildWithName("Error") : node);
        String title = error == null ? null : error.getTextForChild("Title");
        String message = error == null ? null : error.getTextForChild("Message");
        // Empty text counts as missing. For example, <Error><Title/><Message>Bad
        // password</Message></Error> gives the title "Error" with that message.
        this.errorTitle = title == null || title.isEmpty() ? DEFAULT_TITLE : title;
        this.errorMessage = message == null || message.isEmpty() ? DEFAULT_MESSAGE : message;
    }

    /**
     * The texts are taken as given, with no defaults applied, so a null stays null.
     */
    public SSOErrorResponse(String errorTitle, String errorMessage, int code) {
        this.code = code;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
    }
}
