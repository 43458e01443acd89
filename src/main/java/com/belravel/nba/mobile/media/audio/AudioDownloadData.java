/*
 * Fills the list in its constructor by wrapping each direct child named Item in a Downloadable; a
 * null node gives an empty list.
 */
package com.belravel.nba.mobile.media.audio;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.wallpapers.Downloadable;

import java.util.ArrayList;

/**
 * The audio downloads (ringtones) document: its {@code <Item>} children (see Downloadable), in
 * document order.
 */
public class AudioDownloadData extends ArrayList<Downloadable> {

    public AudioDownloadData(Node node) {
        if (node == null) {
            return;
        }
        for (Node item : node.getChildrenWithName("Item")) {
            add(new Downloadable(item));
        }
    }
}
