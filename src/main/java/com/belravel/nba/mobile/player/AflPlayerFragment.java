/*
 * Loads one player's data and lays it out as three child fragments. The RxLoadingFragment base is
 * given the player loading path, the PLAYER_ID argument as id and PlayerData as the type, and
 * onDataAvailable receives the result: it reports the page to TMMobile, removes any existing
 * children and adds a card, a media list and a stats fragment. changePlayer rewrites the id
 * argument and loads again, so the same fragment can switch players.
 */
package com.belravel.nba.mobile.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventPlayerDetail;
import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.nba.mobile.util.config.Config;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class AflPlayerFragment extends RxLoadingFragment<PlayerData>
{
    public static final String PLAYER_ID = "player activity player id";
    public static final String PLAYER_BIO = "player activity player bio";
    private static final String PLAYER_CARD_TAG = "player card fragment tag";
    private static final String PLAYER_MEDIA_TAG = "player media fragment tag";
    private static final String PLAYER_STAT_TAG = "player stat fragment tag";

    private View rootView;
    /**
     * The last loaded card; onResume uses it to report the page again, and it stays null until
     * data has arrived.
     */
    private PlayerCard playerCard;

    public static Fragment newInstance(String playerId)
    {
        Bundle args = new Bundle();
        args.putSerializable(PLAYER_ID, playerId);

        AflPlayerFragment fragment = new AflPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overwrites the id in the existing arguments bundle, then reloads; getLoadingIdObservable
     * reads that bundle when the load subscribes, so the new id is the one used.
     */
    public void changePlayer(String playerID) {
        Bundle bundle = new Bundle();
        getArguments().putSerializable(PLAYER_ID, playerID);
        Log.d("abcd","player id "+playerID);
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.afl_player_fragment, container, false);

        return rootView;
    }

    @Override
    protected void onDataAvailable(PlayerData data) {
        playerCard = data.player_card;
        // Without a card or a player name nothing is tracked or drawn, and children from an
        // earlier player stay in place.
        if (playerCard == null || TextUtils.isEmpty(playerCard.name)) {
            return;
        }
        // reporting page to symetia
        TMMobile.tmTrackState("player:"+playerCard.name,null);

        // Checked after tracking, so a detached fragment still reports the page but builds no
        // children.
        if (getActivity() == null)
        {
            return;
        }

        // Old children are removed in their own transactions, committed before the add below, so
        // each container ends up holding only the new player's fragment.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction()
                            .remove(fragment)
                            .commit();
                }
            }
        }
        // Hides the no-player-selected view once a player has loaded.
        rootView.findViewById(R.id.player_none_selected).setVisibility(View.GONE);
        // Both branches add the same three fragments; the AFLW app also posts an
        // AnalyticsEventPlayerDetail to the bus named ANALYTICS_BUS.
        if (Config.isAFLWApp()) {
            Log.d("firebase ","here");
            RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventPlayerDetail(data));
            if (getChildFragmentManager() != null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.player_card_container, AflPlayerCardFragment.newInstance(data.player_card, data.playerCardStats), PLAYER_CARD_TAG)
                        .add(R.id.player_media_container, AflPlayerMediaFragment.newInstance(data.mediaItems), PLAYER_MEDIA_TAG)

                        .add(R.id.player_games_container, AflPlayerStatsFragment.newInstance(data.recent_game_stats, data.stat_sections), PLAYER_STAT_TAG)
                        .commit();
            }
        }
        else
        {
            if (getChildFragmentManager() != null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.player_card_container, AflPlayerCardFragment.newInstance(data.player_card, data.playerCardStats), PLAYER_CARD_TAG)
                        .add(R.id.player_media_container, AflPlayerMediaFragment.newInstance(data.mediaItems), PLAYER_MEDIA_TAG)

                        .add(R.id.player_games_container, AflPlayerStatsFragment.newInstance(data.recent_game_stats, data.stat_sections), PLAYER_STAT_TAG)
                        .commit();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page again on each resume once a named player has loaded; before the first
        // load playerCard is null and nothing is sent.
        if (playerCard != null && !TextUtils.isEmpty(playerCard.name)) {
            // reporting page to symetia
            TMMobile.tmTrackState("player:" + playerCard.name, null);
        }
    }

    @Override
    protected Class<PlayerData> getClazz()
    {
        return PlayerData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_PLAYER);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        // Reading the argument inside the callable, at subscription time rather than when the
        // observable is built, is what lets changePlayer's new id reach the next load.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getArguments().getString(PLAYER_ID);
            }
        });
    }

}
