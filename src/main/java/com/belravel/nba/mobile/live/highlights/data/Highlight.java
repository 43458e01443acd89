/*
 * Reads one Highlight node into trimmed text fields. Type is kept as the raw play-type text, which
 * HighlightAdapter.iconForType later maps to an icon.
 */
package com.belravel.nba.mobile.live.highlights.data;

import com.belravel.common.android.xml.Node;

/**
 * One replay of a highlights section ({@code <Highlight>}): Id (the replay id whose cameras the
 * player loads), Title, Description, Time, Type (the play type, which picks the row icon) and
 * ThumbUrl.
 */
public class Highlight {
    public String id;
    public String title;
    public String description;
    public String time;
    public String type;
    public String thumbUrl;

    public Highlight(Node node) {
        id = node.getTextForChild("Id").trim();
        title = node.getTextForChild("Title").trim();
        description = node.getTextForChild("Description").trim();
        time = node.getTextForChild("Time").trim();
        type = node.getTextForChild("Type").trim();
        thumbUrl = node.getTextForChild("ThumbUrl").trim();
    }
}
