/*
 * Builds one immutable soccer event from a Play node. Its Type code becomes a PlayType, and every
 * other attribute becomes a string that is never null; SoccerPlaysData creates one per Play child
 * and reuses the text helper for its own attributes.
 */
package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One soccer match event, read from a {@code Play} node, e.g.
 * {@code <Play Type="G" Time="23'" Home="true" Title="GOAL" SubTitle="J. Smith"/>}.
 */
public class SoccerPlay implements Serializable {

    private static final long serialVersionUID = 1L;

    /** G goal, S substitution, D second yellow, Y yellow card, R red card, T game status (time marker). */
    public enum PlayType {
        G, S, D, Y, R, T
    }

    public final PlayType type;
    public final String time;
    public final boolean isHome;
    public final String title;
    public final String subTitle;

    public SoccerPlay(Node node) {
        PlayType parsed = PlayType.T;
        String value = node.getAttributeWithName("Type");
        if (value != null) {
            try {
                // valueOf matches constant names exactly, so the code is trimmed and upper-cased
                // first, and " g " becomes G. Locale.US keeps the case mapping independent of the
                // device language.
                parsed = PlayType.valueOf(value.trim().toUpperCase(java.util.Locale.US));
            } catch (IllegalArgumentException e) {
                parsed = PlayType.T;
            }
        }
        type = parsed;
        time = text(node, "Time");
        // Only "true" in any letter case marks a home event; a missing attribute or any other
        // value means away.
        isHome = "true".equalsIgnoreCase(node.getAttributeWithName("Home"));
        title = text(node, "Title");
        subTitle = text(node, "SubTitle");
    }

    /**
     * Missing attributes become "", so times and titles can be shown without null checks.
     */
    static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
