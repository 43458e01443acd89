/*
 * Gives static access to one process-wide ImageStore set aside for small images, so that
 * thumbnails and logos do not compete with ImageCache's full images for memory. Every method
 * passes straight through to that store.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Thumbnails and logos by url, kept in memory apart from the full images of {@link ImageCache},
 * decoded down to their own maximum edge length.
 */
public class ThumbnailCache {

    /**
     * The memory budget is a sixteenth of the heap, capped at 16 MB. For example, a 128 MB heap
     * gives 8 MB and a 512 MB heap gives the full 16 MB. The cap keeps the value within int range.
     */
    private static final ImageStore sStore = new ImageStore("ThumbnailCache", 800,
            (int) Math.min(Runtime.getRuntime().maxMemory() / 16, 16L * 1024 * 1024), false);

    public static void setMaxImageSize(int size) {
        sStore.setMaxImageSize(size);
    }

    public static boolean containsImageForUrl(String url) {
        return sStore.contains(url);
    }

    /** The cached thumbnail, or null when it is not in memory. */
    public static Bitmap cachedImageForUrl(String url) {
        return sStore.get(url);
    }

    /** As {@link ImageCache#retreiveImage}, for thumbnails. */
    public static void retreiveImage(Handler handler, String url, ImageCache.ImageCacheListener listener, Object data) {
        sStore.retrieve(handler, url, listener, data);
    }
}
