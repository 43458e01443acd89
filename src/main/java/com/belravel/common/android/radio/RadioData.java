/*
 * Streams are read once in the constructor, in document order, and afterwards are only read
 * through size and get.
 */
package com.belravel.common.android.radio;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio streams of a radio document: {@code <Stream Id="..." Url="..."/>} children.
 */
public class RadioData {

    private final List<Stream> mStreams = new ArrayList<>();

    public RadioData(Node node) {
        if (node == null) {
            return;
        }
        for (Node streamNode : node.getChildrenWithName("Stream")) {
            String url = streamNode.getAttributeWithName("Url");
            // Streams whose Url is missing or blank are skipped, and the kept url is trimmed. For
            // example, three Stream children, one with Url=" ", give size 2. Id may be null.
            if (url != null && url.trim().length() > 0) {
                mStreams.add(new Stream(url.trim(), streamNode.getAttributeWithName("Id")));
            }
        }
    }

    public int size() {
        return mStreams.size();
    }

    public Stream get(int index) {
        return mStreams.get(index);
    }
}
