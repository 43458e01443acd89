/*
 * MediaItem implements this with its full image, falling back to its thumbnail.
 */
package com.belravel.common.android.model;

/**
 * Anything the share launcher can share: an image and the social texts and link.
 */
public interface ShareData {

    String getImageUrl();

    SocialShareData getSocial();
}
