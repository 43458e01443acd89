/*
 * Binds the play_by_play_away_list_item layout, whose root is a RelativeLayout, to eight child
 * views. These are two image views, one container typed RelativeLayout, one typed only as View,
 * and four text views. inflate creates the tree and passes its root to bind. bind resolves each id
 * in turn and either builds the binding or throws, naming the first missing view. A binding holds
 * fixed references to one item's views, so a caller can keep it alongside that item's root instead
 * of searching the tree again.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * All eight child fields are required and final, and the constructor is private, so a binding
 * exists only for a tree that contains every id.
 */
public final class PlayByPlayAwayListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView pbpHomeListItemHeadshotThumb;

    @NonNull
    public final RelativeLayout pbpListItemHeadshotGroup;

    /**
     * Declared as plain View, unlike the RelativeLayout headshot group above it, so only View
     * methods are available on it without a cast.
     */
    @NonNull
    public final View pbpListItemLogoGroup;

    @NonNull
    public final ImageView pbpListItemLogoThumb;

    @NonNull
    public final TextView pbpListItemOppScore;

    @NonNull
    public final TextView pbpListItemPlayDescription;

    @NonNull
    public final TextView pbpListItemTeamScore;

    @NonNull
    public final TextView pbpListItemTime;

    /**
     * Stores references without checks; bind has already confirmed that each argument is non-null.
     */
    private PlayByPlayAwayListItemBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ImageView pbpHomeListItemHeadshotThumb,
                                          @NonNull RelativeLayout pbpListItemHeadshotGroup,
                                          @NonNull View pbpListItemLogoGroup, @NonNull ImageView pbpListItemLogoThumb,
                                          @NonNull TextView pbpListItemOppScore, @NonNull TextView pbpListItemPlayDescription,
                                          @NonNull TextView pbpListItemTeamScore, @NonNull TextView pbpListItemTime) {
        this.rootView = rootView;
        this.pbpHomeListItemHeadshotThumb = pbpHomeListItemHeadshotThumb;
        this.pbpListItemHeadshotGroup = pbpListItemHeadshotGroup;
        this.pbpListItemLogoGroup = pbpListItemLogoGroup;
        this.pbpListItemLogoThumb = pbpListItemLogoThumb;
        this.pbpListItemOppScore = pbpListItemOppScore;
        this.pbpListItemPlayDescription = pbpListItemPlayDescription;
        this.pbpListItemTeamScore = pbpListItemTeamScore;
        this.pbpListItemTime = pbpListItemTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayByPlayAwayListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment; the
        // returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayByPlayAwayListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot is false, so inflate returns the item's root; parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.play_by_play_away_list_item, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id and then looks it up, so after the labelled block id always belongs
     * to the lookup that failed. For example, if pbp_list_item_opp_score is missing, the first
     * four lookups succeed and id is R.id.pbp_list_item_opp_score at the break. The message names
     * that id, and the last three ids are never searched.
     */
    @NonNull
    public static PlayByPlayAwayListItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.pbp_home_list_item_headshot_thumb;
            // First lookup. If the root is not a ViewGroup, every lookup returns null, so this id
            // is the one reported.
            ImageView pbpHomeListItemHeadshotThumb = ViewBindings.findChildViewById(rootView, id);
            if (pbpHomeListItemHeadshotThumb == null) {
                break missingId;
            }

            id = R.id.pbp_list_item_headshot_group;
            RelativeLayout pbpListItemHeadshotGroup = ViewBindings.findChildViewById(rootView, id);
            if (pbpListItemHeadshotGroup == null) {
                break missingId;
            }

            id = R.id.pbp_list_item_logo_group;
            // The target type is View, so no cast check applies here and any view class under this
            // id is accepted.
            View pbpListItemLogoGroup = ViewBindings.findChildViewById(rootView, id);
            if (pbpListItemLogoGroup == null) {
                break missingId;
            }

            id = R.id.pbp_list_item_logo_thumb;
            ImageView pbpListItemLogoThumb = ViewBindings.findChildViewById(rootView, id);
            if (pbpListItemLogoThumb == null) {
                break missingId;
            }

            id = R.id.pbp_list_item_opp_score;
            TextView pbpListItemOppScore = ViewBindings.findChildViewById(rootView, id);
            if (pbpListItemOppScore == null) {
                break missingId;
            }

            id = R.id.pbp_list_item_play_description;
            TextView pbpListItemPlayDescription = ViewBindings.findChildViewById(rootView, id);
            if (pbpListItemPlayDescription == null) {
                break missingId;
            }

            id = R.id.pbp_list_item_team_score;
            TextView pbpListItemTeamScore = ViewBindings.findChildViewById(rootView, id);
            if (pbpListItemTeamScore == null) {
                break missingId;
            }

            id = R.id.pbp_list_item_time;
            TextView pbpListItemTime = ViewBindings.findChildViewById(rootView, id);
            if (pbpListItemTime == null) {
                break missingId;
            }

            // The RelativeLayout cast of the root happens only after all eight children were
            // found. A root of another type fails here with ClassCastException.
            return new PlayByPlayAwayListItemBinding((RelativeLayout) rootView, pbpHomeListItemHeadshotThumb,
                    pbpListItemHeadshotGroup, pbpListItemLogoGroup, pbpListItemLogoThumb, pbpListItemOppScore,
                    pbpListItemPlayDescription, pbpListItemTeamScore, pbpListItemTime);
        }
        // Only reachable through a break; resolves the failed id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
