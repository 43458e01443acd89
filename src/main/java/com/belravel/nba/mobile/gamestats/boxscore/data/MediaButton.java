/*
 * Reads a media button from a node: the Title child's text and a YCUrl built from the link child.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** A watch or listen button of the score grid: its title and the yc link it opens. */
public class MediaButton implements Serializable {

    private static final long serialVersionUID = 5516180734427470914L;

    public String title;
    public YCUrl ycUrl;

    public MediaButton(Node node) {
        title = node.getTextForChild("Title");
        String url = node.getTextForChild("URL");
        // The URL child is tried first; the Url spelling is read only when URL yields empty text.
        if (url.isEmpty()) url = node.getTextForChild("Url");
        ycUrl = new YCUrl(url);
    }
}
