/*
 * Parses a recap node into public fields, each with a default: "" for strings, 0 for the gallery
 * count, an unavailable VideoRecap and an empty SocialShareData. A null node leaves all of these
 * in place. The gallery, stars and video are read only when their child exists. The share link is
 * taken from the social data after that data is built.
 */
package com.belravel.nba.mobile.gamestats.recap;

import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;

/**
 * A game's recap, read from the recap document: {@code <Available>}, {@code <Headline>},
 * {@code <Story>}, {@code <Time>}, {@code <ImageUrl>}, the photo gallery ({@code <Gallery Id Count>}),
 * the three stars ({@code <ThreeStars><Star Name Description/>...}), the video recap
 * ({@code <VideoRecap>}, a media item) and the {@code <Social>} share texts.
 */
public class RecapData extends GameStatsData {

    private static final long serialVersionUID = -1658034950413772981L;

    /**
     * The recap's video: the {@code <VideoRecap>} element read as a media item (Type attribute, Id,
     * Title, Url... children), available when the feed says so or, without a flag, when it has a Url.
     */
    public static class VideoRecap extends Node {

        private static final long serialVersionUID = 4436093265431925785L;

        /**
         * Only these attributes are carried into the media item; any others on VideoRecap,
         * including Available, are read but not copied.
         */
        private static final String[] ITEM_ATTRIBUTES = {"Type", "Subtype", "VideoType", "ThumbnailType"};

        public final boolean available;

        public VideoRecap(Node node) {
            // super must run first, so the null case is handled inside its argument: a null node
            // gives an empty Item with no text.
            super("Item", node == null ? "" : node.getText());
            if (node == null) {
                available = false;
                return;
            }
            for (String attribute : ITEM_ATTRIBUTES) {
                if (node.hasAttributeWithName(attribute)) {
                    setAttribute(attribute, node.getAttributeWithName(attribute));
                }
            }
            for (Node child : node.getChildren()) {
                addChild(child);
            }
            // Example: with no Available attribute and a Url child of "  ", the trimmed Url is
            // empty, so the video counts as unavailable.
            available = node.hasAttributeWithName("Available")
                    ? node.getBooleanAttributeWithName("Available")
                    : node.getTextForChild("Url").trim().length() > 0;
        }
    }

    public boolean available;
    public String headline = "";
    public String story = "";
    public String time = "";
    public String imageUrl = "";
    public String socialUrl = "";
    public String galleryId = "";
    /**
     * 0 when there is no Gallery child.
     */
    public int galleryCount;

    /**
     * Each star's fields stay "" when the ThreeStars child or that star is missing.
     */
    public String firstStarName = "", firstStarDescription = "";
    public String secondStarName = "", secondStarDescription = "";
    public String thirdStarName = "", thirdStarDescription = "";

    public VideoRecap videoRecap = new VideoRecap(null);
    public SocialShareData social = new SocialShareData(null);

    public RecapData(Node node, String gameId) {
        super(gameId);
        if (node == null) {
            return;
        }
        headline = node.getTextForChild("Headline");
        story = node.getTextForChild("Story");
        time = node.getTextForChild("Time");
        imageUrl = node.getTextForChild("ImageUrl").trim();

        Node gallery = node.getChildWithName("Gallery");
        if (gallery != null) {
            galleryId = valueOf(gallery.getAttributeWithName("Id"));
            // The 0 passed in is the fallback when the gallery gives no count.
            galleryCount = gallery.getIntAttributeWithName("Count", 0);
        }

        Node stars = node.getChildWithName("ThreeStars");
        if (stars != null) {
            // Only the first three Star children are read, in order. With two stars the third pair
            // stays "", and a fourth star is ignored.
            java.util.ArrayList<Node> starNodes = stars.getChildrenWithName("Star");
            if (starNodes.size() > 0) {
                firstStarName = valueOf(starNodes.get(0).getAttributeWithName("Name"));
                firstStarDescription = valueOf(starNodes.get(0).getAttributeWithName("Description"));
            }
            if (starNodes.size() > 1) {
                secondStarName = valueOf(starNodes.get(1).getAttributeWithName("Name"));
                secondStarDescription = valueOf(starNodes.get(1).getAttributeWithName("Description"));
            }
            if (starNodes.size() > 2) {
                thirdStarName = valueOf(starNodes.get(2).getAttributeWithName("Name"));
                thirdStarDescription = valueOf(starNodes.get(2).getAttributeWithName("Description"));
            }
        }

        // Always replaced here: a missing VideoRecap child gives an unavailable, empty item rather
        // than null.
        videoRecap = new VideoRecap(node.getChildWithName("VideoRecap"));
        // Must be built before socialUrl is read from it below.
        social = new SocialShareData(node.getChildWithName("Social"));
        // The link shown under the headline is the recap's share link.
        socialUrl = social.url;
        // Without an explicit flag, a recap counts as available once it has a story.
        available = node.hasChildWithName("Available")
                ? node.getBooleanChildWithName("Available")
                : story.length() > 0;
    }

    /**
     * Maps a missing attribute to "". Being a private static method of this class, it is the
     * valueOf that the unqualified calls here resolve to, not String.valueOf.
     */
    private static String valueOf(String attribute) {
        return attribute == null ? "" : attribute;
    }
}
