/*
 * Home-screen widget provider that fetches a home feed, takes one or two content slots from it and
 * fills each slot with a media, game, draft or loading card. Broadcasts from the platform or from
 * its own alarm arrive in onReceive or the lifecycle callbacks. Those call dispatchUpdates, which
 * loads preferences and endpoints and then runs update for each widget id. update fetches and
 * parses the home XML on an RxJava io thread, stores the slot pair in views and hands each slot to
 * addViewTo; each branch runs its own fetch-and-image chain and calls updateAppWidget on the
 * shared layout when it finishes. Refreshing is driven by WidgetV2UpdateService, which is started,
 * stopped or scheduled by alarm depending on slot types and game state; cleanUp cancels the
 * subscriptions, the alarm and the service.
 */
package com.belravel.nba.mobile.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.resolvers.DraftResolver;
import com.belravel.nfl.mobile.widget.NFLAppWidget;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Instance fields carry the slot pair, row count and the latest subscription of each card type
 * between the broadcast callbacks handled by one provider object.
 */
public class AppWidgetV2 extends AppWidgetProvider {

    /**
     * Preference file and key under which the row count (1 or 2) chosen in
     * onAppWidgetOptionsChanged is stored.
     */
    private static final String PREFS_FILE_NAME = "belravel app widget preferences file name";
    private static final String PREF_ROWS = "belravel app widget preference rows";
    public static final String ACTION_UPDATE = "com.belravel.appwidget.setData";
    /**
     * cleanUp and the PREVIEW branch of addScheduleView build their broadcast intents with this
     * action, and onReceive answers it by starting the update service.
     */
    public static final String ACTION_START_AUTOUPDATE = "com.belravel.appwidget.autoupdate";
    public static final String TAG = "YC_WIDGET";
    /**
     * PendingIntent request codes. REQUEST_MEDIA1 and REQUEST_MEDIA2 are also passed through
     * addViewTo as the slot number, and addMediaView takes its first-slot branch when that number
     * is 1.
     */
    public static final int REQUEST_MEDIA1 = 1;
    public static final int REQUEST_MEDIA2 = 2;
    public static final int REQUEST_MEDIA  = 1;
    public static final int REQUEST_SCHEDULE = 2;
    public static final int REQUEST_HOME = 0;
    public static final int REQUEST_DRAFT = 3;

    /**
     * 1 selects the single-card layout and any other value the two-card layout; it is overwritten
     * from preferences at the start of every dispatchUpdates.
     */
    private int ROWS = 1;
    /**
     * Parsed once from the base_url string resource; each endpoint path and card id is appended to
     * its string form to make a request URL.
     */
    private Uri BASE_URL;
    private SharedPreferences prefs;
    /**
     * Handles of the running RxJava chains, kept so cleanUp can unsubscribe them; each holds only
     * the newest chain started by its method.
     */
    private Subscription widgetSubscription, mediaSubscription, scheduleSubscription, draftSubscription;
    /**
     * Static, so the paths persist across provider instances; they are read from string resources
     * by dispatchUpdates while empty.
     */
    private static String ENDPOINT_HOME, ENDPOINT_MEDIA, ENDPOINT_SCHEDULE;
    /**
     * Starts as two LOADING entries, so addViewTo draws loading cards until home data supplies
     * real slot types; onNext in update replaces it only when both halves are present.
     */
    private Pair<WidgetView, WidgetView> views = new Pair<WidgetView, WidgetView>(new WidgetView(WidgetViewType.LOADING, ""), new WidgetView(WidgetViewType.LOADING, ""));
    static int count = 0;

    /**
     * Platform update callback; redraws every id it is given.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        dispatchUpdates(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Picks the provider class for the current build, used as the component for widget id lookups
     * and for the autoupdate broadcast intents, so those reach whichever provider the build
     * registers.
     */
    public static Class<?> getWidgetClass() {
        if (Config.isNFLApp()) {
            return NFLAppWidget.class;
        } else {
            return AppWidgetV2.class;
        }
    }

