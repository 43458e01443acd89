/*
 * Turns each Category child of the feed node, in order, into a TopCategoriesCardItem in
 * categories; nothing in this class adds to the list after construction.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** All categories the top-categories card offers (Categories/Category), in feed order. */
public class TopCategoriesCardItems {

    public final ArrayList<TopCategoriesCardItem> categories = new ArrayList<>();

    public TopCategoriesCardItems(Node node) {
        for (Node n : node.getChildrenWithName("Category"))
            categories.add(new TopCategoriesCardItem(n));
    }
}
