/*
 * Only "TEXT", in any letter case, gives TEXT; anything else, null included, gives ICON.
 */
package com.belravel.nba.mobile.home.data;

/** How the home filter bar shows its tabs: icons with labels, or text only. */
public enum FilterBarTabType {
    ICON, TEXT;

    public static FilterBarTabType fromString(String s) {
        return "TEXT".equalsIgnoreCase(s) ? TEXT : ICON;
    }
}
