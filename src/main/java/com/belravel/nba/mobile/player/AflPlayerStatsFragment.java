/*
 * Shows a player's recent-game stats and career stats in two frames of a data-bound layout.
 * newInstance stores both lists as fragment arguments, onCreate reads them back, and onCreateView
 * inflates the layout and calls drawStats. drawStats adds a bold header and a StatsGroupView to
 * the matching frame for each non-empty group. The context is saved in onAttach and cleared in
 * onDetach, and no view is built while it is null.
 */
package com.belravel.nba.mobile.player;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobileapp.databinding.AflPlayerStatsFragmentBinding;

import java.util.ArrayList;

public class AflPlayerStatsFragment extends Fragment{

	private static final String ARG1 = "stat fragment one";
	private static final String ARG2 = "stat fragment two";
	private ArrayList<RecentGameStats> recent_game_stats;
	
	private ArrayList<PlayerStatSection> stat_sections;


	
	private Context mContext;
	
	/**
	 * Each list is stored as a single Serializable argument, so its elements must also be
	 * Serializable when the arguments are saved with the fragment state.
	 */
	public static AflPlayerStatsFragment newInstance(
			ArrayList<RecentGameStats> recent_game_stats,
			ArrayList<PlayerStatSection> stat_sections) {
		AflPlayerStatsFragment statsFragment = new AflPlayerStatsFragment();		
		Bundle args = new Bundle();
		args.putSerializable(ARG1, recent_game_stats);
		args.putSerializable(ARG2, stat_sections);
		statsFragment.setArguments(args);		
		return statsFragment;
	}

	/**
	 * The framework re-creates the fragment through this empty constructor, which is why the data
	 * has to come from the arguments.
	 */
	public AflPlayerStatsFragment() {
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These unchecked casts assume the fragment was made by newInstance; without arguments,
		// getArguments() returns null and this line fails.
		this.recent_game_stats = (ArrayList<RecentGameStats>) getArguments().getSerializable(ARG1);
		this.stat_sections = (ArrayList<PlayerStatSection>) getArguments().getSerializable(ARG2);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Returns no view while the context from onAttach is missing, because StatsGroupView needs
		// a context.
		if(mContext==null) 	return null;
		
		// attachToParent is false: container only supplies layout params, and the fragment manager
		// adds the returned root itself.
		AflPlayerStatsFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.afl_player_stats_fragment, container, false);		
		drawStats(inflater, binding);
		
		
		return binding.getRoot();
	}
	
	public void drawStats(LayoutInflater inflater, AflPlayerStatsFragmentBinding binding) {
		// A recent-stats group whose size() is 0 gets neither a header nor a box. Each group
		// passes itself as the section and its games as the rows.
		for (RecentGameStats recentStats : this.recent_game_stats) {
			if(recentStats.size()>0){
				final View recentHeaderHolder = inflater.inflate(R.layout.header_in_page_trans, binding.playerSeasonStatsFrame, false);
				TextView recentHeaderText = (TextView)recentHeaderHolder.findViewById(R.id.header_in_page_text);
				recentHeaderText.setText(recentStats.heading);
				recentHeaderText.setTypeface(null, Typeface.BOLD);
				final StatsGroupView recentBox = new StatsGroupView(mContext);
				// The two calls differ only in the last flag, which is true just in the AFLW app.
				if (Config.isAFLWApp())
					recentBox.setData(StatsGroupStatRow.StatType.SEASON, recentStats, recentStats.games, false, true);
				else
					recentBox.setData(StatsGroupStatRow.StatType.SEASON, recentStats, recentStats.games, false, false);
				binding.playerSeasonStatsFrame.addView(recentHeaderHolder);
				binding.playerSeasonStatsFrame.addView(recentBox);
			}
		}
		for (PlayerStatSection section : this.stat_sections) {
			// A career section with no seasons is skipped entirely, so its heading is not shown.
			if(section.seasons.size()==0)
				continue;
			final View careerHeaderHolder = inflater.inflate(R.layout.header_in_page_trans, binding.playerCareersStatsFrame, false);
			TextView careerHeaderText = (TextView)careerHeaderHolder.findViewById(R.id.header_in_page_text);
			careerHeaderText.setText(section.heading);
			careerHeaderText.setTypeface(null, Typeface.BOLD);
			final StatsGroupView careerView = new StatsGroupView(mContext);
			careerView.setData(StatsGroupStatRow.StatType.SEASON, section, section.seasons, false, false);
			binding.playerCareersStatsFrame.addView(careerHeaderHolder);
			binding.playerCareersStatsFrame.addView(careerView);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference stops the fragment from holding the activity after detach.
		this.mContext = null;
	}
	
}
