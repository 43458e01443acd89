/*
 * Shows a game's team sheet: the ins and outs per team, home and away players placed at named
 * field positions, interchange and emergency lists, and a plain player list. The loading base
 * class hands a parsed node to loadWithNode, which wraps it in TeamListData. It later calls
 * populate, which fills or hides each section according to that data's flags; every player row
 * opens the player screen with that player's id. Analytics are sent by reportIfConditionsMet only
 * once the data has loaded and the page has been made visible, in whichever order those happen,
 * using the game state passed through newInstance. Two flags stop the ins/outs and interchange
 * sections from appending rows twice to the same view tree, and onDestroyView resets them.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.recycler.BasicPlayerRecyclerViewAdapter;
import com.belravel.nba.mobile.gamestats.teams.TeamListData;
import com.belravel.nba.mobile.injury.AflInjuryActivity;
import com.belravel.nba.mobile.player.AflPlayerActivity;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.HashMap;

public class BoxTeamsFragment extends GameLoadingFragment<TeamListData> {

    /**
     * Load type this fragment registers with its base class; loadWithNode and populate act only
     * when the type they receive equals it and ignore any other.
     */
    public static final int TYPE = 9;

    public static final String TAG = "BoxTeamsFragment";
    /**
     * Bundle key for the BoxState written in newInstance and read back in onCreate.
     */
    private static final String ARG_GAME_STATE = "arg game state";
    private Unbinder unbinder;
    /**
     * Set once the ins/outs rows have been added. While it is true, populateInsOutsSection returns
     * early, because addView appends and a second pass would list every player twice. It is
     * cleared in onDestroyView since a new view tree starts with empty frames.
     */
    private boolean populatedInsOuts = false;
    /**
     * Same guard as populatedInsOuts, for the interchange and emergency rows.
     */
    private boolean populatedInterchanges = false;
    /**
     * isLoaded and isSeen are the two halves of the analytics gate. Each is set by a different
     * callback and neither is ever cleared, so once both are true every later call of
     * reportIfConditionsMet passes that part of the check.
     */
    private boolean isLoaded;
    private boolean isSeen;
    /**
     * Game phase from the arguments; it selects which analytics event string is sent, and a null
     * value suppresses reporting entirely.
     */
    private BoxScoreData.BoxState state;
    /**
     * Held only between onAttach and onDetach; reportIfConditionsMet checks it for null, so no
     * event is sent while the fragment is detached.
     */
    private Context mContext;

    public BoxTeamsFragment() {
        super(TYPE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mContext = null;
    }

    /**
     * Builds the fragment with its arguments: the game id under "ARG_GAME_ID", which
     * getAnalyticsMinorString reads back with getString, and the state under ARG_GAME_STATE, which
     * onCreate reads. The id is stored through putSerializable but is a String, so getString still
     * returns it.
     */
    public static Fragment newInstance(@NonNull final String gameId, @NonNull BoxScoreData.BoxState state) {
        Bundle args = new Bundle();
        args.putSerializable("ARG_GAME_ID", gameId);
        args.putSerializable(ARG_GAME_STATE, state);
        BoxTeamsFragment fragment = new BoxTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the base class with the parsed node for a load type. For TYPE it wraps the node,
     * which may be null, in a new TeamListData and stores it. If getData then returns non-null,
     * the load counts as done and the analytics gate is tried, which sends an event right away if
     * the page was already seen.
     */
    @Override
    protected void loadWithNode(int type, @Nullable Node node) {
        switch (type) {
            case TYPE:
                setData(new TeamListData(node));
                if (null != getData()) {
                    isLoaded = true;
                    reportIfConditionsMet();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the game state before any view exists so reportIfConditionsMet can use it; the cast
     * expects the arguments bundle that newInstance sets.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = (BoxScoreData.BoxState) getArguments().getSerializable(ARG_GAME_STATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.afl_box_teams_fragment, container, false);
        // Binds every @BindView field and the @OnClick handler to this view tree; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The next view tree is freshly inflated with empty frames, so both guards must be cleared
        // or populate would skip filling the new sections and leave them blank.
        populatedInsOuts = false;
        populatedInterchanges = false;
    }

    /**
     * Section containers that populate hides when the matching data flag in TeamListData is false.
     */
    @BindView(R.id.teams_fragment_ins_outs_section)
    View insOutsSection;

    @BindView(R.id.teams_fragment_field_section)
    View fieldSectionView;

    @BindView(R.id.teams_fragment_interchanges_section)
    View interchangesSectionView;

    @BindView(R.id.ins_outs_home_name)
    TextView insOutsHomeName;

    @BindView(R.id.ins_outs_away_name)
    TextView insOutsAwayName;

    @BindView(R.id.ins_outs_home_logo)
    ImageView insOutsHomeLogo;

    @BindView(R.id.ins_outs_away_logo)
    ImageView insOutsAwayLogo;

    /**
     * Frames that receive one row per player from addViewForPlayer, split by ins or outs and by
     * home or away.
     */
    @BindView(R.id.outs_away_frame)
    ViewGroup outsAwayFrame;

    @BindView(R.id.ins_home_frame)
    ViewGroup insHomeFrame;

    @BindView(R.id.ins_away_frame)
    ViewGroup insAwayFrame;

    @BindView(R.id.outs_home_frame)
    ViewGroup outsHomeFrame;

    /**
     * Wrappers hidden as a whole when the ins or the outs list is empty.
     */
    @BindView(R.id.outs_frame)
    View outsFrame;

    @BindView(R.id.ins_frame)
    View insFrame;

    @BindView(R.id.injuries_button)
    View injuriesButton;

    /**
     * Field-position views, one group per position and team: the clickable container, the name
     * text and the number text, plus a flag image for some positions. populateFieldSection passes
     * each group to populatePosition with the same code string that keys that team's position map.
     */
    @BindView(R.id.BPL_home)
    View BPL_home;
    @BindView(R.id.BPL_home_name)
    TextView BPL_home_name;
    @BindView(R.id.BPL_home_number)
    TextView BPL_home_number;
    @BindView(R.id.FB_home)
    View FB_home;
    @BindView(R.id.FB_home_name)
    TextView FB_home_name;
    @BindView(R.id.FB_home_number)
    TextView FB_home_number;
    @BindView(R.id.BPR_home)
    View BPR_home;
    @BindView(R.id.BPR_home_name)
    TextView BPR_home_name;
    @BindView(R.id.BPR_home_number)
    TextView BPR_home_number;
    @BindView(R.id.BPR_away)
    View BPR_away;
    @BindView(R.id.BPR_away_name)
    TextView BPR_away_name;
    @BindView(R.id.BPR_away_number)
    TextView BPR_away_number;
    @BindView(R.id.BPR_home_logo)
    ImageView BPR_home_logo;
    @BindView(R.id.HBFL_home)
    View HBFL_home;
    @BindView(R.id.HBFL_home_name)
    TextView HBFL_home_name;
    @BindView(R.id.HBFL_home_number)
    TextView HBFL_home_number;
    @BindView(R.id.CHB_home)
    View CHB_home;
    @BindView(R.id.CHB_home_name)
    TextView CHB_home_name;
    @BindView(R.id.CHB_home_number)
    TextView CHB_home_number;
    @BindView(R.id.HBFR_home)
    View HBFR_home;
    @BindView(R.id.HBFR_home_name)
    TextView HBFR_home_name;
    @BindView(R.id.HBFR_home_number)
    TextView HBFR_home_number;
    @BindView(R.id.HBFR_away)
    View HBFR_away;
    @BindView(R.id.HBFR_away_name)
    TextView HBFR_away_name;
    @BindView(R.id.HBFR_away_number)
    TextView HBFR_away_number;
    @BindView(R.id.HBFR_home_logo)
    ImageView HBFR_home_logo;

    @BindView(R.id.WL_home)
    View WL_home;
    @BindView(R.id.WL_home_name)
    TextView WL_home_name;
    @BindView(R.id.WL_home_number)
    TextView WL_home_number;
    @BindView(R.id.C_home)
    View C_home;
    @BindView(R.id.C_home_name)
    TextView C_home_name;
    @BindView(R.id.C_home_number)
    TextView C_home_number;
    @BindView(R.id.WR_home)
    View WR_home;
    @BindView(R.id.WR_home_name)
    TextView WR_home_name;
    @BindView(R.id.WR_home_number)
    TextView WR_home_number;
    @BindView(R.id.HFFL_home)
    View HFFL_home;
    @BindView(R.id.HFFL_home_name)
    TextView HFFL_home_name;
    @BindView(R.id.HFFL_home_number)
    TextView HFFL_home_number;
    @BindView(R.id.CHF_home)
    View CHF_home;
    @BindView(R.id.CHF_home_name)
    TextView CHF_home_name;
    @BindView(R.id.CHF_home_number)
    TextView CHF_home_number;
    @BindView(R.id.HFFR_home)
    View HFFR_home;
    @BindView(R.id.HFFR_home_name)
    TextView HFFR_home_name;
    @BindView(R.id.HFFR_home_number)
    TextView HFFR_home_number;

    @BindView(R.id.WR_home_logo)
    ImageView WR_home_logo;
    @BindView(R.id.HFFR_home_logo)
    ImageView HFFR_home_logo;
    @BindView(R.id.FPL_home)
    View FPL_home;
    @BindView(R.id.FPL_home_name)
    TextView FPL_home_name;
    @BindView(R.id.FPL_home_number)
    TextView FPL_home_number;
    @BindView(R.id.FF_home)
    View FF_home;
    @BindView(R.id.FF_home_name)
    TextView FF_home_name;
    @BindView(R.id.FF_home_number)
    TextView FF_home_number;
    @BindView(R.id.FPR_home)
    View FPR_home;
    @BindView(R.id.FPR_home_name)
    TextView FPR_home_name;
    @BindView(R.id.FPR_home_number)
    TextView FPR_home_number;
    @BindView(R.id.FPR_home_logo)
    ImageView FPR_home_logo;
    @BindView(R.id.RK_home)
    View RK_home;
    @BindView(R.id.RK_home_name)
    TextView RK_home_name;
    @BindView(R.id.RK_home_number)
    TextView RK_home_number;
    @BindView(R.id.RR_home)
    View RR_home;
    @BindView(R.id.RR_home_name)
    TextView RR_home_name;
    @BindView(R.id.RR_home_number)
    TextView RR_home_number;
    @BindView(R.id.R_home)
    View R_home;
    @BindView(R.id.R_home_name)
    TextView R_home_name;
    @BindView(R.id.R_home_number)
    TextView R_home_number;
    @BindView(R.id.R_home_logo)
    ImageView R_home_logo;
    @BindView(R.id.BPL_away)
    View BPL_away;
    @BindView(R.id.BPL_away_name)
    TextView BPL_away_name;
    @BindView(R.id.BPL_away_number)
    TextView BPL_away_number;
    @BindView(R.id.FB_away)
    View FB_away;
    @BindView(R.id.FB_away_name)
    TextView FB_away_name;
    @BindView(R.id.FB_away_number)
    TextView FB_away_number;

    @BindView(R.id.BPL_away_logo)
    ImageView BPL_away_logo;
    @BindView(R.id.HBFL_away)
    View HBFL_away;
    @BindView(R.id.HBFL_away_name)
    TextView HBFL_away_name;
    @BindView(R.id.HBFL_away_number)
    TextView HBFL_away_number;
    @BindView(R.id.CHB_away)
    View CHB_away;
    @BindView(R.id.CHB_away_name)
    TextView CHB_away_name;
    @BindView(R.id.CHB_away_number)
    TextView CHB_away_number;

    @BindView(R.id.HBFL_away_logo)
    ImageView HBFL_away_logo;
    @BindView(R.id.WL_away)
    View WL_away;
    @BindView(R.id.WL_away_name)
    TextView WL_away_name;
    @BindView(R.id.WL_away_number)
    TextView WL_away_number;
    @BindView(R.id.C_away)
    View C_away;
    @BindView(R.id.C_away_name)
    TextView C_away_name;
    @BindView(R.id.C_away_number)
    TextView C_away_number;
    @BindView(R.id.WR_away)
    View WR_away;
    @BindView(R.id.WR_away_name)
    TextView WR_away_name;
    @BindView(R.id.WR_away_number)
    TextView WR_away_number;
    @BindView(R.id.WL_away_logo)
    ImageView WL_away_logo;
    @BindView(R.id.HFFL_away)
    View HFFL_away;
    @BindView(R.id.HFFL_away_name)
    TextView HFFL_away_name;
    @BindView(R.id.HFFL_away_number)
    TextView HFFL_away_number;
    @BindView(R.id.CHF_away)
    View CHF_away;
    @BindView(R.id.CHF_away_name)
    TextView CHF_away_name;
    @BindView(R.id.CHF_away_number)
    TextView CHF_away_number;
    @BindView(R.id.HFFR_away)
    View HFFR_away;
    @BindView(R.id.HFFR_away_name)
    TextView HFFR_away_name;
    @BindView(R.id.HFFR_away_number)
    TextView HFFR_away_number;
    @BindView(R.id.HFFL_away_logo)
    ImageView HFFL_away_logo;
    @BindView(R.id.FPL_away)
    View FPL_away;
    @BindView(R.id.FPL_away_name)
    TextView FPL_away_name;
    @BindView(R.id.FPL_away_number)
    TextView FPL_away_number;
    @BindView(R.id.FF_away)
    View FF_away;
    @BindView(R.id.FF_away_name)
    TextView FF_away_name;
    @BindView(R.id.FF_away_number)
    TextView FF_away_number;
    @BindView(R.id.FPR_away)
    View FPR_away;
    @BindView(R.id.FPR_away_name)
    TextView FPR_away_name;
    @BindView(R.id.FPR_away_number)
    TextView FPR_away_number;
    @BindView(R.id.FPL_away_logo)
    ImageView FPL_away_logo;
    @BindView(R.id.RK_away)
    View RK_away;
    @BindView(R.id.RK_away_name)
    TextView RK_away_name;
    @BindView(R.id.RK_away_number)
    TextView RK_away_number;
    @BindView(R.id.RR_away)
    View RR_away;
    @BindView(R.id.RR_away_name)
    TextView RR_away_name;
    @BindView(R.id.RR_away_number)
    TextView RR_away_number;
    @BindView(R.id.R_away)
    View R_away;
    @BindView(R.id.R_away_name)
    TextView R_away_name;
    @BindView(R.id.R_away_number)
    TextView R_away_number;
    @BindView(R.id.RK_away_logo)
    ImageView RK_away_logo;

    /**
     * Shown only when the data has a basic player list; the recycler then gets a vertical
     * LinearLayoutManager and a new adapter.
     */
    @BindView(R.id.basic_list_frame)
    View basicListFrame;

    @BindView(R.id.basic_player_list_recyclerview)
    RecyclerView basicPlayerListRecyclerView;

    /**
     * Fills the view once data is ready. For TYPE, each of the four sections is either populated
     * or hidden according to its own flag. The sections are independent, so a game can show, for
     * example, only the player list. Afterwards, a parent fragment that implements
     * LoadingCompleteListener is told loading finished, receiving the literal "ScoreGridFragment".
     */
    @Override
    protected void populate(int type) {
        super.populate(type);
        switch (type) {
            case TYPE:
                if (getData().hasInsOuts) {
                    populateInsOutsSection();
                } else {
                    insOutsSection.setVisibility(View.GONE);
                }

                if (getData().hasFieldData) {
                    populateFieldSection();
                } else {
                    fieldSectionView.setVisibility(View.GONE);
                }

                if (getData().hasInterchanges) {
                    populateInterchanges();
                } else {
                    interchangesSectionView.setVisibility(View.GONE);
                }

                if (getData().hasBasicPlayerList) {
                    populateBasicPlayerList();
                } else {
                    basicListFrame.setVisibility(View.GONE);
                }
                // Only a hosting fragment is notified of completion; when the host is an activity,
                // nothing is called.
                final Fragment parent = getParentFragment();
                if (parent != null && parent instanceof LoadingCompleteListener) {
                    ((LoadingCompleteListener) parent).onLoadingComplete("ScoreGridFragment");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Visibility half of the analytics gate. When the page becomes visible, it marks it seen and
     * tries to report, so whichever of this and loadWithNode happens second sends the event. Each
     * later call with true tries again, so the event can repeat when the user returns to the page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isSeen = true;
            reportIfConditionsMet();
        }
    }

    /**
     * Hands basicPlayerList to a fresh adapter each time it runs. Because the adapter is replaced
     * rather than appended to, this section needs no guard flag like the others.
     */
    private void populateBasicPlayerList() {

        basicPlayerListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BasicPlayerRecyclerViewAdapter adapter = new BasicPlayerRecyclerViewAdapter();
        adapter.setData(getData().basicPlayerList);
        basicPlayerListRecyclerView.setAdapter(adapter);
    }

    /**
     * Containers for interchange and emergency rows, with a flag image for each side;
     * emergenciesSectionView wraps the emergency half so it can be hidden on its own.
     */
    @BindView(R.id.home_interchanges)
    ViewGroup homeInterchanges;

    @BindView(R.id.away_interchanges)
    ViewGroup awayInterchanges;

    @BindView(R.id.home_interchanges_flag)
    ImageView homeInterchangesFlag;

    @BindView(R.id.away_interchanges_flag)
    ImageView awayInterchangesFlag;

    @BindView(R.id.emergencies)
    View emergenciesSectionView;

    @BindView(R.id.home_emergencies)
    ViewGroup homeEmergencies;

    @BindView(R.id.away_emergencies)
    ViewGroup awayEmergencies;

    @BindView(R.id.home_emergencies_flag)
    ImageView homeEmergenciesFlag;

    @BindView(R.id.away_emergencies_flag)
    ImageView awayEmergenciesFlag;

    /**
     * Adds one row per interchange player and then one per emergency player to the home and away
     * containers. If both interchange lists are empty, the whole section is hidden and the method
     * returns before the flag is set, so emergencies are not drawn in that case. Once interchanges
     * are drawn, the guard is set before the emergency check, so a later call adds nothing again
     * even when the emergency part was hidden.
     */
    private void populateInterchanges() {
        if (populatedInterchanges) {
            return;
        }
        TeamListData.TeamListSection interchanges = getData().InterchangeSection;
        if (interchanges.Home.isEmpty() && interchanges.Away.isEmpty()) {
            interchangesSectionView.setVisibility(View.GONE);
            return;
        }
        // Both flags come from each team's tri-code through LogoFactory; Picasso loads them
        // asynchronously into the image views.
        Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(homeInterchangesFlag);
        Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(awayInterchangesFlag);

        // Rows are built through the side-specific helpers so each row is coloured with its own
        // team's primary colour.
        for (final TeamListData.Player player : interchanges.Home) {
            homeInterchanges.addView(getHomeInterchangePlayerView(player, homeInterchanges));
        }

        for (final TeamListData.Player player : interchanges.Away) {
            awayInterchanges.addView(getAwayInterchangePlayerView(player, awayInterchanges));
        }

        TeamListData.TeamListSection emergencies = getData().EmergencySection;
        populatedInterchanges = true;
        if (emergencies.Home.isEmpty() && emergencies.Away.isEmpty()) {
            emergenciesSectionView.setVisibility(View.GONE);
            return;
        }
        Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(homeEmergenciesFlag);
        Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(awayEmergenciesFlag);

        // Emergency rows reuse the interchange row layouts and the same tap behaviour.
        for (final TeamListData.Player player : emergencies.Home) {
            homeEmergencies.addView(getHomeInterchangePlayerView(player, homeEmergencies));
        }

        for (final TeamListData.Player player : emergencies.Away) {
            awayEmergencies.addView(getAwayInterchangePlayerView(player, awayEmergencies));
        }
    }

    /**
     * Inflates a home-side row using parent's layout params without attaching it, since the caller
     * adds it. The text is the number and name joined by a space, so a number of 7 yields text
     * beginning "7 ". The text takes the home team's primary colour, and a tap opens
     * AflPlayerActivity with the player's id.
     */
    private View getHomeInterchangePlayerView(final TeamListData.Player player, ViewGroup parent) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.interchanges_home_player, parent, false);

        final TextView playerText = row.findViewById(R.id.player_text);
        playerText.setText(player.getNumber() + " " + player.getName());
        playerText.setTextColor(LogoFactory.primaryColorIntForTriCode(getData().HomeTeam.getTriCode()));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(getContext(), AflPlayerActivity.class);
                // Every player tap in this fragment passes the id under this same extra key.
                intent.putExtra("player activity player id", player.getId());
                startActivity(intent);
            }
        });

        return row;
    }

    /**
     * Away counterpart of getHomeInterchangePlayerView: it differs only in the row layout and in
     * taking the colour from the away team.
     */
    private View getAwayInterchangePlayerView(final TeamListData.Player player, ViewGroup parent) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.interchanges_away_player, parent, false);

        final TextView playerText = row.findViewById(R.id.player_text);
        playerText.setText(player.getNumber() + " " + player.getName());
        playerText.setTextColor(LogoFactory.primaryColorIntForTriCode(getData().AwayTeam.getTriCode()));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(getContext(), AflPlayerActivity.class);
                intent.putExtra("player activity player id", player.getId());
                startActivity(intent);
            }
        });

        return row;
    }

    /**
     * Fills the ins and outs area once per view tree. Team names, name colours and flags are set
     * first. Then each of the ins and outs lists is either hidden as a whole when empty, or
     * expanded into one row per player in the home and away frames. The guard flag is set only at
     * the end.
     */
    private void populateInsOutsSection() {
        if (populatedInsOuts) {
            return;
        }
        // InsSection and OutsSection share the InsOuts type; the local named insOuts holds the ins
        // list only.
        TeamListData.InsOuts insOuts = getData().InsSection;
        TeamListData.InsOuts outs = getData().OutsSection;
        Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(insOutsHomeLogo);
        insOutsHomeName.setText(getData().HomeTeam.getFullName());
        insOutsAwayName.setText(getData().AwayTeam.getFullName());
        insOutsHomeName.setTextColor(LogoFactory.primaryColorIntForTriCode(getData().HomeTeam.getTriCode()));
        insOutsAwayName.setTextColor(LogoFactory.primaryColorIntForTriCode(getData().AwayTeam.getTriCode()));
        Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(insOutsAwayLogo);
        // An empty ins list hides its whole wrapper rather than leaving empty home and away frames
        // on screen.
        if (insOuts.isEmpty()) {
            insFrame.setVisibility(View.GONE);
        } else {
            for (TeamListData.Player player : insOuts.Home) {
                addViewForPlayer(player, insHomeFrame);
            }
            for (TeamListData.Player player : insOuts.Away) {
                addViewForPlayer(player, insAwayFrame);
            }
        }

        if (outs.isEmpty()) {
            outsFrame.setVisibility(View.GONE);
        } else {
            for (TeamListData.Player player : outs.Home) {
                addViewForPlayer(player, outsHomeFrame);
            }
            for (TeamListData.Player player : outs.Away) {
                addViewForPlayer(player, outsAwayFrame);
            }
        }
        populatedInsOuts = true;
    }

    /**
     * Opens the injury screen for this game, passing mGameId under the key "Injuries Game ID". It
     * starts the activity through the context, while the player rows use the fragment's
     * startActivity.
     */
    @OnClick(R.id.injuries_button)
    void onInjuriesClicked() {
        final Intent intent = new Intent(getContext(), AflInjuryActivity.class);
        intent.putExtra("Injuries Game ID", mGameId);
        getContext().startActivity(intent);
    }

    /**
     * Inflates one ins/outs row and shows the player's name, with the new badge visible only when
     * isNew is true. It also wires a tap to the player screen. Unlike the interchange helpers,
     * which return the row, it appends the row to parent itself.
     */
    private void addViewForPlayer(final TeamListData.Player player, ViewGroup parent) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.ins_outs_player_view, parent, false);
        ((TextView) (row.findViewById(R.id.ins_outs_player_name))).setText(player.getName());
        row.findViewById(R.id.ins_outs_new_badge).setVisibility(player.isNew() ? View.VISIBLE : View.GONE);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(getContext(), AflPlayerActivity.class);
                intent.putExtra("player activity player id", player.getId());
                startActivity(intent);
            }
        });

        parent.addView(row);
    }

    /**
     * Places each team's players into the fixed position views, using a map keyed by position
     * code. A null map skips that whole team and leaves its views as inflated. Each team's texts
     * use LogoFactory's box field colour for its tri-code, computed once per team, and the team
     * flag is loaded into several of that side's logo views.
     */
    private void populateFieldSection() {
        HashMap<String, TeamListData.Player> homeMap = getData().FieldSection.HomeMap;
        if (null != homeMap) {
            final int primaryColor = LogoFactory.boxFieldColorIntForTriCode(getData().HomeTeam.getTriCode());
            populatePosition(BPL_home, BPL_home_number, BPL_home_name, primaryColor, "BPL", homeMap);
            populatePosition(FB_home, FB_home_number, FB_home_name, primaryColor, "FB", homeMap);
            populatePosition(BPR_home, BPR_home_number, BPR_home_name, primaryColor, "BPR", homeMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(BPR_home_logo);
            populatePosition(HBFL_home, HBFL_home_number, HBFL_home_name, primaryColor, "HBFL", homeMap);
            populatePosition(CHB_home, CHB_home_number, CHB_home_name, primaryColor, "CHB", homeMap);
            populatePosition(HBFR_home, HBFR_home_number, HBFR_home_name, primaryColor, "HBFR", homeMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(HBFR_home_logo);
            populatePosition(WL_home, WL_home_number, WL_home_name, primaryColor, "WL", homeMap);
            populatePosition(C_home, C_home_number, C_home_name, primaryColor, "C", homeMap);
            populatePosition(WR_home, WR_home_number, WR_home_name, primaryColor, "WR", homeMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(WR_home_logo);
            populatePosition(HFFL_home, HFFL_home_number, HFFL_home_name, primaryColor, "HFFL", homeMap);
            populatePosition(CHF_home, CHF_home_number, CHF_home_name, primaryColor, "CHF", homeMap);
            populatePosition(HFFR_home, HFFR_home_number, HFFR_home_name, primaryColor, "HFFR", homeMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(HFFR_home_logo);
            populatePosition(FPL_home, FPL_home_number, FPL_home_name, primaryColor, "FPL", homeMap);
            populatePosition(FF_home, FF_home_number, FF_home_name, primaryColor, "FF", homeMap);
            populatePosition(FPR_home, FPR_home_number, FPR_home_name, primaryColor, "FPR", homeMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(FPR_home_logo);
            populatePosition(RK_home, RK_home_number, RK_home_name, primaryColor, "RK", homeMap);
            populatePosition(RR_home, RR_home_number, RR_home_name, primaryColor, "RR", homeMap);
            populatePosition(R_home, R_home_number, R_home_name, primaryColor, "R", homeMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(R_home_logo);
        }

        // The away side repeats the same position codes in the same order, using the away colour
        // and flag.
        HashMap<String, TeamListData.Player> awayMap = getData().FieldSection.AwayMap;
        if (null != awayMap) {
            final int primaryColor = LogoFactory.boxFieldColorIntForTriCode(getData().AwayTeam.getTriCode());
            populatePosition(BPL_away, BPL_away_number, BPL_away_name, primaryColor, "BPL", awayMap);
            populatePosition(FB_away, FB_away_number, FB_away_name, primaryColor, "FB", awayMap);
            populatePosition(BPR_away, BPR_away_number, BPR_away_name, primaryColor, "BPR", awayMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(BPL_away_logo);
            populatePosition(HBFL_away, HBFL_away_number, HBFL_away_name, primaryColor, "HBFL", awayMap);
            populatePosition(CHB_away, CHB_away_number, CHB_away_name, primaryColor, "CHB", awayMap);
            populatePosition(HBFR_away, HBFR_away_number, HBFR_away_name, primaryColor, "HBFR", awayMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(HBFL_away_logo);
            populatePosition(WL_away, WL_away_number, WL_away_name, primaryColor, "WL", awayMap);
            populatePosition(C_away, C_away_number, C_away_name, primaryColor, "C", awayMap);
            populatePosition(WR_away, WR_away_number, WR_away_name, primaryColor, "WR", awayMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(WL_away_logo);
            populatePosition(HFFL_away, HFFL_away_number, HFFL_away_name, primaryColor, "HFFL", awayMap);
            populatePosition(CHF_away, CHF_away_number, CHF_away_name, primaryColor, "CHF", awayMap);
            populatePosition(HFFR_away, HFFR_away_number, HFFR_away_name, primaryColor, "HFFR", awayMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(HFFL_away_logo);
            populatePosition(FPL_away, FPL_away_number, FPL_away_name, primaryColor, "FPL", awayMap);
            populatePosition(FF_away, FF_away_number, FF_away_name, primaryColor, "FF", awayMap);
            populatePosition(FPR_away, FPR_away_number, FPR_away_name, primaryColor, "FPR", awayMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(FPL_away_logo);
            populatePosition(RK_away, RK_away_number, RK_away_name, primaryColor, "RK", awayMap);
            populatePosition(RR_away, RR_away_number, RR_away_name, primaryColor, "RR", awayMap);
            populatePosition(R_away, R_away_number, R_away_name, primaryColor, "R", awayMap);
            Picasso.get().load(LogoFactory.logoUrl(getData().AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG)).into(RK_away_logo);
        }
    }

    /**
     * Fills one position when the map holds its code and both text views exist. It sets the number
     * and name, colours both, and makes the container open that player's screen on tap. A code
     * absent from the map leaves that position's texts and click handling unchanged; for example,
     * a map without "RK" keeps whatever the layout shows there.
     */
    private void populatePosition(View parent, TextView numberView, TextView nameView, final int color, final String position, HashMap<String, TeamListData.Player> map) {
        if (map.containsKey(position) && null != nameView && null != numberView) {
            final TeamListData.Player player = map.get(position);
            numberView.setText(player.getNumber());
            nameView.setText(player.getName());
            numberView.setTextColor(color);
            nameView.setTextColor(color);

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(getContext(), AflPlayerActivity.class);
                    intent.putExtra("player activity player id", player.getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sends one analytics event when every condition holds: page seen, data loaded, a known state,
     * an attached context, and an application object implementing ThirdPartyAnalyticsInterface.
     * The event name is picked by view type, then by phase. Field data wins over the basic list,
     * and PREVIEW, CURRENT and FINAL map to pre, live and post match. Any other state, or a game
     * with neither view, sends nothing.
     */
    private void reportIfConditionsMet() {
        // The application-context instanceof test is what makes the casts in the branches below
        // valid.
        if (!isSeen || !isLoaded || null == state || null == mContext || !(mContext.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)) {
            return;
        }

        if (getData().hasFieldData) {
            switch (state) {
                case PREVIEW:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:pre match:team:field");
                    break;
                case CURRENT:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:live match:team:field");
                    break;
                case FINAL:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:post match:team:field");
                    break;
                default:
                    break;
            }
        } else if (getData().hasBasicPlayerList){
            switch (state) {
                case PREVIEW:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:pre match:team:list");
                    break;
                case CURRENT:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:live match:team:list");
                    break;
                case FINAL:
                    ((ThirdPartyAnalyticsInterface) mContext.getApplicationContext()).trackEvent("match centre:post match:team:list");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the game id for analytics. When mGameId is null or empty, it first fills the id from
     * the arguments; with no arguments it returns whatever mGameId already held.
     */
    @Override
    public String getAnalyticsMinorString() {
        if (TextUtils.isEmpty(mGameId)) {
            final Bundle args = getArguments();
            if (null != args) {
                mGameId = args.getString("ARG_GAME_ID");
            }
        }
        return mGameId;
    }

    /**
     * Fixed analytics section name for this page, independent of game or state.
     */
    @Override
    public String getAnalyticsMajorString() {
        return "GT_TEAMS";
    }

    /**
     * Hands the base class a string resource id rather than the resolved text.
     */
    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_TEAMS;
    }
}
