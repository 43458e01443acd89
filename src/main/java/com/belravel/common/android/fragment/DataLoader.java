/*
 * Fetches one feed on a new plain thread per dispatch and hands the answer to a caller-supplied
 * wrapper, with no tie to any screen's lifecycle. Subclasses shape the request by overriding the
 * protected hooks; the hooks are read on the calling thread when a load is dispatched. Nothing
 * cancels an earlier dispatch, so two loads in flight each deliver in turn. The only state shared
 * with the worker thread is the current id, the main-thread handler and the location flag, which
 * is read before the thread starts.
 */
package com.belravel.common.android.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Loads one extra feed for a screen, beside the screen's own feed. The feed is named like a
 * loading screen's: {@link #getLoadingUrl()} when it gives a URL, else the base URL + the
 * {@link #getLoadingPath()} string + the loading id. A load runs on its own thread: the wrapper's
 * {@link LoadFunctionWrapper#loadCallback(Node)} (or {@link LoadFunctionWrapper#loadJSONCallback}
 * for a JSON answer) parses it there, then {@link LoadFunctionWrapper#populateCallback()} runs on
 * the main thread. A load that fails is logged and calls nothing.
 */
public class DataLoader {

    private static final String TAG = "Loading";

    /**
     * The two steps of a load: parse the answer off the main thread, then show it on it.
     */
    public static abstract class LoadFunctionWrapper {

        /** Parses the loaded document; called off the main thread. */
        public abstract void loadCallback(Node node);

        /** Shows the parsed data; called on the main thread after loadCallback. */
        public abstract void populateCallback();

        /** Parses an answer that is JSON rather than XML; called off the main thread. */
        public void loadJSONCallback(String json) {
        }
    }

    /**
     * Only used to tell loaders apart in the log lines.
     */
    private final int mLoaderId;
    private final Context mContext;
    /** The id of the load being dispatched (the one given to dispatchLoad), or null. */
    protected String loadingId;

    /**
     * Bound to the main looper, so populateCallback lands on the main thread whichever thread
     * finished the load.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mReportLocationParameters;

    public DataLoader(int loaderId, Context context) {
        mLoaderId = loaderId;
        mContext = context;
    }

    /** Whether a dispatched load is made at all. */
    protected boolean loadRequired() {
        return true;
    }

    /** The string resource holding the feed's path, appended to the base URL; 0 for none. */
    protected int getLoadingPath() {
        return 0;
    }

    /** The feed's whole URL; null to build it from the base URL, path and id. */
    protected String getLoadingUrl() {
        return null;
    }

    /** Appended to the path; by default the id given to dispatchLoad. */
    protected String getLoadingId() {
        return loadingId;
    }

    /** Whether, in canned mode, the feed is read from the {@link #getCannedLoadingId()} raw resource. */
    protected boolean cannedEnabled() {
        return false;
    }

    /** The raw resource read in canned mode; 0 for none. */
    protected int getCannedLoadingId() {
        return 0;
    }

    /** Sends the best known location (lat, long, accuracy) with every load when set. */
    public void reportLocationParameters(boolean report) {
        mReportLocationParameters = report;
    }

    public void dispatchLoad(LoadFunctionWrapper wrapper, boolean clearCache) {
        dispatchLoad(null, wrapper, clearCache);
    }

    /**
     * Loads the feed for the id (appended to the path) and hands it to the wrapper. With clearCache
     * the answer never comes from the HTTP cache.
     */
    public void dispatchLoad(String id, final LoadFunctionWrapper wrapper, final boolean clearCache) {
        // Stored before the loadRequired check, so getLoadingId and the other hooks see this id
        // even when the load is then skipped.
        loadingId = id;
        if (!loadRequired()) {
            return;
        }
        // All three conditions must hold; the raw resource is parsed on a worker thread and never
        // touches the network, and a null parse result is dropped silently by deliver.
        if (BaseConfig.CANNED && cannedEnabled() && getCannedLoadingId() != 0) {
            final int cannedId = getCannedLoadingId();
            new Thread() {
                @Override
                public void run() {
                    deliver(wrapper, NodeFactory.nodeFromRawXmlResource(mContext, cannedId), null);
                }
            }.start();
            return;
        }
        // Built on the calling thread, so overridden URL hooks never run on the worker.
        final String url = buildUrl();
        if (url == null) {
            DLog.v(TAG, "DataLoader " + mLoaderId + " has no URL to load");
            return;
        }
        // The location parameters are captured now, on the calling thread; later changes to the
        // flag do not affect this load.
        final Map<String, String> parameters = mReportLocationParameters ? ConnectionFactory.getGeoParameters() : null;
        new Thread() {
            @Override
            public void run() {
                Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null,
                        parameters, true, true, clearCache);
                // A failed response is only logged with its status code; the wrapper hears
                // nothing, so the caller must not wait on populateCallback.
                if (!c.successfulResponse()) {
                    DLog.v(TAG, "DataLoader " + mLoaderId + " failed for " + url + " [" + c.code + "]");
                    return;
                }
                // The answer is sniffed by its first non-blank character: for example a body of "
                // [1,2]" trims to "[1,2]" and goes to loadJSONCallback, while anything else is
                // parsed as XML.
                String text = new String(c.data, Charset.forName("UTF-8")).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    deliver(wrapper, null, text);
                } else {
                    Node node = NodeFactory.nodeFromBytes(c.data);
                    if (node == null) {
                        DLog.v(TAG, "DataLoader " + mLoaderId + " got no document from " + url);
                        return;
                    }
                    deliver(wrapper, node, null);
                }
            }
        }.start();
    }

    private String buildUrl() {
        String url = getLoadingUrl();
        if (url != null) {
            return url;
        }
        int path = getLoadingPath();
        // A full URL from getLoadingUrl wins outright; otherwise both a path resource and a base
        // URL are required, even if an id was given.
        if (path == 0 || BaseConfig.getBaseUrl() == null) {
            return null;
        }
        String id = getLoadingId();
        // For example, a path string "teams/" and id "12" yield the base URL followed by
        // "teams/12"; a null id adds nothing.
        return BaseConfig.getBaseUrl() + mContext.getString(path) + (id != null ? id : "");
    }

    /**
     * Runs on the worker thread: the parse callback completes first, and only then is
     * populateCallback queued, so the main thread never sees half-parsed data. A call with neither
     * node nor JSON returns without calling anything.
     */
    private void deliver(final LoadFunctionWrapper wrapper, Node node, String json) {
        if (node != null) {
            wrapper.loadCallback(node);
        } else if (json != null) {
            wrapper.loadJSONCallback(json);
        } else {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                wrapper.populateCallback();
            }
        });
    }
}
