/*
 * Parses one key date from its Title and Date attributes, each "" when missing; the date is kept
 * as the given text and is not parsed.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/** One offseason key date (OffseasonDates/KeyDate): a title and a display date. */
public class KeyDate {

    public final String title;
    public final String date;

    public KeyDate(Node node) {
        title = Objects.toString(node.getAttributeWithName("Title"), "");
        date = Objects.toString(node.getAttributeWithName("Date"), "");
    }
}
