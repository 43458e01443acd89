/*
 * Serves bitmaps by url from a byte-sized LruCache, falling back to a download on a shared
 * background pool. retrieve hands the url to a worker, load checks the cache, then downloads and
 * decodes the image and stores the result, and the listener is posted through a Handler. Each
 * store has its own caches and maximum edge length, but all stores share the four worker threads.
 * Any failure is logged and reported to the listener as a null bitmap.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The memory cache and downloader behind {@link ImageCache}, {@link ThumbnailCache} and
 * {@link WallpaperCache}: bitmaps by url in an LRU sized in bytes, fetched on background threads,
 * decoded down to a maximum edge length, handed back through a Handler.
 */
class ImageStore {

    /**
     * One pool shared by every store, so at most four loads run at once across the app; daemon
     * threads never keep the process alive.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageStore");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String mName;
    /**
     * Volatile because the setter may run on any thread, while worker threads read the value
     * during decode.
     */
    private volatile int mMaxImageSize;
    private final LruCache<String, Bitmap> mBitmaps;
    /** Raw downloaded bytes by url, kept only when the store was built to keep them. */
    private final LruCache<String, byte[]> mBytes;

    ImageStore(String name, int maxImageSize, int cacheBytes, boolean keepBytes) {
        mName = name;
        mMaxImageSize = maxImageSize;
        mBitmaps = new LruCache<String, Bitmap>(cacheBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes, so cacheBytes is a byte budget, not a count of
                // images.
                return value.getByteCount();
            }
        };
        // When kept, raw bytes get their own budget of the same size, separate from the bitmaps.
        mBytes = keepBytes ? new LruCache<String, byte[]>(cacheBytes) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        } : null;
    }

    void setMaxImageSize(int size) {
        mMaxImageSize = size;
    }

    boolean contains(String url) {
        return url != null && mBitmaps.get(url) != null;
    }

    Bitmap get(String url) {
        return url == null ? null : mBitmaps.get(url);
    }

    byte[] getBytes(String url) {
        return url == null || mBytes == null ? null : mBytes.get(url);
    }

    void clear() {
        mBitmaps.evictAll();
        if (mBytes != null) mBytes.evictAll();
    }

    /**
     * Fetches the image (from memory when cached) and calls the listener with it, or with null on
     * failure, through the handler; with no handler, on the main thread.
     */
    void retrieve(Handler handler, final String url, final ImageCache.ImageCacheListener listener, final Object data) {
        // The main-thread Handler is made here on the calling thread, before the work moves to the
        // pool.
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                // With no listener the image is still fetched and cached, which serves as a
                // prefetch.
                if (listener == null) return;
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageRetreived(url, bitmap, data);
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        if (url == null || url.length() == 0) return null;
        Bitmap cached = mBitmaps.get(url);
        // A store that keeps bytes fetches again when only the bitmap is left.
        if (cached != null && (mBytes == null || mBytes.get(url) != null)) return cached;
        try {
            byte[] bytes = download(url);
            Bitmap bitmap = decode(bytes, mMaxImageSize);
            // Bytes that do not decode as an image give null and leave both caches untouched.
            if (bitmap == null) return null;
            mBitmaps.put(url, bitmap);
            // Bytes are stored only after a successful decode, so the two caches hold the same
            // urls.
            if (mBytes != null) mBytes.put(url, bytes);
            return bitmap;
        } catch (IOException | OutOfMemoryError e) {
            Log.e(mName, "Error loading image " + url, e);
            return null;
        }
    }

    private static byte[] download(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // Connecting may take up to 15 seconds and each read up to 30 seconds; either timeout is
        // an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            http.setInstanceFollowRedirects(true);
            int code = http.getResponseCode();
            // A status outside 2xx becomes an IOException, so the listener gets null.
            if (code < 200 || code >= 300) {
                http.disconnect();
                throw new IOException("HTTP " + code);
            }
        }
        // Non-HTTP urls skip the status check and are read directly.
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes with the power-of-two sample that brings the longer edge to maxSize or below. */
    private static Bitmap decode(byte[] bytes, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass reads only the image dimensions into bounds, without allocating pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (maxSize > 0 && longest / sample > maxSize) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
