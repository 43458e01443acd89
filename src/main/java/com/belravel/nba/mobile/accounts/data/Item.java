/*
 * One selectable choice read from the attributes of a slide's Item element; its action string
 * becomes a YCUrl when requested.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One choice on a personalization slide ({@code <Item id=".." title=".." image=".." action=".."/>}).
 */
public class Item implements Serializable {

    private final String id;
    private final String title;
    private final String image;
    private final String action;

    public Item(Node node) {
        id = node.getAttributeWithName("id");
        title = node.getAttributeWithName("title");
        image = node.getAttributeWithName("image");
        action = node.getAttributeWithName("action");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /** The link run when the item is chosen (e.g. a yc://action/... that saves the choice). */
    public YCUrl getAction() {
        // A new YCUrl is built on every call from the raw attribute, which is null if the element
        // had no action.
        return new YCUrl(action);
    }
}
