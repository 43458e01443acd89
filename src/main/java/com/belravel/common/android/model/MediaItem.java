/*
 * Parses one feed entry from an XML node into public fields that screens, players, sharing and
 * analytics read directly, and orders items by date. The constructor maps attributes to the kind
 * enums, each with a default for missing or unknown values. It reads child texts into fields and
 * hands the Social, CardData and Alert children to their own parsers. setDate turns the raw date
 * into a Date and the display strings. Screens also keep play-queue links and flags on the same
 * object.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.ads.AdData;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One media entry (article, video, audio, gallery, blog post...) of a media feed, read from an
 * {@code <Item>} element. The item's kind is in the {@code Type}, {@code Subtype},
 * {@code VideoType} and {@code ThumbnailType} attributes; everything else is in child elements
 * (see {@link #MediaItem(Node)}). Serializable, as screens keep it in their saved state. The
 * natural order is newest first.
 */
public class MediaItem implements ShareData, Serializable, Comparable<MediaItem> {

    /**
     * Fixed, so serialized items stay readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /** Format of {@link #date_string}; each app may set its own before any item is read. */
    public static String DATE_STRING_FORMAT = "MMM d, yyyy h:mm a";

    /**
     * Tried in order and the first that parses wins: Z takes offsets like +0000, XXX takes +00:00
     * or Z, and the formats without a zone read the time in the device's zone.
     */
    private static final String[] DATE_INPUT_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
    };

    /**
     * The kind of an item. Each single kind has its own bit; MULTIPLE (an item listed under
     * several kinds) holds all of them, so a filter can test {@code getBitmask() & KIND}.
     */
    public enum Type {
        NEWS(1, "News", "Article"),
        VIDEO(1 << 1, "Video", "Video"),
        AUDIO(1 << 2, "Audio", "Audio"),
        PHOTOS(1 << 3, "Photos", "Gallery"),
        BLOG(1 << 4, "Blog", "Blog"),
        CARD(1 << 5, "Card", "Card"),
        /**
         * 63 sets all six single-kind bits, so MULTIPLE passes any kind filter; for example a
         * VIDEO or AUDIO filter (6) matches VIDEO (2) and MULTIPLE (63) but not NEWS (1).
         */
        MULTIPLE((1 << 6) - 1, "Media", "Media");

        private final int mBitmask;
        private final String mReadable;
        private final String mCardLabel;

        Type(int bitmask, String readable, String cardLabel) {
            mBitmask = bitmask;
            mReadable = readable;
            mCardLabel = cardLabel;
        }

        public int getBitmask() {
            return mBitmask;
        }

        /** The name shown for the kind in lists and the widget; "" for null. */
        public static String toReadableType(Type type) {
            return type == null ? "" : type.mReadable;
        }

        /** The label shown on a media card for the kind; "" for null. */
        public static String toCardLabel(Type type) {
            // Locale.US makes the upper-casing the same on every device, so Media becomes MEDIA
            // even under a Turkish locale.
            return type == null ? "" : type.mCardLabel.toUpperCase(Locale.US);
        }

        /**
         * Matches the constant name in any case, so video gives VIDEO; readable names and card
         * labels are not matched, so Gallery gives NEWS, as does a missing attribute.
         */
        static Type fromString(String value) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(value)) return type;
            }
            return NEWS;
        }
    }

    /** How the item opens: in its own native screen, as a web page, or as a yc:// link. */
    public enum Subtype {
        NATIVE, WEBSITE, YCURL;

        /**
         * A missing or unknown value gives NATIVE.
         */
        static Subtype fromString(String value) {
            for (Subtype subtype : values()) {
                if (subtype.name().equalsIgnoreCase(value)) return subtype;
            }
            return NATIVE;
        }
    }

    /** The player a video needs. */
    public enum VideoType {
        NATIVE, YOUTUBE, FACEBOOK, TURNER, VELMENIX, BRIGHTCOVE;

        /**
         * A missing or unknown value gives NATIVE.
         */
        static VideoType fromString(String value) {
            for (VideoType videoType : values()) {
                if (videoType.name().equalsIgnoreCase(value)) return videoType;
            }
            return NATIVE;
        }
    }

    /** The thumbnail size an item asks for; null when the feed's default applies. */
    public enum ThumbnailType {
        SMALL, LARGE
    }

    /**
     * The badge shown over an item's card ({@code <Alert Label= BgColor= TextColor=/>}).
     */
    public static class AlertData implements Serializable {

        private static final long serialVersionUID = 1L;

        public final boolean isPresent;
        public final String label;
        public final String bgColor;
        public final String textColor;

        /**
         * label is never null, so isPresent can test its length; an Alert without a Label is not
         * present even when it has colours, and missing colours stay null.
         */
        AlertData(Node node) {
            label = node == null || node.getAttributeWithName("Label") == null ? "" : node.getAttributeWithName("Label");
            bgColor = node == null ? null : node.getAttributeWithName("BgColor");
            textColor = node == null ? null : node.getAttributeWithName("TextColor");
            isPresent = label.length() > 0;
        }
    }

    /**
     * Text fields start as empty strings so readers need no null checks; ad_tag_url and
     * thumbnailType are the only fields that may be null.
     */
    public String id = "";
    public String title = "";
    public String description = "";
    public String author = "";
    public String url = "";
    public String thumbUrl = "";
    public String fullImageUrl = "";
    public String featureImageUrl = "";
    public String groupId = "";
    public String video_id = "";
    public String ad_channel = "";
    public String ad_tag_url;
    public String sourceListPath = "";
    public String nextMediaItemId = "";
    public String prevMediaItemId = "";

    public Type type = Type.NEWS;
    public Subtype subtype = Subtype.NATIVE;
    public VideoType video_type = VideoType.NATIVE;
    /**
     * Null unless the attribute is SMALL or LARGE, in any case.
     */
    public ThumbnailType thumbnailType;

    /** The date as the feed sent it. */
    public String date = "";
    /**
     * Stays at epoch 0 until a date parses, which is what puts undated items last in compareTo.
     */
    public Date dateObject = new Date(0);
    /** The date in {@link #DATE_STRING_FORMAT}. */
    public String date_string = "";
    public String date_formatted = "";
    public String time_formatted = "";
    /**
     * Feed seconds times 1000; 0 when the feed gives no duration.
     */
    public long durationMillis;

    public boolean exclusive;
    public boolean live_event;
    public boolean live_now;
    public boolean shouldRestrictSize;
    public boolean enableUrlSigning;
    /** The item is shown with its sponsor's branding (its impressions are reported as sponsored). */
    public boolean showingSponsor;

    // State kept by the screens that list or play the item; not read from the feed.
    public boolean hasHeaderAction;
    public boolean isMediaAutoplayItem;
    public boolean isMediaListHeader;
    public boolean isMediaQueued;
    public boolean isPlayingNext;
    /**
     * Links set by the screens that play items in sequence; nothing here fills them.
     */
    public MediaItem nextItem;
    public MediaItem prevItem;

    public ArrayList<String> tagList = new ArrayList<>();
    /** Named groups of key/value pairs for player SDKs, e.g. "CONVIVA". */
    public HashMap<String, HashMap<String, String>> metaData = new HashMap<>();
    /** Key/value pairs added to every analytics event about this item. */
    public HashMap<String, String> googleAnalyticsMetaData = new HashMap<>();
    /**
     * Built from null so these start non-null, even for items made without a feed node.
     */
    public SocialShareData social = new SocialShareData(null);
    public CardData cardData = new CardData(null);
    public AlertData alertData = new AlertData(null);

    private String mResourceMajor = "";
    private String mResourceMinor = "";
    private String mAccountId = "";
    private String mPolicyKey = "";
    private boolean mFreePreviewEnabled;
    private int mFreePreviewDuration;
    private boolean mDisableSecondScreen;

    /**
     * Reads an {@code <Item>}. Attributes: Type (NEWS, VIDEO, AUDIO, PHOTOS, BLOG, CARD, MULTIPLE),
     * Subtype (NATIVE, WEBSITE, YCURL), VideoType, ThumbnailType (SMALL, LARGE). Children: Id,
     * Title, Description, Author, Url, ThumbUrl, FullImageUrl, FeatureImageUrl, GroupId, VideoId,
     * AdChannel, AdTagUrl, SourceListPath, NextItemId, PrevItemId, Date (ISO 8601 or epoch ms),
     * Duration (seconds), Exclusive, LiveEvent, LiveNow, RestrictSize, EnableUrlSigning,
     * AccountId, PolicyKey, FreePreviewEnabled, FreePreviewDuration (seconds),
     * DisableSecondScreen, ResourceMajor, ResourceMinor, Tags/Tag, Social, CardData, Alert,
     * GoogleAnalytics (one child per key) and MetaData (one child per group, one grandchild per
     * key). A null node (a response without the element) gives an empty NEWS item.
     */
    public MediaItem(Node node) {
        if (node == null) {
            return;
        }
        // Each attribute falls back to its enum's default when it is missing or not recognised.
        type = Type.fromString(node.getAttributeWithName("Type"));
        subtype = Subtype.fromString(node.getAttributeWithName("Subtype"));
        video_type = VideoType.fromString(node.getAttributeWithName("VideoType"));
        String thumbnail = node.getAttributeWithName("ThumbnailType");
        // Any other value, or none, leaves thumbnailType null.
        if ("LARGE".equalsIgnoreCase(thumbnail)) thumbnailType = ThumbnailType.LARGE;
        else if ("SMALL".equalsIgnoreCase(thumbnail)) thumbnailType = ThumbnailType.SMALL;

        // Ids and URLs are trimmed; title, description and author keep their whitespace.
        id = node.getTextForChild("Id").trim();
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        author = node.getTextForChild("Author");
        url = node.getTextForChild("Url").trim();
        thumbUrl = node.getTextForChild("ThumbUrl").trim();
        fullImageUrl = node.getTextForChild("FullImageUrl").trim();
        featureImageUrl = node.getTextForChild("FeatureImageUrl").trim();
        groupId = node.getTextForChild("GroupId").trim();
        video_id = node.getTextForChild("VideoId").trim();
        ad_channel = node.getTextForChild("AdChannel").trim();
        // Null when absent, since the players only request ads for a non-null tag.
        ad_tag_url = node.hasChildWithName("AdTagUrl") ? node.getTextForChild("AdTagUrl").trim() : null;
        sourceListPath = node.getTextForChild("SourceListPath").trim();
        nextMediaItemId = node.getTextForChild("NextItemId").trim();
        prevMediaItemId = node.getTextForChild("PrevItemId").trim();
        setDate(node.getTextForChild("Date").trim());
        // Seconds to milliseconds: 90 becomes 90000; a missing child gives 0.
        durationMillis = node.getLongChildWithName("Duration", 0) * 1000L;

        exclusive = node.getBooleanChildWithName("Exclusive");
        // Read from the Sponsored child.
        showingSponsor = node.getBooleanChildWithName("Sponsored");
        live_event = node.getBooleanChildWithName("LiveEvent");
        live_now = node.getBooleanChildWithName("LiveNow");
        shouldRestrictSize = node.getBooleanChildWithName("RestrictSize");
        enableUrlSigning = node.getBooleanChildWithName("EnableUrlSigning");
        mAccountId = node.getTextForChild("AccountId").trim();
        mPolicyKey = node.getTextForChild("PolicyKey").trim();
        mFreePreviewEnabled = node.getBooleanChildWithName("FreePreviewEnabled");
        // Kept in seconds, unlike Duration, which is converted to milliseconds.
        mFreePreviewDuration = node.getIntChildWithName("FreePreviewDuration", 0);
        mDisableSecondScreen = node.getBooleanChildWithName("DisableSecondScreen");
        mResourceMajor = node.getTextForChild("ResourceMajor").trim();
        mResourceMinor = node.getTextForChild("ResourceMinor").trim();

        // Tags keep document order, and each one is trimmed.
        Node tags = node.getChildWithName("Tags");
        if (tags != null) {
            for (Node tag : tags.getChildrenWithName("Tag")) {
                tagList.add(tag.getText().trim());
            }
        }
        // A missing child passes null, which each parser turns into its empty default.
        social = new SocialShareData(node.getChildWithName("Social"));
        cardData = new CardData(node.getChildWithName("CardData"));
        alertData = new AlertData(node.getChildWithName("Alert"));

        Node analytics = node.getChildWithName("GoogleAnalytics");
        if (analytics != null) {
            // Each child's element name becomes a key and its untrimmed text the value; when a
            // name repeats, the last one wins.
            for (Node entry : analytics.getChildren()) {
                googleAnalyticsMetaData.put(entry.getName(), entry.getText());
            }
        }
        Node meta = node.getChildWithName("MetaData");
        if (meta != null) {
            // When a group name repeats, the later group replaces the earlier one entirely; their
            // keys are not merged.
            for (Node group : meta.getChildren()) {
                HashMap<String, String> values = new HashMap<>();
                for (Node entry : group.getChildren()) {
                    values.put(entry.getName(), entry.getText());
                }
                metaData.put(group.getName(), values);
            }
        }
    }

    /** An empty NEWS item, to fill in by hand (e.g. a stream that came without a feed item). */
    public MediaItem() {
    }

    /** An item known only by its address (a download or a page). */
    public MediaItem(String url) {
        // Null becomes an empty string, so url keeps its non-null rule.
        this.url = url == null ? "" : url;
    }

    /**
     * An item known only by id and kind, e.g. a game recap's gallery.
     */
    public MediaItem(String id, Type type) {
        this.id = id == null ? "" : id;
        // type is stored as given and may be null; toReadableType and toCardLabel return an empty
        // string for that.
        this.type = type;
    }

    /**
     * A media ad to play: a video ad plays as a video, every other ad as audio; its media is
     * at the ad's clickthrough url.
     */
    public MediaItem(AdsData.Ad ad) {
        // Both image fields get the ad image, so getImageUrl returns it.
        id = ad.id;
        title = ad.title;
        url = ad.clickthrough_url;
        thumbUrl = ad.image_url;
        fullImageUrl = ad.image_url;
        type = AdData.Type.fromString(ad.type) == AdData.Type.AUDIO ? Type.AUDIO : Type.VIDEO;
    }

    /**
     * date always keeps the raw text. An all-digit value is read as epoch milliseconds; anything
     * else goes through DATE_INPUT_FORMATS. On an empty or unparseable value, dateObject stays at
     * epoch 0 and the display strings stay empty.
     */
    private void setDate(String value) {
        date = value;
        if (value.length() == 0) {
            return;
        }
        Date parsed = null;
        if (value.matches("\\d+")) {
            parsed = new Date(Long.parseLong(value));
        } else {
            for (String format : DATE_INPUT_FORMATS) {
                try {
                    // Parsing uses Locale.US so digits and month names parse the same on every
                    // device; a format that fails falls through to the next one.
                    parsed = new SimpleDateFormat(format, Locale.US).parse(value);
                    break;
                } catch (ParseException ignored) {
                    // try the next format
                }
            }
        }
        if (parsed == null) {
            return;
        }
        dateObject = parsed;
        // Display strings use the device locale and DATE_STRING_FORMAT as it is at read time;
        // changing the format later does not reformat items already read.
        date_string = new SimpleDateFormat(DATE_STRING_FORMAT, Locale.getDefault()).format(parsed);
        date_formatted = new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(parsed);
        time_formatted = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(parsed);
    }

    public String getId() {
        return id;
    }

    /** The duration as "m:ss" (or "h:mm:ss"); "" when the feed gave none. */
    public String getFormattedMediaDuration() {
        // Worked: 90000 ms gives 1:30, 45000 gives 0:45, and 3725000 (1 h 2 min 5 s) gives
        // 1:02:05.
        if (durationMillis <= 0) {
            return "";
        }
        long seconds = durationMillis / 1000L;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long rest = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    public String getResourceMajor() {
        return mResourceMajor;
    }

    public void setResourceMajor(String resourceMajor) {
        mResourceMajor = resourceMajor;
    }

    public String getResourceMinor() {
        return mResourceMinor;
    }

    public void setResourceMinor(String resourceMinor) {
        mResourceMinor = resourceMinor;
    }

    /** The Brightcove account that hosts the video. */
    public String getAccountId() {
        return mAccountId;
    }

    /** The Brightcove policy key for the video. */
    public String getPolicyKey() {
        return mPolicyKey;
    }

    public boolean isFreePreviewEnabled() {
        return mFreePreviewEnabled;
    }

    /** Seconds of free preview before the sign-in gate; 0 when there is none. */
    public int getFreePreviewDuration() {
        return mFreePreviewDuration;
    }

    public boolean isDisableSecondScreen() {
        return mDisableSecondScreen;
    }

    /** Newest first; items without a date come last. */
    @Override
    public int compareTo(MediaItem other) {
        // The arguments are swapped to put the newest first, and Long.compare avoids the overflow
        // a subtraction could cause; equal dates compare as 0, so a stable sort keeps feed order
        // among them.
        return Long.compare(other.dateObject.getTime(), dateObject.getTime());
    }

    @Override
    public String getImageUrl() {
        // Uses the full image when it is set, else the thumbnail; gives an empty string when
        // neither is set.
        return fullImageUrl.length() > 0 ? fullImageUrl : thumbUrl;
    }

    @Override
    public SocialShareData getSocial() {
        return social;
    }
}
