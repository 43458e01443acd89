/*
 * Loads one feed through RxJava. loadData zips the URL observable with the parameter observable,
 * runs the fetch on the io scheduler, and delivers the result or the error on the main thread.
 * fetch parses the body into a Node and returns it directly when T accepts a Node; otherwise it
 * builds T through a public constructor taking a Node. The only state is the current subscription.
 * A new loadData or onDestroy unsubscribes it, so an older or orphaned load does not reach
 * onDataAvailable.
 */
package com.belravel.common.android.loading;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * A screen that shows one feed as a data object of type T (built from the parsed {@link Node} by
 * T's Node constructor; a Node screen gets the node itself). The feed's URL is
 * {@link #getFullUrlObservable()}: by default the loading URL (the base URL) + path + id, each an
 * observable the subclass may replace; {@link #getAdditionalParametersMapObservable()} adds query
 * parameters. The first load starts once the subclass's onCreate is done; the data arrives on the
 * main thread in {@link #onDataAvailable}, which hides the spinner when it is done with it. A
 * failed load hides the spinner and offers a retry.
 */
public abstract class RxLoadingActivity<T> extends YinzMenuActivity {

    private static final String TAG = "Loading";

    private Subscription mLoadSubscription;

    /** The type the feed is turned into. */
    protected abstract Class<T> getClazz();

    /** The feed's data, on the main thread. */
    protected abstract void onDataAvailable(T data);

    /** The start of the feed's URL; the app's base URL by default. */
    protected Observable<String> getLoadingUrlObservable() {
        // fromCallable reads the base URL when the chain is subscribed, on the io thread, not when
        // this method is called.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return BaseConfig.getBaseUrl();
            }
        });
    }

    /** The feed's path, after the loading URL; none by default. */
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just("");
    }

    /** Appended to the path; none by default. */
    protected Observable<String> getLoadingIdObservable() {
        return Observable.just("");
    }

    /** The whole URL of the feed: loading URL + path + id. */
    protected Observable<String> getFullUrlObservable() {
        // zip pairs the first value of each of the three sources; a source that completes with no
        // value ends the chain with no URL.
        return Observable.zip(getLoadingUrlObservable(), getLoadingPathObservable(), getLoadingIdObservable(),
                new Func3<String, String, String, String>() {
                    @Override
                    public String call(String url, String path, String id) {
                        // Example: url B, path "scores/" and id "12" give B + "scores/12"; a null
                        // path or id counts as empty.
                        return url + (path != null ? path : "") + (id != null ? id : "");
                    }
                });
    }

    /** Query parameters sent with the feed request; none by default. */
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // The cast makes just produce an Observable of Map rather than of HashMap.
        return Observable.just((Map<String, String>) new HashMap<String, String>());
    }

    /** Whether the screen stays in portrait; phones do by default, tablets rotate. */
    public boolean getLockToPortrait() {
        return !BaseConfig.isTABLET;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLockToPortrait()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading from onPostCreate means the subclass's onCreate, and whatever its observables
        // depend on, is finished before the first request.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops delivery, so neither onDataAvailable nor the error popup runs on a
        // destroyed screen.
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
        super.onDestroy();
    }

    /** Fetches the feed (again) and hands it to onDataAvailable; a load still running is dropped. */
    public void loadData() {
        // Drops the previous load so that only the latest one's result or error is delivered.
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
        // The spinner is shown on every load, retries included; on success the subclass must hide
        // it.
        postShowSpinner();
        mLoadSubscription = Observable.zip(getFullUrlObservable(), getAdditionalParametersMapObservable(),
                new Func2<String, Map<String, String>, T>() {
                    @Override
                    public T call(String url, Map<String, String> parameters) {
                        // Runs on the io thread; an exception thrown by fetch travels down the
                        // chain as an error.
                        return fetch(url, parameters);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        onDataAvailable(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        DLog.v(TAG, getClass().getSimpleName() + " load failed: " + error);
                        // Any failure, whether network, parse or construction, ends here with one
                        // fixed message.
                        hideSpinner();
                        // A finishing screen gets no popup, but its spinner is still hidden.
                        if (isFinishing()) return;
                        Popup.actionPopup(RxLoadingActivity.this, "Server Error",
                                "There was a problem contacting the server.  Please check your network connection and try again.",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Retry reruns the whole chain, re-reading every URL and
                                        // parameter observable.
                                        loadData();
                                    }
                                }, "Retry", null, "Cancel");
                    }
                });
    }

    private T fetch(String url, Map<String, String> parameters) {
        // Unlike LoadingActivity, no headers, geo or group parameters are added; only the
        // subclass's map is sent.
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null,
                parameters, true, true, false);
        Node node = connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
        if (node == null) {
            // A failed status or an unparsable body is wrapped unchecked so that Rx's error
            // channel reports it.
            throw new RuntimeException(new IOException("No document from " + url + " [" + connection.code + "]"));
        }
        Class<T> clazz = getClazz();
        // When T is Node or one of its supertypes, the parsed node itself is the data.
        if (clazz.isInstance(node)) {
            return clazz.cast(node);
        }
        try {
            // Otherwise T needs a public constructor taking exactly a Node. getConstructor finds
            // public constructors only, and a missing or throwing constructor surfaces as the
            // RuntimeException below.
            return clazz.getConstructor(Node.class).newInstance(node);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + clazz.getSimpleName() + " from the feed", e);
        }
    }
}
