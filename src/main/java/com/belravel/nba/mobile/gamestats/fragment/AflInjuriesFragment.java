/*
 * Shows the injury list for both teams of a game in three aligned columns: player, injury and
 * expected return. The base GameLoadingFragment loads data for load type 11; loadWithNode turns
 * the node into AflInjuryData and populate builds the rows from it. Team 0 fills the home views
 * and team 1 the away views, each with logo, name, team colour and one tappable row per player
 * that opens that player's screen. populatedInjuries ensures rows are added only once per view,
 * and a listening parent fragment is told when the section is done.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.injury.AflInjuryData;
import com.belravel.nba.mobile.player.AflPlayerActivity;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

public class AflInjuriesFragment extends GameLoadingFragment<AflInjuryData> {

    public static final String TAG = "AflInjuriesFragment";
    /**
     * True once rows are in the current view; reset in onDestroyView because a recreated view
     * starts empty.
     */
    private boolean populatedInjuries = false;
    private Unbinder unbinder;

    /**
     * Load type this fragment handles; passed to the base constructor and compared in loadWithNode
     * and populate.
     */
    public static final int TYPE = 11;

    @BindView(R.id.injuries_home_logo)
    ImageView homeLogo;

    @BindView(R.id.injuries_home_name)
    TextView homeName;

    @BindView(R.id.injuries_home_player_frame)
    LinearLayout homePlayerFrame;

    @BindView(R.id.injuries_home_injury_frame)
    LinearLayout homeInjuryFrame;

    @BindView(R.id.injuries_home_return_frame)
    LinearLayout homeReturnFrame;

    @BindView(R.id.injuries_away_logo)
    ImageView awayLogo;

    @BindView(R.id.injuries_away_name)
    TextView awayName;

    @BindView(R.id.injuries_away_player_frame)
    LinearLayout awayPlayerFrame;

    @BindView(R.id.injuries_away_injury_frame)
    LinearLayout awayInjuryFrame;

    @BindView(R.id.injuries_away_return_frame)
    LinearLayout awayReturnFrame;

    public AflInjuriesFragment() {
        super(TYPE);
    }

    public static Fragment newInstance(String gameId) {
        Bundle arguments = new Bundle();
        // The id is stored as a Serializable String under ARG_GAME_ID, which
        // getAnalyticsMinorString reads back with getString.
        arguments.putSerializable("ARG_GAME_ID", gameId);
        AflInjuriesFragment fragment = new AflInjuriesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void loadWithNode(int type, Node state) {

        // Nodes for other load types are ignored, so setData only ever receives injury data.
        if(type == TYPE) {
            AflInjuryData data = new AflInjuryData(state, mGameId);
            setData(data);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.afl_injuries_fragment, container, false);

        // Fills the @BindView fields; populate writes into them, so it relies on this having run.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing the flag lets the next view, which has empty frames, be filled again.
        populatedInjuries = false;
    }

    /**
     * Populate the view with this fragment's data
     *
     * @param loadType the type of the load that completed
     */
    @Override
    protected void populate(int loadType) {

        super.populate(loadType);

        // Later populate calls for the same view skip this block, so rows are not appended a
        // second time.
        if (loadType == TYPE && !populatedInjuries) {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Index 0 fills the home views; with an empty list nothing is shown for either side.
            if(getData().teams.size() > 0) {
                AflInjuryData.Team team = getData().teams.get(0);

                Picasso.get().load(LogoFactory.logoUrl(team.TriCode, LogoFactory.BackgroundType.FLAG)).into(homeLogo);
                homeName.setText(team.FullName);
                homeName.setTextColor(LogoFactory.primaryColorIntForTriCode(team.TriCode));

                // A team without data still gets its logo, name and colour but no rows.
                if(team.hasData()) {
                    ArrayList<View> players = new ArrayList<>(team.players.size());
                    ArrayList<View> injuries = new ArrayList<>(team.players.size());
                    ArrayList<View> returns = new ArrayList<>(team.players.size());

                    for (AflInjuryData.Player homePlayer : team.players) {
                        // Inflating with a null parent makes each cell's root layout parameters
                        // ignored, so the frames' defaults apply.
                        TextView playerView = (TextView) inflater.inflate(R.layout.injury_text_cell, null);
                        TextView injuryView = (TextView) inflater.inflate(R.layout.injury_text_cell, null);
                        TextView returnView = (TextView) inflater.inflate(R.layout.injury_text_cell, null);
                        playerView.setText(homePlayer.Name);
                        injuryView.setText(homePlayer.Injury);
                        returnView.setText(homePlayer.Return);
                        // Each row's click opens AflPlayerActivity for the player of that loop
                        // pass, whose id goes in the "player activity player id" extra.
                        playerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Intent intent = new Intent(getActivity(), AflPlayerActivity.class);
                                intent.putExtra("player activity player id", homePlayer.Id);
                                startActivity(intent);
                            }
                        });

                        players.add(playerView);
                        injuries.add(injuryView);
                        returns.add(returnView);
                    }

                    // Cells from the same player are added at the same index in all three frames,
                    // so row i lines up across the columns.
                    for(int i = 0; i < players.size(); i++) {
                        homePlayerFrame.addView(players.get(i));
                        homeInjuryFrame.addView(injuries.get(i));
                        homeReturnFrame.addView(returns.get(i));
                    }
                }
            }

            // Index 1 fills the away views; a single-team list leaves them untouched.
            if(getData().teams.size() > 1) {

                AflInjuryData.Team team = getData().teams.get(1);

                Picasso.get().load(LogoFactory.logoUrl(team.TriCode, LogoFactory.BackgroundType.FLAG)).into(awayLogo);
                awayName.setText(team.FullName);
                awayName.setTextColor(LogoFactory.primaryColorIntForTriCode(team.TriCode));

                if(team.hasData()) {

                    ArrayList<View> players = new ArrayList<>(team.players.size());
                    ArrayList<View> injuries = new ArrayList<>(team.players.size());
                    ArrayList<View> returns = new ArrayList<>(team.players.size());

                    for (AflInjuryData.Player awayPlayer : team.players) {
                        TextView playerView = (TextView) inflater.inflate(R.layout.injury_text_cell, null);
                        TextView injuryView = (TextView) inflater.inflate(R.layout.injury_text_cell, null);
                        TextView returnView = (TextView) inflater.inflate(R.layout.injury_text_cell, null);
                        playerView.setText(awayPlayer.Name);
                        injuryView.setText(awayPlayer.Injury);
                        returnView.setText(awayPlayer.Return);
                        playerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Intent intent = new Intent(getActivity(), AflPlayerActivity.class);
                                intent.putExtra("player activity player id", awayPlayer.Id);
                                startActivity(intent);
                            }
                        });
                        players.add(playerView);
                        injuries.add(injuryView);
                        returns.add(returnView);
                    }

                    for (int i = 0; i < players.size(); i++) {
                        awayPlayerFrame.addView(players.get(i));
                        awayInjuryFrame.addView(injuries.get(i));
                        awayReturnFrame.addView(returns.get(i));
                    }
                }
            }

            // Tells a listening parent that this section has finished, once per view since the
            // flag is set straight after and cleared only when the view is destroyed.
            final Fragment parentFrag = getParentFragment();
            if(parentFrag != null && parentFrag instanceof LoadingCompleteListener) {
                ((LoadingCompleteListener) parentFrag).onLoadingComplete(TAG);
            }

            // Set after notifying, so the parent hears once for this view.
            populatedInjuries = true;
        }
    }

    /**
     * Used for analytics logging
     *
     * @return the minor string for analytics tracking
     */
    @Override
    public String getAnalyticsMinorString() {
        // Falls back to the arguments when mGameId is still empty; returns whatever is there,
        // possibly null when no arguments were set.
        if (TextUtils.isEmpty(mGameId)) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mGameId = arguments.getString("ARG_GAME_ID");
            }
        }
        return mGameId;
    }

    /**
     * Used for analytics logging
     *
     * @return the major string for analytics tracking
     */
    @Override
    public String getAnalyticsMajorString() {
        // Fixed section code for this screen in analytics.
        return "INJ";
    }

    @Override
    protected int getLoadingPath() {
        // String resource holding the load path the base class uses for injury data.
        return R.string.LOADING_PATH_INJURY;
    }
}
