/*
 * Collects the exclusive-content categories of a document. Category nodes come from a Categories
 * wrapper when one exists and from the root otherwise. A null node leaves the final list empty,
 * never null.
 */
package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The season-ticket holders' exclusive content (the {@code LOADING_PATH_EXCLUSIVE_OFFERS}
 * document): its {@code Category} nodes, directly or under {@code Categories}, in feed order.
 */
public class TicketHubData {

    public final ArrayList<ExclusiveCategory> categories = new ArrayList<>();

    public TicketHubData(Node node) {
        if (node == null) {
            return;
        }
        Node list = node.getChildWithName("Categories");
        for (Node category : (list != null ? list : node).getChildrenWithName("Category")) {
            categories.add(new ExclusiveCategory(category));
        }
    }
}
