/*
 * Turns one Photo node into a roster entry that also serves as a slideshow page. Id, Name,
 * ImageUrl, ThumbUrl and Description are read and trimmed into the inherited and local fields. The
 * cheerleader's name becomes the page title.
 */
package com.belravel.nba.mobile.cheerleaders.roster;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;

/**
 * One cheerleader (roster) or gallery photo, from a {@code <Photo Id>} node: children Name,
 * ThumbUrl (the grid's image; the full image by default), ImageUrl (the slideshow's image) and
 * Description. It is also a slideshow page, titled with the name in a roster slideshow.
 */
public class CheerleaderRosterPhoto extends SlideshowPhoto {

    private static final long serialVersionUID = 1L;

    public String name = "";
    public String thumbUrl = "";

    public CheerleaderRosterPhoto(Node node) {
        String idAttr = node.getAttributeWithName("Id");
        // A present Id attribute is used even if blank; only a missing attribute falls back to the
        // Id child.
        id = idAttr != null ? idAttr.trim() : node.getTextForChild("Id").trim();
        name = node.getTextForChild("Name").trim();
        imageUrl = node.getTextForChild("ImageUrl").trim();
        thumbUrl = node.getTextForChild("ThumbUrl").trim();
        // A blank ThumbUrl falls back to ImageUrl, so the grid and the slideshow then load the
        // same picture.
        if (thumbUrl.isEmpty()) {
            thumbUrl = imageUrl;
        }
        description = node.getTextForChild("Description").trim();
        slideShowTitle = name;
    }
}