    /**
     * Routes three actions by hand before handing the intent to AppWidgetProvider; a null action
     * skips straight to super.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String intent_action = intent.getAction();
        if (intent_action != null) {
            // The manual update path asks the manager for every id of the provider class instead
            // of reading ids from the intent extras.
            if (intent_action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                DLog.v(TAG, "Got widget setData broadcast");
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                dispatchUpdates(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, getWidgetClass())));
            } else if (intent_action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                cleanUp(context);
            } else if (intent_action.equals(ACTION_START_AUTOUPDATE)) {
                DLog.v(TAG, "Got widget autoupdate broadcast");
                // Reached when the alarm set for a game's start time in addScheduleView fires.
                startAutoupdating(context);
            }
        }
        // super still runs for every action, so AppWidgetProvider's own routing to onUpdate,
        // onDeleted and the other callbacks also takes place.
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Any deletion stops all loading and auto-refresh, whether or not other instances of the
        // widget remain.
        cleanUp(context);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last instance of this provider is removed.
        cleanUp(context);
        super.onDisabled(context);
    }

    /**
     * Tears down everything the provider started: pending RxJava chains, the start-time alarm and
     * the update service. Each unsubscribe is guarded so null or already finished subscriptions
     * are skipped.
     */
    private void cleanUp(Context context) {
        if (widgetSubscription != null && !widgetSubscription.isUnsubscribed()) {
            widgetSubscription.unsubscribe();
        }
        if (mediaSubscription != null && !mediaSubscription.isUnsubscribed()) {
            mediaSubscription.unsubscribe();
        }
        if (scheduleSubscription != null && !scheduleSubscription.isUnsubscribed()) {
            scheduleSubscription.unsubscribe();
        }
        if (draftSubscription != null && !draftSubscription.isUnsubscribed()) {
            draftSubscription.unsubscribe();
        }
        // Rebuilds the broadcast intent the PREVIEW branch of addScheduleView schedules, with the
        // same class, action and request code 0, so the lookup finds that alarm's PendingIntent.
        final Intent i = new Intent(context, getWidgetClass());
        i.setAction(AppWidgetV2.ACTION_START_AUTOUPDATE);
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating a new PendingIntent
        // when none matches, so cancel runs only if an alarm was registered.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_NO_CREATE | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (pi != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pi);
        }

        stopAutoupdating(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Height is read back from the manager's stored options; for example a min height of 100
        // gives 1 row and 180 gives 2.
        final int minHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        ROWS = (minHeight < 110 ? 1 : 2);

        //save rows
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PREF_ROWS, ROWS);
        // commit writes synchronously, so the dispatchUpdates call below, which reloads ROWS from
        // preferences, sees the new value rather than the old one.
        editor.commit();

        dispatchUpdates(context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * Must run before any update: update and the card methods read prefs, ROWS, BASE_URL and the
     * endpoint fields that are filled here.
     */
    private void dispatchUpdates(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        //load prefs
        if (prefs == null) prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to 1 row when nothing has been saved yet.
        ROWS = prefs.getInt(PREF_ROWS, 1);
        if ( BASE_URL == null ) BASE_URL = Uri.parse(context.getString(R.string.base_url));
        // Each endpoint path is loaded only while it is still empty, then reused.
        if (TextUtils.isEmpty(ENDPOINT_HOME)) ENDPOINT_HOME = context.getString(R.string.LOADING_PATH_HOME);
        if (TextUtils.isEmpty(ENDPOINT_MEDIA)) ENDPOINT_MEDIA = context.getString(R.string.LOADING_PATH_MEDIA_ITEM);
        if (TextUtils.isEmpty(ENDPOINT_SCHEDULE)) ENDPOINT_SCHEDULE = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE);

        // Starts one independent home-data chain per widget id; an empty id array does nothing.
        for (int i = 0; i < appWidgetIds.length; i++) update(context, appWidgetManager, appWidgetIds[i]);
    }

