/*
 * Loads the drive feed for one game id, parses the returned node into quarters and drives, and
 * flattens them into one list of rows for DriveAdapter. The game id travels in the fragment
 * arguments and is read both when the loading id is requested and when data arrives. The adapter
 * is created with the view and refilled in place on every load, automatic updates included.
 * Tapping a drive row starts PlaysActivity with that drive's id.
 */
package com.belravel.nba.mobile.gamestats.drive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveAdapter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveRow;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The match centre's drives tab (football): the game's drives by quarter
 * ({@code LOADING_PATH_GAMESTATS_DRIVE} + the game id); tapping a drive opens its plays.
 */
public class DriveFragment extends RxLoadingFragment<Node> implements AdapterView.OnItemClickListener {

    private static final String ARG_GAME_ID = "DriveFragment game id";

    private DriveAdapter mAdapter;

    public static Fragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        DriveFragment fragment = new DriveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        mAdapter = new DriveAdapter(inflater.getContext(), new ArrayList<DriveRow>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers getString until subscription, so the resource is read when loading
        // starts rather than when the observable is built.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getString(R.string.LOADING_PATH_GAMESTATS_DRIVE);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getArguments().getString(ARG_GAME_ID);
            }
        });
    }

    @Override
    protected Class<Node> getClazz() {
        // Asks the loader for the raw node; parsing into DriveStatsData happens in
        // onDataAvailable.
        return Node.class;
    }

    @Override
    protected void onDataAvailable(Node node) {
        DriveStatsData data = new DriveStatsData(node, getArguments().getString(ARG_GAME_ID));
        if (mAdapter == null) return;
        // Rows are flattened in feed order: each quarter's heading, then its drives. Example:
        // quarters with 3 and 0 drives give 5 rows (heading, 3 drives, heading), so a quarter with
        // no drives still shows its heading.
        ArrayList<DriveRow> rows = new ArrayList<>();
        for (Quarter quarter : data.quarters) {
            rows.add(new DriveRow(quarter));
            for (Drive drive : quarter.drives) {
                rows.add(new DriveRow(drive));
            }
        }
        // The no-drives row appears only when the feed has no quarters at all.
        if (rows.isEmpty()) rows.add(new DriveRow(DriveRow.Type.NO_DRIVES));
        mAdapter.setItems(rows);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriveRow row = (DriveRow) parent.getItemAtPosition(position);
        // Headings and the no-drives row carry a null drive, so they end here, as do drives
        // without an id and taps after the fragment has left its activity.
        if (row.drive == null || TextUtils.isEmpty(row.drive.id) || getActivity() == null) return;
        Intent intent = new Intent(getActivity(), PlaysActivity.class);
        intent.putExtra(PlaysActivity.EXTRA_DRIVE_ID, row.drive.id);
        intent.putExtra(PlaysActivity.EXTRA_REFERRER, getString(R.string.analytics_res_major_gs_drive));
        startActivity(intent);
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
