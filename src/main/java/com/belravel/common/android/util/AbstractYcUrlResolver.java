/*
 * Shares the fields every link resolver needs. A subclass calls parseYCUrl to load the query
 * parameters into these protected fields, then reads them while building its Intent or fragment.
 * The fields belong to the resolver instance and keep the last parsed link's values until the next
 * parse.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Base of the link resolvers. Each resolver lists the feature or action names it handles in
 * {@link #getFeatures()} and turns a matching {@link YCUrl} into an Intent (or does its work and
 * returns null). {@link #parseYCUrl(YCUrl)} fills the common fields from the link's query:
 * url, title, id, majorResource and minorResource (null when a parameter is absent).
 */
public abstract class AbstractYcUrlResolver {

    /** The "url" parameter, e.g. the web address of a browser link or the number to dial. */
    protected String url;
    /** The "title" parameter, the screen title. */
    protected String title;
    /** The "id" parameter, the item the screen opens. */
    protected String id;
    /** The "majorResource" parameter, the analytics major resource. */
    protected String majorResource;
    /** The "minorResource" parameter, the analytics minor resource. */
    protected String minorResource;

    /** The feature and action names (the NAME of yc://feature/NAME) this resolver handles. */
    public abstract String[] getFeatures();

    /** The Intent that opens the link, or null when the resolver handled it itself. */
    public abstract Intent resolve(YCUrl ycUrl, Context context);

    /** A fragment showing the link in place; null when this resolver only opens screens. */
    public Fragment resolveFragment(YCUrl ycUrl, Context context) {
        return null;
    }

    /** Fills url, title, id, majorResource and minorResource from the link's query. */
    protected void parseYCUrl(YCUrl ycUrl) {
        if (ycUrl == null) {
            // A null link clears every field, so values from an earlier link never carry into the
            // next one.
            url = title = id = majorResource = minorResource = null;
            return;
        }
        // Each field is overwritten on every call, so a parameter missing from this link replaces
        // the older value instead of keeping it.
        url = ycUrl.getQueryParameter("url");
        title = ycUrl.getQueryParameter("title");
        id = ycUrl.getQueryParameter("id");
        majorResource = ycUrl.getQueryParameter("majorResource");
        minorResource = ycUrl.getQueryParameter("minorResource");
    }
}
