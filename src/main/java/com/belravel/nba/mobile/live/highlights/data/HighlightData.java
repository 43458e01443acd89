/*
 * Parses a highlights document into its sections, each a HighlightSection list, plus the
 * unavailable text and image URL, both trimmed.
 */
package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A game's highlights document:
 * <pre>
 * &lt;Highlights&gt;
 *   &lt;UnavailableText&gt;first line is the header\nthe rest the label&lt;/UnavailableText&gt;
 *   &lt;UnavailableImageUrl&gt;...&lt;/UnavailableImageUrl&gt;
 *   &lt;Section Title="..." ShowAllPlaysLink="false"&gt;&lt;Highlight&gt;...&lt;/Highlight&gt;...&lt;/Section&gt;...
 * &lt;/Highlights&gt;
 * </pre>
 * The sections in document order; unavailable_text and unavailableImageUrl are never null.
 */
public class HighlightData extends ArrayList<HighlightSection> {
    public String unavailable_text;
    public String unavailableImageUrl;

    public HighlightData(Node node) {
        // A null document becomes an empty Node, so the result is an empty list and not a
        // NullPointerException.
        if (node == null) {
            node = new Node();
        }
        unavailable_text = node.getTextForChild("UnavailableText").trim();
        unavailableImageUrl = node.getTextForChild("UnavailableImageUrl").trim();
        for (Node section : node.getChildrenWithName("Section")) {
            add(new HighlightSection(section));
        }
    }
}
