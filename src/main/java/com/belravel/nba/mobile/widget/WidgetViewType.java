/*
 * Lists the panel kinds and maps feed text to them by name.
 */
package com.belravel.nba.mobile.widget;

/** What one panel of the home-screen widget shows. */
public enum WidgetViewType {
    MEDIA, SCHEDULE, SCOREBOARD, DRAFT, LOADING;

    /** The type named by the feed; an unknown one shows the loading panel. */
    public static WidgetViewType fromString(String s) {
        if (s != null) {
            // The match ignores case and surrounding whitespace, so " Scoreboard " gives
            // SCOREBOARD; null or unmatched text falls through to LOADING.
            for (WidgetViewType t : values())
                if (t.name().equalsIgnoreCase(s.trim()))
                    return t;
        }
        return LOADING;
    }
}
