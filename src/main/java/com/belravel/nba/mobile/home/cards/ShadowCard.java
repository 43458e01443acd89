/*
 * Holds what a card holder needs to bind one item, all handed in by the owning Card at
 * construction. Every field but data is final, so data is the only state that changes, filled in
 * later when it is loaded from dataUrl. The getters return the stored references, so the Style and
 * the additional-data map are the same objects the owning Card and its other ShadowCards hold.
 */
package com.belravel.nba.mobile.home.cards;

import java.util.HashMap;

/**
 * One bindable unit of a Card: the card itself, or one item of a carousel or grid card (its
 * carouselPosition; -1 for a single card). It carries the card's preset, types, style and
 * analytics id, and the item's data once parsed or loaded (null until then).
 */
public class ShadowCard {

    private final String preset;
    private final Card.CardType cardType;
    private final Card.ContentType contentType;
    private final Style style;
    private final String analyticsId;
    /**
     * The item's index within its card, or -1 when the card is its own item.
     */
    private final int carouselPosition;
    private final String internalName;
    private final String dateFormat;
    private final String timeFormat;
    /**
     * The same map object for every ShadowCard of one Card.
     */
    private final HashMap<String, String> additionalCardData;
    private final String dataUrl;
    /**
     * Null both when the feed carried nothing and when parsing gave null, as for Unknown content,
     * so a null value alone does not show whether a load is still due.
     */
    private Object data;

    public ShadowCard(String preset, Card.CardType cardType, Card.ContentType contentType, Style style,
                      String analyticsId, int carouselPosition, String internalName, String dateFormat,
                      String timeFormat, HashMap<String, String> additionalCardData, String dataUrl, Object data) {
        this.preset = preset;
        this.cardType = cardType;
        this.contentType = contentType;
        this.style = style;
        this.analyticsId = analyticsId;
        this.carouselPosition = carouselPosition;
        this.internalName = internalName;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.additionalCardData = additionalCardData;
        this.dataUrl = dataUrl;
        this.data = data;
    }

    public String getPreset() {
        return preset;
    }

    public Card.CardType getCardType() {
        return cardType;
    }

    public Card.ContentType getContentType() {
        return contentType;
    }

    public Style getStyle() {
        return style;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public int getCarouselPosition() {
        return carouselPosition;
    }

    public String getInternalName() {
        return internalName;
    }

    /** The card's date pattern (SimpleDateFormat), or null for the holder's own. */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * Like getDateFormat, null when the card has no TimeFormat attribute.
     */
    public String getTimeFormat() {
        return timeFormat;
    }

    public HashMap<String, String> getAdditionalCardData() {
        return additionalCardData;
    }

    /** Where the item's data is loaded from when the feed did not carry it; empty if nowhere. */
    public String getDataUrl() {
        return dataUrl;
    }

    public Object getData() {
        return data;
    }

    /**
     * Only replaces the value; nothing is rebound here, so the caller must refresh the row.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
