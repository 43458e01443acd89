/*
 * Builds the photo list from a Photos child, or from the given node itself, keeping blurRadius and
 * at most MAX_COUNT urls. nextPhoto then hands the photos out in a loop.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The rotating background photos of the home headline (feature images document: Photos@BlurRadius
 * with Photo@Url children), at most MAX_COUNT of them. nextPhoto cycles through them.
 */
public class HeadlinePhotoData extends ArrayList<HeadlinePhotoData.Photo> {

    /** Set by Config per device class. */
    public static int MAX_COUNT = 5;

    public static class Photo {
        public final String url;

        public Photo(String url) {
            this.url = url;
        }
    }

    public int blurRadius;
    private int mNext;

    public HeadlinePhotoData(Node node) {
        Node photos = node.hasChildWithName("Photos") ? node.getChildWithName("Photos") : node;
        // Read with a default of 0.
        blurRadius = photos.getIntAttributeWithName("BlurRadius", 0);
        for (Node n : photos.getChildrenWithName("Photo")) {
            // MAX_COUNT is read only here, so changing it later does not affect lists already
            // built.
            if (size() >= MAX_COUNT)
                break;
            String url = n.getAttributeWithName("Url");
            // A photo without a Url attribute may carry its url as element text; empty urls are
            // skipped and kept urls are trimmed.
            if (url == null || url.length() == 0)
                url = n.getText();
            if (url != null && url.length() > 0)
                add(new Photo(url.trim()));
        }
    }

    /** The next photo, wrapping to the first after the last; null when there are none. */
    public synchronized Photo nextPhoto() {
        if (isEmpty())
            return null;
        Photo photo = get(mNext % size());
        // With size 3 the calls return indexes 0, 1, 2, 0 and so on; the modulo on read also copes
        // with a list that has shrunk since mNext was set.
        mNext = (mNext + 1) % size();
        return photo;
    }
}
