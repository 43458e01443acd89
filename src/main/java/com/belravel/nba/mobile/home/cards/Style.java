/*
 * Parses a card's Style element once into plain fields and turns them into usable values on
 * demand. Colour strings are kept raw and parsed only when a getter is called with a Context,
 * through color(), which adds a missing '#' and falls back to a resource colour. Radii and margins
 * are wrapped in small Serializable holders. Missing text attributes become empty strings, and
 * most switches default to false, but ShowDate and ShowMediaTypeLabel default to true. Apart from
 * the thumbnail radius setter, nothing changes a Style after construction.
 */
package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The look of one card (a card's Style node): its colours, corner radii, images and the display
 * switches the card holders read. Colours are "#RRGGBB"/"#AARRGGBB" attributes; a missing or bad
 * one falls back to the app's card colour. Plain fields, so a Style also travels as Gson JSON or
 * in a Bundle.
 */
public class Style implements Serializable {

    /** A corner radius in dp (attribute value). */
    public static class CornerRadius implements Serializable {
        /**
         * Holds the raw attribute integer; converting dp to pixels is left to the caller.
         */
        private final int radiusInDp;

        public CornerRadius(int radiusInDp) {
            this.radiusInDp = radiusInDp;
        }

        public int getRadiusInDp() {
            return radiusInDp;
        }
    }

    /** A card's horizontal margin in dp (attribute value). */
    public static class HorizontalMargin implements Serializable {
        private final int marginInDp;

        public HorizontalMargin(int marginInDp) {
            this.marginInDp = marginInDp;
        }

        public int getMarginInDp() {
            return marginInDp;
        }
    }

    /** The corner rounding of a card's media thumbnail. */
    public enum CardMediaThumbRadius {
        /**
         * Each size name has a fixed dp radius, and an unmatched name maps to NONE, 0 dp.
         */
        NONE(0), SMALL(4), MEDIUM(8), LARGE(16);

        private final int radiusInDp;

        CardMediaThumbRadius(int radiusInDp) {
            this.radiusInDp = radiusInDp;
        }

        public int getRadiusInDp() {
            return radiusInDp;
        }

        /**
         * Matches names ignoring case and surrounding spaces, so "large" or " Large " gives LARGE;
         * null, empty or unknown values give NONE.
         */
        static CardMediaThumbRadius fromString(String value) {
            for (CardMediaThumbRadius r : values())
                if (r.name().equalsIgnoreCase(value == null ? "" : value.trim()))
                    return r;
            return NONE;
        }
    }

    /**
     * Raw colour attribute strings, null when absent; only the Context getters below parse them.
     */
    private String cardBGColor;
    private String cardBorderColor;
    private String backgroundColor;
    private String cardHeaderTextColor;
    private String cardPrimaryTextColor;
    private String cardSecondaryTextColor;
    private String cardTertiaryTextColor;
    /**
     * The tint colours each fall back to their own tint resource.
     */
    private String cardPrimaryTintColor;
    private String cardSecondaryTintColor;
    private String cardTertiaryTintColor;
    /**
     * The text colours drawn over the matching tint colours, each with its own fallback resource.
     */
    private String cardPrimaryTintTextColor;
    private String cardSecondaryTintTextColor;
    private String cardTertiaryTintTextColor;

    /**
     * Both default to 0 dp when the attribute is missing, the default passed to
     * getIntAttributeWithName.
     */
    private CornerRadius cardCornerRadius;
    private HorizontalMargin cardHorizontalMargin;
    private CardMediaThumbRadius cardMediaThumbRadius;

    /**
     * Never null after construction, because text() turns a missing attribute into an empty
     * string.
     */
    private String cardImage;
    private String sponsorLogoUrl;
    private String accessibilityText;
    /**
     * Unlike its neighbours, this one is read directly and can be null.
     */
    private String mediaTypeIndicatorLabel;
    private String extraHeaderBgUrl;
    private boolean extraHeaderEnabled;

    private Boolean showShareButton;
    /**
     * Most switches are false when missing; showDate and showMediaTypeLabel go through flag() and
     * are true when missing.
     */
    private boolean showDate;
    private boolean showTitleUppercase;
    private boolean showMediaTypeLabel;
    private boolean showMediaDescription;
    private boolean showMediaAuthor;
    private boolean mediaBoldTypeIndicator;
    private boolean mediaBoldDateLabel;
    /**
     * Inline playback switches, off unless the attribute turns them on.
     */
    private boolean inlineVideoEnabled;
    private boolean inlineAudioEnabled;
    private boolean liveIndicatorEnabled;
    /**
     * Passed to the F6B categories dialog by RedesignCardsListPopup.
     */
    private boolean imageMaskEnabled;

    public Style(Node node) {
        // A null node is replaced by an empty one, so every attribute takes its default.
        if (node == null)
            node = new Node();
        cardBGColor = node.getAttributeWithName("CardBGColor");
        cardBorderColor = node.getAttributeWithName("CardBorderColor");
        backgroundColor = node.getAttributeWithName("BackgroundColor");
        cardHeaderTextColor = node.getAttributeWithName("CardHeaderTextColor");
        cardPrimaryTextColor = node.getAttributeWithName("CardPrimaryTextColor");
        cardSecondaryTextColor = node.getAttributeWithName("CardSecondaryTextColor");
        cardTertiaryTextColor = node.getAttributeWithName("CardTertiaryTextColor");
        cardPrimaryTintColor = node.getAttributeWithName("CardPrimaryTintColor");
        cardSecondaryTintColor = node.getAttributeWithName("CardSecondaryTintColor");
        cardTertiaryTintColor = node.getAttributeWithName("CardTertiaryTintColor");
        cardPrimaryTintTextColor = node.getAttributeWithName("CardPrimaryTintTextColor");
        cardSecondaryTintTextColor = node.getAttributeWithName("CardSecondaryTintTextColor");
        cardTertiaryTintTextColor = node.getAttributeWithName("CardTertiaryTintTextColor");
        cardCornerRadius = new CornerRadius(node.getIntAttributeWithName("CardCornerRadius", 0));
        cardHorizontalMargin = new HorizontalMargin(node.getIntAttributeWithName("CardHorizontalMargin", 0));
        cardMediaThumbRadius = CardMediaThumbRadius.fromString(node.getAttributeWithName("CardMediaThumbRadius"));
        cardImage = text(node, "CardImage");
        sponsorLogoUrl = text(node, "SponsorLogoUrl");
        accessibilityText = text(node, "AccessibilityText");
        mediaTypeIndicatorLabel = node.getAttributeWithName("MediaTypeIndicatorLabel");
        extraHeaderBgUrl = text(node, "ExtraHeaderBgUrl");
        extraHeaderEnabled = node.getBooleanAttributeWithName("ExtraHeaderEnabled");
        showShareButton = node.getBooleanAttributeWithName("ShowShareButton");
        // Only an explicit ShowDate attribute can turn the date off.
        showDate = flag(node, "ShowDate", true);
        showTitleUppercase = node.getBooleanAttributeWithName("ShowTitleUppercase");
        showMediaTypeLabel = flag(node, "ShowMediaTypeLabel", true);
        showMediaDescription = node.getBooleanAttributeWithName("ShowMediaDescription");
        showMediaAuthor = node.getBooleanAttributeWithName("ShowMediaAuthor");
        mediaBoldTypeIndicator = node.getBooleanAttributeWithName("MediaBoldTypeIndicator");
        mediaBoldDateLabel = node.getBooleanAttributeWithName("MediaBoldDateLabel");
        inlineVideoEnabled = node.getBooleanAttributeWithName("InlineVideoEnabled");
        inlineAudioEnabled = node.getBooleanAttributeWithName("InlineAudioEnabled");
        liveIndicatorEnabled = node.getBooleanAttributeWithName("LiveIndicatorEnabled");
        imageMaskEnabled = node.getBooleanAttributeWithName("ImageMaskEnabled");
    }

    private static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }

    private static boolean flag(Node node, String name, boolean fallback) {
        // The fallback applies only when the attribute is absent; an attribute that is present is
        // always read as a boolean, whatever its text.
        return node.hasAttributeWithName(name) ? node.getBooleanAttributeWithName(name) : fallback;
    }

    private static int color(Context context, String value, int fallback) {
        // A null or blank value skips parsing and goes straight to the fallback.
        if (value != null && value.trim().length() > 0) {
            String c = value.trim();
            try {
                // A leading '#' is added when missing, so "FF0000" and "#FF0000" both give opaque
                // red; anything that is not 6 or 8 hex digits, including names such as "red",
                // which become "#red", makes parseColor throw IllegalArgumentException and falls
                // through to the fallback.
                return Color.parseColor(c.startsWith("#") ? c : "#" + c);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The context is used only here, so a valid colour from the style never touches it.
        return ContextCompat.getColor(context, fallback);
    }

    public int getCardBGColor(Context context) {
        // Shares its fallback with getBackgroundColor, so with neither attribute set the card and
        // the area behind it get the same colour.
        return color(context, cardBGColor, R.color.cards_BG_color);
    }

    public int getCardBorderColor(Context context) {
        return color(context, cardBorderColor, R.color.cards_border_color);
    }

    /** The colour behind the cards (and behind card buttons). */
    public int getBackgroundColor(Context context) {
        return color(context, backgroundColor, R.color.cards_BG_color);
    }

    public int getCardHeaderTextColor(Context context) {
        // Falls back to the primary text colour when no header colour is set.
        return color(context, cardHeaderTextColor, R.color.cards_primary_text_color);
    }

    public int getCardPrimaryTextColor(Context context) {
        return color(context, cardPrimaryTextColor, R.color.cards_primary_text_color);
    }

    public int getCardSecondaryTextColor(Context context) {
        return color(context, cardSecondaryTextColor, R.color.cards_secondary_text_color);
    }

    public int getCardTertiaryTextColor(Context context) {
        return color(context, cardTertiaryTextColor, R.color.cards_tertiary_text_color);
    }

    public int getCardPrimaryTintColor(Context context) {
        return color(context, cardPrimaryTintColor, R.color.cards_tint_primary_color);
    }

    public int getCardSecondaryTintColor(Context context) {
        return color(context, cardSecondaryTintColor, R.color.cards_tint_secondary_color);
    }

    public int getCardTertiaryTintColor(Context context) {
        return color(context, cardTertiaryTintColor, R.color.cards_tint_tertiary_color);
    }

    public int getCardPrimaryTintTextColor(Context context) {
        return color(context, cardPrimaryTintTextColor, R.color.cards_primary_tint_text_color);
    }

    public int getCardSecondaryTintTextColor(Context context) {
        return color(context, cardSecondaryTintTextColor, R.color.cards_secondary_tint_text_color);
    }

    public int getCardTertiaryTintTextColor(Context context) {
        return color(context, cardTertiaryTintTextColor, R.color.cards_tertiary_tint_text_color);
    }

    /**
     * Never null after construction; the holder carries 0 when the attribute was missing.
     */
    public CornerRadius getCardCornerRadius() {
        return cardCornerRadius;
    }

    public HorizontalMargin getCardHorizontalMargin() {
        return cardHorizontalMargin;
    }

    public CardMediaThumbRadius getCardMediaThumbRadius() {
        return cardMediaThumbRadius;
    }

    /**
     * The only setter, so this is the one field callers can change after parsing; every holder
     * sharing this Style sees the change.
     */
    public void setCardMediaThumbRadius(CardMediaThumbRadius cardMediaThumbRadius) {
        this.cardMediaThumbRadius = cardMediaThumbRadius;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getSponsorLogoUrl() {
        return sponsorLogoUrl;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public String getMediaTypeIndicatorLabel() {
        return mediaTypeIndicatorLabel;
    }

    public String getExtraHeaderBgUrl() {
        return extraHeaderBgUrl;
    }

    public boolean getExtraHeaderEnabled() {
        return extraHeaderEnabled;
    }

    public Boolean getShowShareButton() {
        return showShareButton;
    }

    public boolean getShowDate() {
        return showDate;
    }

    public boolean getShowTitleUppercase() {
        return showTitleUppercase;
    }

    public boolean getShowMediaTypeLabel() {
        return showMediaTypeLabel;
    }

    public boolean getShowMediaDescription() {
        return showMediaDescription;
    }

    public boolean getShowMediaAuthor() {
        return showMediaAuthor;
    }

    public boolean getMediaBoldTypeIndicator() {
        return mediaBoldTypeIndicator;
    }

    public boolean getMediaBoldDateLabel() {
        return mediaBoldDateLabel;
    }

    public boolean getInlineVideoEnabled() {
        return inlineVideoEnabled;
    }

    public boolean getInlineAudioEnabled() {
        return inlineAudioEnabled;
    }

    public boolean getLiveIndicatorEnabled() {
        return liveIndicatorEnabled;
    }

    public boolean getImageMaskEnabled() {
        return imageMaskEnabled;
    }
}
