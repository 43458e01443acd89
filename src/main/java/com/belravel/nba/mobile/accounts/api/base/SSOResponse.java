/*
 * Status and parsed XML of a 2xx sign-on answer, passed to a subclass's handleSuccessfulResponse.
 */
package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.xml.Node;

/**
 * A successful sign-on server answer: its status code and parsed XML.
 */
public class SSOResponse {

    private final int mStatusCode;
    private final Node mResponseNode;

    public SSOResponse(int statusCode, Node responseNode) {
        mStatusCode = statusCode;
        // The node is null when the answer had no body.
        mResponseNode = responseNode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Node getResponseNode() {
        return mResponseNode;
    }
}
