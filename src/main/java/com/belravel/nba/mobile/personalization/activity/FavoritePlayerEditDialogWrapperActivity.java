/*
 * Loads the sorted roster, marks the players whose ids are stored as favourites, and shows every
 * player in a roster list dialog; closing that dialog finishes the activity, so the activity only
 * hosts the dialog. onCreate copies the stored favourite ids first, and onDataAvailable later
 * matches each roster player against them, builds the full and favourite lists, and adds the
 * dialog fragment under a fixed tag.
 */
package com.belravel.nba.mobile.personalization.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.home.recycler.fragment.RosterListDialogFragment;
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton;
import com.belravel.nba.mobile.personalization.interfaces.RosterListDialogClosedListener;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class FavoritePlayerEditDialogWrapperActivity extends RxLoadingActivity<SortRosterData> implements RosterListDialogClosedListener {

    private ArrayList<StatisticsPlayer> allPlayers;
    private ArrayList<StatisticsPlayer> favoritedPlayers;
    /**
     * Stays empty when canAddFavoritePlayer returns false or no ids are stored, and then no player
     * is passed to the dialog as a favourite.
     */
    private ArrayList<String> favoritePlayerIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favoritePlayerIds = new ArrayList<>();
        // The stored ids are copied into this activity's own list, so later additions to it do not
        // change the list the singleton returned.
        if(FavoritePlayersSingleton.INSTANCE.canAddFavoritePlayer(this) && FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this)!=null) {
            favoritePlayerIds.addAll(FavoritePlayersSingleton.INSTANCE.getPrefsFavoritePlayerIds(this));
        }
    }

    @Override
    protected void onDataAvailable(SortRosterData sortRosterData) {
        // Both lists are rebuilt on every delivery, so a second call replaces the earlier players
        // instead of appending to them.
        allPlayers = new ArrayList<>();
        favoritedPlayers = new ArrayList<>();
        // Null data or zero sections leave allPlayers empty, and inflateDialogFragment then adds
        // no dialog.
        if(sortRosterData!=null && sortRosterData.sections.size() > 0) {
            for (SortRosterSection section: sortRosterData.sections) {
                if(section.players!=null && section.players.size() > 0) {
                    allPlayers.addAll(section.players);
                    for(StatisticsPlayer player: section.players) {
                        // A linear contains check over the stored ids; for stored ids ["12"] and a
                        // section holding players "7" and "12", allPlayers gains both and
                        // favoritedPlayers gains only "12". A player listed in two sections is
                        // added twice to each list.
                        if(favoritePlayerIds.contains(player.id)) {
                            favoritedPlayers.add(player);
                        }
                    }
                }
            }
        }
        inflateDialogFragment();
    }

    private void inflateDialogFragment() {
        // The dialog is shown only when at least one roster player was found.
        if( allPlayers.size() > 0){
            RosterListDialogFragment dialogFragment = RosterListDialogFragment.newInstance(allPlayers, favoritedPlayers,
                    getResources().getColor(R.color.cards_border_color),
                    getResources().getColor(R.color.cards_BG_color),
                    getResources().getColor(R.color.cards_tint_primary_color),
                    getResources().getColor(R.color.cards_primary_text_color),
                    getResources().getColor(R.color.cards_secondary_text_color),
                    getResources().getColor(R.color.cards_tint_secondary_color),
                    getResources().getColor(R.color.cards_tint_tertiary_color),
                    getResources().getColor(R.color.cards_primary_tint_text_color),
                    0,
                    false,
                    "",
                    this,
                    getResources().getColor(R.color.cards_primary_tint_text_color),
                    getResources().getColor(R.color.cards_secondary_tint_text_color));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Any dialog already added under the same tag is removed in the same transaction, so
            // at most one such dialog is attached.
            Fragment favoritePlayerFragment = getSupportFragmentManager().findFragmentByTag("Favorite Player Fragment");
            if (favoritePlayerFragment != null) {
                transaction.remove(favoritePlayerFragment);
            }
            transaction.addToBackStack(null);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but then the transaction can be lost when the activity is restored.
            transaction.add(dialogFragment, "Favorite Player Fragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_media_filter_select;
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
                // The roster URL is the base URL resource followed by the roster path resource.
                return getString(R.string.base_url) + getResources().getString(R.string.LOADING_PATH_SORT_ROSTER);
            }
        });
    }

    @Override
    public void handleDialogClose(DialogInterface dialog) {
        // Closing the dialog ends this activity, which returns the user to the screen that started
        // it.
        this.finish();
    }
}
