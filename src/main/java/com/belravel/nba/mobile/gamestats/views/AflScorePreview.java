/*
 * A match-preview card showing two sides' names, logos, ladder positions, date, time, venue and
 * rows of recent results. Each constructor inflates the layout into the view itself and then binds
 * the child views to the annotated fields. After that, callers fill the text through the setters
 * and take the logo ImageViews to load images into. Result chips are appended to the home and away
 * rows one call at a time and stay until clearLastGameResults empties both rows.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;

public class AflScorePreview extends LinearLayout {
    public static final String TAG = "AflScorePreview";

    @BindView(R.id.team_name_home)
    TextView teamNameHome;
    @BindView(R.id.team_name_away)
    TextView teamNameAway;
    @BindView(R.id.home_logo)
    ImageView homeLogo;
    @BindView(R.id.away_logo)
    ImageView awayLogo;
    @BindView(R.id.home_ladder_position)
    TextView homeLadderPosition;
    @BindView(R.id.away_ladder_position)
    TextView awayLadderPosition;
    @BindView(R.id.date)
    TextView date;
    @BindView(coil.gif.R.id.time)
    TextView time;
    @BindView(R.id.venue)
    TextView venue;
    @BindView(R.id.away_last_results)
    ViewGroup awayLastResults;
    @BindView(R.id.home_last_results)
    ViewGroup homeLastResults;

    public AflScorePreview(Context context) {
        super(context);
        init();
    }

    public AflScorePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AflScorePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here. The layout has to be inflated into this view before
     * ButterKnife.bind, because the binding finds each field's view by id among this view's
     * children.
     */
    private void init() {
        inflate(getContext(), R.layout.afl_score_grid_preview, this);
        ButterKnife.bind(this);
    }

    public void setTeamNames(String homeTeamName, String awayTeamName) {
        this.teamNameHome.setText(homeTeamName);
        this.teamNameAway.setText(awayTeamName);
    }

    /**
     * Hands out the ImageView itself rather than taking an image, so loading the picture is left
     * to the caller.
     */
    public ImageView getHomeLogo() {
        return homeLogo;
    }

    public ImageView getAwayLogo() {
        return awayLogo;
    }

    public void setLadderPositions(String homeLadderPos, String awayLadderPos) {
        this.homeLadderPosition.setText(homeLadderPos);
        this.awayLadderPosition.setText(awayLadderPos);
    }

    public void setDate(String date) {
        this.date.setText(date);
    }

    public void setTime(String time) {
        this.time.setText(time);
    }

    public void setVenue(String venue) {
        this.venue.setText(venue);
    }

    /**
     * Each call appends one more chip to the end of the home row, and nothing here limits how many
     * there are. A refresh that skips clearLastGameResults shows the old chips followed by the new
     * ones.
     */
    public void addHomeGameResult(String result, int textColor) {
        TextView homeLastGame = inflateWinLossView(result, textColor, homeLastResults);
        homeLastResults.addView(homeLastGame);
    }

    /**
     * Passes the target row as root with attachToRoot false, so the chip gets layout params suited
     * to that row without being attached yet; the add methods attach it. The colour argument
     * becomes the chip's background colour. The cast requires the afl_last_result layout's root to
     * be a TextView.
     */
    public TextView inflateWinLossView(String result, int textColor, ViewGroup root) {
        TextView homeLastGame = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.afl_last_result, root, false);
        homeLastGame.setText(result);
        homeLastGame.setBackgroundColor(textColor);
        return homeLastGame;
    }

    public void addAwayGameResult(String result, int textColor) {
        TextView awayLastGame = inflateWinLossView(result, textColor, awayLastResults);
        awayLastResults.addView(awayLastGame);
    }

    /**
     * Only the two result rows are emptied; names, logos, ladder positions, date, time and venue
     * keep their current values.
     */
    public void clearLastGameResults() {
        this.homeLastResults.removeAllViews();
        this.awayLastResults.removeAllViews();
    }

}
