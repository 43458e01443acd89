/*
 * Builds the player card: a photo, profile fields bound from the PlayerCard, a bio button, one
 * percent arc and up to three bars. newInstance packs the card and its stat groups into the
 * arguments, onCreate unpacks them, and onCreateView fills the binding, returning null if the
 * fragment is not attached. The view starts with every graph hidden, and each stat item's
 * graphType decides which graph is shown and filled. onAttach and onDetach set and clear the
 * context and host click listener that the view code checks.
 */
package com.belravel.nba.mobile.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.statistics.player.data.PlayerCard;
import com.belravel.nba.mobile.statistics.player.data.PlayerCardStat;
import com.belravel.nba.mobile.statistics.player.data.PlayerCardStatItem;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobileapp.databinding.AflPlayerCardBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AflPlayerCardFragment extends Fragment{
    private static final String ARG1 = "player card fragment one";
    private static final String ARG2 = "player card fragment two";
    private PlayerCard playerCard;
    private ArrayList<PlayerCardStat> stats;
    /**
     * Binding for the inflated layout; it is written in onCreateView and read by
     * drawPlayerBarGraphs, so bars can only be drawn after inflation.
     */
    AflPlayerCardBinding mBinding;
    private Context mContext;
    /**
     * The host when it implements View.OnClickListener, else null; it only decides whether the bio
     * button gets a click handler.
     */
    private View.OnClickListener mOnClickListener;

    public static AflPlayerCardFragment newInstance(PlayerCard playerCard, ArrayList<PlayerCardStat> stats){
        AflPlayerCardFragment instance = new AflPlayerCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG1, playerCard);
        args.putSerializable(ARG2,stats);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // AflPlayerActivity implements OnClickListener, so a card hosted under it gets a clickable
        // bio button.
        if (context instanceof View.OnClickListener) {
            mOnClickListener = (View.OnClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerCard = (PlayerCard) getArguments().getSerializable(ARG1);
        stats = (ArrayList<PlayerCardStat>) getArguments().getSerializable(ARG2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is null once onDetach has run, so no view is built for a detached fragment.
        if (mContext == null){
            return null;
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.afl_player_card, container, false);
        // The AFLW app hides both the weight and draft labels and their values.
        if (Config.isAFLWApp())
        {
            mBinding.weight.setVisibility(View.GONE);
            mBinding.draft.setVisibility(View.GONE);
            mBinding.draftValue.setVisibility(View.GONE);
            mBinding.weightValue.setVisibility(View.GONE);
        }
        if (playerCard != null){
            mBinding.setPlayer(playerCard);
            // With no image URL the image view keeps what the layout gives it; with one, the same
            // fallback drawable shows while loading and on failure.
            if (!TextUtils.isEmpty(playerCard.image_url)) {
                Picasso.get().load(playerCard.image_url)
                        .error(R.drawable.player_missing_female)
                        .placeholder(R.drawable.player_missing_female)
                        .into(mBinding.playerCardImage);
            }

                mBinding.playerCardStatArc.setStrokeWidth(UiUtils.pixelsFromDips(8, mContext));
                mBinding.playerCardStatArc.setFullColor(ContextCompat.getColor(mContext,R.color.team_primary));
                mBinding.playerCardStatArc.setEmptyColor(Color.rgb(212,212,212));
                // An empty htmlBio hides the bio button, though a click handler may still be set
                // on it below.
                if (TextUtils.isEmpty(playerCard.htmlBio)) {
                    mBinding.playerCardBioButton.setVisibility(View.GONE);
                }
                if (mOnClickListener != null) {
                    mBinding.playerCardBioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click opens AflPlayerBioFragment itself rather than calling
                            // mOnClickListener; the framework fragment manager is used because the
                            // bio fragment is an android.app.DialogFragment.
                            AflPlayerBioFragment.newInstance(playerCard).show(getActivity().getFragmentManager(), "BIO_FRAGMENT");
                        }
                    });
                    mBinding.playerCardBioButton.setTag(AflPlayerFragment.PLAYER_BIO);
                }
            // Every graph starts hidden and only the item types found below make one visible, so a
            // card whose items have no graphType shows no graphs.
            mBinding.playerCardBarStatOne.setVisibility(View.GONE);
            mBinding.playerCardBarStatTwo.setVisibility(View.GONE);
            mBinding.playerCardBarStatThree.setVisibility(View.GONE);
            mBinding.playerCardStatArc.setVisibility(View.GONE);
            mBinding.playerCardStatOneArcLabel.setVisibility(View.GONE);
            mBinding.playerCardStatArcTitle.setVisibility(View.GONE);

            // Items with a null graphType are skipped. A PercentCircle item fills the arc, and a
            // later one overwrites an earlier one; the first Bar item of a group draws that whole
            // group as bars and ends the scan of that group, so when several groups contain bars
            // the last group drawn is what stays on screen.
            for (PlayerCardStat stat : stats) {
                for (PlayerCardStatItem item : stat.items){
                    if (item.graphType == null){
                        continue;
                    }
                    if (item.graphType.equals("PercentCircle")) {
                        mBinding.playerCardStatArc.setVisibility(View.VISIBLE);
                        mBinding.playerCardStatOneArcLabel.setVisibility(View.VISIBLE);
                        mBinding.playerCardStatArcTitle.setVisibility(View.VISIBLE);
                        // The arc gets statValueNum divided by statMaxNum, so a value equal to its
                        // max passes 1.
                        mBinding.playerCardStatArc.setPercentage(item.statValueNum / item.statMaxNum);
                        mBinding.playerCardStatOneArcLabel.setText(item.stat);
                        mBinding.playerCardStatArcTitle.setText(stat.title);

                    }
                    if (item.graphType.equals("Bar")){
                        drawPlayerBarGraphs(stat);
                        break;
                    }
                }
            }
        }
        return mBinding.getRoot();
    }

    /**
     * Shows up to the first three items of one group as bars, each divided by the largest value
     * among those three, and hides the bar slots the group has no item for.
     */
    private void drawPlayerBarGraphs(PlayerCardStat playerCardStat){
        mBinding.playerCardStatBarTitle.setText(playerCardStat.title);
        // largest value among the (up to three) shown bars, used to scale them
        PlayerCardStatItem item = Collections.max(playerCardStat.items.size() > 3 ?playerCardStat.items.subList(0,3):playerCardStat.items, new Comparator <PlayerCardStatItem>() {
            @Override
            public int compare(PlayerCardStatItem playerCardStatItem, PlayerCardStatItem t1) {
                // Orders items by statValueNum alone; equal values compare as equal.
                if (playerCardStatItem.statValueNum == t1.statValueNum) {
                    return 0;
                } else if (playerCardStatItem.statValueNum > t1.statValueNum) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        // Example: values 10, 20 and 5 give a max item of 20, so each bar gets its value divided
        // by 20 and the second bar gets 20/20; a two-item group shows two bars and hides the
        // third.
        if (playerCardStat.items.size() > 0){
            mBinding.playerCardBarStatOne.setVisibility(View.VISIBLE);
            mBinding.playerCardBarStatOne.setBar(playerCardStat.items.get(0).statValueNum/ item.statValueNum, playerCardStat.items.get(0).stat);
            mBinding.playerCardBarStatOne.setTitle(playerCardStat.items.get(0).title);
        } else {
            mBinding.playerCardBarStatOne.setVisibility(View.GONE);
        }
        if (playerCardStat.items.size() > 1){
            mBinding.playerCardBarStatTwo.setVisibility(View.VISIBLE);
            mBinding.playerCardBarStatTwo.setBar(playerCardStat.items.get(1).statValueNum/ item.statValueNum, playerCardStat.items.get(1).stat);
            mBinding.playerCardBarStatTwo.setTitle(playerCardStat.items.get(1).title);
        } else {
            mBinding.playerCardBarStatTwo.setVisibility(View.GONE);
        }
        if (playerCardStat.items.size() > 2){
            mBinding.playerCardBarStatThree.setVisibility(View.VISIBLE);
            mBinding.playerCardBarStatThree.setBar(playerCardStat.items.get(2).statValueNum/ item.statValueNum, playerCardStat.items.get(2).stat);
            mBinding.playerCardBarStatThree.setTitle(playerCardStat.items.get(2).title);
        } else {
            mBinding.playerCardBarStatThree.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With both cleared, a later onCreateView returns null and no bio click handler is set.
        mContext = null;
        mOnClickListener = null;
    }
}
