/*
 * Builds one section's list of Highlight entries and reads the section's title and link flag.
 */
package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A titled group of highlights ({@code <Section Title="1st Quarter" ShowAllPlaysLink="true">}); when
 * ShowAllPlaysLink is true the list adds a link to the game's drives after it.
 */
public class HighlightSection extends ArrayList<Highlight> {
    public String title;
    public boolean show_all_plays_link;

    public HighlightSection(Node node) {
        // A Title attribute wins over a Title child; only the child's text is trimmed.
        title = node.hasAttributeWithName("Title") ? node.getAttributeWithName("Title") : node.getTextForChild("Title").trim();
        show_all_plays_link = node.getBooleanAttributeWithName("ShowAllPlaysLink");
        for (Node highlight : node.getChildrenWithName("Highlight")) {
            add(new Highlight(highlight));
        }
    }
}
