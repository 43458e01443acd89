/*
 * Reads the game-day fan-type choices from a config node into a list of items. Each item holds the
 * trimmed Title, ImageUrl and Path texts of one Item node. The constructor accepts Items either
 * under an Items wrapper or directly under the given node, and a null node gives an empty list.
 */
package com.belravel.nba.mobile.gameday.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The game-day "fan type" choices (a config document of {@code Item} nodes, directly or under
 * {@code Items}): each has a Title, an ImageUrl (its icon) and a Path (the card feed shown for
 * that fan type).
 */
public class CardOptionsConfig {

    /**
     * Filled only by the constructor. A config that fails to parse or is empty leaves it empty,
     * never null.
     */
    private final ArrayList<GamedayConfigItem> mItems = new ArrayList<>();

    public CardOptionsConfig(Node node) {
        if (node == null) {
            return;
        }
        // When an Items child exists it is the only place searched; Item nodes sitting directly
        // beside it are then ignored.
        Node items = node.getChildWithName("Items");
        for (Node item : (items != null ? items : node).getChildrenWithName("Item")) {
            mItems.add(new GamedayConfigItem(item));
        }
    }

    /**
     * Returns the internal list itself, so a change made by a caller changes this config.
     */
    public ArrayList<GamedayConfigItem> getItems() {
        return mItems;
    }

    /** One fan type. */
    public static class GamedayConfigItem {

        private final String mTitle;
        private final String mImageUrl;
        private final String mPath;

        GamedayConfigItem(Node node) {
            // Trimming removes stray whitespace around the feed's text so that titles, URLs and
            // paths compare and display cleanly.
            mTitle = node.getTextForChild("Title").trim();
            mImageUrl = node.getTextForChild("ImageUrl").trim();
            mPath = node.getTextForChild("Path").trim();
        }

        public String getTitle() {
            return mTitle;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        /** The card feed path of this fan type; empty when the config gives none. */
        public String getPath() {
            return mPath;
        }
    }
}
