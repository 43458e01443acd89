/*
 * Builds and runs ad requests as RxJava observables. getAdsDataObservable fetches and parses one
 * screen's document, and the inline and sponsor methods map that result to a single part.
 * Configuration lives in public static fields plus the context and static document set by
 * loadService, so all of these must be set before any observable is subscribed. Each subscription
 * makes its own request through ConnectionFactory on the subscribing thread, and no result is
 * cached.
 */
package com.belravel.common.android.ads;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches the ads of a screen from the ad server. The config sets the static fields below and
 * then calls {@link #loadService}. A request is
 * {@code AD_SERVER_BASE_URL/AD_SERVER_VERSION?appId=&appVersion=&major=&minor=[&id=][&lat=&lon=]}
 * and answers an {@link AdsData} document. With STATIC_ADS the bundled document given to
 * loadService answers every request instead of the server.
 */
public class AdService {

    private static final String TAG = "AdService";

    /** Called when the user taps an ad that plays media (video, audio, YouTube). */
    public interface AdMediaListener {
        void onMediaAdClicked(AdsData.Ad ad);
    }

    /**
     * Empty until configured; buildUrl adds the trailing slash when it is missing.
     */
    public static String AD_SERVER_BASE_URL = "";
    public static String AD_SERVER_VERSION = "v1";
    /**
     * Sent as appId and appVersion on every request.
     */
    public static String PARAM_VALUE_APP_ID = "";
    public static String PARAM_VALUE_APP_VERSION = "";
    /** Sends the last known device location with each request. */
    public static boolean LOCATION_ADS_ENABLED = false;
    /**
     * When true, requests never reach the network and each answer is built from sStaticAds.
     */
    public static boolean STATIC_ADS = false;
    /** Multiplies every frequency the server sends, so ads can be spaced further apart. */
    public static int FREQUENCY_FACTOR = 1;

    /**
     * Both are set by loadService. sStaticAds stays null when no resource was given, and a static
     * answer then has every part null.
     */
    private static Context sContext;
    private static Node sStaticAds;

    /**
     * Keeps the application context (for the location parameters) and, when staticAdsResId is
     * not 0, reads that raw XML resource as the document used with STATIC_ADS.
     */
    public static void loadService(Context context, int staticAdsResId) {
        sContext = context.getApplicationContext();
        // Parsed once here, so every static answer wraps this same node.
        sStaticAds = staticAdsResId != 0 ? NodeFactory.nodeFromRawXmlResource(sContext, staticAdsResId) : null;
    }

    /**
     * The ads for one screen. id is an extra item id (e.g. a gallery), or null. The request runs
     * when subscribed; a failed request emits an error.
     */
    public static Observable<AdsData> getAdsDataObservable(final String major, final String minor, final String id) {
        // fromCallable defers the work until subscription, and an exception thrown in call reaches
        // the subscriber's onError.
        return Observable.fromCallable(new Callable<AdsData>() {
            @Override
            public AdsData call() throws Exception {
                // Checked at each subscription, so changing the flag affects later subscriptions.
                if (STATIC_ADS) {
                    return new AdsData(sStaticAds);
                }
                String url = buildUrl(major, minor, id);
                DLog.v(TAG, "Requesting ads " + url);
                // Only the body bytes of the response are used.
                byte[] data = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET,
                        null, null, null, true, true, false).data;
                // The parsed root becomes an AdsData, and any part missing from it is left null.
                return new AdsData(NodeFactory.nodeFromBytes(data));
            }
        });
    }

    /** The screen's inline ads; an empty set when the answer has none. */
    public static Observable<AdsData.InlineAds> getInlineAdsObservable(String major, String minor) {
        return getAdsDataObservable(major, minor, null).map(new Func1<AdsData, AdsData.InlineAds>() {
            @Override
            public AdsData.InlineAds call(AdsData adsData) {
                // A missing InlineAds element gives an empty set whose frequency is 0, so callers
                // never get null.
                return adsData.inlineAds != null ? adsData.inlineAds : new AdsData.InlineAds(new Node("InlineAds"));
            }
        });
    }

    /** The screen's game sponsors by game id. */
    public static Observable<Map<String, AdsData.GameSponsor>> getGameSponsorMapObservable(String major, String minor) {
        return getAdsDataObservable(major, minor, null).map(new Func1<AdsData, Map<String, AdsData.GameSponsor>>() {
            @Override
            public Map<String, AdsData.GameSponsor> call(AdsData adsData) {
                // Never null, because gameSponsors is always created and is empty when the answer
                // has no sponsors.
                return adsData.gameSponsors;
            }
        });
    }

    private static String buildUrl(String major, String minor, String id) {
        // Example: a base of "a" or "a/" with version "v1" both give the path "a/v1".
        String base = AD_SERVER_BASE_URL.endsWith("/") ? AD_SERVER_BASE_URL : AD_SERVER_BASE_URL + "/";
        Uri.Builder builder = Uri.parse(base + AD_SERVER_VERSION).buildUpon()
                .appendQueryParameter("appId", PARAM_VALUE_APP_ID)
                .appendQueryParameter("appVersion", PARAM_VALUE_APP_VERSION)
                .appendQueryParameter("major", major == null ? "" : major)
                .appendQueryParameter("minor", minor == null ? "" : minor);
        // A null or empty id is left out.
        if (!TextUtils.isEmpty(id)) {
            builder.appendQueryParameter("id", id);
        }
        // lat and lon are added only when location ads are enabled, loadService has run and a
        // cached location exists; otherwise both are left out.
        if (LOCATION_ADS_ENABLED && sContext != null) {
            Location location = LocationCache.retrieve(sContext);
            if (location != null) {
                builder.appendQueryParameter("lat", String.valueOf(location.getLatitude()))
                        .appendQueryParameter("lon", String.valueOf(location.getLongitude()));
            }
        }
        return builder.build().toString();
    }
}
