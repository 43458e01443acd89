/*
 * Parses TwitterCollection children into immutable entries in document order; a null node gives
 * none. Each entry's Id is parsed to a long, its Type is mapped to a TimelineType, and Query and
 * Title default to "". getDefaultCollection then picks one entry from that list.
 */
package com.belravel.nba.mobile.social.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The social document: the Twitter timelines the app shows, {@code <TwitterCollection Id=
 * Type="COLLECTION|SEARCH|LIST" Query= Title= Default="true">}, in document order. The default
 * timeline is the one marked Default, else the first.
 */
public class SocialData {

    public enum TimelineType {
        COLLECTION, SEARCH, LIST, UNKNOWN;

        /**
         * Matching ignores case, so "search" gives SEARCH; a null or unrecognised value gives
         * UNKNOWN.
         */
        static TimelineType fromString(String value) {
            for (TimelineType type : values()) {
                if (type.name().equalsIgnoreCase(value)) return type;
            }
            return UNKNOWN;
        }
    }

    public static class TwitterCollection {
        public final long id;
        public final TimelineType type;
        public final String query;
        public final String title;
        public final boolean isDefault;

        TwitterCollection(Node node) {
            long parsedId = 0;
            try {
                // Surrounding spaces are trimmed, so " 123 " parses to 123. A null attribute or a
                // non-numeric value such as "abc" leaves id 0.
                parsedId = Long.parseLong(node.getAttributeWithName("Id").trim());
            } catch (NullPointerException | NumberFormatException e) {
                parsedId = 0;
            }
            id = parsedId;
            type = TimelineType.fromString(node.getAttributeWithName("Type"));
            // Checked with hasAttributeWithName so a missing Query or Title becomes "".
            query = node.hasAttributeWithName("Query") ? node.getAttributeWithName("Query") : "";
            title = node.hasAttributeWithName("Title") ? node.getAttributeWithName("Title") : "";
            isDefault = node.getBooleanAttributeWithName("Default");
        }
    }

    public final ArrayList<TwitterCollection> twitterCollections = new ArrayList<>();

    public SocialData(Node node) {
        if (node == null) {
            return;
        }
        for (Node collection : node.getChildrenWithName("TwitterCollection")) {
            twitterCollections.add(new TwitterCollection(collection));
        }
    }

    /** The default timeline; null when there is none. */
    public TwitterCollection getDefaultCollection() {
        // The first entry marked Default wins, even if later ones are marked too. For [A,
        // B(default), C(default)] the result is B.
        for (TwitterCollection collection : twitterCollections) {
            if (collection.isDefault) return collection;
        }
        // With nothing marked, the first entry is the default; with no entries the result is null.
        return twitterCollections.isEmpty() ? null : twitterCollections.get(0);
    }
}
