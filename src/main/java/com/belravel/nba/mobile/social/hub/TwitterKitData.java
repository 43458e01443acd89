/*
 * Reads the Twitter screen's XML node into a serializable value: the starting tweet text and one
 * Item per timeline entry, each parsed by its own constructor. getDefault then picks the timeline
 * to show first. A null node gives empty compose text and no items, so callers can always iterate
 * the list.
 */
package com.belravel.nba.mobile.social.hub;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Twitter screen's document ({@code <TwitterKit>}): ComposeText (the text a new tweet starts
 * with) and the timelines to pick from, {@code <Item Type="SEARCH|COLLECTION|LIST" Default="true">}
 * with Title, Query (search terms, or the collection id), ListSlug and Owner (a list's slug and
 * its owner's screen name), in document order.
 */
public class TwitterKitData implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        SEARCH, COLLECTION, LIST
    }

    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        /** Null when the feed names no known type. */
        public Type type;
        public String title;
        public String listSlug;
        public String owner;
        public boolean isDefault;
        private String query;

        Item(Node node) {
            // The match ignores case, so "list" gives LIST.
            String value = node.getAttributeWithName("Type");
            for (Type t : Type.values()) {
                if (t.name().equalsIgnoreCase(value)) type = t;
            }
            isDefault = node.getBooleanAttributeWithName("Default");
            title = node.getTextForChild("Title");
            // Query, ListSlug and Owner are trimmed so that whitespace around them is dropped.
            // Title is kept as written.
            query = node.getTextForChild("Query").trim();
            listSlug = node.getTextForChild("ListSlug").trim();
            owner = node.getTextForChild("Owner").trim();
        }

        public String getQuery() {
            return query;
        }
    }

    /**
     * Starts as an empty string, so a missing node still leaves a non-null value.
     */
    public String composeText = "";
    public final ArrayList<Item> twitterKitItems = new ArrayList<>();

    public TwitterKitData(Node node) {
        if (node == null) {
            return;
        }
        composeText = node.getTextForChild("ComposeText");
        for (Node item : node.getChildrenWithName("Item")) {
            twitterKitItems.add(new Item(item));
        }
    }

    /** The item marked Default, else the first; null when there are none. */
    public Item getDefault() {
        // When several items are marked Default, the first one wins.
        for (Item item : twitterKitItems) {
            if (item.isDefault) return item;
        }
        return twitterKitItems.isEmpty() ? null : twitterKitItems.get(0);
    }
}
