/*
 * Reads a quarter's name through Drive.text, so a missing Name is empty, and builds one Drive per
 * Drive child in order; a quarter without drives keeps an empty list.
 */
package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/** One quarter's drives, read from a {@code Quarter Name="1ST QUARTER"} node holding {@code Drive}s. */
public class Quarter implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final ArrayList<Drive> drives = new ArrayList<>();

    public Quarter(Node node) {
        name = Drive.text(node, "Name");
        for (Node drive : node.getChildrenWithName("Drive")) {
            drives.add(new Drive(drive));
        }
    }
}
