/*
 * Each instance performs one check and one callback, on its own thread. The fix's coordinates go
 * into the check URL's query, the answer is read into a code and an optional parsed Node, and both
 * reach the callback together with the fix that was checked. Failures are reported through
 * negative codes instead of being thrown.
 */
package com.belravel.common.android.location;

import android.location.Location;
import android.net.Uri;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.Calendar;

/**
 * Sends a location fix to a feature's check url (as lat, lon and accuracy parameters) on its own
 * thread, and hands the server's answer to the callback: the HTTP code and the parsed document
 * (null when there is none), with the fix that was checked.
 */
public class CheckLocationThread extends Thread {

    /** The code reported when there was no location to check. */
    public static final int RESPONSE_CODE_NULL_LOCATION = -1;
    /** The code reported when the request itself failed. */
    private static final int RESPONSE_CODE_FAILED = -2;

    private final String mUrl;
    private final Location mLocation;
    private final GeoFencedVenueActivity.CheckLocationCallback mCallback;

    public CheckLocationThread(String url, Location location, GeoFencedVenueActivity.CheckLocationCallback callback) {
        mUrl = url;
        mLocation = location;
        mCallback = callback;
    }

    @Override
    public void run() {
        // With no fix there is no request; the callback still runs, with code -1, zero coordinates
        // and a null fix time.
        if (mLocation == null) {
            mCallback.onCheckLocationComplete(RESPONSE_CODE_NULL_LOCATION, null, 0, 0, 0, null);
            return;
        }
        Calendar fixTime = Calendar.getInstance();
        // Location.getTime is the fix's time in epoch milliseconds, so fixTime is when the
        // position was measured, not when it was checked.
        fixTime.setTimeInMillis(mLocation.getTime());
        // appendQueryParameter encodes the values and keeps any query already in the check URL.
        String url = Uri.parse(mUrl).buildUpon()
                .appendQueryParameter("lat", String.valueOf(mLocation.getLatitude()))
                .appendQueryParameter("lon", String.valueOf(mLocation.getLongitude()))
                .appendQueryParameter("accuracy", String.valueOf(mLocation.getAccuracy()))
                .build().toString();
        int code;
        Node response = null;
        try {
            Connection connection = ConnectionFactory.getConnection(url,
                    ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
            // The HTTP code is passed on even when it is not a success; callers decide what
            // counts.
            code = connection.code;
            // An empty body leaves response null instead of parsing zero bytes.
            if (connection.data != null && connection.data.length > 0) {
                response = NodeFactory.nodeFromBytes(connection.data);
            }
        } catch (Exception e) {
            DLog.v("GeoCheck", "Location check failed: " + e.getMessage());
            // Any exception, including one thrown while parsing after the code was read, replaces
            // the code with -2 and leaves response null.
            code = RESPONSE_CODE_FAILED;
        }
        // The callback runs on this thread, not the main thread; callers that touch views must
        // switch threads.
        mCallback.onCheckLocationComplete(code, response, mLocation.getLatitude(), mLocation.getLongitude(),
                mLocation.getAccuracy(), fixTime);
    }
}
