/*
 * Turns a wallpapers node into a list of Downloadable items, one per Item child.
 */
package com.belravel.nba.mobile.wallpapers;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers document: its {@code <Item>} children (see {@link Downloadable}), in document
 * order.
 */
public class WallpaperData {

    public final List<Downloadable> wallpapers = new ArrayList<>();

    public WallpaperData(Node node) {
        // A null node gives an empty list instead of failing. The list is created at declaration,
        // before this check, so the field is never null.
        if (node == null) {
            return;
        }
        for (Node item : node.getChildrenWithName("Item")) {
            wallpapers.add(new Downloadable(item));
        }
    }
}
