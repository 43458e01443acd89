/*
 * Shows the summary screen for one match. The base loading class hands over parsed XML, and
 * loadWithNode turns it into BoxScoreData. populate then builds either a live or final score grid,
 * or a pre-match preview with recent head-to-head games, followed by stats graphs, tickets,
 * betting odds and child fragments for related media, players and game flow. The listen-live path
 * fetches a watch/listen list off the main thread with OkHttp inside an RxJava Observable and
 * turns its items into dialog buttons. Radio buttons share one click listener and a map of
 * per-stream glow listeners keyed by item id, and those listeners are registered with RadioService
 * so the glow follows the playing stream. Screen tracking needs both the seen and loaded flags,
 * and setUserVisibleHint and populate both try it, so whichever sets the second flag sends the
 * first report.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.radio.EdgeGlowRadioButtonListener;
import com.belravel.common.android.radio.RadioButtonListener;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.radio.Stream;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.WAFLApplication;
import com.belravel.nba.mobile.gamestats.ScoreGridButtonListener;
import com.belravel.nba.mobile.gamestats.StatsGraphCreator;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.gamestats.boxscore.data.MediaButton;
import com.belravel.nba.mobile.gamestats.boxscore.data.RecentGame;
import com.belravel.nba.mobile.gamestats.views.AflScoreGrid;
import com.belravel.nba.mobile.gamestats.views.AflScorePreview;
import com.belravel.nba.mobile.home.data.WatchListenItem;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Parameterised on BoxScoreData so getData and setData hold the parsed box score; implementing
 * ScoreGridButtonListener lets the score grid's watch and listen buttons call back here once
 * onCreateView registers this fragment.
 */
public class AflMatchFragment extends GameLoadingFragment<BoxScoreData> implements ScoreGridButtonListener {

    public static final String TAG = "AflMatchFragment";

    /**
     * Caps the recent-encounter coupons built by populateRecentEncounters; the coupon that reaches
     * this count also gets a transparent logo/result background.
     */
    private static final int MAX_RECENT_ENCOUNTERS = 4;

    /**
     * Passed to the base constructor, and the only type that loadWithNode and populate act on; any
     * other type falls through to their empty default branches.
     */
    private static final int TYPE = 2;

    private Unbinder unbinder;

    /**
     * Set by populateMatch or populateMatchPreview and read again by populateStats, so the stats
     * logos depend on one of those having run first in the same populate pass; for any other box
     * state they keep their previous value, or null on the first pass.
     */
    private String awayLogoUrl;
    private String homeLogoUrl;

    @BindView(R.id.season_averages_card)
    View teamsFrame;
    @BindView(R.id.players_frame)
    View playersFrame;
    @BindView(R.id.recent_encounters_frame)
    ViewGroup mRecentEncountersFrame;
    @BindView(R.id.buy_tickets_frame)
    View mTicketsFrame;
    @BindView(R.id.teams_button)
    View teamsButton;
    @BindView(R.id.players_button)
    View playersButton;
    @BindView(R.id.score_grid)
    AflScoreGrid mScoreGrid;
    @BindView(R.id.season_average_home_team)
    TextView mHomeTeamName;
    @BindView(R.id.season_average_home_logo)
    ImageView mHomeTeamLogo;
    @BindView(R.id.season_average_away_team)
    TextView mAwayTeamName;
    @BindView(R.id.season_average_away_logo)
    ImageView mAwayTeamLogo;
    @BindView(R.id.stats_graph_frame)
    ViewGroup mStatsContainer;
    @BindView(R.id.stats_frame_title)
    TextView statsSectionTitle;
    @BindView(R.id.buy_tickets_text)
    TextView mTicketsButtonText;
    @BindView(R.id.score_grid_preview)
    AflScorePreview mScoreGridPreview;
    @BindView(R.id.related_media_frame)
    ViewGroup mRelatedMediaFrame;
    @BindView(R.id.stats_frame_to_hide)
    View statsFrameToHide;
    @BindView(R.id.sponsor_image)
    ImageView sponsorImage;
    /**
     * These betting views are looked up by hand in onCreateView instead of through ButterKnife;
     * the image and odds views are searched inside bettingContainer, so they must be its
     * descendants in the layout.
     */
    private ViewGroup bettingContainer;

    private ImageView bettingImage;
    private TextView drawOdds;
    private TextView leftOdds;
    private TextView rightOdds;
    @BindView(R.id.recent_encounters_card)
    View mRecentEncountersCard;

