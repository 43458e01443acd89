/*
 * Builds a URL from the caller's query parameters and then the shared defaults, merges default and
 * caller headers, and wraps any POST body. It runs the call synchronously on the shared client and
 * turns every outcome into a Connection instead of throwing. The static maps and flags are global
 * state filled by Config, and each default map is read under its own monitor. A build failure
 * gives code 0, a transport failure gives code 103, and any HTTP answer keeps its own status and
 * body.
 */
package com.belravel.common.android.network;


import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP requests for the platform, made through {@link OkConnectionFactory}'s client.
 * Call it off the UI thread. Every request can carry the default query parameters (platform, os,
 * ff, version, mode, ...) and the default headers (app id, venue) that Config fills at startup.
 */
public class ConnectionFactory {

    private static final String TAG = "ConnectionFactory";
    /** Code of a Connection whose request could not reach the server (no network, timeout). */
    private static final int CODE_NO_CONNECTION = 103;
    /**
     * Delay added before every request while BaseConfig.SIMULATE_SLOW_NETWORK is on.
     */
    private static final long SLOW_NETWORK_DELAY_MILLIS = 2000;

    public enum RequestMethod {
        GET, POST
    }

    /** Query parameters added to every request that asks for the defaults. */
    public static final Map<String, String> DEFAULT_PARAMETERS = new LinkedHashMap<>();
    /** Headers sent with every request that asks for the defaults. */
    public static final Map<String, String> DEFAULT_HEADERS = new LinkedHashMap<>();

    /** Logs every requested URL (Print urls="true" in the app config). */
    public static boolean PRINT_URLS = false;
    /** When false the os_version parameter is left off (OSVersionReporting in the app config). */
    public static boolean USE_OS_PARAM = true;
    /** Logs the status, headers and duration of every answer. */
    public static boolean ENHANCED_DIAGNOSTICS = false;

    /** As the full form, with the default headers and the offline cache allowed. */
    public static Connection getConnection(String url, RequestMethod method, Object body, Map<String, String> headers,
                                           Map<String, String> parameters, boolean useDefaultParameters) {
        // A caller header still replaces a default header with the same name, and cached answers
        // may be used.
        return getConnection(url, method, body, headers, parameters, useDefaultParameters, true, false);
    }

    /**
     * Makes one request and waits for its answer.
     *
     * @param body                 the POST body, a byte[] or a String (sent as UTF-8); ignored for GET
     * @param headers              extra headers; a Content-Type among them types the body
     * @param parameters           extra query parameters
     * @param useDefaultParameters also add {@link #DEFAULT_PARAMETERS}
     * @param useDefaultHeaders    also send {@link #DEFAULT_HEADERS}
     * @param forceNetwork         never answer from the offline cache
     */
    public static Connection getConnection(String url, RequestMethod method, Object body, Map<String, String> headers,
                                           Map<String, String> parameters, boolean useDefaultParameters,
                                           boolean useDefaultHeaders, boolean forceNetwork) {
        // Caller parameters go in first, so a default with the same name is skipped: a caller
        // mode=a stays mode=a even when the defaults hold mode=b. A name already in the URL beats
        // both.
        String fullUrl = addQueryParameters(url, parameters);
        if (useDefaultParameters) fullUrl = addQueryParameters(fullUrl, DEFAULT_PARAMETERS);
        DLog.v(TAG, method + " " + fullUrl, PRINT_URLS);

        if (BaseConfig.SIMULATE_SLOW_NETWORK) {
            try {
                Thread.sleep(SLOW_NETWORK_DELAY_MILLIS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the sleep cleared; the request still goes
                // ahead.
                Thread.currentThread().interrupt();
            }
        }

        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(fullUrl);
            String contentType = null;
            Map<String, String> allHeaders = new LinkedHashMap<>();
            if (useDefaultHeaders) {
                // DEFAULT_HEADERS is a shared static map, so it is copied under its monitor to get
                // one consistent snapshot.
                synchronized (DEFAULT_HEADERS) {
                    allHeaders.putAll(DEFAULT_HEADERS);
                }
            }
            // Added after the defaults, so a caller header replaces a default with the same key.
            if (headers != null) allHeaders.putAll(headers);
            for (Map.Entry<String, String> header : allHeaders.entrySet()) {
                // Null names or values are skipped instead of being passed to the builder.
                if (header.getKey() == null || header.getValue() == null) continue;
                // header() replaces any earlier value of the same name, so each name is sent once.
                builder.header(header.getKey(), header.getValue());
                if ("Content-Type".equalsIgnoreCase(header.getKey())) contentType = header.getValue();
            }
            if (method == RequestMethod.POST) {
                byte[] bytes;
                // A body that is not a byte array is sent as its toString() in UTF-8, and a null
                // body posts an empty one, so a POST always has a body.
                if (body instanceof byte[]) bytes = (byte[]) body;
                else if (body != null) bytes = body.toString().getBytes(Charset.forName("UTF-8"));
                else bytes = new byte[0];
                // With no Content-Type header, or one MediaType.parse rejects, the body is sent
                // untyped.
                builder.post(RequestBody.create(contentType == null ? null : MediaType.parse(contentType), bytes, 0, bytes.length));
            }
            // Skips the HTTP cache even when a cached answer exists.
            if (forceNetwork) builder.cacheControl(CacheControl.FORCE_NETWORK);
            request = builder.build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // A malformed or null URL fails here; the result has code 0 and the exception, which
            // errorPopupMessage shows as a connection problem.
            DLog.v(TAG, "Bad request for " + fullUrl + ": " + e);
            return new Connection(0, null, e);
        }

        long start = System.currentTimeMillis();
        // try-with-resources closes the response after its body has been read in full, which
        // releases the connection.
        try (Response response = OkConnectionFactory.getCachedClient().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            // A missing body becomes an empty array, so data is non-null on every answer.
            byte[] data = responseBody == null ? new byte[0] : responseBody.bytes();
            if (ENHANCED_DIAGNOSTICS) {
                DLog.v(TAG, response.code() + " in " + (System.currentTimeMillis() - start) + " ms for " + fullUrl
                        + (response.cacheResponse() != null ? " (cache)" : "") + "\n" + response.headers(), true);
            }
            // Statuses outside 2xx are returned like any other answer, with their body and no
            // exception.
            return new Connection(response.code(), data, null);
        } catch (IOException e) {
            // No network, timeouts and unreachable hosts all end here the same way.
            DLog.v(TAG, "No connection for " + fullUrl + ": " + e);
            return new Connection(CODE_NO_CONNECTION, null, e);
        }
    }

