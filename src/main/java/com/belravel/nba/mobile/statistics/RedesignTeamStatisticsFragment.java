/*
 * Shows loaded team statistics as a column of sections inside stats_frame and routes row taps
 * either to a link or to a player screen. getLoadingPathObservable supplies the roster loading
 * path and getClazz the StatisticsData class to the loading base class, whose results arrive in
 * onDataAvailable. That method clears the frame and, for each section, adds an optional heading
 * and a StatsGroupView that reports row clicks back to this fragment's onClick.
 */
package com.belravel.nba.mobile.statistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsData;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import rx.Observable;

/**
 * The RedesignTeamStatisticsFragment shows team statistics
 * as a list of sections, each with an optional heading
 * and a StatsGroupView of its players.
 *
 */
public class RedesignTeamStatisticsFragment extends RxLoadingFragment<StatisticsData> {

    private LinearLayout statsFrame;

    public RedesignTeamStatisticsFragment() {

    }

    public static RedesignTeamStatisticsFragment getInstance(){
        return new RedesignTeamStatisticsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View result = inflater.inflate( R.layout.team_statistics_activity, container, false );

        statsFrame = result.findViewById(R.id.stats_frame);

        return result;
    }

    @Override
    protected void onDataAvailable(StatisticsData data) {

        // Clearing first means each new data arrival replaces the sections instead of appending
        // duplicates; statsFrame must already be set by onCreateView.
        statsFrame.removeAllViews();
        for(StatisticsSection section : data.sections) {
            // A null or empty heading adds no header view, so that section's group follows the
            // previous one directly.
            if(section.heading != null && !"".equals(section.heading)) {
                View header = inflate.inflate(R.layout.header_in_page, null);
                TextView headerView = header.findViewById(R.id.header_in_page_text);
                headerView.setText(section.heading);
                // Bottom padding of activity_content_margin separates the heading from the stats
                // group below it.
                header.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.activity_content_margin));
                statsFrame.addView(header);
            }

            // StatsGroupView needs an activity context; while detached, headings are still added
            // but their groups are skipped.
            if(getActivity() != null) {
                StatsGroupView statView = new StatsGroupView(getActivity());
                statView.setRowClickListener(this);
                statView.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, true, true);
                statsFrame.addView(statView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        DLog.v("Team stats on click");
        if(view instanceof StatsGroupStatRow){
            // The row model is read from the view's tag; with no tag, or a detached fragment, only
            // the base handler below runs.
            StatsGroupView.StatRow row = (StatsGroupView.StatRow) ((StatsGroupStatRow) view).getTag();
            if(row != null && getActivity() != null) {
                // A non-empty clickthrough URL wins and goes to the URL resolver; otherwise the
                // player screen opens for row.tag.
                if(!TextUtils.isEmpty(row.getCardData().getClickthroughURL())){
                    YCUrlResolver.get().resolveUrl(row.getCardData().getClickthroughURL(), getActivity());
                }else {
                    startActivity(PlayerActivity.getIntent(getActivity(), row.tag));
                }
            }
        }
        // The base class handler runs for every click, including StatsGroupStatRow taps handled
        // above.
        super.onClick(view);
    }

    @Override
    protected Class<StatisticsData> getClazz() {
        return StatisticsData.class;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // The loading path comes from the roster string resource.
        return Observable.just(getResources().getString(R.string.LOADING_PATH_ROSTER));
    }

    @Override
    public String getAnalyticsMinorString() {
        return super.getAnalyticsMinorString();
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_roster;
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
