/*
 * Every request goes through the client that getCachedClient hands out; init replaces it, and
 * until init runs a plain client with the same timeouts is built on first use. With the cache on,
 * OFFLINE_INTERCEPTOR wraps each call, and a GET that fails with an IOException is retried once as
 * a cache-only request. The two volatile switches it reads are set first by init and then by the
 * background config load. The config thread may finish at any time after init returns, so requests
 * made before it ends use the defaults.
 */
package com.belravel.common.android.network;

import android.content.Context;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the app's one OkHttp client. With the cache enabled, answers are kept in a disk cache
 * and a GET that cannot reach the server is answered from that cache (offline mode), for as long
 * as the offline config document allows.
 */
public class OkConnectionFactory {

    private static final String TAG = "OkConnectionFactory";
    /**
     * This is 20 × 1024 × 1024 = 20,971,520 bytes of disk cache.
     */
    private static final long CACHE_SIZE_BYTES = 20L * 1024 * 1024;
    /**
     * One week is 7 × 24 × 60 × 60 = 604,800 seconds, and it is used until the config document
     * gives MaxStale.
     */
    private static final int DEFAULT_MAX_STALE_SECONDS = 7 * 24 * 60 * 60;

    private static OkHttpClient client;
    /**
     * These are volatile because the config thread writes them while OkHttp's call threads read
     * them in the interceptor.
     */
    private static volatile boolean offlineEnabled;
    private static volatile int maxStaleSeconds = DEFAULT_MAX_STALE_SECONDS;

    /** Serves a failed GET from the cache, unless offline mode is off or the request forbids the cache. */
    private static final Interceptor OFFLINE_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // Only a network failure of a GET reaches the cache fallback. Other methods,
                // offline mode turned off, or a request that asked to skip the cache get the
                // original exception.
                if (!offlineEnabled || !"GET".equals(request.method()) || request.cacheControl().noCache()) throw e;
                Request cachedRequest = request.newBuilder()
                        .cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(maxStaleSeconds, TimeUnit.SECONDS).build())
                        .build();
                // With onlyIfCached, OkHttp does not touch the network. When no stored answer is
                // within maxStaleSeconds it answers 504, which is not successful, so the unused
                // response is closed and the original IOException is thrown.
                Response cached = chain.proceed(cachedRequest);
                if (!cached.isSuccessful()) {
                    cached.close();
                    throw e;
                }
                DLog.v(TAG, "Offline: answered from cache " + request.url());
                return cached;
            }
        }
    };

    /**
     * Builds the client. With cacheEnabled the answers are cached under the app's cache directory
     * and the offline config document (its Enabled and MaxStale attributes, MaxStale in seconds)
     * is fetched in the background to tune offline mode.
     */
    public static synchronized void init(Context context, final String offlineConfigUrl, boolean cacheEnabled) {
        OkHttpClient.Builder builder = newBuilder();
        if (cacheEnabled) {
            builder.cache(new Cache(new File(context.getCacheDir(), "okhttp"), CACHE_SIZE_BYTES));
            builder.addInterceptor(OFFLINE_INTERCEPTOR);
        }
        client = builder.build();
        // The flag is set after the client is built; without the cache the interceptor is not
        // installed, so the flag is then never read.
        offlineEnabled = cacheEnabled;

        if (cacheEnabled && offlineConfigUrl != null && offlineConfigUrl.length() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadOfflineConfig(offlineConfigUrl);
                }
            }, "OfflineConfig").start();
        }
    }

    /** The shared client; a plain one without cache when init has not run. */
    public static synchronized OkHttpClient getCachedClient() {
        if (client == null) client = newBuilder().build();
        return client;
    }

    private static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * This runs on the OfflineConfig thread, so the blocking request does not hold up init or its
     * caller.
     */
    private static void loadOfflineConfig(String url) {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
        if (!connection.successfulResponse()) {
            DLog.v(TAG, "Offline config not loaded (" + connection.code + "), keeping defaults");
            return;
        }
        Node root = NodeFactory.nodeFromBytes(connection.data);
        if (root == null) return;
        // Each attribute overrides only when it is present, so a document without MaxStale keeps
        // the one-week default or an earlier value.
        if (root.hasAttributeWithName("Enabled")) offlineEnabled = root.getBooleanAttributeWithName("Enabled");
        if (root.hasAttributeWithName("MaxStale")) {
            maxStaleSeconds = root.getIntAttributeWithName("MaxStale", DEFAULT_MAX_STALE_SECONDS);
        }
        DLog.v(TAG, "Offline config: enabled " + offlineEnabled + ", max stale " + maxStaleSeconds + " s");
    }
}
