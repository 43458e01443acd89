/*
 * Parses a gallery node into header fields plus the list of its photos, since the class is itself
 * the ArrayList that the grid adapter shows. The constructor fills the header fields first, then
 * appends one Photo per entry.
 */
package com.belravel.nba.mobile.media.photos.data;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * A photo gallery ({@code <Gallery>} document): Title, Description, Date (ISO 8601; shown as
 * {@link #date} "MMM d, yyyy" and {@link #time} "h:mm a", or as sent when unreadable),
 * SponsorAdImageUrl, SponsorAdText, Social (share texts; {@link #socialUrl} is its link) and the
 * {@code <Photo>} entries, in document order (see {@link Photo}). Ads are added to the list by the
 * gallery screen.
 */
public class PhotoData extends ArrayList<Photo> {

    public String title;
    public String description;
    public String date = "";
    public String time = "";
    public String sponsorAdImageUrl;
    public String sponsorAdText;
    public SocialShareData social;
    public String socialUrl;

    public PhotoData(Node node) {
        // A null node becomes an empty one, so the reads below need no null checks.
        if (node == null) {
            node = new Node();
        }
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        sponsorAdImageUrl = node.getTextForChild("SponsorAdImageUrl").trim();
        sponsorAdText = node.getTextForChild("SponsorAdText");
        social = new SocialShareData(node.getChildWithName("Social"));
        // Read from the SocialShareData built on the line above, so that object has to exist
        // first.
        socialUrl = social.url;

        String timestamp = node.getTextForChild("Date").trim();
        if (!timestamp.isEmpty()) {
            try {
                Date d = DateFormatter.parseIso8601(timestamp);
                date = DateFormatter.formatDate(d, DateFormatter.DATE_FORMATTER_MONTH_SHORT);
                time = DateFormatter.formatTime(d, false);
            } catch (ParseException e) {
                // On a failed parse only date takes the raw text; time stays empty.
                date = timestamp;
            }
        }

        Node photos = node.getChildWithName("Photos");
        // Photo entries come from a Photos wrapper when there is one, otherwise straight from the
        // Gallery node, so both document shapes load.
        for (Node photo : (photos != null ? photos : node).getChildrenWithName("Photo")) {
            add(new Photo(photo));
        }
    }
}
