/*
 * Holds the data of one gallery cell, built either from a parsed Photo node or from ad data. The
 * ad constructors chain until they reach the five-argument one. Fields start as empty strings, so
 * callers can read them without null checks when a constructor leaves them unset.
 */
package com.belravel.nba.mobile.media.photos.data;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One entry of a photo gallery: a photo ({@code <Photo>}: Id, Title, Description,
 * DescriptionHtml, ImageUrl, ThumbUrl, SocialUrl, AnalyticsId), or an ad placed among the photos (inline ad,
 * gallery tile or slideshow ad), which has {@link #isAd} set, the ad's image and click-through,
 * and its position among the ads in {@link #adIndex}.
 */
public class Photo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String title = "";
    public String description = "";
    public String descriptionHTML = "";
    public String imageUrl = "";
    public String thumbUrl = "";
    public String adobeAnalyticsId = "";
    /** The photo's link to share; empty when it cannot be shared. */
    public String socialUrl = "";

    public boolean isAd;
    /**
     * Stays -1 for photos; ads take the index the caller passes.
     */
    public int adIndex = -1;
    public String clickthroughUrl = "";
    public String doubleClickId = "";

    public Photo(Node node) {
        id = node.getTextForChild("Id").trim();
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        descriptionHTML = node.getTextForChild("DescriptionHtml");
        imageUrl = node.getTextForChild("ImageUrl").trim();
        thumbUrl = node.getTextForChild("ThumbUrl").trim();
        // A photo without ThumbUrl falls back to its full image, so grid cells still get a URL
        // when ImageUrl is set.
        if (thumbUrl.isEmpty()) {
            thumbUrl = imageUrl;
        }
        socialUrl = node.getTextForChild("SocialUrl").trim();
        adobeAnalyticsId = node.getTextForChild("AnalyticsId").trim();
        // Analytics fall back to the photo id: an entry with Id "42" and no AnalyticsId reports
        // "42".
        if (adobeAnalyticsId.isEmpty()) {
            adobeAnalyticsId = id;
        }
    }

    /** An inline ad. */
    public Photo(AdsData.Ad ad, int adIndex) {
        this(ad.image_url, ad.doubleclick_id, ad.clickthrough_url, ad.id, adIndex);
        // Set after the chained call because that constructor has no title argument. The grid uses
        // it as the ad image's content description.
        title = ad.title;
    }

    /** A gallery tile ad (one image of the tile). */
    public Photo(String imageUrl, String clickthroughUrl, String id, int adIndex) {
        // Tile ads have no DFP unit, so the unit id is passed as an empty string.
        this(imageUrl, "", clickthroughUrl, id, adIndex);
    }

    /** An ad with a DFP unit id (slideshow ads). */
    public Photo(String imageUrl, String doubleClickId, String clickthroughUrl, String id, int adIndex) {
        this.isAd = true;
        // Nulls become empty strings, keeping every field's non-null default.
        this.imageUrl = imageUrl == null ? "" : imageUrl;
        this.thumbUrl = this.imageUrl;
        this.doubleClickId = doubleClickId == null ? "" : doubleClickId;
        this.clickthroughUrl = clickthroughUrl == null ? "" : clickthroughUrl;
        this.id = id == null ? "" : id;
        this.adIndex = adIndex;
    }
}
