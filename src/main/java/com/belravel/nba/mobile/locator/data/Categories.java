/*
 * Reads the category tree from config into an insertion-ordered map from category name to its
 * subcategory names. Only subcategories for which the given Keywords finds at least one amenity
 * are kept, so the Keywords must be built first. The map can later shrink through removeCategory.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The locator's categories and their subcategories, from the "categories" config
 * ({@code <Category Name>} nodes with {@code <Subcategory Name>} children, directly or under
 * {@code Categories}). A subcategory's name is the search word that lists its amenities, so the
 * subcategories that find no amenity of this venue are left out.
 */
public class Categories extends LinkedHashMap<String, ArrayList<String>> {

    private static final long serialVersionUID = 1L;

    public Categories(Node config, Keywords keywords) {
        if (config == null) return;
        Node list = config.getChildWithName("Categories");
        for (Node category : (list != null ? list : config).getChildrenWithName("Category")) {
            ArrayList<String> subcategories = new ArrayList<>();
            for (Node sub : category.getChildrenWithName("Subcategory")) {
                String name = Location.attr(sub, "Name");
                if (!name.isEmpty() && !keywords.getList(name).isEmpty()) {
                    subcategories.add(name);
                }
            }
            // A category is kept even when all of its subcategories were dropped. A repeated
            // category name replaces the earlier list but keeps its first position.
            put(Location.attr(category, "Name"), subcategories);
        }
    }

    /** The category names, in config order (a copy: categories may be removed meanwhile). */
    public ArrayList<String> getCategories() {
        return new ArrayList<>(keySet());
    }

    public void removeCategory(String category) {
        remove(category);
    }
}
