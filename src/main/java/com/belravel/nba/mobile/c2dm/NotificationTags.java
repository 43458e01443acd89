/*
 * Collects every Tag child of a tags node, in document order, as a list of topics and finds one by
 * id; a null node gives an empty list.
 */
package com.belravel.nba.mobile.c2dm;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The push topics of the app (or of one team): the {@code <Tag>} children of the tags document.
 */
public class NotificationTags extends ArrayList<NotificationTag> {

    public NotificationTags(Node node) {
        if (node == null) return;
        for (Node tag : node.getChildrenWithName("Tag")) {
            add(new NotificationTag(tag));
        }
    }

    /** The tag with this id, or null. */
    public NotificationTag getTag(String tagId) {
        for (NotificationTag tag : this) {
            // The null check skips tags with no id attribute, so getTag(null) returns null rather
            // than a tag without an id; with duplicate ids the first in the list wins.
            if (tag.tag_id != null && tag.tag_id.equals(tagId)) return tag;
        }
        return null;
    }
}
