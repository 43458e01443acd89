/*
 * Parses the fan-type XML config: the root's ssoSegment attribute names the profile segment, and
 * each Item child becomes an Item with an id, a profile field and a title.
 */
package com.belravel.nba.mobile.customization.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

public class FanTypeData {
    public final String segment;
    public List<Item> items;

    public FanTypeData(Node root) {

        segment = root.getAttributeWithName("ssoSegment");
        items = new ArrayList<>();

        // Items stay in document order, which sets both the grid order and the index the adapter
        // stores as the selection.
        for (Node n : root.getChildrenWithName("Item")) {
            items.add(new Item(n));
        }
    }

    public static class Item {
        public final String id;
        public final String profileField;
        public final String title;

        public Item(Node node) {
            id = node.getAttributeWithName("ID");
            profileField = node.getAttributeWithName("ssoProfileField");
            title = node.getTextForChild("Title");
        }
    }
}
