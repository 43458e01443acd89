/*
 * Turns one Photo node into a slideshow page. It fills the inherited id, imageUrl, description and
 * slideShowTitle fields, and it adds title and thumbUrl for the calendar grid. Every value read
 * from the node is trimmed of surrounding whitespace.
 */
package com.belravel.nba.mobile.cheerleaders.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;

/**
 * One photo of the cheerleader calendar or its gallery, from a {@code <Photo Id>} node: children
 * Title (the month or caption), ThumbUrl (the grid's image; the full image by default), ImageUrl
 * and Description. It is also a slideshow page.
 */
public class CheerleaderCalendarPhoto extends SlideshowPhoto {

    private static final long serialVersionUID = 1L;

    public String title = "";
    public String thumbUrl = "";

    public CheerleaderCalendarPhoto(Node node) {
        String idAttr = node.getAttributeWithName("Id");
        // The Id attribute wins over an Id child, even when the attribute is present but blank.
        id = idAttr != null ? idAttr.trim() : node.getTextForChild("Id").trim();
        title = node.getTextForChild("Title").trim();
        imageUrl = node.getTextForChild("ImageUrl").trim();
        thumbUrl = node.getTextForChild("ThumbUrl").trim();
        // If a photo has no ThumbUrl, the grid shows its ImageUrl: ThumbUrl blank and ImageUrl
        // a.jpg gives thumbUrl a.jpg.
        if (thumbUrl.isEmpty()) {
            thumbUrl = imageUrl;
        }
        description = node.getTextForChild("Description").trim();
        // The slideshow titles this page with the photo's Title.
        slideShowTitle = title;
    }
}
