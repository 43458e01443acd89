package com.belravel.nba.mobile.media.photos;

/**
 * The photo gallery screen that the AFL builds open for a media item of type PHOTOS
 * (MediaActivity.getIntentToPlayMediaItem): the redesigned gallery grid, with the same extras as
 * RedesignPhotoGridThumbsActivity.
 */
public class RedesignPhotoThumbsActivity extends RedesignPhotoGridThumbsActivity {
}
