/*
 * Shows an injury report for one or two teams, either in a scrollable ListView or as rows added
 * directly to a LinearLayout, depending on the scrollable argument. createFragment stores the
 * report type, category id and scrollable flag as arguments, and onCreate reads them back.
 * initLoaders builds a loader whose path depends on the report type and whose id is that category
 * id. loadWithNode turns the loaded node into an InjuryData, and populate then splits it into home
 * and away row lists, joined into rows for the InjuryAdapter. sortTable later reorders one team's
 * list by a tapped column, flipping a per-column direction flag, and redraws with the same steps
 * populate uses.
 */
package com.belravel.nba.mobile.injury;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nbamoji.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads and displays the Injury Report
 */
public class InjuryFragment extends LoadingSupportFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "InjuryFragment";
    /**
     * Loader id used both by the loader built in initLoaders and by the switch in loadWithNode;
     * the two must stay equal or the parsed report is never stored.
     */
    private static final int TYPE_INJURY_DATA = 1;
    /**
     * Argument key whose string value differs from the constant's name, so write and read it only
     * through this constant.
     */
    public static final String ARG_SCROLLABLE = "ARG_CARD_VIEW";
    public static final String ARG_REPORT_TYPE = "ARG_REPORT_TYPE";

    public static final String ARG_ID = "ARG_ID";


    public ArrayList<InjuryRow> injuryPlayersList;
    public ArrayList<InjuryRow> injuryPlayersListSorted;
    public ArrayList<InjuryRow> injuryPlayersListunSorted;

    /**
     * Combined list handed to the adapter: all home rows followed by all away rows; rebuilt by
     * populate and cleared and refilled after each sort.
     */
    ArrayList<InjuryRow>  rows;
    /**
     * Rows of the first team in the report: header, an optional NO_PLAYERS row, then player rows.
     * sortTable reorders this list in place when the tapped team name matches the first team.
     */
    ArrayList<InjuryRow>  homeTeamrows;
    /**
     * Rows of the second team, plus the updated row that populate always appends last; with a
     * one-team report this list holds only that updated row.
     */
    ArrayList<InjuryRow>  awayTeamrows;

    /**
     * Direction flags, one per sortable column, shared by both teams and kept for the fragment's
     * lifetime. Each tap flips a flag before sorting, so with the initial true the first tap on a
     * column sorts descending.
     */
    boolean localAscWed = true;
    boolean localAscThu = true;
    boolean localAscFri = true;
    boolean localAscName = true;

    @Override
    public int getAnalyticsMajorResource() {
        // Same analytics major key whatever the report type.
        return com.afl.aflw.android.R.string.analytics_res_major_injury;
    }

    /**
     * Simple fragment generator, can be used as an alternative to a newInstance method.
     * @param type The type of Injury Report to load
     * @param id The category ID that the Injury Report is requesting
     * @param scrollable Determines if the InjuryFragment will be shown in a ListView or nested in a LinearLayout
     * @return The new InjuryFragment instance
     */
    public static InjuryFragment createFragment(int type, String id, boolean scrollable) {
        // Values go in the argument Bundle so the framework can restore them if it recreates the
        // fragment; onCreate reads them back into fields.
        Bundle args = new Bundle();

        args.putString(ARG_ID, id);
        args.putInt(ARG_REPORT_TYPE, type);
        args.putBoolean(ARG_SCROLLABLE, scrollable);

        InjuryFragment f = new InjuryFragment();
        f.setArguments(args);

        return f;
    }

    /**
     * Report type: 2 selects LOADING_PATH_INJURY in initLoaders, and any other value selects the
     * team path. onCreate overwrites it from arguments; Bundle.getInt returns 0 for a missing key,
     * which also selects the team path.
     */
    protected int mReportType = 1;

    /**
     * Created in initLoaders; dispatchLoadersRefresh and isLoading dereference it, so both need
     * initLoaders to have run first.
     */
    protected DataSupportLoader mInjuryLoader;

    /**
     * Category id from arguments, used as the loader id and as the analytics minor string.
     */
    protected String mId;
    /**
     * Set only by loadWithNode; populate and sortTable read it without a null check, so both need
     * a completed load first.
     */
    protected InjuryData mInjuryData;

    /**
     * Non-null only between onCreateView and onDestroyView; populate treats it as the sign that
     * the views exist.
     */
    protected Unbinder mUnbinder;
    /**
     * True: rows go to the ListView through the adapter. False: each row view is built and added
     * to the LinearLayout.
     */
    private boolean mScrollable;

    /**
     * Both views are bound through optional lookups, so either field is null when the inflated
     * layout lacks that id.
     */
    @BindView(com.afl.aflw.android.R.id.list) ListView list;
    @BindView(R.id.layout) LinearLayout layout;
    /**
     * Recreated with each view; in non-scrollable mode it is still used, but only to build row
     * views.
     */
    private InjuryAdapter listAdapter;


    /**
     * Parses the Injury Report network data and stores it as a class variable
     * @param id The type of network resource that has finished loading
     * @param cache The parsed Node resource
     */
    @Override
    protected void loadWithNode(int id, Node cache) {
        // Only TYPE_INJURY_DATA is handled; any other id is ignored and leaves mInjuryData
        // unchanged.
        switch (id) {
            case TYPE_INJURY_DATA: {
                // Replaces any earlier report; the row lists are rebuilt from it only when
                // populate runs.
                mInjuryData = new InjuryData(cache);
                break;
            }
        }
    }

    /**
     * Initialises loader variables
     */
    @Override
    protected void initLoaders() {
        // Base setup runs before this fragment's loader is created.
        super.initLoaders();

        // The id given here is the one loadWithNode switches on, and the fragment is passed as the
        // loader's target.
        mInjuryLoader = new DataSupportLoader(TYPE_INJURY_DATA, this) {

            @Override
            protected int getLoadingPath() {
                // Example: the default type 1, or any value other than 2, uses the team injury
                // path; only type 2 uses LOADING_PATH_INJURY.
                if(mReportType != 2)
                    return com.afl.aflw.android.R.string.LOADING_PATH_TEAM_INJURY;

                return com.afl.aflw.android.R.string.LOADING_PATH_INJURY;
            }

            @Override
            protected String getLoadingId() {
                // Reads mId each time it is asked, so it sees the value set in onCreate.
                return mId;
            }

            @Override
            protected boolean cannedEnabled() {
                return false;
            }

            @Override
            protected boolean loadRequired() {
                return true;
            }
        };
    }

    /**
     * Convenience method for dispatching the Injury Report network request
     */
    @Override
    protected void dispatchLoadersRefresh(boolean forceCacheUpdate) {
        // forceCacheUpdate is passed through unchanged; mInjuryLoader must already exist, so
        // initLoaders has to run first.
        mInjuryLoader.dispatchLoad(forceCacheUpdate);
    }

    /**
     * Determines if the Injury Report is currently loading from the network
     * @return The loading status of the Injury Report
     */
    @Override
    public boolean isLoading() {
        return mInjuryLoader.isLoading();
    }

    /**
     * Provides the current category ID for analytics
     */
    @Override
    public String getAnalyticsMinorString() {
        return mId;
    }

    /**
     * Determines if the Fragment should request a refresh on return to the screen
     */
    @Override
    protected boolean shouldRefreshOnResume() {
        return true;
    }

    /**
     * Processes received fragment arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Load fragment arguments
        Bundle args = getArguments();
        // getArguments returns null when no arguments were set, so these reads rely on the
        // fragment having been built by createFragment.
        mId = args.getString(ARG_ID);
        mScrollable = args.getBoolean(ARG_SCROLLABLE);
        mReportType = args.getInt(ARG_REPORT_TYPE);
    }

    /**
     * Inflates the fragment layout and binds UI components
     * @return The inflated layout View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(com.afl.aflw.android.R.layout.injury_fragment, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings; whether it is non-null
        // also decides if populate runs.
        mUnbinder = ButterKnife.bind(this, view);

        //Initialise the adapter
        listAdapter = new InjuryAdapter(getContext(), this);

        // Exactly one of list or layout is visible. Only the ListView gets the adapter and click
        // listener, so tapping a player row opens the player screen only in scrollable mode.
        if (mScrollable) {
            list.setAdapter(listAdapter);
            list.setOnItemClickListener(this);
            list.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Redirects the user to any tapped player rows
     * @param parent The ListView that has been interacted with
     * @param view The interacted view item
     * @param position The position of the view in the Adapter
     * @param id The id of the interacted View in the ListView
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter's items, which populate and sortTable set from rows.
        InjuryRow row = listAdapter.itemAtIndex(position);

        // Only PLAYER rows respond to a tap; every other row type does nothing.
        switch (row.type) {
            case PLAYER:
            {
                // getContext is null once the fragment is detached, so the tap is ignored then.
                if (getContext() != null)
                    startActivity(PlayerActivity.getIntent(getContext(), row.player.id));
            }
        }
    }

    /**
     * Populates the ListView with table data from the network once it has finished loading
     * @param loadType The ID of the network request
     */
    @Override
    protected void populate(int loadType) {
        // Returns early when no view is bound (before onCreateView or after onDestroyView), since
        // list and layout would not be usable.
        if (mUnbinder == null) return;

        // Fresh lists on every populate, so a refresh drops any order sortTable applied; the
        // direction flags are not reset, so the next tap continues from their current values.
        rows = new ArrayList<>();
        homeTeamrows = new ArrayList<>();
        awayTeamrows = new ArrayList<>();

		// Fill rows with two injury reports
		if(mInjuryData.size() == 2) {
			// Two teams: the first report entry fills the home list and the second fills the away
			// list, each starting with its team header row.
			InjuryTeam home = mInjuryData.get(0);
			homeTeamrows.add(new InjuryRow(home));

           // A team with no players gets a NO_PLAYERS row after its header instead of player rows.
           if(home.isEmpty())
             homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));

            for (InjuryPlayer player : home)
                homeTeamrows.add(new InjuryRow(player));

            // The second entry is handled the same way as the first, but goes into the away list.
            InjuryTeam away = mInjuryData.get(1);
            awayTeamrows.add(new InjuryRow(away));
            if(away.isEmpty())
                awayTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));

            for (InjuryPlayer player : away)
                awayTeamrows.add(new InjuryRow(player));

        } else if ( mInjuryData.size() == 1) {
            // Fill rows with one injury report
			InjuryTeam team = mInjuryData.get(0);
            // One team: only the home list gets team rows. A size other than 1 or 2 leaves both
            // team lists empty, so only the updated row is shown.
            homeTeamrows.add(new InjuryRow(team));
            if(team.isEmpty())
                homeTeamrows.add(new InjuryRow(InjuryRow.Type.NO_PLAYERS));

            for (InjuryPlayer player : team)
                homeTeamrows.add(new InjuryRow(player));
        }


        // The updated row is appended whatever the report size; because it sits in the away list,
        // it is part of every sort of the away team.
        awayTeamrows.add(new InjuryRow(mInjuryData.updated));
        
        // Home rows come first, then away rows. Example: home with 2 players and away with none
        // gives home header, 2 players, away header, NO_PLAYERS, updated, which is 6 rows.
        rows.addAll(homeTeamrows);
        rows.addAll(awayTeamrows);


        // The adapter gets the same list object that sortTable later clears and refills.
        listAdapter.setItems(rows);

        // Previously added row views are removed before rendering again, so rows never appear
        // twice.
        if (this.layout != null)
            this.layout.removeAllViews();

        if (mScrollable) {
            // Redraws the visible rows from the adapter's new items.
            list.invalidateViews();
        } else {
            // No view recycling here: getView is called with a null convertView for every row, and
            // each result is added in order, so the whole report is built as views at once.
            for (int i = 0; i < rows.size(); i++) {
                View view = listAdapter.getView(i, null, this.layout);
                if (this.layout != null)
                    this.layout.addView(view);
            }
        }
    }

    /**
     * Unbinds UI components on destruction of the View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbind sets list and layout to null; mUnbinder is then cleared so populate stops
        // touching views.
        if (mUnbinder != null)
            mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * Toggles ascending or descending order of the tapped column (Name, Wed, Thu or Fri)
     * for the given team's rows and redraws the table
     * @param mRootView The view holding the sort indicator images
     * @param headerView The tapped column header
     * @param teamName The name of the team whose rows are sorted
     */

    public void sortTable(final View mRootView, final View headerView, final String teamName) {

        // All eight direction indicators are hidden first, so afterwards only the tapped column's
        // indicator can be visible.
        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image).setVisibility(View.GONE);
        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_thu).setVisibility(View.GONE);
        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_fri).setVisibility(View.GONE);
        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_wed).setVisibility(View.GONE);

        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image).setVisibility(View.GONE);
        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_thu).setVisibility(View.GONE);
        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_fri).setVisibility(View.GONE);
        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_wed).setVisibility(View.GONE);

        // Branches on the tapped header's id; an id matching none of the four headers leaves all
        // indicators hidden and the rows unchanged.
        if(headerView.getId() == com.afl.aflw.android.R.id.injury_row_header_wed){
            // With an empty report nothing is flipped or sorted, and the indicators stay hidden.
            if(mInjuryData.size() > 0) {
                // The first report entry is the home team. teamName is compared with its name
                // ignoring case; any other name, even one not in the report, sorts the away list.
                InjuryTeam team = mInjuryData.get(0);
                // The flag flips before the team check, so one flag serves both teams. Example:
                // the first Wed tap sets false and sorts descending; the next Wed tap, even for
                // the other team, sets true and sorts ascending.
                localAscWed = (localAscWed ? false : true);

                if(teamName.equalsIgnoreCase(team.name)) {

                    if (localAscWed) {
                        // The indicator shown follows the new flag value: the ascending image for
                        // true, the descending image for false.
                        if (mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_wed) != null && mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_wed) != null) {
                            mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_wed).setVisibility(View.VISIBLE);
                            mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_wed).setVisibility(View.GONE);
                        }

                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                WedCompareAsc wedAsc = new WedCompareAsc();
                                // Collections.sort is stable, so rows the comparator treats as
                                // equal keep their previous relative order.
                                Collections.sort(homeTeamrows, wedAsc);
                                break;
                            }
                        }

                    } else {
                        if (mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_wed) != null && mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_wed) != null) {
                            mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_wed).setVisibility(View.GONE);
                            mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_wed).setVisibility(View.VISIBLE);
                        }

                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                WedCompareDesc wedDesc = new WedCompareDesc();
                                Collections.sort(homeTeamrows, wedDesc);
                                break;
                            }
                        }

                    }

                    // Rebuilds rows in the same home-then-away order as populate, then renders
                    // with the same steps populate uses.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    // Scrollable mode only needs a redraw, because the adapter already holds the
                    // refilled list.
                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            if (this.layout != null)
                                this.layout.addView(view);
                        }
                    }
                } else{

                    // The away branch uses the same flag, indicator pair and comparators as the
                    // home branch, applied to awayTeamrows.
                    if(localAscWed) {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_wed).setVisibility(View.VISIBLE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_wed).setVisibility(View.GONE);
                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                WedCompareAsc wedAsc = new WedCompareAsc();
                                Collections.sort(awayTeamrows, wedAsc);
                                break;
                            }
                        }


                    } else {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_wed).setVisibility(View.GONE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_wed).setVisibility(View.VISIBLE);
                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                WedCompareDesc wedDesc = new WedCompareDesc();
                                Collections.sort(awayTeamrows, wedDesc);
                                break;
                            }
                        }
                    }
                    // The reordered away rows are joined after the unchanged home rows.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        // Every row view is built again and added to the layout, as in populate.
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            this.layout.addView(view);
                        }
                    }
                }
            }
        } else if(headerView.getId() == com.afl.aflw.android.R.id.injury_row_header_thu) {

            // Same flow as the Wed column, using localAscThu and the Thu comparators and
            // indicators.
            if(mInjuryData.size() > 0) {
                InjuryTeam team = mInjuryData.get(0);
                // Flipped before the team check, shared by both teams in the same way as
                // localAscWed.
                localAscThu = (localAscThu ? false : true);

                if(teamName.equalsIgnoreCase(team.name)) {

                    if(localAscThu) {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_thu).setVisibility(View.GONE);

                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                ThuCompareAsc thuAsc = new ThuCompareAsc();
                                Collections.sort(homeTeamrows, thuAsc);
                                break;
                            }
                        }

                    } else {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_thu).setVisibility(View.GONE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_thu).setVisibility(View.VISIBLE);
                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                ThuCompareDesc thuDesc = new ThuCompareDesc();
                                Collections.sort(homeTeamrows, thuDesc);
                                break;
                            }
                        }
                    }
                    // Rows are rebuilt and rendered again exactly as in the Wed branch.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            this.layout.addView(view);
                        }
                    }
                } else{

                    // Away team sorted by the Thu column, using the same flag as the home team.
                    if(localAscThu) {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_thu).setVisibility(View.VISIBLE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_thu).setVisibility(View.GONE);
                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                ThuCompareAsc thuAsc = new ThuCompareAsc();
                                Collections.sort(awayTeamrows, thuAsc);
                                break;
                            }
                        }

                    } else {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_thu).setVisibility(View.GONE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_thu).setVisibility(View.VISIBLE);
                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                ThuCompareDesc thuDesc = new ThuCompareDesc();
                                Collections.sort(awayTeamrows, thuDesc);
                                break;
                            }
                        }
                    }
                    // Home rows first, then the reordered away rows.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            this.layout.addView(view);
                        }
                    }
                }
            }

        } else if (headerView.getId() == com.afl.aflw.android.R.id.injury_row_header_fri) {

            // Same flow again for the Fri column, with localAscFri and the Fri comparators and
            // indicators.
            if(mInjuryData.size() > 0) {
                InjuryTeam team = mInjuryData.get(0);
                // Flips for every Fri tap, whichever team was tapped.
                localAscFri = (localAscFri ? false : true);

                if (teamName.equalsIgnoreCase(team.name)) {
                    if (localAscFri) {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_fri).setVisibility(View.GONE);

                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                FriCompareAsc friAsc = new FriCompareAsc();
                                Collections.sort(homeTeamrows, friAsc);
                                break;
                            }
                        }

                    } else {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_fri).setVisibility(View.GONE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_fri).setVisibility(View.VISIBLE);
                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                FriCompareDesc friDesc = new FriCompareDesc();
                                Collections.sort(homeTeamrows, friDesc);
                                break;
                            }
                        }
                    }
                    // Rows are rebuilt and rendered again as in the other columns.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            this.layout.addView(view);
                        }
                    }
                }else{

                    // Away team sorted by the Fri column.
                    if(localAscFri) {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_fri).setVisibility(View.VISIBLE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_fri).setVisibility(View.GONE);
                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                FriCompareAsc friAsc = new FriCompareAsc();
                                Collections.sort(awayTeamrows, friAsc);
                                break;
                            }
                        }

                    } else {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image_fri).setVisibility(View.GONE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image_fri).setVisibility(View.VISIBLE);

                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                FriCompareDesc friDesc = new FriCompareDesc();
                                Collections.sort(awayTeamrows, friDesc);
                                break;
                            }
                        }
                    }
                    // Home rows first, then the reordered away rows, then a full render.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            this.layout.addView(view);
                        }
                    }
                }
            }
        }else if (headerView.getId() == com.afl.aflw.android.R.id.injury_team) {
            // Tapping the team header sorts by name, using localAscName and the asc_image and
            // desc_image indicators without a day suffix.
            if(mInjuryData.size() > 0) {
                InjuryTeam team = mInjuryData.get(0);
                // Like the day flags, this one is shared by both teams and flipped before the team
                // check.
                localAscName = (localAscName ? false : true);

                // A case-insensitive match with the first team sorts the home list; any other name
                // sorts the away list.
                if (teamName.equalsIgnoreCase(team.name)) {

                    if(localAscName) {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image).setVisibility(View.VISIBLE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image).setVisibility(View.GONE);
                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                NameCompareAsc nameAsc = new NameCompareAsc();
                                Collections.sort(homeTeamrows, nameAsc);
                                break;
                            }
                        }

                    } else {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image).setVisibility(View.GONE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image).setVisibility(View.VISIBLE);
                        //If the report has players, then sort them
                        for (InjuryRow row : homeTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                NameCompareDesc nameDesc = new NameCompareDesc();
                                Collections.sort(homeTeamrows, nameDesc);
                                break;
                            }
                        }
                    }
                    // Rows are rebuilt and rendered again as in the day columns.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            this.layout.addView(view);
                        }
                    }
                } else{

                    // Away team sorted by name.
                    if(localAscName) {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image).setVisibility(View.VISIBLE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image).setVisibility(View.GONE);
                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                NameCompareAsc nameAsc = new NameCompareAsc();
                                Collections.sort(awayTeamrows, nameAsc);
                                break;
                            }
                        }

                    } else {
                        mRootView.findViewById(com.afl.aflw.android.R.id.asc_image).setVisibility(View.GONE);
                        mRootView.findViewById(com.afl.aflw.android.R.id.desc_image).setVisibility(View.VISIBLE);

                        //If the report has players, then sort them
                        for (InjuryRow row : awayTeamrows) {
                            if (row.type == InjuryRow.Type.PLAYER) {
                                NameCompareDesc nameDesc = new NameCompareDesc();
                                Collections.sort(awayTeamrows, nameDesc);
                                break;
                            }
                        }
                    }
                    // Home rows first, then the away rows sorted by name, then a full render.
                    rows.clear();
                    rows.addAll(homeTeamrows);
                    rows.addAll(awayTeamrows);
                    listAdapter.setItems(rows);

                    if (this.layout != null)
                        this.layout.removeAllViews();

                    if (mScrollable) {
                        list.invalidateViews();
                    } else {
                        for (int i = 0; i < rows.size(); i++) {
                            View view = listAdapter.getView(i, null, this.layout);
                            this.layout.addView(view);
                        }
                    }
                }
            }
        }
    }


}
