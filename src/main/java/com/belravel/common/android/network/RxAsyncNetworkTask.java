/*
 * execute builds a one-item Observable whose work blocks on the OkHttp call on an io thread. The
 * answer is switched to the main thread and handed to the Callback, and the Subscription is kept
 * so that cancel can drop it. A non-2xx answer still goes to onResponse; only thrown errors reach
 * onFailure.
 */
package com.belravel.common.android.network;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs one OkHttp request on the io scheduler through the shared cached client and reports the
 * answer on the main thread. The body is read in the background, so the callback may read it on
 * the main thread. A cancelled task reports nothing.
 */
public class RxAsyncNetworkTask {

    public interface Callback {
        void onResponse(Response response);

        void onFailure(IOException e);
    }

    private final Request mRequest;
    private Subscription mSubscription;

    public RxAsyncNetworkTask(Request request) {
        mRequest = request;
    }

    public RxAsyncNetworkTask execute(final Callback callback) {
        mSubscription = Observable.fromCallable(new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                Response response = OkConnectionFactory.getCachedClient().newCall(mRequest).execute();
                if (response.body() == null) return response;
                // peekBody copies the whole body into memory with no size cap. Closing the network
                // response then frees its connection, and the copy goes onto a rebuilt Response
                // that needs no open stream.
                ResponseBody buffered = response.peekBody(Long.MAX_VALUE);
                response.close();
                return response.newBuilder().body(buffered).build();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        callback.onResponse(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // onFailure always receives an IOException; other throwables, such as a
                        // runtime exception from the call, are wrapped with the original as cause.
                        callback.onFailure(error instanceof IOException ? (IOException) error : new IOException(error));
                    }
                });
        return this;
    }

    public void cancel() {
        // Unsubscribing stops the callback from being called; before execute this does nothing.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
