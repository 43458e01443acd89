/*
 * Wraps a blocking box-score download in an Observable. On subscription it builds the URL from the
 * configured base URL, a string-resource path and the default query parameters, then runs the
 * request on the shared cached OkHttp client. A successful response body is parsed into a node
 * tree and wrapped in BoxScoreData. Network errors, non-success responses and body-read failures
 * are not passed on as Rx errors; the callable returns null instead.
 */
package com.belravel.nba.mobile.http;

import android.content.Context;

import com.afl.aflw.android.R;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class CurrentGameRequest {

    Context context;

    public CurrentGameRequest(Context context) {
        this.context = context;
    }

    /**
     * Nothing is fetched until something subscribes, and fromCallable re-runs the callable for
     * each subscription, so each subscriber triggers its own request.
     */
    public Observable<BoxScoreData> call() {

        return Observable.fromCallable(new Callable<BoxScoreData>() {
            @Override
            public BoxScoreData call() throws Exception {

                String path = ConnectionFactory.addQueryParameters(
                        Config.getBaseUrl() + context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE),
                        ConnectionFactory.DEFAULT_PARAMETERS
                );

                Request request = new Request.Builder().url(path).build();

                Response response = null;
                try {
                    DLog.v("RxLoad", "Requesting: " + request.url().toString());
                    // execute() blocks whichever thread subscribes, because no scheduler is chosen
                    // here.
                    response = OkConnectionFactory.getCachedClient().newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                BoxScoreData data = null;

                if (response != null && response.isSuccessful())
                {
                    try {
                        // If reading the body throws IOException, the exception is dropped and
                        // data stays null.
                        data = new BoxScoreData(NodeFactory.nodeFromBytes(response.body().bytes()));
                    } catch (IOException e) {
                    }
                }

                return data;
            }
        });

    }
}
