/*
 * Gives static access to one ImageStore sized for large, full-resolution saved images. Callers
 * first call retreiveImage, then read the raw bytes with cachedBytesForUrl once the listener
 * reports success.
 */
package com.belravel.common.android.util;

import android.os.Handler;

/**
 * Downloads of images the user saves (wallpapers, exclusive pictures). Besides the decoded image
 * it keeps the downloaded bytes, so the file saved is exactly what the server sent.
 */
public class WallpaperCache {

    /**
     * The budget is an eighth of the heap, capped at 32 MB; a 128 MB heap gives 16 MB and a 512 MB
     * heap gives 32 MB. The last argument is the one that differs from ThumbnailCache's store.
     */
    private static final ImageStore sStore = new ImageStore("WallpaperCache", 4096,
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024), true);

    /** As {@link ImageCache#retreiveImage}; once it succeeds the bytes are in the cache. */
    public static void retreiveImage(Handler handler, String url, ImageCache.ImageCacheListener listener, Object data) {
        sStore.retrieve(handler, url, listener, data);
    }

    /** The downloaded bytes of the url, or null when they are not (or no longer) cached. */
    public static byte[] cachedBytesForUrl(String url) {
        return sStore.getBytes(url);
    }

    public static void clearCache() {
        // Afterwards cachedBytesForUrl gives null until the image is retrieved again.
        sStore.clear();
    }
}
