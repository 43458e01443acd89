/*
 * Shows the teams as a three-column grid. To RecyclerView's loading base class it supplies the
 * result class TeamList and a loading path read from string resources. onCreate inflates the
 * layout, finds the recycler view and favourites text, and logs a "teams" analytics event. When
 * data arrives, onDataAvailable stores it, builds the adapter and grid if it is non-null, and
 * hides the spinner either way.
 */
package com.belravel.nba.mobile.application.teams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.data.TeamList;
import com.belravel.nba.mobile.util.config.Config;

import java.util.concurrent.Callable;

import rx.Observable;

public class SquadListActivity extends RxLoadingActivity<TeamList> {

    private static final String TAG = SquadListActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    TextView favtext;
    private TeamList data;
    private GridLayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.squad_list_activity);
        // This id comes from another package's R class; if the view is not in this layout,
        // recyclerView stays null and setupRecyclerView does nothing.
        recyclerView = (RecyclerView) findViewById(com.belravel.nbamoji.R.id.recyclerview);
        favtext = (TextView) findViewById(R.id.fav_text);
        // After this, the application context is cast to ThirdPartyAnalyticsInterface, so the
        // app's Application class must implement it.
        favtext.setText(R.string.fav_text);
        ((ThirdPartyAnalyticsInterface)getApplicationContext()).trackEvent("teams");

        if(Config.isAFLWApp()){
            setTitle("Teams");
        }
    }

    @Override
    protected void onDataAvailable(TeamList data) {
        Log.v(TAG, "Data Loaded");
        this.data = data;
        if(data != null) {
            setupRecyclerView(data);
        }
        // This runs for null data too, so the spinner is hidden even when no grid is built.
        postHideSpinner();
    }

    private void setupRecyclerView(TeamList data){

        if (recyclerView!= null){
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
          final SquadListAdapter adapter = new SquadListAdapter(data,getApplicationContext());
            // This manager, built on the application context, replaces the one set above and is
            // the one that takes effect; its span lookup makes header rows full width.
            layoutManager=new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            // Team items take one column; headers span the full row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: a TYPE_HEADER row returns 3 and takes a whole row, while team rows
                    // fill three per row; TYPE_INSTRUCTIONS falls to default and also spans 3.
                    switch(adapter.getItemViewType(position)){
                        case SquadListAdapter.TYPE_ITEM:
                            return 1;
                        default:
                            return 3;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected Class<TeamList> getClazz() {
        return TeamList.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers reading the resource until subscription.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getResources().getString(R.string.LOADING_PATH_TEAM_LIST);
            }
        });
    }
    /**
     * No extras are needed, since the list loads from the resource path.
     */
    public static Intent buildIntent(Context context){
        return new Intent(context, SquadListActivity.class);
    }

    @Override
    protected int getAnalyticsMajorResource () {
        return R.string.analytics_res_major_teams;
    }

}
