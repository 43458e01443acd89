/*
 * Holder for one HTTP request to the sign-on server, filled by a subclass's buildRequest and read
 * field by field in execute.
 */
package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.network.ConnectionFactory;

import java.util.Map;

/**
 * One request to the sign-on server: method, URL, headers, query parameters and body.
 */
public class Request {

    public final ConnectionFactory.RequestMethod method;
    public final String url;
    public final Map<String, String> headers;
    /**
     * May be null when the parameters are already in the URL, as ProfileSegmentMethod does.
     */
    public final Map<String, String> parameters;
    /**
     * Null when nothing is sent, as for a profile segment read.
     */
    public final String body;

    public Request(ConnectionFactory.RequestMethod method, String url, Map<String, String> headers,
                   Map<String, String> parameters, String body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.parameters = parameters;
        this.body = body;
    }
}
