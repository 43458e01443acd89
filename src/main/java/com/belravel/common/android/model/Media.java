/*
 * Parses the document root into public fields, with one MediaSection per Section child in document
 * order; a null node keeps the empty defaults.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A media document: {@code <Media>} with an optional {@code <HeaderImage>} url, an
 * {@code <Unavailable>} text shown when there are no items, and {@code <Section>} children.
 */
public class Media {

    public String headerImage = "";
    public String unavailable = "";
    public List<MediaSection> mediaSections = new ArrayList<>();

    public Media(Node node) {
        if (node == null) {
            return;
        }
        headerImage = node.getTextForChild("HeaderImage").trim();
        // The header image url is trimmed, but this text is kept exactly as sent.
        unavailable = node.getTextForChild("Unavailable");
        for (Node sectionNode : node.getChildrenWithName("Section")) {
            mediaSections.add(new MediaSection(sectionNode));
        }
    }
}