    /**
     * Neither flag is ever reset: isSeen turns true on the first visible hint and isLoaded on the
     * first populate with non-null data, and reportIfConditionsMet needs both.
     */
    private boolean isSeen;
    private boolean isLoaded;

    /**
     * Holds the item behind the most recently tapped radio button, taken from that button's view
     * tag.
     */
    private WatchListenItem              requestedListenItem;
    /**
     * Rebuilt each time the dialog is built and keyed by item id, so two radio items with the same
     * id leave only the later item's listener in the map.
     */
    private HashMap<String, RadioButtonListener> radioUIListeners = new HashMap<>();
    /**
     * One listener instance serves every radio button in the dialog; the view tag, set when the
     * button was built, tells it which item was tapped.
     */
    private View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View radioViewClicked) {

            requestedListenItem = (WatchListenItem) radioViewClicked.getTag();

            // The toggle runs before the state refresh so that updateRadioButtonStates reads
            // RadioService.streamId after the toggle request has been made.
            toggleRadio(requestedListenItem);

            DLog.v("Radio", "Current radio stream on click after intent: " + RadioService.streamId);
            updateRadioButtonStates();

            // We only want to set animation callback if stream is newly selected
            if (!"".equals(RadioService.streamId)) {
                // The lookup yields null when the item's id has no entry in the map, which is why
                // the animation start below is guarded.
                EdgeGlowRadioButtonListener listener = (EdgeGlowRadioButtonListener)radioUIListeners.get(requestedListenItem.getId());

                // NOTE: Must clear the radio listeners on click because you can have multiple radio buttons sharing same listener
                //          A single listener can only have one UI that is animating at a time
                RadioService.clearRadioListeners();
                RadioService.addRadioListener(listener);

                // Start this radio's button animation
                if (listener != null) {
                    listener.startRadioAnimation();
                }
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor for the system to recreate them, so the game
     * id travels through the arguments bundle instead.
     */
    public AflMatchFragment() {
        super(TYPE);
    }

    /**
     * Stores the id under "ARG_GAME_ID", the same key getAnalyticsMinorString reads back when
     * mGameId is empty.
     */
    public static Fragment createFragment(String gameId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_GAME_ID", gameId);
        AflMatchFragment fragment = new AflMatchFragment();
        fragment.setArguments(bundle);
        return (Fragment)fragment;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
    }

    /**
     * Only TYPE is parsed. When the parsed data sets disableAutoRefresh, background refresh stops
     * here, and shouldAutoupdate reports the same flag from then on.
     */
    @Override
    protected void loadWithNode(int type, Node node) {

        switch (type){
            case TYPE:
                setData(new BoxScoreData(node));
                if (getData().disableAutoRefresh){
                    stopBackgroundRefresh();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Marks the page as seen and retries the tracking report, which fires only if populate has
     * already loaded data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isSeen = true;
            reportIfConditionsMet(getData());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View content = inflater.inflate(R.layout.afl_match_overview_fragment, container, false);

        // Binding has to happen before any bound field is used below; the Unbinder is kept so
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, content);

        // The teams and players buttons work as a two-tab toggle: each click selects one button,
        // deselects the other and shows only its own frame.
        teamsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teamsButton.setSelected(true);
                playersButton.setSelected(false);
                teamsFrame.setVisibility(View.VISIBLE);
                playersFrame.setVisibility(View.GONE);
            }
        });

        playersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playersButton.setSelected(true);
                teamsButton.setSelected(false);
                teamsFrame.setVisibility(View.GONE);
                playersFrame.setVisibility(View.VISIBLE);
            }
        });

        // Only the selected state is set here, and no frame visibility is changed, so at start the
        // frames keep whatever visibility the layout gives them.
        teamsButton.setSelected(true);

        // Routes the grid's watch and listen button taps to watchLiveClicked and
        // listenLiveClicked; onDestroyView sets it back to null.
        mScoreGrid.setListener(this);

        bettingContainer = content.findViewById(R.id.betting_container);
        bettingImage = bettingContainer.findViewById(R.id.betting_image);
        drawOdds = bettingContainer.findViewById(R.id.draw_odds);
        leftOdds = bettingContainer.findViewById(R.id.left_odds);
        rightOdds = bettingContainer.findViewById(R.id.right_odds);

        return content;
    }

    /**
     * Reuses a child fragment already in the frame, as on a refresh that calls populate again, and
     * creates one for the game id only when the frame is empty; either way a new replace
     * transaction is committed on each call.
     */
    private void addRelatedMediaFragment() {
        FragmentManager mgr = getChildFragmentManager();

        Fragment fragment = mgr.findFragmentById(R.id.related_media_frame);

        if (fragment == null) {
            fragment = RelatedMediaFragment.createFragment(mGameId);
        }

        mgr.beginTransaction().replace(R.id.related_media_frame, fragment).commit();
    }

    /**
     * Same reuse-or-create pattern as addRelatedMediaFragment, for the players frame; populate
     * calls it only when stats are not hidden.
     */
    private void addPlayersFragment() {
        FragmentManager mgr = getChildFragmentManager();

        Fragment fragment = mgr.findFragmentById(R.id.players_frame);

        if (fragment == null) {
            fragment = AflBoxPlayersTabFragment.newInstance(mGameId);
        }

        mgr.beginTransaction().replace(R.id.players_frame, fragment).commit();
    }

    /**
     * Same reuse-or-create pattern, for the game-flow frame; only populateMatch calls it, so it is
     * used for live and final matches alone.
     */
    private void addGameFlowFragment() {
        FragmentManager mgr = getChildFragmentManager();

        Fragment fragment = mgr.findFragmentById(R.id.game_flow_frame);

        if (fragment == null) {
            fragment = AflGameFlowFragment.createFragment(mGameId);
        }

        mgr.beginTransaction().replace(R.id.game_flow_frame, fragment).commit();
    }

    /**
     * The grid listener is cleared before unbinding, while mScoreGrid is still bound; after unbind
     * the bound view fields must not be used.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScoreGrid.setListener(null);
        unbinder.unbind();
    }

    /**
     * Runs after each load of TYPE data. It sets the loaded flag, picks the score grid or the
     * preview by box state, then fills stats, tickets and betting, and finally tells a listening
     * parent that loading is complete.
     */
    @Override
    protected void populate(int type) {
        super.populate(type);

        switch (type){
            case TYPE:
                BoxScoreData data = getData();
                if (data != null){
                    isLoaded = true;
                }

                // Phones always get the related-media child; tablets get it only while the match
                // is CURRENT.
                if (!Config.isTABLET || data.box_state == BoxScoreData.BoxState.CURRENT) {
                    addRelatedMediaFragment();
                }

                // CURRENT and FINAL show the score grid and hide recent encounters; PREVIEW shows
                // recent encounters and the preview grid; any other state adds neither.
                switch (data.box_state) {

                    case CURRENT:
                    case FINAL:
                        populateMatch();
                        mRecentEncountersCard.setVisibility(View.GONE);
                        break;
                    case PREVIEW:
                        populateRecentEncounters();
                        populateMatchPreview();
                        break;
                    default:
                        break;
                }

                // Called after isLoaded is set so a page that is already visible reports on its
                // first load.
                reportIfConditionsMet(data);

                // hideStats hides the whole stats frame. Otherwise populateStats runs, using the
                // logo URLs just set by populateMatch or populateMatchPreview, and the players
                // child is added.
                if(!data.hideStats) {
                    populateStats();
                    addPlayersFragment();
                } else {
                    statsFrameToHide.setVisibility(View.GONE);
                }

                // The frame is shown or hidden on every pass, so a refresh that removes tickets
                // hides a frame that was visible before; an empty label keeps the layout's default
                // text.
                if(!getData().hasTickets){
                    mTicketsFrame.setVisibility(View.GONE);
                } else {
                    mTicketsFrame.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(getData().ticketLabel)){
                        mTicketsButtonText.setText(getData().ticketLabel);
                    }
                }

                // The odds block is shown only when the data has betting info and the config
                // enables betting; otherwise the whole container is hidden.
                if (data.betting != null && Config.BETTING_ENABLED) {
                    int textColor = UiUtils.colorFromHex(getContext(), data.betting.textColor, R.color.primary_text);
                    int background = UiUtils.colorFromHex(getContext(), data.betting.backgroundColor, R.color.team_primary);

                    // An empty draw price means the middle slot shows the image instead of draw
                    // odds, and the image is loaded only when its URL is non-empty; a draw price
                    // such as "3.50" hides the image and shows the text.
                    if (TextUtils.isEmpty(data.betting.draw)){
                        bettingImage.setVisibility(View.VISIBLE);
                        drawOdds.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(data.betting.imageurl)){
                            Picasso.get().load(data.betting.imageurl).into(bettingImage);
                        }
                    } else {
                        bettingImage.setVisibility(View.GONE);
                        drawOdds.setVisibility(View.VISIBLE);
                    }

                    leftOdds.setText(data.betting.home);
                    rightOdds.setText(data.betting.away);
                    // The draw text is set even when its view is hidden, so it stays in step with
                    // the data if the other branch runs on a later refresh.
                    drawOdds.setText(data.betting.draw);

                    leftOdds.setTextColor(textColor);
                    rightOdds.setTextColor(textColor);
                    drawOdds.setTextColor(textColor);
                    bettingContainer.setBackgroundColor(background);
                    bettingContainer.setVisibility(View.VISIBLE);

                    // The listener captures this pass's data, and each populate replaces it. A YC
                    // link goes to the resolver with PUSH_TOP; any other link opens WebActivity
                    // with the plain url under the extra key "Web activity extra url".
                    bettingContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.betting.ycUrl.isYCLink()) {
                                YCUrlResolver.get().resolveUrl(data.betting.ycUrl, getContext(), URLResolver.LaunchType.PUSH_TOP);
                            } else {
                                Intent intent = new Intent(getContext(), WebActivity.class);
                                intent.putExtra("Web activity extra url", data.betting.url);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                } else {
                    bettingContainer.setVisibility(View.GONE);
                }

                // The label "ScoreGridFragment" is what the parent receives; a parent that does
                // not implement LoadingCompleteListener gets no notice.
                Fragment grandParent = getParentFragment();
                if (grandParent != null && grandParent instanceof LoadingCompleteListener) {
                    ((LoadingCompleteListener)grandParent).onLoadingComplete("ScoreGridFragment");
                }

                break;
            default:
                break;
        }
    }

    /**
     * ButterKnife wires this to the tickets frame. An empty ticketUrl makes the tap do nothing;
     * otherwise the two-argument resolveUrl returns an Intent that this fragment starts.
     */
    @OnClick(R.id.buy_tickets_frame)
    void onClickBuyTickets(){
        if (!TextUtils.isEmpty(getData().ticketUrl)) {
            startActivity(YCUrlResolver.get().resolveUrl(getData().ticketUrl, getContext()));
        }
    }


    /**
     * Clears the graph container and rebuilds it from statsSections. Only the first section's
     * heading is used, set on the fixed title view, and each later section is marked only by an
     * inflated divider; with three sections that gives two dividers, and the second and third
     * headings are never shown.
     */
    private void populateStats() {
        mHomeTeamName.setText(getData().homeTeam.triCode);
        mAwayTeamName.setText(getData().awayTeam.triCode);

        mHomeTeamLogo.setContentDescription(getData().homeTeam.full_name);
        mAwayTeamLogo.setContentDescription(getData().awayTeam.full_name);

        Picasso.get().load(homeLogoUrl).into(mHomeTeamLogo);
        Picasso.get().load(awayLogoUrl).into(mAwayTeamLogo);

        int sectionCount = 0;

        mStatsContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (BoxScoreStatList section: getData().statsSections){
            // The post-increment makes this true only on the first pass, when sectionCount is
            // still 0.
            boolean isFirstSection = sectionCount++ == 0;

            if (isFirstSection) {
                statsSectionTitle.setText(section.heading);
            } else {
                inflater.inflate(R.layout.afl_score_grid_divider, mStatsContainer, true);
            }

            // Each stat type string maps to one graph builder that appends to mStatsContainer; a
            // type not listed here is skipped silently.
            for (BoxScoreStat stat: section.stats){
                switch (stat.type){
                    case "Bar":
                        StatsGraphCreator.createBarStat(mStatsContainer, stat, getContext());
                        break;
                    case "VSCircle":
                        StatsGraphCreator.createPercent180Arc(mStatsContainer, stat, getContext());
                        break;
                    case "PercentCircle":
                        StatsGraphCreator.createPercentCircle(mStatsContainer, stat, getContext());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills the live or final score grid. It adds the game-flow child, then sets team names, the
     * super-goal flag, an optional sponsor logo, team logos, period scores, totals, result, status
     * and the watch and listen buttons, and finally makes the grid visible.
     */
    private void populateMatch(){
        addGameFlowFragment();

        BoxScoreData data = getData();

        mScoreGrid.setTeamNames(data.homeTeam.triCode, data.awayTeam.triCode);
        mScoreGrid.setHasSuperGoals(data.boxData.hasSuperGoals);

        // The sponsor image is made visible only when a light sponsor logo URL exists and the
        // application's customer flag is set; otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(data.sponsorLogoLight)) {
            if (WAFLApplication.isSymetiaCustomer) {
                sponsorImage.setVisibility(View.VISIBLE);
                Picasso.get().load(data.sponsorLogoLight).into(sponsorImage);
            }
        }

        // load logos
        homeLogoUrl = LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        if (!TextUtils.isEmpty(homeLogoUrl)) {
            ImageView img = mScoreGrid.getHomeLogo();
            img.setContentDescription(data.homeTeam.name);
            Picasso.get()
                    .load(homeLogoUrl)
                    .into(img);
        }

        awayLogoUrl = LogoFactory.logoUrl(data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        if (!TextUtils.isEmpty(awayLogoUrl)) {
            ImageView img =mScoreGrid.getAwayLogo();
            img.setContentDescription(data.awayTeam.name);
            Picasso.get()
                    .load(awayLogoUrl)
                    .into(img);
        }

        // Scores are cleared first so a refresh does not stack a second copy of each period;
        // periods are then added in this order, full time first, and any column missing from the
        // data is skipped.
        mScoreGrid.clearScores();
        addPeriod(BoxScoreBoxPeriod.Column.FT);
        addPeriod(BoxScoreBoxPeriod.Column.Q1);
        addPeriod(BoxScoreBoxPeriod.Column.Q2);
        addPeriod(BoxScoreBoxPeriod.Column.Q3);
        addPeriod(BoxScoreBoxPeriod.Column.Q4);
        addPeriod(BoxScoreBoxPeriod.Column.ET1);
        addPeriod(BoxScoreBoxPeriod.Column.ET2);

        mScoreGrid.setAwayTotal(data.awayTeam.score, data.awayTeam.scoreDetail);
        mScoreGrid.setHomeTotal(data.homeTeam.score, data.homeTeam.scoreDetail);

        mScoreGrid.setGameResult(data.result);
        mScoreGrid.setGameStatus(data.box_state);

        mScoreGrid.setWatchLiveButton(data.watchButton);
        mScoreGrid.setListenLiveButton(data.listenButton);

        mScoreGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Skips a column absent from the periods map, so a match without extra time adds nothing for
     * ET1 or ET2.
     */
    private void addPeriod(BoxScoreBoxPeriod.Column column) {
        if (getData().boxData.periods.containsKey(column)) {
            BoxScoreBoxPeriod p = getData().boxData.periods.get(column);

            mScoreGrid.addPeriod(p);
        }
    }

    /**
     * Fills the pre-match preview with team names, logos, date, time, venue, ladder positions and
     * each team's recent form, coloured by result.
     */
    private void populateMatchPreview(){
        BoxScoreData data = getData();

        mScoreGridPreview.setTeamNames(data.homeTeam.triCode, data.awayTeam.triCode);

        // load logos
        homeLogoUrl = LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        if (!TextUtils.isEmpty(homeLogoUrl)) {
            ImageView img = mScoreGridPreview.getHomeLogo();
            img.setContentDescription(data.homeTeam.name);

            Picasso.get()
                    .load(homeLogoUrl)
                    .into(img);
        }

        awayLogoUrl = LogoFactory.logoUrl(data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        if (!TextUtils.isEmpty(awayLogoUrl)) {
            ImageView img =mScoreGridPreview.getAwayLogo();
            img.setContentDescription(data.awayTeam.name);

            Picasso.get()
                    .load(awayLogoUrl)
                    .into(img);
        }

        mScoreGridPreview.setDate(data.date_formatted_dow);
        mScoreGridPreview.setTime(data.time_formatted);
        mScoreGridPreview.setVenue(data.venue);
        mScoreGridPreview.setLadderPositions(data.homeTeam.ladderPosition, data.awayTeam.ladderPosition);

        mScoreGridPreview.setVisibility(View.VISIBLE);

        // Cleared before the form results are re-added so repeated populates do not duplicate
        // them; home results are added before away results, each in list order.
        mScoreGridPreview.clearLastGameResults();

        for(String result : data.homeTeam.lastResults) {
            mScoreGridPreview.addHomeGameResult(result, getColorForResult(result));
        }

        for(String result : data.awayTeam.lastResults) {
            mScoreGridPreview.addAwayGameResult(result, getColorForResult(result));
        }

    }

    /**
     * Exact, case-sensitive match: "W" maps to the winning colour, "L" to the losing colour, and
     * any other string, such as "D" or "w", to the draw colour.
     */
    private int getColorForResult(String result) {

        switch (result) {
            case "W":
                return ContextCompat.getColor(getContext(), R.color.match_center_winning);
            case "L":
                return ContextCompat.getColor(getContext(), R.color.match_center_losing);
            default:
                return ContextCompat.getColor(getContext(), R.color.match_center_draw);
        }
    }

    /**
     * The card is hidden for an empty list, and the frame is always cleared so old coupons do not
     * survive a refresh.
     */
    private void populateRecentEncounters(){

        if(getData().recentGames.isEmpty()) {
            mRecentEncountersCard.setVisibility(View.GONE);
        } else {
            mRecentEncountersCard.setVisibility(View.VISIBLE);
        }

        mRecentEncountersFrame.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        int count = 0;
        for (RecentGame game: getData().recentGames){

            // count is raised before the check, so games one to four are built and the fifth ends
            // the loop; six recent games give four coupons.
            if (++count > MAX_RECENT_ENCOUNTERS){
                break;
            }

            View coupon = inflater.inflate(R.layout.afl_recent_encounter, mRecentEncountersFrame, false);

            TextView round      = coupon.findViewById(R.id.round);
            TextView venue      = coupon.findViewById(R.id.venue);
            TextView result     = coupon.findViewById(R.id.result);
            View backgroundBar  = coupon.findViewById(R.id.title_background);
            ImageView logo      = coupon.findViewById(R.id.logo);

            round.setText(game.round);
            venue.setText(game.venue);
            result.setText(game.result);

            // The team colour may lack a leading '#', which Color.parseColor needs, so "1A2B3C"
            // becomes "#1A2B3C" before parsing.
            String color = LogoFactory.primaryColorForTriCode(game.winningTeam);
            if (!color.startsWith("#")){
                color = "#" + color;
            }

            backgroundBar.setBackgroundColor(Color.parseColor(color));

            String url = LogoFactory.logoUrl(game.winningTeam, LogoFactory.BackgroundType.LIGHT);

            if (!TextUtils.isEmpty(url)){
                Picasso.get()
                        .load(url)
                        .into(logo);
            }

            // Only the coupon that reaches the cap gets a transparent logo/result background; with
            // fewer than four games every coupon keeps its layout background.
            if (count == MAX_RECENT_ENCOUNTERS){
                // that is all we can house so clear the last one
                View container = coupon.findViewById(R.id.logo_result_frame);

                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }

            mRecentEncountersFrame.addView(coupon);
        }
    }

    /**
     * Only YC links are acted on; any other button URL is ignored.
     */
    @Override
    public void watchLiveClicked(MediaButton button) {
        if (button.ycUrl.isYCLink()) {
            YCUrlResolver.get().resolveUrl(button.ycUrl, getContext());
        }
    }

    /**
     * The link's "path" and "id" query values become the request path and the game id that
     * setUpListenLive appends to the base URL.
     */
    @Override
    public void listenLiveClicked(MediaButton button) {
        if (button.ycUrl.isYCLink()) {
            setUpListenLive(button.ycUrl.getQueryParameter("path"), button.ycUrl.getQueryParameter("id"));
        }
    }

    /**
     * Fetches the watch/listen list on the io thread and builds the dialog on the main thread. A
     * failed request is logged by the error handler, and the path and gameId are appended directly
     * to the base url.
     */
    private void setUpListenLive(String path, String gameId) {
        // Fetch the watch/listen items and show them in a dialog
        Observable.fromCallable(new Callable<Node>() {
            @Override
            public Node call() throws Exception {
                String url = ConnectionFactory.addQueryParameters(Config.getBaseUrl() + path + gameId,
                        ConnectionFactory.DEFAULT_PARAMETERS);

                Request request = new Request.Builder().url(url)
                        .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS))
                        .get()
                        .build();

                DLog.v("checkRadio", "Requested Url : " + url);

                OkHttpClient okClient = OkConnectionFactory.getCachedClient();

                // execute blocks until the response arrives, which is acceptable only because
                // subscribeOn moves this callable onto the io scheduler; any exception thrown here
                // reaches the error Action1 below.
                Response res = okClient.newCall(request).execute();

                byte[] returnedBytes = res.body().bytes();
                return NodeFactory.nodeFromBytes(returnedBytes);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Node>() {
                    @Override
                    public void call(Node node) {
                        // Runs on the main thread; each "Item" child under "Items" becomes one
                        // WatchListenItem, kept in document order for the dialog.
                        ArrayList<WatchListenItem> watchListenItems = new ArrayList<WatchListenItem>();

                        Node items = node.getChildWithName("Items");

                        for (Node itemNode : items.getChildrenWithName("Item")){
                            watchListenItems.add(new WatchListenItem(itemNode));
                        }

                        DLog.v("checkRadio", "Node : " + node.toNetworkString());

                        DLog.v("checkRadio", "Arraylist Size : " + watchListenItems.size());


                        DLog.v("checkRadio", "Arraylist Size : " + watchListenItems.size());

                        showWatchListenPopup(watchListenItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DLog.v("checkRadio", "Watch/listen request failed: " + throwable);
                    }
                });
    }

    /**
     * Builds one dialog view per watch/listen item in list order: headers and body text as plain
     * TextViews, buttons that resolve their own URL, and radio buttons wired to the shared radio
     * listener and glow map.
     */
    private void showWatchListenPopup(ArrayList<WatchListenItem> watchListenItems) {
        // This return stops the builder and the inflation below when the fragment has already
        // been detached by the time the network result arrives.
        if (getActivity() == null) {
            return;
        }

        // Wrapping the context applies DialogTheme to the dialog the builder creates.
        ContextThemeWrapper themedContext = new ContextThemeWrapper( getContext(), R.style.DialogTheme );
        // contruct an alert dialog
        AlertDialog.Builder popupBuilder = new AlertDialog.Builder(themedContext);

        // inflate the alert content view
        final View button_frame = View.inflate(getActivity(), R.layout.watch_listen_dialog, null);

        final LinearLayout linearLayout = (LinearLayout) button_frame.findViewById(R.id.button_frame);

        // Set the parameters of the layout
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        int loopCount = 0;

        // NOTE: Clear because we are recalculating the button views
        radioUIListeners.clear();

        // Every view built in this loop shares the same layoutParams instance: full width, wrapped
        // height, centred horizontally.
        for (final WatchListenItem item : watchListenItems) {
            loopCount++;

            String buttonPath = item.getYcUrl().getFirstPathSegment();

            boolean isRadioButton = buttonPath.equals("PLAY_RADIO");

            switch (item.getType()) {
                case HEADER:

                    TextView headerTextView = new TextView(getContext());
                    headerTextView.setTextSize(18f);
                    headerTextView.setTextColor(this.getResources().getColor(android.R.color.black));
                    headerTextView.setText(item.getText());
                    headerTextView.setLayoutParams(layoutParams);
                    headerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.addView(headerTextView);

                    // getDpFromPixels treats its argument as dp, so 15 becomes 30 pixels at a
                    // display density of 2.0.
                    headerTextView.setPadding(0, 0, 0, getDpFromPixels(15));
                    break;
                case BUTTON:
                    final View buttonView = View.inflate(getActivity(), R.layout.watch_listen_dialog_button, null);

                    TextView buttonLabel = (TextView) buttonView.findViewById(R.id.button_label);

                    buttonLabel.setText(item.getText());

                    buttonView.setLayoutParams(layoutParams);
                    buttonView.setPadding(0, 0, 0, getDpFromPixels(10));
                    // The tag is set to the item, although the click handler below uses the item
                    // it captured.
                    buttonView.setTag(item);

                    buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            DLog.v("Watch", "Found watch url: " + item.getYcUrl());
                            YCUrlResolver.get().resolveUrl(item.getYcUrl(), getContext());
                        }
                    });

                    linearLayout.addView(buttonView);
                    break;
                case RADIO_BUTTON:

                    final View radioButtonView = View.inflate(getActivity(), R.layout.watch_listen_dialog_radio_button, null);

                    TextView listenLightButtonLabel = (TextView) radioButtonView.findViewById(R.id.button_label);
                    listenLightButtonLabel.setText(item.getText());

                    // The stream URL comes from the item link's "url" query value, and it is
                    // paired with the item id in the Stream given to the glow listener.
                    String stream = item.getYcUrl().getQueryParameter("url");

                    DLog.v("Radio", "Found Radio Button stream url in watch/listen data: " + stream + " id: " + item.getId());

                    // dont create a new listener on a tap but instead on setup
                    EdgeGlowRadioButtonListener uiListener = new EdgeGlowRadioButtonListener(getActivity(), radioButtonView, (ImageView) radioButtonView.findViewById(R.id.radio_button_glow), new Stream(stream, item.getId()));

                    // The map entry lets the shared click listener find this button's glow
                    // listener by item id, and lets updateRadioButtonStates reach every radio
                    // button.
                    radioUIListeners.put(item.getId(), uiListener);

                    radioButtonView.setTag(item);
                    radioButtonView.setOnClickListener(radioButtonClickListener);
                    linearLayout.addView(radioButtonView);
                    break;
                case BODY:
                    TextView bodyTextView = new TextView(getContext());
                    bodyTextView.setTextColor(this.getResources().getColor(android.R.color.black));
                    bodyTextView.setText(item.getText());
                    bodyTextView.setLayoutParams(layoutParams);
                    bodyTextView.setPadding(0, getDpFromPixels(15), 0, 0);
                    bodyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.addView(bodyTextView);
                    break;
            }

        } // done looping through watch/listen items

        DLog.v("Radio", "Loop Count: " + loopCount);


        // The dialog is created and shown on every call, so a second listen-live tap opens a new
        // dialog and rebuilds the radio listener map.
        popupBuilder.setView(button_frame);
        popupBuilder.create().show();
    }

    /**
     * Walks every glow listener in the map and passes it the current RadioService stream id, so
     * each button can redraw its running state.
     */
    private void updateRadioButtonStates() {
        DLog.v("Radio", "Calling update radio button states for listen dialog");

        Iterator it = radioUIListeners.entrySet().iterator();
        int loopCount = 0;
        while (it.hasNext()) {
            loopCount++;
            Map.Entry pair = (Map.Entry)it.next();
            RadioButtonListener rbl = (RadioButtonListener)pair.getValue();

            // We always want to update the radio signifier that it is running
            if (rbl != null) {
                ((EdgeGlowRadioButtonListener)rbl).updateRadioButtonState(RadioService.streamId);
            }
        }

        DLog.v("Radio", "Updated [" + loopCount + "] radio buttons");
    }

    /**
     * Replaces everything registered with RadioService by the listeners in the current map.
     */
    private void setRadioListeners() {
        // Clear current listeners from the radio service
        RadioService.clearRadioListeners();

        for(RadioButtonListener listener: radioUIListeners.values()){
            RadioService.addRadioListener(listener);
        }
    }

    /**
     * Resolves the item's url without launching when its stream is already running or is
     * available in the user's market, and shows the unavailable alert when the item is unavailable.
     *
     * @param item  the watch/listen item whose stream was tapped
     */
    private void toggleRadio(WatchListenItem item) {
        // The running-stream check comes first, so a tap on the stream already playing goes to the
        // resolver whatever the availability flags say; a fenced item outside the market that is
        // not marked unavailable does nothing.
        if (RadioService.RUNNING && item.getId().equals(RadioService.streamId)) {
            YCUrlResolver.get().resolveUrl(item.getYcUrl(), getContext(), URLResolver.LaunchType.DO_NOT_LAUNCH);
            return;
        }
        if (item.unavailable) {
            Popup.popup(getActivity(), item.unavailableAlertTitle, item.unavailableAlertMessage);
        } else if (item.inMarketForStream() || !item.isStreamFenced()) {
            YCUrlResolver.get().resolveUrl(item.getYcUrl(), getContext(), URLResolver.LaunchType.DO_NOT_LAUNCH);
        }
    }

    /**
     * applyDimension with COMPLEX_UNIT_DIP multiplies the value by the display density and the
     * cast truncates, so 10 at a density of 1.5 gives 15.
     */
    private int getDpFromPixels(int pixels) {
        // Convert the dps to pixels
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, getResources().getDisplayMetrics() );
    }

    /**
     * Returns true before any data is loaded, so refresh keeps running until a loaded box score
     * sets disableAutoRefresh.
     */
    @Override
    public boolean shouldAutoupdate() {
        if (getData() == null) return true;

        return !getData().disableAutoRefresh;
    }

    /**
     * Sends a state name that depends on the box state: pre-match for PREVIEW, live for CURRENT,
     * post-match for FINAL. Any other state sends nothing, as does a call made before the page is
     * both seen and loaded.
     */
    private void reportIfConditionsMet(BoxScoreData data) {
        if (isSeen && isLoaded && data != null) {
            switch (data.box_state) {
                case PREVIEW:
                    TMMobile.tmTrackState("match centre:pre match:summary", null);
                    break;
                case CURRENT:
                    TMMobile.tmTrackState("match centre:live match:summary", null);
                    break;
                case FINAL:
                    TMMobile.tmTrackState("match centre:post match:summary", null);
                    break;
            }
        }
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_box;
    }

    /**
     * When mGameId is empty, it is filled from the "ARG_GAME_ID" argument and kept for later
     * calls; with no arguments bundle, the empty or null id is returned as it is.
     */
    @Override
    public String getAnalyticsMinorString() {
        if(TextUtils.isEmpty(mGameId))
        {
                Bundle b = getArguments();
                if(b != null) {
                    mGameId = b.getString("ARG_GAME_ID");
                }
        }

        return mGameId;
    }
}
