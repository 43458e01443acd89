/*
 * Reads one push topic from a parsed XML tag node into fixed fields. Missing text attributes
 * become empty strings and the flags become booleans. Only enabled can change after construction,
 * and it starts from the default flag.
 */
package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One push topic the user can switch on or off:
 * {@code <Tag id=".." title=".." description=".." default="true" exclusive=".." listType=".." hidden="false" test="false"/>}.
 * {@link #exclusive_id} names a tag that must be off while this one is on ("" for none).
 */
public class NotificationTag implements Serializable {

    /**
     * Taken as is, so it stays null when the node has no id attribute; lookups by id must allow
     * for that.
     */
    public final String tag_id;
    public final String title;
    public final String description;
    public final boolean enabled_by_default;
    public final String exclusive_id;
    public final String list_type;
    public final boolean hidden;
    public final boolean isTest;
    /** A header tag only labels a section of the settings list (header="true"). */
    public final boolean isHeader;
    /** Whether the user has it on; starts from the stored choice or the default. */
    public boolean enabled;

    public NotificationTag(Node node) {
        tag_id = node.getAttributeWithName("id");
        title = orEmpty(node.getAttributeWithName("title"));
        description = orEmpty(node.getAttributeWithName("description"));
        enabled_by_default = node.getBooleanAttributeWithName("default");
        exclusive_id = orEmpty(node.getAttributeWithName("exclusive"));
        list_type = orEmpty(node.getAttributeWithName("listType"));
        hidden = node.getBooleanAttributeWithName("hidden");
        isTest = node.getBooleanAttributeWithName("test");
        isHeader = node.getBooleanAttributeWithName("header");
        // A new tag mirrors its default; any later change is made by writing enabled directly.
        enabled = enabled_by_default;
    }

    private static String orEmpty(String s) {
        // Keeps text fields non-null, so callers can compare or show them without a null check.
        return s == null ? "" : s;
    }
}
