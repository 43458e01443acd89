/*
 * Shows one team's statistics screen. RxLoadingActivity loads data for the intent's team id and
 * the team-stats loading path, typed by getClazz as AflTeamData, and hands it to onDataAvailable.
 * onCreate must run first, because it reads the id and creates the binding that onDataAvailable
 * fills. The data then fills three containers in order: the last-ten results strip, the simple
 * average sections, and graph sections drawn by StatsGraphCreator, after which the spinner is
 * hidden. A ladder button opens the standings screen.
 */
package com.belravel.nba.mobile.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.gamestats.StatsGraphCreator;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.standings.AflStandingsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobileapp.databinding.AflTeamActivityBinding;
import com.belravel.nba.mobileapp.databinding.SimpleStatSectionBinding;

import java.util.concurrent.Callable;

import rx.Observable;

public class AflTeamActivity extends RxLoadingActivity<AflTeamData> {
    /**
     * Intent extra key whose value is the team id; if the extra is missing, teamId stays null.
     */
    public final static String EXTRA_TEAM_ID = "team stats activity extra team id";

    private AflTeamActivityBinding binding;
    private String teamId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        setContentView(R.layout.afl_team_activity);
        // Binds the layout held in the base class's childView rather than the activity's root
        // view.
        binding = AflTeamActivityBinding.bind(childView);

        binding.ladderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AflTeamActivity.this, AflStandingsActivity.class);
                startActivity(intent);
            }
        });

        setTitle("TEAM STATISTICS");
    }

    @Override
    protected Class<AflTeamData> getClazz() {
        return AflTeamData.class;
    }

    @Override
    protected void onDataAvailable(AflTeamData data) {
        binding.setTeam(data);

        // The label is made visible only here; in the AFLW app it keeps whatever visibility the
        // layout declares.
        TextView last10LabelTextView = (TextView)findViewById(R.id.last_10_text);

        if( !Config.isAFLWApp() ) {
            last10LabelTextView.setVisibility(View.VISIBLE);
            // Each result letter picks a layout: W a win, L a loss, D a draw, and anything else
            // (including null) the empty marker; for example, [W, L, X] adds win, loss and none
            // views in that order.
            for (String s : data.last10Matches) {
                View resultView;
                if ("W".equals(s)) {
                    resultView = getLayoutInflater().inflate(R.layout.last_win, binding.lastTenFrame, false);
                } else if ("L".equals(s)) {
                    resultView = getLayoutInflater().inflate(R.layout.last_loss, binding.lastTenFrame, false);
                } else if ("D".equals(s)) {
                    resultView = getLayoutInflater().inflate(R.layout.last_draw, binding.lastTenFrame, false);
                } else {
                    resultView = getLayoutInflater().inflate(R.layout.last_none, binding.lastTenFrame, false);
                }

                binding.lastTenFrame.addView(resultView);
            }
        }

        for (int i = 0; i < data.simpleStatSections.size(); i++) {
            AflTeamData.SimpleStatSection section = data.simpleStatSections.get(i);
            SimpleStatSectionBinding simpleStatSectionBinding = SimpleStatSectionBinding.inflate(getLayoutInflater(), binding.averageStatsFrame, true);
            simpleStatSectionBinding.setStatSection(section);

            // Dividers go only between sections, so three sections produce two dividers.
            if (i != data.simpleStatSections.size() - 1) {
                getLayoutInflater().inflate(R.layout.afl_divider_line, binding.averageStatsFrame, true);
            }
        }

        for (BoxScoreStatList section : data.statsSections) {
            // A section with an empty or null heading gets no header row but still draws its
            // stats.
            if (!TextUtils.isEmpty(section.heading)) {
                StatsGraphCreator.createSectionHeader(binding.statsGraphFrame, section.heading, this);
            }

            for (BoxScoreStat stat : section.stats) {
                // Stat types not listed here add no view.
                switch (stat.type) {
                    case "TextHeader":
                        StatsGraphCreator.createTextHeader(binding.statsGraphFrame, stat, this);
                        break;
                    case "StatHeader":
                        StatsGraphCreator.createStatHeader(binding.statsGraphFrame, stat, this);
                        break;
                    case "Text":
                        StatsGraphCreator.createText(binding.statsGraphFrame, stat, this);
                        break;
                    case "Bar":
                        StatsGraphCreator.createBarStat(binding.statsGraphFrame, stat, this);
                        break;
                    case "PercentCircle":
                        StatsGraphCreator.createPercentCircle(binding.statsGraphFrame, stat, this);
                        break;
                    case "VSCircle":
                        // VSCircle maps to the 180-degree arc renderer, not the full percent
                        // circle.
                        StatsGraphCreator.createPercent180Arc(binding.statsGraphFrame, stat, this);
                        break;
                }
            }
        }

        // Called after all views are added, so the spinner goes away only once the screen is
        // built.
        postHideSpinner();
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A null id becomes an empty string; fromCallable defers reading teamId until
                // subscription.
                return teamId == null ? "" : teamId;
            }
        });
    }

    @Override protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The same loading-path resource that TeamDataCache uses for its default load.
                return getResources().getString(R.string.LOADING_PATH_TEAM_STATS);
            }
        });
    }

    @Override
    public boolean getLockToPortrait() {
        return false;
    }
}
