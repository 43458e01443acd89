/*
 * Holds the signed URL that Gson fills from the answer; url stays null when the answer has no such
 * field.
 */
package com.belravel.nba.mobile.token;

/**
 * The URL signing service's answer, parsed with Gson: the signed version of the requested URL.
 */
public class SignedUrl {

    public String url;
}
