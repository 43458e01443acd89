/*
 * Shows standings as a RecyclerView of stat groups, with optional year and season dropdowns and
 * inline ads mixed into the list. The base loading fragment requests the standings path with the
 * selected year and season ids as extra parameters, then calls onDataAvailable. That method fills
 * both filters, picks one group collection, and either hands it to the adapter or first merges ads
 * into it. Ads can come from the parent fragment or the activity at any time through setAdData.
 * populatedAds makes sure each loaded list gets ads only once. Picking a dropdown row stores the
 * choice and calls loadData, which starts the cycle again.
 */
package com.belravel.nba.mobile.standings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.home.fragment.InlineAdConsumer;
import com.belravel.nba.mobile.home.fragment.InlineAdsProvider;
import com.belravel.nba.mobile.standings.StandingsFilterStatsGroupsAdapter;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.statistics.player.data.FilterData;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class StandingsFilterFragment extends RxLoadingFragment<StandingsData> implements InlineAdConsumer {

    private ArrayList<StatsGroups> statsGroups;
    private RecyclerView recyclerView;
    private StandingsFilterStatsGroupsAdapter statsGroupsAdapter;
    private ViewGroup yearFilterContainer;
    private ViewGroup yearFiltersDropDownContainer;
    private TextView selectedYearFilter;
    private ViewGroup selectedYearFilterContainer;
    private LayoutInflater inflater;

    /**
     * Tracks whether the year dropdown is open, because the header click toggles it instead of
     * reading view visibility.
     */
    private boolean isYearFilterDropdownVisible;
    
    private HashMap<StatsGroups, String> groupNameMap;
    List<FilterData.FilterItem> yearFilters = new ArrayList<>();
    private FilterData.FilterItem selectedYear;

    private AdsData.InlineAds inlineAds;
    /**
     * Reset on each data load and set once ads are merged, so setAdData and onDataAvailable never
     * insert ads twice into the same list.
     */
    private boolean populatedAds;

    private ViewGroup seasonFiltersDropDownContainer;
    private TextView selectedSeasonFilter;
    private ViewGroup selectedSeasonFilterContainer;
    List<FilterData.FilterItem> seasonFilters = new ArrayList<>();
    private FilterData.FilterItem selectedSeason;
    private boolean isSeasonFilterDropdownVisible;

    public enum StandingsTableType{
        TAB,
        FILTER
    }

    public enum Type {

        DIVISION,
        CONFERENCE,
        PLAYOFFS,
        LEAGUE,
        COMPETITIONS
    }

    public static StandingsFilterFragment newInstance(){

        return new StandingsFilterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_standings_filter, container, false);
        ((YinzMenuActivity)getActivity()).showSpinner();
         recyclerView = v.findViewById(io.rover.debug.R.id.recycler_view);
         recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

         statsGroupsAdapter = new StandingsFilterStatsGroupsAdapter();
         recyclerView.setAdapter(statsGroupsAdapter);

        yearFilterContainer = v.findViewById(R.id.year_filter);
        yearFiltersDropDownContainer = v.findViewById(R.id.yearFilterDropdownContainer);

        selectedYearFilter = v.findViewById(R.id.selected_year_filter);
        selectedYearFilterContainer = v.findViewById(R.id.selected_year_filter_container);
        // Opening or closing the year dropdown always closes the season dropdown, so at most one
        // list is open at a time.
        selectedYearFilterContainer.setOnClickListener( view -> {
            if(isYearFilterDropdownVisible) {
                hideYearFiltersDropdown();
                isYearFilterDropdownVisible = false;
            }
            else {
                isYearFilterDropdownVisible = true;
                showYearFiltersDropdown();
                }
            if(isSeasonFilterDropdownVisible) {
                hideSeasonFiltersDropdown();
                isSeasonFilterDropdownVisible = false;
            }
        });

        seasonFiltersDropDownContainer = v.findViewById(R.id.seasonFilterDropdownContainer);

        selectedSeasonFilter = v.findViewById(R.id.selected_season_filter);
        selectedSeasonFilterContainer = v.findViewById(R.id.selected_season_filter_container);
        // Mirrors the year header: toggles the season list and closes the year list.
        selectedSeasonFilterContainer.setOnClickListener( view -> {
            if(isSeasonFilterDropdownVisible) {
                hideSeasonFiltersDropdown();
                isSeasonFilterDropdownVisible = false;
            }
            else {
                isSeasonFilterDropdownVisible = true;
                showSeasonFiltersDropdown();
            }
            if(isYearFilterDropdownVisible){
                hideYearFiltersDropdown();
                isYearFilterDropdownVisible = false;
            }
        });

        return v;
    }

    @Override
    protected void onDataAvailable(StandingsData data) {
        ((YinzMenuActivity)getActivity()).hideSpinner();

        // A new load builds a new group list, so ads must be merged into it again.
        populatedAds = false;

        // The year row shows only when the server sends at least one year item; otherwise the
        // whole year filter is hidden.
        if(data.yearFilter != null && data.yearFilter.filterItems != null && !data.yearFilter.filterItems.isEmpty()) {
            yearFilterContainer.setVisibility(View.VISIBLE);
            setUpYearFilters(data.yearFilter);
            // When currentSelectionId matches none of the items, selectedYear keeps its previous
            // value, or is the first item on first load.
            selectedYearFilter.setText(selectedYear.name);
        } else {
            yearFilterContainer.setVisibility(View.GONE);
        }

        // The season row follows the same rule, but hides only the selected-season container.
        if(data.seasonFilter != null && data.seasonFilter.filterItems != null && !data.seasonFilter.filterItems.isEmpty()) {
            selectedSeasonFilterContainer.setVisibility(View.VISIBLE);
            setUpSeasonFilters(data.seasonFilter);
            selectedSeasonFilter.setText(selectedSeason.name);
        } else {
            selectedSeasonFilterContainer.setVisibility(View.GONE);
        }

        // Only the first non-empty collection in priority order is used, together with its own
        // name map; if every collection is empty the adapter receives an empty list.
        statsGroups = new ArrayList<>();
        groupNameMap = new HashMap<>();
        // NBA apps prefer conferences first, others prefer divisions first
        if (Config.isNBAApp()) {
            if (data.conferences != null && !data.conferences.isEmpty()) {
                statsGroups.addAll(data.conferences);
                groupNameMap.putAll(data.confGroupNameMap);
            } else if (data.divisions != null && !data.divisions.isEmpty()) {
                statsGroups.addAll(data.divisions);
                groupNameMap.putAll(data.divGroupNameMap);
            } else if (data.leagues != null && !data.leagues.isEmpty()) {
                statsGroups.addAll(data.leagues);
                groupNameMap.putAll(data.leagueGroupNameMap);
            } else if (data.playoffs != null && !data.playoffs.isEmpty()) {
                statsGroups.addAll(data.playoffs);
                groupNameMap.putAll(data.playoffGroupNameMap);
            }
        } else {

            if (data.divisions != null && !data.divisions.isEmpty()) {
                statsGroups.addAll(data.divisions);
                groupNameMap.putAll(data.divGroupNameMap);
            } else if (data.conferences != null && !data.conferences.isEmpty()) {
                statsGroups.addAll(data.conferences);
                groupNameMap.putAll(data.confGroupNameMap);
            } else if (data.leagues != null && !data.leagues.isEmpty()) {
                statsGroups.addAll(data.leagues);
                groupNameMap.putAll(data.leagueGroupNameMap);
            } else if (data.playoffs != null && !data.playoffs.isEmpty()) {
                statsGroups.addAll(data.playoffs);
                groupNameMap.putAll(data.playoffGroupNameMap);
            }
        }

        // When ads arrived before the data, they are merged now; otherwise the plain list is shown
        // and setAdData merges later.
        if ( inlineAds != null){
            populateInlineAds();
        } else {
            statsGroupsAdapter.setStatsGroupsList(statsGroups, groupNameMap);
        }
    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getResources().getString(R.string.LOADING_PATH_STANDINGS);
            }
        });
    }

    /**
     * Adds the selected year and season ids to each standings request; before any filter is set up
     * the map stays empty, so the first load asks for the server's default.
     */
    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.fromCallable(() -> {
            Map<String, String> params = new HashMap<>();

            if(selectedYear != null)
                params.put("year",selectedYear.id);

            if(selectedSeason != null)
                params.put("season",selectedSeason.id);
            return params;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registers with both the parent fragment and the activity if either provides inline ads;
        // onDetach removes the same registrations.
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider){
            ((InlineAdsProvider)getParentFragment()).registerInlineAdsConsumer(this);
        }

        if (getActivity() != null && getActivity() instanceof InlineAdsProvider){
            ((InlineAdsProvider)(getActivity())).registerInlineAdsConsumer(this);
        }

        // The inflater is taken here so dropdown rows can be built; until then getYearFilterView
        // and getSeasonFilterView return null.
        if(getActivity() != null){
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();

        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider){
            ((InlineAdsProvider)getParentFragment()).unregisterInlineAdsConsumer(this);
        }

        if (getActivity() != null && getActivity() instanceof InlineAdsProvider){
            ((InlineAdsProvider)(getActivity())).unregisterInlineAdsConsumer(this);
        }
    }

    @Override
    public void setAdData(AdsData.InlineAds inlineAds) {
        this.inlineAds = inlineAds;

        // Ads that arrive after the data merge straight away, but only into a list that does not
        // have ads yet.
        if (statsGroups != null && !populatedAds){ populateInlineAds(); }
    }

    /**
     * Builds a new list that puts an ad before the group at starting_index and before each later
     * index that is a multiple of frequency, then swaps it into statsGroups in place. For example,
     * with starting_index 1, frequency 3, two ads and seven groups, the result is g0, ad0, g1, g2,
     * ad0, g3, g4, g5, ad1, g6. The ad at starting_index does not advance count, so the first
     * interval ad repeats it.
     */
    private void populateInlineAds(){

        ArrayList<StatsGroups> mergedList = new ArrayList<>();
        int count = 0;
        for (int i=0; i<statsGroups.size(); i++){

            if (i == inlineAds.starting_index){
                mergedList.add(new StatsGroups((inlineAds.ads[count % inlineAds.ads.length])));
            } else if (i > inlineAds.starting_index) {

                // Frequency is tested against the original group index, not the distance from
                // starting_index, and a frequency of 0 stops any ad after the starting one.
                if ( inlineAds.frequency != 0 && i % inlineAds.frequency == 0) {
                    mergedList.add(new StatsGroups((inlineAds.ads[count % inlineAds.ads.length])));
                    count++;
                }

            }

            mergedList.add(statsGroups.get(i));
        }

        // statsGroups is changed in place because the adapter is given this same list object.
        statsGroups.clear();
        statsGroups.addAll(mergedList);
        populatedAds = true;

        // Posted with runOnUiThread so the adapter is touched on the main thread whichever thread
        // calls setAdData; without an activity the list is merged but not shown.
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statsGroupsAdapter.setStatsGroupsList(statsGroups, groupNameMap);
                }
            });
        }

    }

    /**
     * Rebuilds the year list and matches the selection by id against the server's
     * currentSelectionId.
     */
    private void setUpYearFilters(FilterData.Filter data){
        yearFilters.clear();
        for (int i=0; i<data.filterItems.size(); i++){
            FilterData.FilterItem item = data.filterItems.get(i);
            if(item.id.equals(data.currentSelectionId)){
                selectedYear = item;
            }
            yearFilters.add(item);
        }
        // Falls back to the first item only when no year was ever selected, which onDataAvailable
        // relies on before reading selectedYear.name.
        if (selectedYear == null) selectedYear = data.filterItems.get(0);
    }

    /**
     * Follows the same matching and fallback rules as the year list, for seasons.
     */
    private void setUpSeasonFilters(FilterData.Filter data) {
        seasonFilters.clear();
        for (int i = 0; i< data.filterItems.size(); i++){
            FilterData.FilterItem item = data.filterItems.get(i);
            if (item.id.equals(data.currentSelectionId)){
                selectedSeason = item;
            }
            seasonFilters.add(item);
        }
        if (selectedSeason == null) selectedSeason = data.filterItems.get(0);
    }

    /**
     * The dropdown is rebuilt on each opening and leaves out the current selection. For example,
     * with items A, B and C and B selected, only A and C are listed.
     */
    private void showYearFiltersDropdown(){
        yearFiltersDropDownContainer.removeAllViews();
        for (int i=0; i<yearFilters.size(); i++) {
            FilterData.FilterItem item = yearFilters.get(i);
            if (!item.id.equals(selectedYear.id)){

                View view = getYearFilterView(yearFiltersDropDownContainer, item);
                if(view != null){
                    yearFiltersDropDownContainer.addView(view);
                }
            }
        }
        yearFiltersDropDownContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the season dropdown the same way, without the current season.
     */
    private void showSeasonFiltersDropdown(){
        seasonFiltersDropDownContainer.removeAllViews();
        for (int i = 0; i < seasonFilters.size(); i++){
            FilterData.FilterItem item = seasonFilters.get(i);
            if (!item.id.equals(selectedSeason.id)){
                View view = getSeasonFilterView(seasonFiltersDropDownContainer, item);
                if(view != null) {
                    seasonFiltersDropDownContainer.addView(view);
                }
            }
        }
        seasonFiltersDropDownContainer.setVisibility(View.VISIBLE);
    }

    private void hideYearFiltersDropdown(){
        yearFiltersDropDownContainer.setVisibility(View.GONE);
    }

    private void hideSeasonFiltersDropdown(){
        seasonFiltersDropDownContainer.setVisibility(View.GONE);
    }

    /**
     * Returns null when no inflater has been cached yet, and the caller skips that row.
     */
    private View getYearFilterView(ViewGroup parent, FilterData.FilterItem item){

        if(inflater != null) {
            View v = inflater.inflate(R.layout.activity_redesign_injuries_dropdown_filter_category, parent, false);
            TextView filterCategoryLabel = v.findViewById(R.id.roster_carousel_filter_category_name);
            filterCategoryLabel.setText(item.name);

            // selectedYear is set before loadData() because getAdditionalParametersMapObservable
            // reads it for the year parameter. The header text changes at once, and the dropdown
            // closes with its flag kept in step.
            v.setOnClickListener(view -> {
                selectedYear = item;
                selectedYearFilter.setText(item.name);
                loadData();
                hideYearFiltersDropdown();
                isYearFilterDropdownVisible = false;
            });

            return v;
        }

        return null;
    }

    /**
     * Builds season rows the same way; a click stores selectedSeason before reloading so the
     * season parameter carries the new id.
     */
    private View getSeasonFilterView(ViewGroup parent, FilterData.FilterItem item) {

        if(inflater != null) {
            View v = inflater.inflate(R.layout.activity_redesign_injuries_dropdown_filter_category, parent, false);
            TextView filterCategoryLabel = v.findViewById(R.id.roster_carousel_filter_category_name);
            filterCategoryLabel.setText(item.name);

            v.setOnClickListener(view -> {
                selectedSeason = item;
                selectedSeasonFilter.setText(item.name);
                loadData();
                hideSeasonFiltersDropdown();
                isSeasonFilterDropdownVisible = false;
            });

            return v;
        }

        return null;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_standings;
    }

    /**
     * Returns false, so this screen reloads only when a filter row is picked.
     */
    @Override
    public boolean shouldAutoUpdate() {
        return false;
    }
}
