/*
 * Holds one camera read from a Camera node. The text fields are trimmed, and Index is 0 when
 * missing.
 */
package com.belravel.nba.mobile.live.cameras.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

/**
 * One camera of the cameras feed ({@code <Camera>}): Id, Title, Url (the stream; rtmp:// streams
 * open in the web player), ThumbUrl, Index and UseMulticastPlayer. The thumbnail bitmap is set
 * by the screen once it is fetched.
 */
public class CameraAngle {
    public String id;
    public String title;
    public String url;
    public String thumbUrl;
    public int index;
    public boolean useMulticastPlayer;
    /**
     * Null until the screen stores the fetched thumbnail; the parser never sets it.
     */
    public Bitmap thumb;

    public CameraAngle(Node node) {
        id = node.getTextForChild("Id").trim();
        title = node.getTextForChild("Title").trim();
        url = node.getTextForChild("Url").trim();
        thumbUrl = node.getTextForChild("ThumbUrl").trim();
        index = node.getIntChildWithName("Index", 0);
        useMulticastPlayer = node.getBooleanChildWithName("UseMulticastPlayer");
    }
}
