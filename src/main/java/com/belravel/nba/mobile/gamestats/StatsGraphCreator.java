/*
 * Builds one stat row at a time and appends it to the given container, with the home value on the
 * left and the away value on the right. The bar and the two arc builders give the leading side the
 * winning colour, or the AFLW shade in AFLW builds, judging the lead by the stat's reverse flag.
 * The arc builders also give the other side the draw colour. The text and header builders inflate
 * layouts and bind the stat through data binding. Every method is static and keeps no state, so
 * rows appear in the order the methods are called.
 */
package com.belravel.nba.mobile.gamestats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.views.DoubleBarStatView;
import com.belravel.nba.mobile.gamestats.views.DualPercentArcView;
import com.belravel.nba.mobile.gamestats.views.VSCircleView;
import com.belravel.nba.mobileapp.databinding.StatHeaderBinding;
import com.belravel.nba.mobileapp.databinding.StatTextBinding;
import com.belravel.nba.mobileapp.databinding.StatTextHeaderBinding;

public class StatsGraphCreator {


    public static void createBarStat(ViewGroup graphContainer, BoxScoreStat stat, Context ctx)
    {
        DoubleBarStatView doubleBarStatView = new DoubleBarStatView(ctx);
        // Each bar is its value as a fraction of stat.max; for example, home 30, away 20 and max
        // 50 give 0.6 and 0.4.
        float left = stat.getHomeValueAsFloat() / stat.max;
        doubleBarStatView.setLeftPercent(left);
        doubleBarStatView.setLeftValue(stat.home);

        float right = stat.getAwayValueAsFloat() / stat.max;
        doubleBarStatView.setRightPercent(right);
        doubleBarStatView.setRightValue(stat.away);

        doubleBarStatView.setTitle(stat.name);

        // Only the leading bar is coloured, and with reverse set, the lower value leads. Tracing
        // 0.6 against 0.4: without reverse the left bar is coloured, with reverse the right one;
        // equal values colour neither bar.
        if ((left > right && !stat.reverse) || (left < right && stat.reverse))
        {
            if(com.belravel.nba.mobile.util.config.Config.isAFLWApp())
            {
                doubleBarStatView.setLeftBarColor(ContextCompat.getColor(ctx, R.color.match_center_winning_aflw));
            }else
            {
                doubleBarStatView.setLeftBarColor(ContextCompat.getColor(ctx, R.color.match_center_winning));
            }
        }
        else if (right > left || (right < left && stat.reverse))
        {
            if(com.belravel.nba.mobile.util.config.Config.isAFLWApp())
            {
                doubleBarStatView.setRightBarColor(ContextCompat.getColor(ctx, R.color.match_center_winning_aflw));
            }else
            {
                doubleBarStatView.setRightBarColor(ContextCompat.getColor(ctx, R.color.match_center_winning));
            }
        }
        doubleBarStatView.setVisibilityListener(new DoubleBarStatView.VisibilityListener() {
            @Override
            public void onVisibilityChanged(DoubleBarStatView view, boolean isVisible) {
                // The fill animation, 500 ms with deceleration, runs when the view becomes visible
                // while it does not yet report itself as seen.
                if (isVisible && !view.isSeen())
                {
                    view.runCoolAnimation(500, new DecelerateInterpolator());
                }

            }
        });
        // Added with the container's default layout params, unlike the arc views below.
        graphContainer.addView(doubleBarStatView);

    }

    public static void createPercent180Arc(ViewGroup graphContainer, BoxScoreStat stat, Context ctx)
    {
        VSCircleView vsCircleView = new VSCircleView(ctx);

        int colorTrackLeft, colorTrackRight;

        if(com.belravel.nba.mobile.util.config.Config.isAFLWApp())
        {
            colorTrackLeft = ContextCompat.getColor(ctx, R.color.match_center_winning_aflw);
        }else
        {
            colorTrackLeft = ContextCompat.getColor(ctx, R.color.match_center_winning);
        }

        colorTrackRight = ContextCompat.getColor(ctx, R.color.match_center_draw);


        // Ties favour home when reverse is off, because of >=. With reverse on, a tie fails both
        // tests, so the away side gets the winning colour.
        if ((stat.getHomeValueAsFloat() >= stat.getAwayValueAsFloat() && !stat.reverse ) ||
                (stat.getHomeValueAsFloat() < stat.getAwayValueAsFloat() && stat.reverse ))
        {
            vsCircleView.setColors(colorTrackLeft, colorTrackRight);
        }else
        {
            vsCircleView.setColors(colorTrackRight, colorTrackLeft);
        }

        vsCircleView.setTitle(stat.name);

        vsCircleView.setValues(stat.getHomeValueAsFloat(), stat.getAwayValueAsFloat());

        // The child is given the container's own layout params object.
        graphContainer.addView(vsCircleView, graphContainer.getLayoutParams());
    }

