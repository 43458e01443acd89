/*
 * Each Button child becomes one ButtonItem, added in the constructor in the order the node returns
 * them; MediaData builds this list from its Buttons child.
 */
package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The filter tabs of a media feed: the {@code <Button>} children of its {@code <Buttons>}
 * element, in document order. An absent element gives no tabs.
 */
public class ButtonData extends ArrayList<ButtonItem> {

    public ButtonData(Node node) {
        if (node == null) {
            return;
        }
        for (Node button : node.getChildrenWithName("Button")) {
            add(new ButtonItem(button));
        }
    }
}
