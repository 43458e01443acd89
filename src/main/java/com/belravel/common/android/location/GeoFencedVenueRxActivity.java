/*
 * Runs a quiet venue check whenever the screen resumes, using only the cached fix. The answer goes
 * through CheckLocationThread and is written into GeoFencedVenueActivity's shared status. When the
 * status changes, the screen's data is reloaded on the UI thread.
 */
package com.belravel.common.android.location;

import android.location.Location;
import android.text.TextUtils;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;

import java.util.Calendar;

/**
 * The Rx form of {@link GeoFencedVenueActivity}: each time the screen is shown, the cached
 * location (while fresh) is checked against {@link #LOC_CHECK_URL}; the answer updates the shared
 * venue status, and a change reloads the screen's data.
 */
public abstract class GeoFencedVenueRxActivity<T> extends RxLoadingActivity<T> {

    /** The venue check URL, set by the app's config. */
    public static String LOC_CHECK_URL;

    @Override
    protected void onResume() {
        super.onResume();
        // Never asks for a new fix; with no URL or a stale cache the status stays unchanged. The
        // URL is this class's own static, separate from GeoFencedVenueActivity's.
        if (TextUtils.isEmpty(LOC_CHECK_URL) || LocationCache.isExpired(this, LoadingActivity.CACHE_EXPIRATION_MILLIS)) {
            return;
        }
        Location cached = LocationCache.retrieve(this);
        if (cached == null) return;
        // Read before the check, so that the comparison afterwards detects a change made by this
        // answer.
        final boolean wasInVenue = GeoFencedVenueActivity.userIsInVenue();
        new CheckLocationThread(LOC_CHECK_URL, cached, new GeoFencedVenueActivity.CheckLocationCallback() {
            @Override
            public void onCheckLocationComplete(int responseCode, Node responseNode, double latitude, double longitude,
                                                double accuracy, Calendar fixTime) {
                // A failed or empty answer changes nothing and causes no reload.
                if (responseCode != 200 || responseNode == null) return;
                Node yinzNode = "YinzNode".equals(responseNode.getName()) ? responseNode : responseNode.getChildWithName("YinzNode");
                boolean inVenue = yinzNode != null && yinzNode.getBooleanAttributeWithName("InVenue");
                GeoFencedVenueActivity.setInVenue(inVenue);
                BaseConfig.updateBestLocation(latitude, longitude, accuracy, fixTime);
                if (inVenue != wasInVenue) {
                    // The callback runs on the check thread, and loadData must run on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been closed while the check ran.
                            if (!isFinishing()) loadData();
                        }
                    });
                }
            }
        }).start();
    }
}
