/*
 * Carries a flat, serializable copy of a Photo to the slideshow and adds the DFP fields that Photo
 * lacks. Copying from a gallery Photo leaves the DFP title empty and the parameters null. Copying
 * from another page takes every field.
 */
package com.belravel.nba.mobile.media.photos.slideshow;

import com.belravel.nba.mobile.media.photos.data.Photo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of the photo slideshow (passed in the Intent): a photo or an ad, with the text shown
 * under it. An ad with a DFP unit id ({@link #doubleClickId}) is shown as a DFP ad with
 * {@link #customParameters} and {@link #slideShowTitle}.
 */
public class SlideshowPhoto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String imageUrl = "";
    public String description = "";
    public String descriptionHTML = "";
    public String adobeAnalyticsId = "";
    public String socialUrl = "";

    public boolean isAd;
    public String clickthroughUrl = "";
    public String doubleClickId = "";
    public String slideShowTitle = "";
    /**
     * Null unless set after construction or copied from another page.
     */
    public Map<String, List<String>> customParameters;

    /**
     * Reachable only from subclasses and this package; every field keeps its default.
     */
    protected SlideshowPhoto() {
    }

    public SlideshowPhoto(Photo photo) {
        id = photo.id;
        imageUrl = photo.imageUrl;
        description = photo.description;
        descriptionHTML = photo.descriptionHTML;
        adobeAnalyticsId = photo.adobeAnalyticsId;
        socialUrl = photo.socialUrl;
        isAd = photo.isAd;
        clickthroughUrl = photo.clickthroughUrl;
        doubleClickId = photo.doubleClickId;
    }

    /** A copy of another page (e.g. a cheerleader roster photo). */
    public SlideshowPhoto(SlideshowPhoto photo) {
        id = photo.id;
        imageUrl = photo.imageUrl;
        description = photo.description;
        descriptionHTML = photo.descriptionHTML;
        adobeAnalyticsId = photo.adobeAnalyticsId;
        socialUrl = photo.socialUrl;
        isAd = photo.isAd;
        clickthroughUrl = photo.clickthroughUrl;
        doubleClickId = photo.doubleClickId;
        slideShowTitle = photo.slideShowTitle;
        // The map is shared, not copied, so a change made through one page shows in the other.
        customParameters = photo.customParameters;
    }
}
