/*
 * Shows a feed of media for each favourite player: the sorted roster is loaded, players whose ids
 * are stored as favourites are picked out, and for each one a separate media request fills a map
 * from player id to media items that the adapter displays. A second request fetches filter
 * configuration, and the adapter is attached to the list only once that succeeds. A bus event
 * reloads the stored ids and the roster, and the edit button opens a roster dialog whose colours
 * can be overridden through query parameters of a URL passed in the intent. All adapter and map
 * updates are posted to the UI thread.
 */
package com.belravel.nba.mobile.personalization.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.google.gson.Gson;
import com.belravel.common.android.bus.events.CardRefreshEvent;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.model.Media;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.MediaSection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.RxAsyncNetworkTask;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.home.recycler.fragment.RosterListDialogFragment;
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton;
import com.belravel.nba.mobile.personalization.adapter.FavoritePlayerMediaFeedAdapter;
import com.belravel.nba.mobile.personalization.data.FavoritePlayerMediaFilterData;
import com.belravel.nba.mobile.personalization.interfaces.FavoritePlayerMediaFeedEditButtonClickListener;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class FavoritePlayerMediaFeedActivity extends RxLoadingActivity<SortRosterData> implements FavoritePlayerMediaFeedEditButtonClickListener {
    public static final String EXTRA_TITLE = "FavoritePlayerMediaFeedActivity title";
    private static final String TAG = "FavoritePlayerMediaFeedActivity";

    private RecyclerView recyclerView;
    private ArrayList<String> favoritePlayerIds;
    private ArrayList<StatisticsPlayer> allPlayers;
    private ArrayList<StatisticsPlayer> favoritedPlayers;
    /**
     * Keyed by player id; entries arrive asynchronously, one per successful media response that
     * holds at least one item.
     */
    private HashMap<String, List<MediaItem>> favoritePlayerMediaItemsMap;
    private FavoritePlayerMediaFeedAdapter adapter;
    /**
     * Default style built from an empty node, replaced in onCreate when the intent URL carries a
     * STYLE_GSON parameter.
     */
    private Style playerIconStyle = new Style(new Node());
    private String title;
    /**
     * Holds only the most recently started request, since each media or filter request overwrites
     * it; onDestroy cancels this one.
     */
    private RxAsyncNetworkTask networkTask;
    /**
     * Set by the filter configuration response; while it is null the adapter is never attached to
     * the list.
     */
    FavoritePlayerMediaFilterData playerFilterData = null;
    private Subscription refreshSubscription;

    public static Intent buildIntent(Context context, String title, YCUrl backupUrl) {
        Intent i = new Intent(context, FavoritePlayerMediaFeedActivity.class);
        i.putExtra(EXTRA_TITLE, title);
        // The extra may later be read back as either a YCUrl or a String by getBackupUrl.
        i.putExtra("Extra YCUrl back up for the intent", backupUrl);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = super.getIntent();
        if (intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getStringExtra(EXTRA_TITLE);
        }

        if (intent.hasExtra("Extra YCUrl back up for the intent")) {
            YCUrl backupUrl = getBackupUrl();
            // STYLE_GSON holds a JSON form of Style, parsed with Gson; an empty or absent
            // parameter keeps the default style.
            if (backupUrl != null && !TextUtils.isEmpty(backupUrl.getQueryParameter("STYLE_GSON"))) {
                playerIconStyle = new Gson().fromJson(backupUrl.getQueryParameter("STYLE_GSON"), Style.class);
            }
        }

        // The layout must be set before findViewById, or the recycler view lookup finds nothing.
        setContentView(R.layout.favorite_player_media_feed_activity);
        recyclerView = findViewById(R.id.players_item_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        favoritePlayerIds = new ArrayList<>();
        if (FavoritePlayersSingleton.INSTANCE.canAddFavoritePlayer(this) && FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this) != null) {
            favoritePlayerIds.clear();
            favoritePlayerIds.addAll(FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this));
        }

        // The adapter is created here but not attached to the recycler view until filter data
        // arrives.
        adapter = new FavoritePlayerMediaFeedAdapter(playerIconStyle);
        adapter.setEditButtonListener(this);

        // Each CardRefreshEvent rereads the stored favourite ids and calls loadData, so a change
        // made elsewhere shows in this feed.
        refreshSubscription = RxBus.getInstance().register(CardRefreshEvent.class, new Action1<CardRefreshEvent>() {
            @Override
            public void call(CardRefreshEvent cardRefreshEvent) {
                if (FavoritePlayersSingleton.INSTANCE.canAddFavoritePlayer(FavoritePlayerMediaFeedActivity.this) &&
                        FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(FavoritePlayerMediaFeedActivity.this) != null) {
                    favoritePlayerIds.clear();
                    favoritePlayerIds.addAll(FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(FavoritePlayerMediaFeedActivity.this));
                } else {
                    // When adding favourites is disallowed but ids are still stored, the current
                    // ids are kept; only a null stored list clears them.
                    if (FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(FavoritePlayerMediaFeedActivity.this) == null) {
                        favoritePlayerIds.clear();
                    }
                }

                loadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels only the last request started; earlier media requests are not tracked here.
        if (networkTask != null) {
            networkTask.cancel();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment favoritePlayerFragment = getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");
        if (favoritePlayerFragment != null) {
            transaction.remove(favoritePlayerFragment);
        }
        // Ends the bus registration so events sent after destroy no longer call back into this
        // activity.
        if (!refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }



    @Override
    protected void onDataAvailable(SortRosterData sortRosterData) {
        allPlayers = new ArrayList<>();
        favoritedPlayers = new ArrayList<>();
        // The map is replaced on every delivery, so media of players no longer favoured is not
        // kept; the adapter keeps its old map until the next media response posts the new one.
        favoritePlayerMediaItemsMap = new HashMap<>();
        if (sortRosterData != null && sortRosterData.sections.size() > 0) {
            for (SortRosterSection section : sortRosterData.sections) {
                if (section.players != null && section.players.size() > 0) {
                    allPlayers.addAll(section.players);
                    for (StatisticsPlayer player : section.players) {
                        if (favoritePlayerIds.contains(player.id)) {
                            favoritedPlayers.add(player);
                            // One media request per favourite, started in roster order; responses
                            // may arrive in any order and each updates the map on its own.
                            getPlayerMediaData(player.id);
                        }
                    }
                }
            }
            // The adapter receives only the favourites; sortPlayers runs after setPlayerList so it
            // orders the new list.
            adapter.setPlayerList(favoritedPlayers);
            adapter.sortPlayers();
            // Filter configuration is requested only when the roster had at least one section, so
            // an empty roster leaves the list without an adapter.
            getFavoritePlayerMediaFilterData();
        }
    }

    @Override
    protected Class<SortRosterData> getClazz() {
        return SortRosterData.class;
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.base_url) + getResources().getString(R.string.LOADING_PATH_SORT_ROSTER);
            }
        });
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_media_filter;
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                HashMap<String, String> parametersMap = new HashMap<>();
                // A single fixed source parameter is supplied for the roster load.
                parametersMap.put("source", "wsc");
                return parametersMap;
            }
        });
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // A missing intent title falls back to the default title resource.
        String titlebarTitle = title == null ? getResources().getString(R.string.favorite_player_media_feed_activity_default_title) : title;
        setTitle(titlebarTitle);
    }

    private void getPlayerMediaData(String playerId) {
        // String.format fills the path resource's placeholders with "player" and the player id, in
        // that order.
        String urlString = Config.getBaseUrl() + String.format(getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM), "player", playerId);
        // The default connection parameters are appended as query parameters to the media URL.
        String loadUrl = ConnectionFactory.addQueryParameters(urlString, ConnectionFactory.DEFAULT_PARAMETERS);
        Request request = new Request.Builder().url(loadUrl).build();
        networkTask = new RxAsyncNetworkTask(request).execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    // Parsing runs on a new background thread, and its results reach the map and
                    // the adapter only through runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            Media media = null;

                            try {
                                // An IOException while reading the body leaves media null, so no
                                // entry is added for this player, but the adapter is still
                                // refreshed below.
                                Node root = NodeFactory.nodeFromString(response.body().string());
                                media = new Media(root);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (media != null) {
                                List<MediaItem> mediaItems = new ArrayList<>();
                                // Items from all sections are flattened into one list for the
                                // player.
                                for (MediaSection section : media.mediaSections) {
                                    mediaItems.addAll(section.getItems());
                                }

                                // Only non-empty results are stored, so a player with no media has
                                // no key in the map.
                                if (mediaItems.size() > 0) {
                                    // HashMap.put is posted to the UI thread, one per player
                                    // response.
                                    runOnUiThread(() -> favoritePlayerMediaItemsMap.put(playerId, mediaItems));
                                }
                            }

                            // Runs once for every successful response, even when nothing was
                            // added, so the list redraws once per player response.
                            runOnUiThread(() -> {
                                adapter.setMediaMap(favoritePlayerMediaItemsMap);
                                adapter.notifyDataSetChanged();
                            });
                        }
                    }.start();
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    private void getFavoritePlayerMediaFilterData() {
        // The filter configuration URL comes whole from a string resource, with no base URL or
        // default parameters added.
        String configURL = getResources().getString(R.string.favorite_player_filter_json);
        Request request = new Request.Builder().url(configURL).build();
        networkTask = new RxAsyncNetworkTask(request).execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        Reader reader = response.body().charStream();
                        // Any exception while decoding is logged, and playerFilterData keeps its
                        // earlier value, which is null before the first success.
                        playerFilterData = gson.fromJson(reader, FavoritePlayerMediaFilterData.class);
                    } catch (Exception e) {
                        DLog.v(TAG, "JSON decode response error: " + e);
                    }

                    if (playerFilterData != null) {
                        adapter.setFilterData(playerFilterData);
                        // Attaching the adapter here means the list stays empty until filter data
                        // has loaded, even when media has already arrived.
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    // A colour given as a query parameter of the backup URL overrides the resource colour
    private int getColor(String fragmentKey, int resourceId) {
        YCUrl backupUrl = getBackupUrl();
        if (backupUrl != null) {
            String colorStr = backupUrl.getQueryParameter(fragmentKey);
            if (!TextUtils.isEmpty(colorStr)) {
                // The parameter must be a decimal integer such as a signed ARGB value;
                // Integer.parseInt throws NumberFormatException on a hex form such as "#FF0000".
                return Integer.parseInt(colorStr);
            }
        }

        // The resource colour is used when there is no backup URL or the parameter is absent or
        // empty.
        return getResources().getColor(resourceId);
    }

    /**
     * Accepts the extra either as a YCUrl or as a String, which is parsed into a YCUrl; a missing
     * extra or any other type gives null.
     */
    private YCUrl getBackupUrl() {
        Bundle extras = getIntent().getExtras();
        Object extra = extras == null ? null : extras.get("Extra YCUrl back up for the intent");
        if (extra instanceof YCUrl) {
            return (YCUrl) extra;
        }
        if (extra instanceof String) {
            return new YCUrl((String) extra);
        }
        return null;
    }

    @Override
    public void onEditButtonClicked() {
        // Nothing opens when the roster held no players.
        if (allPlayers.size() > 0) {
            // Eight colours can be overridden through backup URL parameters, for example
            // card-borderColor; the last two tint colours always come from resources.
            RosterListDialogFragment dialogFragment = RosterListDialogFragment.newInstance(allPlayers, favoritedPlayers,
                    getColor("card-borderColor", R.color.cards_border_color),
                    getColor("card-backgroundColor", R.color.cards_BG_color),
                    getColor("card-tintColor", R.color.cards_tint_primary_color),
                    getColor("card-primaryTextColor", R.color.cards_primary_text_color),
                    getColor("card-secondaryTextColor", R.color.cards_secondary_text_color),
                    getColor("card-secondaryTintColor", R.color.cards_tint_secondary_color),
                    getColor("card-tertiaryTintColor", R.color.cards_tint_tertiary_color),
                    getColor("card-tertiaryTextColor", R.color.cards_tertiary_tint_text_color),
                    0,
                    false,
                    "",
                    this,
                    getResources().getColor(R.color.cards_primary_tint_text_color),
                    getResources().getColor(R.color.cards_secondary_tint_text_color));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment favoritePlayerFragment = getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");
            // Any dialog already added under the same tag is removed first, so repeated clicks
            // attach at most one dialog.
            if (favoritePlayerFragment != null) {
                transaction.remove(favoritePlayerFragment);
            }
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the click commit even after the activity state is
            // saved, at the risk of the dialog being lost on restore.
            transaction.add(dialogFragment, "Favorite Player Fragment").commitAllowingStateLoss();
        }
    }


}
