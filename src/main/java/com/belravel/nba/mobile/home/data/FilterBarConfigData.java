/*
 * Reads the legacy home tab bar: the tabs under a Tabs child, or under the given node when it has
 * none, and the Layout attribute of that same node, which is "" when absent.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Objects;

/** The tab-bar configuration of the legacy home screen: its tabs and an optional custom layout name. */
public class FilterBarConfigData {

    public final ArrayList<FilterBarTab> tabs = new ArrayList<>();
    public final String layout;

    public FilterBarConfigData(Node node) {
        // A null node is replaced by new Node() so that parsing can go on without null checks.
        if (node == null)
            node = new Node();
        Node tabsNode = node.hasChildWithName("Tabs") ? node.getChildWithName("Tabs") : node;
        layout = Objects.toString(tabsNode.getAttributeWithName("Layout"), "");
        for (Node n : tabsNode.getChildrenWithName("Tab"))
            tabs.add(new FilterBarTab(n));
    }
}
