/*
 * Parses a cameras document into CustomCameraAngle entries and the default camera id. A null
 * document is read as an empty Node, which gives an empty list.
 */
package com.belravel.nba.mobile.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The cameras document (see CameraData) read for the angle-switching player: its cameras and the
 * DefaultCameraId the player starts on ("" when the feed names none).
 */
public class CustomCameraData extends ArrayList<CustomCameraAngle> {
    public String defaultCameraID;

    public CustomCameraData(Node node) {
        if (node == null) {
            node = new Node();
        }
        defaultCameraID = node.getTextForChild("DefaultCameraId").trim();
        for (Node camera : node.getChildrenWithName("Camera")) {
            add(new CustomCameraAngle(camera));
        }
    }
}
