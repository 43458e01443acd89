/*
 * Drives one feed-backed screen through fetch, parse and display. Every load goes through load:
 * from onCreate, a resume, the refresh button, the autoupdate timer or a retry. load bumps a
 * generation counter and wraps loadWithNode and populate in a LoadFunctionWrapper that ignores
 * answers to superseded loads. The fetch runs on a new thread, optionally after waiting for a
 * position fix, and parsing happens there too. Display is posted to mLoadingHandler on the main
 * thread. The same handler carries the autoupdate timer and the fix timeout and is cleared on
 * destroy.
 */
package com.belravel.common.android.loading;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.location.YinzGeoDispatcher;
import com.belravel.common.android.location.YinzGeoFenceListener;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.sobek.agent.android.SobekAgent1;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A screen that shows one feed. The subclass names the feed ({@link #getLoadingPath()}, a string
 * resource appended to the base URL with {@link #getLoadingId()}, or a whole
 * {@link #getLoadingUrl()}); the base fetches it off the main thread, parses it into a
 * {@link Node} and hands it to {@link #loadWithNode(Node)} there, then calls {@link #populate()} on
 * the main thread. Views are built first ({@code populateViews}, {@code populateTitlebar}).
 * A failed load hides the spinner and offers a retry. Screens may refresh on resume, on the
 * title bar's refresh button, or on their own every {@link AutoupdateManager#AUTOUPDATE_PERIOD}.
 * Each feed request is timed for analytics under the screen's major and minor names.
 */
public class LoadingActivity extends YinzMenuActivity {

    private static final String TAG = "Loading";
    /**
     * Intent extra key under which the screen's group must be put; getLoadingGroup reads it.
     */
    private static final String EXTRA_GROUP = "Extra string group id parameter value";
    /** How long a load waits for the position fix it asked for. */
    private static final long POSITION_FIX_TIMEOUT_MILLIS = 10 * 1000L;

    /** The loads of a screen take a LoadingActivity wrapper: the same two steps as a DataLoader's. */
    public static abstract class LoadFunctionWrapper extends DataLoader.LoadFunctionWrapper {
    }

    // Set by the app's config.
    public static int RESOURCE_ID_REFRESH_ICON;
    /**
     * Each of these resource ids may stay 0, meaning not configured: the title bar then skips the
     * content description, the spin animation is not started, and autoupdate screens use the plain
     * refresh icon.
     */
    public static int RESOURCE_ID_REFRESH_ICON_ACC_DESC;
    public static int RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID;
    public static int RESOURCE_ID_AUTOREFRESH_ANIMATION;
    public static int RESOURCE_ID_AUTOREFRESH_ICON;
    /** Venue debugging: fixes are logged with their distance from the configured venue centre. */
    public static boolean DEBUG_4G;
    /**
     * Read only by logDebugVenueDistance, and only when DEBUG_4G is set.
     */
    public static double IN_VENUE_CENTER_LAT;
    public static double IN_VENUE_CENTER_LONG;
    /** The process's tracking agent, built once by the app's config. */
    public static SobekAgent1 sobekAgent;
    /** How long a cached location counts for venue checks. */
    public static long CACHE_EXPIRATION_MILLIS = 5 * 60 * 1000L;

    /** The title bar's refresh button, when {@link #usesRefreshButton()}. */
    protected View refreshButton;
    /** The query parameter that carries the screen's group ({@link #getLoadingGroup()}). */
    protected String groupQueryParamName = "group_id";

    /**
     * Main-thread handler shared by load results, errors, the autoupdate timer and the fix
     * timeout; onDestroy drops whatever is queued on it at that moment.
     */
    private final Handler mLoadingHandler = new Handler(Looper.getMainLooper());
    /** Bumped by every load of the screen's feed; an answer to an older load is dropped. */
    private volatile int mLoadGeneration;
    /**
     * True from the start of load until the current generation populates or any server error
     * arrives; onResume and the refresh button start no new load while it is set.
     */
    private volatile boolean mLoading;
    /**
     * Keeps the first onResume, which follows onCreate's own load, from loading a second time.
     */
    private boolean mResumedOnce;
    /**
     * Runs on mLoadingHandler. It reloads without clearing the cache or showing errors, then
     * re-arms itself, so it keeps firing every period until onPause removes it.
     */
    private final Runnable mAutoupdate = new Runnable() {
        @Override
        public void run() {
            animateRefreshButton();
            refresh(true, false);
            scheduleAutoupdate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLockToPortrait()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (loadRequired()) {
            showLoadingSpinner();
            // displayErrors is true for this first load, so an initial failure offers a retry,
            // while resume and autoupdate reloads fail silently.
            load(false, true);
        } else {
            // The screen already has its data: it is shown once the subclass's onCreate is done.
            mLoadingHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If the subclass's onCreate calls finish, the screen is left unpopulated.
                    if (!isFinishing()) populate();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: on returning from another screen with no load outstanding, the feed reloads
        // with the cache allowed and no error popup; the very first resume is skipped because
        // onCreate already loaded.
        if (mResumedOnce && !mLoading && shouldRefreshOnResume() && loadRequired()) {
            load(false, false);
        }
        mResumedOnce = true;
        // Rescheduling on each resume restarts the full period, since onPause removed the pending
        // run.
        scheduleAutoupdate();
    }

    @Override
    protected void onPause() {
        // The timer stops while the screen is paused; a load already in flight still completes and
        // populates.
        mLoadingHandler.removeCallbacks(mAutoupdate);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including posted populates and
        // the fix timeout.
        mLoadingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // The feed.

    /** The string resource of the feed's path; 0 when the screen gives a whole URL or loads nothing. */
    protected int getLoadingPath() {
        return 0;
    }

    /** The feed's whole URL; null to use the base URL + path + loading id. */
    protected String getLoadingUrl() {
        return null;
    }

    /** Appended to the path (an id, or a query); null for none. */
    protected String getLoadingId() {
        return null;
    }

    /** Whether the feed has to be fetched; false when the screen already has its data. */
    protected boolean loadRequired() {
        return true;
    }

    /** The raw resource read instead of the feed in canned (demo) mode; 0 for none. */
    protected int getCannedLoadingId() {
        return 0;
    }

    /** The group the screen was opened for (from the menu), sent with its loads; null for none. */
    protected String getLoadingGroup() {
        return getIntent() != null ? getIntent().getStringExtra(EXTRA_GROUP) : null;
    }

    /** Parses the feed; called off the main thread. */
    protected void loadWithNode(Node node) {
    }

    /** Shows the parsed feed; called on the main thread. */
    protected void populate() {
    }

    // Behaviour switches.

    /** Whether the screen stays in portrait; phones do by default, tablets rotate. */
    public boolean getLockToPortrait() {
        return !BaseConfig.isTABLET;
    }

    /** Whether the screen reloads on its own every AutoupdateManager.AUTOUPDATE_PERIOD. */
    public boolean shouldAutoupdate() {
        return false;
    }

    protected boolean usesRefreshButton() {
        return false;
    }

    /** Whether coming back to the screen reloads the feed (when loadRequired says so). */
    protected boolean shouldRefreshOnResume() {
        return true;
    }

    /** False makes every load skip the HTTP cache. */
    protected boolean useHttpCachePolicy() {
        return true;
    }

    /** Whether the screen's load waits for a fresh position fix when the cached one is stale. */
    protected boolean requestPositionFixWithLoad() {
        return false;
    }

    /** Whether the best known location (lat, long, accuracy) goes with the screen's loads. */
    protected boolean reportLocationParameters() {
        return BaseConfig.SERVER_GEO_REPORTING_ENABLED;
    }

    /** Whether the screen reports only its page view, not each of its feed requests. */
    protected boolean usesSimpleAnalytics() {
        return false;
    }

    // Loading.

    /** Reloads the feed whatever loadRequired says. */
    public void refresh(boolean clearCache) {
        refresh(clearCache, false);
    }

    /**
     * Reloads the feed whatever loadRequired says; clearCache skips the HTTP cache, displayErrors
     * offers a retry if it fails.
     */
    public void refresh(boolean clearCache, boolean displayErrors) {
        load(clearCache, displayErrors);
    }

    private void load(final boolean clearCache, final boolean displayErrors) {
        // The pre-increment gives each load a unique number, and a later load makes an earlier
        // wrapper discard both its parse and its populate. Example: load 3 is in flight when
        // refresh starts load 4; load 3's answer arrives, sees mLoadGeneration 4 and is dropped.
        final int generation = ++mLoadGeneration;
        mLoading = true;
        final LoadFunctionWrapper wrapper = new LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                if (generation == mLoadGeneration) loadWithNode(node);
            }

            @Override
            public void populateCallback() {
                if (generation != mLoadGeneration) return;
                // Only the current generation clears mLoading, so a stale answer cannot end the
                // busy state of the load that replaced it.
                mLoading = false;
                stopRefreshAnimation();
                populate();
            }
        };
        // Canned mode reads the raw resource in place of the network, skipping the URL, location
        // and analytics steps.
        if (BaseConfig.CANNED && getCannedLoadingId() != 0) {
            loadCanned(getCannedLoadingId(), wrapper);
            return;
        }
        final String url = getFeedUrl();
        // A screen with neither a URL nor a path, or with no base URL configured, stops here with
        // the spinner hidden, and this load never calls populate.
        if (url == null) {
            DLog.v(TAG, getClass().getSimpleName() + " has no feed to load");
            mLoading = false;
            hideSpinner();
            return;
        }
        // The load waits for a fix only when the screen asks for one and the cached location is
        // older than CACHE_EXPIRATION_MILLIS; otherwise it starts at once with whatever location
        // is cached.
        if (requestPositionFixWithLoad() && LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS)) {
            requestPositionFix(new Runnable() {
                @Override
                public void run() {
                    startLoad(url, wrapper, clearCache, displayErrors, true, false);
                }
            });
        } else {
            startLoad(url, wrapper, clearCache, displayErrors, true, false);
        }
    }

    private String getFeedUrl() {
        String url = getLoadingUrl();
        // A whole URL wins over both path and id.
        if (url != null) return url;
        if (getLoadingPath() == 0 || BaseConfig.getBaseUrl() == null) return null;
        String id = getLoadingId();
        // Example: base B, path "team/" and id "7" give B + "team/7"; no separator is inserted, so
        // any slashes must already be in the strings.
        return BaseConfig.getBaseUrl() + getString(getLoadingPath()) + (id != null ? id : "");
    }

    /**
     * Loads another feed of the screen (base URL + the path string) into the wrapper, the same way
     * as the screen's own: parsed off the main thread, populated on it. In canned mode the id may be
     * a raw resource, which is read instead. allowCompression false asks for an uncompressed
     * answer; the answer is always read whole, so useInputStream changes nothing here.
     */
    protected void loadWithPath(int pathId, LoadFunctionWrapper wrapper, boolean clearCache, boolean displayErrors,
                                boolean allowCompression, boolean useInputStream) {
        // A raw resource id is read locally whatever the base URL is; any other id falls through
        // to the network.
        if (isRawResource(pathId)) {
            loadCanned(pathId, wrapper);
            return;
        }
        if (BaseConfig.getBaseUrl() == null) {
            DLog.v(TAG, "No base URL to load path " + pathId);
            // With no base URL the wrapper is never called and the spinner is left as it is.
            return;
        }
        startLoad(BaseConfig.getBaseUrl() + getString(pathId), wrapper, clearCache, displayErrors, allowCompression, useInputStream);
    }

    private void startLoad(final String url, final LoadFunctionWrapper wrapper, final boolean clearCache,
                           final boolean displayErrors, final boolean allowCompression, final boolean useInputStream) {
        // Each load gets its own plain thread and nothing limits how many run at once, which is
        // why answers are checked against the generation.
        new Thread() {
            @Override
            public void run() {
                loadSync(url, wrapper, clearCache, displayErrors, allowCompression, useInputStream);
            }
        }.start();
    }

    /**
     * Fetches the URL on the calling (background) thread. A good answer goes to the wrapper's
     * loadCallback there, then its populateCallback runs on the main thread; anything else goes to
     * {@link #serverError}. The screen's group and, when reported, its location go as parameters.
     */
    protected void loadSync(String url, final LoadFunctionWrapper loadFunctionWrapper, boolean clearCache,
                            boolean displayErrors, boolean allowCompression, boolean useInputStream) {
        Map<String, String> parameters = new HashMap<>();
        // The geo parameters are merged first, so the group parameter wins if the two share a
        // name.
        if (reportLocationParameters()) parameters.putAll(ConnectionFactory.getGeoParameters());
        String group = getLoadingGroup();
        // A subclass may set groupQueryParamName to null to send no group at all.
        if (group != null && groupQueryParamName != null) parameters.put(groupQueryParamName, group);
        Map<String, String> headers = null;
        // Accept-Encoding identity asks the server not to compress the body.
        if (!allowCompression) {
            headers = new HashMap<>();
            headers.put("Accept-Encoding", "identity");
        }

        // A null key from simple analytics is still passed to errorRequest and endRequest below.
        String requestKey = usesSimpleAnalytics() ? null
                : AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(), "LOAD");
        // The final flag bypasses the HTTP cache when clearCache is set or useHttpCachePolicy is
        // false.
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, headers,
                parameters, true, true, clearCache || !useHttpCachePolicy());
        // A non-success status and a body that does not parse both become a null node and take the
        // same error path.
        Node node = connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
        if (node == null) {
            AnalyticsManager.errorRequest(requestKey, connection.code);
            DLog.v(TAG, "Error loading " + url + " [" + connection.code + "]");
            serverError(connection, clearCache, displayErrors);
            return;
        }
        AnalyticsManager.endRequest(requestKey);
        // loadCallback runs here on the load thread, so loadWithNode must not touch views.
        loadFunctionWrapper.loadCallback(node);
        mLoadingHandler.post(new Runnable() {
            @Override
            public void run() {
                // A result arriving after finish is dropped; the spinner is hidden only after
                // populate has run.
                if (isFinishing()) return;
                loadFunctionWrapper.populateCallback();
                hideSpinner();
            }
        });
    }

    /**
     * A load failed: the spinner goes, and with displayErrors the user gets the server's message
     * and can retry the screen's feed.
     */
    protected void serverError(final Connection connection, final boolean clearCache, final boolean displayErrors) {
        mLoadingHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resets the busy state for any failed load, on the main thread. With
                // displayErrors it then shows a dialog whose Retry brings the spinner back and
                // reloads the screen's own feed, even if the failure came from loadWithPath, with
                // the same cache choice and errors on.
                mLoading = false;
                stopRefreshAnimation();
                hideSpinner();
                if (!displayErrors || isFinishing()) return;
                Popup.actionPopup(LoadingActivity.this, "Server Error", Connection.errorPopupMessage(connection),
                        new Runnable() {
                            @Override
                            public void run() {
                                showLoadingSpinner();
                                refresh(clearCache, true);
                            }
                        }, "Retry", null, "Cancel");
            }
        });
    }

    private void loadCanned(final int rawId, final LoadFunctionWrapper wrapper) {
        new Thread() {
            @Override
            public void run() {
                // The resource is parsed on this worker thread, like a network answer; a missing
                // or unparsable resource reaches serverError with no connection and no popup.
                Node node = NodeFactory.nodeFromRawXmlResource(LoadingActivity.this, rawId);
                if (node == null) {
                    serverError(null, false, false);
                    return;
                }
                wrapper.loadCallback(node);
                mLoadingHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wrapper.populateCallback();
                        hideSpinner();
                    }
                });
            }
        }.start();
    }

    private boolean isRawResource(int id) {
        try {
            // getResourceTypeName throws for an id that names no resource, such as 0, and such an
            // id counts as not raw.
            return "raw".equals(getResources().getResourceTypeName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** Asks for one position fix and runs the load when it comes, or after the timeout. */
    private void requestPositionFix(final Runnable then) {
        // A one-element array lets the inner runnables share a flag, and every path to once runs
        // on mLoadingHandler, so only the main thread touches it. Whichever comes first, a fix, a
        // refusal or the timeout, starts the load; the later ones do nothing.
        final boolean[] done = new boolean[1];
        final Runnable once = new Runnable() {
            @Override
            public void run() {
                if (done[0]) return;
                done[0] = true;
                then.run();
            }
        };
        YinzGeoFenceListener listener = new YinzGeoFenceListener() {
            @Override
            public void onAcceptiblePositionFix(Location location, YinzLocationManager.GeoFixRequest request) {
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(location.getTime());
                // An accepted fix is stored as the app's best location before the load is
                // released.
                BaseConfig.updateBestLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), time);
                logDebugVenueDistance(location);
                mLoadingHandler.post(once);
            }

            @Override
            public void onEnteringRadius() {
            }

            @Override
            public void onLeavingRadius() {
            }

            @Override
            public void onUnauthorizedLocation(YinzLocationManager.GeoFixRequest request) {
                // An unauthorized fix releases the load at once instead of waiting out the
                // timeout.
                mLoadingHandler.post(once);
            }
        };
        // The dispatcher's use types name features (radio); a load's fix is for none of them.
        final String requestId = YinzGeoDispatcher.getInstance().requestSingleFix(null,
                new YinzLocationManager.Params(CACHE_EXPIRATION_MILLIS, Double.MAX_VALUE), listener,
                YinzLocationManager.Provider.NETWORK, false);
        // The timeout also cancels the fix request; if the fix already came, once ignores this
        // second call.
        mLoadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YinzGeoDispatcher.getInstance().cancelSingleFixRequest(requestId);
                once.run();
            }
        }, POSITION_FIX_TIMEOUT_MILLIS);
    }

    /** With DEBUG_4G, logs how far a fix is from the configured venue centre. */
    protected static void logDebugVenueDistance(Location location) {
        if (!DEBUG_4G || location == null) return;
        float[] distance = new float[1];
        // distanceBetween writes the distance in metres into distance[0].
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), IN_VENUE_CENTER_LAT, IN_VENUE_CENTER_LONG, distance);
        DLog.v("GeoCheck", "Fix is " + distance[0] + " m from the debug venue centre (accuracy " + location.getAccuracy() + " m)");
    }

    /** Shows or hides a view of the screen (null is ignored). */
    protected void setViewVisibility(View view, int visibility) {
        format.setViewVisibility(view, visibility);
    }

    // Progress and the refresh button.

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        if (!usesRefreshButton() || titlebar == null) return;
        // The title bar may be rebuilt many times; the button is added again only when it is
        // missing or detached, so repeated calls do not stack buttons.
        if (refreshButton != null && refreshButton.getParent() != null) return;
        // The autoupdate icon is used only when the screen autoupdates, the period is positive and
        // an icon is configured; otherwise the plain refresh icon is used.
        boolean auto = shouldAutoupdate() && AutoupdateManager.AUTOUPDATE_PERIOD > 0 && RESOURCE_ID_AUTOREFRESH_ICON != 0;
        refreshButton = titlebar.setAdditionalRightIconButton(this, auto ? RESOURCE_ID_AUTOREFRESH_ICON : RESOURCE_ID_REFRESH_ICON,
                this, 0, false);
        if (RESOURCE_ID_REFRESH_ICON_ACC_DESC != 0) {
            // The description goes on the inner icon view when one is configured and found, and
            // otherwise on the button itself.
            View icon = RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID != 0 ? refreshButton.findViewById(RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID) : null;
            (icon != null ? icon : refreshButton).setContentDescription(getString(RESOURCE_ID_REFRESH_ICON_ACC_DESC));
        }
    }

    /** Spins the refresh icon while a refresh runs. */
    protected void animateRefreshButton() {
        View icon = refreshIcon();
        if (icon != null && RESOURCE_ID_AUTOREFRESH_ANIMATION != 0) {
            icon.startAnimation(AnimationUtils.loadAnimation(this, RESOURCE_ID_AUTOREFRESH_ANIMATION));
        }
    }

    private void stopRefreshAnimation() {
        View icon = refreshIcon();
        if (icon != null) icon.clearAnimation();
    }

    private View refreshIcon() {
        if (refreshButton == null) return null;
        // Same lookup as the content description: the inner icon if it is found, else the button.
        View icon = RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID != 0 ? refreshButton.findViewById(RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID) : null;
        return icon != null ? icon : refreshButton;
    }

    /** The refresh button reloads the feed, unless a load is already running (a subclass's own). */
    @Override
    public void onClick(View v) {
        // A tap while a load is outstanding is ignored, but the base handler still sees every
        // click.
        if (refreshButton != null && v == refreshButton && !mLoading) {
            animateRefreshButton();
            // A manual refresh bypasses the cache and offers a retry on failure.
            refresh(true, true);
        }
        super.onClick(v);
    }

    private void scheduleAutoupdate() {
        // Removing first keeps at most one autoupdate pending, however often this is called.
        mLoadingHandler.removeCallbacks(mAutoupdate);
        // Example: with AUTOUPDATE_PERIOD 60000 the screen reloads about a minute after each
        // resume or previous autoupdate; a period of 0 or less turns it off.
        if (shouldAutoupdate() && AutoupdateManager.AUTOUPDATE_PERIOD > 0) {
            mLoadingHandler.postDelayed(mAutoupdate, AutoupdateManager.AUTOUPDATE_PERIOD);
        }
    }
}
