/*
 * Binds a list of games and inline ads into a RecyclerView, with two card styles chosen by
 * Config.isAFLApp() or Config.isAFLWApp(): a fixture card when either is true and a score card
 * otherwise. Rows are Item objects, either a GameItem wrapping a ScheduleGame or an AdItem
 * wrapping an AdsData.Ad. getItemViewType sorts rows into ad, bye and score types, and
 * onCreateViewHolder and ScoresRecyclerViewHolder use that type to inflate and wire a layout. The
 * constructor subscribes to a game sponsor map. When the map arrives on a background thread,
 * addSponsorsToGames attaches sponsors to the rows that setGames recorded in gameIdMap and posts
 * row refreshes to the UI thread, while onBindViewHolder picks up sponsors for rows the update
 * missed. removeSubscriptions ends that subscription.
 */
package com.belravel.nba.mobile.home.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingImageView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingInlineAdView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.GoogleCPTManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScoresRecyclerViewAdapter extends RecyclerView.Adapter<ScoresRecyclerViewAdapter.ScoresRecyclerViewHolder> {

    /**
     * View type codes returned by getItemViewType; 0 is returned only when games is null, and then
     * getItemCount is also 0, so no holder is ever created for it.
     */
    private static final int TYPE_INLINE_ADS = 1;
    private static final int TYPE_SCORES = 2;
    private static final int TYPE_BYE = 3;

    /**
     * Rows in display order, null until setGames runs; the indexes in gameIdMap point into this
     * array, and rows are changed in place when sponsors arrive.
     */
    private Item[] games;
    /**
     * Used for image loading, resource lookups and launching screens from ad, tickets and watch
     * clicks.
     */
    private Context context;
    private String resourceMajor;
    /**
     * Launches the game stats screen and posts sponsor refreshes to the UI thread; when it is
     * null, sponsor refreshes are skipped.
     */
    private Activity activity;

    private String appId;
    private String majorResMedia;
    /**
     * Network extras for ad-manager requests, shared by all rows; each DoubleClick bind clears it
     * before filling it again.
     */
    private Bundle dcAdExtras = new Bundle();

    /**
     * Kept so removeSubscriptions can end the sponsor fetch.
     */
    private Subscription subscription;
    /**
     * Maps a row id to its index in games, filled by setGames; the sponsor callback uses it to
     * find which rows to update.
     */
    private HashMap<String, Integer> gameIdMap;
    /**
     * Latest sponsor map keyed by game id; it starts empty, is replaced whole when the fetch
     * emits, and onBindViewHolder reads it as a fallback.
     */
    private Map<String, AdsData.GameSponsor> idToSponsorMap;
    /**
     * League passed to MediaActivity.playMediaItem on watch clicks; null when the three-argument
     * constructor is used.
     */
    private String overrideLeague;

    /**
     * Same as the four-argument constructor with no league override.
     */
    public ScoresRecyclerViewAdapter(Context context, Activity activity, String resourceMajor) {
        this(context, activity, resourceMajor, null);
    }


    /**
     * Reads the app id and the media analytics major from resources, then starts the sponsor fetch
     * at once. The fetch subscribes on the io scheduler and delivers on the computation scheduler,
     * not the main thread, which is why addSponsorsToGames posts its view updates. A failed fetch
     * is only logged, which leaves idToSponsorMap empty, so no sponsor images show.
     */
    public ScoresRecyclerViewAdapter(Context context, Activity activity, String resourceMajor, String overrideLeague) {
        this.context = context;
        this.activity = activity;
        this.resourceMajor = resourceMajor;
        this.appId = context.getResources().getString(R.string.app_id);
        this.majorResMedia = this.context.getResources().getString(R.string.analytics_res_major_media);
        this.gameIdMap = new HashMap<>();
        this.idToSponsorMap = new HashMap<>();
        this.subscription = AdService.getGameSponsorMapObservable(resourceMajor, "").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<Map<String, AdsData.GameSponsor>>() {
                    @Override
                    public void call(Map<String, AdsData.GameSponsor> idToSponsorMap) {
                        // The field is replaced before the rows are updated, so rows bound later
                        // find their sponsor in onBindViewHolder even if setGames had not run when
                        // the map arrived.
                        ScoresRecyclerViewAdapter.this.idToSponsorMap = idToSponsorMap;
                        addSponsorsToGames();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is logged and swallowed; by RxJava rules the subscription ends
                        // here and nothing retries the fetch.
                        DLog.v("inLineAds", "Sponsor fetch failed: " + throwable);
                    }
                });
        this.overrideLeague = overrideLeague;

    }


    /**
     * Runs on the computation thread after the sponsor map arrives. For each sponsor id that
     * setGames recorded, it sets the sponsor on that row and posts notifyItemChanged for its
     * index. Example: a map {"g7": s} with gameIdMap {"g7": 3} sets games[3]'s sponsor and
     * refreshes row 3; sponsor ids with no row are ignored.
     */
    private void addSponsorsToGames() {

        for (String id : idToSponsorMap.keySet()) {
            if (gameIdMap.containsKey(id)) {
                // Held as final so the posted Runnable refreshes this row's index.
                final Integer position = gameIdMap.get(id);
                games[position].setSponsor(idToSponsorMap.get(id));
                // With no activity the row still gets its sponsor, but the sponsor only shows the
                // next time the row is bound.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ScoresRecyclerViewAdapter.this.notifyItemChanged(position);
                        }
                    });

                }
            }
        }
    }

    /**
     * Replaces the rows and records each id's index, with no adapter notification of its own. A
     * repeated id keeps its highest index. Every AdItem returns an empty id, so all ads share one
     * entry, and setSponsor on an ad does nothing.
     */
    public void setGames(Item[] games) {
        this.games = games;
        for (int i = 0; i < this.games.length; i++) {
            gameIdMap.put(this.games[i].getId(), i);
        }
    }


    /**
     * Ends the sponsor subscription if it is still active; calling it again does nothing.
     */
    public void removeSubscriptions() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Score and bye types inflate the fixture layout when Config.isAFLApp() or Config.isAFLWApp()
     * is true. Otherwise they inflate the score layout or an empty layout. Any other type, meaning
     * an ad, gets the inline ad layout, and the holder then looks up the views that layout has.
     */
    @Override
    public ScoresRecyclerViewAdapter.ScoresRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        if (viewType == TYPE_SCORES)
            v = (Config.isAFLApp() || Config.isAFLWApp()) ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_fixture, viewGroup, false)
                    : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_score, viewGroup, false);
        else if (viewType == TYPE_BYE)
            v = (Config.isAFLApp() || Config.isAFLWApp()) ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_fixture, viewGroup, false)
                    : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false);
        else
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.media_inline_ad, viewGroup, false);
        ScoresRecyclerViewHolder viewHolder = new ScoresRecyclerViewHolder(v, viewType);
        return viewHolder;
    }

    /**
     * Empties the shared ad-manager extras; onBindViewHolder calls it before each DoubleClick
     * request, so the position default is set again each time.
     */
    public void clearDoubleClickAdExtras() {
        if (dcAdExtras != null) {
            dcAdExtras.clear();
        }
    }

    /**
     * Binds one row through one of four paths: image ads, library-served ads, score cards and
     * fixture cards. Each path sets the visibility of every view it uses, because holders are
     * recycled and still show the previous row's state. Nothing is bound while games is null.
     */
    @Override
    public void onBindViewHolder(final ScoresRecyclerViewHolder holder, final int position) {
        if (games == null)
            return;
        final Item item = games[position];
        // An inline ad shows as a loaded image when it has an image url; otherwise the row must be
        // an AdItem and is served through the ads library.
        if (item.isInlineAd()) {
            // getAdImageUrl must not be null here; an empty url selects the library path.
            if (!item.getAdImageUrl().isEmpty()) {
                holder.adImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getAdImageUrl()).into(holder.adImage);
                // These fields are set only when the card view reports analytics itself; it gets
                // the resource major, the ad id and the row index as a string.
                if (holder.cardView instanceof AnalyticsReportingInlineAdView) {
                    ((AnalyticsReportingInlineAdView) holder.cardView).major = resourceMajor;
                    ((AnalyticsReportingInlineAdView) holder.cardView).typeMinor = item.getAdId();
                    ((AnalyticsReportingInlineAdView) holder.cardView).position = String.valueOf(position);
                }
                // The click is counted in analytics every time, but it opens something only when
                // the ad has a click url.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.registerInlineClickEvent(majorResMedia, null, item.getAdId(), appId);
                        if (!TextUtils.isEmpty(item.getAdUrl())) {
                            Intent intent;
                            // Urls starting with http, which also covers https, open in the in-app
                            // web screen with title and analytics extras. Any other url goes
                            // through the app's url resolver, which is told not to launch, so the
                            // returned intent is started here.
                            if (item.getAdUrl().startsWith("http")) {
                                intent = new Intent(context, WebActivity.class);
                                intent.putExtra("Web activity extra url", item.getAdUrl());
                                intent.putExtra("Web activity extra title", item.getAdTitle());
                                intent.putExtra("Web activity extra analytics major res", "AD_WEB");
                                intent.putExtra("Web activity extra analytics minor res", item.getAdId());

                            } else {
                                intent = YCUrlResolver.get().intentForUrl(item.getAdUrl(), context, URLResolver.LaunchType.DO_NOT_LAUNCH);
                            }
                            context.startActivity(intent);

                        }
                    }
                });

            } else {
                // Among the Item types shown, only AdItem returns true from isInlineAd, which is
                // what keeps this cast valid.
                AdItem adItem = (AdItem)item;
                //Process Double Click To view
                if(adItem.getDoubleClickId() != null) {

                    // Extras left from the previous DoubleClick bind are dropped first.
                    clearDoubleClickAdExtras();
                    String adUnitId = adItem.getDoubleClickId();
                    // The image view is hidden because a recycled holder may have shown an image
                    // ad.
                    holder.adImage.setVisibility(View.GONE);
                    holder.adView.setVisibility(View.VISIBLE);

                    // Size and unit id are set only when absent, so a recycled holder keeps the
                    // values from the bind that first set them, even if this ad carries another
                    // id.
                    if (holder.adView.getAdSize() == null) {
                        holder.adView.setAdSize(AdSize.BANNER);
                    }
                    if (holder.adView.getAdUnitId() == null) {
                        holder.adView.setAdUnitId(adUnitId);
                    }

                    // The chosen ad view fills the card.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    // The ad views are created in code, not inflated, and may still be attached
                    // from an earlier bind, so they are detached before one of them is added
                    // again. Only the ad view itself is removed, so the other children of the
                    // card stay.
                    if (holder.adView.getParent() != null) {
                        ((ViewGroup) holder.adView.getParent()).removeView(holder.adView);
                    }

                    if (holder.gAdView.getParent() != null) {
                        ((ViewGroup) holder.gAdView.getParent()).removeView(holder.gAdView);
                    }


                    //Adding test device
                    List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB");
                    // MobileAds.setRequestConfiguration is process-wide, so this device list
                    // applies to every later request until the call below replaces it when testing
                    // is on.
                    RequestConfiguration configuration =
                            new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                    MobileAds.setRequestConfiguration(configuration);

                    // Plain request for the banner view, used when there are no CPT extras.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Width in density-independent units, used only in the log line below.
                    float defaultWidth = BaseConfig.DISPLAY_WIDTH/BaseConfig.DISPLAY_DENSITY_FACTOR;

                    // With an empty unit id nothing is added to the card, so the row shows no ad
                    // view for this bind.
                    if ((adUnitId != null) && (adUnitId.length() > 0)) {
                        DLog.v("ADS", "Requesting DC ad size: " + defaultWidth + " x 50"
                                + "Device width: " +  BaseConfig.DISPLAY_WIDTH
                                + " density: " + BaseConfig.DISPLAY_DENSITY_FACTOR
                                + " dpi: " + BaseConfig.DISPLAY_DPI);

                        // SMART_BANNER lets the library size the ad to the screen width; as with
                        // the banner view, size and unit id stay from the first bind that set
                        // them.
                        if (holder.gAdView.getAdSizes() == null) {
                            holder.gAdView.setAdSizes(AdSize.SMART_BANNER);
                        }
                        if (holder.gAdView.getAdUnitId() == null) {
                            holder.gAdView.setAdUnitId(adUnitId);
                        }

                        holder.gAdView.setPadding(0, 0, 0, 0);

                        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                        // With the testing flag on, a second test device list replaces the first
                        // one for the whole process.
                        if (YinzMenuActivity.GOOGLE_ADS_TESTING) {
                            //Adding test device.
                            List<String> gadTestDeviceIds = Arrays.asList("F028F70547265C9506B96508832FE1EF");
                            RequestConfiguration gadConfiguration =
                                    new RequestConfiguration.Builder().setTestDeviceIds(gadTestDeviceIds).build();
                            MobileAds.setRequestConfiguration(gadConfiguration);
                        }

                        AdManagerAdRequest gAdRequest = builder.build();

                        // Log ad load results
                        holder.gAdView.setAdListener(new AdListener() {

                            @Override
                            public void onAdLoaded() {
                                // The listener only logs the loaded view's size; it does not
                                // change visibility or layout.
                                if (holder.gAdView != null) {
                                    DLog.v("ADS","onAdLoaded:  gAdView size: " + holder.gAdView.getWidth() + " " + holder.gAdView.getHeight());

                                }
                            }

                            // Only the numeric error code is logged; the view stays attached and
                            // empty, and nothing is retried.
                            public void onAdFailedToLoad(int errorCode) {
                                DLog.v("ADS","Ad error: " + errorCode);
                            }
                        });

                        // Recreates the bundle if it was ever set to null, so the reads and puts
                        // below have a bundle to work on.
                        if(dcAdExtras == null){
                            dcAdExtras = new Bundle();
                        }

                        // An existing non-empty keyword list gets a trailing comma, for example
                        // "a" becomes "a,"; an empty value is put back unchanged.
                        if (dcAdExtras.containsKey("Keyword")) {
                            String kw = dcAdExtras.getString("Keyword");
                            if (kw.length() > 0) {
                                kw += ",";
                            }
                            dcAdExtras.putString("Keyword", kw);
                        }

                        // Position defaults to "1" unless it is already set; a CPT extra with the
                        // same key overwrites it in the loop below.
                        if(! dcAdExtras.containsKey("position")) {
                            dcAdExtras.putString("position", "1");
                        }

                        // The CPT extras decide which view is used: if they are present and
                        // non-empty, the ad-manager view is loaded; otherwise the plain banner
                        // view is. The merged extras are copied into dcAdExtras and attached to
                        // the request built here.
                        final Bundle extras = GoogleCPTManager.getCPTExtras();
                        if(extras != null && !extras.isEmpty()){
                            try{
                                // Values are read with Bundle.getString, so a key whose value is
                                // not a String is copied as null.
                                for (String key : extras.keySet()) {
                                    dcAdExtras.putString(key, extras.getString(key));
                                }
                                AdManagerAdRequest gAdCPTRequest = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, dcAdExtras).build();
                                ((LinearLayout)holder.cardView).addView(holder.gAdView, lp);
                                holder.gAdView.loadAd(gAdCPTRequest);
                            }catch(Exception ex){
                                DLog.v("ADS","Error adding cptExtras.  Extras: " + extras);
                            }
                        }else{
                            ((LinearLayout)holder.cardView).addView(holder.adView, lp);
                            holder.adView.loadAd(adRequest);
                        }
                    }
                }else{
                    // With no DoubleClick id, the banner view loads only under a unit id the
                    // holder already has, because getDoubleClickId is null on this path. Example:
                    // a holder first bound to a library ad with unit id U loads U again, while a
                    // new holder has no id and shows an empty banner view.
                    holder.adImage.setVisibility(View.GONE);
                    holder.adView.setVisibility(View.VISIBLE);

                    if (holder.adView.getAdSize() == null) {
                        holder.adView.setAdSize(AdSize.BANNER);
                    }
                    if (item instanceof AdItem && holder.adView.getAdUnitId() == null) {
                        holder.adView.setAdUnitId(((AdItem) item).getDoubleClickId());
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    ((LinearLayout)holder.cardView).removeView(holder.adView);
                    ((LinearLayout)holder.cardView).addView(holder.adView, lp);

                    AdRequest adRequest= new AdRequest.Builder().build();
                    if (holder.adView.getAdUnitId() != null) {
                        holder.adView.loadAd(adRequest);
                    }
                }
            }

        } else {
            // Score cards for apps where both Config.isAFLApp() and Config.isAFLWApp() are false.
            // This branch always ends in a return, so the fixture code below runs only in those
            // two apps.
            if (!Config.isAFLApp() && !Config.isAFLWApp()) {
                // Bye rows use the empty layout, so the card is hidden and nothing else is bound;
                // every other row makes the card visible again in case the holder was hidden
                // before.
                if (item.isBye()) {
                    holder.cardView.setVisibility(View.GONE);
                    return;
                } else {
                    holder.cardView.setVisibility(View.VISIBLE);
                }
                // The sponsor image starts hidden and appears only when Picasso finishes loading
                // it, so a missing or failed sponsor leaves no empty slot. A row with no sponsor
                // yet takes one from the latest map when the background update has not reached it.
                holder.sponsorImage.setVisibility(View.GONE);
                if (item.getSponsor() == null && idToSponsorMap.containsKey(item.getId())) {
                    item.setSponsor(idToSponsorMap.get(item.getId()));
                }
                if (item.getSponsor() != null) {
                    // Marks the image as a game sponsor and gives it the resource major and
                    // sponsor id for its own analytics reporting.
                    holder.sponsorImage.isGameSponsorImage = true;
                    holder.sponsorImage.major = resourceMajor;
                    holder.sponsorImage.typeMinor = item.getSponsor().id;
                    Picasso.get().load(item.getSponsor().image_url).into(holder.sponsorImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.sponsorImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }
                // On this card the away team is on the left and the home team on the right, the
                // reverse of the fixture card.
                holder.leftTeamName.setText(item.getAwayTeamName());
                holder.rightTeamName.setText(item.getHomeTeamName());
                holder.date.setText(item.getGameDate());
                // Scheduled games show the time, TV info and team records; every other state shows
                // scores, with the game state text in the time slot.
                if (item.isGamePreview()) {
                    holder.time.setText(item.getGameTime());
                    // When there is no TV info, phones hide the line, while tablets keep it
                    // visible with a single space as its text.
                    if (!TextUtils.isEmpty(item.getTVInfo())) {
                        holder.leftTV.setText(item.getTVInfo());
                        holder.leftTV.setVisibility(View.VISIBLE);
                    } else if (!Config.isTABLET)
                        holder.leftTV.setVisibility(View.GONE);
                    else {
                        holder.leftTV.setVisibility(View.VISIBLE);
                        holder.leftTV.setText(" ");
                    }
                    holder.leftRecord.setText(item.getAwayTeamRecord());
                    holder.rightRecord.setText(item.getHomeTeamRecord());
                    holder.leftRecord.setVisibility(View.VISIBLE);
                    holder.rightRecord.setVisibility(View.VISIBLE);
                    holder.leftTeamScore.setVisibility(View.GONE);
                    holder.rightTeamScore.setVisibility(View.GONE);
                } else {
                    holder.leftTeamScore.setText(item.getAwayScore());
                    holder.rightTeamScore.setText(item.getHomeScore());
                    holder.leftTeamScore.setVisibility(View.VISIBLE);
                    holder.rightTeamScore.setVisibility(View.VISIBLE);
                    holder.leftRecord.setVisibility(View.GONE);
                    holder.rightRecord.setVisibility(View.GONE);
                    // Once a game is past the scheduled state, phones hide the TV line; tablets
                    // blank its text and leave its visibility as it was.
                    if (!Config.isTABLET)
                        holder.leftTV.setVisibility(View.GONE);
                    else
                        holder.leftTV.setText(" ");
                    holder.time.setText(item.getGameState());
                }
                holder.date.setVisibility(View.VISIBLE);
                // Each logo url comes from that side's tricode on a light background; an empty url
                // skips the load.
                String logoURL = LogoFactory.logoUrl(item.getAwayTricode(), LogoFactory.BackgroundType.LIGHT);
                if (!TextUtils.isEmpty(logoURL))
                    Picasso.get().load(logoURL).into(holder.logoLeft);
                logoURL = LogoFactory.logoUrl(item.getHomeTricode(), LogoFactory.BackgroundType.LIGHT);
                if (!TextUtils.isEmpty(logoURL))
                    Picasso.get().load(logoURL).into(holder.logoRight);

                // The tickets button resolves the tickets url through the clicked view's context
                // and starts the returned intent.
                if (item.hasTicketsLink()) {
                    holder.ticketsButton.setVisibility(View.VISIBLE);
                    holder.ticketsButtonText.setText(item.getTicketsLabel());
                    holder.ticketsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getContext() != null) {
                                Intent intent = YCUrlResolver.get().resolveUrl(item.getTicketsUrl(), view.getContext());
                                view.getContext().startActivity(intent);
                            }
                        }
                    });

                } else {
                    holder.ticketsButton.setVisibility(View.GONE);
                }

                // The watch button appears only when the row has at least one media item. Its tag
                // holds item.getObject(), and the click plays the first media of that tagged
                // object, checking ScoresGame and then ScheduleGame; any other tag does nothing.
                // For a GameItem the tag is its ScheduleGame, so the click plays from mediaList,
                // the same list labelled here.
                if (item.getMediaItems() != null && !item.getMediaItems().isEmpty()) {
                    holder.watchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() instanceof ScoresGame) {
                                ScoresGame scoresGame = (ScoresGame) view.getTag();
                                if (scoresGame.gameMedia != null && !scoresGame.gameMedia.isEmpty()) {
                                    MediaItem mediaItem = scoresGame.gameMedia.get(0);
                                    MediaActivity.playMediaItem(context, mediaItem,
                                            context.getResources().getString(R.string.analytics_res_major_video_vod), overrideLeague);
                                }
                            } else if (view.getTag() instanceof ScheduleGame) {
                                ScheduleGame scheduleGame = (ScheduleGame) view.getTag();
                                if (scheduleGame.mediaList != null && !scheduleGame.mediaList.isEmpty()) {
                                    MediaItem mediaItem = scheduleGame.mediaList.get(0);
                                    MediaActivity.playMediaItem(context, mediaItem,
                                            context.getResources().getString(R.string.analytics_res_major_video_vod), overrideLeague);
                                }
                            }
                        }
                    });
                    holder.watchButton.setTag(item.getObject());
                    holder.watchButton.setVisibility(View.VISIBLE);
                    // The label and logo come from the first media item.
                    MediaItem media = item.getMediaItems().get(0);
                    holder.watchButtonLabel.setText(media.title);

                    // The mask drops alpha, so only white text is swapped for the team color.
                    // Example: 0xFFFFFFFF & 0x00FFFFFF gives 0x00FFFFFF and is replaced, while
                    // 0xFF000000 gives 0 and is kept.
                    if ((holder.watchButtonLabel.getCurrentTextColor() & 0x00FFFFFF) == 0x00FFFFFF) {
                        holder.watchButtonLabel.setTextColor(ContextCompat.getColor(context, R.color.team_primary));
                    }
                    // A full image url is used first. Without one, YouTube and Facebook items look
                    // up a bundled drawable by name, where a positive id means it was found, and
                    // other video types hide the logo.
                    if (!TextUtils.isEmpty(media.fullImageUrl)) {
                        Picasso.get().load(media.fullImageUrl).into(holder.watchButtonLogo);
                    } else if (media.video_type == MediaItem.VideoType.YOUTUBE) {
                        int resourceId = ResourceCache.retrieveDrawableResourceId(context, "youtube");
                        if (resourceId > 0) {
                            holder.watchButtonLogo.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
                            holder.watchButtonLogo.setVisibility(View.VISIBLE);
                        } else {
                            holder.watchButtonLogo.setVisibility(View.GONE);
                        }

                    } else if (media.video_type == MediaItem.VideoType.FACEBOOK) {

                        int resourceId = ResourceCache.retrieveDrawableResourceId(context, "facebook_live");
                        // Facebook items also set a fixed label color.
                        holder.watchButtonLabel.setTextColor(Color.parseColor("#3b5998"));
                        if (resourceId > 0) {
                            holder.watchButtonLogo.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
                            holder.watchButtonLogo.setVisibility(View.VISIBLE);
                        } else {
                            holder.watchButtonLogo.setVisibility(View.GONE);
                        }

                    } else {
                        holder.watchButtonLogo.setVisibility(View.GONE);
                    }
                } else {
                    holder.watchButton.setVisibility(View.GONE);
                }
                // Tapping the card opens the game stats screen for this row's id on type 0; this
                // relies on activity being non-null.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, GameStatsTabActivity.class);
                        intent.putExtra("Game stats tab activity extra game id", item.getId());
                        intent.putExtra("Game stats tab activity extra selected type", 0);

                        activity.startActivity(intent);

                    }
                });
                return;
            }

            //Update Fixture  Layout according to if game is Bye / normal
            if (item.isBye()) {
                // Fixture cards switch between the bye and normal halves of the same layout.
                holder.byeView.setVisibility(View.VISIBLE);
                holder.nonByeView.setVisibility(View.GONE);
            } else {
                holder.byeView.setVisibility(View.GONE);
                holder.nonByeView.setVisibility(View.VISIBLE);
                //Reset to default styling
                holder.roundDateBar.setBackgroundColor(context.getResources().getColor(R.color.gray_background));
                holder.roundTextView.setTextColor(context.getResources().getColor(R.color.news_data_color));
                holder.dateTextView.setTextColor(context.getResources().getColor(R.color.news_data_color));

                // The fixture card puts home on the left and away on the right.
                Picasso.get().load(LogoFactory.logoUrl(item.getHomeTricode(), LogoFactory.BackgroundType.LIGHT)).into(holder.leftLogo);

                // The content description reads the matchup and, for final or current games, adds
                // the result text; current games also get the state.
                if (item.isGameFinal()) {
                    holder.leftLogo.setContentDescription(item.getHomeTeamName() + " vs " + item.getAwayTeamName() + " " + item.getResultFull() + " " + item.getHomeTeamName());
                } else if (item.isCurrentGame()) {
                    holder.leftLogo.setContentDescription(item.getHomeTeamName() + " vs " + item.getAwayTeamName() + " " + item.getGameState() + " " + item.getResultFull() + " " + item.getHomeTeamName());
                } else {
                    holder.leftLogo.setContentDescription(item.getHomeTeamName() + " vs " + item.getAwayTeamName() + " ");
                }

                Picasso.get().load(LogoFactory.logoUrl(item.getAwayTricode(), LogoFactory.BackgroundType.LIGHT)).into(holder.rightLogo);

                // Upcoming games show ladder positions instead of scores, and the left slot always
                // gets the home side's position. getHomeLadderPosition is the tracked team's and
                // getAwayLadderPosition the opponent's, so the two swap when the team is away.
                // Example: the team is away at ladder 3 and the opponent is at 8, giving 8 on the
                // left and 3 on the right.
                if (!item.isGameFinal() && !item.isCurrentGame()) {
                    holder.leftScoreFrame.setVisibility(View.GONE);
                    holder.rightScoreFrame.setVisibility(View.GONE);
                    if (item.ishomeGame()) {
                        holder.leftLadder.setText(item.getHomeLadderPosition());
                        holder.rightLadder.setText(item.getAwayLadderPosition());
                    } else {
                        holder.leftLadder.setText(item.getAwayLadderPosition());
                        holder.rightLadder.setText(item.getHomeLadderPosition());
                    }
                    holder.leftLadder.setVisibility(View.VISIBLE);
                    holder.rightLadder.setVisibility(View.VISIBLE);
                    holder.boldLine.setVisibility(View.GONE);
                    //Show Ticket Button if there is a link available
                    if (item.hasTicketsLink()) {
                        holder.ticketsButton.setVisibility(View.VISIBLE);
                        // ticketsButtonText is not looked up for fixture cards, so the label goes
                        // to the content description only.
                        holder.ticketsButton.setContentDescription(item.getTicketsLabel());
                        holder.ticketsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // resolveUrl starts the resolved screen itself.
                                Intent intent = YCUrlResolver.get().resolveUrl(item.getTicketsUrl(), context);
                            }
                        });

                    } else {
                        holder.ticketsButton.setVisibility(View.GONE);
                    }
                } else { // Is either complete / current game
                    // Final and current games show totals, goals-behinds detail and the result
                    // line, and hide the ladder slots and the tickets button.
                    holder.leftScore.setText(item.getHomeScore());
                    holder.rightScore.setText(item.getAwayScore());
                    holder.rightScore.setContentDescription(item.getAwayTeamName() + " " + item.getAwayScore());
                    holder.leftBehindsGoals.setText(item.getHomeScoreDetail());
                    holder.leftBehindsGoals.setContentDescription(item.getHomeScoreDetailFull());
                    holder.rightBehindsGoals.setText(item.getAwayScoreDetail());
                    holder.rightBehindsGoals.setContentDescription(item.getAwayScoreDetailFull());
                    holder.boldLine.setText(item.getResult());
                    holder.boldLine.setVisibility(View.VISIBLE);
                    holder.leftLadder.setVisibility(View.GONE);
                    holder.rightLadder.setVisibility(View.GONE);
                    holder.leftScoreFrame.setVisibility(View.VISIBLE);
                    holder.rightScoreFrame.setVisibility(View.VISIBLE);

                    holder.ticketsButton.setVisibility(View.GONE);
                }

                // Final games show the complete marker. Other games show state and venue in the
                // center, and current games also highlight the round and date bar.
                if (item.isGameFinal()) {
                    holder.centerTwoLineView.setVisibility(View.GONE);
                    holder.completeIndicator.setVisibility(View.VISIBLE);
                    //Set description to null
                    holder.completeIndicator.setContentDescription(null);
                } else {
                    holder.completeIndicator.setVisibility(View.GONE);
                    //Style center circle with game state and venue
                    holder.firstLine.setText(item.getGameState());
                    holder.secondLine.setText(item.getVenue());
                    if (!item.isCurrentGame()) {
                        holder.firstLine.setContentDescription(item.getGameState());
                        holder.secondLine.setContentDescription("at " + item.getVenue());
                    } else {
                        // Current games get blank descriptions instead of the state and venue
                        // text.
                        holder.firstLine.setContentDescription(" ");
                        holder.secondLine.setContentDescription(" ");
                    }
                    holder.centerTwoLineView.setVisibility(View.VISIBLE);

                    //Mark that the game is underway if it is not final
                    if (games[position].isCurrentGame()) {
                        // These colors stay on the holder until the reset at the top of the next
                        // non-bye bind.
                        holder.roundDateBar.setBackgroundColor(context.getResources().getColor(R.color.match_center_winning));
                        holder.roundTextView.setTextColor(context.getResources().getColor(com.example.testapp.R.color.text_white));
                        holder.dateTextView.setTextColor(context.getResources().getColor(com.example.testapp.R.color.text_white));
                    }

                }
            }

            //Round and date
            holder.roundTextView.setText(games[position].getRoundText() + (games[position].isBye() ? "" : " |"));
            // Round and date are set for bye and normal rows alike; only non-bye rows get the " |"
            // separator, so "Round 5" shows as "Round 5 |" beside the date, while a bye shows
            // "Round 5".
            holder.dateTextView.setText(games[position].getGameDate());

            // Bye rows also open game stats with their own id when tapped.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra game id", item.getId());
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setGames supplies rows.
        return (games != null)? games.length : 0;
    }

    /**
     * The ad check comes first, then bye. Example: an AdItem gives 1, a GameItem of type BYE gives
     * 3, and any other GameItem gives 2.
     */
    @Override
    public int getItemViewType(int position) {

        if (games != null) {
            if (games[position].isInlineAd())
                return TYPE_INLINE_ADS;
            else if (games[position].isBye())
                return TYPE_BYE;
            else
                return TYPE_SCORES;
        } else
            return 0;
    }

    /**
     * Holds the views for one row. Which fields are filled depends on the view type and app, and
     * the rest stay null, so each bind path touches only the fields its layout provides.
     */
    public static class ScoresRecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Ad-manager view, loaded when CPT extras are present.
         */
        private AdManagerAdView gAdView;
        /**
         * Plain banner view, loaded when there are no CPT extras.
         */
        private AdView adView;
        private Bundle dcAdExtras = new Bundle();
        /**
         * Root of the inflated layout; the ad paths cast it to LinearLayout to add an ad view.
         */
        public View cardView;

        public ImageView adImage;

        /**
         * Score card fields, looked up only for score rows outside Config.isAFLApp() and
         * Config.isAFLWApp().
         */
        public TextView leftTeamName;
        public TextView rightTeamName;
        public TextView date;
        public TextView time;
        public TextView leftTeamScore;
        public TextView rightTeamScore;
        public TextView leftRecord;
        public TextView rightRecord;
        public TextView leftTV;
        public ImageView logoLeft;
        public ImageView logoRight;
        public View watchButton;
        public TextView watchButtonLabel;
        public ImageView watchButtonLogo;
        public View ticketsButton;
        public TextView ticketsButtonText;
        public AnalyticsReportingImageView sponsorImage;

        /**
         * Fixture card fields, looked up only when Config.isAFLApp() or Config.isAFLWApp() is
         * true.
         */
        public View byeView;
        public View nonByeView;
        public View roundDateBar;
        public View centerTwoLineView;
        public View completeIndicator;

        public TextView leftScore;
        public TextView rightScore;
        public TextView leftBehindsGoals;
        public TextView rightBehindsGoals;
        public TextView firstLine;
        public TextView secondLine;
        public TextView boldLine;
        public TextView roundTextView;
        public TextView dateTextView;
        public TextView leftLadder;
        public TextView rightLadder;
        public View leftScoreFrame;
        public View rightScoreFrame;
        public ImageView leftLogo;
        public ImageView rightLogo;


        /**
         * On a new holder the null checks always pass, so each ad holder creates its own pair of
         * ad views in code and reuses them on every bind. Fixture apps look up the same fields for
         * score and bye types, since both use the fixture layout.
         */
        public ScoresRecyclerViewHolder(View view, int viewType) {
            super(view);
            cardView = view;

            if (viewType == TYPE_INLINE_ADS) {
                if (adView == null) {
                    adView = new AdView(view.getContext());
                }

                if (gAdView == null) {
                    gAdView = new AdManagerAdView(view.getContext());
                }

                adImage = view.findViewById(R.id.ad_image);
            } else if(Config.isAFLApp() || Config.isAFLWApp()) {
                byeView = itemView.findViewById(R.id.fixture_bye);
                nonByeView = itemView.findViewById(R.id.fixture_non_bye_frame);
                roundDateBar = itemView.findViewById(R.id.fixture_round_date_bar);
                centerTwoLineView = itemView.findViewById(R.id.fixture_center_two_line_frame);
                completeIndicator = itemView.findViewById(R.id.fixture_complete_indicator);
                ticketsButton = itemView.findViewById(R.id.fixture_tickets_button);
                leftScore = itemView.findViewById(R.id.fixture_left_score_total);
                rightScore = itemView.findViewById(R.id.fixture_right_score_total);
                leftBehindsGoals = itemView.findViewById(R.id.fixture_left_score_goals_behinds);
                rightBehindsGoals = itemView.findViewById(R.id.fixture_right_score_goals_behinds);
                firstLine = itemView.findViewById(R.id.fixture_center_line_1);
                secondLine = itemView.findViewById(R.id.fixture_center_line_2);
                boldLine = itemView.findViewById(R.id.fixture_bold_center_text);
                roundTextView = itemView.findViewById(R.id.fixture_round);
                dateTextView = itemView.findViewById(R.id.fixture_date);
                leftLadder = itemView.findViewById(R.id.fixture_left_ladder_position);
                rightLadder = itemView.findViewById(R.id.fixture_right_ladder_position);
                leftScoreFrame = itemView.findViewById(R.id.fixture_left_score_frame);
                rightScoreFrame = itemView.findViewById(R.id.fixture_right_score_frame);
                leftLogo = itemView.findViewById(R.id.fixture_left_logo);
                rightLogo = itemView.findViewById(R.id.fixture_right_logo);
            } else if(viewType == TYPE_BYE){
                // Bye cards use an empty layout with nothing to bind
            } else {
                leftTeamName = view.findViewById(R.id.schedule_item_left_team);
                rightTeamName = view.findViewById(R.id.schedule_item_right_team);
                date = view.findViewById(R.id.schedule_item_left_time);
                time = view.findViewById(R.id.schedule_item_right_time);
                leftTeamScore = view.findViewById(R.id.schedule_item_left_team_score);
                rightTeamScore = view.findViewById(R.id.schedule_item_right_team_score);
                leftRecord = view.findViewById(R.id.schedule_item_left_team_record);
                rightRecord = view.findViewById(R.id.schedule_item_right_team_record);
                leftTV = view.findViewById(R.id.schedule_item_left_tv);
                logoLeft = view.findViewById(R.id.schedule_item_logo_left);
                logoRight = view.findViewById(R.id.schedule_item_logo_right);
                watchButton = view.findViewById(R.id.watch_button);
                watchButtonLabel = view.findViewById(R.id.watch_button_label);
                watchButtonLogo = view.findViewById(R.id.watch_button_logo);
                ticketsButton = view.findViewById(R.id.tickets_button);
                ticketsButtonText = view.findViewById(R.id.tickets_button_text);
                sponsorImage = view.findViewById(R.id.schedule_item_sponsor_image);
            }
        }
    }

    /**
     * Turns a ScheduleGame, which describes one team's game with a home flag, into home and away
     * values. When home is true the team is home and the opponent away; otherwise they swap.
     * Example: team A at home against B gives home tricode A and away tricode B, and with home
     * false it is B and A.
     */
    public static class GameItem implements Item {
        private ScheduleGame game;
        /**
         * Set by the sponsor callback or on bind; null until then.
         */
        private AdsData.GameSponsor sponsor;


        public GameItem(ScheduleGame game) {
            this.game = game;
        }

        public Object getObject() {
            return game;
        }

        public String getId() {
            return game.id;
        }

        public boolean hasTicketsLink() {
            return game.has_tickets_link;
        }
        public String getTicketsLabel() {
            return game.tickets_label;
        }
        public String getTicketsUrl() {
            return game.tickets_url;
        }
        public ArrayList<MediaItem> getMediaItems() {
            return game.mediaList;
        }

        public String getHomeTricode() {
            return game.home ? game.team.triCode : game.opponentTriCode;
        }

        /**
         * With home false and no team, an empty string is returned.
         */
        public String getAwayTricode() {
            if (game.home) {
                return game.opponentTriCode;
            } else if (game.team != null) {
                return game.team.triCode;
            } else {
                return "";
            }
        }

        public String getHomeScore() {
            return game.homeScore;
        }

        public String getAwayScore() {
            return game.awayScore;
        }

        public String getHomeScoreDetail() {
            return game.homeScoreDetail;
        }

        public String getAwayScoreDetail() {
            return game.awayScoreDetail;
        }

        public String getHomeScoreDetailFull() {
            return game.homeScoreDetailFull;
        }

        public String getAwayScoreDetailFull() {
            return game.awayScoreDetailFull;
        }

        public boolean isCurrentGame() {
            return game.type == ScheduleGame.Type.CURRENT;
        }

        public boolean isGamePreview() {
            return game.type == ScheduleGame.Type.SCHEDULED;
        }

        public boolean isGameFinal() {
            return game.type == ScheduleGame.Type.FINAL;
        }

        public String getGameState() {
            return game.gameStateString;
        }

        public String getHomeTeamName() {
            return game.home ? game.team.fullName : game.opponentFull;
        }

        public String getAwayTeamName() {
            if (game.home) {
                return game.opponentFull;
            } else if (game.team != null) {
                return game.team.fullName;
            } else {
                return "";
            }
        }

        public String getGameTime() {
            return game.time_formatted;
        }

        public String getGameDate() {
            return game.date_formatted;
        }

        public String getRoundText() {
            return game.round;
        }

        /**
         * Always the tracked team's position, whichever side it plays; the fixture bind uses
         * ishomeGame to place it.
         */
        public String getHomeLadderPosition() {
            return game.team.ladder;
        }

        public String getAwayLadderPosition() {
            return game.opponentLadderPosition;
        }

        public String getResult() {
            return game.result;
        }

        public String getResultFull() {
            return game.resultFull;
        }

        public String getVenue() {
            return game.venue;
        }

        public String getVenueCity() { return game.venueCity; }

        public boolean ishomeGame() {
            return game.home;
        }

        /**
         * Game rows never take the ad path, so getItemViewType gives them the bye or score type.
         */
        public boolean isInlineAd() {
            return false;
        }

        public boolean isBye() {
            return game.type == ScheduleGame.Type.BYE;
        }

        /**
         * Records follow the same home swap as names and tricodes.
         */
        public String getHomeTeamRecord() {
            return game.home ? game.team.record: game.opponentRecord;
        }
        public String getAwayTeamRecord() {
            return game.home ? game.opponentRecord : game.team.record;
        }
        public String getTVInfo() {
            return game.tv;
        }

        public void setSponsor(AdsData.GameSponsor sponsor) {
            this.sponsor = sponsor;
        }

        public AdsData.GameSponsor getSponsor() {
            return sponsor;
        }

        /**
         * Ad getters return null for games; the bind reads them only on the ad path.
         */
        public String getAdImageUrl() { return null; }
        public String getAdUrl() { return null; }
        public String getAdTitle() { return null; }
        public String getAdId() { return null; }



    }

    /**
     * Wraps one ad as a row. The game getters return fixed blanks, empty strings or null, and
     * isInlineAd returns true, so the row always takes the ad path. getId is empty for every ad,
     * and setSponsor does nothing.
     */
    public static class AdItem implements Item {
        private AdsData.Ad ad;

        public AdItem(AdsData.Ad ad) {
            this.ad = ad;
        }

        public String getAdImageUrl() { return ad.image_url; }
        public String getAdUrl() { return ad.clickthrough_url; }
        public String getAdTitle() { return ad.title; }
        public String getAdId() { return ad.id; }
        /**
         * When this is non-null and there is no image url, the ad is requested through the ads
         * library under this unit id.
         */
        public String getDoubleClickId() { return ad.doubleclick_id; }
        public Object getObject() { return ad; }
        public String getHomeTricode() { return ""; }
        public String getAwayTricode() { return ""; }
        public String getHomeTeamName() { return ""; }
        public String getAwayTeamName() { return ""; }
        public String getHomeScore() { return ""; }
        public String getAwayScore() { return ""; }
        public String getHomeScoreDetail() { return null; }
        public String getAwayScoreDetail() { return null; }
        public String getHomeScoreDetailFull() { return null; }
        public String getAwayScoreDetailFull() { return null; }
        public String getRoundText() { return null; }
        public String getGameState() { return ""; }
        public String getGameTime() { return ""; }
        public String getGameDate() { return ""; }
        public String getHomeLadderPosition() { return null; }
        public String getAwayLadderPosition() { return null; }
        public String getResult() { return null; }
        public String getResultFull() { return null; }
        public String getVenue() { return null; }
        public String getVenueCity() { return null; }
        public boolean hasTicketsLink() { return false; }
        public String getTicketsLabel() { return ""; }
        public String getTicketsUrl() { return ""; }
        public boolean isCurrentGame() { return false; }
        public boolean isGamePreview() { return false; }
        public boolean isGameFinal() { return false; }
        public boolean isBye() { return false; }
        public boolean isInlineAd() { return true; }
        public boolean ishomeGame() { return false; }
        public String getHomeTeamRecord() { return ""; }
        public String getAwayTeamRecord() { return ""; }
        public String getTVInfo() { return ""; }
        public void setSponsor(AdsData.GameSponsor sponsor) { }
        public AdsData.GameSponsor getSponsor() { return null; }
        public String getId() { return ""; }
        public ArrayList<MediaItem> getMediaItems() { return null; }

    }

    /**
     * Common contract that lets one array hold both games and ads. The bind also casts to AdItem
     * for library ads, so an inline ad row with an empty image url must be an AdItem.
     */
    public interface Item {
        public String getId();
        public ArrayList<MediaItem> getMediaItems();
        public boolean hasTicketsLink();
        public String getTicketsLabel();
        public String getTicketsUrl();
        public String getHomeTricode();
        public String getAwayTricode();
        public String getHomeTeamName();
        public String getAwayTeamName();
        public String getHomeScore();
        public String getAwayScore();
        public String getHomeScoreDetail();
        public String getAwayScoreDetail();
        public String getHomeScoreDetailFull();
        public String getAwayScoreDetailFull();
        public String getRoundText();
        public String getGameState();
        public String getGameTime();
        public String getGameDate();
        public String getHomeLadderPosition();
        public String getAwayLadderPosition();
        public String getResult();
        public String getResultFull();
        public String getVenue();
        public String getVenueCity();

        public boolean isCurrentGame();
        public boolean isGamePreview();
        public boolean isGameFinal();
        public boolean isBye();

        public boolean ishomeGame();
        /**
         * Chooses the ad path in both getItemViewType and onBindViewHolder.
         */
        public boolean isInlineAd();

        public String getAdImageUrl();
        public String getAdUrl();
        public String getAdTitle();
        public String getAdId();


        public String getHomeTeamRecord();
        public String getAwayTeamRecord();
        public String getTVInfo();
        public void setSponsor(AdsData.GameSponsor sponsor);
        public AdsData.GameSponsor getSponsor();

        /**
         * Returns the wrapped model; the watch button keeps it as its tag and the click handler
         * checks its type.
         */
        public Object getObject();
    }

}