    /** A GET of the URL as given: no query parameters are added; the default headers are sent. */
    public static Connection getConnectionNoParameters(String url) {
        return getConnection(url, RequestMethod.GET, null, null, null, false, true, false);
    }

    /**
     * Appends the parameters to the URL's query, URL-encoded. Null values, names the URL already
     * carries, and os_version when {@link #USE_OS_PARAM} is off are left out.
     */
    public static String addQueryParameters(String url, Map<String, String> parameters) {
        // A null url, null parameters or an empty map returns the url unchanged.
        if (url == null || parameters == null || parameters.isEmpty()) return url;
        Map<String, String> snapshot;
        // The copy is made under the map's monitor, so a shared map such as DEFAULT_PARAMETERS is
        // read as one snapshot.
        synchronized (parameters) {
            snapshot = new LinkedHashMap<>(parameters);
        }
        String fragment = "";
        // The fragment is cut off and added back at the end, so parameters land before the #:
        // p#top with a set to 1 2 gives p?a=1+2#top.
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        StringBuilder sb = new StringBuilder(url);
        // Decides whether the first pair added starts with ? or with &.
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> parameter : snapshot.entrySet()) {
            String name = parameter.getKey();
            if (name == null || parameter.getValue() == null) continue;
            if (!USE_OS_PARAM && "os_version".equals(name)) continue;
            // Checked against the incoming URL, so a name already in its query is not added again:
            // p?a=1 with a=2 stays p?a=1.
            if (hasParameter(url, name)) continue;
            sb.append(hasQuery ? '&' : '?').append(encode(name)).append('=').append(encode(parameter.getValue()));
            hasQuery = true;
        }
        return sb.append(fragment).toString();
    }

    /** The best known location (BaseConfig.updateBestLocation) as lat, long and accuracy; empty when none. */
    public static Map<String, String> getGeoParameters() {
        Map<String, String> geo = new HashMap<>();
        // BEST_TIME marks that a location has been recorded; without it the map stays empty.
        if (BaseConfig.BEST_TIME != null) {
            geo.put("lat", String.valueOf(BaseConfig.BEST_LAT));
            geo.put("long", String.valueOf(BaseConfig.BEST_LONG));
            geo.put("accuracy", String.valueOf(BaseConfig.BEST_ACCURACY));
        }
        return geo;
    }

    /** The URL with an http scheme turned into https; anything else unchanged. */
    public static String urlToHttps(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    /**
     * Compares the key before each = with the name both raw and encoded; keys are not decoded
     * first.
     */
    private static boolean hasParameter(String url, String name) {
        int q = url.indexOf('?');
        if (q < 0) return false;
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name) || key.equals(encode(name))) return true;
        }
        return false;
    }

    private static String encode(String s) {
        try {
            // Form-style encoding: spaces become + and reserved characters become %XX.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only wraps the checked exception the
            // API declares.
            throw new IllegalStateException(e);
        }
    }
}
