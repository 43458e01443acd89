/*
 * Parses a headline Link node, with missing attributes becoming "". HomeData keys these links by
 * id so a HEADLINELINK item can find its image and target url.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/** A HEADLINELINK card of the headline carousel: an image that opens a (yc://) url. */
public class HeadlineLink {

    public final String id;
    public final String imageUrl;
    public final String url;

    public HeadlineLink(Node node) {
        id = Objects.toString(node.getAttributeWithName("Id"), "");
        imageUrl = Objects.toString(node.getAttributeWithName("ImageUrl"), "");
        url = Objects.toString(node.getAttributeWithName("Url"), "");
    }
}
