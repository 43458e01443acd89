/*
 * Parses one exclusive item: its Id and Type attributes plus four trimmed child texts. Type is
 * mapped to the enum through fromString so later code can branch on it.
 */
package com.belravel.nba.mobile.tickets.hub.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Locale;

/**
 * One exclusive item of a category, from an {@code <Item Id Type>} node: Type "Image", "Video"
 * or "YCUrl"; children Title, PreviewUrl (the row's image), DownloadUrl (the image, the video or
 * the yc:// link) and AdChannel (the video's ad channel).
 */
public class ExclusiveItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        IMAGE, VIDEO, YCURL;

        static Type fromString(String value) {
            // Matching ignores surrounding spaces and case, using a fixed locale, so " video "
            // gives VIDEO.
            String v = value == null ? "" : value.trim().toUpperCase(Locale.US);
            if (v.equals("VIDEO")) return VIDEO;
            // URL and LINK are accepted as YCURL too. Anything else falls through to IMAGE,
            // including a missing or empty Type.
            if (v.equals("YCURL") || v.equals("URL") || v.equals("LINK")) return YCURL;
            return IMAGE;
        }
    }

    public String id = "";
    public Type type = Type.IMAGE;
    public String title = "";
    public String previewUrl = "";
    public String downloadUrl = "";
    public String ad_channel = "";

    public ExclusiveItem(Node node) {
        String idAttr = node.getAttributeWithName("Id");
        // A missing Id attribute gives "" rather than null.
        id = idAttr == null ? "" : idAttr.trim();
        type = Type.fromString(node.getAttributeWithName("Type"));
        title = node.getTextForChild("Title").trim();
        previewUrl = node.getTextForChild("PreviewUrl").trim();
        downloadUrl = node.getTextForChild("DownloadUrl").trim();
        ad_channel = node.getTextForChild("AdChannel").trim();
    }
}
