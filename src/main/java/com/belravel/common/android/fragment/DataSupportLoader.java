/*
 * Unlike the plain-thread loader, each loader keeps at most one load in flight, tracked by a
 * subscription and a generation counter. Dispatching again unsubscribes the old load and bumps the
 * generation. The worker-thread step then hands its answer over only if it is still the newest.
 * For fragment-bound loaders, loaderStarted and loaderFinished keep the fragment's running count
 * in step, so its spinner shows while any loader runs. mLoading, mSubscription and mHasLoaded are
 * only touched on the main thread; the generation is the one value both threads read.
 */
package com.belravel.common.android.fragment;

import android.app.Application;
import android.content.Context;

import com.afl.aflw.android.R;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads one feed for a {@link LoadingSupportFragment} or, given the Application, for a data
 * cache. The address is {@link #getLoadingUrl()} when given, else the base URL (of the league set
 * by {@link #setLeagueParam}, else of the fragment's league) + the {@link #getLoadingPath()}
 * string + {@link #getLoadingId()}. The request runs off the main thread; the XML answer is
 * parsed into a {@link Node} and handed, still off the main thread, to the wrapper's loadCallback
 * (or the fragment's loadWithNode with this loader's type); then the wrapper's populateCallback
 * (or the fragment's populate) runs on the main thread. A new dispatch replaces a load in flight.
 * A failed load goes to {@link #serverError}.
 */
public class DataSupportLoader {

    private static final String TAG = "DataSupportLoader";

    /** Receives one load's answer, in place of the fragment's own hooks. */
    public interface LoadFunctionWrapper {
        /** The parsed XML answer; called off the main thread. */
        void loadCallback(Node node);

        /** An answer that came as JSON; called off the main thread. */
        void loadJSONCallback(String json);

        /** Runs on the main thread after the answer was handed over, or at once when no load is required. */
        void populateCallback();
    }

    /**
     * Passed back to every fragment hook, so one fragment can tell its loaders' answers apart.
     */
    private final int mType;
    /**
     * Exactly one of mFragment and mContext is set, depending on the constructor used.
     */
    private final LoadingSupportFragment mFragment;
    private final Context mContext;
    /**
     * When set, overrides the fragment's league in buildUrl; the application-bound loader has no
     * other league.
     */
    private String mLeagueParam;
    private boolean mReportLocation;
    private HashMap<String, String> mAdditionalHeaders;
    /**
     * Non-null whenever mLoading is true; unsubscribing it stops the main-thread delivery of the
     * load it belongs to.
     */
    private Subscription mSubscription;
    /**
     * Main-thread flag that makes loaderStarted fire once per loader, however many times a load in
     * flight is replaced.
     */
    private boolean mLoading;
    /**
     * Becomes true after the first successful populate and is passed to serverError as
     * isCachedData, so later failures know earlier data is on screen.
     */
    private boolean mHasLoaded;
    /**
     * Incremented on the main thread and compared on the IO thread; volatile so the worker sees a
     * bump made by a newer dispatch or by cancel.
     */
    private volatile int mGeneration;

    /** A loader whose answers go to the fragment's loadWithNode/populate, with this type. */
    public DataSupportLoader(int type, LoadingSupportFragment fragment) {
        mType = type;
        mFragment = fragment;
        mContext = null;
        // Registering lets the fragment cancel this loader in onDestroy; the application-bound
        // constructor registers nowhere.
        fragment.addLoader(this);
    }

    /** A loader outside any screen; its answers go to the wrapper given to dispatchLoad. */
    public DataSupportLoader(int type, Application application) {
        mType = type;
        mFragment = null;
        mContext = application;
    }

    /** False skips the request and only populates (the data is already there). */
    protected boolean loadRequired() {
        return true;
    }

    /** String resource of the feed's path; 0 for none. */
    protected int getLoadingPath() {
        return 0;
    }

    /** The feed's full address; null builds it from the base URL, path and id. */
    protected String getLoadingUrl() {
        return null;
    }

    /** Appended to the path (an id, "/id" or a query); null for none. */
    protected String getLoadingId() {
        return null;
    }

    /** True reads the fragment's canned resource instead of the network while canned data is on. */
    protected boolean cannedEnabled() {
        return false;
    }

    /** True hands refreshes to loadWithNode/populate; false to loadRefreshWithNode/populateRefresh. */
    protected boolean usesSimpleRefresh() {
        return true;
    }

    /**
     * A load failed, on the main thread: the fragment shows the message with a retry.
     *
     * @param connection   the request's answer; null when none was made (canned data)
     * @param cached       the answer was allowed to come from the offline cache
     * @param isCachedData data from an earlier load is still shown
     */
    protected void serverError(Connection connection, boolean cached, boolean isCachedData) {
        DLog.v(TAG, "Load " + mType + " failed" + (connection == null ? "" : " (" + connection.code + ")"));
        if (mFragment != null && mFragment.isAdded()) {
            // A failure with a successful HTTP response means the body could not be read or
            // parsed, so the parse-error text is shown. Any other failure, including canned data
            // with a null connection, gets Connection's popup message.
            boolean unreadable = connection != null && connection.successfulResponse();
            mFragment.showLoadError(unreadable ? mFragment.getString(R.string.fragment_parse_error) : Connection.errorPopupMessage(connection));
        }
    }

    public void setLeagueParam(String leagueParam) {
        mLeagueParam = leagueParam;
    }

    /** True adds the best known location (lat, long, accuracy) to the request. */
    public void reportLocationParameters(boolean report) {
        mReportLocation = report;
    }

    /** Headers sent with the following requests. */
    public void setAdditionalHeader(HashMap<String, String> headers) {
        mAdditionalHeaders = headers;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void dispatchLoad(boolean forceNetwork) {
        // The id is read from getLoadingId at dispatch time, not when the request runs.
        start(getLoadingId(), null, false, forceNetwork);
    }

    public void dispatchLoad(LoadFunctionWrapper wrapper, boolean forceNetwork) {
        start(getLoadingId(), wrapper, false, forceNetwork);
    }

    /** Loads with the given id in place of {@link #getLoadingId()}. */
    public void dispatchLoad(String id, LoadFunctionWrapper wrapper, boolean forceNetwork) {
        start(id, wrapper, false, forceNetwork);
    }

    /** Loads again, through the refresh hooks unless {@link #usesSimpleRefresh()}. */
    public void refresh(boolean forceNetwork) {
        start(getLoadingId(), null, true, forceNetwork);
    }

    /** Drops a load in flight; nothing of it is delivered. */
    void cancel() {
        // A no-op when idle, so calling it twice is harmless.
        if (!mLoading) return;
        // Bumping the generation stops the worker from handing its result over even if the fetch
        // has already finished.
        mGeneration++;
        mSubscription.unsubscribe();
        mLoading = false;
        // The subscriber that would have called loaderFinished will no longer run, so the
        // fragment's running count is balanced here.
        if (mFragment != null) mFragment.loaderFinished();
    }

    private void start(String id, final LoadFunctionWrapper wrapper, final boolean refresh, final boolean forceNetwork) {
        // A fragment that has lost its context gets nothing at all, not even a populate.
        final Context context = mFragment != null ? mFragment.getContext() : mContext;
        if (context == null) return;

        // Only refresh() with usesSimpleRefresh false routes through the refresh hooks; every
        // dispatchLoad uses the first-load hooks.
        final boolean viaRefreshHooks = refresh && !usesSimpleRefresh();
        // With no load required, populate runs synchronously on the caller's thread, and neither
        // mLoading nor the fragment's spinner changes.
        if (!loadRequired()) {
            populate(wrapper, viaRefreshHooks);
            return;
        }

        final String url = buildUrl(context, id);
        // The headers are copied, so a later setAdditionalHeader cannot alter this request while
        // it runs on the IO thread.
        final Map<String, String> headers = mAdditionalHeaders == null ? null : new HashMap<>(mAdditionalHeaders);
        final Map<String, String> parameters = mReportLocation ? ConnectionFactory.getGeoParameters() : null;
        // Canned data applies only to fragment-bound loaders, because the resource id comes from
        // the fragment.
        final int cannedId = cannedEnabled() && BaseConfig.CANNED && mFragment != null ? mFragment.getCannedLoadingId() : 0;

        // Replacing a load in flight keeps mLoading true and skips loaderStarted, so the fragment
        // still counts this loader once.
        if (mLoading) {
            mSubscription.unsubscribe();
        } else {
            mLoading = true;
            if (mFragment != null) mFragment.loaderStarted();
        }

        // This load's own number; a later dispatch or cancel makes it stale.
        final int generation = ++mGeneration;
        mSubscription = Observable.fromCallable(new Callable<Result>() {
            @Override
            public Result call() {
                Result result = fetch(context, url, headers, parameters, cannedId, forceNetwork);
                // The answer is parsed into the wrapper or fragment on the IO thread, before the
                // main-thread subscriber runs. A stale load skips this step, and hand may still
                // turn the result into a failure.
                if (!result.failed && generation == mGeneration) hand(result, wrapper, viaRefreshHooks);
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // The bookkeeping happens before the isAdded check, so a detached
                        // fragment's running count still drops back to zero.
                        mLoading = false;
                        if (mFragment != null) mFragment.loaderFinished();
                        if (mFragment != null && !mFragment.isAdded()) return;
                        if (result.failed) {
                            // cached is true unless the caller forced the network.
                            serverError(result.connection, !forceNetwork, mHasLoaded);
                        } else {
                            mHasLoaded = true;
                            populate(wrapper, viaRefreshHooks);
                        }
                    }
                });
    }

    private String buildUrl(Context context, String id) {
        String url = getLoadingUrl();
        if (url != null) return url;
        // For example, with no explicit league a fragment opened for a league passes that league's
        // parameter to getBaseUrl, while an application-bound loader passes null.
        String league = mLeagueParam != null ? mLeagueParam : (mFragment != null ? mFragment.leagueParam : null);
        String base = BaseConfig.getBaseUrl(league);
        int path = getLoadingPath();
        // Missing parts become empty strings, so this never returns null: a null base, path 0 and
        // id "5" produce just "5".
        return (base == null ? "" : base) + (path != 0 ? context.getString(path) : "") + (id == null ? "" : id);
    }

    /** Off the main thread: the answer, parsed; failed when it could not be had or read. */
    private static Result fetch(Context context, String url, Map<String, String> headers, Map<String, String> parameters,
                                int cannedId, boolean forceNetwork) {
        Result result = new Result();
        // Canned loads make no connection, so their failures reach serverError with a null
        // connection.
        if (cannedId != 0) {
            result.node = NodeFactory.nodeFromRawXmlResource(context, cannedId);
        } else {
            Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null,
                    headers, parameters, true, true, forceNetwork);
            result.connection = connection;
            if (!connection.successfulResponse()) {
                result.failed = true;
                return result;
            }
            // XML is tried first; the body is treated as JSON only when the XML parse yields
            // nothing and the trimmed text starts with a brace or bracket.
            result.node = NodeFactory.nodeFromBytes(connection.data);
            if (result.node == null) {
                String text = new String(connection.data, Charset.forName("UTF-8")).trim();
                if (text.startsWith("{") || text.startsWith("[")) result.json = text;
            }
        }
        // Failed only when neither form was found; a canned resource that fails to parse also ends
        // here.
        result.failed = result.node == null && result.json == null;
        return result;
    }

    /** Off the main thread: gives the answer to the wrapper or the fragment. */
    private void hand(Result result, LoadFunctionWrapper wrapper, boolean viaRefreshHooks) {
        // Subclass parsers run inside this try, so a RuntimeException they throw becomes a normal
        // failed load and reaches serverError instead of crashing the IO thread.
        try {
            if (wrapper != null) {
                // A wrapper always wins over the fragment's hooks; a JSON answer goes to
                // loadJSONCallback.
                if (result.node != null) wrapper.loadCallback(result.node);
                else wrapper.loadJSONCallback(result.json);
            } else if (mFragment != null) {
                if (result.node != null) {
                    if (viaRefreshHooks) mFragment.loadRefreshWithNode(mType, result.node);
                    else mFragment.loadWithNode(mType, result.node);
                } else if (viaRefreshHooks) {
                    // JSON reaches the fragment only through the refresh hook; the branch below
                    // marks a first-load JSON answer as failed, so serverError shows the parse
                    // message.
                    mFragment.loadRefreshWithJSON(mType, result.json);
                } else {
                    // A first load takes XML only.
                    result.failed = true;
                }
            }
        } catch (RuntimeException e) {
            DLog.e("Unable to read the answer of load " + mType + " from " + (result.connection == null ? "canned data" : "the server"), e);
            result.failed = true;
        }
    }

    private void populate(LoadFunctionWrapper wrapper, boolean viaRefreshHooks) {
        // When the fragment's view is gone, populate is skipped silently; the parsed data stays
        // wherever loadWithNode put it.
        if (wrapper != null) {
            wrapper.populateCallback();
        } else if (mFragment != null && mFragment.getView() != null) {
            if (viaRefreshHooks) mFragment.populateRefresh(mType);
            else mFragment.populate(mType);
        }
    }

    /**
     * Carries one load from the IO thread to the main thread; failed may be set by fetch or later
     * by hand.
     */
    private static class Result {
        Connection connection;
        Node node;
        String json;
        boolean failed;
    }
}
