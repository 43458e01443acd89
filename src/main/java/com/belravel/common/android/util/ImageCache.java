/*
 * Static front for one shared ImageStore of full-size images, which does the fetching, decoding
 * and caching. Every caller in the process shares the same memory budget and the same maximum edge
 * length, so a change through setMaxImageSize affects every later fetch.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Full-size images by url, kept in memory once fetched. Pictures are decoded down to the
 * configured maximum edge length ({@link #setMaxImageSize(int)}, set by the app for the device's
 * memory).
 */
public class ImageCache {

    /** Called with the image, or null when it could not be fetched, and the caller's data. */
    public interface ImageCacheListener {
        void onImageRetreived(String url, Bitmap image, Object data);
    }

    /**
     * The byte budget is one eighth of the maximum heap, capped at 32 MB: a 128 MB heap gives 16
     * MB and a 512 MB heap gives 32 MB. Raw bytes are not kept.
     */
    private static final ImageStore sStore = new ImageStore("ImageCache", 1281,
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024), false);

    public static void setMaxImageSize(int size) {
        sStore.setMaxImageSize(size);
    }

    public static boolean containsImageForUrl(String url) {
        // A lookup here also marks the entry as recently used in the LRU.
        return sStore.contains(url);
    }

    /** The cached image, or null when it is not in memory. */
    public static Bitmap cachedImageForUrl(String url) {
        return sStore.get(url);
    }

    /**
     * Fetches the image in the background and calls the listener through the handler (on the main
     * thread when handler is null), passing data back unchanged.
     */
    public static void retreiveImage(Handler handler, String url, ImageCacheListener listener, Object data) {
        // A cached image still goes through the background pool, so the listener is always called
        // later, never during this call.
        sStore.retrieve(handler, url, listener, data);
    }

    public static void clearCache() {
        sStore.clear();
    }
}
