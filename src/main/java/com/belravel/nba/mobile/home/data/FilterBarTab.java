/*
 * Parses one tab from its Tab node, or builds a bare fallback tab from a list type alone; missing
 * text attributes become "".
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * One tab of the home filter bar or waistband (Tabs/Tab): what kind of list it shows, its title,
 * the feed path of its list and an optional icon.
 */
public class FilterBarTab {

    public final String id;
    public final HomeData.ListType list_type;
    public final String title;
    public final String url;
    public final String icon_url;
    public final String accessibilityText;
    /** The tab the pager opens on. */
    public final boolean isDefault;

    public FilterBarTab(Node node) {
        // A missing or unknown Type gives CARDS.
        list_type = HomeData.ListType.fromServerString(node.getAttributeWithName("Type"));
        String tabId = node.getAttributeWithName("Id");
        // Without an Id the lower-case type name is used, so Type="Scores" gives the id "scores".
        id = tabId != null && tabId.length() > 0 ? tabId : HomeData.ListType.getId(list_type);
        title = Objects.toString(node.getAttributeWithName("Title"), "");
        url = Objects.toString(node.getAttributeWithName("Url"), "");
        icon_url = Objects.toString(node.getAttributeWithName("IconUrl"), "");
        String accessibility = node.getAttributeWithName("AccessibilityText");
        // Only a missing attribute falls back to the title; an empty one stays empty.
        accessibilityText = accessibility != null ? accessibility : title;
        isDefault = node.getBooleanAttributeWithName("Default");
    }

    /** A tab of the given type with no title or path (the fallback when the tab feed fails). */
    public FilterBarTab(HomeData.ListType type) {
        list_type = type;
        // The same id a parsed tab without an Id would get, so the list rows keep matching keys.
        id = HomeData.ListType.getId(type);
        title = "";
        url = "";
        icon_url = "";
        // The upper-case type name, such as "SCORES", is used because there is no title.
        accessibilityText = HomeData.ListType.getServerString(type);
        isDefault = false;
    }
}
