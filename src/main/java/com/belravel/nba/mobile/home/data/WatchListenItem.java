/*
 * Parses one watch/listen row from its feed node; every field is fixed at construction and read
 * back through getters or public finals. Unknown or missing enum values never throw: Type falls
 * back to BODY and MarketStatus to UNKNOWN, and missing strings become empty. The three
 * market-status helpers all derive from the single mMarketStatus value.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * One row of the watch/listen dialog (Items/Item): a header, a body text, a link button or a radio
 * button. A radio stream may be geofenced to a home market; the server reports whether the current
 * location is in that market once the app has sent one (MarketStatus), and until then the status
 * is UNKNOWN.
 */
public class WatchListenItem {

    public enum Type { HEADER, BODY, BUTTON, RADIO_BUTTON }

    public enum MarketStatus { UNKNOWN, IN_MARKET, OUT_OF_MARKET }

    private final String mId;
    private final Type mType;
    private final String mText;
    private final YCUrl mYcUrl;
    private final boolean mStreamFenced;
    private final MarketStatus mMarketStatus;

    public final String imageUrl;
    public final boolean unavailable;
    public final String unavailableAlertTitle;
    public final String unavailableAlertMessage;
    public final String fenceAlertTitle;
    public final String fenceAlertMessage;

    public WatchListenItem(Node node) {
        mId = Objects.toString(node.getAttributeWithName("Id"), "");
        Type type;
        try {
            // The value is trimmed and upper-cased before matching, so " radio_button " gives
            // RADIO_BUTTON; a missing Type becomes "", which valueOf rejects, so it lands on BODY.
            type = Type.valueOf(Objects.toString(node.getAttributeWithName("Type"), "").trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            type = Type.BODY;
        }
        mType = type;
        String text = node.getAttributeWithName("Text");
        // The Text attribute wins whenever it is present, even when empty; the node's own text is
        // used only when the attribute is absent.
        mText = text != null ? text : Objects.toString(node.getText(), "");
        // Built even when YCUrl is missing, from an empty string, so getYcUrl never returns null.
        mYcUrl = new YCUrl(Objects.toString(node.getAttributeWithName("YCUrl"), ""));
        mStreamFenced = node.getBooleanAttributeWithName("Fenced");
        MarketStatus status;
        try {
            // Matched like Type: "in_market" gives IN_MARKET, while a missing or misspelt value
            // such as "in-market" lands on UNKNOWN.
            status = MarketStatus.valueOf(Objects.toString(node.getAttributeWithName("MarketStatus"), "").trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            status = MarketStatus.UNKNOWN;
        }
        mMarketStatus = status;
        imageUrl = Objects.toString(node.getAttributeWithName("ImageUrl"), "");
        unavailable = node.getBooleanAttributeWithName("Unavailable");
        unavailableAlertTitle = Objects.toString(node.getAttributeWithName("UnavailableAlertTitle"), "");
        unavailableAlertMessage = Objects.toString(node.getAttributeWithName("UnavailableAlertMessage"), "");
        fenceAlertTitle = Objects.toString(node.getAttributeWithName("FenceAlertTitle"), "");
        fenceAlertMessage = Objects.toString(node.getAttributeWithName("FenceAlertMessage"), "");
    }

    public String getId() {
        return mId;
    }

    public Type getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }

    public YCUrl getYcUrl() {
        return mYcUrl;
    }

    public boolean isStreamFenced() {
        return mStreamFenced;
    }

    public MarketStatus marketStatusForStream() {
        return mMarketStatus;
    }

    public boolean marketStatusKnownForStream() {
        // False for a missing or unrecognised MarketStatus, since both parse to UNKNOWN.
        return mMarketStatus != MarketStatus.UNKNOWN;
    }

    /** True only when the server has placed the current location in the stream's market. */
    public boolean inMarketForStream() {
        return mMarketStatus == MarketStatus.IN_MARKET;
    }
}
