/*
 * Shows a match's soccer plays as a RecyclerView list built from a SoccerPlaysData source. Each
 * play's PlayType ordinal doubles as the view type. A T play gets a compact time row. Every other
 * play gets a two-sided row whose home or away column is filled depending on the play's isHome
 * flag. onCreateViewHolder picks the layout, the holder looks up only that layout's views, and
 * onBindViewHolder writes text, icons and visibility into them. Because holders are recycled, each
 * bind sets visibility on both columns rather than relying on the previous state.
 */
package com.belravel.nba.mobile.gamestats.plays.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlay;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlaysData;

/**
 * Creation and binding both branch on the same T-versus-other split, so a holder is only ever
 * bound to plays of the type it was created for.
 */
public class MLSPlaysRecyclerViewAdapter extends RecyclerView.Adapter<MLSPlaysRecyclerViewAdapter.PlaysRecyclerViewHolder> {

    /**
     * Set through setData; while null, the list reports zero items and binds nothing.
     */
    SoccerPlaysData data;

    @NonNull
    @Override
    public PlaysRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        // viewType is the ordinal returned by getItemViewType, so this test matches exactly the
        // plays whose type is T.
        if (viewType == SoccerPlay.PlayType.T.ordinal()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soccer_play_time, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soccer_play, parent, false);
        }

        PlaysRecyclerViewHolder soccerPlayViewHolder = new PlaysRecyclerViewHolder(view, viewType);


        return soccerPlayViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaysRecyclerViewHolder holder, int position) {
        if (data != null) {
            SoccerPlay play = data.get(position);

            if (play.type == SoccerPlay.PlayType.T) {
                holder.time.setText(play.title);
                // The last row hides its connecting line so it does not run past the end of the
                // list, e.g. with 5 plays only position 4 hides it.
                if (position == data.size()-1){
                    holder.verticalLine.setVisibility(View.GONE);
                } else {
                    holder.verticalLine.setVisibility(View.VISIBLE);
                }
            } else {
                // Both sides share the centre time view; title, subtitle and icon go to one side
                // only.
                holder.time.setText(play.time);
                if (play.isHome) {
                    holder.homeTitle.setText(play.title);
                    // Only an empty string hides the subtitle; a null subTitle fails the equals
                    // test and is shown through setText(null).
                    if (!"".equals(play.subTitle)) {
                        holder.homeSubTitle.setText(play.subTitle);
                        holder.homeSubTitle.setVisibility(View.VISIBLE);
                    }
                    else
                        holder.homeSubTitle.setVisibility(View.GONE);
                    switch (play.type) {
                        case G:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_goal);
                            break;
                        case S:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_switch);
                            break;
                        case D:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_doubleyellow);
                            break;
                        case Y:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_yellowcard);
                            break;
                        case R:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_redcard);
                            break;
                        case T:
                            holder.homeIcon.setBackgroundResource(R.drawable.play_by_play_icon_gamestatus);
                            break;
                    }
                    // The opposite column is made INVISIBLE rather than GONE so it keeps its space
                    // and the home content stays on its own side. A recycled holder may still show
                    // an away play, so these resets are required.
                    holder.awayIcon.setVisibility(View.INVISIBLE);
                    holder.awayTitle.setVisibility(View.INVISIBLE);
                    holder.awaySubTitle.setVisibility(View.INVISIBLE);
                    holder.homeIcon.setVisibility(View.VISIBLE);
                    holder.homeTitle.setVisibility(View.VISIBLE);

                } else {
                    holder.awayTitle.setText(play.title);
                    if (!"".equals(play.subTitle)) {
                        holder.awaySubTitle.setText(play.subTitle);
                        holder.awaySubTitle.setVisibility(View.VISIBLE);
                    }
                    else
                        holder.awaySubTitle.setVisibility(View.GONE);
                    switch (play.type) {
                        case G:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_goal);
                            break;
                        case S:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_switch);
                            break;
                        case D:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_doubleyellow);
                            break;
                        case Y:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_yellowcard);
                            break;
                        case R:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_redcard);
                            break;
                        case T:
                            holder.awayIcon.setBackgroundResource(R.drawable.play_by_play_icon_gamestatus);
                            break;
                    }
                    // Mirrors the home branch: hides the home column, including its subtitle, that
                    // a reused holder may still show.
                    holder.homeIcon.setVisibility(View.INVISIBLE);
                    holder.homeTitle.setVisibility(View.INVISIBLE);
                    holder.homeSubTitle.setVisibility(View.INVISIBLE);
                    holder.awayIcon.setVisibility(View.VISIBLE);
                    holder.awayTitle.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Only replaces the reference; rows already on screen show the new data once the adapter is
     * notified or rebinds them.
     */
    public void setData(SoccerPlaysData data){
        this.data = data;
    }

    @Override
    public int getItemCount() {
        if (data != null)
            return data.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (data != null){
            // The enum ordinal becomes the view type; for example, a T play returns T.ordinal(),
            // which onCreateViewHolder maps to the time layout.
            SoccerPlay play = data.get(position);
            return play.type.ordinal();
        }
        // Only reached with no data, when getItemCount is 0 and no position is requested.
        return -1;
    }

    public class PlaysRecyclerViewHolder extends RecyclerView.ViewHolder{

        View playView, verticalLine;
        TextView homeTitle, awayTitle, time, homeSubTitle, awaySubTitle;
        ImageView homeIcon, awayIcon, timeIcon;

        /**
         * Looks up only the views present in the layout chosen for viewType; the rest stay null,
         * so binding must use the fields matching the row kind.
         */
        public PlaysRecyclerViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.playView = itemView;

            if (viewType == SoccerPlay.PlayType.T.ordinal()){
                time = itemView.findViewById(R.id.soccer_play_time_text);
                timeIcon = itemView.findViewById(R.id.soccer_play_time_icon);
                verticalLine = itemView.findViewById(R.id.soccer_play_vertical_line);
            } else {
                awayIcon = itemView.findViewById(R.id.soccer_play_away_icon);
                awayTitle = itemView.findViewById(R.id.soccer_play_away_title);
                awaySubTitle = itemView.findViewById(R.id.soccer_play_away_subtitle);
                homeTitle = itemView.findViewById(R.id.soccer_play_home_title);
                homeSubTitle = itemView.findViewById(R.id.soccer_play_home_subtitle);
                homeIcon = itemView.findViewById(R.id.soccer_play_home_icon);
                time = itemView.findViewById(R.id.soccer_play_time);
            }
        }
    }
}
