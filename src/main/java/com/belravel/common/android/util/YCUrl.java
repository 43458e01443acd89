/*
 * Parses the link eagerly in the constructor into scheme, host, path, path segments and an ordered
 * parameter map. The getters then only read those fields. The original trimmed string is kept
 * unchanged for toString and toStringUrl. Type classification is recomputed from scheme and host
 * on each call.
 */
package com.belravel.common.android.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An app link of the form {@code yc://feature/NAME?key=value&key2=value2} (a screen) or
 * {@code yc://action/NAME?...} (an action). Any other string is kept as it is, so web links can
 * be carried in the same object; {@link #isYCLink()} tells them apart.
 *
 * Parsing is plain string splitting: '#' ends the link, the first '?' starts the query, '&'
 * separates parameters and the first '=' splits key from value. Values are percent-decoded
 * ("%20" gives a space); a '+' is kept as it is.
 */
public class YCUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String SCHEME = "yc";

    /** What a yc link names after the scheme. */
    public enum Type {
        FEATURE,
        ACTION,
        NONE
    }

    private final String mUrl;
    /**
     * Each part defaults to "" rather than null, so that a link missing a part still gives
     * non-null getters.
     */
    private String mScheme = "";
    private String mHost = "";
    private String mPath = "";
    private String mQuery = "";
    private final ArrayList<String> mPathSegments = new ArrayList<>();
    /**
     * A LinkedHashMap keeps parameters in link order; the case-insensitive lookup depends on that
     * order.
     */
    private final LinkedHashMap<String, String> mParameters = new LinkedHashMap<>();

    /** A null url is treated as an empty one: no scheme, no path, no parameters. */
    public YCUrl(String url) {
        // Trimming means surrounding whitespace is absent from toString as well as from the parsed
        // parts.
        mUrl = url == null ? "" : url.trim();
        parse();
    }

    private void parse() {
        String rest = mUrl;
        // The fragment is dropped before the query split, so a '?' after '#' does not start a
        // query.
        int hash = rest.indexOf('#');
        if (hash >= 0) rest = rest.substring(0, hash);

        // Only the first '?' splits; later '?' characters stay inside the query text.
        int question = rest.indexOf('?');
        if (question >= 0) {
            mQuery = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }

        int colon = rest.indexOf("://");
        if (colon > 0) {
            mScheme = rest.substring(0, colon);
            rest = rest.substring(colon + 3);
            int slash = rest.indexOf('/');
            mHost = slash >= 0 ? rest.substring(0, slash) : rest;
            mPath = slash >= 0 ? rest.substring(slash) : "";
        } else {
            mPath = rest;
        }

        // Empty segments from leading, doubled or trailing slashes are skipped; the segments are
        // decoded, while mPath stays raw.
        for (String segment : mPath.split("/")) {
            if (segment.length() > 0) mPathSegments.add(decode(segment));
        }

        if (mQuery.length() > 0) {
            for (String pair : mQuery.split("&")) {
                if (pair.length() == 0) continue;
                // For example "a=1=2" gives key "a" and value "1=2", since only the first '='
                // splits.
                int eq = pair.indexOf('=');
                String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
                // A bare "flag" gets the value "", which tells it apart from an absent key (null).
                String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
                // The first occurrence of a key wins.
                if (!mParameters.containsKey(key)) mParameters.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        // Text without '%' is returned untouched, so '+' survives here without the protection
        // below.
        if (s.indexOf('%') < 0) return s;
        try {
            // '+' is protected so that it survives decoding (phone numbers, signed values).
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            // A malformed escape such as a lone '%' makes the decoder throw, and the text is then
            // kept undecoded rather than failing the parse.
            return s;
        }
    }

    /** True for a yc:// link naming a feature or an action. */
    public boolean isYCLink() {
        // A "yc" scheme alone is not enough; a host other than feature or action gives false.
        return SCHEME.equalsIgnoreCase(mScheme) && getType() != Type.NONE;
    }

    /** FEATURE for yc://feature/..., ACTION for yc://action/..., NONE for anything else. */
    public Type getType() {
        if (!SCHEME.equalsIgnoreCase(mScheme)) return Type.NONE;
        if ("feature".equalsIgnoreCase(mHost)) return Type.FEATURE;
        if ("action".equalsIgnoreCase(mHost)) return Type.ACTION;
        return Type.NONE;
    }

    /** True for a yc://feature/... link. */
    public boolean isBelraVelFeature() {
        return getType() == Type.FEATURE;
    }

    /** True for a yc://feature/NAME link whose NAME equals the given one (any case). */
    public boolean isBelraVelFeature(String name) {
        // A null name gives false rather than throwing.
        return isBelraVelFeature() && name != null && name.equalsIgnoreCase(getName());
    }

    /** The feature or action name (the first path segment), e.g. "NEWS"; "" when there is none. */
    public String getName() {
        return getFirstPathSegment();
    }

    /** The path after the host, e.g. "/NEWS" for yc://feature/NEWS?id=1; "" when there is none. */
    public String getPath() {
        return mPath;
    }

    /** The first path segment, e.g. "NEWS" for yc://feature/NEWS; "" when the path is empty. */
    public String getFirstPathSegment() {
        return mPathSegments.isEmpty() ? "" : mPathSegments.get(0);
    }

    /** The last path segment; "" when the path is empty. */
    public String getLastPathSegment() {
        return mPathSegments.isEmpty() ? "" : mPathSegments.get(mPathSegments.size() - 1);
    }

    /**
     * The decoded value of a query parameter: "" for "key=" or a bare "key", null when absent. An
     * exact key match is preferred; otherwise the key is matched ignoring case.
     */
    public String getQueryParameter(String key) {
        if (key == null) return null;
        // containsKey is used rather than a null check on get, so an exact key with value "" is
        // returned as is.
        if (mParameters.containsKey(key)) return mParameters.get(key);
        // When several keys differ only in case, the first in link order wins; for "Id=1&ID=2",
        // asking for "id" gives "1".
        for (Map.Entry<String, String> entry : mParameters.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) return entry.getValue();
        }
        return null;
    }

    /** The raw query string after '?', without the '?'; "" when there is none. */
    public String getRequestQueryString() {
        return mQuery;
    }

    /** The link exactly as it was given (trimmed). */
    public String toStringUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
