/*
 * Parses a cameras document into a list of CameraAngle entries plus the text shown outside the
 * venue.
 */
package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The live (or one replay's) cameras document:
 * <pre>
 * &lt;Cameras&gt;
 *   &lt;UnavailableText&gt;shown outside the venue&lt;/UnavailableText&gt;
 *   &lt;DefaultCameraId&gt;c1&lt;/DefaultCameraId&gt;
 *   &lt;Camera&gt;&lt;Id/&gt;&lt;Title/&gt;&lt;Url/&gt;&lt;ThumbUrl/&gt;&lt;Index/&gt;&lt;UseMulticastPlayer/&gt;&lt;/Camera&gt;...
 * &lt;/Cameras&gt;
 * </pre>
 * The cameras in document order; unavailable_text is never null.
 */
public class CameraData extends ArrayList<CameraAngle> {
    public String unavailable_text;

    public CameraData(Node node) {
        // A null document is read as an empty Node. That gives an empty list instead of a
        // NullPointerException on the first lookup.
        if (node == null) {
            node = new Node();
        }
        unavailable_text = node.getTextForChild("UnavailableText").trim();
        for (Node camera : node.getChildrenWithName("Camera")) {
            add(new CameraAngle(camera));
        }
    }
}
