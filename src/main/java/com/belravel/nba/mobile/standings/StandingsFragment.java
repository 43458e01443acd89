/*
 * Loads the standings document through a DataSupportLoader and shows one of three views of it in a
 * plain ListView. The loader passes the parsed node to loadWithNode, which builds StandingsData.
 * populate then picks the starting selection and calls show. The host activity hands over its
 * three title-bar buttons through the setters, and each click calls show. show records the
 * selection, updates which button looks selected and rebuilds the rows. Buttons may arrive before
 * or after the data, so show copes with either missing.
 */
package com.belravel.nba.mobile.standings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.support.SupportLoadingFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.Playoff;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.standings.list.StandingAdapter;
import com.belravel.nba.mobile.standings.list.StandingRow;

import java.util.ArrayList;

/**
 * The standings list of {@link StandingsActivity}: loads the standings document and shows either
 * the divisions, the conferences or the playoff picture, as chosen with the three title-bar
 * buttons the activity hands over (the document's default category first: "D", "P", else
 * conferences). A divider row marks each group's cut-off.
 */
public class StandingsFragment extends SupportLoadingFragment {

    private enum Selection { DIVISION, CONFERENCE, PLAYOFFS }

    private DataSupportLoader loader;
    private StandingsData data;
    /**
     * The view currently shown. It stays null until the first populate, which sets it from the
     * document's default category.
     */
    private Selection selection;
    private ListView list;
    private StandingAdapter adapter;
    private View divisionButton, conferenceButton, playoffsButton;

    @Override
    protected void initLoaders() {
        loader = new DataSupportLoader(0, this) {
            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_STANDINGS;
            }
        };
    }

    @Override
    protected void dispatchLoadersRefresh(boolean forceNetwork) {
        loader.dispatchLoad(forceNetwork);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        list = new ListView(getActivity());
        // The adapter starts empty; its rows come from show through setItems.
        adapter = new StandingAdapter(getActivity(), null, false);
        list.setAdapter(adapter);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void loadWithNode(int loaderType, Node node) {
        data = new StandingsData(node);
    }

    @Override
    protected void populate(int loaderType) {
        if (data == null || adapter == null) return;
        // The default applies only while nothing has been chosen yet, so a refresh keeps the view
        // the user picked.
        if (selection == null) {
            if ("D".equals(data.defaultCategory)) selection = Selection.DIVISION;
            else if ("P".equals(data.defaultCategory)) selection = Selection.PLAYOFFS;
            else selection = Selection.CONFERENCE;
        }
        show(selection);
    }

    public void setDivisionButton(View button) {
        divisionButton = bind(button, Selection.DIVISION);
    }

    public void setConferenceButton(View button) {
        conferenceButton = bind(button, Selection.CONFERENCE);
    }

    public void setPlayoffsButton(View button) {
        playoffsButton = bind(button, Selection.PLAYOFFS);
    }

    private View bind(View button, final Selection target) {
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(target);
                }
            });
            // Marks the button selected when it matches the current view. Before the first
            // populate, no button is selected.
            button.setSelected(target == selection);
        }
        // Returns the button itself, possibly null, so each setter can store it for later
        // highlighting.
        return button;
    }

    private void show(Selection target) {
        selection = target;
        if (divisionButton != null) divisionButton.setSelected(target == Selection.DIVISION);
        if (conferenceButton != null) conferenceButton.setSelected(target == Selection.CONFERENCE);
        if (playoffsButton != null) playoffsButton.setSelected(target == Selection.PLAYOFFS);
        // The buttons are updated even when no data has loaded yet, so a click before loading
        // simply records the choice for populate.
        if (data == null || adapter == null) return;

        ArrayList<StandingRow> rows = new ArrayList<>();
        switch (target) {
            case DIVISION:
                for (Division division : data.divisions) {
                    rows.add(new StandingRow(division));
                    addTeams(rows, division.teams, division.dividerIndex);
                }
                break;
            case CONFERENCE:
                for (Conference conference : data.conferences) {
                    rows.add(new StandingRow(conference));
                    addTeams(rows, conference.conf_teams, conference.dividerIndex);
                }
                break;
            case PLAYOFFS:
                for (Playoff playoff : data.playoffs) {
                    // Playoff groups have no heading row. A divider separates each group from the
                    // one before it, and none is added before the first group.
                    if (!rows.isEmpty()) rows.add(new StandingRow());
                    addTeams(rows, playoff.playoff_teams, playoff.dividerIndex);
                }
                break;
        }
        // invalidateViews redraws the rows already on screen with the new items.
        adapter.setItems(rows);
        list.invalidateViews();
    }

    /** The teams in order, with a divider row before the team at dividerIndex (none for -1). */
    private static void addTeams(ArrayList<StandingRow> rows, ArrayList<Standing> teams, int dividerIndex) {
        // A dividerIndex of -1 never equals an index, so no divider is added. For example, four
        // teams with dividerIndex 2 give team 0, team 1, divider, team 2, team 3.
        for (int i = 0; i < teams.size(); i++) {
            if (i == dividerIndex) rows.add(new StandingRow());
            rows.add(new StandingRow(teams.get(i)));
        }
    }
}
