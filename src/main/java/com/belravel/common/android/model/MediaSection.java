/*
 * Turns each Item child into a MediaItem; other children are ignored, and a null node leaves the
 * list empty.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * One {@code <Section>} of a media document: its {@code <Item>} children, in document order.
 */
public class MediaSection {

    private final List<MediaItem> mItems = new ArrayList<>();

    public MediaSection(Node node) {
        if (node == null) {
            return;
        }
        for (Node itemNode : node.getChildrenWithName("Item")) {
            mItems.add(new MediaItem(itemNode));
        }
    }

    /**
     * Returns the section's own list, not a copy, so a caller's changes show up in the section.
     */
    public List<MediaItem> getItems() {
        return mItems;
    }
}