    /**
     * Fetches the home feed, takes the two slot types from it, rebuilds the layout for the row
     * count and starts one card load per slot. Errors end in onError, which only logs, so the
     * widget keeps whatever it last showed.
     */
    private void update(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {

            // The blocking connection call sits inside fromCallable so it runs on the io scheduler
            // chosen by subscribeOn below.
            widgetSubscription = Observable.fromCallable(new Callable<Connection>() {
                @Override
                public Connection call() throws Exception {
                    //fetch data
                    return ConnectionFactory.getConnection(BASE_URL + ENDPOINT_HOME, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
                }
            }).map(new Func1<Connection, HomeData>() {
                @Override
                public HomeData call(Connection connection) {
                    // A successful response is parsed as XML into a Node tree and wrapped as
                    // HomeData.
                    if (connection.successfulResponse()) {
                        Node doc = NodeFactory.nodeFromBytes(connection.data);

                        return new HomeData(doc);
                    } else {
                        // 103: no network connection available
                        if (connection.code == 103) {
                            // Code 103 restarts the update service with a 30000 ms period before
                            // failing, so the widget retries after the connection returns.
                            DLog.v(TAG, "Received error 103.  Rescheduling widget setData in 30s");
                            //reschedule in 30s
                            startAutoupdating(context, 30000);
                            // Both failure paths throw so the chain ends in onError instead of
                            // passing bad data to onNext.
                            throw new RuntimeException("Error connecting to HOME endpoint because network connection is not available.  Code: " + connection.code + ", " + connection.exception);
                        }
                        throw new RuntimeException("Error connecting to HOME endpoint.  Code: " + connection.code + ", " + connection.exception);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<HomeData>() {
                        @Override
                        public void onCompleted() {
                            // nothing to do
                        }

                        @Override
                        public void onError(Throwable e) {
                            DLog.e(TAG + " - Error retrieving home data", e);
                        }

                        @Override
                        public void onNext(final HomeData data) {
                            final HomeWidgetData widgetData = data.widgetData;
                            // Both slots must be present; otherwise views keeps its previous pair,
                            // which is two LOADING entries on a fresh provider.
                            if (widgetData != null && widgetData.first != null && widgetData.second != null) {
                                views = new Pair<WidgetView, WidgetView>(widgetData.first, widgetData.second);
                                DLog.v(TAG, "Updated view types: " + views.first.type + ", " + views.second.type);
                            } else {
                                DLog.v(TAG, "Unable to setData view types because widget data or its members was null");
                            }
                            //loading layout
                            RemoteViews loadingLayout = null;
                            final String packageName = context.getPackageName();
                            // ROWS 1 uses one container with the first slot; anything else uses
                            // top and bottom containers with both slots.
                            if (ROWS == 1) {
                                DLog.v(TAG, "Draw single item widget");
                                loadingLayout = new RemoteViews(packageName, R.layout.widget_single);
                                // The card methods append with addView, so containers are cleared
                                // first to avoid stacking cards from an earlier draw.
                                loadingLayout.removeAllViews(R.id.widget_container);
                                addViewTo(loadingLayout, R.id.widget_container, appWidgetManager, context, views.first, data, packageName, appWidgetId, REQUEST_MEDIA1);
                            } else {
                                DLog.v(TAG, "Draw double item widget");
                                loadingLayout = new RemoteViews(packageName, R.layout.widget_double);
                                loadingLayout.removeAllViews(R.id.widget_top_item);
                                loadingLayout.removeAllViews(R.id.widget_bottom_item);
                                addViewTo(loadingLayout, R.id.widget_top_item, appWidgetManager, context, views.first, data, packageName, appWidgetId, REQUEST_MEDIA1);
                                // The second slot number REQUEST_MEDIA2 lets addMediaView give
                                // this slot's play intent its own action.
                                addViewTo(loadingLayout, R.id.widget_bottom_item, appWidgetManager, context, views.second, data, packageName, appWidgetId, REQUEST_MEDIA2);
                            }

                            //only auto-update the widget when view types include SCHEDULE or SCOREBOARD
                            if (views.first.type != WidgetViewType.SCHEDULE && views.second.type != WidgetViewType.SCHEDULE &&
                                    views.first.type != WidgetViewType.SCOREBOARD && views.second.type != WidgetViewType.SCOREBOARD) {

                                // Runs right after the card loads are started, so a schedule card
                                // that finishes later may still start the service or set an alarm.
                                stopAutoupdating(context);
                            }
                        }
                    });

    }

    /**
     * Chooses the card builder from the slot type; SCHEDULE and SCOREBOARD share one builder, and
     * LOADING or any other type gets the loading card. itemNumber matters only to the media
     * builder.
     */
    private void addViewTo(RemoteViews legacy_view, int container_id, AppWidgetManager appWidgetManager, Context context, WidgetView view, HomeData data, String packageName, int appWidgetId, int itemNumber) {
        switch (view.type) {
            case DRAFT:
                addDraftView(legacy_view, container_id, appWidgetManager, context, view, data, packageName, appWidgetId);
                break;
            case MEDIA:
                addMediaView(legacy_view, container_id, appWidgetManager, context, view, packageName, appWidgetId, itemNumber);
                break;
            case SCHEDULE:
            case SCOREBOARD:
                addScheduleView(legacy_view, container_id, appWidgetManager, context, view, packageName, appWidgetId);
                break;
            default:
                addLoadingView(legacy_view, container_id, appWidgetManager, context, packageName, appWidgetId);
                break;
        }
    }

    /**
     * Adds the loading card to the given container and pushes the whole layout; tapping it opens
     * the app's launch activity. Errors are logged and the widget is left unchanged.
     */
    private void addLoadingView(RemoteViews legacy_view, int container_id, AppWidgetManager appWidgetManager, Context context, String packageName, int appWidgetId) {
        try {
                RemoteViews loadingLayout = new RemoteViews(packageName, R.layout.widget_loading_v2);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                loadingLayout.setOnClickPendingIntent(R.id.widget_loading_root, pendingIntent);
                legacy_view.addView(container_id, loadingLayout);
                // updateAppWidget sends the whole shared layout, so any card the other slot has
                // already added is pushed again too.
                appWidgetManager.updateAppWidget(appWidgetId, legacy_view);
        } catch (Exception e) {
            DLog.e(TAG + " - Error adding loading view", e);
        }
    }

    /**
     * Fetches the media group for view.id, loads the first item's thumbnail, then adds a card that
     * opens that item in MediaActivity. A failed fetch or empty data shows the loading card
     * instead.
     */
    private void addMediaView( final RemoteViews legacy_view, final int container_id, final AppWidgetManager appWidgetManager, final Context context, final WidgetView view, final String packageName, final int appWidgetId, final int itemNumber) {

        mediaSubscription = Observable.fromCallable(new Callable<Connection>() {
            @Override
            public Connection call() throws Exception {
                //fetch data
                return ConnectionFactory.getConnection(BASE_URL + ENDPOINT_MEDIA + view.id, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
            }
        }).map(new Func1<Connection, MediaData>() {
            @Override
            public MediaData call(Connection connection) {
                // A successful response is parsed into MediaData; otherwise the thrown exception
                // routes to onError and the loading card.
                if (connection.successfulResponse()) {
                    Node doc = NodeFactory.nodeFromBytes(connection.data);
                    return new MediaData(doc);
                } else {
                    throw new RuntimeException("Error connecting to MEDIA endpoint.  Code: " + connection.code + ", " + connection.exception);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<MediaData, Pair<MediaData, Bitmap>>() {
                    // Picasso's blocking get() is used because this step runs on the io thread; it
                    // must not run on the main thread.
                    @Override
                    public Pair<MediaData, Bitmap> call(MediaData data) {
                        final Bitmap bm;
                        try {
                            bm = Picasso.get().load(data.get(0).get(0).thumbUrl).get();
                        } catch (Exception e) {
                            DLog.e(TAG + " -- error loading media image bitmap", e);
                            // Any failure, including an empty group making get(0) throw, falls
                            // back to the app icon so the chain still reaches onNext, where the
                            // emptiness check decides the layout.
                            return new Pair<MediaData, Bitmap>(data, BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                        }
                        return new Pair<MediaData, Bitmap>(data, bm);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<MediaData, Bitmap>>() {
                    @Override
                    public void onCompleted() {
                        // nothing to do
                    }

                    // From here on callbacks run on the main thread via AndroidSchedulers.
                    @Override
                    public void onError(Throwable e) {
                        DLog.e(TAG + " - Error loading widget media layout", e);
                        addLoadingView(legacy_view, container_id, appWidgetManager, context, packageName, appWidgetId);
                    }

                    @Override
                    public void onNext(Pair<MediaData, Bitmap> pair) {
                        // Requires at least one group with at least one item; only the first item
                        // of the first group is shown.
                        if (pair != null && !pair.first.isEmpty() && !pair.first.get(0).isEmpty()) {
                            final MediaItem firstItem = pair.first.get(0).get(0);
                            final RemoteViews mediaLayout = new RemoteViews(packageName, R.layout.widget_media_item);
                            mediaLayout.setTextViewText(R.id.widget_media_title, firstItem.title);
                            mediaLayout.setTextViewText(R.id.widget_media_time, firstItem.time_formatted);
                            mediaLayout.setTextViewText(R.id.widget_media_type, MediaItem.Type.toReadableType(firstItem.type));
                            mediaLayout.setImageViewBitmap(R.id.widget_media_thumbnail, pair.second);

                            // Home activity sits beneath the media activity in the launched stack,
                            // so backing out of playback lands on the home screen.
                            final Intent intent = new Intent(context, NBAHomeActivity.class);

                            // The two branches differ only in the action string, which gives each
                            // slot's play intent a different identity while both use request code
                            // REQUEST_MEDIA.
                            if(itemNumber == 1){
                                final Intent mediaIntent = MediaActivity.getIntentToPlayMediaItem(context, firstItem, firstItem.getResourceMajor());
                                mediaIntent.setAction("MEDIA_ITEM_1");
                                mediaLayout.setOnClickPendingIntent(R.id.widget_media_root,PendingIntent.getActivities(
                                        context, REQUEST_MEDIA,
                                        new Intent[] { intent, mediaIntent }, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                            }else{
                                final Intent mediaIntent = MediaActivity.getIntentToPlayMediaItem(context, firstItem, firstItem.getResourceMajor());
                                mediaIntent.setAction("MEDIA_ITEM_2");
                                mediaLayout.setOnClickPendingIntent(R.id.widget_media_root, PendingIntent.getActivities(
                                        context, REQUEST_MEDIA,
                                        new Intent[] { intent, mediaIntent }, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            }


                            legacy_view.addView(container_id, mediaLayout);
                            // Pushes the shared layout after adding this card; in the two-row
                            // layout each slot's card arrives with its own update call.
                            appWidgetManager.updateAppWidget(appWidgetId, legacy_view);

                        } else {
                            DLog.v(TAG, "Media data has no media groups, so defaulting to loading layout");
                            addLoadingView(legacy_view, container_id, appWidgetManager, context, packageName, appWidgetId);
                        }
                    }
                });
    }

    /**
     * Fetches the box score for view.id, loads both team logos, then draws a pregame, postgame or
     * in-game card and decides how refreshing continues from the game state. Fetch or parse
     * failures show the loading card.
     */
    private void addScheduleView(final RemoteViews legacy_view, final int container_id, final AppWidgetManager appWidgetManager, final Context context, final WidgetView view, final String packageName, final int appWidgetId) {
        scheduleSubscription = Observable.fromCallable(new Callable<Connection>() {
            @Override
            public Connection call() throws Exception {
                //fetch data
                return ConnectionFactory.getConnection(BASE_URL + ENDPOINT_SCHEDULE + view.id, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
            }
        }).map(new Func1<Connection, BoxScoreData>() {
            @Override
            public BoxScoreData call(Connection connection) {
                // A failed response throws, ending the chain in onError, which shows the loading
                // card.
                if (connection.successfulResponse()) {
                    Node doc = NodeFactory.nodeFromBytes(connection.data);
                    return new BoxScoreData(doc);
                } else {
                    throw new RuntimeException("Error connecting to SCHEDULE endpoint.  Code: " + connection.code + ", " + connection.exception);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<BoxScoreData, ScheduleItem>() {
                    // Wraps the box score in a ScheduleItem so the following steps can attach
                    // logos to it.
                    @Override
                    public ScheduleItem call(BoxScoreData data) {
                        ScheduleItem item = new ScheduleItem(data);                    // load images
                        try {
                            final String homeTricode = data.homeTeam.triCode;
                            // Blocking logo load on the io thread; on failure it is only logged
                            // and homeLogo stays null, so the card is still drawn.
                            item.homeLogo = Picasso.get().load(LogoFactory.logoUrl(homeTricode, LogoFactory.BackgroundType.LIGHT)).get();
                        } catch (Exception e) {
                            DLog.e(TAG + " -- error loading home logo bitmap", e);
                        }

                        return item;
                    }
                })
                .map(new Func1<ScheduleItem, ScheduleItem>() {
                    // Second logo step, same pattern as the home logo: a failure leaves awayLogo
                    // null and the item still passes on.
                    @Override
                    public ScheduleItem call(ScheduleItem item) {
                        try {
                            final String awayTricode = item.boxData.awayTeam.triCode;
                            item.awayLogo = Picasso.get().load(LogoFactory.logoUrl(awayTricode, LogoFactory.BackgroundType.LIGHT)).get();
                        } catch (Exception e) {
                            DLog.e(TAG + " -- error loading away team logo bitmap", e);
                        }

                        return item;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScheduleItem>() {
                    @Override
                    public void onCompleted() {
                        // nothing to do
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.e(TAG + " - Error loading widget schedule layout", e);
                        addLoadingView(legacy_view, container_id, appWidgetManager, context, packageName, appWidgetId);
                    }

                    @Override
                    public void onNext(ScheduleItem item) {

                        // A null item falls back to the loading card.
                        if (item == null) {
                            DLog.v(TAG, "Box score data is null so returning loading view");
                            addLoadingView(legacy_view, container_id, appWidgetManager, context, packageName, appWidgetId);
                        } else {
                            final RemoteViews scheduleLayout;
                            // PREVIEW shows the formatted day and time plus each team's record
                            // instead of scores.
                            if (item.boxData.box_state == BoxScoreData.BoxState.PREVIEW) {
                                //pregame layout
                                scheduleLayout = new RemoteViews(packageName, R.layout.widget_pregame);
                                scheduleLayout.setTextViewText(R.id.widget_game_state, item.boxData.date_time_formatted_dow);
                                scheduleLayout.setTextViewText(R.id.widget_game_away_text, item.boxData.awayTeam.record);
                                scheduleLayout.setTextViewText(R.id.widget_game_home_text, item.boxData.homeTeam.record);
                            } else if (item.boxData.box_state == BoxScoreData.BoxState.FINAL) {
                                //postgame layout
                                scheduleLayout = new RemoteViews(packageName, R.layout.widget_postgame);
                                // Column lookups below use these two team constants to pick the
                                // away or home row of the period table.
                                BoxScoreBoxData.Team awayTeam = BoxScoreBoxData.Team.AWAY;
                                BoxScoreBoxData.Team homeTeam= BoxScoreBoxData.Team.HOME;
                                BoxScoreBoxData boxData = item.boxData.boxData;
                                // Columns ONE and TWO are always filled; the later columns depend
                                // on what the period map holds.
                                scheduleLayout.setTextViewText(R.id.widget_postgame_away_score_one, boxData.getScore(BoxScoreBoxPeriod.Column.ONE, awayTeam));
                                scheduleLayout.setTextViewText(R.id.widget_postgame_home_score_one, boxData.getScore(BoxScoreBoxPeriod.Column.ONE, homeTeam));
                                scheduleLayout.setTextViewText(R.id.widget_postgame_away_score_two, boxData.getScore(BoxScoreBoxPeriod.Column.TWO, awayTeam));
                                scheduleLayout.setTextViewText(R.id.widget_postgame_home_score_two, boxData.getScore(BoxScoreBoxPeriod.Column.TWO, homeTeam));

                                // Columns THREE, FOUR and OT are shown only when present in
                                // periods; for example a map holding only ONE, TWO and TOTAL hides
                                // all three pairs of cells.
                                if (boxData.periods.containsKey(BoxScoreBoxPeriod.Column.THREE)) {
                                    scheduleLayout.setTextViewText(R.id.widget_postgame_away_score_three, boxData.getScore(BoxScoreBoxPeriod.Column.THREE, awayTeam));
                                    scheduleLayout.setTextViewText(R.id.widget_postgame_home_score_three, boxData.getScore(BoxScoreBoxPeriod.Column.THREE, homeTeam));
                                } else {
                                    scheduleLayout.setViewVisibility(R.id.widget_postgame_away_score_three, View.GONE);
                                    scheduleLayout.setViewVisibility(R.id.widget_postgame_home_score_three, View.GONE);
                                }

                                if (boxData.periods.containsKey(BoxScoreBoxPeriod.Column.FOUR)) {
                                    scheduleLayout.setTextViewText(R.id.widget_postgame_away_score_four, boxData.getScore(BoxScoreBoxPeriod.Column.FOUR, awayTeam));
                                    scheduleLayout.setTextViewText(R.id.widget_postgame_home_score_four, boxData.getScore(BoxScoreBoxPeriod.Column.FOUR, homeTeam));
                                } else {
                                    scheduleLayout.setViewVisibility(R.id.widget_postgame_away_score_four, View.GONE);
                                    scheduleLayout.setViewVisibility(R.id.widget_postgame_home_score_four, View.GONE);
                                }

                                if (boxData.periods.containsKey(BoxScoreBoxPeriod.Column.OT)) {
                                    scheduleLayout.setTextViewText(R.id.widget_postgame_away_score_ot, boxData.getScore(BoxScoreBoxPeriod.Column.OT, awayTeam));
                                    scheduleLayout.setTextViewText(R.id.widget_postgame_home_score_ot, boxData.getScore(BoxScoreBoxPeriod.Column.OT, homeTeam));
                                } else {
                                    scheduleLayout.setViewVisibility(R.id.widget_postgame_away_score_ot, View.GONE);
                                    scheduleLayout.setViewVisibility(R.id.widget_postgame_home_score_ot, View.GONE);
                                }

                                // The total column is always filled.
                                scheduleLayout.setTextViewText(R.id.widget_postgame_away_score_total, boxData.getScore(BoxScoreBoxPeriod.Column.TOTAL, awayTeam));
                                scheduleLayout.setTextViewText(R.id.widget_postgame_home_score_total, boxData.getScore(BoxScoreBoxPeriod.Column.TOTAL, homeTeam));

                            } else {
                                //ingame layout
                                scheduleLayout = new RemoteViews(packageName, R.layout.widget_ingame);
                                // Any state other than PREVIEW and FINAL counts as in progress and
                                // shows the live state text and current scores.
                                scheduleLayout.setTextViewText(R.id.widget_game_state, item.boxData.game_state);
                                scheduleLayout.setTextViewText(R.id.widget_game_away_text, item.boxData.awayTeam.score);
                                scheduleLayout.setTextViewText(R.id.widget_game_home_text, item.boxData.homeTeam.score);
                            }
                            // Logos are set for every layout; a logo that failed to load is passed
                            // as null.
                            scheduleLayout.setImageViewBitmap(R.id.widget_game_home_logo, item.homeLogo);
                            scheduleLayout.setImageViewBitmap(R.id.widget_game_away_logo, item.awayLogo);

                            //set intent for click
                            final Intent loadingIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            // The game id is passed to the home activities through static fields
                            // rather than intent extras, so they hold the id of the most recently
                            // drawn game card.
                            HomeActivity.LAUNCH_BOX_ID = item.boxData.gameId;
                            NBAHomeActivity.LAUNCH_BOX_ID = item.boxData.gameId;
                            // Request code REQUEST_SCHEDULE with FLAG_UPDATE_CURRENT means later
                            // game cards refresh this same PendingIntent.
                            final PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_SCHEDULE, loadingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                            scheduleLayout.setOnClickPendingIntent(R.id.widget_game_root, pendingIntent);

                            legacy_view.addView(container_id, scheduleLayout);
                            appWidgetManager.updateAppWidget(appWidgetId, legacy_view);
                            // FINAL stops refreshing, PREVIEW schedules an alarm for game start,
                            // and in-progress games start the update service.
                            if (item.boxData.box_state == BoxScoreData.BoxState.FINAL) {
                                //stop autoupdating
                                stopAutoupdating(context);
                            } else if (item.boxData.box_state == BoxScoreData.BoxState.PREVIEW) {
                                // Matches the intent cleanUp looks up (class, action, request code
                                // 0), so cleanUp can cancel this alarm.
                                final Intent i = new Intent(context, getWidgetClass());
                                i.setAction(AppWidgetV2.ACTION_START_AUTOUPDATE);
                                // Create the pending intent and wrap our intent
                                PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                if (pi != null) {
                                    //setup an an alarm for start time
                                    final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                    // RTC fires at the wall-clock game start time without waking
                                    // the device; onReceive then starts the update service.
                                    alarmManager.set(AlarmManager.RTC, item.boxData.mGameDateTime.getTime(), pi);
                                }

                            } else {

                                // Live games keep the update service running so scores keep
                                // refreshing.
                                startAutoupdating(context);
                            }
                        }
                    }
                });

    }

    /**
     * Builds the draft card from the draft data already in the home feed, so no extra request is
     * made; missing draft data shows the loading card.
     */
    private void addDraftView(final RemoteViews legacy_view, final int container_id, final AppWidgetManager appWidgetManager, final Context context, final WidgetView view, final HomeData data, final String packageName, final int appWidgetId) {

        // just wraps the existing HomeData; the io scheduler is used only so the blocking logo
        // load can run off the main thread.
        draftSubscription = Observable.just(data).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HomeData, Pair<HomeData, Bitmap>>() {
                    @Override
                    public Pair<HomeData, Bitmap> call(final HomeData data) {
                        final Bitmap bm;
                        try {
                            final HomeDraftData draftData = data.draftData;
                            final Pick item = draftData.get(0);
                            // Loads the first pick's DARK logo; a null draftData or an empty list
                            // throws here and is caught below.
                            bm = Picasso.get().load(LogoFactory.logoUrl(item.tricode, LogoFactory.BackgroundType.DARK)).get();
                        } catch (Exception e) {
                            DLog.e(TAG + " -- error loading draft logo bitmap", e);
                            // Any failure falls back to the app icon so the chain reaches onNext,
                            // which does its own null check on draftData.
                            return new Pair<HomeData, Bitmap>(data, BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                        }
                        return new Pair<HomeData, Bitmap>(data, bm);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<HomeData, Bitmap>>() {
                    @Override
                    public void onCompleted() {
                        // nothing to do
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.e(TAG + " - Error loading widget draft layout", e);
                        addLoadingView(legacy_view, container_id, appWidgetManager, context, packageName, appWidgetId);
                    }

                    @Override
                    public void onNext(Pair<HomeData, Bitmap> pair) {
                        // Only draftData being non-null is required; an empty list still draws the
                        // card with the title and no picks.
                        if (pair != null && pair.first != null && pair.first.draftData != null) {

                            final HomeDraftData draftData = pair.first.draftData;
                            final RemoteViews mediaLayout = new RemoteViews(packageName, R.layout.widget_draft);
                            mediaLayout.setTextViewText(R.id.widget_draft_title, draftData.title);

                            //show the first 2
                            for(int i = 0; i < Math.min( 2, draftData.size() ); i++){
                                // The loop runs Math.min(2, size) times, so a list of 1 pick shows
                                // one row and a list of 5 shows two.
                                final Pick item = draftData.get(i);
                                final RemoteViews pickRV = new RemoteViews(packageName, R.layout.widget_draft_item);

                                // Asynchronous LIGHT logo load for this pick; the bitmap is set on
                                // this pick's RemoteViews only when the callback fires.
                                Picasso.get().load(Uri.parse(LogoFactory.logoUrl(item.tricode, LogoFactory.BackgroundType.LIGHT))).into(new Target(){
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                        pickRV.setImageViewBitmap(R.id.widget_draft_item_logo, bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable drawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        Log.d("abcd", "Getting ready to get the image");
                                    }
                                });

                                // Round, overall number, title and description of the pick are set
                                // directly from the Pick fields.
                                pickRV.setTextViewText(R.id.widget_draft_item_round, item.round);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick, item.overall);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick_title, item.title);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick_description, item.description);

                                // Each pick row is appended to the card's item container in list
                                // order.
                                mediaLayout.addView(R.id.widget_draft_item_container, pickRV);

                            }

                            final DraftResolver draftResolver = new DraftResolver();


                            //go to the draft
                            final YCUrl draftUrl = new YCUrl("yc://feature/" + draftResolver.getFeatures()[0]);
                            final Intent loadingIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            loadingIntent.putExtra("appWidgetId", appWidgetId );
                            loadingIntent.setAction(draftUrl.toStringUrl());
                            loadingIntent.setData(Uri.parse(draftUrl.toStringUrl()));
                            // Request code REQUEST_DRAFT keeps this PendingIntent apart from the
                            // loading and game ones built from the same launch intent.
                            final PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_DRAFT, loadingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            mediaLayout.setOnClickPendingIntent(R.id.widget_draft_root, pendingIntent);

                            legacy_view.addView(container_id, mediaLayout);
                            // Pushes the shared layout with the draft card added.
                            appWidgetManager.updateAppWidget(appWidgetId, legacy_view);

                        } else {
                            DLog.v(TAG, "Home data has no draft data, so defaulting to loading layout");
                            addLoadingView(legacy_view, container_id, appWidgetManager, context, packageName, appWidgetId);
                        }
                    }
                });

    }


    /**
     * Starts the update service with a period in milliseconds under this extra key; update passes
     * 30000 after a code 103 failure.
     */
    private void startAutoupdating(Context c, long period) {
        Intent service = new Intent(c, WidgetV2UpdateService.class);
        service.putExtra("WidgetV2UpdateService setData period", period);
        c.startService(service);
    }
    /**
     * Starts the update service without a period extra.
     */
    private void startAutoupdating(Context c) {
        final Intent service = new Intent(c, WidgetV2UpdateService.class);
        c.startService(service);
    }
    /**
     * Stops the update service; stopping it when not running is a no-op.
     */
    private void stopAutoupdating(Context c) {
        final Intent service = new Intent(c, WidgetV2UpdateService.class);
        c.stopService(service);
    }

    /**
     * Carries a box score and its two team logos between the map steps of addScheduleView; each
     * logo stays null until it loads.
     */
    private class ScheduleItem {
        public Bitmap homeLogo;
        public Bitmap awayLogo;
        public BoxScoreData boxData;

        /**
         * Logos are left null here and filled by the following map steps.
         */
        public ScheduleItem( BoxScoreData data ) { boxData = data; }
    }

}
