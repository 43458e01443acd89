/*
 * Builds one group from its node, turning each Item child into a MediaItem tagged with the group.
 * Id and name fall back to "" when missing or when the node is null. The type flags are updated as
 * each item is added, so they describe exactly the items in the list.
 */
package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One section of a media feed: a {@code <Group Name= Id=>} with its {@code <Item>} children, in
 * document order. The has* flags say which kinds of item the group holds (an item of type
 * MULTIPLE counts for every kind), so a filter tab shows the group's header only when it has
 * something to show under it.
 */
public class MediaGroup extends ArrayList<MediaItem> {

    public String id = "";
    public String name = "";

    public boolean hasNews;
    public boolean hasVideo;
    public boolean hasAudio;
    public boolean hasPhotos;
    public boolean hasBlogs;

    public MediaGroup(Node node) {
        if (node == null) {
            return;
        }
        id = node.hasAttributeWithName("Id") ? node.getAttributeWithName("Id") : "";
        name = node.hasAttributeWithName("Name") ? node.getAttributeWithName("Name") : "";
        for (Node itemNode : node.getChildrenWithName("Item")) {
            MediaItem item = new MediaItem(itemNode);
            // Items that name no group of their own take this group's id: an item with an empty
            // groupId in group "g1" ends up with "g1".
            item.groupId = item.groupId.isEmpty() ? id : item.groupId;
            add(item);
            // The flags are ORed bit by bit, so an item whose mask has both the video and audio
            // bits sets both flags, and a flag never goes back to false.
            int mask = item.type.getBitmask();
            hasNews |= (mask & MediaItem.Type.NEWS.getBitmask()) != 0;
            hasVideo |= (mask & MediaItem.Type.VIDEO.getBitmask()) != 0;
            hasAudio |= (mask & MediaItem.Type.AUDIO.getBitmask()) != 0;
            hasPhotos |= (mask & MediaItem.Type.PHOTOS.getBitmask()) != 0;
            hasBlogs |= (mask & MediaItem.Type.BLOG.getBitmask()) != 0;
        }
    }
}
