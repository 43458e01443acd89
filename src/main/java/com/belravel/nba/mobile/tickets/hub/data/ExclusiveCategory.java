/*
 * Builds one category from a Category node: the trimmed Title and ImageUrl, then one ExclusiveItem
 * per Item child, and is itself that item list. Items come from an Items wrapper when there is
 * one, otherwise straight from the category node. With a wrapper present, bare Item children are
 * ignored.
 */
package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A category of exclusive content, from a {@code <Category>} node: children Title, ImageUrl (the
 * row's icon) and its {@code Item} nodes (directly or under {@code Items}), in feed order.
 */
public class ExclusiveCategory extends ArrayList<ExclusiveItem> {

    private static final long serialVersionUID = 1L;

    public String title = "";
    public String imageUrl = "";

    public ExclusiveCategory(Node node) {
        title = node.getTextForChild("Title").trim();
        imageUrl = node.getTextForChild("ImageUrl").trim();
        Node items = node.getChildWithName("Items");
        for (Node item : (items != null ? items : node).getChildrenWithName("Item")) {
            add(new ExclusiveItem(item));
        }
    }
}
