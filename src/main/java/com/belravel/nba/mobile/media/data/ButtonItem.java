/*
 * Holds one button's type, text and icon name, each read from the same-named attribute of an XML
 * node.
 */
package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

public class ButtonItem {
    public String type;
    public String text;
    public String iconName;
    public ButtonItem(Node node) {
        this.type = node.getAttributeWithName("Type");
        this.text = node.getAttributeWithName("Text");
        this.iconName = node.getAttributeWithName("IconName");
    }
}
