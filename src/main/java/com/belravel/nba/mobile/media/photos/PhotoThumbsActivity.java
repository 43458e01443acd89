/*
 * Declares the gallery screen as a subclass that adds nothing to RedesignPhotoGridThumbsActivity.
 * It also holds a shared page size and the gallery kinds.
 */
package com.belravel.nba.mobile.media.photos;

/**
 * The photo gallery screen opened for a gallery (GalleryResolver, yc://feature/GALLERY): the
 * gallery grid of RedesignPhotoGridThumbsActivity, opened with the same extras
 * ("Photo thumbs activity extra gallery type" / "gallery id" / "date" / "name" / "player id" /
 * "path"). Also holds the kinds of gallery the photo screens tell apart.
 */
public class PhotoThumbsActivity extends RedesignPhotoGridThumbsActivity {

    /** Thumbnails per page of a paged gallery; Config sets it per device size. */
    public static int PAGE_MAX_THUMB_COUNT = 12;

    public enum GalleryType {
        MEDIA, PLAYER, INSTAGRAM, CHEER_GALLERY, CHEER_ROSTER;

        /** The type with this name (any case); MEDIA for null or an unknown name. */
        public static GalleryType fromString(String value) {
            // The comparison ignores case, so "player" and "PLAYER" both give PLAYER; any
            // unmatched name falls through to MEDIA.
            if (value != null) {
                for (GalleryType type : values()) {
                    if (type.name().equalsIgnoreCase(value)) {
                        return type;
                    }
                }
            }
            return MEDIA;
        }
    }
}
