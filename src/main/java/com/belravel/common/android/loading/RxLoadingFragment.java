/*
 * Builds one load at a time: load() zips the six address observables into a Request, runs fetch()
 * on an I/O thread and hands the model or error back on the main thread. deliver() and fail() act
 * at once when the view exists; otherwise they park the result in mPendingData or mPendingError
 * until onViewCreated replays it. The fields mLoadSubscription, mSpinnerShown and the two pending
 * fields are state shared across the lifecycle callbacks. The handler runnables start the first
 * load and the periodic refresh, and onPause and onDestroy remove them.
 */
package com.belravel.common.android.loading;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.fragment.LoadingOverlay;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func6;
import rx.schedulers.Schedulers;

/**
 * A fragment that shows one feed. The address is the loading URL (the base URL of the fragment's
 * league by default) + the loading path + the loading id, with the additional parameters (and the
 * location ones when asked for) in its query and the additional headers; each part comes from an
 * observable the subclass may override. The answer is parsed into a {@link Node}, turned into the
 * model class of {@link #getClazz()} (through its constructor taking a Node, or the Node itself)
 * off the main thread, and handed to {@link #onDataAvailable} on the main thread once the view
 * exists. The load starts right after onCreate and again on {@link #loadData()}, and every
 * {@link AutoupdateManager#AUTOUPDATE_PERIOD} while resumed when {@link #shouldAutoUpdate()}. A
 * spinner shows while a load runs and a failed load offers a retry.
 */
public abstract class RxLoadingFragment<T> extends YinzSupportFragment implements View.OnClickListener {

    private static final String TAG = "RxLoadingFragment";

    /** Facebook's share dialog for the host activity; null while the Facebook SDK is not started. */
    protected ShareDialog shareDialog;

    /**
     * The load in flight; a new load unsubscribes it first, so only the latest answer is
     * delivered.
     */
    private Subscription mLoadSubscription;
    /**
     * Present only between onViewCreated and onDestroyView; every use checks it for null.
     */
    private LoadingOverlay mOverlay;
    /**
     * Kept even with no overlay, so onViewCreated can show the spinner for a load begun before the
     * view existed.
     */
    private boolean mSpinnerShown;
    /**
     * A result that arrived with no view; only the latest is kept, and onViewCreated prefers it
     * over a pending error.
     */
    private T mPendingData;
    private String mPendingError;

    /**
     * Reloads quietly unless the spinner is already up, in which case the refresh is a visible
     * load, then schedules itself again, so it repeats until onPause or onDestroy removes it.
     */
    private final Runnable mAutoUpdate = new Runnable() {
        @Override
        public void run() {
            load(mSpinnerShown);
            handler.postDelayed(this, AutoupdateManager.AUTOUPDATE_PERIOD);
        }
    };

    /**
     * Posted once from onCreate; load() removes it, so an explicit loadData before it runs takes
     * its place.
     */
    private final Runnable mFirstLoad = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    /**
     * Given to the overlay as its retry button's listener.
     */
    private final View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    /** The model class the answer is turned into: Node itself, or a class with a constructor taking a Node. */
    protected abstract Class<T> getClazz();

    /** The loaded data, on the main thread, with the view in place. */
    protected abstract void onDataAvailable(T data);

