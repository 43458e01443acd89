/*
 * call() builds a cold Observable, so nothing is sent until it is subscribed. The blocking request
 * then runs on the subscriber's scheduler, so callers must subscribe off the main thread. Each
 * subscription makes its own request through the shared cached OkHttp client.
 */
package com.belravel.nba.mobile.http;

import android.net.Uri;

import com.belravel.common.android.model.Media;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.android.util.config.BaseConfig;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

/**
 * Loads the media document (header image, unavailable text, sections) of a headline media card
 * by its media id. Network and parse failures are reported through onError.
 */
public class MediaRequest {

    /** Feed path of one media document; the media id is appended. */
    private static final String PATH = "/Media/Headline/";

    private final String mediaId;

    public MediaRequest(String mediaId) {
        this.mediaId = mediaId;
    }

    public Observable<Media> call() {
        return Observable.fromCallable(new Callable<Media>() {
            @Override
            public Media call() throws Exception {
                // A null id becomes an empty path segment. The id is percent-encoded, so "a b" is
                // sent as "a%20b".
                String path = ConnectionFactory.addQueryParameters(
                        BaseConfig.getBaseUrl() + PATH + Uri.encode(mediaId == null ? "" : mediaId),
                        ConnectionFactory.DEFAULT_PARAMETERS
                );
                Request request = new Request.Builder().url(path).build();
                DLog.v("RxLoad", "Requesting: " + request.url().toString());

                // execute blocks until the response arrives, and I/O errors it throws reach
                // onError.
                Response response = OkConnectionFactory.getCachedClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("Media request failed: HTTP " + response.code());
                    }
                    return new Media(NodeFactory.nodeFromBytes(response.body().bytes()));
                } finally {
                    // Closing in finally frees the connection whether parsing succeeded or threw.
                    response.close();
                }
            }
        });
    }
}
