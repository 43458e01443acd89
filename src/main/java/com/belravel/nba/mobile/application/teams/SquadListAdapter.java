/*
 * Flattens a TeamList's sections into one list of rows for a RecyclerView: each section gives a
 * header row with its name, then one row per team. Each row's stored type drives getItemViewType,
 * which picks the layout in onCreateViewHolder and the binding in onBindViewHolder. Team rows load
 * a light-background logo by tri-code through Picasso. When tapped, they log analytics and open
 * NetLeagueTeamActivity with the team id. setData rebuilds the rows and refreshes the whole list.
 */
package com.belravel.nba.mobile.application.teams;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventTeamDetail;
import com.belravel.nba.mobile.data.Section;
import com.belravel.nba.mobile.data.Team;
import com.belravel.nba.mobile.data.TeamList;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

public class SquadListAdapter extends RecyclerView.Adapter<SquadListAdapter.ViewHolder>{
    /**
     * This is public so SquadListActivity's span lookup can tell team rows from full-width rows.
     */
    public static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_INSTRUCTIONS = 2;
    private TeamList data;
    /**
     * Rows in display order: adapter position n is index n here.
     */
    private ArrayList<SquadListItem> squadItems;
    Context mContext;


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView text;
        ImageView logo;
        View divider;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // text is looked up in every layout, logo only for team rows and divider only for
            // instruction rows, so those two stay null for the other types.
            text = (TextView) itemView.findViewById(coil.gif.R.id.text);
            if(viewType == TYPE_ITEM){
                logo=(ImageView) itemView.findViewById(R.id.team_logo);
            }
            else if(viewType == TYPE_INSTRUCTIONS){
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }
    public SquadListAdapter(TeamList data, Context context){
        this.data = data;
        mContext=context;
        squadItems = new ArrayList<>();
        // Example: section A with teams x and y, then section B with team z, gives rows [A header,
        // x, y, B header, z] at positions 0 to 4. data must be non-null here, because its sections
        // are read without a check.
        for(Section section : data.sections){
            squadItems.add(new SquadListItem(section.name));
            for(Team team : section.teams){
                squadItems.add(new SquadListItem(team));
            }
        }
    }
    public void setData(TeamList data){
        // The rows are rebuilt from the new sections, as in the constructor; null data shows none.
        this.data = data;
        squadItems.clear();
        if(data != null){
            for(Section section : data.sections){
                squadItems.add(new SquadListItem(section.name));
                for(Team team : section.teams){
                    squadItems.add(new SquadListItem(team));
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Header and instruction rows share the header layout; every other type uses the item
        // layout.
        if(viewType == TYPE_HEADER || viewType == TYPE_INSTRUCTIONS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_list_header, parent, false);
            return new ViewHolder(view, viewType);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_list_item, parent, false);
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == TYPE_HEADER) {
            holder.text.setText(squadItems.get(position).sectionName);
        } else if (viewType == TYPE_ITEM){
            // The logo URL comes from the team's tri-code with the light background variant.
            String url = LogoFactory.logoUrl(squadItems.get(position).team.triCode, LogoFactory.BackgroundType.LIGHT);
            Picasso.get().load(url).into(holder.logo);
            // id and name are captured at bind time, so each bind gives a recycled holder a
            // listener for its current row's team.
            final String id = squadItems.get(position).team.id;
            final String name = squadItems.get(position).team.name;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), NetLeagueTeamActivity.class);
                    // The team id is passed under the net_league_team_id_extra key.
                    intent.putExtra("net_league_team_id_extra", id);

                    // State is tracked as "teams:" plus the team name, and a team detail event
                    // goes on the analytics bus before the activity starts.
                    TMMobile.tmTrackState ("teams:" + name, null);
                    RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventTeamDetail(name));
                    v.getContext().startActivity(intent);

                }
            });
        } else if (viewType == TYPE_INSTRUCTIONS) {
            // Instruction rows hide the header divider and use 18sp text.
            holder.divider.setVisibility(View.GONE);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Header rows report 0 and team rows 1, set by whichever SquadListItem constructor built
        // the row.
        return squadItems.get(position).type;
    }
    @Override
    public int getItemCount() {
        // Reports no rows while data is null.
        return data != null && squadItems != null ? squadItems.size() : 0;
    }
    /**
     * A row holds either a team or a section name, depending on its constructor, plus its view
     * type; only the two-argument constructor can set another type, such as an instruction row.
     */
    private class SquadListItem{
        Team team;
        String sectionName;
        int type;
        SquadListItem(String sectionName, int type){
            this.sectionName = sectionName;
            this.type = type;
        }
        SquadListItem(String sectionName){
            this.sectionName = sectionName;
            type = SquadListAdapter.TYPE_HEADER;
        }
        SquadListItem(Team team){
            this.team = team;
            type = SquadListAdapter.TYPE_ITEM;
        }
    }
}