    /** The start of the address: the base URL of the fragment's league by default. */
    protected Observable<String> getLoadingUrlObservable() {
        // fromCallable defers reading the base URL to subscription, which subscribeOn moves onto
        // an I/O thread.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return BaseConfig.getBaseUrl(leagueParam);
            }
        });
    }

    /** Follows the loading URL; none by default. */
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just("");
    }

    /** Follows the path (an id); none by default. */
    protected Observable<String> getLoadingIdObservable() {
        return Observable.just("");
    }

    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.<Map<String, String>>just(new HashMap<String, String>());
    }

    protected Observable<Map<String, String>> getAdditionalHeadersObservable() {
        return Observable.<Map<String, String>>just(new HashMap<String, String>());
    }

    /** True adds the best known location (lat, long, accuracy) to the query; false by default. */
    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        return Observable.just(false);
    }

    public boolean shouldAutoUpdate() {
        return false;
    }

    protected boolean isPortraitOrientation() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FacebookSdk.isInitialized()) {
            // Built only once the SDK is up, so subclasses must allow for a null shareDialog.
            shareDialog = new ShareDialog(getActivity());
        }
        // Posted, so that what the subclass sets after super.onCreate is in place for the load.
        handler.post(mFirstLoad);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The overlay must exist before the spinner or a pending result is replayed, since both
        // draw on it.
        mOverlay = LoadingOverlay.attach(view, mRetryListener);
        if (mSpinnerShown) showSpinner();
        // Taking the pending value out before deliver or fail keeps it from being replayed twice
        // if the view is created again.
        if (mPendingData != null) {
            T data = mPendingData;
            mPendingData = null;
            deliver(data);
        } else if (mPendingError != null) {
            String message = mPendingError;
            mPendingError = null;
            fail(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a second onResume from scheduling the refresh twice; a period of 0
        // turns the refresh off.
        if (shouldAutoUpdate() && AutoupdateManager.AUTOUPDATE_PERIOD > 0) {
            handler.removeCallbacks(mAutoUpdate);
            handler.postDelayed(mAutoUpdate, AutoupdateManager.AUTOUPDATE_PERIOD);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(mAutoUpdate);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mOverlay = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels the scheduled runnables and the load in flight so that nothing calls back into a
        // destroyed fragment.
        handler.removeCallbacks(mAutoUpdate);
        handler.removeCallbacks(mFirstLoad);
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
        super.onDestroy();
    }

    /** Clicks on the views the subclass gives this fragment as their listener; the base handles the retry button. */
    @Override
    public void onClick(View v) {
        // Does the same as mRetryListener, for retry views that use the fragment itself as their
        // listener.
        if (v.getId() == R.id.fragment_loading_retry) loadData();
    }

    /** Loads the feed (again), with the spinner; a load in flight is replaced. */
    public void loadData() {
        load(true);
    }

    public void showSpinner() {
        mSpinnerShown = true;
        if (mOverlay != null) mOverlay.showProgress();
    }

    private void hideSpinner() {
        mSpinnerShown = false;
        if (mOverlay != null) mOverlay.hide();
    }

    /** A quiet load (auto update) shows neither the spinner nor its failure. */
    private void load(final boolean visible) {
        // The posted first load and the auto update can run after the fragment was removed; they
        // then do nothing.
        if (!isAdded()) return;
        handler.removeCallbacks(mFirstLoad);
        // Unsubscribing drops the previous answer even when it is nearly done, so a slow older
        // answer can never overwrite a newer one.
        if (mLoadSubscription != null) mLoadSubscription.unsubscribe();
        if (visible) {
            // A visible load clears a parked error so it is not replayed over the new attempt;
            // parked data is left in place.
            mPendingError = null;
            showSpinner();
        }
        final Class<T> clazz = getClazz();

        // zip pairs the nth value of each of the six observables, so the defaults, which emit once
        // each, give exactly one request. If any of them completes without a value, nothing is
        // requested and only onCompleted is called.
        mLoadSubscription = Observable.zip(getLoadingUrlObservable(), getLoadingPathObservable(), getLoadingIdObservable(),
                getAdditionalParametersMapObservable(), getAdditionalHeadersObservable(), getShouldAddGeoParametersObservable(),
                new Func6<String, String, String, Map<String, String>, Map<String, String>, Boolean, Request>() {
                    @Override
                    public Request call(String url, String path, String id, Map<String, String> parameters,
                                        Map<String, String> headers, Boolean addGeo) {
                        Request request = new Request();
                        // Nulls count as empty; for example, a URL "A/", path "games/" and id "42"
                        // give "A/games/42".
                        request.url = text(url) + text(path) + text(id);
                        if (parameters != null) request.parameters.putAll(parameters);
                        // The location parameters go in after the subclass's, so they replace any
                        // same-named keys.
                        if (Boolean.TRUE.equals(addGeo)) request.parameters.putAll(ConnectionFactory.getGeoParameters());
                        request.headers = headers;
                        return request;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<Request, T>() {
                    @Override
                    public T call(Request request) {
                        return fetch(request, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    // Set per load so that onCompleted knows whether deliver already hid the
                    // spinner.
                    private boolean mDelivered;

                    @Override
                    public void onNext(T data) {
                        mDelivered = true;
                        deliver(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.e(TAG + ": load failed for " + RxLoadingFragment.this.getClass().getSimpleName(), e);
                        // Every failure is logged, but a quiet load, or a fragment that is no
                        // longer attached, shows nothing.
                        if (!visible || !isAdded()) return;
                        // A LoadFailure carries its own text; other errors, such as a model
                        // without a Node constructor, get the generic connection text. A null text
                        // falls back to fragment_parse_error.
                        String message = e instanceof LoadFailure ? e.getMessage() : Connection.errorPopupMessage(null);
                        fail(message != null ? message : getString(R.string.fragment_parse_error));
                    }

                    @Override
                    public void onCompleted() {
                        // A part of the address that gave no value: nothing was requested.
                        if (!mDelivered && visible) hideSpinner();
                    }
                });
    }

    /** Off the main thread: the request, its answer parsed and turned into the model. */
    private static <T> T fetch(Request request, Class<T> clazz) {
        // A failed request surfaces as a LoadFailure below rather than as a null result.
        Connection connection = ConnectionFactory.getConnection(request.url, ConnectionFactory.RequestMethod.GET, null,
                request.headers, request.parameters, true);
        if (!connection.successfulResponse()) {
            throw new LoadFailure(Connection.errorPopupMessage(connection), null);
        }
        Node node = NodeFactory.nodeFromBytes(connection.data);
        if (node == null) throw new LoadFailure(null, null);
        // A model class of Node, or of any supertype of the parsed node, gets the node itself with
        // no constructor call.
        if (clazz.isInstance(node)) return clazz.cast(node);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(Node.class);
            // Lets models keep their Node constructor private or package-private.
            constructor.setAccessible(true);
            return constructor.newInstance(node);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the model's constructor is treated as unreadable data, so
            // the user sees the parse error message and the cause is kept for the log.
            throw new LoadFailure(null, e.getCause());
        } catch (ReflectiveOperationException e) {
            // Any other reflection failure is a programming error in the subclass; it still ends
            // in onError, not in a crash.
            throw new IllegalStateException(clazz.getName() + " has no constructor taking a Node", e);
        }
    }

    private void deliver(T data) {
        // With no view, the data waits for onViewCreated; onDataAvailable is therefore never
        // called without a view.
        if (getView() == null) {
            mPendingData = data;
            return;
        }
        hideSpinner();
        onDataAvailable(data);
    }

    private void fail(String message) {
        // Parked like data, so an error that arrives during a configuration change is shown once
        // the new view exists.
        if (getView() == null) {
            mPendingError = message;
            return;
        }
        hideSpinner();
        if (mOverlay != null) {
            mOverlay.showError(message);
        } else {
            // With a view but no overlay, the error and its retry go to a popup instead.
            LoadingOverlay.errorPopup(getActivity(), message, new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }

    private static class Request {
        String url;
        /**
         * Final and always empty at first, so putAll needs no null check; headers stay whatever
         * the observable gave, null included.
         */
        final Map<String, String> parameters = new HashMap<>();
        Map<String, String> headers;
    }

    /** A failed load; a null message means the answer could not be read. */
    private static class LoadFailure extends RuntimeException {
        LoadFailure(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
