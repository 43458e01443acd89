/*
 * Parses the feed's root node once into its groups, its tabs and two display flags; the filter
 * display reads the flags to choose each row's thumbnail size and crop.
 */
package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A media feed: {@code <Media LargeImages="true|false" TopCropImages="true|false">} with an
 * optional {@code <Buttons>} element (the filter tabs, see {@link ButtonData}) and
 * {@code <Group>} sections of items (see {@link MediaGroup}), in document order. hasLargeImages is
 * the thumbnail size for items that do not ask for one; topCropImages crops thumbnails from the
 * top. An empty node gives an empty feed.
 */
public class MediaData extends ArrayList<MediaGroup> {

    public ButtonData buttons;
    public boolean hasLargeImages;
    public boolean topCropImages;

    public MediaData(Node node) {
        if (node == null) {
            // An empty Node stands in for null so the parsing below runs the same way.
            node = new Node();
        }
        hasLargeImages = node.getBooleanAttributeWithName("LargeImages");
        topCropImages = node.getBooleanAttributeWithName("TopCropImages");
        // Built even when there is no Buttons child, so buttons is never null.
        buttons = new ButtonData(node.getChildWithName("Buttons"));
        for (Node group : node.getChildrenWithName("Group")) {
            add(new MediaGroup(group));
        }
    }
}
