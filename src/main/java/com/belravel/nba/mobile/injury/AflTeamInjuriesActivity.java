/*
 * Loading screen for one team's injury list. The loading path is a string resource that is
 * resolved lazily inside an Observable, and getClazz names AflInjuryData as the expected data
 * type. When data arrives, the first team's players are shown in a vertical list and the spinner
 * is hidden.
 */
package com.belravel.nba.mobile.injury;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingActivity;

import java.util.concurrent.Callable;

import rx.Observable;

public class AflTeamInjuriesActivity extends RxLoadingActivity<AflInjuryData> {

    private AflInjuryRecyclerViewAdapter adapter;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.afl_team_injuries_activity);
        mRecyclerView = (RecyclerView) findViewById(com.belravel.nbamoji.R.id.recyclerview);
        // The layout manager is set in onCreate, so the list can lay out items once
        // onDataAvailable attaches the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDataAvailable(AflInjuryData data) {
        adapter = new AflInjuryRecyclerViewAdapter();
        // Only the first team is shown, so teams must hold at least one entry at this point.
        adapter.setPlayers(data.teams.get(0).players);
        mRecyclerView.setAdapter(adapter);
        postHideSpinner();
    }

    @Override
    protected Class<AflInjuryData> getClazz() {
        return AflInjuryData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getResources().getString(R.string.LOADING_PATH_TEAM_INJURY);
            }
        });
    }
}
