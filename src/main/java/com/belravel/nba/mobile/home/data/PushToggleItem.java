/*
 * Reads one push toggle from its feed node into final fields; a missing TagId or Description
 * becomes an empty string rather than null.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * A push-notification switch card's item (PushToggle@TagId,@Description,@Enabled): one tag the
 * user turns on or off.
 */
public class PushToggleItem {

    public final String tag_id;
    public final String description;
    public final boolean enabled;

    /**
     * The node itself must be non-null, since every field is read from it directly.
     */
    public PushToggleItem(Node node) {
        tag_id = Objects.toString(node.getAttributeWithName("TagId"), "");
        description = Objects.toString(node.getAttributeWithName("Description"), "");
        enabled = node.getBooleanAttributeWithName("Enabled");
    }
}
