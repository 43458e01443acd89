/*
 * Reads a side-menu entry's group id, accessibility text and numeric kind from a menu node, on top
 * of the common values the superclass reads. The type-and-id constructor leaves these fields at
 * their defaults: empty strings and a kind of 0.
 */
package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

/**
 * An entry of the side menu and the bottom tabs. Besides the common values it has a group id
 * (GroupId, handed to the opened screen), an accessibility text (AccessibilityText) and a
 * numeric kind (Kind: 2 = the user's profile, shown with the profile head shot).
 */
public class NavigationSideMenuEntry extends NavigationMenuEntry {

    public String group_id = "";
    public int Type;
    protected String accessibility_text = "";

    public NavigationSideMenuEntry(EntryType type, String id) {
        super(type, id);
    }

    public NavigationSideMenuEntry(Node node, String id) {
        super(node, id);
        group_id = value(node, "GroupId");
        accessibility_text = value(node, "AccessibilityText");
        // Any Kind that is not a whole number, such as "abc" or an empty string, makes parseInt
        // throw NumberFormatException, and the kind becomes 0.
        try {
            Type = Integer.parseInt(value(node, "Kind"));
        } catch (NumberFormatException e) {
            Type = 0;
        }
    }

    public String getAccessibilityText() {
        return accessibility_text;
    }

    /** True for entries built from a cards-style menu document (see NavigationSideMenuCardsEntry). */
    public boolean isConstructedViaCard() {
        return false;
    }
}
