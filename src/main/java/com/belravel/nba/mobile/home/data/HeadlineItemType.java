/*
 * Maps the Type attribute of headline items to a card kind, giving null for anything that does not
 * match.
 */
package com.belravel.nba.mobile.home.data;

/** The kinds of card in the home headline carousel (HeadlineItem@Type). */
public enum HeadlineItemType {
    BOXSCORE, EVENT, HEADLINELINK, MEDIA, BLANK, KEYDATES, DRAFT, WEBSITE;

    /** The type named by the feed, or null for an unknown one (such items are skipped). */
    public static HeadlineItemType fromString(String type) {
        if (type == null)
            return null;
        try {
            // The value is trimmed and upper-cased first, so " media" matches MEDIA; a name not in
            // the enum throws and the result becomes null.
            return valueOf(type.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
