/*
 * Reads each View child's Type and Id attributes into a WidgetView and keeps the first two in feed
 * order. Any views after the second are ignored.
 */
package com.belravel.nba.mobile.widget;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The widget part of the home feed (Widget/View@Type,@Id): the two panels the widget shows. A
 * feed with fewer than two views leaves the missing panel null (the widget then keeps its own).
 */
public class HomeWidgetData {

    public final WidgetView first;
    public final WidgetView second;

    public HomeWidgetData(Node node) {
        ArrayList<WidgetView> views = new ArrayList<>();
        // An unknown or missing Type becomes LOADING through fromString, and a missing Id becomes
        // an empty string.
        for (Node n : node.getChildrenWithName("View"))
            views.add(new WidgetView(WidgetViewType.fromString(n.getAttributeWithName("Type")),
                    Objects.toString(n.getAttributeWithName("Id"), "")));
        first = views.size() > 0 ? views.get(0) : null;
        second = views.size() > 1 ? views.get(1) : null;
    }
}
