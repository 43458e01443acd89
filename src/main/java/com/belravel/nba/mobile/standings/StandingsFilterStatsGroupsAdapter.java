/*
 * Shows each entry of the given stats-groups list as one RecyclerView item. Entries that carry an
 * ad become a full-width image, and all others become a vertical table rebuilt from scratch on
 * every bind. The views are built in code: row lays out a team cell and one cell per stat, cell
 * sizes each cell by weight, and teamsOf finds each group kind's team list. setStatsGroupsList
 * must be called with the groups and their names before anything shows; until then the list is
 * empty.
 */
package com.belravel.nba.mobile.standings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.nba.mobile.standings.data.Competition;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Playoff;
import com.belravel.nba.mobile.standings.data.Standing;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filtered standings: one table per standings group (its name from the name map, a heading
 * row from the group's first stats row, then one row per team with the team's first stats row;
 * the client team in bold), and inline ad slots among them showing the ad's image and opening its
 * click-through link.
 */
public class StandingsFilterStatsGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An entry with a non-null ad uses TYPE_AD and every other entry uses TYPE_GROUP. The same
     * test decides both getItemViewType and onBindViewHolder.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_AD = 1;

    private ArrayList<StatsGroups> groups = new ArrayList<>();
    private HashMap<StatsGroups, String> names = new HashMap<>();

    /**
     * Keeps the caller's list and map themselves, not copies, and redraws everything. The map may
     * lack some groups; those groups get an empty title.
     */
    public void setStatsGroupsList(ArrayList<StatsGroups> groups, HashMap<StatsGroups, String> names) {
        this.groups = groups;
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return groups.get(position).ad != null ? TYPE_AD : TYPE_GROUP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_AD) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Anonymous holders are enough, because binding reaches the view through itemView and
            // casts it back by view type.
            return new RecyclerView.ViewHolder(image) { };
        }
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        table.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(table) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final StatsGroups group = groups.get(position);
        if (group.ad != null) {
            ImageView image = (ImageView) holder.itemView;
            // Picasso loads the image asynchronously, and only when a URL is given.
            if (!TextUtils.isEmpty(group.ad.image_url))
                Picasso.get().load(group.ad.image_url).into(image);
            // The link is checked at click time; when there is none, a tap does nothing.
            image.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(group.ad.clickthrough_url))
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(group.ad.clickthrough_url)));
            });
            return;
        }

        LinearLayout table = (LinearLayout) holder.itemView;
        // The holder may be recycled from another group, so its old rows are removed before the
        // new ones are added.
        table.removeAllViews();
        Context context = table.getContext();

        TextView title = new TextView(context);
        title.setTypeface(null, Typeface.BOLD);
        String name = names.get(group);
        title.setText(name == null ? "" : name);
        table.addView(title);

        // The heading row reuses the group's first stats row with an empty team cell, so its cells
        // line up with the team rows below it.
        if (!group.isEmpty())
            table.addView(row(context, null, group.get(0), false));
        // Teams that have no stats row are skipped rather than shown with empty cells.
        for (Standing team : teamsOf(group)) {
            if (!team.isEmpty())
                table.addView(row(context, team.team, team.get(0), team.is_client_team));
        }
    }

    private static LinearLayout row(Context context, String teamName, StatsGroup stats, boolean bold) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The team cell gets weight 3 and each stat gets weight 1, all over zero widths. With 4
        // stats the team takes 3/7 of the row and each stat takes 1/7.
        row.addView(cell(context, teamName == null ? "" : teamName, 3, bold));
        for (SortStat stat : stats) {
            row.addView(cell(context, stat.value, 1, bold));
        }
        return row;
    }

    private static TextView cell(Context context, String text, float weight, boolean bold) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setSingleLine(true);
        if (bold) cell.setTypeface(null, Typeface.BOLD);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return cell;
    }

    /**
     * Each group kind keeps its teams in a differently named list. Any other kind gives an empty
     * list, so only its title and heading row appear.
     */
    private static ArrayList<Standing> teamsOf(StatsGroups group) {
        if (group instanceof Division) return ((Division) group).teams;
        if (group instanceof Conference) return ((Conference) group).conf_teams;
        if (group instanceof League) return ((League) group).teams;
        if (group instanceof Playoff) return ((Playoff) group).playoff_teams;
        if (group instanceof Competition) return ((Competition) group).comp_teams;
        return new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