    public static void createPercentCircle(ViewGroup graphContainer, BoxScoreStat stat, Context ctx)
    {
        DualPercentArcView dualPercentArcView = new DualPercentArcView(ctx);

        int colorTrackLeft, colorTrackRight, colorBGLeft, colorBGRight;
        colorBGLeft = ContextCompat.getColor(ctx, R.color.match_center_graph_empty);
        // Both arc backgrounds share the empty-graph colour.
        colorBGRight = colorBGLeft;
        if(com.belravel.nba.mobile.util.config.Config.isAFLWApp())
        {
            colorTrackLeft = ContextCompat.getColor(ctx, R.color.match_center_winning_aflw);
        }else
        {
            colorTrackLeft = ContextCompat.getColor(ctx, R.color.match_center_winning);
        }

        colorTrackRight = ContextCompat.getColor(ctx, R.color.match_center_draw);


        // Same leading-side rule as the half arc, ties included.
        if ((stat.getHomeValueAsFloat() >= stat.getAwayValueAsFloat() && !stat.reverse ) ||
                (stat.getHomeValueAsFloat() < stat.getAwayValueAsFloat() && stat.reverse ))
        {
            dualPercentArcView.setColors(colorTrackLeft, colorTrackRight, colorBGLeft, colorBGRight);
        }else
        {
            dualPercentArcView.setColors(colorTrackRight, colorTrackLeft, colorBGLeft, colorBGRight);
        }

        dualPercentArcView.setPercentages(stat.getHomeValueAsFloat(), stat.getAwayValueAsFloat());
        // The labels show the stat's home and away fields, while the arcs use their float forms.
        dualPercentArcView.setInCircleLabels(stat.home, stat.away);
        dualPercentArcView.setTitle(stat.name);
        dualPercentArcView.setRightDescription(stat.awayDescription);
        dualPercentArcView.setLeftDescription(stat.homeDescription);

        graphContainer.addView(dualPercentArcView, graphContainer.getLayoutParams());

    }

    public static void createTextHeader(ViewGroup graphContainer,BoxScoreStat stat, Context ctx)
    {
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly; the other row builders below follow the same pattern.
        View rowView = LayoutInflater.from(ctx).inflate(R.layout.stat_text_header, graphContainer, false);
        StatTextHeaderBinding textHeader = StatTextHeaderBinding.bind(rowView);
        textHeader.setStat(stat);
        graphContainer.addView(rowView);

    }

    public static void createText(ViewGroup graphContainer,BoxScoreStat stat, Context ctx)
    {
        View rowView = LayoutInflater.from(ctx).inflate(R.layout.stat_text, graphContainer, false);
        StatTextBinding statText = StatTextBinding.bind(rowView);
        statText.setStat(stat);
        graphContainer.addView(rowView);
    }

    public static void createSectionHeader(ViewGroup graphContainer, String title, Context ctx)
    {
        // The title goes straight into the heading TextView, with no stat binding.
        View rowView = LayoutInflater.from(ctx).inflate(R.layout.stats_graph_section_header, graphContainer, false);
        TextView heading = (TextView) rowView.findViewById(R.id.heading);
        heading.setText(title);

        graphContainer.addView(rowView);
    }

    public static void createStatHeader(ViewGroup graphContainer, BoxScoreStat stat, Context ctx)
    {
        View rowView = LayoutInflater.from(ctx).inflate(R.layout.stat_header, graphContainer, false);

        StatHeaderBinding statHeader = StatHeaderBinding.bind(rowView);
        statHeader.setStat(stat);
        graphContainer.addView(rowView);
    }

}
