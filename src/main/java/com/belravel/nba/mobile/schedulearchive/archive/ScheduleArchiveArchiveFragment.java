/*
 * Shows one archived season of games, with a season picker above the list. Data comes through the
 * RxLoadingFragment base, and the spinner entries come from the first filter's items. Picking a
 * season stores that item's id in mYear, and the parameters observable sends it as "year" when
 * loadData runs again. mPosition keeps the chosen spinner index so the spinner rebuilt on the next
 * load shows the same season. The host activity must be a YinzMenuActivity, because its loading
 * spinner is cast to and shown or hidden from here.
 */
package com.belravel.nba.mobile.schedulearchive.archive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.schedulearchive.ScheduleArchiveGamesAdapter;
import com.belravel.nba.mobile.schedulearchive.model.GamesData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class ScheduleArchiveArchiveFragment extends RxLoadingFragment<GamesData> implements AdapterView.OnItemSelectedListener {

    /**
     * Bundle key that onCreate reads back into mYear.
     */
    private static final String ARGUMENT_YEAR = "year";

    /**
     * Season id sent as the "year" request parameter and used as the analytics minor string; it
     * stays null when built with the no-argument newInstance.
     */
    private String mYear;
    /**
     * Spinner index of the chosen season; 0 is the placeholder entry.
     */
    private int mPosition;
    /**
     * Last loaded data, which onItemSelected needs to turn a spinner position back into a filter
     * id.
     */
    private GamesData mGamesData;
    private RecyclerView mRecyclerView;
    private ScheduleArchiveGamesAdapter mGamesAdapter;
    private Spinner mSpinner;

    public ScheduleArchiveArchiveFragment() {
    }

    public static ScheduleArchiveArchiveFragment newInstance() {
        ScheduleArchiveArchiveFragment fragment = new ScheduleArchiveArchiveFragment();
        return fragment;
    }

    public static ScheduleArchiveArchiveFragment newInstance(String year) {
        ScheduleArchiveArchiveFragment fragment = new ScheduleArchiveArchiveFragment();

        Bundle args = new Bundle();
        args.putString(ARGUMENT_YEAR, year);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mYear = getArguments().getString(ARGUMENT_YEAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.afl.aflw.android.R.layout.fragment_schedulearchive_archive, container, false);

        ((YinzMenuActivity) getActivity()).showSpinner();

        // Set Filter
        mSpinner = (AppCompatSpinner) view.findViewById(io.rover.debug.R.id.spinner);

        // Set Recycler View
        mRecyclerView = view.findViewById(io.rover.debug.R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGamesAdapter = new ScheduleArchiveGamesAdapter();
        mRecyclerView.setAdapter(mGamesAdapter);

        return view;
    }

    @Override
    protected void onDataAvailable(GamesData data) {

        ((YinzMenuActivity) getActivity()).hideSpinner();

        // Populate the season filter entries
        List<String> gamesList = new ArrayList<>();
        // The placeholder takes index 0, so spinner position p maps to filter item p - 1.
        gamesList.add("Select Season");
        // Only the first filter is read, and a response with an empty filtersList throws here.
        for(GamesData.FilterItem filterItem : data.filtersList.get(0).filterItemsList)
            gamesList.add(filterItem.name);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), com.afl.aflw.android.R.layout.item_spinner_schedulearchive, gamesList);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(this);
        // The index is restored with the listener detached, so it is not taken as a new pick that
        // would reload.
        setSelectionWithoutDispatch(mSpinner, mPosition);

        ((YinzMenuActivity) getActivity()).hideSpinner();

        mGamesAdapter.setHomeTeam(data.homeTeam);
        mGamesAdapter.setGamesList(data.gamesList);

        mGamesData = data;

        // The list now holds a different season, so it is scrolled back to the top.
        mRecyclerView.scrollToPosition(0);

    }

    @Override
    protected Class<GamesData> getClazz() {
        return GamesData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(com.afl.aflw.android.R.string.LOADING_PATH_CUSTOM_SCHEDULE);
            }
        });
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // Built when subscribed, so each loadData call sends whatever mYear holds at that moment.
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("year", mYear);
                return params;
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Example: picking position 3 takes filterItemsList.get(2).id as the year, remembers 3 and
        // reloads; the placeholder only resets the spinner.
        if (position > 0) {

            ((YinzMenuActivity) getActivity()).showSpinner();

            mYear = mGamesData.filtersList.get(0).filterItemsList.get(position - 1).id;
            mPosition = position;
            loadData();

        } else {
            setSelectionWithoutDispatch(mSpinner, 0);
        }
    }

    /**
     * Clears the listener around setSelection so a change made in code is not reported, then puts
     * back whatever listener was set before.
     */
    private void setSelectionWithoutDispatch(Spinner spinner, int position) {
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();

        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position, false);
        spinner.setOnItemSelectedListener(listener);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public String getAnalyticsMinorString() {
        return mYear;
    }

    @Override
    public String getAnalyticsMajorString() {
        return "SCHED_ARCHIVE";
    }
}
