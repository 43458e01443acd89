/*
 * Binds the play_by_play_fragment layout, whose root is a LinearLayout, to its views: labels,
 * logos, eight FontButtons, a RecyclerView, a tab frame, and a related-media container and text.
 * Unlike the other bindings, two FontTextViews are optional. bind looks them up without any check,
 * and they stay null when the tree lacks those ids. Every other view is required: bind resolves
 * them in a fixed order and throws, naming the first that is missing. Otherwise it passes all of
 * them, the optional ones included, to the private constructor. Callers must null-check the two
 * optional fields before use.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

/**
 * Sixteen fields are guaranteed non-null after bind; only gameFlowAwayTeam and gameFlowHomeTeam
 * carry no such guarantee.
 */
public final class PlayByPlayFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * May be null, because bind does not require game_flow_away_team; a tree without it still
     * binds.
     */
    @Nullable
    public final FontTextView gameFlowAwayTeam;

    /**
     * Follows the same rule as gameFlowAwayTeam, and the two are looked up independently, so one
     * can be null while the other is set.
     */
    @Nullable
    public final FontTextView gameFlowHomeTeam;

    @NonNull
    public final TextView pbpActivityAwayLabel;

    @NonNull
    public final ImageView pbpActivityAwayLogo;

    @NonNull
    public final TextView pbpActivityHomeLabel;

    @NonNull
    public final ImageView pbpActivityHomeLogo;

    /**
     * This and the seven FontButton fields after it are all required; a tree missing any one of
     * them cannot be bound.
     */
    @NonNull
    public final FontButton playByPlayActivityButton1st;

    @NonNull
    public final FontButton playByPlayActivityButton2nd;

    @NonNull
    public final FontButton playByPlayActivityButton3rd;

    @NonNull
    public final FontButton playByPlayActivityButton4th;

    @NonNull
    public final FontButton playByPlayActivityButtonAllPlays;

    @NonNull
    public final FontButton playByPlayActivityButtonOt;

    @NonNull
    public final FontButton playByPlayActivityButtonOt2;

    @NonNull
    public final FontButton playByPlayActivityButtonScoringPlays;

    /**
     * Only the reference is bound; nothing in this class sets an adapter or layout manager on the
     * list.
     */
    @NonNull
    public final RecyclerView playByPlayActivityList;

    @NonNull
    public final LinearLayout playByPlayActivityTabFrame;

    /**
     * Typed LinearLayout, so the view under related_media_button must be a LinearLayout or a
     * subclass; otherwise bind throws ClassCastException at its lookup.
     */
    @NonNull
    public final LinearLayout relatedMediaButton;

    @NonNull
    public final TextView relatedMediaText;

    /**
     * Only the two optional arguments may be null; bind has checked all the others before calling.
     */
    private PlayByPlayFragmentBinding(@NonNull LinearLayout rootView, @Nullable FontTextView gameFlowAwayTeam,
                                      @Nullable FontTextView gameFlowHomeTeam, @NonNull TextView pbpActivityAwayLabel,
                                      @NonNull ImageView pbpActivityAwayLogo, @NonNull TextView pbpActivityHomeLabel,
                                      @NonNull ImageView pbpActivityHomeLogo, @NonNull FontButton playByPlayActivityButton1st,
                                      @NonNull FontButton playByPlayActivityButton2nd,
                                      @NonNull FontButton playByPlayActivityButton3rd,
                                      @NonNull FontButton playByPlayActivityButton4th,
                                      @NonNull FontButton playByPlayActivityButtonAllPlays,
                                      @NonNull FontButton playByPlayActivityButtonOt,
                                      @NonNull FontButton playByPlayActivityButtonOt2,
                                      @NonNull FontButton playByPlayActivityButtonScoringPlays,
                                      @NonNull RecyclerView playByPlayActivityList,
                                      @NonNull LinearLayout playByPlayActivityTabFrame,
                                      @NonNull LinearLayout relatedMediaButton, @NonNull TextView relatedMediaText) {
        this.rootView = rootView;
        this.gameFlowAwayTeam = gameFlowAwayTeam;
        this.gameFlowHomeTeam = gameFlowHomeTeam;
        this.pbpActivityAwayLabel = pbpActivityAwayLabel;
        this.pbpActivityAwayLogo = pbpActivityAwayLogo;
        this.pbpActivityHomeLabel = pbpActivityHomeLabel;
        this.pbpActivityHomeLogo = pbpActivityHomeLogo;
        this.playByPlayActivityButton1st = playByPlayActivityButton1st;
        this.playByPlayActivityButton2nd = playByPlayActivityButton2nd;
        this.playByPlayActivityButton3rd = playByPlayActivityButton3rd;
        this.playByPlayActivityButton4th = playByPlayActivityButton4th;
        this.playByPlayActivityButtonAllPlays = playByPlayActivityButtonAllPlays;
        this.playByPlayActivityButtonOt = playByPlayActivityButtonOt;
        this.playByPlayActivityButtonOt2 = playByPlayActivityButtonOt2;
        this.playByPlayActivityButtonScoringPlays = playByPlayActivityButtonScoringPlays;
        this.playByPlayActivityList = playByPlayActivityList;
        this.playByPlayActivityTabFrame = playByPlayActivityTabFrame;
        this.relatedMediaButton = relatedMediaButton;
        this.relatedMediaText = relatedMediaText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayByPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the returned root is detached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayByPlayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false, so the fragment layout's root is returned; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.play_by_play_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the two optional lookups first, then the sixteen required ones in field order. id is
     * assigned only for required lookups, so a break always reports a required view, never an
     * optional one. Example: if the tree lacks game_flow_away_team and
     * play_by_play_activity_button_ot_2, gameFlowAwayTeam becomes null without a break. The checks
     * through play_by_play_activity_button_ot then pass, and the break at ot_2 makes the message
     * name that id.
     */
    @NonNull
    public static PlayByPlayFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Optional views: may be null
            FontTextView gameFlowAwayTeam = ViewBindings.findChildViewById(rootView, R.id.game_flow_away_team);

            // As with the away team, a missing view is passed on as null and id is left unset.
            FontTextView gameFlowHomeTeam = ViewBindings.findChildViewById(rootView, R.id.game_flow_home_team);

            // First required lookup. id is always assigned here before any break, so it is set
            // whenever it is read after the block.
            id = R.id.pbp_activity_away_label;
            TextView pbpActivityAwayLabel = ViewBindings.findChildViewById(rootView, id);
            if (pbpActivityAwayLabel == null) {
                break missingId;
            }

            id = R.id.pbp_activity_away_logo;
            ImageView pbpActivityAwayLogo = ViewBindings.findChildViewById(rootView, id);
            if (pbpActivityAwayLogo == null) {
                break missingId;
            }

            id = R.id.pbp_activity_home_label;
            TextView pbpActivityHomeLabel = ViewBindings.findChildViewById(rootView, id);
            if (pbpActivityHomeLabel == null) {
                break missingId;
            }

            id = R.id.pbp_activity_home_logo;
            ImageView pbpActivityHomeLogo = ViewBindings.findChildViewById(rootView, id);
            if (pbpActivityHomeLogo == null) {
                break missingId;
            }

            // The eight button lookups follow in field order. A tree containing none of them
            // reports only play_by_play_activity_button_1st.
            id = R.id.play_by_play_activity_button_1st;
            FontButton playByPlayActivityButton1st = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButton1st == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_button_2nd;
            FontButton playByPlayActivityButton2nd = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButton2nd == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_button_3rd;
            FontButton playByPlayActivityButton3rd = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButton3rd == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_button_4th;
            FontButton playByPlayActivityButton4th = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButton4th == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_button_all_plays;
            FontButton playByPlayActivityButtonAllPlays = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButtonAllPlays == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_button_ot;
            FontButton playByPlayActivityButtonOt = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButtonOt == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_button_ot_2;
            FontButton playByPlayActivityButtonOt2 = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButtonOt2 == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_button_scoring_plays;
            FontButton playByPlayActivityButtonScoringPlays = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityButtonScoringPlays == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_list;
            // Any RecyclerView subclass under this id also satisfies the typed lookup.
            RecyclerView playByPlayActivityList = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityList == null) {
                break missingId;
            }

            id = R.id.play_by_play_activity_tab_frame;
            LinearLayout playByPlayActivityTabFrame = ViewBindings.findChildViewById(rootView, id);
            if (playByPlayActivityTabFrame == null) {
                break missingId;
            }

            id = R.id.related_media_button;
            LinearLayout relatedMediaButton = ViewBindings.findChildViewById(rootView, id);
            if (relatedMediaButton == null) {
                break missingId;
            }

            id = R.id.related_media_text;
            TextView relatedMediaText = ViewBindings.findChildViewById(rootView, id);
            if (relatedMediaText == null) {
                break missingId;
            }

            // The LinearLayout cast of the root runs after every lookup. The two optional
            // arguments may be null here, matching their @Nullable fields.
            return new PlayByPlayFragmentBinding((LinearLayout) rootView, gameFlowAwayTeam, gameFlowHomeTeam,
                    pbpActivityAwayLabel, pbpActivityAwayLogo, pbpActivityHomeLabel, pbpActivityHomeLogo,
                    playByPlayActivityButton1st, playByPlayActivityButton2nd, playByPlayActivityButton3rd,
                    playByPlayActivityButton4th, playByPlayActivityButtonAllPlays, playByPlayActivityButtonOt,
                    playByPlayActivityButtonOt2, playByPlayActivityButtonScoringPlays, playByPlayActivityList,
                    playByPlayActivityTabFrame, relatedMediaButton, relatedMediaText);
        }
        // Only required ids reach here, because the optional lookups never assign id or break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
