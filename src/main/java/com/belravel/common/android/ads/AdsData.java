/*
 * Parses an ad server XML document into public final fields, one nested class per element kind.
 * The top constructor looks up each optional part and hands its node to that part's constructor. A
 * missing part, or a null root, leaves the field null, except gameSponsors, which is always a map.
 * Ad texts are trimmed, except the title, and list ads get their spacing from the server's numbers
 * scaled by AdService.FREQUENCY_FACTOR.
 */
package com.belravel.common.android.ads;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ad server answer for one screen:
 * <pre>
 * &lt;Ads&gt;
 *   &lt;Config&gt;&lt;Dfp&gt;&lt;CustomParameters&gt;&lt;Param Key="k"&gt;v&lt;/Param&gt;...&lt;/CustomParameters&gt;&lt;/Dfp&gt;&lt;/Config&gt;
 *   &lt;InlineAds StartingIndex="2" Frequency="5"&gt;&lt;Ad&gt;...&lt;/Ad&gt;...&lt;/InlineAds&gt;
 *   &lt;SlideshowAds StartingIndex="3" Frequency="5"&gt;&lt;Ad&gt;...&lt;/Ad&gt;...&lt;/SlideshowAds&gt;
 *   &lt;GameSponsors&gt;&lt;GameSponsor GameId="g1" Id="s1"&gt;&lt;ImageUrl&gt;...&lt;/ImageUrl&gt;&lt;/GameSponsor&gt;...&lt;/GameSponsors&gt;
 * &lt;/Ads&gt;
 * </pre>
 * Each part is null when the answer does not have it.
 */
public class AdsData {

    /**
     * One ad: children Id, Title, Type (see AdData.Type), ClickthroughUrl, ImageUrl, DoubleclickId;
     * a gallery tile ad also has Configuration (e.g. "2x2"), StartRow and Images/Image urls.
     */
    public static class Ad {
        public final String id;
        public final String title;
        public final String type;
        public final String clickthrough_url;
        public final String image_url;
        public final String doubleclick_id;
        public final String configuration;
        public final int start_row;
        public final List<String> images = new ArrayList<>();

        Ad(Node node) {
            // Texts are trimmed, so whitespace around them in the XML is dropped; title keeps it.
            id = node.getTextForChild("Id").trim();
            title = node.getTextForChild("Title");
            type = node.getTextForChild("Type").trim();
            clickthrough_url = node.getTextForChild("ClickthroughUrl").trim();
            image_url = node.getTextForChild("ImageUrl").trim();
            doubleclick_id = node.getTextForChild("DoubleclickId").trim();
            configuration = node.getTextForChild("Configuration").trim();
            // StartRow defaults to 0 when it is missing.
            start_row = node.getIntChildWithName("StartRow", 0);
            // Without an Images element the list stays empty; each Image text is trimmed and kept
            // in document order.
            Node images = node.getChildWithName("Images");
            if (images != null) {
                for (Node image : images.getChildrenWithName("Image")) this.images.add(image.getText().trim());
            }
        }
    }

    /**
     * Ads placed in a list: the first at starting_index, then one every frequency rows (the
     * server's frequency times AdService.FREQUENCY_FACTOR, at least 1; 0 when there are no ads,
     * the lists' sign that there is nothing to place).
     */
    public static class InlineAds {
        public final Ad[] ads;
        public final int starting_index;
        public final int frequency;

        InlineAds(Node node) {
            List<Ad> list = new ArrayList<>();
            for (Node adNode : node.getChildrenWithName("Ad")) {
                list.add(new Ad(adNode));
            }
            // Ads keep the order of the Ad elements.
            ads = list.toArray(new Ad[0]);
            // Defaults to 0 when the attribute is missing.
            starting_index = node.getIntAttributeWithName("StartingIndex", 0);
            // Example: Frequency 5 with a factor of 2 gives 10. A factor of 0 or less counts as 1,
            // a missing Frequency counts as 1, and a product below 1, such as from Frequency 0,
            // becomes 1. With no ads the result is 0, whatever the attributes say.
            frequency = ads.length == 0 ? 0 : Math.max(1, node.getIntAttributeWithName("Frequency", 1) * Math.max(1, AdService.FREQUENCY_FACTOR));
        }

        public boolean isEmpty() {
            return ads.length == 0;
        }
    }

    /** The sponsor logo shown on one game's row. */
    public static class GameSponsor {
        public final String gameId;
        public final String id;
        public final String image_url;

        GameSponsor(Node node) {
            // Either attribute may be null when absent; AdsData drops a sponsor that has no
            // GameId.
            gameId = node.getAttributeWithName("GameId");
            id = node.getAttributeWithName("Id");
            image_url = node.getTextForChild("ImageUrl").trim();
        }
    }

    /** DFP (Ad Manager) settings. */
    public static class Dfp {
        /** Targeting key/values added to every DFP request; a key may repeat. */
        public final Map<String, List<String>> custom_parameters;

        Dfp(Node node) {
            Node params = node.getChildWithName("CustomParameters");
            // Without CustomParameters the map is null rather than empty, so users must check it
            // for null.
            if (params == null) {
                custom_parameters = null;
                return;
            }
            custom_parameters = new HashMap<>();
            for (Node param : params.getChildrenWithName("Param")) {
                String key = param.getAttributeWithName("Key");
                // A Param without a Key is skipped.
                if (key == null) continue;
                List<String> values = custom_parameters.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                    custom_parameters.put(key, values);
                }
                // Example: two Param elements with Key "k" and texts "a" and "b" give k → [a, b],
                // in document order.
                values.add(param.getText().trim());
            }
        }
    }

    public static class Config {
        public final Dfp dfp;

        Config(Node node) {
            Node dfpNode = node.getChildWithName("Dfp");
            // Without a Dfp element, dfp is null.
            dfp = dfpNode == null ? null : new Dfp(dfpNode);
        }
    }

    public final Config config;
    public final InlineAds inlineAds;
    public final InlineAds slideshowAds;
    /** Sponsors by game id; empty when there are none. */
    public final Map<String, GameSponsor> gameSponsors = new HashMap<>();

    AdsData(Node node) {
        // A null root, as with a static answer that has no resource, makes every part absent.
        Node configNode = node == null ? null : node.getChildWithName("Config");
        Node inlineNode = node == null ? null : node.getChildWithName("InlineAds");
        Node slideshowNode = node == null ? null : node.getChildWithName("SlideshowAds");
        config = configNode == null ? null : new Config(configNode);
        inlineAds = inlineNode == null ? null : new InlineAds(inlineNode);
        slideshowAds = slideshowNode == null ? null : new InlineAds(slideshowNode);
        Node sponsors = node == null ? null : node.getChildWithName("GameSponsors");
        if (sponsors != null) {
            for (Node sponsorNode : sponsors.getChildrenWithName("GameSponsor")) {
                GameSponsor sponsor = new GameSponsor(sponsorNode);
                // A sponsor without a GameId is dropped, and a repeated GameId keeps the last one.
                if (sponsor.gameId != null) gameSponsors.put(sponsor.gameId, sponsor);
            }
        }
    }
}
