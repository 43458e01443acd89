/*
 * Shows team config nodes as rows, each with a full name, a logo and a checkbox. A row's checkbox
 * is checked when its name equals PlayerSearchFragment.selectedTeam, ignoring case. Tapping a
 * checkbox writes that name into the static field and reports the name, tricode and id to the
 * listener. The listener must be set before any checkbox is tapped, because onClick calls it
 * directly.
 */
package com.belravel.nba.mobile.application.signup;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.application.playersearch.PlayerSearchFragment;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

public class SignupTemasAdapter extends RecyclerView.Adapter<SignupTemasAdapter.ViewHolder> {


    public ArrayList<Node> teamsList;
    /**
     * Set through setOnTeamListener; called on every checkbox tap.
     */
    TeamSelectListener listener;

    public SignupTemasAdapter(ArrayList<Node> teamsList) {
        this.teamsList = teamsList;
    }

    @Override
    public SignupTemasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.signup_teamslist, parent, false);
        return new SignupTemasAdapter.ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(SignupTemasAdapter.ViewHolder holder, final int position) {
        // Each attribute is optional; a missing FullName leaves the name text as it was.
        if (teamsList.get(position).hasAttributeWithName("FullName")){
            holder.teamName.setText(teamsList.get(position).getAttributeWithName("FullName"));
        }

        if (teamsList.get(position).hasAttributeWithName("TriCode")){

            String imageUrl = LogoFactory.logoUrl(teamsList.get(position).getAttributeWithName("TriCode"), LogoFactory.BackgroundType.LIGHT);
            Picasso.get()
                    .load(imageUrl)
                    .into(holder.teamLogo);
        }

        holder.checkBox.setTag(new Integer(position));

        // Ties the checked state to the static selectedTeam, compared by displayed name ignoring
        // case.
        if(holder.teamName.getText().toString().equalsIgnoreCase(PlayerSearchFragment.selectedTeam)){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);

        }

        // Holders keep the team id and tricode so a tap can report them; each stays "" when its
        // attribute is missing.
        if (teamsList.get(position).hasAttributeWithName("Id")){
            holder.teamID = teamsList.get(position).getAttributeWithName("Id");
        }

        if (teamsList.get(position).hasAttributeWithName("TriCode")){
            holder.tricode = teamsList.get(position).getAttributeWithName("TriCode");
        }

    }

    @Override
    public int getItemCount() {
        return teamsList.size();
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView teamLogo;
        TextView teamName;
        CheckBox checkBox;
        public String teamID = "";
        public String tricode = "";

        public ViewHolder(View itemView) {
            super(itemView);
            teamLogo = (ImageView) itemView.findViewById(R.id.team_logo);
            teamName = (TextView) itemView.findViewById(R.id.team_name);
            checkBox =  itemView.findViewById(com.facebook.R.id.checkbox);
            checkBox.setOnClickListener(this);

        }

        /**
         * Records the row name as the selected team, then reports the row's name, tricode and id.
         */
        @Override
        public void onClick(View view) {

            PlayerSearchFragment.selectedTeam = teamName.getText().toString();
            Log.d("abcd", PlayerSearchFragment.selectedTeam);
            listener.onTeamSelected(teamName.getText().toString(),tricode,teamID);

        }
    }

    public void setOnTeamListener(TeamSelectListener listener) {
        this.listener = listener;
    }
}
